/*
 * Runs one action on the held target, chosen by kind, and returns its result. The actions read a
 * field of the target, inflate a map view stub, reset a state flag to false or invoke a wrapped
 * function. Kinds 1 and 2 return Unit, and a target of the wrong type fails its cast.
 */
package app.ui.delegate

import android.view.ViewStub
import androidx.compose.runtime.MutableState
import com.miroza.android.RidePaymentFragment
import com.miroza.android.valralix.BluetoothLeLockService
import com.miroza.android.region.model.Region
import com.mapbox.mapboxsdk.maps.MapView

class SwitchInvoker0(val target: Any?, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when(kind){
            5 -> {}
            4 -> {return (target as BluetoothLeLockService).device}
            3 -> {
                val it = target as RidePaymentFragment
                val mapStub: ViewStub? = it.binding?.mapboxMapViewStub
                // Gives null when there is no binding, no stub, or when the inflated view is not a
                // MapView.
                return mapStub?.inflate() as? MapView
            }
            // Writing value notifies Compose, so readers of this state are recomposed.
            2 -> {(target as MutableState<Boolean>).value = false
                return Unit
            }
            1 -> {
                val it = target as Function0<*>
                it.invoke()
                return Unit
            }
            0 -> {
                return (target as Region).bounds
            }
        }
        // Reached from kind 5, whose branch is empty, and from kinds not listed; they return target itself.
        return target
    }
}
