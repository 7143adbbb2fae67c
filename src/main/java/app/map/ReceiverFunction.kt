/*
 * Turns one of several receivers into a one-argument function; the integer selector picks the
 * receiver type, the method called and the cast applied to the argument.
 */
package app.map

import com.miroza.android.map.MapFragment
import com.miroza.android.map.model.Vehicle
import com.miroza.android.parking.ParkingMapFragment
import com.miroza.android.trip.model.Trip
import com.stripe.android.paymentsheet.model.PaymentSelection
import network.FetchingStatus
import payment.PaymentResultHandler

class ReceiverFunction( private val receiver: Any, private val arity: Int ) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (arity) {
            0 -> (receiver as MapFragment).onActiveTripUpdated(p1 as Trip)
            1 -> (receiver as MapFragment).showVehicleLastParkingPhoto(p1 as Vehicle)
            // Case 2 and the default cast to nullable types and accept null, while cases 0 and 1
            // throw on a null argument.
            2 -> (receiver as PaymentResultHandler).onSelected(p1 as PaymentSelection?)
            else -> (receiver as ParkingMapFragment).onNetworkState(p1 as FetchingStatus?)
        }
    }
}
