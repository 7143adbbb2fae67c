/*
 * Hides the keyboard through the report-vehicle fragment whenever the watched view loses focus;
 * gaining focus does nothing, and unlike the validating listeners no field is checked.
 */
package app.callbacks;

import android.view.View;

import com.miroza.android.report.ReportVehicleFragment;

public final class ReportVehicleFocusListener implements View.OnFocusChangeListener {
    public final ReportVehicleFragment fragment;

    public ReportVehicleFocusListener(ReportVehicleFragment reportVehicleFragment) {
        this.fragment = reportVehicleFragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            this.fragment.hideKeyboard();
        }
    }
}
