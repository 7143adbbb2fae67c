/*
 * Forwards a switch's checked-state change, together with the bound trip, to a trip action,
 * ignoring changes while no trip is set.
 */
package app.trip;

import android.widget.CompoundButton;

import com.miroza.android.trip.BeginnerModeSwitch;
import com.miroza.android.trip.model.Trip;

import app.map.TripModeOrPaymentAction;

public final class BeginnerModeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Trip trip;
    public final TripModeOrPaymentAction callback;

    public BeginnerModeCheckedListener(Trip trip, TripModeOrPaymentAction callback) {
        this.trip = trip;
        this.callback = callback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int defaultId = BeginnerModeSwitch.DEFAULT_ID;

        Trip trip = this.trip;

        // With a null trip the callback is never invoked, though the button's own state has
        // already changed.
        if (trip != null) {
            callback.invoke(trip, isChecked);
        }
    }
}
