/*
 * Runnable that calls navigateToNextStep on the ride-started fragment it was built with.
 */
package app.runtime

import com.miroza.android.trip.RideStartedFragment

/**
 * Run a moment after the ride-started screen shows: on to the unlock step that fits the vehicle.
 */
class RideStartedTask(private val fragment: RideStartedFragment, private val kind: Int) : Runnable {
    override fun run() {
        fragment.navigateToNextStep()
    }
}
