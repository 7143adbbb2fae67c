/*
 * Asks the given fetcher for a PaymentProfileService and returns the raw Retrofit response of its
 * suspending getPaymentProfile call.
 */
package app.payment.ui

import app.payment.api.PaymentProfileService
import com.miroza.android.network.model.APIBody
import com.miroza.android.payment.model.PaymentProfile
import retrofit2.Response

class FetchPaymentProfileJob(
    private val fetcher: PaymentProfileFetcher,
) {

    suspend fun run(): Response<APIBody<PaymentProfile>> {
        return fetcher.createService(PaymentProfileService::class.java).getPaymentProfile()
    }
}
