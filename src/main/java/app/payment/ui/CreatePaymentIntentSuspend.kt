package app.payment.ui

import kotlinx.coroutines.CoroutineScope

class CreatePaymentIntentSuspend(
    private val viewModel: PaymentIntentViewModel,
    private val tripId: Int
) : suspend (CoroutineScope) -> Unit
{
    // Runs the payment intent creation through the view model's fetcher under the "PAYMENT_INTENT"
    // key, and keeps the intent created.
    override suspend fun invoke(scope: CoroutineScope) {
        val fetcher = viewModel.paymentIntentFetcher
        fetcher.fetch("PAYMENT_INTENT", PaymentIntentCreateSuspend(fetcher, tripId)).dataBody()?.let {
            viewModel.paymentIntent.value = it
        }
    }
}
