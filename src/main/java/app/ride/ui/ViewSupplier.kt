/*
 * Lazily produces a value picked by an integer code from a target cast to the class that code
 * expects: a back-stack pop, a view-model factory, a lock handler, an account id, a view binding
 * or an inflated parking sheet. Codes outside 0 to 5 return null without touching target. The
 * file-level Suppress lets this code reach members that would otherwise be invisible here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ride.ui

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.resources.ResourceIds
import com.miroza.android.valralix.BluetoothLeLockService
import com.miroza.android.map.MapFragment
import com.miroza.android.parking.ParkingAreaBottomSheet
import com.miroza.android.ride.EndRideFragment
import com.stripe.android.PaymentConfiguration
import com.stripe.android.customersheet.CustomerSheetActivity
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import javax.inject.Provider

/**
 * Supplier that produces the value selected by [type] from [target].
 */
class ViewSupplier(val target: Any, val type: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (type) {
            0 -> {
                (target as EndRideFragment).findNavController().popBackStack(ResourceIds.mapFragment, false)
                return Unit
            }
            1 -> return (target as CustomerSheetActivity).viewModelFactoryProducer.invoke() as ViewModelProvider.Factory
            2 -> return (target as BluetoothLeLockService).lockHandler
            3 -> return ((target as Provider<*>).get() as PaymentConfiguration).stripeAccountId
            4 -> return (target as ChallengeActivity).fragment.viewBinding
            // A null binding or stub, or an inflated view that is not a ParkingAreaBottomSheet,
            // yields null.
            5 -> return (target as MapFragment).binding?.parkingAreaStub?.inflate() as? ParkingAreaBottomSheet
        }
        return null
    }
}
