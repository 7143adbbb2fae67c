/*
 * No-argument supplier whose result is chosen by kind. Depending on kind it passes launch args
 * from two payment activities to helpers, reads a phone-number Boolean state, fires a clickable
 * element's handler, returns a lock service's state, checks the payment key for live mode, fetches
 * the 3DS challenge fragment, or reads bank-account args. Any other kind casts target to
 * Application, which throws if target is null or of another type.
 */
package app.ui2

import android.app.Application
import androidx.compose.runtime.MutableState
import app.misc.PhoneNumberHelper
import binding.ChallengeActivityBinding
import com.miroza.android.valralix.BluetoothLeLockService
import com.stripe.android.PaymentConfiguration
import com.stripe.android.customersheet.CustomerSheetActivity
import com.stripe.android.customersheet.CustomerSheetContract
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationActivity
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationContract
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import di.InstanceProvider
import ui.elements.callbacks.ClickableElement

class ActionSuppliers(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when(kind) {
            3 -> {
                val args: CustomerSheetContract.Args? = (target as CustomerSheetActivity).P.value
                // The !! throws NullPointerException when the activity holds no args.
                return com.stripe.android.customersheet.h_2.b_2(args!!)
            }
            2 -> {
                val compose = target as PhoneNumberHelper
                // The state's value must be a Boolean, otherwise the cast throws.
                return (compose.state as MutableState<*>).value as Boolean
            }
            0 -> {
                val args: BacsMandateConfirmationContract.Args =
                    (target as BacsMandateConfirmationActivity).P.value
                return com.stripe.android.paymentsheet.paymentdatacollection.bacs.i_2.b_2(args)
            }
            1 -> {
                val compose = target as ClickableElement
                // A null onClick is skipped, yet Unit is still returned.
                compose.onClick?.invoke()
                return Unit
            }
            4 -> {
                return (target as BluetoothLeLockService).lockState
            }
            5 -> {
                // Case-sensitive prefix check: a key beginning with pk_live gives true, while
                // pk_test or PK_LIVE gives false.
                return ((target as InstanceProvider<*>).get() as PaymentConfiguration).a.startsWith("pk_live", false)
            }
            6 -> {
                // Returns the fragment hosted in the challenge binding's container view.
                return ((target as ChallengeActivity).S.value as ChallengeActivityBinding).fragmentContainer
                    .getFragment<com.stripe.android.stripe3ds2.views.c_2>()
            }
            7 -> {
                return (target as CollectBankAccountContract.Args).g()
            }
            else -> return target as Application
        }
    }
}
