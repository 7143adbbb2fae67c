package app.subscriptions.ui

import network.fetch.NetworkViewModel
import com.miroza.android.subscriptions.model.UserSubscription

/**
 * Holds a single fetched subscription.
 */
class UserSubscriptionProvider : NetworkViewModel<UserSubscription>()
