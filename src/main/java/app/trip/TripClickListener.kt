/*
 * Click listener for a trip on the last-ended-trips screen; onClick and LastEndedTripClickListener
 * both go through the companion's openRideHelp, so the ride-help path lives in one place. The trip
 * id reaches the ride-help reason screen in a Bundle under "argTripId".
 */
package app.trip

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.miroza.android.R
import com.miroza.android.trip.LastEndedTripsFragment

/**
 * Opens ride help for the trip shown on the last-ended-trips screen.
 */
class TripClickListener(
    val fragment: LastEndedTripsFragment,
    val trip: LastEndedTrip
) : View.OnClickListener {
    override fun onClick(v: View) {
        openRideHelp(fragment, trip)
    }

    companion object {
        /** Navigates only while the last-ended-trips screen is current, so a double tap is harmless. */
        fun openRideHelp(fragment: LastEndedTripsFragment, trip: LastEndedTrip) {
            val navController = fragment.findNavController()
            // The first navigate changes the current destination, so a second tap fails this check
            // instead of asking for an action that the new destination does not have.
            if (navController.currentDestination?.id == R.id.lastEndedTripsFragment) {
                navController.navigate(
                    R.id.action_lastEndedTripsFragment_to_rideHelpReasonFragment,
                    Bundle().apply { putInt("argTripId", trip.id) }
                )
            }
        }
    }
}
