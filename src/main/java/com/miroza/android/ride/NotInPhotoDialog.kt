/*
 * Builds a cancellable alert with an icon, a title, a message, a report button and a
 * take-another-photo button. The title and message ids come from fragment arguments when those
 * keys are present, otherwise from fields a caller may set before onCreate, otherwise from
 * defaults. Cancelling notifies a parent fragment that implements Listener.
 */
package com.miroza.android.ride

import rideui.ReportListener
import rideui.TakePhotoListener
import app.resources.DrawableRes
import app.resources.StringResourceIds
import app.resources.StyleIds
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class NotInPhotoDialog : DialogFragment() {

    /**
     * A caller may set these before the dialog is created; arguments with the matching keys
     * override them.
     */
    var titleResId: Int? = null
    var messageResId: Int? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = activity ?: throw IllegalStateException("Activity cannot be null")

        // The fallbacks only apply while the fields are null; onCreate sets them only from
        // argument keys that are present.
        val titleResId = this.titleResId
            ?: StringResourceIds.ride_end_not_in_photo_title

        val msgResId = this.messageResId
            ?: StringResourceIds.ride_end_not_in_photo_message

        return AlertDialog.Builder(context, StyleIds.AlertDialogCustom).apply {
            this.setIcon(DrawableRes.ic_bike_scooter_24dp)
            this.setTitle(titleResId)
            this.setMessage(msgResId)
            this.setNegativeButton(StringResourceIds.ride_report_action, ReportListener(this@NotInPhotoDialog, 1))
            this.setPositiveButton(StringResourceIds.all_take_another_photo_action, TakePhotoListener(this@NotInPhotoDialog, 1))
            this.setCancelable(true)
        }.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These read from the arguments when the keys are present and otherwise keep any values
        // assigned to the fields before onCreate.
        this.titleResId = arguments?.takeIf { it.containsKey("arg_error_title") }?.getInt("arg_error_title") ?: this.titleResId
        this.messageResId = arguments?.takeIf { it.containsKey("arg_error_message") }?.getInt("arg_error_message") ?: this.messageResId
    }

    /**
     * Only a parent fragment that implements Listener is told; with any other parent the cancel
     * goes unreported.
     */
    override fun onCancel(dialog: DialogInterface) {
        (this.parentFragment as? Listener)?.onDismissed()
    }

    interface Listener {
        fun onRetryPhoto()
        fun onSkipPhoto()
        /**
         * Has an empty default body, so implementers need only handle retry and skip.
         */
        fun onDismissed() {}
    }
}
