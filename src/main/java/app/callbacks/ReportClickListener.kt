/*
 * Dispatches clicks for report, support, unlock, login and end-trip screens, choosing a branch by
 * disposeId and casting target to the matching fragment, bottom sheet or function. Some branches
 * navigate through the fragment's NavController after confirming it is still on its own
 * destination. Others submit a support request through the fragment's view model, start a dial
 * intent, or dismiss a bottom sheet after notifying its parent fragment. The ride-help branch
 * checks the typed issue first and shows an inline error instead of sending when the issue is
 * empty.
 */
package app.callbacks

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.map.OfflineBottomSheet
import app.torronia.UnlockHelpBottomSheet
import app.torronia.UnlockHelpListener
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import app.parking.ParkingIssuesBottomSheet
import app.parking.ScanListener
import app.report.ReportReason
import app.report.api.TripSupportService
import app.resources.ResourceIds
import app.resources.StringResourceIds
import com.miroza.android.WiredHelmetUnlockFragment
import com.miroza.android.login.fragments.LoginResultFragment
import com.miroza.android.report.ReportReasonFragment
import com.miroza.android.report.RideHelpFragment
import com.miroza.android.report.model.TripSupportRequest
import com.miroza.android.trip.EndMultipleTripsFragment
import com.miroza.android.trip.model.Trip
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * target must be an instance of the type that the branch for disposeId casts to; otherwise onClick
 * throws ClassCastException.
 */
class ReportClickListener(
    val target: Any,
    val disposeId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (disposeId) {

            0 -> {
                val fragment = target as ReportReasonFragment
                fragment.navigateToVehicleReport(ReportReason.BAD_PARKING)

            }

            1 -> {
                val fragment = target as RideHelpFragment
                // The keyboard is hidden before validation, so it closes whether or not the input
                // is accepted.
                fragment.keyboardHelper.hideKeyboard(fragment.context, fragment.view)

                // The nullable cast yields null when binding is null, and every later step on
                // titleLayout uses safe calls.
                val titleLayout = fragment.binding?.header as TextInputLayout?
                val resId = StringResourceIds.ride_help_reason_details_prompt
                // Clearing the error on each tap removes an earlier prompt once the user has typed
                // an issue.
                titleLayout?.error = null

                val issue = titleLayout?.editText?.text?.toString()

                // TextUtils.isEmpty is true for both null and zero-length text, so a missing
                // layout or a blank field shows the prompt, and nothing is sent.
                if (TextUtils.isEmpty(issue)) {
                    titleLayout?.error = fragment.getString(resId)
                } else {

                    val language = (fragment.binding?.titleView as TextInputEditText?)?.text?.toString()

                    // The support suffix string resource is formatted with the device SDK level, a
                    // fixed string and the text in language, and the result becomes the request
                    // message.
                    val complete_message: String = fragment.getString(
                        StringResourceIds.support_suffix_message, Build.VERSION.SDK_INT.toString(),
                        "AR3.8.2478", language
                    )
                    val id = fragment.tripId
                    // The request is built only when both tripId and supportKey are non-null;
                    // otherwise the click ends silently after validation.
                    if (null != id) {
                        val type = fragment.supportKey
                        if (null != type) {
                            val viewModel = fragment.viewModel
                            val request = TripSupportRequest(id.toInt(), type, complete_message)
                            request.toString()
                            // The submitTripSupport call is passed as a lambda to fetchIfAllowed
                            // under the "TRIP_SUPPORT" key, so the view model decides whether and
                            // when it runs.
                            viewModel.fetchIfAllowed("TRIP_SUPPORT") {
                                viewModel.getService(TripSupportService::class.java)
                                    .submitTripSupport(request)
                            }
                        }
                    }
                }
            }

            2 -> {
                // In this branch target is a function with no arguments, and its result is
                // ignored.
                val onRetryAction = target as Function0<*>
                onRetryAction.invoke()
            }

            3 -> {
                val fragment = target as WiredHelmetUnlockFragment
                if (!fragment.isAdded) return
                val currentDest =
                    findNavController(fragment).currentDestination
                if (currentDest == null || currentDest.id != ResourceIds.wiredHelmetUnlockFragment) return
                // A null trip or a null trip id sends 0 as argTripId.
                val id = fragment.trip?.id ?: 0
                findNavController(fragment).navigate(
                    ResourceIds.action_wiredHelmetUnlockFragment_to_helmetSelfieFragment,
                    Bundle().apply { putInt("argTripId", id) },
                    null
                )
            }

            4 -> {
                val fragment = target as EndMultipleTripsFragment
                val trips: Array<Trip> =
                    fragment.tripToEndAdapter.trips.toTypedArray<Trip>()
                // An empty trip list shows a long toast and neither navigates nor logs analytics.
                if (trips.isEmpty()) {
                    Toast.makeText(
                        fragment.requireContext(), fragment.getString(StringResourceIds.ride_missing_vehicles_to_park
                        ), Toast.LENGTH_LONG
                    ).show()
                } else {
                    val currentDest =
                        findNavController(fragment).currentDestination
                    // Navigation happens only on endMultipleTripsFragment, but the analytics event
                    // below is logged whether or not this check passes.
                    if (currentDest != null && currentDest.id == ResourceIds.endMultipleTripsFragment) {
                        val id = ResourceIds.action_endMultipleTripsFragment_to_confirmEndRideFragment
                        findNavController(fragment).navigate(
                            id,
                            Bundle().apply { putParcelableArray("argTrips", trips) },
                            null
                        )
                    }
                    val size = trips.size
                    // Example: 3 trips log END_THREE_TRIP, and 5 or more all log END_FIVE_TRIP;
                    // size 0 never reaches here.
                    val event = when (size) {
                        1 -> AnalyticsEvent.END_ONE_TRIP
                        2 -> AnalyticsEvent.END_TWO_TRIP
                        3 -> AnalyticsEvent.END_THREE_TRIP
                        4 -> AnalyticsEvent.END_FOUR_TRIP
                        else -> AnalyticsEvent.END_FIVE_TRIP
                    }
                    val ctx = fragment.context
                    if (null != ctx) {
                        // A new AnalyticsTracker is built from the fragment's context on each
                        // click; with no context the event is skipped.
                        val tracker = AnalyticsTracker(ctx)
                        tracker.logEnumEvent(event)
                    }

                }
            }

            5 -> {
                val loginResultFragment = target as LoginResultFragment
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                val intent = Intent("android.intent.action.DIAL")
                intent.setData(Uri.parse("tel:0800555010"))
                loginResultFragment.startActivity(intent)
            }

            6 -> {

                val offlineBottomSheet = target as OfflineBottomSheet
                // An IllegalStateException from dismiss is recorded in Crashlytics instead of crashing
                // the click.
                try {
                    offlineBottomSheet.dismiss()
                } catch (e: IllegalStateException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }

            }

            8 -> {
                val fragment = target as UnlockHelpBottomSheet
                (fragment.getParentFragment() as? UnlockHelpListener)?.onRetryClicked()
                fragment.dismiss()
            }

            else -> {
                // Ids not matched above land here, and target must then be a
                // ParkingIssuesBottomSheet.
                val fragment = target as ParkingIssuesBottomSheet
                (fragment.getParentFragment() as? ScanListener)?.onScanStarted()
                fragment.dismiss()
            }
        }
    }

}
