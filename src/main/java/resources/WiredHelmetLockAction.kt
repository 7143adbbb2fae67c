/*
 * Navigation directions whose arguments bundle is rebuilt on every read, carrying the penalty
 * flag, the trips, the optional parking area and the Bluetooth scanning flag.
 */
package resources

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.miroza.android.R
import com.miroza.android.parking.model.ParkingArea
import com.miroza.android.trip.model.Trip

/**
 * From the wired helmet return to the end-ride photo, once every helmet is back.
 */
class WiredHelmetLockAction(
    private val penaltyParking: Boolean,
    private val trips: Array<Trip>,
    private val parkingArea: ParkingArea?,
    private val btScanning: Boolean
) : NavDirections {
    override val actionId: Int = R.id.action_wiredValraLixFragment_to_endRideWithPictureFragment

    /**
     * These keys are the names the destination reads its arguments by; a null parking area is
     * still put under its key, as a null value.
     */
    override val arguments: Bundle
        get() = bundleOf(
            "argPenaltyParking" to penaltyParking,
            "argTrips" to trips,
            "argParkingArea" to parkingArea,
            "argBtScanning" to btScanning
        )
}
