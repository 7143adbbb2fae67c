/*
 * Supplies the only navigation action out of the low-battery reminder screen.
 */
package com.miroza.android.trip

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miroza.android.R

/**
 * The action leaving [LowBatteryReminderFragment] for the screen that ends several trips.
 */
object LowBatteryReminderFragmentDirections {
    /**
     * No arguments travel with this action; only the action id is passed, and the navigation graph
     * resolves it to its destination.
     */
    fun actionLowBatteryReminderFragmentToEndMultipleTripsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_lowBatteryReminderFragment_to_endMultipleTripsFragment)
}
