/*
 * Wraps one of four single-argument actions as a Function1 whose bound receiver and selector
 * choose the behaviour when it is invoked. The one-argument constructor fixes selector 3 and
 * describes the call as MapFragment.cancelVehicle, while the seven-argument constructor passes its
 * description through and accepts any selector.
 */
package app.ui2

import com.miroza.android.map.MapFragment
import com.miroza.android.map.model.Vehicle
import com.miroza.android.trip.model.Trip
import elements.CheckboxController
import lang.UnitValue
import kotlin.jvm.functions.Function1

class CancelVehicleReference : kotlin.jvm.internal.k, Function1<Any?, Any?> {
    val selector: Int

    constructor(
        arity: Int,
        boundReceiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        selector: Int
    ) : super(arity, boundReceiver, owner, name, signature, flags) {
        this.selector = selector
    }

    constructor(
        boundReceiver: Any?
    ) : super(
        1,
        boundReceiver,
        MapFragment::class.java,
        "cancelVehicle",
        "cancelVehicle(Lcom/miroza/android/map/model/Vehicle;)V",
        0
    ) {
        selector = 3
    }

    /**
     * Each branch casts receiver and argument to the types its selector expects and returns
     * UnitValue.INSTANCE. Any selector other than 0, 1 or 2 reaches the cancelVehicle branch.
     */
    override fun invoke(p1: Any?): Any? = when (selector) {
        0 -> {
            val h_ = p1 as com.stripe.android.paymentsheet.paymentdatacollection.bacs.h_2
            (receiver as com.stripe.android.paymentsheet.paymentdatacollection.bacs.i_2).f(h_)
            UnitValue.INSTANCE
        }
        // For a checkbox toggle, the controller is marked as interacted once, and then the new
        // checked value is pushed.
        1 -> {
            val value = p1 as Boolean
            val controller = receiver as CheckboxController
            if (!controller.hasInteracted) {
                controller.hasInteracted = true
            }
            controller.checked.updateState(null, value)
            UnitValue.INSTANCE
        }
        2 -> {
            MapFragment.handleTrip(receiver as MapFragment, p1 as Trip)
            UnitValue.INSTANCE
        }
        else -> {
            (receiver as MapFragment).cancelVehicle(p1 as Vehicle)
            UnitValue.INSTANCE
        }
    }
}
