package app.callbacks;

import app.resources.StringResourceIds;
import app.ui.binding.ReportVehicleBinding;

import android.view.View;

import com.miroza.android.report.ReportVehicleFragment;
import com.stripe.android.view.StripeEditText;

import java.util.Iterator;

/**
 * Kind 0 validates the location field on blur; any other kind relays focus changes for a
 * StripeEditText.
 */
public final class FocusDispatchListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusDispatchListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0:
                if (!hasFocus) {
                    ReportVehicleFragment reportVehicleFragment = (ReportVehicleFragment) target;
                    ReportVehicleBinding reportVehicleBinding = reportVehicleFragment.binding;
                    // Unlike the registration field, location gets only the required check, with
                    // no second validation step.
                    reportVehicleFragment.validateRequiredField(reportVehicleBinding != null ? reportVehicleBinding.locationLayout : null, StringResourceIds.report_vehicle_error_location_required);
                    reportVehicleFragment.hideKeyboard();
                    break;
                }
                break;
            default:
                StripeEditText stripeEditText = (StripeEditText) target;
                // Every listener in G gets the event first, then the single listener H, if set, so
                // both can observe the same change.
                Iterator it = stripeEditText.G.iterator();
                while (it.hasNext()) {
                    ((View.OnFocusChangeListener) it.next()).onFocusChange(view, hasFocus);
                }
                View.OnFocusChangeListener onFocusChangeListener = stripeEditText.H;
                if (onFocusChangeListener != null) {
                    onFocusChangeListener.onFocusChange(view, hasFocus);
                    break;
                }
                break;
        }
    }
}
