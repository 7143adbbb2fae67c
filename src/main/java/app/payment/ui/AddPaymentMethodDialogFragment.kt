/*
 * Builds a non-cancelable alert dialog prompting the user to add a payment method; its positive
 * button calls onConfirm on the host activity when that activity implements
 * OnPaymentDialogListener.
 */
package app.payment.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.miroza.android.R

class AddPaymentMethodDialogFragment : DialogFragment() {

    interface OnPaymentDialogListener {
        fun onConfirm()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false

        val hostActivity = activity ?: throw IllegalStateException("Activity cannot be null")

        val builder = AlertDialog.Builder(hostActivity, R.style.AlertDialogCustom)

        builder.setCancelable(false)

        builder.setTitle(R.string.payment_add_method_title)

        builder.setIcon(R.drawable.ic_credit_card_black_24dp)

        builder.setMessage(R.string.payment_add_method_message)

        // The safe cast means a host that does not implement the listener gets no callback and no
        // crash.
        builder.setPositiveButton(R.string.payment_add_method_title) { _, _ ->
            (activity as? OnPaymentDialogListener)?.onConfirm()
        }

        return builder.create()
    }
}
