package app.ui.switches

import com.miroza.android.subscriptions.EmailReceiptObserver
import com.miroza.android.subscriptions.FetchingErrorFunction
import com.miroza.android.subscriptions.NetworkStateObserver
import com.miroza.android.subscriptions.OnlineEventObserver
import com.miroza.android.subscriptions.PaymentsListFunction
import com.miroza.android.subscriptions.SubscriptionPaymentsFragment
import app.viewmodel.FetchStatusObserver
import app.viewmodel.NamedCallback
import app.viewmodel.ScopedViewModelProvider
import network.fetch.FetchingManager
import app.subscriptions.ui.SubscriptionPaymentsProvider
import app.subscriptions.ui.UserSubscriptionProvider

/**
 * Callback that picks an action by selector: 3 registers the observers of the subscription
 * payments screen (the other selectors are in InteractorUpdaterLibraryParts.kt, outside the
 * build). The three-argument constructor drops its middle value, so flags given at creation never
 * reach invoke.
 */
class InteractorUpdater(
    @JvmField val receiver: Any,
    @JvmField val selector: Int
) : Function2<Any?, Any?, Any> {

    // The middle argument is not stored
    constructor(receiver: Any, flags: Int, selector: Int) : this(receiver, selector)

    /**
     * Arguments are cast by the selected branch without checks, so the wrong types throw
     * ClassCastException. Observer branches return Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (selector) {
            // Both view model fields are assigned before their resources are observed, since each
            // observe call reads the field just set.
            3 -> {
                val provider = p1 as ScopedViewModelProvider
                val fetchingManager = p2 as FetchingManager
                // The receiver must be a SubscriptionPaymentsFragment. The payments list and its
                // fetch status get separate observers; the subscription view model's status goes
                // to the email receipt observer.
                val fragment = receiver as SubscriptionPaymentsFragment

                // State observer
                fetchingManager.online.observe(fragment.viewLifecycleOwner, OnlineEventObserver(fragment))

                // Network states observer
                fetchingManager.statuses.observe(fragment.viewLifecycleOwner, NetworkStateObserver(fragment))

                // Payment model
                fragment.subscriptionPaymentsViewModel = provider.getViewModel(SubscriptionPaymentsProvider::class.java)

                // Payment list Success observer
                fragment.subscriptionPaymentsViewModel.resource.data.observe(
                    fragment.viewLifecycleOwner,
                    NamedCallback(
                        SubscriptionPaymentsFragment::class.java.name,
                        PaymentsListFunction(
                            1,
                            fragment,
                            SubscriptionPaymentsFragment::class.java,
                            "onPayments",
                            "onPayments(Ljava/util/List;)V",
                            0
                        )
                    )
                )

                // Payment list Fetching observer
                fragment.subscriptionPaymentsViewModel.resource.status.observe(
                    fragment.viewLifecycleOwner,
                    FetchStatusObserver(
                        FetchingErrorFunction(
                            1,
                            fragment,
                            SubscriptionPaymentsFragment::class.java,
                            "onFetchingPayments",
                            "onFetchingPayments(Lcom/miroza/android/network/model/ResourceStatus;)V",
                            0
                        )
                    )
                )

                // User subscription viewModel
                fragment.subscriptionsViewModel = provider.getViewModel(UserSubscriptionProvider::class.java)

                // User subscription status observer
                fragment.subscriptionsViewModel.resource.status.observe(
                    fragment.viewLifecycleOwner,
                    EmailReceiptObserver(fragment)
                )
                return Unit
            }
        }
        return Unit
    }
}
