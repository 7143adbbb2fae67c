package app.subscriptions.ui

import com.miroza.android.subscriptions.model.UserSubscription
import network.fetch.NetworkViewModel

/**
 * Network view model for the result of a cancel request.
 */
class CancelSubscriptionViewModel : NetworkViewModel<UserSubscription>()
