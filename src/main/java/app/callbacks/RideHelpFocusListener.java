/*
 * Hides the keyboard through the ride-help fragment's lifecycle helper when the view loses focus;
 * gaining focus does nothing.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;

import com.miroza.android.report.RideHelpFragment;

public final class RideHelpFocusListener implements View.OnFocusChangeListener {
    public final RideHelpFragment fragment;

    public RideHelpFocusListener(RideHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            RideHelpFragment rideHelpFragment = this.fragment;
            // Context and view are read at the moment focus is lost and passed on as they are, so
            // either may be null when the fragment is detached or has no view.
            Context context = rideHelpFragment.getContext();
            View fragmentView = rideHelpFragment.getView();
            rideHelpFragment.getLifecycleHelper().getClass();
            rideHelpFragment.getLifecycleHelper().hideKeyboard(context, fragmentView);
        }
    }
}
