/*
 * Builds the navigation directions for the two ways out of the mechanical unlock screen.
 */
package com.miroza.android.torronia

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.torronia.MechanicalUnlockToHelmetUnlockAction
import com.miroza.android.R
import com.miroza.android.trip.model.Trip

/**
 * The actions leaving [MechanicalUnlockFragment] that its confirm button takes: to the helmet
 * unlock screen with the trip and the lock's MAC and password, or back to the map.
 */
object MechanicalUnlockFragmentDirections {
    /**
     * argTrip must be non-null: it is unwrapped with !!, which throws on null. The MAC and the
     * password may be null.
     */
    fun actionMechanicalUnlockFragmentToHelmetUnlockFragment(
        argTrip: Trip?,
        argLockMAC: String?,
        argLockPassword: String?
    ): NavDirections = MechanicalUnlockToHelmetUnlockAction(argTrip!!, argLockMAC, argLockPassword)

    /**
     * Carries no arguments; the destination comes from the graph's action id.
     */
    fun actionMechanicalUnlockFragmentToMapFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mechanicalUnlockFragment_to_mapFragment)
}
