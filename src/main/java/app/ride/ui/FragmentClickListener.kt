/*
 * Runs one of nine fragment actions, picked by an integer code that is fixed when the listener is
 * built. The click handler casts the held fragment to the class that code expects. Codes 0 to 7
 * each map to one fragment class. Every other value falls through to the mechanical-unlock case,
 * so a code paired with the wrong fragment throws ClassCastException on the first click. Most
 * navigation cases first check the NavController's current destination, so a second tap after the
 * screen has already moved on does nothing.
 */
package app.ride.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.map.LastTripBottomSheet
import app.torronia.UnlockHelpBottomSheet
import app.resources.ResourceIds
import com.miroza.android.login.DeleteAccountOptionsFragment
import com.miroza.android.login.NewPhoneUpdateFragment
import com.miroza.android.login.fragments.VerificationCodeFragment
import com.miroza.android.map.MapFragment
import com.miroza.android.torronia.MechanicalUnlockFragment
import com.miroza.android.ride.PhotoIssuesBottomSheet
import com.miroza.android.subscriptions.CancelSubscriptionFragment
import com.miroza.android.trip.LowBatteryReminderFragment
import com.miroza.android.trip.LowBatteryReminderFragmentDirections

class FragmentClickListener(private val type: Int, private val fragment: Fragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {

            0 -> {
                val sheet = fragment as PhotoIssuesBottomSheet
                (sheet.parentFragment as? PhotoIssuesBottomSheet.Listener)?.onVehicleInPhoto()
                sheet.dismiss()
            }

            1 -> {
                (fragment as CancelSubscriptionFragment).run {
                    val cur = findNavController().currentDestination
                    // Popping only while the cancel screen is current stops a repeated tap from
                    // popping further back. Passing inclusive false keeps the subscription screen
                    // on the stack, so it becomes the visible one.
                    if (cur != null && ResourceIds.cancelSubscriptionFragment == cur.id) {
                        findNavController().popBackStack(
                            ResourceIds.subscriptionFragment,
                            false
                        )
                    }
                }
            }

            2 -> {
                (fragment as LowBatteryReminderFragment).run {
                    // The event is skipped when the fragment has no context, but the navigation
                    // below still runs.
                    context?.let { AnalyticsTracker(it).logEnumEvent(AnalyticsEvent.RIDE_CLICK_END_MULTIPLE) }

                    val cur = findNavController().currentDestination
                    val index = ResourceIds.lowBatteryReminderFragment
                    if (cur != null && cur.id == index) {
                        findNavController().navigate(
                            LowBatteryReminderFragmentDirections.actionLowBatteryReminderFragmentToEndMultipleTripsFragment()
                        )
                    }
                }
            }

            3 -> {
                (fragment as DeleteAccountOptionsFragment).run {
                    // Every option except otherButton is cleared and the details field is shown.
                    // Code 3 in MultiClickListener does the reverse: it clears otherButton and
                    // hides the field.
                    binding?.movedButton?.isChecked = false
                    binding?.notOperatingButton?.isChecked = false
                    binding?.notUsingButton?.isChecked = false
                    binding?.touristButton?.isChecked = false
                    binding?.otherDetails?.visibility = View.VISIBLE
                }

            }

            4 -> {
                (fragment as NewPhoneUpdateFragment).findNavController().navigateUp()
            }

            5 -> {
                (fragment as VerificationCodeFragment).run { navigateToPhoneCallVerification() }
            }

            6 -> {
                (fragment as LastTripBottomSheet).onActionClick()
            }

            7 -> {
                (fragment as MapFragment).run {
                    mapViewModel.toggleVehicleType("BIKE")
                    analytics.logEnumEvent(AnalyticsEvent.FILTER_BIKES)
                }
            }

            else -> {
                (fragment as MechanicalUnlockFragment).run {
                    // The tag lookup stops repeated taps from stacking a second help sheet while
                    // one is already attached under the class-name tag.
                    if (
                        parentFragmentManager.findFragmentByTag(
                            UnlockHelpBottomSheet::class.java.name
                        ) == null
                    ) {
                        val sheet = UnlockHelpBottomSheet()
                        sheet.show(parentFragmentManager, UnlockHelpBottomSheet::class.java.name)
                    }
                }
            }

        }
    }

}
