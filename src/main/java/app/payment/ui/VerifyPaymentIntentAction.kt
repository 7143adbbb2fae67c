/*
 * Verifies a trip's payment intent by wrapping the integer trip id in TripId for the fetcher-built
 * API service.
 */
package app.payment.ui

import com.miroza.android.payment.model.TripId
import app.payment.api.PaymentIntentApi

internal class VerifyPaymentIntentAction(
    private val fetcher: VerifyPaymentIntentApiFetcher,
    private val tripId: Int
) {
    suspend operator fun invoke() = fetcher.createService(PaymentIntentApi::class.java).verifyPaymentIntent(TripId(tripId))
}
