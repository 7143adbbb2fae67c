/*
 * Exposes the inherited fetched value, a list of the user's subscriptions, under its own property
 * name.
 */
package app.subscriptions.ui

import app.payment.ui.FetchViewModel
import com.miroza.android.subscriptions.model.UserSubscription

class ActiveSubscriptionViewModel : FetchViewModel<List<UserSubscription>>() {

    /** The user's subscriptions, once fetched. */
    val userSubscriptionList
        get() = fetched
}
