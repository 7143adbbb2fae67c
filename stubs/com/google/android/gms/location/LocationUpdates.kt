// Stand-in for the location update types of Google Play services (play-services-location):
// LocationListener, LocationCallback, LocationResult and LocationAvailability, as the fused
// location stand-in (FusedLocationStandIn) hands them to the app.
package com.google.android.gms.location

import android.location.Location

/** Hears each new position. */
fun interface LocationListener {
    fun onLocationChanged(location: Location)
}

/** Hears batches of positions and whether positions can be had at all. */
abstract class LocationCallback {
    open fun onLocationResult(result: LocationResult) {}

    open fun onLocationAvailability(availability: LocationAvailability) {}
}

/** One batch of positions, oldest first. */
class LocationResult private constructor(val locations: List<Location>) {

    /** The newest position of the batch. */
    val lastLocation: Location?
        get() = locations.lastOrNull()

    override fun toString() = "LocationResult$locations"

    companion object {
        @JvmStatic
        fun create(locations: List<Location>) = LocationResult(ArrayList(locations))
    }
}

/** Whether the provider can report positions now. */
class LocationAvailability internal constructor(val isLocationAvailable: Boolean) {
    override fun toString() = "LocationAvailability[isLocationAvailable: $isLocationAvailable]"
}
