/*
 * Shows a non-cancelable alert saying a voucher was added. onCreate reads the value, type and
 * expiry date from the fragment arguments, and onCreateDialog, which runs after it, puts them into
 * the message, using fallback text for any missing one.
 */
package app.payment.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.resources.StringResourceIds
import app.resources.StyleIds

class VoucherAddedDialogFragment : DialogFragment() {
    var voucherValue: String? = null
        private set
    var voucherType: String? = null
        private set
    var voucherExpiryDate: String? = null
        private set

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        // Both the fragment and the builder are non-cancelable, so only the OK button dismisses
        // the dialog; its empty listener just lets the dialog close.
        val context = activity ?: throw IllegalStateException("Activity cannot be null")


        val builder = AlertDialog.Builder(context, StyleIds.AlertDialogCustom).apply {
            setCancelable(false)
            setTitle(StringResourceIds.payment_voucher_added_title)

            setMessage(getString(
                StringResourceIds.payment_voucher_added_message,
                voucherValue ?: "some", voucherType ?: "things", voucherExpiryDate ?: getString(StringResourceIds.all_soon_fallback)
            ))

            setPositiveButton(StringResourceIds.all_ok_action) { _, _ -> }
        }

        return builder.create()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        voucherValue = arguments?.getString("voucher_value")
        voucherType = arguments?.getString("voucher_type")
        voucherExpiryDate = arguments?.getString("voucher_expiry_date")
    }

}
