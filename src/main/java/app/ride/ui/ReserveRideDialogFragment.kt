/*
 * Asks the user to confirm reserving a vehicle whose id comes from the "argVehicleId" argument,
 * and reports the answer only to a parent fragment that implements ReserveListener. Every close,
 * including the one after the reserve button, runs onDismiss, so the parent sees onCancelled even
 * right after onConfirmed.
 */
package app.ride.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.resources.DrawableRes
import app.resources.StringResourceIds
import app.resources.StyleIds

class ReserveRideDialogFragment : DialogFragment() {

    var vehicleId = -1

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = true
        // Throws when the fragment is not attached, because the builder needs the activity as its
        // context.
        val host = activity ?: throw IllegalStateException("Activity cannot be null")
        val builder = AlertDialog.Builder(host, StyleIds.AlertDialogCustom)
        builder.setCancelable(true)
        builder.setIcon(DrawableRes.ic_reserve_pink_24dp)
        builder.setTitle(StringResourceIds.ride_reserve_vehicle_title)
        builder.setMessage(StringResourceIds.ride_reserve_vehicle_message)
        builder.setPositiveButton(StringResourceIds.vehicle_reserve_action) { _, _ ->
            (parentFragment as? ReserveListener)?.onConfirmed(vehicleId)
        }
        // No-op handler; the button still closes the dialog, and that close goes through
        // onDismiss.
        builder.setNegativeButton(StringResourceIds.all_cancel_action) { _, _ ->
        }
        val dialog = builder.create()
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key leaves -1, which onConfirmed receives as it is.
        vehicleId = arguments?.getInt("argVehicleId") ?: -1
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        (parentFragment as? ReserveListener)?.onCancelled()
    }

    /**
     * Looked up through parentFragment only, so a dialog shown straight from an activity reports
     * nothing.
     */
    interface ReserveListener {
        fun onConfirmed(vehicleId: Int)
        fun onCancelled()
    }


}
