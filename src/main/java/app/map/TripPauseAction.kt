/*
 * Holds two one-argument callbacks on MapFragment chosen by kind. Kind 0 handles a pause request
 * for a Trip. While the stored first_vehicle_lock flag is true, or when there is no activity to
 * read it from, it shows LockRideDialogFragment with the trip id instead of pausing. Once the flag
 * is false it calls pauseTrip directly, and in either case it logs PAUSE_TRIP. Any other kind
 * takes a ResolvableApiException and launches its resolution through the fragment's
 * resolutionLauncher.
 */
package app.map

import android.content.Context
import android.os.Bundle
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.common.api.ResolvableApiException
import app.analytics.AnalyticsEvent
import app.resources.StringResourceIds
import app.ride.ui.LockRideDialogFragment
import com.miroza.android.map.MapFragment
import com.miroza.android.trip.model.Trip

// Several one-argument callbacks share this class; kind selects the body.
class TripPauseAction(val fragment: MapFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val trip = p1 as Trip
                // Initializes the lazily created view model.
                fragment.tripViewModel
                val context = fragment.activity
                var firstVehicleLock = true
                if (context != null) {
                    val sharedPreferences = context.getSharedPreferences(
                        context.getString(StringResourceIds.preference_file_key),
                        Context.MODE_PRIVATE
                    )
                    // A preference file without the key reads as true, so the dialog path is taken
                    // until the key holds false.
                    firstVehicleLock = sharedPreferences.getBoolean("first_vehicle_lock", true)
                }
                if (firstVehicleLock) {
                    // No second dialog is added while one with the same tag exists, and none is
                    // shown when canShowDialogs is false; in both cases the trip is not paused
                    // here, but the analytics event below still fires.
                    if (fragment.childFragmentManager.findFragmentByTag(LockRideDialogFragment::class.java.name) == null && fragment.canShowDialogs) {
                        val id = trip.id
                        val dialog = LockRideDialogFragment()
                        val bundle = Bundle()
                        bundle.putInt("argTripId", id)
                        dialog.arguments = bundle
                        dialog.show(fragment.childFragmentManager, LockRideDialogFragment::class.java.name)
                    }
                } else {
                    val viewModel = fragment.tripViewModel
                    val id = trip.id
                    viewModel.pauseTrip(id)
                }
                fragment.analytics.logEvent(AnalyticsEvent.PAUSE_TRIP)
            }
            else -> {
                val exception = p1 as ResolvableApiException
                // The resolution is launched only when the fragment is added; otherwise the exception is
                // dropped.
                if (fragment.isAdded) {
                    val pendingIntent = exception.status.resolution
                    val intentSender = pendingIntent?.intentSender
                    val request = if (intentSender != null) {
                        IntentSenderRequest.Builder(intentSender).setFillInIntent(null).setFlags(0, 0).build()
                    } else {
                        null
                    }
                    fragment.resolutionLauncher.launch(request, null)
                }
            }
        }
    }
}
