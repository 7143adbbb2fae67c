/*
 * Captures nine inputs for i_2.a and calls i_2.a with them plus the Composer every time invoke
 * runs. The inputs are a d_2 value, two booleans, two Strings, a BankFormScreenState.b_2, a
 * UserSubscriptionRealmProxy, a TripReviewRealmProxy and a Function0. The Function0 is only handed
 * over, so whether and when it fires depends on i_2.a. Fields are final, so repeated invokes send
 * identical values.
 */
package paymentsheet.ach.lambdas;

import compose.ComposeUpdateScope;

import runtime.Composer;

import app.misc.TripReviewRealmProxy;
import app.misc.UserSubscriptionRealmProxy;

import functions.Function0;
import functions.Function2;

import lang.Unit;

import com.stripe.android.paymentsheet.paymentdatacollection.ach.BankFormScreenState;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.i_2;

public final class AchTextComposable implements Function2 {
    public final androidx.compose.ui.d_2 modifier;
    public final boolean enabled;
    public final boolean isError;
    public final String label;
    public final String value;
    public final BankFormScreenState.b_2 state;
    public final UserSubscriptionRealmProxy header;
    public final TripReviewRealmProxy footer;
    public final Function0 onAction;
    public final int changedFlags;

    /**
     * label and value are both String, so swapping them at a call site compiles but lands them in
     * the wrong i_2.a slots. Parameter order here matches the argument order of that call.
     */
    public AchTextComposable(androidx.compose.ui.d_2 modifier, boolean enabled, boolean isError, String label, String value,
                             BankFormScreenState.b_2 state, UserSubscriptionRealmProxy header, TripReviewRealmProxy footer,
                             Function0 onAction, int changedFlags) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.isError = isError;
        this.label = label;
        this.value = value;
        this.state = state;
        this.header = header;
        this.footer = footer;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Throws ClassCastException for a non-Composer first argument and NullPointerException for
        // a null second argument.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // changedFlags 6 becomes 7 before conversion; the result is the last argument to i_2.a.
        int arg = ComposeUpdateScope.updateChangedFlags(this.changedFlags | 1);
        TripReviewRealmProxy footer = this.footer;
        Function0 onAction = this.onAction;
        i_2.a(this.modifier, this.enabled, this.isError, this.label,
                this.value, this.state, this.header, footer, onAction, composer, arg);
        return Unit.INSTANCE;
    }
}
