package app.ride.ui

import app.analytics.AnalyticsEvent
import app.callback.CallbackWrapper
import app.location.LocationSettingsClients
import com.miroza.android.map.MapFragment
import com.google.android.gms.tasks.OnFailureListener
import java.lang.ref.WeakReference

/**
 * value selects the onFailure branch: any value but 0 treats target as MapFragment (value 0, for
 * ConfirmEndRideFragment, is out of the build, see MultiCallbackLibraryParts).
 */
class MultiCallback(
    val target: Any,
    val value: Int
)
    : OnFailureListener {

    override fun onFailure(
        e: Exception
    )  {
        when(value){
            else -> {
                val fragment = target as MapFragment
                fragment.analytics.logEvent(AnalyticsEvent.LOCATION_CLIENT_OFF)
                // Replaces the settings client and callback wrapper; the weak reference lets the
                // fragment be collected while the wrapper lives.
                fragment.settingsClient = LocationSettingsClients.create(fragment.requireContext())
                fragment.callbackWrapper = CallbackWrapper(WeakReference(fragment))
            }
        }
    }

}
