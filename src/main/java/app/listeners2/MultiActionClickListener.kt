/*
 * Handles a click by running one of three fragment actions chosen by ordinal. Each action casts
 * both the fragment and the payload to the types it needs, so a mismatched pairing fails with
 * ClassCastException when the click happens. Ordinal 0 shows a greeting with the user's first
 * name. Ordinal 1 opens a purchase sheet for a plan and logs an attempt. Any other value opens the
 * payload string as a custom tab.
 */
package app.listeners2

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsEvent
import com.miroza.android.R
import app.viewmodel.openCustomTab
import com.miroza.android.login.model.FlamingoUser
import com.miroza.android.map.MapFragment
import com.miroza.android.settings.SettingsFragment
import com.miroza.android.subscriptions.SubscriptionFragment
import com.miroza.android.subscriptions.SubscriptionPurchaseSheet
import com.miroza.android.subscriptions.model.SubscriptionPlan

/**
 * View.OnClickListener whose [ordinal] selects which of several fragment actions it performs.
 */
class MultiActionClickListener(
    val fragment: Fragment,
    val payload: Any,
    val ordinal: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (ordinal) {
            0 -> with(fragment as SettingsFragment) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.settings_hello, (payload as FlamingoUser).firstName),
                    Toast.LENGTH_SHORT
                ).show()
            }
            1 -> with(fragment as SubscriptionFragment) {
                // The tag lookup stops repeated taps from adding a second sheet while one is
                // already attached.
                if (childFragmentManager.findFragmentByTag(SubscriptionPurchaseSheet::class.java.name) == null) {
                    val subscriptionName =
                        subscriptionViewModel.value.subscription.value?.name
                    val hasActiveSubscription =
                        userSubscriptionViewModel.value.userSubscriptionList.value?.any {
                            it.isActive
                        }
                    SubscriptionPurchaseSheet().apply {
                        arguments = Bundle().apply {
                            putString("arg_subscription_name", subscriptionName)
                            putParcelable("arg_subscription_plan", payload as SubscriptionPlan)
                            // The flag is null when the list has no value yet, and false for an
                            // empty list; both cases are stored as false.
                            putBoolean("arg_subscription_scheduled", hasActiveSubscription ?: false)
                        }
                    }.show(childFragmentManager, SubscriptionPurchaseSheet::class.java.name)
                }
                // This is logged on every click, including clicks where the sheet was already
                // showing and nothing new opened.
                analytics.logEnumEvent(AnalyticsEvent.SUBSCRIPTION_PURCHASE_ATTEMPT)
            }
            else -> (fragment as MapFragment).openCustomTab(payload as String)
        }
    }
}
