/*
 * Callback for a payment launcher that receives either the confirming Stripe activity with its
 * confirmation, or a cancellation.
 */
package payment

import com.stripe.android.payments.paymentlauncher.PaymentLauncherConfirmationActivity
import confirmation.PaymentConfirmation

interface PaymentConfirmationListener {
    fun onConfirmation(
        activity: PaymentLauncherConfirmationActivity,
        confirmation: PaymentConfirmation
    )

    fun onCancel()
}
