/*
 * When focus leaves the report-vehicle registration field, checks that the field is filled, then
 * checks its registration length, and hides the keyboard. Any kind other than 0, and any focus
 * gain, leaves everything unchanged.
 */
package app.callbacks;

import app.resources.StringResourceIds;
import com.miroza.android.databinding.FragmentReportVehicleBinding;

import android.view.View;

import com.miroza.android.report.ReportVehicleFragment;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Kind 0 validates the registration field of a ReportVehicleFragment (the ExpiryDateEditText kind
 * is kept in ValidatingFocusListenerLibraryParts.java).
 */
public final class ValidatingFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public ValidatingFocusListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0:
                if (!hasFocus) {
                    ReportVehicleFragment reportVehicleFragment = (ReportVehicleFragment) target;
                    FragmentReportVehicleBinding reportVehicleBinding = reportVehicleFragment.getBinding();
                    // A null binding yields a null layout, which is still passed to the validators
                    // rather than skipped.
                    TextInputLayout layoutVrnError = reportVehicleBinding != null ? reportVehicleBinding.vehicleRegistration : null;
                    // The length check runs only when validateRequiredField returns true, and the
                    // binding is fetched again for it instead of reusing the first one.
                    if (reportVehicleFragment.validateRequiredField(layoutVrnError, StringResourceIds.report_vehicle_error_vehicle_required)) {
                        FragmentReportVehicleBinding reportVehicleBinding2 = reportVehicleFragment.getBinding();
                        reportVehicleFragment.validateRegistrationLength(reportVehicleBinding2 != null ? reportVehicleBinding2.vehicleRegistration : null, StringResourceIds.report_vehicle_error_invalid_registration);
                    }
                    // The keyboard is hidden whatever the validation outcome.
                    reportVehicleFragment.hideKeyboard();
                    break;
                }
                break;
        }
    }
}
