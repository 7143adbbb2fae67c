/*
 * Holds no state; each invoke re-calls PaymentSheetContent.flagsContent with updateChangedFlags(1)
 * and the Composer from the first argument, ignoring the second and returning Unit.
 */
package app.paymentsheet.lambdas;

import compose.ComposeUpdateScope;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class FlagsLambda implements Function2 {
    @Override
    public Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        int changed = ComposeUpdateScope.updateChangedFlags(1);
        PaymentSheetContent.flagsContent(changed, composer);
        return Unit.INSTANCE;
    }
}
