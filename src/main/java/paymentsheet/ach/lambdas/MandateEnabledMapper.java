/*
 * Maps a PrimaryButton.UIState to a copy whose third copy argument is replaced by the stored flag.
 */
package paymentsheet.ach.lambdas;

import com.stripe.android.paymentsheet.ui.PrimaryButton;

import kotlin.jvm.functions.Function1;

public final class MandateEnabledMapper implements Function1 {
    public final boolean isMandateEnabled;

    public MandateEnabledMapper(boolean isMandateEnabled) {
        this.isMandateEnabled = isMandateEnabled;
    }

    @Override
    public Object invoke(Object obj) {
        PrimaryButton.UIState state = (PrimaryButton.UIState) obj;
        // A null input maps to null rather than to a new state.
        if (state == null) {
            return null;
        }
        // Label, click handler and lock visibility come from the input, so only the third value
        // changes. For example, with the stored flag false, a state built with true comes back
        // with false.
        return state.copy(state.getLabel(), state.getOnClick(), this.isMandateEnabled, state.getLockVisible());
    }
}
