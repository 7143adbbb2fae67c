package app.subscriptions.ui

import network.fetch.NetworkViewModel
import com.miroza.android.subscriptions.model.UserSubscriptionPayment

/**
 * Holds the fetched payment list; constructor argument 0 is passed through to NetworkViewModel.
 */
class SubscriptionPaymentsProvider : NetworkViewModel<List<UserSubscriptionPayment>>(0)
