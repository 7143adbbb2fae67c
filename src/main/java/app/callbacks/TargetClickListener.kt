/*
 * Handles clicks for thirteen actions picked by `action`, and casts `target` to the type each
 * branch expects, so a mismatched pair throws ClassCastException at click time. Several branches
 * check the current navigation destination id before they navigate or pop, and the bottom-sheet
 * branch checks for an existing tag before it adds a sheet. The trip-support branch checks the
 * details field. When the field is filled, it sends a ticket update through the fragment's view
 * model under a fixed key; when it is empty, it shows a field error.
 */
package app.callbacks

import androidx.navigation.fragment.NavHostFragment
import keyboard.KeyboardHelper
import app.report.ReportReason
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import app.resources.ResourceIds
import app.resources.StringResourceIds
import app.ride.ui.Callback
import com.miroza.android.LoggedOutFragment
import com.miroza.android.error.ErrorReportActivity
import com.miroza.android.helmet.HelmetSelfieFragment
import com.miroza.android.map.MapFragment
import com.miroza.android.report.ReportReasonFragment
import com.miroza.android.report.TripSupportExtraHelpFragment
import com.miroza.android.ride.EndRideWithPictureFragment
import com.miroza.android.ride.PhotoIssuesBottomSheet
import com.miroza.android.ride.RideReviewFragment
import com.miroza.android.safetyrewards.RewardObjectiveWebFragment
import com.miroza.android.settings.CreditsFragment
import com.miroza.android.support.SupportContentFragment
import com.miroza.android.trip.EndMultipleTripsFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

// Shared click listener; `action` selects which handler runs on `target`.
class TargetClickListener(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val owner = target
        when (action) {
            // Opens the vehicle report flow with the FAULT reason.
            0 -> {
                (owner as ReportReasonFragment).navigateToVehicleReport(ReportReason.FAULT)
                return
            }
            1 -> {
                val fragment = owner as TripSupportExtraHelpFragment
                val context = fragment.context
                val fragmentView = fragment.view
                // The keyboard is hidden first, whether or not the input turns out to be valid.
                KeyboardHelper().hideKeyboard(context, fragmentView)
                val binding = fragment.binding
                // The header binding is cast to a TextInputLayout. Its error is cleared on every
                // click, so an old prompt does not stay after the field is filled.
                val detailsLayout = binding?.header as TextInputLayout?
                val ride_help_reason_details_prompt = StringResourceIds.ride_help_reason_details_prompt
                detailsLayout?.setError(null)
                val details = detailsLayout?.editText?.text?.toString()
                // TextUtils.isEmpty treats only a zero-length string as empty, so spaces count as
                // filled. Empty details with a layout present set the details prompt as the field
                // error. A null layout does nothing.
                if (details != null && !TextUtils.isEmpty(details)) {
                    val titleText = (fragment.binding?.titleView as TextInputEditText?)?.text?.toString()
                    val ticketId = fragment.ticketId
                    if (ticketId != null) {
                        // A null ticket id or null title text skips the update without any
                        // message.
                        val intValue = ticketId.toInt()
                        if (titleText != null) {
                            val viewModel = fragment.viewModel
                            // The update runs under the fixed key "TRIP_SUPPORT_UPDATE" with the
                            // converted ticket number and the title text.
                            viewModel.fetchIfAllowed("TRIP_SUPPORT_UPDATE") { UpdateSupportTicketAction(viewModel, intValue, titleText).invoke() }
                        }
                    }
                } else if (detailsLayout != null) {
                    detailsLayout.setError(fragment.getString(ride_help_reason_details_prompt))
                }
                return
            }
            2 -> {
                val fragment: Fragment = owner as EndRideWithPictureFragment
                // Looks the sheet up by its class name so repeated taps do not add a second
                // photo-issues sheet.
                if (fragment.childFragmentManager.findFragmentByTag(PhotoIssuesBottomSheet::class.java.name) == null) {
                    PhotoIssuesBottomSheet().show(fragment.childFragmentManager, PhotoIssuesBottomSheet::class.java.name)
                }
                return
            }
            3 -> {
                val fragment = owner as RideReviewFragment
                val selectedTripId = fragment.selectedTripId
                val backStackEntry = NavHostFragment.findNavController(fragment).currentDestination
                // Same help-reason navigation as the low-rating path in FragmentClickListener3,
                // but reached directly and without posting any rating.
                if (backStackEntry != null && backStackEntry.id == ResourceIds.rideReviewFragment) {
                    val navController = NavHostFragment.findNavController(fragment)
                    val action_rideReviewFragment_to_rideHelpReasonFragment = ResourceIds.action_rideReviewFragment_to_rideHelpReasonFragment
                    val bundle = Bundle()
                    bundle.putInt("argTripId", selectedTripId)
                    navController.navigate(action_rideReviewFragment_to_rideHelpReasonFragment, bundle, null)
                }
                return
            }
            // The target is a Callback, invoked with no arguments.
            4 -> {
                (owner as Callback).invoke()
                return
            }
            5 -> {
                val fragment = owner as RewardObjectiveWebFragment
                val objective = fragment.objective
                // Nothing is dispatched until the fragment's objective is set, and then only its
                // id is sent.
                if (objective != null) {
                    val id = objective.id
                    val completeRewardObjectiveViewModel = fragment.completeRewardObjectiveViewModel
                    completeRewardObjectiveViewModel.dispatch(id)
                }
                return
            }
            6 -> {
                (owner as LoggedOutFragment).redirectToLogin()
                return
            }
            7 -> {
                val credits_glide_url = StringResourceIds.credits_glide_url
                (owner as CreditsFragment).showMessageFromResource(credits_glide_url)
                return
            }
            8 -> {
                val fragment = owner as SupportContentFragment
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                val intent = Intent("android.intent.action.DIAL")
                intent.data = Uri.parse("tel:0800000000")
                fragment.startActivity(intent)
                return
            }
            // Goes through the back-press dispatcher, so registered callbacks get the event before
            // the activity's default back handling.
            9 -> {
                (owner as ErrorReportActivity).onBackPressedDispatcher.onBackPressed()
                return
            }
            10 -> {
                val fragment = owner as HelmetSelfieFragment
                val backStackEntry = NavHostFragment.findNavController(fragment).currentDestination
                // Pops only while the helmet selfie destination is current, so a second tap after
                // leaving does nothing.
                if (backStackEntry != null && backStackEntry.id == ResourceIds.helmetSelfieFragment) {
                    NavHostFragment.findNavController(fragment).popBackStack()
                }
                return
            }
            11 -> {
                val fragment = owner as EndMultipleTripsFragment
                val backStackEntry = NavHostFragment.findNavController(fragment).currentDestination
                // Pops only while the end-multiple-trips destination is current, which guards
                // against double taps in the same way.
                if (backStackEntry != null && backStackEntry.id == ResourceIds.endMultipleTripsFragment) {
                    NavHostFragment.findNavController(fragment).popBackStack()
                }
                return
            }
            else -> {
                val fragment = owner as MapFragment
                // Passes the map fragment to its own navigation helper's handleClick.
                fragment.mapFragmentNavigation.handleClick(fragment)
                return
            }
        }
    }
}
