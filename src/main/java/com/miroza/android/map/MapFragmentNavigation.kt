/*
 * Sends the map screen to the report, scanner, trip-ending, payment, low-battery and training
 * screens. Every public method passes a navigation action and optional arguments to one private
 * helper. The helper gets the fragment's navigation controller and starts the action only while
 * the map destination is current, so other calls do nothing. The class keeps no state, so its
 * methods can be called in any order.
 */
package com.miroza.android.map

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.miroza.android.R

/**
 * The map's ways out to the other screens. Each one navigates only while the map is the current
 * destination, so a repeated tap cannot stack the same screen twice.
 */
class MapFragmentNavigation {

    /**
     * Defined as an extension on MapFragment so that findNavController works on the given
     * fragment; args defaults to an empty Bundle, so actions without arguments still pass a
     * non-null bundle.
     */
    private fun MapFragment.navigateFromMap(actionId: Int, args: Bundle = Bundle()) {
        val navController = findNavController()
        // A null current destination never equals the map's id, so nothing navigates then.
        if (navController.currentDestination?.id == R.id.mapFragment) {
            navController.navigate(actionId, args, null)
        }
    }

    /**
     * Reports a problem with the vehicle of the given registration ("" when the rider has not picked
     * one). Reasons for a vehicle the rider cannot get to are offered unless the report starts from
     * a vehicle on the map.
     */
    fun navigate(fragment: MapFragment, vehicleRegistration: String, fromMapsButton: Boolean) {
        fragment.navigateFromMap(R.id.action_mapFragment_to_reportReasonFragment, Bundle().apply {
            putString("argVehicleRegistration", vehicleRegistration)
            // The flag is inverted: fromMapsButton true stores argIncludeInaccessible false, and
            // false stores true.
            putBoolean("argIncludeInaccessible", !fromMapsButton)
        })
    }

    /**
     * Hands all three values to navigate unchanged.
     */
    fun navigateToVehicle(source: MapFragment, vehicleId: String, fromMapsButton: Boolean) =
        navigate(source, vehicleId, fromMapsButton)

    /**
     * Opens the scanner to start a ride.
     */
    fun navigateToRide(fragment: MapFragment) {
        fragment.navigateFromMap(R.id.action_mapFragment_to_scanVehicleFragment)
    }

    /**
     * The active-trips sheet's end button: ends the ongoing trips.
     */
    fun handleClick(fragment: MapFragment) {
        fragment.navigateFromMap(R.id.action_mapFragment_to_endMultipleTripsFragment)
    }

    /** The payment methods, from a payment warning. */
    fun openPayment(fragment: MapFragment) {
        fragment.navigateFromMap(R.id.action_mapFragment_to_paymentFragment)
    }

    /** The low-battery reminder for the vehicle of the given registration: end the trips or add a ride. */
    fun openLowBatteryReminder(fragment: MapFragment, vehicleRegistration: String?) {
        fragment.navigateFromMap(R.id.action_mapFragment_to_lowBatteryReminderFragment, Bundle().apply {
            // A null registration is stored as a null string under the key.
            putString("argVehicleRegistration", vehicleRegistration)
        })
    }

    /**
     * The riding instructions the server requires before a ride.
     */
    fun openInstructions(fragment: MapFragment, instructions: List<*>) {
        // An empty list opens nothing; the list's elements are never put into the destination's
        // arguments.
        if (instructions.isNotEmpty()) {
            fragment.navigateFromMap(R.id.action_mapFragment_to_trainingMenuFragment)
        }
    }
}
