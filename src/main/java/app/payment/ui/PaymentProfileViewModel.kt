/*
 * Turns the latest payment profile and payment methods results from two fetchers into a messages
 * stream that holds at most one warning. While messages is observed, each new result from either
 * fetcher triggers postPaymentWarning with both current results. A warning whose title is already
 * showing is kept rather than posted again, so repeated results don't emit duplicate events.
 */
package app.payment.ui

import androidx.annotation.StringRes
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import com.miroza.android.R
import app.viewmodel.Event
import com.miroza.android.notification.model.LocalMessage
import com.miroza.android.payment.model.PaymentMethod
import com.miroza.android.payment.model.PaymentProfile
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

class PaymentProfileViewModel(
    val profileFetcher: PaymentProfileFetcher,
    val methodsFetcher: PaymentMethodsFetcher,
) : ServiceViewModel(profileFetcher, methodsFetcher) {

    constructor() : this(PaymentProfileFetcher(), PaymentMethodsFetcher())

    /**
     * Null means no warning; the posting methods compare its title to avoid reposting.
     */
    val messages = MediatorLiveData<Event<LocalMessage>?>()

    init {

        // Methods are read from the other fetcher's current value, so a result that arrives first
        // finds the other one missing and clears the warning.
        messages.addSource(profileFetcher.resultLiveData) { result ->
            postPaymentWarning(result?.peek()?.second as PaymentProfile?, methods(methodsFetcher.resultLiveData.value))
        }
        messages.addSource(methodsFetcher.resultLiveData) { result ->
            // Combine with the current payment profile
            postPaymentWarning(profileFetcher.resultLiveData.value?.peek()?.second as PaymentProfile?, methods(result))
        }

    }

    /**
     * Posts at most one warning: no methods first, then no usable default method, then an expiring
     * default card; otherwise clears with null.
     */
    fun postPaymentWarning(
        profile: PaymentProfile?,
        methods: List<PaymentMethod>?
    ) {

        if (methods == null || profile == null) {
            // No profile or methods data
            messages.value = null
            return
        }

        if (methods.isEmpty()) {
            // Check if message already posted
            if (messages.value?.content?.titleResId == R.string.payment_no_methods_header) return
            val message = LocalMessage().apply {
                titleResId = R.string.payment_no_methods_header
                messageResId = R.string.payment_no_methods_prompt
                primaryAction = "updatePayment"
                primaryActionTextResId = R.string.payment_action_manage_payment
                secondaryAction = "remindMeLater"
                secondaryActionTextResId = R.string.remind_me_later_action
                analyticsEvent = AnalyticsEvent.PAYMENT_NO_METHOD
            }

            messages.value = Event(message)
            return
        }

        val defaultMethod = methods.find { method ->
            method.id == profile.defaultMethod
        }

        // A null default id and an id that no listed method has both lead to the same
        // no-selected-method prompt.
        if (profile.defaultMethod == null || defaultMethod == null) {
            postSelectionMessage(R.string.payment_no_selected_method_prompt)
            return
        }

        // Expiry is stored as month followed by the four-digit year
        val expiryMonth = defaultMethod.expiry.take(2)
        val expiryYear = defaultMethod.expiry.takeLast(4)

        // French short date is dd/MM/yyyy; keep the MM/yyyy part
        val now = DateFormat.getDateInstance(DateFormat.SHORT, Locale.FRANCE).format(Date())
        // substringAfter drops the day, so take(2) gives the month and takeLast(4) gives the year.
        val nowMonth = now.substringAfter("/").take(2)
        val nowYear = now.substringAfter("/").takeLast(4)

        // Strings compare lexicographically, which matches numeric order only while months have
        // two digits and years have four. Unit means warn and null means clear; e.g. in the same
        // year, expiry month 05 against current month 05 warns, and 06 against 05 clears.
        when {
            expiryYear > nowYear -> null
            expiryYear == nowYear -> if (expiryMonth <= nowMonth) Unit else null
            else -> Unit
        }?.also {
            // Payment method expires this month or has expired. Notify user on expiration
            val message = when {
                // An expiring-card warning that is already showing is left as is rather than
                // replaced with a new event.
                messages.value?.content?.titleResId == R.string.payment_expiring_method_header -> null
                else -> LocalMessage().apply {
                    titleResId = R.string.payment_expiring_method_header
                    messageResId = R.string.payment_expiring_method_prompt
                    messageArgs = arrayOf(defaultMethod.brand, defaultMethod.last4)
                    primaryAction = "updatePayment"
                    primaryActionTextResId = R.string.payment_action_manage_payment
                    secondaryAction = "remindMeLater"
                    secondaryActionTextResId = R.string.remind_me_later_action
                    analyticsEvent = AnalyticsEvent.EXPIRING_CARD
                }
            }
            message?.also { localMessage ->
                messages.value = Event(localMessage)
            }
        } ?: run {
            // Reached only when the when gives null, so a card that is still valid clears any
            // earlier warning.
            messages.value = null
        }

    }

    /** Loads the payment profile and methods again. */
    fun retry() {
        // Passes no activity, so the job skips the shared-preferences next-check gate and requests
        // both resources.
        viewModelScope.launch { LoadPaymentProfileJob(null, this@PaymentProfileViewModel).run() }
    }

    /**
     * The element type is erased at run time, so this cast checks only that the payload is a List;
     * the annotation silences that warning.
     */
    @Suppress("UNCHECKED_CAST")
    private fun methods(result: Event<Pair<String, Any?>>?) = result?.peek()?.second as List<PaymentMethod>?

    fun postSelectionMessage(@StringRes messageResId: Int) {

        // Check if message already posted
        if (messages.value?.content?.titleResId == R.string.payment_no_selected_method_header) return

        val message = LocalMessage().apply {
            titleResId = R.string.payment_no_selected_method_header
            this.messageResId = messageResId
            primaryAction = "updatePayment"
            primaryActionTextResId = R.string.payment_action_manage_payment
            secondaryAction = "remindMeLater"
            secondaryActionTextResId = R.string.remind_me_later_action
            analyticsEvent = AnalyticsEvent.PAYMENT_NO_SELECTED_METHOD
        }

        messages.value = Event(message)
    }
}
