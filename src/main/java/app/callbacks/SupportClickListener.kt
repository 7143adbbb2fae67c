/*
 * Handles clicks for report, subscription, contact, end-trip, parking and plan screens, picking
 * the action by disposeId and casting target to the class that branch expects. The contact branch
 * checks the message field and posts a ContactMessage through the fragment's view model. It then
 * hides the keyboard and logs the send. The parking branch resumes each trip passed to the
 * fragment before popping its screen. The default branch chooses between the system photo picker
 * and a gallery launcher.
 */
package app.callbacks

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import app.analytics.AnalyticsEvent
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import app.report.ReportReason
import app.resources.ResourceIds
import app.resources.StringResourceIds
import app.support.ContactMessageViewModel
import app.trip.ResumeTripHandler
import com.miroza.android.parking.ParkingMapFragment
import com.miroza.android.payment.ChangePlanFragment
import com.miroza.android.report.ReportReasonFragment
import com.miroza.android.subscriptions.SubscriptionFragment
import com.miroza.android.support.ContactFragment
import com.miroza.android.support.model.ContactMessage
import com.miroza.android.trip.EndMultipleTripsFragment

/**
 * target must be the type that the chosen branch casts to, or onClick throws ClassCastException.
 */
class SupportClickListener(
    val target: Any,
    val disposeId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (disposeId) {

            0 -> {
                val fragment = target as ReportReasonFragment
                fragment.navigateToVehicleReport(ReportReason.INACCESSIBLE)
            }

            1 -> {
                val fragment = target as SubscriptionFragment
                fragment.observeActiveSubscription()

            }

            2 -> {
                val fragment = target as ContactFragment
                // This local target shadows the constructor property for the rest of the branch.
                val target = fragment.binding?.messageLayout
                val str = StringResourceIds.support_contact_error_required
                target?.setError(null)
                val issue: String? = target?.getEditText()?.getText()?.toString()
                // Null or empty message text sets the required-field error and stops; the
                // setError(null) above clears a stale error on each tap.
                if (TextUtils.isEmpty(issue)) {
                    target?.setError(fragment.getString(str))
                } else {
                        val language = fragment.binding?.messageInput?.text?.toString()
                        // The message is the support suffix string formatted with the SDK level, a
                        // fixed string and the text of messageInput.
                        val complete_message: String = fragment.getString(
                            StringResourceIds.support_suffix_message, Build.VERSION.SDK_INT.toString(),
                            "AR3.8.2478", language)
                    // The fragment's viewModel is read through value and cast, so a value of
                    // another type throws ClassCastException here.
                    val viewModel = fragment.viewModel.value as ContactMessageViewModel
                    // A null subtopic title is sent as "Other".
                    val contactMessage = ContactMessage(fragment.supportSubtopicTitle ?: "Other", complete_message)
                    viewModel.postContactMessage(contactMessage)

                    fragment.keyboardHelper.hideKeyboard(fragment.context, fragment.view)

                    fragment.analytics.logEnumEvent(AnalyticsEvent.SUPPORT_CONTACT_SEND)
                }
            }

            4 -> {
                val fragment = target as EndMultipleTripsFragment
                val intent = Intent("android.intent.action.DIAL")
                intent.setData(Uri.parse("tel:0800555010"))
                fragment.startActivity(intent)
            }

            5 -> {
                val fragment = target as ParkingMapFragment
                fragment.trackParkingEvent(AnalyticsEvent.RIDE_CONFIRM_PARKING_AWAY)
                // Each trip in argTrips gets its own resumeTrip call, and an empty array goes
                // straight to the pop check.
                for (trip in fragment.argTrips) {
                    fragment.mapViewModel.resumeTrip(trip.id)
                }
                val navDestination = findNavController(fragment)
                    .currentDestination
                // The pop happens only while parkingMapFragment is current, but the resumeTrip
                // calls above have already been made either way.
                if (navDestination != null && navDestination.id == ResourceIds.parkingMapFragment) {
                    findNavController(fragment).popBackStack()
                }
            }

            else -> {
                val changePlanFragment = target as ChangePlanFragment
                // When the system photo picker is available, only images are requested from it;
                // otherwise the gallery launcher asks for "image/jpeg" content.
                if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(
                        changePlanFragment.requireContext())) {

                    // launch by photo picker
                    changePlanFragment.pickMediaLauncher.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
                        null
                    )
                } else {
                    changePlanFragment.galleryLauncher.launch("image/jpeg", null)
                }
            }
        }
    }
}
