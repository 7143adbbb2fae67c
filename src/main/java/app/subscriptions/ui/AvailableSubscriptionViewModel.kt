package app.subscriptions.ui

import app.payment.ui.FetchViewModel
import com.miroza.android.subscriptions.model.Subscription

/**
 * Network view model holding the subscription offered for a location.
 */
class AvailableSubscriptionViewModel() : FetchViewModel<Subscription>() {

    /** The subscription offered where the rider is, once fetched. */
    val subscription
        get() = fetched
}
