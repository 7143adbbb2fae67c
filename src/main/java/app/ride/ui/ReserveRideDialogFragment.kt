package app.ride.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.i_2
import app.resources.DrawableRes
import app.resources.StringResourceIds
import app.resources.StyleIds

class ReserveRideDialogFragment : i_2() {

    var vehicleId = -1

    /**
     * Builds a cancelable confirmation dialog that reports the vehicle id to a host implementing
     * ReserveListener.
     */
    override fun T0(): Dialog {
        W0(true)
        val host = R() ?: throw IllegalStateException("Activity cannot be null")
        val builder = AlertDialog.Builder(host, StyleIds.AlertDialogCustom)
        builder.a.l = true
        builder.a.c = DrawableRes.ic_reserve_pink_24dp
        builder.e(StringResourceIds.ride_reserve_vehicle_title)
        builder.b(StringResourceIds.ride_reserve_vehicle_message)
        builder.d(StringResourceIds.vehicle_reserve_action) { _, _ ->
            (I_3 as? ReserveListener)?.onConfirmed(vehicleId)
        }
        // Cancel has no handler of its own; the listener hears about it only through onDismiss.
        builder.c(StringResourceIds.all_cancel_action) { _, _ ->
        }
        val dialog = builder.a()
        return dialog
    }

    override fun n0(savedInstanceState: Bundle?) {
        super.n0(savedInstanceState)
        // Without the "argVehicleId" argument the id stays -1.
        vehicleId = f?.getInt("argVehicleId") ?: -1
    }

    /**
     * Runs on every dismissal, including after confirming, so onCancelled can follow onConfirmed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        (I_3 as? ReserveListener)?.onCancelled()
    }

    interface ReserveListener {
        fun onConfirmed(vehicleId: Int)
        fun onCancelled()
    }


}
