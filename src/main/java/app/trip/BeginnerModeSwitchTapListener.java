/*
 * Toggles the beginner-mode switch on a tap: with a trip and a live binding, it inverts the
 * control's checked state, reports the new value with the trip to the action, then applies it to
 * the control.
 */
package app.trip;

import android.view.View;

import com.miroza.android.trip.BeginnerModeSwitch;
import com.miroza.android.trip.model.Trip;

import app.map.TripModeOrPaymentAction;
import com.miroza.android.databinding.BeginnerModeSwitchBinding;

public final class BeginnerModeSwitchTapListener implements View.OnClickListener {
    public final Trip trip;
    public final BeginnerModeSwitch switchView;
    public final TripModeOrPaymentAction callback;

    public BeginnerModeSwitchTapListener(Trip trip, BeginnerModeSwitch switchView, TripModeOrPaymentAction callback) {
        this.trip = trip;
        this.switchView = switchView;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        boolean checked;
        Trip trip = this.trip;

        // A null trip returns before the binding is read, so neither the action nor the control
        // changes.
        if (trip == null) {
            int defaultId = BeginnerModeSwitch.DEFAULT_ID;
            return;
        }

        BeginnerModeSwitch switchView = this.switchView;
        BeginnerModeSwitchBinding binding = switchView.binding;

        if (binding != null) {
            checked = !binding.switchControl.isChecked();

            callback.invoke(trip, checked);

            // Re-read after the callback; when it has become null the action has seen the new
            // value but the control keeps its old state.
            BeginnerModeSwitchBinding binding2 = switchView.binding;

            if (binding2 != null) {
                binding2.switchControl.setChecked(checked);
            }
        }
    }
}
