/*
 * Registers LiveData observers for one of three fragments, chosen by kind, using the
 * FetchingManager passed as the second argument. Kind 1 wires the ride review screen, kind 0 the
 * ride help screen and kind 2 the subscription screen. Every observer is bound to the fragment's
 * viewLifecycleOwner, so invoke must run only while the fragment's view exists. Each branch
 * subscribes to the manager's network monitor and fetch status, then to the status and result
 * streams of the fragment's own view models. Handlers built from a method name and JVM descriptor
 * route each result to a named method on the fragment.
 */
package app.callbacks

import androidx.lifecycle.map
import app.adapters.CaseDispatchFunction as MappingFunction
import app.viewmodel.ButtonStatusObserver
import app.viewmodel.FetchStatusObserver
import network.fetch.FetchingManager
import app.viewmodel.NamedCallback
import com.miroza.android.report.RideHelpFragment
import com.miroza.android.ride.RideReviewFragment
import com.miroza.android.subscriptions.SubscriptionFragment
import com.miroza.android.tool.ButtonWithProgress

class DispatchingFunction2(val target: Any, val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * No branch reads p1; only p2 and target affect what is registered.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            1 -> {
                val network = p2 as FetchingManager
                val target = target as RideReviewFragment
                // Each observer is bound to the view lifecycle owner, so it is removed with
                // that owner; running this branch again for the same owner adds a second set of
                // observers.
                val owner = target.viewLifecycleOwner
                val onlineObserver = RideReviewFragment.OnlineObserver(target)
                network.networkMonitor.observe(owner, onlineObserver)
                val state = target.viewLifecycleOwner
                val observer = RideReviewFragment.NetworkStateObserver(target)
                network.fetchStatus.observe(state, observer)
                // Result streams are wrapped in NamedCallback, which is given the fragment's class
                // name in some calls and only the callback in others.
                val overviewData = target.rewardsViewModel.fetcher.resultLiveData
                val overviewOwner = target.viewLifecycleOwner
                // The handler carries the fragment, its class, the receiving method's name and its
                // JVM descriptor. The descriptor states the single argument that method takes,
                // here a RewardOverview.
                val rewardOverviewHandler = RideReviewFragment.RewardOverviewHandler(1, target, RideReviewFragment::class.java, "onRewardsOverview", "onRewardsOverview(Lcom/miroza/android/safetyrewards/model/RewardOverview;)V", 0)
                val overviewCallback = NamedCallback(RideReviewFragment::class.java.name, rewardOverviewHandler)
                overviewData.observe(overviewOwner, overviewCallback)
                val overviewStatus = target.rewardsViewModel.fetcher.statusLiveData
                val overviewStatusOwner = target.viewLifecycleOwner
                val resetViewsHandler = RideReviewFragment.ResetViewsHandler(1, target, RideReviewFragment::class.java, "onFetchingOverview", "onFetchingOverview(Lcom/miroza/android/network/model/ResourceStatus;)V", 0)
                // The rewards fetcher's status and result are observed separately: status goes to
                // onFetchingOverview through FetchStatusObserver, and the result goes to
                // onRewardsOverview.
                overviewStatus.observe(overviewStatusOwner, FetchStatusObserver(resetViewsHandler))
                val redeemStatus = target.redeemViewModel.fetcher.statusLiveData
                val redeemStatusOwner = target.viewLifecycleOwner
                // Redeem status and redeem result likewise go to two different fragment methods,
                // onRewardRedeemStatus and onRewardRedeemed.
                val redeemFailureHandler = RideReviewFragment.RedeemFailureHandler(1, target, RideReviewFragment::class.java, "onRewardRedeemStatus", "onRewardRedeemStatus(Lcom/miroza/android/network/model/ResourceStatus;)V", 0)
                redeemStatus.observe(redeemStatusOwner, FetchStatusObserver(redeemFailureHandler))
                val redeemedData = target.redeemViewModel.fetcher.resultLiveData
                val redeemedOwner = target.viewLifecycleOwner
                val rewardRedeemedHandler = RideReviewFragment.RewardRedeemedHandler(1, target, RideReviewFragment::class.java, "onRewardRedeemed", "onRewardRedeemed(Lcom/miroza/android/safetyrewards/model/RewardRedeemed;)V", 0)
                redeemedData.observe(redeemedOwner, NamedCallback(callback = rewardRedeemedHandler))
                // The parking fetcher's status and the receipt scan logs use observer classes
                // built directly on the fragment, not method-named handlers.
                target.parkingViewModel.fetcher.statusLiveData.observe(target.viewLifecycleOwner, RideReviewFragment.SendingEmailObserver(target))
                target.receiptViewModel.scanLogs.observe(target.viewLifecycleOwner, RideReviewFragment.BeaconScanObserver(target))
                return Unit
            }
            0 -> {
                val network = p2 as FetchingManager
                val target = target as RideHelpFragment
                val owner = target.viewLifecycleOwner
                val onlineObserver = RideHelpFragment.OnlineStatusObserver(target)
                network.networkMonitor.observe(owner, onlineObserver)
                // binding can be null, and then the footer button never observes fetch status,
                // although every other observer in this branch is still registered.
                val b = target.binding
                if (b != null) {
                    // The footer is cast to ButtonWithProgress, so a footer of any other type
                    // throws ClassCastException.
                    val footer = b.footer as ButtonWithProgress
                    val messages = emptyArray<String>()
                    val buttonStatusObserver = ButtonStatusObserver(messages, footer)
                    network.fetchStatus.observe(target.viewLifecycleOwner, buttonStatusObserver)
                }
                // Trip support status and trip support result are observed separately, and the
                // result is routed to onFetchedTripSupport.
                target.viewModel.fetcher.statusLiveData.observe(target.viewLifecycleOwner, RideHelpFragment.TripSupportObserver(target))
                val supportData = target.viewModel.fetcher.resultLiveData
                val supportOwner = target.viewLifecycleOwner
                val tripSupportHandler = RideHelpFragment.SupportElementHandler(1, target, RideHelpFragment::class.java, "onFetchedTripSupport", "onFetchedTripSupport(Lcom/miroza/android/report/model/SupportElement;)V", 0)
                val callback = NamedCallback(RideHelpFragment::class.java.name, tripSupportHandler)
                supportData.observe(supportOwner, callback)
                return Unit
            }
            2 -> {
                val network = p2 as FetchingManager
                val target = target as SubscriptionFragment
                val owner = target.viewLifecycleOwner
                val subOnlineStatusObserver = SubscriptionFragment.OnlineStatusObserver(target)
                network.networkMonitor.observe(owner, subOnlineStatusObserver)
                val state = target.viewLifecycleOwner
                val subNetworkStateObserver = SubscriptionFragment.NetworkStateObserver(target)
                network.fetchStatus.observe(state, subNetworkStateObserver)
                // subscriptionViewModel, userSubscriptionViewModel and paymentViewModel are read
                // through .value at each use, while the purchase model comes from
                // getPurchaseViewModel().
                val subscriptionStatus = target.subscriptionViewModel.value.fetcher.statusLiveData
                val subscriptionStatusOwner = target.viewLifecycleOwner
                val loadedHandler = SubscriptionFragment.SubscriptionErrorFunction(1, target, SubscriptionFragment::class.java, "onFetchingSubscriptionStatus", "onFetchingSubscriptionStatus(Lcom/miroza/android/network/model/ResourceStatus;)V", 0)
                subscriptionStatus.observe(subscriptionStatusOwner, FetchStatusObserver(loadedHandler))
                val availableData = target.subscriptionViewModel.value.fetcher.resultLiveData
                val availableOwner = target.viewLifecycleOwner
                val availableHandler = SubscriptionFragment.SubscriptionLoadedFunction(1, target, SubscriptionFragment::class.java, "onAvailableSubscription", "onAvailableSubscription(Lcom/miroza/android/subscriptions/model/Subscription;)V", 0)
                availableData.observe(availableOwner, NamedCallback(SubscriptionFragment::class.java.name, availableHandler))
                val activeStatus = target.userSubscriptionViewModel.value.fetcher.statusLiveData
                val activeStatusOwner = target.viewLifecycleOwner
                val activeErrorHandler = SubscriptionFragment.ActiveSubscriptionErrorFunction(1, target, SubscriptionFragment::class.java, "onFetchingActiveSubscriptions", "onFetchingActiveSubscriptions(Lcom/miroza/android/network/model/ResourceStatus;)V", 0)
                activeStatus.observe(activeStatusOwner, FetchStatusObserver(activeErrorHandler))
                val activeData = target.userSubscriptionViewModel.value.fetcher.resultLiveData
                val activeOwner = target.viewLifecycleOwner
                // The descriptor shows active subscriptions arriving as a List. The same result
                // stream is observed a second time below, through a mapping.
                val activeHandler = SubscriptionFragment.ActiveSubscriptionsFunction(1, target, SubscriptionFragment::class.java, "onActiveSubscriptions", "onActiveSubscriptions(Ljava/util/List;)V", 0)
                activeData.observe(activeOwner, NamedCallback(SubscriptionFragment::class.java.name, activeHandler))
                // androidx map creates a new derived LiveData on each call, and that LiveData
                // follows its source only while it is observed. MappingFunction(4) converts each
                // result before UnpaidSubscriptionObserver sees it, and the unchecked cast lets
                // the observer accept the mapped type.
                val mapped = target.userSubscriptionViewModel.value.fetcher.resultLiveData.map(MappingFunction(4))
                mapped.observe(target.viewLifecycleOwner, SubscriptionFragment.UnpaidSubscriptionObserver(target) as androidx.lifecycle.Observer<Any?>)
                target.getPurchaseViewModel().purchase.statusLiveData.observe(target.viewLifecycleOwner, SubscriptionFragment.PurchasingSubscriptionObserver(target))
                val purchasedData = target.getPurchaseViewModel().purchase.resultLiveData
                val purchasedOwner = target.viewLifecycleOwner
                val purchasedHandler = SubscriptionFragment.PurchasedSubscriptionFunction(1, target, SubscriptionFragment::class.java, "onPurchasedSubscription", "onPurchasedSubscription(Lcom/miroza/android/subscriptions/model/UserSubscription;)V", 0)
                purchasedData.observe(purchasedOwner, NamedCallback(SubscriptionFragment::class.java.name, purchasedHandler))
                // Payment sheet info from the purchase model and from paymentViewModel both reach
                // onPaymentSheetInfo, through two separate handler classes, and each of the two
                // status streams gets its own observer.
                val paymentSheetData = target.getPurchaseViewModel().paymentSheet.resultLiveData
                val paymentSheetOwner = target.viewLifecycleOwner
                val paymentIntentHandler = SubscriptionFragment.PaymentIntentFunction(1, target, SubscriptionFragment::class.java, "onPaymentSheetInfo", "onPaymentSheetInfo(Lcom/miroza/android/payment/model/StripePaymentIntent;)V", 0)
                paymentSheetData.observe(paymentSheetOwner, NamedCallback(callback = paymentIntentHandler))
                target.getPurchaseViewModel().paymentSheet.statusLiveData.observe(target.viewLifecycleOwner, SubscriptionFragment.FetchingPaymentInfoObserver(target))
                val retryData = target.paymentViewModel.value.paymentSheet.resultLiveData
                val retryOwner = target.viewLifecycleOwner
                val paymentIntentRetryHandler = SubscriptionFragment.PaymentIntentRetryFunction(1, target, SubscriptionFragment::class.java, "onPaymentSheetInfo", "onPaymentSheetInfo(Lcom/miroza/android/payment/model/StripePaymentIntent;)V", 0)
                retryData.observe(retryOwner, NamedCallback(callback = paymentIntentRetryHandler))
                target.paymentViewModel.value.paymentSheet.statusLiveData.observe(target.viewLifecycleOwner, SubscriptionFragment.FetchingPaymentInfoObserverAlt(target))
                // The unpaid-subscription status is observed on its own, apart from the mapped
                // unpaid result above.
                target.paymentViewModel.value.unpaidSubscription.statusLiveData.observe(target.viewLifecycleOwner, SubscriptionFragment.UnpaidSubscriptionStatusObserver(target))
                return Unit
            }
        }
        // Only kinds other than 0, 1 and 2 reach this line; they register nothing.
        return null
    }
}
