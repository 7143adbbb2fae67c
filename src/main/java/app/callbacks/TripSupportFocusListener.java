package app.callbacks;

import app.util.RegionRealmProxy;

import android.content.Context;
import android.view.View;

import com.miroza.android.report.TripSupportExtraHelpFragment;

/**
 * Same blur behaviour as RideHelpFocusListener, for the trip support extra help screen.
 */
public final class TripSupportFocusListener implements View.OnFocusChangeListener {
    public final TripSupportExtraHelpFragment fragment;

    public TripSupportFocusListener(TripSupportExtraHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            TripSupportExtraHelpFragment fragment = this.fragment;
            Context context = fragment.T();
            View fragmentView = fragment.T;
            // Only throws if tripHelper is null; otherwise it changes nothing.
            fragment.tripHelper.getClass();
            RegionRealmProxy.hideKeyboard(context, fragmentView);
        }
    }
}
