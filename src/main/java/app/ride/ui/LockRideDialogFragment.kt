package app.ride.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.i_2
import app.resources.DrawableRes
import app.resources.StringResourceIds
import app.resources.StyleIds

class LockRideDialogFragment : i_2() {

    var tripId = -1

    /**
     * Builds a cancelable confirmation dialog that reports the confirmed trip id to a host
     * implementing LockListener.
     */
    override fun T0(): Dialog {
        W0(true)
        val host = R() ?: throw IllegalStateException("Activity cannot be null")
        val builder = AlertDialog.Builder(host, StyleIds.AlertDialogCustom)
        builder.a.l = true
        builder.a.c = DrawableRes.ic_lock_pink_24dp
        builder.e(StringResourceIds.ride_locking_vehicle_title)
        builder.b(StringResourceIds.ride_locking_vehicle_message)
        // A host that does not implement LockListener silently ignores the confirmation.
        builder.d(StringResourceIds.map_lock_description) { _, _ -> (I_3 as? LockListener)?.onConfirmed2(tripId) }
        builder.c(StringResourceIds.all_cancel_action) { _, _ -> }
        val dialog = builder.a()
        return dialog
    }

    override fun n0(savedInstanceState: Bundle?) {
        super.n0(savedInstanceState)
        // Without the "argTripId" argument the id stays -1.
        tripId = f?.getInt("argTripId") ?: -1
    }

    /**
     * Runs on every dismissal, including after confirming, so the listener can receive onCancelled
     * after onConfirmed2.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        (I_3 as? LockListener)?.onCancelled()
    }

    interface LockListener {
        fun onConfirmed2(tripId: Int)
        fun onCancelled()
    }
}
