/*
 * Creates a payment intent for one trip. When invoked, it builds PaymentIntentApi from the
 * fetcher's createService and sends the trip id wrapped in TripId. CreatePaymentIntentSuspend runs
 * it through the fetcher.
 */
package app.payment.ui

import app.payment.api.PaymentIntentApi
import app.payment.fetch.PaymentIntentApiFetcher
import com.miroza.android.network.model.APIBody
import com.miroza.android.payment.model.StripePaymentIntent
import com.miroza.android.payment.model.TripId
import retrofit2.Response

class PaymentIntentCreateSuspend(
    private val fetcher: PaymentIntentApiFetcher,
    private val tripId: Int
) : suspend () -> Response<APIBody<StripePaymentIntent>>
{
    override suspend operator fun invoke(): Response<APIBody<StripePaymentIntent>> =
        fetcher.createService(PaymentIntentApi::class.java).createIntent(TripId(tripId))
}
