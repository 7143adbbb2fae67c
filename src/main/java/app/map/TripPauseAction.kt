package app.map

import android.content.Context
import android.os.Bundle
import androidx.activity.result.IntentSenderRequest
import app.analytics.AnalyticsEvent
import app.resources.StringResourceIds
import app.ride.ui.LockRideDialogFragment
import app.trip.PauseTripLambda
import com.miroza.android.map.MapFragment
import com.miroza.android.trip.model.Trip
import util.KeyBuilder

// Several one-argument callbacks share this class; kind selects the body.
class TripPauseAction(val fragment: MapFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val trip = p1 as Trip
                // Initializes the lazily created view model.
                fragment.tripViewModel
                // The context can be null once the fragment is detached; the preference read is
                // then skipped and the lock dialog path is taken.
                val context = fragment.R()
                var firstVehicleLock = true
                if (context != null) {
                    val sharedPreferences = context.getSharedPreferences(
                        context.getString(StringResourceIds.preference_file_key),
                        Context.MODE_PRIVATE
                    )
                    // Defaults to true, so the lock dialog appears until something stores false
                    // under this key.
                    firstVehicleLock = sharedPreferences.getBoolean("first_vehicle_lock", true)
                }
                if (firstVehicleLock) {
                    // The tag check keeps a second dialog from stacking on the first one, and
                    // canShowDialogs blocks showing it when the fragment cannot show dialogs.
                    if (fragment.S().findFragmentByTag(LockRideDialogFragment::class.java.name) == null && fragment.canShowDialogs) {
                        val id = trip.id
                        val dialog = LockRideDialogFragment()
                        val bundle = Bundle()
                        bundle.putInt("argTripId", id)
                        dialog.K0(bundle)
                        dialog.show(fragment.S(), LockRideDialogFragment::class.java.name)
                    }
                } else {
                    val viewModel = fragment.tripViewModel
                    val id = trip.id
                    // The key includes the trip id, so pause jobs for different trips do not share
                    // one key.
                    viewModel.launchJob(KeyBuilder.join(id, "trip-pause-"), PauseTripLambda(viewModel, id, null))
                }
                // Logged on both paths, whether the dialog was shown or the pause was started.
                fragment.logAnalyticsEvent(AnalyticsEvent.PAUSE_TRIP)
            }
            else -> {
                val exception = p1 as com.google.android.gms.common.api.b_2
                // The resolution is launched only when e0() is true; otherwise the exception is
                // dropped.
                if (fragment.e0()) {
                    val pendingIntent = exception.status.c
                    val intentSender = pendingIntent?.intentSender
                    val request = if (intentSender != null) {
                        IntentSenderRequest(intentSender, null, 0, 0)
                    } else {
                        null
                    }
                    // When the status has no pending intent, launch is still called, with a null
                    // request.
                    fragment.resolutionLauncher.launch(request, null)
                }
            }
        }
    }
}
