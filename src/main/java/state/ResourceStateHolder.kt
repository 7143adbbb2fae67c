/*
 * View model that redeems a promo code and exposes the outcome. applyPromoCode posts the code
 * through PromoCodeApi, sendGetStateAction runs such a request under a key through fetchIfAllowed,
 * and LoadingFlow reads the fetcher's status and result LiveData, whose events come paired with
 * that key.
 */
package state

import androidx.lifecycle.LiveData
import app.viewmodel.Event
import com.miroza.android.network.model.APIBody
import com.miroza.android.promo.model.PromoCode
import com.miroza.android.promo.model.PromoCodeUrl
import network.ErrorEvent
import network.fetch.NetworkViewModel
import promo.PromoCodeApi
import retrofit2.Response

/**
 * Redeems a scanned promo code; the page the server answers with, and the outcome, are in
 * [loadingFlow].
 */
class ResourceStateHolder : NetworkViewModel<PromoCodeUrl>() {

    val loadingFlow = LoadingFlow()

    /**
     * Inner, so both getters reach the outer model's fetcher and getResult on every access instead
     * of holding a copy.
     */
    inner class LoadingFlow {
        /** The outcome of each redemption, by key. */
        val liveData: LiveData<Event<Pair<String, ErrorEvent>>>
            get() = fetcher.statusLiveData

        /** The page each redemption answered with, by key. */
        val resultLiveData: LiveData<Event<Pair<String, PromoCodeUrl>>>
            get() = getResult()
    }

    fun sendGetStateAction(key: String, request: suspend () -> Response<APIBody<PromoCodeUrl>>) = fetchIfAllowed(key, request)

    suspend fun applyPromoCode(promoCode: PromoCode): Response<APIBody<PromoCodeUrl>> =
        getService(PromoCodeApi::class.java).redeemPromoCode(promoCode)
}
