/*
 * Hides the keyboard through the trip-support fragment's trip helper when the watched view loses
 * focus; gaining focus does nothing.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;

import com.miroza.android.report.TripSupportExtraHelpFragment;

public final class TripSupportFocusListener implements View.OnFocusChangeListener {
    public final TripSupportExtraHelpFragment fragment;

    public TripSupportFocusListener(TripSupportExtraHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            TripSupportExtraHelpFragment fragment = this.fragment;
            Context context = fragment.getContext();
            View fragmentView = fragment.getView();
            // getClass() on the helper throws NullPointerException if getTripHelper returns null,
            // before context and view are used.
            fragment.getTripHelper().getClass();
            fragment.getTripHelper().hideKeyboard(context, fragmentView);
        }
    }
}
