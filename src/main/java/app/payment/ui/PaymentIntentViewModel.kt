package app.payment.ui

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.payment.fetch.PaymentIntentApiFetcher
import app.viewmodel.Event
import com.miroza.android.payment.model.StripePaymentIntent
import network.ErrorEvent

class PaymentIntentViewModel(
    val paymentIntentFetcher: PaymentIntentApiFetcher,
    val intentRepository: VerifyPaymentIntentApiFetcher,
    ) : ServiceViewModel(paymentIntentFetcher, intentRepository) {

    /**
     * No-argument constructor builds its own intent fetcher and verification fetcher.
     */
    constructor() : this(PaymentIntentApiFetcher(), VerifyPaymentIntentApiFetcher())

    /** The payment intent created for the outstanding trip, once it has arrived. */
    val paymentIntent = MutableLiveData<StripePaymentIntent?>()

    /** Results of creating the payment intent. */
    val paymentSheetInfo
        get() = paymentIntentFetcher.resultLiveData

    /** How verifying the trip's payment went. */
    val tripVerification
        get() = intentRepository.statusLiveData

    /** Failures of creating the payment intent; successful and duplicate fetches are left out. */
    val loadingError = MediatorLiveData<Event<Pair<String, ErrorEvent>>>().apply {
        addSource(paymentIntentFetcher.statusLiveData) { event ->
            if (event.peek().second !in arrayOf(ErrorEvent.FETCHED_AND_STORED_RESOURCE, ErrorEvent.ALREADY_STARTED)) {
                value = event
            }
        }
    }

    suspend fun createPaymentIntent(tripId: Int) = CreatePaymentIntentSuspend(this, tripId).invoke(viewModelScope)

    suspend fun verifyPaymentIntent(tripId: Int) = VerifyPaymentIntentJob(this, tripId).run()
}
