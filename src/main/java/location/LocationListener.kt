/*
 * Callbacks that report either a found map coordinate or that no location is available.
 */
package location

import com.google.android.gms.maps.model.LatLng

interface LocationListener {
    fun onLocationFound(latLng: LatLng)
    fun onLocationUnavailable()
}
