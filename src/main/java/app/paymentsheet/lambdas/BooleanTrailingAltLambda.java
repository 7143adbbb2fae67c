/*
 * Stores an enabled flag, a click callback and change flags, and on each invoke re-calls
 * PaymentSheetContent.booleanTrailingAlt with them and the Composer taken from the first argument;
 * the second argument is ignored and Unit is returned.
 */
package app.paymentsheet.lambdas;

import compose.ComposeUpdateScope;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class BooleanTrailingAltLambda implements Function2 {
    public final boolean enabled;
    public final Function0 onClick;
    public final int flags;

    public BooleanTrailingAltLambda(boolean enabled, Function0 onClick, int flags) {
        this.enabled = enabled;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        // Bit 0 is forced on, so stored flags of 4 become 5 before updateChangedFlags.
        int changed = flags | 1;
        int key = ComposeUpdateScope.updateChangedFlags(changed);
        PaymentSheetContent.booleanTrailingAlt(this.enabled, this.onClick, composer, key);
        return Unit.INSTANCE;
    }
}
