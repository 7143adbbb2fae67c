/*
 * Builds a cancelable confirmation alert about resetting data, with a cancel button and an OK
 * button whose clicks go to a DialogClickAdapter given this fragment and the code 1.
 */
package com.miroza.android.settings

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.listeners2.NoOpDialogClickListener
import app.resources.StringResourceIds
import app.resources.StyleIds
import app.ride.ui.DialogClickAdapter

class ResetDataDialogFragment : DialogFragment() {

    interface ResetConfirmedListener {
        fun onResetConfirmed()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws IllegalStateException when the fragment is not attached to an activity, because
        // the dialog builder needs that activity as its context.
        val activity = this.activity ?: throw IllegalStateException("Activity cannot be null")

        return AlertDialog.Builder(activity, StyleIds.AlertDialogCustom).apply {
            setTitle(StringResourceIds.reset_data_title)
            setMessage(StringResourceIds.reset_data_message)
            setNegativeButton(StringResourceIds.all_cancel_action, NoOpDialogClickListener())
            setPositiveButton(StringResourceIds.all_ok_action, DialogClickAdapter(this@ResetDataDialogFragment, 1))
            setCancelable(true)
        }.create()
    }

}
