// Stand-in for Google Play services' SettingsClient, LocationSettingsResponse and
// LocationSettingsStates (play-services-location): the check whether the device's location
// settings suit a request. FusedLocationStandIn answers it from the stand-in provider's state.
package com.google.android.gms.location

import com.google.android.gms.tasks.Task

interface SettingsClient {
    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse>
}

class LocationSettingsResponse internal constructor(val locationSettingsStates: LocationSettingsStates)

/** Which location sources the device has and can use. */
class LocationSettingsStates internal constructor(
    val isGpsUsable: Boolean,
    val isNetworkLocationUsable: Boolean,
) {
    /**
     * Unlike Play services' states, there are no presence or Bluetooth LE flags here.
     */
    val isLocationUsable: Boolean
        get() = isGpsUsable || isNetworkLocationUsable
}
