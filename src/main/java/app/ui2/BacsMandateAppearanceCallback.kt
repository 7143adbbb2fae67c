/*
 * Callback taking Bacs mandate data together with a PaymentSheet appearance.
 */
package app.ui2

import com.stripe.android.paymentsheet.PaymentSheet

interface BacsMandateAppearanceCallback {
    fun apply(data: BacsMandateData, appearance: PaymentSheet.Appearance)
}
