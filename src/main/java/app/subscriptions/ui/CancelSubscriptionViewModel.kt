package app.subscriptions.ui

import app.payment.ui.FetchViewModel
import com.miroza.android.subscriptions.model.UserSubscription
import subscriptions.api.SubscriptionCancelService

/**
 * Network view model for the result of a cancel request.
 */
class CancelSubscriptionViewModel : FetchViewModel<UserSubscription>() {

    // The cancel screen observes the cancelled subscription and the fetching states under these names.
    val subscription
        get() = fetched

    val networkState
        get() = fetchingStatus

    val online
        get() = network

    fun cancel(subscription: UserSubscription) = fetchIfAllowed("SUBSCRIPTION_CANCEL") {
        getService(SubscriptionCancelService::class.java).cancelSubscription(subscription.id)
    }
}
