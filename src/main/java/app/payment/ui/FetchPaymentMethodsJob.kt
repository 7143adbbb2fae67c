/*
 * Asks the given fetcher for a PaymentMethodsService and returns the raw Retrofit response of its
 * suspending getPaymentMethods call.
 */
package app.payment.ui

import app.payment.api.PaymentMethodsService
import com.miroza.android.network.model.APIBody
import com.miroza.android.payment.model.PaymentMethod
import retrofit2.Response

class FetchPaymentMethodsJob(
    private val fetcher: PaymentMethodsFetcher,
) {

    suspend fun run(): Response<APIBody<List<PaymentMethod>>> {
        return fetcher.createService(PaymentMethodsService::class.java).getPaymentMethods()
    }
}
