/*
 * Retrofit service that POSTs a PromoCode body to voucher/promo and returns the raw Response
 * wrapping the PromoCodeUrl payload.
 */
package promo

import com.miroza.android.network.model.APIBody
import com.miroza.android.promo.model.PromoCode
import com.miroza.android.promo.model.PromoCodeUrl
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface PromoCodeApi {
    @POST("voucher/promo")
    suspend fun redeemPromoCode(
        @Body promoCode: PromoCode
    ): Response<APIBody<PromoCodeUrl>>
}
