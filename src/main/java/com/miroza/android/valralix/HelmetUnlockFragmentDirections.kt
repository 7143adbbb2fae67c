/*
 * Builds the navigation actions out of the helmet unlock screen: to the selfie camera with a trip
 * id, or back to the map.
 */
package com.miroza.android.valralix

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miroza.android.R
import com.miroza.android.helmet.HelmetSelfieDirections
import com.miroza.android.trip.model.Trip

/**
 * The actions leaving [HelmetUnlockFragment].
 */
object HelmetUnlockFragmentDirections {
    /**
     * A missing trip sends id 0.
     */
    fun actionHelmetUnlockFragmentToSelfieCameraFragment(trip: Trip?): NavDirections =
        HelmetSelfieDirections(R.id.action_helmetUnlockFragment_to_helmetSelfieFragment, trip?.id ?: 0)

    fun actionHelmetUnlockFragmentToMapFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_helmetUnlockFragment_to_mapFragment)
}
