/*
 * Runs VerifyPaymentIntentAction for intentId through the view model's intentRepository fetcher
 * under the key PAYMENT_INTENT.
 */
package app.payment.ui

class VerifyPaymentIntentJob(
    private val viewModel: PaymentIntentViewModel,
    private val intentId: Int,
) {

    suspend fun run() {
        viewModel.intentRepository.fetch(
            "PAYMENT_INTENT",
            VerifyPaymentIntentAction(viewModel.intentRepository, intentId)::invoke,
        )
    }
}
