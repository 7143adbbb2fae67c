/*
 * Builds the cancelable logout confirmation dialog from the hosting activity, using the custom
 * alert style. Cancel and OK each get their own click listener, and OK's is built from this
 * fragment. LogoutListener is the callback a confirming screen implements; SettingsFragment does
 * so.
 */
package com.miroza.android.settings

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.miroza.android.R
import app.listeners2.NoOpDialogClickListener as LogoutCancelListener
import app.ride.ui.DialogClickAdapter as LogoutConfirmListener

class LogoutDialogFragment : DialogFragment() {

    interface LogoutListener {
        fun logout()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog needs an activity context, so calling this while detached throws
        // IllegalStateException instead of returning a dialog.
        return activity?.let {
            val builder = AlertDialog.Builder(it, R.style.AlertDialogCustom)
            builder.setTitle(R.string.settings_log_out_action)
            builder.setMessage(R.string.settings_log_out_message)
            builder.setNegativeButton(R.string.all_cancel_action, LogoutCancelListener())
            builder.setPositiveButton(R.string.all_ok_action, LogoutConfirmListener(this, 2))
            builder.setCancelable(true)

            // Create the AlertDialog object and return it
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }

}
