package app.callbacks;

import app.resources.StringResourceIds;
import app.ui.binding.ReportVehicleBinding;

import android.view.View;

import com.miroza.android.report.ReportVehicleFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.stripe.android.view.ExpiryDateEditText;

import kotlin.reflect.KProperty;

/**
 * Kind 0 validates the registration field of a ReportVehicleFragment; any other kind treats target
 * as an ExpiryDateEditText.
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
                    ReportVehicleBinding reportVehicleBinding = reportVehicleFragment.binding;
                    // binding can be null, for example once the view is gone; a null layout is
                    // then passed on to the validator.
                    TextInputLayout layoutVrnError = reportVehicleBinding != null ? reportVehicleBinding.registrationLayout : null;
                    // The length check runs only when the required-field check passes, so an empty
                    // field shows just the "required" error.
                    if (reportVehicleFragment.validateRequiredField(layoutVrnError, StringResourceIds.report_vehicle_error_vehicle_required)) {
                        ReportVehicleBinding reportVehicleBinding2 = reportVehicleFragment.binding;
                        reportVehicleFragment.validateRegistrationLength(reportVehicleBinding2 != null ? reportVehicleBinding2.registrationLayout : null, StringResourceIds.report_vehicle_error_invalid_registration);
                    }
                    // The keyboard is hidden whenever focus leaves, whether or not validation
                    // passed.
                    reportVehicleFragment.hideKeyboard();
                    break;
                }
                break;
            default:
                // This read is unused here.
                KProperty<Object>[] kPropertyArr = ExpiryDateEditText.O;
                if (!hasFocus) {
                    ExpiryDateEditText expiryDateEditText = (ExpiryDateEditText) target;
                    CharSequence text = expiryDateEditText.getText();
                    // The error shows only for non-empty text with K false; empty text never flags
                    // an error on blur.
                    if (text != null && text.length() != 0 && !expiryDateEditText.K) {
                        expiryDateEditText.setShouldShowError(true);
                        break;
                    }
                }
                break;
        }
    }
}
