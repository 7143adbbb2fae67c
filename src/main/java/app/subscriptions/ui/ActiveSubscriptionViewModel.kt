package app.subscriptions.ui

import com.miroza.android.subscriptions.model.UserSubscription
import network.fetch.ApiResourceFetcher
import network.fetch.NetworkViewModel

/**
 * Network view model holding the user's list of active subscriptions.
 */
class ActiveSubscriptionViewModel : NetworkViewModel<List<UserSubscription>>(ApiResourceFetcher())
