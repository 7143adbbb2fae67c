/*
 * Routes one view click to one of ten actions chosen by the integer tag, casting target to the
 * type that action expects. Most branches either give a fragment's view model a fetch to run or
 * move navigation to another screen. The branches that navigate first check the current
 * destination, so a repeated click cannot fire an action from the wrong screen. The tag is fixed
 * at construction, so one class serves many buttons, and a target of the wrong type raises
 * ClassCastException only when the click arrives.
 */
package app.ui.actions

import app.analytics.AnalyticsEvent
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import bundles.BundleBuilder
import com.miroza.android.SuccessfulPaymentFragment
import com.miroza.android.map.MapFragment
import com.miroza.android.restriction.RestrictionWebFragment
import com.miroza.android.restriction.model.RestrictionStatus
import com.miroza.android.ride.RideHistoryFragment
import com.miroza.android.ride.RideReviewFragment
import com.miroza.android.settings.CreditsFragment
import com.miroza.android.settings.SettingsFragment
import com.miroza.android.subscriptions.ActiveSubscriptionFragment
import com.miroza.android.subscriptions.model.UserSubscription
import app.ride.ui.TripHistoryAdapter
import app.subscriptions.ui.ActiveToCancelSubscriptionAction
import com.miroza.android.R
import app.resources.StringResourceIds
import app.payment.ui.ClearableViewModel
import app.payment.ui.VouchersViewModel

/**
 * Click listener whose behaviour is selected by [tag]; [target] is the object the click acts on.
 */
class DispatchingClickListener(val target: Any?, val tag: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (tag) {
            // Submits the page's result only when both the result and the restriction id are
            // present; otherwise the click does nothing.
            0 -> {
                val fragment = target as RestrictionWebFragment
                val result: String? = fragment.result
                if (result != null) {
                    val restrictionId: String? = fragment.restrictionId
                    if (restrictionId != null) {
                        val viewModel: RestrictionResultViewModel = fragment.restrictionResultViewModel
                        val status = RestrictionStatus(result)
                        status.toString()
                        // The coroutine is passed here, not run; it calls updateRestriction only
                        // when the view model invokes it.
                        viewModel.fetchIfAllowed(
                            "RESTRICTION_RESULT",
                            SubmitResultCoroutine(viewModel, restrictionId, status)
                        )
                    }
                }
            }

            // Does nothing if the adapter has no listener; otherwise the retry event is logged
            // before the destination check, so it is logged even when navigation is skipped.
            1 -> {
                val listener = (target as TripHistoryAdapter).listener
                if (listener != null) {
                    val fragment: RideHistoryFragment = listener.fragment
                    fragment.analytics.logEnumEvent(AnalyticsEvent.RETRY_PAYMENT_HISTORY)
                    val destination = NavHostFragment.findNavController(fragment).currentDestination
                    // NavController throws IllegalArgumentException for an action id the current
                    // destination does not define, so this action runs only from the ride history
                    // screen.
                    if (destination != null && destination.id == R.id.rideHistoryFragment) {
                        val navController = NavHostFragment.findNavController(fragment)
                        navController.navigate(
                            R.id.action_rideHistoryFragment_to_ridePaymentFragment,
                            BundleBuilder.build(navController, "thank_you_unlock", false, "argRetryOrigin", "HISTORY"),
                            null
                        )
                    }
                }
            }

            2 -> {
                val viewModel = (target as RideReviewFragment).redeemViewModel
                // Hands redeem to the view model as a lambda under the key REWARD_REDEEM rather
                // than calling it here.
                viewModel.fetchIfAllowed("REWARD_REDEEM") { viewModel.redeem() }
            }

            3 -> {
                val fragment = target as SuccessfulPaymentFragment
                // Skips the click if the fragment is detached, since findNavController needs the
                // fragment inside a navigation host.
                if (fragment.isAdded) {
                    val destination = NavHostFragment.findNavController(fragment).currentDestination
                    if (destination != null && destination.id == R.id.successfulPaymentFragment) {
                        NavHostFragment.findNavController(fragment)
                            .navigate(ActionOnlyNavDirections(R.id.action_successfulPaymentFragment_to_mapFragment))
                    }
                }
            }

            4 -> {
                // Passes the string resource id rather than a resolved string.
                val creditsTensorflowUrl: Int = StringResourceIds.credits_tensorflow_url
                (target as CreditsFragment).showMessageFromResource(creditsTensorflowUrl)
            }

            5 -> {
                val fragment = target as SettingsFragment
                val destination = NavHostFragment.findNavController(fragment).currentDestination
                if (destination != null && destination.id == R.id.settingsFragment) {
                    NavHostFragment.findNavController(fragment)
                        .navigate(ActionOnlyNavDirections(R.id.action_settingsFragment_to_avasFragment))
                }
            }

            6 -> {
                val fragment = target as ActiveSubscriptionFragment
                val destination = NavHostFragment.findNavController(fragment).currentDestination
                // Needs both the subscription screen as the current destination and a loaded
                // subscription; a null planName becomes an empty argument to the name format.
                if (destination != null && R.id.activeSubscriptionFragment == destination.id) {
                    val subscription: UserSubscription? = fragment.subscription
                    if (subscription != null) {
                        val navController = NavHostFragment.findNavController(fragment)
                        val planName = subscription.planName
                        val name = fragment.getString(StringResourceIds.subscription_name, planName ?: "")
                        navController.navigate(ActiveToCancelSubscriptionAction(subscription, name))
                    }
                }
            }

            // Runs target as a no-argument function; its return value is dropped.
            7 -> {
                (target as Function0<*>).invoke()
            }

            // Requests the notification permission with no launch options.
            8 -> {
                (target as MapFragment).notificationPermissionLauncher
                    .launch("android.permission.POST_NOTIFICATIONS", null)
            }

            else -> {
                // Any tag outside 0 to 8, including negatives, lands here; a null clearStore makes
                // the click do nothing.
                val store: ClearableViewModel? = (target as VouchersViewModel).clearStore
                if (store != null) {
                    store.clear()
                }
            }
        }
    }
}
