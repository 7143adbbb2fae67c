/*
 * Dispatches a click to one of several fragment actions chosen by an integer code fixed at
 * construction, casting the held fragment to the class that code expects. Codes 0, 1, 2 and 4 open
 * the dialer, log and open the store page, run the ride-started handler, or go to the map. Every
 * other code, 3 included, shows the skip-return dialog. A code paired with a fragment of another
 * class throws ClassCastException on the first click.
 */
package app.ride.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import app.viewmodel.openPlayStore
import com.miroza.android.valralix.ValraLixFragment
import com.miroza.android.valralix.SkipReturnDialogFragment
import com.miroza.android.ride.EndRideFragment
import com.miroza.android.settings.SettingsFragment
import com.miroza.android.trip.RideStartedFragment
import com.miroza.android.trip.LastEndedTripsFragment
import com.miroza.android.R
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsEvent

/**
 * Click listener that runs the action selected by [type] on [fragment].
 */
class FragmentClickHandler(val type: Int, val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                fragment as EndRideFragment
                // ACTION_DIAL only fills in the dialer and does not place the call, so no call
                // permission is needed.
                fragment.startActivity(Intent(Intent.ACTION_DIAL).apply {
                    data = Uri.parse("tel:0800000000")
                })
            }
            1 -> {
                val f = fragment as SettingsFragment
                f.analytics.logEnumEvent(AnalyticsEvent.UPDATE_FROM_APP)
                f.openPlayStore()
            }
            2 -> (fragment as RideStartedFragment).handleRideStarted()
            // The last ended trips' confirm button goes back to the map.
            4 -> {
                val navController = (fragment as LastEndedTripsFragment).findNavController()
                // Navigating only from the trips destination keeps a second quick tap from calling
                // an action the map destination lacks, which NavController rejects with
                // IllegalArgumentException.
                if (navController.currentDestination?.id == R.id.lastEndedTripsFragment) {
                    navController.navigate(R.id.action_lastEndedTripsFragment_to_mapFragment)
                }
            }
            else -> {
                val f = fragment as ValraLixFragment
                // The same class-name tag is used for lookup and show, so repeated taps find the
                // shown dialog and do not stack copies.
                if (f.parentFragmentManager.findFragmentByTag(SkipReturnDialogFragment::class.java.name) == null) {
                    SkipReturnDialogFragment().show(
                        f.parentFragmentManager,
                        SkipReturnDialogFragment::class.java.name
                    )
                }
            }
        }
    }
}
