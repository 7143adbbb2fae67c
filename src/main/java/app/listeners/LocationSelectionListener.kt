/*
 * A picker reports either a chosen LatLng or that it closed without one.
 */
package app.listeners

import com.google.android.gms.maps.model.LatLng

/** Told of a location picked on a map, or that the picker closed without one. */
interface LocationSelectionListener {
    fun onLocationSelected(location: LatLng)

    fun onDismissed()
}
