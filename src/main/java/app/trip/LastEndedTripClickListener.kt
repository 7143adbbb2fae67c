/*
 * Click listener that opens ride help for the wrapped trip through TripClickListener.openRideHelp,
 * so it follows the same destination check; kind is stored but onClick never reads it.
 */
package app.trip

import android.view.View
import com.miroza.android.trip.LastEndedTripsFragment

/**
 * The report button of the last-ended-trips screen ([kind] 0): reporting a problem with the trip
 * goes through ride help, like the help button.
 */
class LastEndedTripClickListener(
    val kind: Int,
    val fragment: LastEndedTripsFragment,
    val trip: LastEndedTrip
) : View.OnClickListener {
    override fun onClick(v: View) {
        TripClickListener.openRideHelp(fragment, trip)
    }
}
