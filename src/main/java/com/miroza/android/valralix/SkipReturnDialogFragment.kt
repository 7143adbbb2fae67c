/*
 * Confirms skipping a helmet return and reports the answer to the screen that implements
 * SkipReturnListener.
 */
package com.miroza.android.valralix

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.miroza.android.R

/**
 * Asks whether the helmet of the current trip is to be skipped (reported as not returned) on the
 * helmet return screens. Skip goes to [SkipReturnListener.onReport], anything else to onDismiss.
 */
class SkipReturnDialogFragment : DialogFragment() {

    interface SkipReturnListener {
        fun onReport()
        fun onDismiss()
    }

    /**
     * Parent fragment first, then the primary navigation fragment. With neither, the buttons only
     * close the dialog.
     */
    private val listener: SkipReturnListener?
        get() = parentFragment as? SkipReturnListener
            ?: parentFragmentManager.primaryNavigationFragment as? SkipReturnListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireActivity(), R.style.AlertDialogCustom)
            .setTitle(R.string.helmet_lock_skip_return_title)
            .setMessage(R.string.helmet_lock_skip_return_prompt)
            .setPositiveButton(R.string.all_skip_action) { _, _ -> listener?.onReport() }
            .setNegativeButton(R.string.all_cancel_action) { _, _ -> listener?.onDismiss() }
            .create()
    }

    /**
     * Needed because back or an outside touch fires no button handler.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onDismiss()
    }
}
