/*
 * Holds the arguments for one call to i_2.g and repeats that call, with the same inputs, each time
 * invoke runs with a Composer. The constructor captures every value, and invoke adds only the
 * Composer and a recomputed flag word. invoke returns Unit.INSTANCE.
 */
package paymentsheet.ach.lambdas;

import compose.ComposeUpdateScope;

import runtime.Composer;

import functions.Function2;

import lang.Unit;

import com.stripe.android.paymentsheet.paymentdatacollection.ach.i_2;
import com.stripe.android.uicore.elements.b_2;

public final class AchAddressComposable implements Function2 {
    public final boolean enabled;
    public final b_2 controller;
    public final int changedFlags;
    public final androidx.compose.ui.d_2 modifier;
    public final int changedFlags2;

    public AchAddressComposable(boolean enabled, b_2 controller, int changedFlags,
                                androidx.compose.ui.d_2 modifier, int changedFlags2) {
        this.enabled = enabled;
        this.controller = controller;
        this.changedFlags = changedFlags;
        this.modifier = modifier;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The cast throws ClassCastException if the first argument is not a Composer. The second
        // argument must be a non-null Integer, but its value is not used.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only changedFlags2 gets bit 0 set before updateChangedFlags, e.g. 4 | 1 = 5.
        // changedFlags reaches i_2.g unchanged as its third argument.
        int arg = ComposeUpdateScope.updateChangedFlags(this.changedFlags2 | 1);
        int changedFlags = this.changedFlags;
        androidx.compose.ui.d_2 modifier = this.modifier;
        i_2.g(this.enabled, this.controller, changedFlags, modifier, composer, arg);
        return Unit.INSTANCE;
    }
}
