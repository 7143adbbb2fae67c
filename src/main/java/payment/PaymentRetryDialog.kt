/*
 * The positive button looks up the listener when it is clicked, not when the dialog is created, so
 * it finds fragments added in between. Both buttons close the dialog; if no Listener is found,
 * retry only closes it.
 */
package payment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.resources.StringResourceIds
import app.resources.StyleIds

/**
 * Tells the rider that the trip could not be paid and offers to try the payment again. The retry
 * goes to the [Listener] that showed the dialog: its parent fragment, or a fragment beside it.
 */
class PaymentRetryDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext(), StyleIds.AlertDialogCustom)
            .setTitle(StringResourceIds.payment_retry_title)
            .setMessage(StringResourceIds.payment_retry_error)
            .setPositiveButton(StringResourceIds.all_retry_action) { _, _ -> listener()?.onRetry() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    /**
     * The parent wins over sibling fragments; among the siblings, the first Listener in the
     * manager's list is used.
     */
    private fun listener(): Listener? =
        parentFragment as? Listener ?: parentFragmentManager.fragments.filterIsInstance<Listener>().firstOrNull()

    interface Listener {
        fun onRetry()
    }
}
