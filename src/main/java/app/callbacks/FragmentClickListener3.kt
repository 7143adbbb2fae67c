/*
 * Routes one click to one of nine fragment handlers picked by the integer `action`, and casts the
 * stored fragment to the type that branch expects, so a wrong pairing throws ClassCastException
 * only when the view is clicked. Most branches just pass the click on to a fragment method, a view
 * model or the navigation controller, and then return. The ride-review branch posts a positive
 * rating and then picks the help screen or the thank-you screen from that rating. The last branch
 * runs for any action outside 0–7, including negative values, and compresses an identification
 * photo, uploads it, and logs analytics.
 */
package app.callbacks

import androidx.navigation.fragment.NavHostFragment
import bundles.BundleBuilder
import app.report.ReportReason
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsEvent
import app.resources.ResourceIds
import app.resources.StringResourceIds
import app.trip.ActiveTripsViewModel
import app.trip.PostTripReviewCoroutine
import app.trip.TripLookup
import app.viewmodel.ImageCompressor
import com.miroza.android.valralix.HelmetUnlockFragment
import com.miroza.android.login.NewCodeVerificationFragment
import com.miroza.android.login.fragments.PhoneCallCodeVerificationFragment
import com.miroza.android.parking.ParkingMapFragment
import com.miroza.android.payment.ChangePlanFragment
import com.miroza.android.report.ReportReasonFragment
import com.miroza.android.ride.RideReviewFragment
import com.miroza.android.settings.CreditsFragment
import com.miroza.android.trip.EndMultipleTripsFragment
import com.miroza.android.trip.model.TripEnd
import com.miroza.android.trip.model.TripReview
import com.google.android.material.snackbar.Snackbar
import java.io.File

// Shared click listener; `action` selects which fragment handler runs.
class FragmentClickListener3(val action: Int, val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val owner = fragment
        when (action) {
            // Opens the vehicle report flow with the damaged-vehicle reason, while branch 0 of the
            // other two listeners passes INCIDENT and FAULT.
            0 -> {
                val reason = ReportReason.DAMAGED_VEHICLE
                (owner as ReportReasonFragment).navigateToVehicleReport(reason)
                return
            }
            1 -> {
                val fragment = owner as RideReviewFragment
                val context = fragment.context
                val fragmentView = fragment.view
                // The keyboard is hidden before the rating is read. If the fragment has no
                // context, the manager is null and this step is skipped.
                val manager = context?.getSystemService("input_method") as InputMethodManager?
                if (manager != null) {
                    manager.hideSoftInputFromWindow(fragmentView?.windowToken, 0)
                }
                val binding = fragment.binding
                // toInt truncates the rating bar value, so 3.5 stars becomes 3. A null binding
                // gives null, and no review is posted.
                val rating: Int? = if (binding != null) binding.rideRating.rating.toInt() else null
                if (rating != null && rating > 0) {
                    val review = TripReview()
                    review.rating = rating
                    val value = fragment.eventsViewModel
                    val selectedTripId = fragment.selectedTripId
                    // The key carries the trip id, so trip 42 gives "trip-review-42". The posting
                    // coroutine is built and invoked inside the lambda passed to fetchIfAllowed.
                    value.fetchIfAllowed("trip-review-$selectedTripId") { PostTripReviewCoroutine(value, selectedTripId, review)() }
                }
                // The rating is read from the binding a second time. If the binding is null by
                // now, the low-rating check is skipped and control goes on to the thank-you
                // navigation.
                val currentBinding = fragment.binding
                val currentRating: Int? = if (currentBinding != null) currentBinding.rideRating.rating.toInt() else null
                // Low ratings lead to the help screen instead of the thank-you screen
                if (currentRating != null) {
                    val intValue = currentRating
                    // Example: a rating of 2 opens the help-reason screen with the trip id as
                    // argTripId and returns, so no thank-you screen appears. Ratings of 4 or 5
                    // fall through. A rating of 0 also falls through, even though no review was
                    // posted for it.
                    if (intValue in 1..3) {
                        val selectedTripId = fragment.selectedTripId
                        val backStackEntry = NavHostFragment.findNavController(fragment).currentDestination
                        // Navigation happens only while the review destination is current, because
                        // NavController rejects an action id that is not valid from the current
                        // destination. The return below runs even when navigation is skipped.
                        if (backStackEntry != null && backStackEntry.id == ResourceIds.rideReviewFragment) {
                            val navController = NavHostFragment.findNavController(fragment)
                            val action_rideReviewFragment_to_rideHelpReasonFragment = ResourceIds.action_rideReviewFragment_to_rideHelpReasonFragment
                            val bundle = Bundle()
                            bundle.putInt("argTripId", selectedTripId)
                            navController.navigate(action_rideReviewFragment_to_rideHelpReasonFragment, bundle, null)
                        }
                        return
                    }
                }
                val backStackEntry = NavHostFragment.findNavController(fragment).currentDestination
                if (backStackEntry != null && backStackEntry.id == ResourceIds.rideReviewFragment) {
                    val navController = NavHostFragment.findNavController(fragment)
                    val thankYouText = fragment.getString(StringResourceIds.ride_review_thank_you)
                    // The thank-you screen gets argPop set to false and the localized thank-you
                    // text as argPrompt, both packed by BundleBuilder.
                    navController.navigate(
                        ResourceIds.action_rideReviewFragment_to_thankYouFragment,
                        BundleBuilder.build(navController, "argPop", false, "argPrompt", thankYouText),
                        null
                    )
                }
                return
            }
            2 -> {
                // Shows the credits message whose text comes from this string resource id.
                val credits_retrofit_url = StringResourceIds.credits_retrofit_url
                (owner as CreditsFragment).showMessageFromResource(credits_retrofit_url)
                return
            }
            // Asks the end-trips view model to reload the active trips; nothing else happens on
            // this click.
            3 -> {
                (owner as EndMultipleTripsFragment).viewModel.fetchActiveTrips()
                return
            }
            4 -> {
                val fragment = owner as HelmetUnlockFragment
                val binding = fragment.binding
                if (binding != null) {
                    // The unlock button shows progress even when no lock service exists, and the
                    // analytics event below is logged in both cases.
                    binding.unlockButton.showProgress()
                }
                val lockService = fragment.lockService
                if (lockService != null) {
                    val lockPassword = fragment.lockPassword
                    // The service queues the PIN write behind its auth step, after any requests
                    // already waiting.
                    lockService.unlockHelmet(fragment.lockAddress, lockPassword)
                }
                fragment.analytics.logEnumEvent(AnalyticsEvent.HELMET_RIDER_UNLOCK)
                return
            }
            5 -> {
                val fragment = owner as NewCodeVerificationFragment
                fragment.analytics.logEnumEvent(AnalyticsEvent.RESEND_CODE)
                val viewModel = fragment.viewModel
                val phoneNumber = fragment.phoneNumber
                // A missing phone number is sent as an empty string, and the activity and the
                // false flag are passed to sendVerificationCode as they are.
                viewModel.sendVerificationCode(phoneNumber ?: "", fragment.requireActivity(), false)
                return
            }
            6 -> {
                // Pops the phone-call verification screen without checking which destination is
                // current.
                NavHostFragment.findNavController(owner as PhoneCallCodeVerificationFragment).popBackStack()
                return
            }
            7 -> {
                val refreshEvent = AnalyticsEvent.RIDE_CONFIRM_PARKING_REFRESH
                val fragment = owner as ParkingMapFragment
                // Logs the refresh event first, then requests parking data built by TripEnd.create
                // from the argument trips and the current location.
                fragment.trackParkingEvent(refreshEvent)
                val tripParkingLocationViewModel = fragment.tripParkingLocationViewModel
                val trips = fragment.argTrips
                val currentLocation = fragment.currentLocation
                tripParkingLocationViewModel.fetchTripParking(TripEnd.create(trips, currentLocation))
                return
            }
            else -> {
                val fragment = owner as ChangePlanFragment
                val identificationPhotoUri = fragment.identificationPhotoUri
                // The photo is written under the app-specific "identification" external directory.
                // If that directory is unavailable it is null, and the user sees the same
                // missing-photo Snackbar as when no photo was picked.
                val externalFilesDir = fragment.requireContext().getExternalFilesDir("identification")
                if (identificationPhotoUri != null && externalFilesDir != null) {
                    val compressor = ImageCompressor()
                    val contentResolver = fragment.requireContext().getContentResolver()
                    // The first attempt compresses at quality 70 into a newly named file.
                    var file: File? = compressor.resizePhoto(contentResolver, externalFilesDir, ChangePlanFragment.createPhotoFileName(), identificationPhotoUri, 70)
                    val maxBytes = 6291456L
                    // Failed or too large: compress again with a quality scaled to the size limit
                    if (file == null || file.length() > 6291456L) {
                        val retryResolver = fragment.requireContext().getContentResolver()
                        // The retry quality is 440401920 divided by the first file's length, or by
                        // maxBytes if the first attempt returned null. Since 440401920 is 70 ×
                        // 6291456, a failed attempt retries at 70, and an 8,388,608-byte result
                        // retries at 52 after integer division.
                        file = compressor.resizePhoto(
                            retryResolver,
                            externalFilesDir,
                            ChangePlanFragment.createPhotoFileName(),
                            identificationPhotoUri,
                            (440401920L / (file?.length() ?: maxBytes)).toInt()
                        )
                    }
                    // If the retry returns null, nothing is uploaded and no prompt appears, but
                    // the analytics event below is still logged.
                    if (file != null) {
                        fragment.uploadIdentificationPhotoViewModel.uploadFile(file)
                        val binding = fragment.binding
                        if (binding != null) {
                            binding.progressPrompt.setText(StringResourceIds.payment_plan_uploading_prompt)
                        }
                    }
                } else {
                    val fragmentView = fragment.view
                    if (fragmentView != null) {
                        val payment_plan_change_missing_photo_error = StringResourceIds.payment_plan_change_missing_photo_error
                        // The error Snackbar is shown only while the fragment still has a view.
                        Snackbar.make(fragmentView, fragmentView.getResources().getText(payment_plan_change_missing_photo_error), 0).show()
                    }
                }
                // Logged on every apply click, whether the photo was uploaded, failed or was
                // missing.
                fragment.analytics.logEnumEvent(AnalyticsEvent.PLAN_CLICK_APPLY)
                return
            }
        }
    }
}
