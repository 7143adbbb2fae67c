/*
 * Asks the user to confirm locking the vehicle of a trip whose id comes from the "argTripId"
 * argument, and reports to the parent fragment only if it implements LockListener. Each button
 * closes the dialog, so onDismiss runs after onConfirmed2 as well, and the parent then receives
 * onCancelled following a confirmation.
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

class LockRideDialogFragment : DialogFragment() {

    var tripId = -1

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back press closes the dialog, which also ends in onDismiss and onCancelled.
        isCancelable = true
        val host = activity ?: throw IllegalStateException("Activity cannot be null")
        val builder = AlertDialog.Builder(host, StyleIds.AlertDialogCustom)
        builder.setCancelable(true)
        builder.setIcon(DrawableRes.ic_lock_pink_24dp)
        builder.setTitle(StringResourceIds.ride_locking_vehicle_title)
        builder.setMessage(StringResourceIds.ride_locking_vehicle_message)
        builder.setPositiveButton(StringResourceIds.map_lock_description) { _, _ -> (parentFragment as? LockListener)?.onConfirmed2(tripId) }
        // Empty handler: the button only closes the dialog, and onDismiss then reports the
        // cancellation.
        builder.setNegativeButton(StringResourceIds.all_cancel_action) { _, _ -> }
        val dialog = builder.create()
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments or key the id is -1, and onConfirmed2 receives that value unchanged.
        tripId = arguments?.getInt("argTripId") ?: -1
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        (parentFragment as? LockListener)?.onCancelled()
    }

    interface LockListener {
        fun onConfirmed2(tripId: Int)
        fun onCancelled()
    }
}
