/*
 * Shows the points earned for a completed objective in an alert dialog and reports its dismissal
 * to the parent fragment. onCreate reads the points from the ARG_REWARD_POINTS argument before
 * onCreateDialog builds the message. Both the OK button and cancelling call the parent's
 * DismissListener when the parent implements it.
 */
package com.miroza.android.safetyrewards

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.resources.StringResourceIds
import app.resources.StyleIds

class RewardPointsDialogFragment : DialogFragment() {

    /**
     * Becomes 0 when there are no arguments, and Bundle.getInt also returns 0 when the key is
     * absent.
     */
    private var points: Int? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalStateException("Activity cannot be null")
        // The points are passed as text to the format string; for example, 25 is formatted as
        // "25".
        val message = getString(StringResourceIds.rewards_objective_completed_message, points.toString())
        val title: Int = StringResourceIds.rewards_objective_completed_title
        val builder = AlertDialog.Builder(activity, StyleIds.AlertDialogCustom)

        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(StringResourceIds.all_ok_action) { _, _ ->
            (parentFragment as? DismissListener)?.onDismissed()
        }
        // Back or an outside touch cancels the dialog, which reaches onCancel and so notifies the
        // parent as well.
        builder.setCancelable(true)

        return builder.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        points = if (arguments != null) {
            requireArguments().getInt(ARG_REWARD_POINTS)
        } else {
            0
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        val listener = parentFragment as? DismissListener
        listener?.onDismissed()
    }

    interface DismissListener {
        fun onDismissed()
    }

    companion object {
        const val ARG_REWARD_POINTS = "arg_reward_points"
    }
}
