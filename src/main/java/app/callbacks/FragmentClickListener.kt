/*
 * Routes a click to one of several fragment actions, chosen by disposeId, so one
 * View.OnClickListener class can serve many screens. Each branch casts target to the fragment type
 * its id expects. It then navigates through that fragment's NavController, logs an analytics
 * event, opens a link, or calls a method on the fragment. Most navigating branches first check
 * that the current destination is still the fragment's own screen. A repeated tap after the
 * destination has changed then returns instead of navigating from the wrong screen.
 */
package app.callbacks

import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsEvent
import androidx.navigation.ActionOnlyNavDirections as ActionDirections
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import app.resources.ResourceIds
import app.resources.StringResourceIds
import com.miroza.android.SuccessfulPaymentFragment
import com.miroza.android.valralix.HelmetUnlockFragment
import com.miroza.android.login.CodeVerifiedFragment
import com.miroza.android.login.fragments.VerificationCodeFragment
import com.miroza.android.payment.PaymentFragment
import com.miroza.android.report.TripSupportResolutionFragment
import com.miroza.android.safetyrewards.SafetyRewardsFragment
import com.miroza.android.settings.CreditsFragment
import com.miroza.android.settings.SettingsFragment
import com.miroza.android.training.TrainingFragment
import com.miroza.android.trip.LastEndedTripsFragment

/**
 * Callers must pair target with the disposeId whose branch casts to target's class; a mismatch
 * makes onClick throw ClassCastException.
 */
class FragmentClickListener(
    val target: Any,
    val disposeId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Ids 0 to 9 each select their own branch, and any other value falls to the else branch,
        // which treats target as a PaymentFragment.
        when (disposeId) {

            0 -> {
                val fragment = target as TripSupportResolutionFragment
                // Leaves early when the fragment is not attached, before findNavController is
                // called on it.
                if (!fragment.isAdded) return
                val currentDest =
                    findNavController(fragment).currentDestination
                // The action id starts from tripSupportResolutionFragment, so navigation runs only
                // while that destination is current.
                if (currentDest == null || currentDest.id != ResourceIds.tripSupportResolutionFragment) return
                findNavController(fragment).navigate(
                    ResourceIds.action_tripSupportResolutionFragment_to_tripSupportExtraHelpFragment,
                    Bundle().apply { putInt("argTicketId", fragment.ticketId ?: -1) },
                    null
                )
            }

            1 -> {
                val fragment = target as SafetyRewardsFragment
                // The event is logged before the destination check, so it is recorded even when
                // the tap does not navigate.
                fragment.analytics.logEnumEvent(AnalyticsEvent.REWARDS_HISTORY)
                val currentDestination = findNavController(fragment).currentDestination
                if (currentDestination != null && ResourceIds.safetyRewardsFragment == currentDestination.id) {
                    findNavController(fragment).navigate(
                        ActionDirections(ResourceIds.action_safetyRewardsFragment_to_rewardHistoryFragment)
                    )
                }
            }

            2 -> {
                val fragment = target as SuccessfulPaymentFragment
                // Pops whatever destination is on top, without checking which one it is.
                findNavController(fragment).popBackStack()
            }

            3 -> {
                val resourceId = StringResourceIds.credits_google_maps_url
                (target as CreditsFragment).showMessageFromResource(resourceId)
            }

            4 -> {
                val fragment = target as SettingsFragment
                fragment.analytics.logEnumEvent(AnalyticsEvent.PRIVACY_POLICY)
                // The privacy URL is resolved from a string resource on each click and opened
                // through the fragment's customTabs helper, after the event is logged.
                val url = fragment.getString(StringResourceIds.login_flamingo_privacy_url)
                fragment.customTabs.openCustomTab(fragment, url)
            }

            5 -> {
                val fragment = target as TrainingFragment
                val pager = fragment.binding?.viewPager
                // Example: with 4 slides, taps on items 0, 1 and 2 advance the pager by one with
                // animation; a tap on item 3 (size - 1), or a null binding, falls through to
                // finishing the training.
                if (pager != null &&
                    pager.currentItem < (pager.adapter as TrainingFragment.SlidesPagerAdapter).slides.size - 1
                ) {
                    pager.setCurrentItem(pager.currentItem + 1, true)
                    return
                }
                fragment.analytics.logEnumEvent(AnalyticsEvent.RIDER_TRAINING_ENTIRE)
                // onTrainingFinished runs before the attached check, so it is called even when the
                // pop below is skipped.
                fragment.onTrainingFinished()
                if (!fragment.isAdded) return
                val currentDestination = findNavController(fragment).currentDestination
                if (currentDestination == null || currentDestination.id != ResourceIds.trainingFragment) return
                findNavController(fragment).popBackStack()
            }

            6 -> {
                val fragment = target as LastEndedTripsFragment
                val currentDestination = findNavController(fragment).currentDestination
                // Pops only while lastEndedTripsFragment is the current destination.
                if (currentDestination == null || currentDestination.id != ResourceIds.lastEndedTripsFragment) return
                findNavController(fragment).popBackStack()

            }

            7 -> {
                val fragment = target as HelmetUnlockFragment
                fragment.navigateBackToMap()
            }

            8 -> {
                val fragment = target as CodeVerifiedFragment
                // Only calls refresh on the fragment's view model; this branch does no navigation.
                fragment.viewModel.refresh()
            }

            9 -> {
                val fragment = target as VerificationCodeFragment
                findNavController(fragment).popBackStack()
            }

            else -> {
                val fragment = target as PaymentFragment
                // Reached for every id outside 0 to 9, so payment submission is the default
                // action.
                fragment.submitPayment()
            }
        }
    }
}
