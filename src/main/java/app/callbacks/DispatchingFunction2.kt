package app.callbacks

import androidx.lifecycle.k0_2
import app.mappers.MappingFunction
import app.viewmodel.ButtonStatusObserver
import app.viewmodel.FetchStatusObserver
import network.fetch.FetchingManager
import app.viewmodel.NamedCallback
import com.miroza.android.report.RideHelpFragment
import com.miroza.android.ride.RideReviewFragment
import com.miroza.android.subscriptions.SubscriptionFragment
import com.miroza.android.tool.ButtonWithProgress
import com.stripe.android.model.PaymentMethod

/**
 * Two-argument counterpart of DispatchingFunction1: kind selects a branch, and target and
 * arguments are cast to what that branch expects.
 */
class DispatchingFunction2(val target: Any, val kind: Int) : Function2<Any?, Any?, Any?> {
    // This overload always selects the form-content branch; the second argument is ignored.
    constructor(target: com.stripe.android.paymentelement.embedded.form.i_2.a_2, unusedKind: Int) : this(target, 4)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            3 -> {
                val paymentMethods = p1 as List<*>
                val s = p2 as String?
                return paymentMethods.map { item ->
                    val target = target as Qd.f_2
                    // Maps every payment method with the same d, b and string s; a
                    // non-PaymentMethod element throws.
                    Qd.n0_2.a(item as PaymentMethod, target.d, target.b, s)
                }
            }
            1 -> {
                // In the observer-wiring branches only p2 is read, and it must be a
                // FetchingManager.
                val network = p2 as FetchingManager
                val target = target as RideReviewFragment
                // Each observer is bound to the lifecycle owner from a0, so it is removed with
                // that owner; running this branch again for the same owner adds a second set of
                // observers.
                val owner = target.a0()
                val onlineObserver = RideReviewFragment.OnlineObserver(target)
                network.networkMonitor.f(owner, onlineObserver)
                val state = target.a0()
                val observer = RideReviewFragment.NetworkStateObserver(target)
                network.fetchStatus.f(state, observer)
                val overviewData = target.rewardsViewModel.value.resource.data
                val overviewOwner = target.a0()
                // The name and JVM signature strings identify the bound method for the reference;
                // they must match the handler method's real name and signature.
                val rewardOverviewHandler = RideReviewFragment.RewardOverviewHandler(1, target, RideReviewFragment::class.java, "onRewardsOverview", "onRewardsOverview(Lcom/miroza/android/safetyrewards/model/RewardOverview;)V", 0)
                // The class name passed to NamedCallback keys consumption per consumer, unlike the
                // unnamed NamedCallback used for redeemed rewards.
                val overviewCallback = NamedCallback(RideReviewFragment::class.java.name, rewardOverviewHandler)
                overviewData.f(overviewOwner, overviewCallback)
                val overviewStatus = target.rewardsViewModel.value.resource.status
                val overviewStatusOwner = target.a0()
                val resetViewsHandler = RideReviewFragment.ResetViewsHandler(1, target, RideReviewFragment::class.java, "onFetchingOverview", "onFetchingOverview(Lcom/miroza/android/network/model/ResourceStatus;)V", 0)
                overviewStatus.f(overviewStatusOwner, FetchStatusObserver(resetViewsHandler))
                val redeemStatus = target.redeemViewModel.value.resource.status
                val redeemStatusOwner = target.a0()
                val redeemFailureHandler = RideReviewFragment.RedeemFailureHandler(1, target, RideReviewFragment::class.java, "onRewardRedeemStatus", "onRewardRedeemStatus(Lcom/miroza/android/network/model/ResourceStatus;)V", 0)
                redeemStatus.f(redeemStatusOwner, FetchStatusObserver(redeemFailureHandler))
                val redeemedData = target.redeemViewModel.value.resource.data
                val redeemedOwner = target.a0()
                val rewardRedeemedHandler = RideReviewFragment.RewardRedeemedHandler(1, target, RideReviewFragment::class.java, "onRewardRedeemed", "onRewardRedeemed(Lcom/miroza/android/safetyrewards/model/RewardRedeemed;)V", 0)
                redeemedData.f(redeemedOwner, NamedCallback(rewardRedeemedHandler))
                target.parkingViewModel.value.resource.status.f(target.a0(), RideReviewFragment.SendingEmailObserver(target))
                target.receiptViewModel.value.state.f(target.a0(), RideReviewFragment.BeaconScanObserver(target))
                return Unit
            }
            0 -> {
                val network = p2 as FetchingManager
                val target = target as RideHelpFragment
                val owner = target.a0()
                val onlineObserver = RideHelpFragment.OnlineStatusObserver(target)
                network.networkMonitor.f(owner, onlineObserver)
                val b = target.binding
                // The footer button observer is wired only when the view binding exists; the other
                // observers are registered either way.
                if (b != null) {
                    val footer = b.footer as ButtonWithProgress
                    // With an empty message array, ButtonStatusObserver has no custom texts for
                    // the footer.
                    val messages = emptyArray<String>()
                    val buttonStatusObserver = ButtonStatusObserver(messages, footer)
                    network.fetchStatus.f(target.a0(), buttonStatusObserver)
                }
                target.viewModel.value.resource.status.f(target.a0(), RideHelpFragment.TripSupportObserver(target))
                val supportData = target.viewModel.value.resource.data
                val supportOwner = target.a0()
                val tripSupportHandler = RideHelpFragment.SupportElementHandler(1, target, RideHelpFragment::class.java, "onFetchedTripSupport", "onFetchedTripSupport(Lcom/miroza/android/report/model/SupportElement;)V", 0)
                val callback = NamedCallback(RideHelpFragment::class.java.name, tripSupportHandler)
                supportData.f(supportOwner, callback)
                return Unit
            }
            2 -> {
                val network = p2 as FetchingManager
                val target = target as SubscriptionFragment
                val owner = target.a0()
                val subOnlineStatusObserver = SubscriptionFragment.OnlineStatusObserver(target)
                network.networkMonitor.f(owner, subOnlineStatusObserver)
                val state = target.a0()
                val subNetworkStateObserver = SubscriptionFragment.NetworkStateObserver(target)
                network.fetchStatus.f(state, subNetworkStateObserver)
                val subscriptionStatus = target.subscriptionViewModel.value.resource.status
                val subscriptionStatusOwner = target.a0()
                val loadedHandler = SubscriptionFragment.SubscriptionErrorFunction(1, target, SubscriptionFragment::class.java, "onFetchingSubscriptionStatus", "onFetchingSubscriptionStatus(Lcom/miroza/android/network/model/ResourceStatus;)V", 0)
                subscriptionStatus.f(subscriptionStatusOwner, FetchStatusObserver(loadedHandler))
                val availableData = target.subscriptionViewModel.value.resource.data
                val availableOwner = target.a0()
                val availableHandler = SubscriptionFragment.SubscriptionLoadedFunction(1, target, SubscriptionFragment::class.java, "onAvailableSubscription", "onAvailableSubscription(Lcom/miroza/android/subscriptions/model/Subscription;)V", 0)
                availableData.f(availableOwner, NamedCallback(SubscriptionFragment::class.java.name, availableHandler))
                val activeStatus = target.userSubscriptionViewModel.value.resource.status
                val activeStatusOwner = target.a0()
                val activeErrorHandler = SubscriptionFragment.ActiveSubscriptionErrorFunction(1, target, SubscriptionFragment::class.java, "onFetchingActiveSubscriptions", "onFetchingActiveSubscriptions(Lcom/miroza/android/network/model/ResourceStatus;)V", 0)
                activeStatus.f(activeStatusOwner, FetchStatusObserver(activeErrorHandler))
                val activeData = target.userSubscriptionViewModel.value.resource.data
                val activeOwner = target.a0()
                val activeHandler = SubscriptionFragment.ActiveSubscriptionsFunction(1, target, SubscriptionFragment::class.java, "onActiveSubscriptions", "onActiveSubscriptions(Ljava/util/List;)V", 0)
                activeData.f(activeOwner, NamedCallback(SubscriptionFragment::class.java.name, activeHandler))
                // Observes a derived stream produced by MappingFunction(4) from the user
                // subscriptions rather than the raw data.
                val mapped = k0_2.a(target.userSubscriptionViewModel.value.resource.data, MappingFunction(4))
                mapped.f(target.a0(), SubscriptionFragment.UnpaidSubscriptionObserver(target))
                target.getPurchaseViewModel().purchase.status.f(target.a0(), SubscriptionFragment.PurchasingSubscriptionObserver(target))
                val purchasedData = target.getPurchaseViewModel().purchase.data
                val purchasedOwner = target.a0()
                val purchasedHandler = SubscriptionFragment.PurchasedSubscriptionFunction(1, target, SubscriptionFragment::class.java, "onPurchasedSubscription", "onPurchasedSubscription(Lcom/miroza/android/subscriptions/model/UserSubscription;)V", 0)
                purchasedData.f(purchasedOwner, NamedCallback(SubscriptionFragment::class.java.name, purchasedHandler))
                val paymentSheetData = target.getPurchaseViewModel().paymentSheet.data
                val paymentSheetOwner = target.a0()
                val paymentIntentHandler = SubscriptionFragment.PaymentIntentFunction(1, target, SubscriptionFragment::class.java, "onPaymentSheetInfo", "onPaymentSheetInfo(Lcom/miroza/android/payment/model/StripePaymentIntent;)V", 0)
                paymentSheetData.f(paymentSheetOwner, NamedCallback(paymentIntentHandler))
                target.getPurchaseViewModel().paymentSheet.status.f(target.a0(), SubscriptionFragment.FetchingPaymentInfoObserver(target))
                val retryData = target.paymentViewModel.value.paymentSheet.data
                val retryOwner = target.a0()
                // The retry path reuses onPaymentSheetInfo but listens to paymentViewModel instead
                // of the purchase view model, so both sources reach the same handler.
                val paymentIntentRetryHandler = SubscriptionFragment.PaymentIntentRetryFunction(1, target, SubscriptionFragment::class.java, "onPaymentSheetInfo", "onPaymentSheetInfo(Lcom/miroza/android/payment/model/StripePaymentIntent;)V", 0)
                retryData.f(retryOwner, NamedCallback(paymentIntentRetryHandler))
                target.paymentViewModel.value.paymentSheet.status.f(target.a0(), SubscriptionFragment.FetchingPaymentInfoObserverAlt(target))
                target.paymentViewModel.value.unpaidSubscription.status.f(target.a0(), SubscriptionFragment.UnpaidSubscriptionStatusObserver(target))
                return Unit
            }
            else -> {
                // Every kind not matched above, including 4, which the secondary constructor
                // always sets, lands here: p1 is the composer and p2 is ignored.
                val composer = p1 as P0.j_2
                // The changed flags are computed fresh here, not taken from the caller.
                val changed = A1.L0_2.v(1)
                com.stripe.android.paymentelement.embedded.form.j_2.e(target as com.stripe.android.paymentelement.embedded.form.i_2.a_2, composer, changed)
                return Unit
            }
        }
    }
}
