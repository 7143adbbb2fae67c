/*
 * Acts as a bound function reference with kind choosing the body. Kind 0 shows a
 * LastParkingPhoto's URL on the current vehicle sheet. Kind 1 clears the selection, launches
 * VehicleSelectedTask on the IO dispatcher and shows the vehicle. Other kinds pass a nullable
 * PaymentSelection to a on the receiver.
 */
package app.map

import androidx.lifecycle.viewModelScope
import com.miroza.android.map.MapFragment
import com.miroza.android.map.model.Vehicle
import com.miroza.android.parking.model.LastParkingPhoto
import com.stripe.android.paymentsheet.model.PaymentSelection
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Bound method reference shared by several callbacks; kind selects the body.
class PhotoVehicleSelectionHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val photo = p1 as LastParkingPhoto
                val fragment = receiver as MapFragment
                val photoUrl = photo.photoUrl
                // A photo without a URL, or no current sheet, shows nothing.
                if (photoUrl != null) {
                    val sheet = fragment.vehicleSheetHolder.current()
                    sheet?.showParkingPhoto(photoUrl)
                }
            }
            1 -> {
                val vehicle = p1 as Vehicle
                val fragment = receiver as MapFragment
                fragment.selectionViewModel.clearSelection()
                val viewModel = fragment.mapViewModel
                // The task is launched and not awaited, so showVehicle runs right away instead of
                // after it.
                viewModel.viewModelScope.launch(Dispatchers.IO, block = VehicleSelectedTask(viewModel, null))
                fragment.showVehicle(vehicle)
            }
            else -> {
                val selection = p1 as PaymentSelection?
                (receiver as gd.n_2).a(selection)
            }
        }
    }
}
