package app.payment.ui

import app.payment.api.PaymentIntentApi
import app.payment.fetch.PaymentIntentApiFetcher
import com.miroza.android.payment.model.TripId

/**
 * Creates a payment intent for the given trip through the fetcher's own service. The trip id is
 * wrapped as the request body.
 */
class PaymentIntentCreateSuspend(
    private val fetcher: PaymentIntentApiFetcher,
    private val tripId: Int
) : suspend () -> Any?
{
    override suspend operator fun invoke(): Any? =
        fetcher.createService<PaymentIntentApi>().createIntent(TripId(tripId))
}
