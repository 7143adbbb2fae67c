/*
 * Whatever the handler returns is discarded; kind does not change the call, which passes a null
 * location on as it is.
 */
package listeners

import android.location.Location
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Hands the last known location (null when the device has none) to [handler]; [kind] is the
 * dispatch case of the original listener, 1 for the report screen.
 */
class LocationSuccessListener(val handler: (Location?) -> Any?, val kind: Int) : OnSuccessListener<Location?> {
    override fun onSuccess(location: Location?) {
        handler(location)
    }
}
