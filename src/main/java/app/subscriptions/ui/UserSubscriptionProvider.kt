package app.subscriptions.ui

import network.fetch.NetworkViewModel
import com.miroza.android.subscriptions.model.UserSubscription

/**
 * Holds a single fetched subscription; the constructor argument 0 is passed through to
 * NetworkViewModel.
 */
class UserSubscriptionProvider : NetworkViewModel<UserSubscription>(0)
