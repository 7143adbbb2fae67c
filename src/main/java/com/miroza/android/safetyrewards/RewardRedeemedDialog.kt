/*
 * Shows a dismissible alert telling the user a reward was redeemed, and names the reward in its
 * message. onCreate reads the label from the fragment arguments, and the fragment lifecycle runs
 * onCreate before onCreateDialog builds the dialog. Pressing OK and cancelling both call
 * onCancelled on the parent fragment when it implements CancelListener. With no such parent,
 * neither does anything.
 */
package com.miroza.android.safetyrewards

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.miroza.android.R

class RewardRedeemedDialog : DialogFragment() {

    /**
     * Implement this interface in your parent fragment to receive a callback when the
     * user cancels the dialog.
     */
    interface CancelListener {
        fun onCancelled()
    }

    /**
     * Label to display for the reward that was redeemed
     */
    private lateinit var rewardLabel: String

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws IllegalStateException when the fragment is not attached, because the builder
        // needs a context.
        val activity = activity ?: error("Activity cannot be null")

        val message = getString(R.string.rewards_redeemed_message, rewardLabel)

        return AlertDialog.Builder(activity, R.style.AlertDialogCustom)
            .setTitle(R.string.rewards_redeemed_title)
            .setIcon(R.drawable.ic_reward_pink_24dp)
            .setMessage(message)
            .setPositiveButton(R.string.all_ok_action) { _, _ ->
                (parentFragment as? CancelListener)?.onCancelled()
            }
            .setCancelable(true)
            .create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rewardLabel = arguments?.getString("arg_reward_label")
            ?: getString(R.string.rewards_redeemed_wildcard)
    }

    override fun onCancel(dialog: DialogInterface) {
        (parentFragment as? CancelListener)?.onCancelled()
    }
}
