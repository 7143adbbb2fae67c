/*
 * Routes a view's focus changes to one of two behaviours chosen by kind, with target holding the
 * object that behaviour acts on. Kind 0 treats target as a report-vehicle fragment and, when focus
 * is lost, checks the location field and hides the keyboard. Any other kind treats target as a
 * Stripe text field and passes the event on to that field's listeners.
 */
package app.callbacks;

import app.resources.StringResourceIds;
import com.miroza.android.databinding.FragmentReportVehicleBinding;

import android.view.View;

import com.miroza.android.report.ReportVehicleFragment;
import com.stripe.android.view.StripeEditText;

import java.util.Iterator;

public final class FocusDispatchListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusDispatchListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        // kind must match target's type, because a mismatch fails with ClassCastException at the
        // cast in the chosen branch.
        switch (kind) {
            case 0:
                if (!hasFocus) {
                    ReportVehicleFragment reportVehicleFragment = (ReportVehicleFragment) target;
                    FragmentReportVehicleBinding reportVehicleBinding = reportVehicleFragment.getBinding();
                    // A missing binding passes a null layout rather than skipping the check, and
                    // the keyboard is hidden whatever the check returns.
                    reportVehicleFragment.validateRequiredField(reportVehicleBinding != null ? reportVehicleBinding.location : null, StringResourceIds.report_vehicle_error_location_required);
                    reportVehicleFragment.hideKeyboard();
                    break;
                }
                break;
            default:
                StripeEditText stripeEditText = (StripeEditText) target;
                // Every internal focus listener gets the event first, then the single external
                // listener, if set, so both can observe the same change.
                Iterator it = stripeEditText.getInternalFocusChangeListeners().iterator();
                while (it.hasNext()) {
                    ((View.OnFocusChangeListener) it.next()).onFocusChange(view, hasFocus);
                }
                View.OnFocusChangeListener onFocusChangeListener = stripeEditText.getOnFocusChangeListener();
                if (onFocusChangeListener != null) {
                    onFocusChangeListener.onFocusChange(view, hasFocus);
                    break;
                }
                break;
        }
    }
}
