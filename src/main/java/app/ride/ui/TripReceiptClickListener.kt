/*
 * Opens the trip receipt screen from a ride-history cell, logging a receipt-view analytics event
 * first and passing the full Trip under argTrip. It does nothing when the adapter has no listener.
 */
package app.ride.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.analytics.AnalyticsEvent
import androidx.navigation.fragment.findNavController
import app.resources.ResourceIds
import app.trip.LastEndedTrip
import com.miroza.android.trip.model.Trip
import java.io.Serializable

class TripReceiptClickListener(
    val adapter: TripHistoryAdapter,
    val tripItem: LastEndedTrip,
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.listener?.let { listener ->
            val trip = tripItem.trip
            // Logged on every tap that has a listener, even when the navigation below is skipped.
            listener.fragment.analytics.logEnumEvent(AnalyticsEvent.TRIP_RECEIPT_VIEW)
            val navController =  listener.fragment.findNavController()

            // Navigate only while the ride history screen is still the current destination
            if (navController.currentDestination?.id == ResourceIds.rideHistoryFragment) {
                val args = Bundle()
                // Picks the Bundle method at runtime from Trip's type, trying Parcelable first and
                // then Serializable. Otherwise it throws UnsupportedOperationException, so a Trip
                // that is neither makes the click throw.
                if (Parcelable::class.java.isAssignableFrom(Trip::class.java)) {
                    args.putParcelable("argTrip", trip)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(Trip::class.java)) {
                        throw UnsupportedOperationException(
                            Trip::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    args.putSerializable("argTrip", trip as Serializable)
                }
                navController.navigate(
                    ResourceIds.action_rideHistoryFragment_to_tripReceiptFragment,
                    args,
                    null
                )
            }
        }
    }
}
