/*
 * Builds the NavDirections for leaving the wired helmet unlock screen, one per destination, each
 * wrapping its action id.
 */
package com.miroza.android

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miroza.android.helmet.HelmetSelfieDirections
import com.miroza.android.trip.model.Trip

/**
 * The actions leaving [WiredHelmetUnlockFragment] for the selfie and the map; the one to the
 * Bluetooth helmet screen is [app.resources.WiredHelmetUnlockNavigationArgs].
 */
object WiredHelmetUnlockFragmentDirections {
    /**
     * A null trip gives trip id 0 in the selfie directions.
     */
    fun actionWiredHelmetUnlockFragmentToHelmetCameraFragment(trip: Trip?): NavDirections =
        HelmetSelfieDirections(R.id.action_wiredHelmetUnlockFragment_to_helmetSelfieFragment, trip?.id ?: 0)

    /**
     * The map action carries no arguments, so an ActionOnlyNavDirections holding the action id is
     * enough.
     */
    fun actionWiredHelmetUnlockFragmentToMapFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_wiredHelmetUnlockFragment_to_mapFragment)
}
