package app.subscriptions.ui

import network.fetch.NetworkViewModel
import com.miroza.android.subscriptions.model.UserSubscriptionPayment

/**
 * Holds the fetched payment list.
 */
class SubscriptionPaymentsProvider : NetworkViewModel<List<UserSubscriptionPayment>>()
