package location

import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.model.LatLng

class LocationUpdateCallback (
    private val tracker: LocationTracker,
) : LocationCallback () {

    /**
     * Turns fused-location events into tracker actions.
     */
    override fun onLocationAvailability(
        locationAvailability: LocationAvailability,
    ) {
        this.tracker.apply {
            // If the location is unavailable, or the search has already stopped or timed out, the
            // listener is told there is no location.
            if (
                locationAvailability.isLocationAvailable &&
                started.get()
            ) {
                val context = this.context
                val startResolution = this.startResolution
                // If start never stored a context and a resolution handler, nothing is requested
                // and nothing is reported.
                if (context != null && startResolution != null)
                    requestCurrentLocation(
                        context = context,
                        startResolution = startResolution,
                    )
            }
            else listener.onLocationUnavailable()
        }
        super.onLocationAvailability(locationAvailability)
    }

    override fun onLocationResult(
        locationResult: LocationResult,
    ) = locationResult.locations.let {
        if (it.isNotEmpty()) {
            // Only the last location in the batch is reported, and the earlier entries are
            // ignored.
            val lastLocation = it.lastOrNull()
            if (lastLocation != null) {
                val latLng = LatLng(lastLocation.latitude, lastLocation.longitude)
                this.tracker.listener.onLocationFound(latLng)
            }
        }
    }

}
