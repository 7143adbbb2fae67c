/*
 * Same shape as BooleanTrailingAltLambda, but each invoke re-calls
 * PaymentSheetContent.booleanTrailing with the stored enabled flag, click callback and the
 * Composer from the first argument, returning Unit.
 */
package app.paymentsheet.lambdas;

import compose.ComposeUpdateScope;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class BooleanTrailingLambda implements Function2 {
    public final boolean enabled;
    public final Function0 onClick;
    public final int flags;

    public BooleanTrailingLambda(boolean enabled, Function0 onClick, int flags) {
        this.enabled = enabled;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        // Bit 0 is forced on, so flags 2 become 3, and flags already odd stay as they are.
        int changed = flags | 1;
        int key = ComposeUpdateScope.updateChangedFlags(changed);
        PaymentSheetContent.booleanTrailing(this.enabled, this.onClick, composer, key);
        return Unit.INSTANCE;
    }
}
