package app.subscriptions.ui

import com.miroza.android.subscriptions.model.Subscription
import network.fetch.NetworkViewModel

/**
 * Network view model holding the subscription offered for a location.
 */
class AvailableSubscriptionViewModel() : NetworkViewModel<Subscription>()
