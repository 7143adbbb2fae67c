/*
 * Shows a helmet connection error with retry and cancel buttons. The choice goes to the screen
 * implementing ConnectionErrorListener, which is looked up each time it is needed.
 */
package com.miroza.android.valralix

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.miroza.android.R

/**
 * Connection error of the helmet screens: "arg_error_title" and "arg_error_message" (defaults when
 * null). Retry and cancel go to the screen that showed it, through [ConnectionErrorListener].
 */
class ConnectionErrorDialogFragment : DialogFragment() {

    interface ConnectionErrorListener {
        fun onCancel()
        fun onRetry()
    }

    // Shown from a navigation destination through its parent manager, or from a parent fragment.
    private val listener: ConnectionErrorListener?
        get() = parentFragment as? ConnectionErrorListener
            ?: parentFragmentManager.primaryNavigationFragment as? ConnectionErrorListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Each argument falls back to its own default, so a title can be given without a message.
        val title = arguments?.getString("arg_error_title")
            ?: getString(R.string.helmet_lock_connection_error_title)
        val message = arguments?.getString("arg_error_message")
            ?: getString(R.string.helmet_lock_connection_error_message)
        return AlertDialog.Builder(requireActivity(), R.style.AlertDialogCustom)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.all_retry_action) { _, _ -> listener?.onRetry() }
            .setNegativeButton(R.string.all_cancel_action) { _, _ -> listener?.onCancel() }
            .create()
    }

    /**
     * Back or a touch outside cancels without any button. That also reaches the listener's
     * onCancel, so both ways out look the same to the screen.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancel()
    }
}
