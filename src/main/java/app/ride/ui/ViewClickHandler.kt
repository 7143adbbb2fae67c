/*
 * Dispatches a click to one of many screen actions chosen by an integer code, casting target to
 * the class that code expects. Branches end a ride, submit or dismiss sheets, navigate, send a
 * deactivation reason, re-emit a credential, or toggle the scooter filter. Codes with no branch,
 * such as 5, fall to the last branch, so any unknown code needs a MapFragment target. Navigation
 * branches first check the current destination so that a repeated tap does not navigate from the
 * wrong screen.
 */
package app.ride.ui

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.login.PhoneVerificationViewModel
import app.map.LastTripBottomSheet
import androidx.navigation.ActionOnlyNavDirections
import app.resources.ResourceIds
import com.miroza.android.WiredValraLixFragment
import com.miroza.android.login.DeleteAccountOptionsFragment
import com.miroza.android.login.NewPhoneUpdateFragment
import com.miroza.android.map.MapFragment
import com.miroza.android.ride.EndRideFragment
import com.miroza.android.ride.PhotoIssuesBottomSheet
import com.miroza.android.settings.SettingsFragment
import com.miroza.android.subscriptions.SubscriptionPurchaseSheet
import com.miroza.android.trip.LowBatteryReminderFragment

/**
 * Click listener that runs the action selected by [type] on [target].
 */
class ViewClickHandler(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val f = target as EndRideFragment
                f.analytics.logEnumEvent(AnalyticsEvent.RIDE_END_USER_CLICK)
                f.finishRide()
            }
            1 -> (target as PhotoIssuesBottomSheet).submit()
            2 -> {
                // A smart cast: after this line target is used as WiredValraLixFragment without
                // a new name.
                target as WiredValraLixFragment
                // The flag is set before the call, so it already reads true while continueValraLix
                // runs.
                target.actionInFlight.set(true)
                target.continueValraLix()
            }
            3 -> {
                val f = target as SettingsFragment
                if (f.findNavController().currentDestination?.id == ResourceIds.settingsFragment) {
                    f.findNavController()
                        .navigate(ActionOnlyNavDirections(ResourceIds.action_settingsFragment_to_creditsFragment))
                }
            }
            4 -> {
                target as SubscriptionPurchaseSheet
                (target.parentFragment as? SubscriptionPurchaseSheet.DaysSelectionListener)?.onDaysSelected(
                    target.subscriptionPlan?.id
                )
                target.dismissSheet()
            }
            6 -> {
                target as LowBatteryReminderFragment
                target.context?.let { AnalyticsTracker(it).logEnumEvent(AnalyticsEvent.MAP_CLICK_EXTRA_RIDE) }
                if (target.findNavController().currentDestination?.id == ResourceIds.lowBatteryReminderFragment) {
                    target.findNavController().navigate(
                        ResourceIds.action_lowBatteryReminderFragment_to_scanVehicleFragment,
                        Bundle(),
                        null
                    )
                }
            }
            7 -> {
                val f = target as DeleteAccountOptionsFragment
                // The first checked button wins in this order, and with none checked the reason is
                // plain Other.
                val key = when {
                    f.binding?.touristButton?.isChecked == true -> "Tourist"
                    f.binding?.movedButton?.isChecked == true -> "Moved"
                    f.binding?.notOperatingButton?.isChecked == true -> "Flamingo Not Operating"
                    f.binding?.notUsingButton?.isChecked == true -> "Not Using"
                    // With details text abc the reason becomes Other : abc.
                    f.binding?.otherButton?.isChecked == true -> "Other" + (f.binding?.otherDetails?.getEditText()
                        ?.text?.toString()?.let { " : $it" })
                    else -> "Other"
                }
                // Without a view model the click does nothing, and the computed reason is not
                // sent.
                val viewModel = f.viewModel ?: return
                // deactivateUser runs only through fetchIfAllowed under the USER_DEACTIVATE key.
                viewModel.fetchIfAllowed("USER_DEACTIVATE") { viewModel.deactivateUser(key) }
            }
            8 -> {
                target as NewPhoneUpdateFragment
                val credentialLiveData = target.viewModel.credentialLiveData
                // Assigning the current value back makes the LiveData notify its observers again
                // without changing the credential.
                credentialLiveData.value = credentialLiveData.value
            }
            9 -> (target as LastTripBottomSheet).dismiss()
            else -> {
                target as MapFragment
                target.mapViewModel.toggleVehicleType("SCOOTER")
                target.analytics.logEnumEvent(AnalyticsEvent.FILTER_SCOOTERS)
            }
        }
    }
}
