/*
 * Builds the Stripe PaymentSheet configuration from a context, an optional customer with its
 * ephemeral key, and the delayed-methods flag.
 */
package app.payment.config

import android.content.Context
import com.miroza.android.R
import com.stripe.android.paymentsheet.PaymentSheet

/**
 * The PaymentSheet configuration the app presents its sheets with: the app's name as merchant and
 * the Stripe customer, when both the customer and its ephemeral key are known.
 */
object PaymentSheetConfigFactory {

    @JvmStatic
    fun create(
        context: Context,
        customer: String?,
        ephemeralKey: String?,
        allowsDelayedPaymentMethods: Boolean
    ): PaymentSheet.Configuration {
        // The merchant name shown on the sheet is read from the app_name string resource of this
        // context.
        val builder = PaymentSheet.Configuration.Builder(context.getString(R.string.app_name))
            .allowsDelayedPaymentMethods(allowsDelayedPaymentMethods)
        // A customer without a key, or a key without a customer, is ignored. The sheet is then
        // built with no customer at all.
        if (customer != null && ephemeralKey != null) {
            builder.customer(PaymentSheet.CustomerConfiguration(customer, ephemeralKey))
        }
        return builder.build()
    }
}
