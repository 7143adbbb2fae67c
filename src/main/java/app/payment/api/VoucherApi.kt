/*
 * Retrofit endpoints for listing the user's active vouchers and redeeming a new code.
 */
package app.payment.api

import com.miroza.android.network.model.APIBody
import com.miroza.android.payment.model.Voucher
import com.miroza.android.payment.model.VoucherCode

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * A code the server rejects comes back as a non-2xx Response to inspect. It is not thrown.
 */
interface VoucherApi {

    /**
     * The user's vouchers that are still active.
     */
    @GET("voucher")
    suspend fun fetchActive(): Response<APIBody<List<Voucher>>>

    /**
     * Adds the voucher with this code to the user's account; the reply is the voucher added.
     */
    @POST("voucher")
    suspend fun postVoucherCode(@Body code: VoucherCode): Response<APIBody<Voucher>>
}
