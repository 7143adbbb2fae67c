/*
 * Handles a vehicle update for the MapFragment held as the function reference's receiver. If the
 * vehicle sheet is hidden, it pads the map and opens the sheet for this vehicle. Otherwise it
 * rebinds the sheet with new handlers, but only when the sheet is tagged with a vehicle of the
 * same id. In every case it then checks the reservation, cancelling an expired one or warning
 * about one that expires soon.
 */
package app.map

import android.view.View
import com.miroza.android.map.MapFragment
import com.miroza.android.map.VehicleDeselectionHandler
import com.miroza.android.map.VehicleHighlightHandler
import com.miroza.android.map.VehicleMapPositionHandler
import com.miroza.android.map.VehicleNavigationAction
import com.miroza.android.map.VehicleSelectionHandler
import com.miroza.android.map.VehicleZoomHandler
import com.miroza.android.map.model.Vehicle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.math.roundToInt

class VehicleSheetCallback(arity: Int, receiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Vehicle, Any?> {
    override fun invoke(vehicle: Vehicle) {
        val fragment = this.receiver as MapFragment

        // A hidden sheet is opened for the vehicle; a visible one is only refreshed
        var sheetOpened = false
        // If get() returns null, neither sheet branch does anything and only the reservation
        // checks below run.
        fragment.vehicleBottomSheet.get()?.run {
            val bottomSheetBehavior = BottomSheetBehavior.from<View>(this)
            if (BottomSheetBehavior.STATE_HIDDEN == bottomSheetBehavior.state) {
                // The padding is given in dp and converted to pixels. At density 2.0, left 48
                // becomes 96 px and top 160 becomes 320 px.
                fragment.mapDisplay.setPadding(left = (48 * fragment.requireContext().resources.displayMetrics.density).roundToInt(),
                    top = (160 * fragment.requireContext().resources.displayMetrics.density).roundToInt())
                fragment.showVehicleSheet(vehicle)
                sheetOpened = true
            }
        }

        if (!sheetOpened) {
            fragment.vehicleBottomSheet.get()?.apply {
                // New handler objects are created on every refresh and passed to bindVehicle in
                // exactly this order.
                val infoWindow = VehicleNavigationAction(fragment)
                val whatIf = VehicleSelectionHandler(fragment)
                val onVehicleReportListener = VehicleDeselectionHandler(fragment)
                val onVehicleCancelReservationListener = VehicleHighlightHandler(fragment)
                val trackVehicleListener = VehicleZoomHandler(fragment)
                val showVehicle = VehicleMapPositionHandler(fragment)
                val taggedVehicle = this.tag as? Vehicle
                // Rebinding only when the ids match stops an update for another vehicle from
                // overwriting the sheet that is currently shown.
                if (taggedVehicle != null && taggedVehicle.id == vehicle.id) {
                    bindVehicle(vehicle, infoWindow, whatIf, onVehicleReportListener, onVehicleCancelReservationListener, trackVehicleListener, showVehicle)
                }
            }
        }

        // An expired reservation takes priority, so the expiring-soon notification never appears
        // for an expired one.
        if (vehicle.isReservationExpired) {
            fragment.cancelReservation(vehicle)
        } else if (vehicle.isReservationExpiringSoon) {
            fragment.showReservationExpiringNotification(fragment.context)
        }
    }
}
