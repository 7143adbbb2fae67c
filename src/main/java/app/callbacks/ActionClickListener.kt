/*
 * Turns a click into one of several screen actions, chosen by an integer action id. The
 * constructor stores an untyped target with the id, and onClick casts the target to the type its
 * branch expects before acting on it. The caller must pair each id with a matching target, because
 * a mismatch throws ClassCastException at click time, not at construction. The branches that
 * navigate first check that the NavController is still on the expected destination, so a tap that
 * arrives after the screen has moved on is ignored. Any id outside 0 to 6 falls through to the
 * MapFragment branch.
 */
package app.callbacks

import app.analytics.AnalyticsEvent
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.resources.ResourceIds
import app.resources.StringResourceIds
import app.ride.ui.VehicleCodeFragment
import com.miroza.android.error.ErrorReportActivity
import com.miroza.android.language.LanguageActivity
import com.miroza.android.login.NewCodeVerificationFragment
import com.miroza.android.map.MapActivity
import com.miroza.android.map.MapFragment
import com.miroza.android.map.model.CurrentLocation
import com.miroza.android.report.ReportReasonFragment
import com.miroza.android.settings.CreditsFragment
import com.miroza.android.settings.SettingsFragment
import com.miroza.android.support.SupportContentFragment
import android.content.Intent
import android.os.Bundle
import android.view.View
import java.util.regex.Pattern

/**
 * Neither field is validated when the listener is built. The runtime class of target must match
 * the branch that actionId selects.
 */
class ActionClickListener(val target: Any, val actionId: Int) :
    View.OnClickListener {

    /**
     * The clicked view v is never read here. Everything the branches need comes from target.
     */
    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                //  ReportReasonFragment
                    val reportReasonFragment=target as ReportReasonFragment
                val navController = reportReasonFragment.findNavController()

                with(reportReasonFragment) {
                    // Navigating only while the report reason screen is current keeps a quick
                    // second tap from running this action from the next screen, where the action
                    // id is not defined.
                    if (navController.currentDestination?.id == ResourceIds.reportReasonFragment) {
                        navController.navigate(ActionOnlyNavDirections(ResourceIds.action_reportReasonFragment_to_endMultipleTripsFragment))
                    }
                }

            }

            1 -> {
                //  VehicleCodeFragment
                    val vehicleCodeFragment=target as VehicleCodeFragment
                // binding and its nested views can be null once the fragment's view is gone. That
                // makes code null, which takes the invalid-input path below.
                val code = vehicleCodeFragment.binding?.typeNumberInput?.text?.toString()

                // Accepts three digits, a hyphen and three digits, or two to six plain digits. For
                // example, "123-456" and "4821" pass, while "1", "1234567" and "12-34" fail.
                val pattern = Pattern.compile("^\\d{3}-\\d{3}$|^\\d{2,6}$")
                if (code == null || !pattern.matcher(code).matches()) {
                    vehicleCodeFragment.binding?.typeCode?.error =
                        vehicleCodeFragment.getString(StringResourceIds.ride_error_invalid_vehicle_number)
                    // Returning here skips the keyboard, analytics and navigation steps, so the
                    // error stays on the input field for the user to correct.
                    return
                }

                vehicleCodeFragment.keyboardHelper.hideKeyboard(
                    vehicleCodeFragment.context,
                    vehicleCodeFragment.view
                )

                vehicleCodeFragment.analytics?.logEnumEvent(AnalyticsEvent.RIDE_TYPE_QR)

                // Removes the hyphen, then left-pads with zeros to six digits: "123-456" becomes
                // "123456", "4821" becomes "004821" and "42" becomes "000042". The pattern caps
                // the input at six digits, so the loop runs at most four times.
                var vehicleCode = code.replace("-", "")
                while (vehicleCode.length < 6) {
                    vehicleCode = "0$vehicleCode"
                }

                // isAdded is tested first because findNavController needs an attached fragment.
                // The destination test then stops a repeated navigation.
                if (vehicleCodeFragment.isAdded &&
                    vehicleCodeFragment.findNavController().currentDestination?.id == ResourceIds.scanVehicleFragment
                ) {
                    // The location may be missing at any level. Each absent value is replaced by
                    // 0.0f or 0 in the bundle below, so the ride screen is still opened.
                    val location: CurrentLocation? = vehicleCodeFragment.viewModel.location.value?.content
                    val navController = vehicleCodeFragment.findNavController()

                    navController.navigate(
                        ResourceIds.action_scanVehicleFragment_to_startRideFragment,
                        Bundle().apply {
                            putString(
                                "argVehicleCode",
                                vehicleCode
                            )

                            // Latitude and longitude are narrowed from Double to Float when they
                            // are stored as arguments.
                            putFloat(
                                "argLatitude",
                                location?.location?.latitude?.toFloat() ?: 0.0f
                            )
                            putFloat(
                                "argLongitude",
                                location?.location?.longitude?.toFloat() ?: 0.0f
                            )
                            // With no known location time, the argument is 0.
                            putLong(
                                "argTime",
                                location?.time?.time ?: 0
                            )
                        },
                        null
                    )
                }
            }

            2 -> {
                //CreditsFragment
                    val creditsFragment=target as CreditsFragment
                // The URL is passed as a string resource id, and the fragment's helper resolves
                // and shows it.
                creditsFragment.showMessageFromResource(StringResourceIds.credits_stripe_url)
            }

            3 -> {
                //  SettingsFragment
                    val settingsFragment=target as SettingsFragment
                // context is null when the fragment is detached; apply then skips the block and no
                // activity is started.
                settingsFragment.context?.apply {
                    val settingsIntent = Intent(this, LanguageActivity::class.java)
                    // The language screen opens with CLEAR_TOP and NEW_TASK, and the hosting
                    // activity is then finished so it does not stay behind it.
                    settingsIntent.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    settingsFragment.startActivity(settingsIntent)

                    settingsFragment.activity?.finish()
                }
            }

            4 -> {
                //    SupportContentFragment
                    val supportContentFragment=target as SupportContentFragment
                // The event is logged before the destination check, so a tap is counted even when
                // navigation is skipped.
                supportContentFragment.analytics.logEnumEvent(AnalyticsEvent.SUPPORT_CONTENT_MORE_HELP)

                val navController = supportContentFragment.findNavController()


                if (navController.currentDestination?.id == ResourceIds.supportContentFragment) {
                    navController.navigate(
                        ResourceIds.action_supportContentFragment_to_contactFragment,
                        Bundle().apply {
                            // A null subtopic title is sent as an empty string, so the contact
                            // screen always receives this argument.
                            putString(
                                "supportSubtopicTitle",
                                supportContentFragment.subtopicTitle ?: ""
                            )
                        },
                        null
                    )
                }

            }

            5 -> {
                //  ErrorReportActivity
                        val errorReportActivity=target as ErrorReportActivity
                with(Intent(errorReportActivity, MapActivity::class.java)) {
                    // The string "EndMultipleTrips" is passed under this extra key for MapActivity
                    // to read.
                    putExtra("MapActiviy.other_destination", "EndMultipleTrips")
                    // CLEAR_TASK together with NEW_TASK empties the current task, including this
                    // error report activity, and starts MapActivity as its root.
                    flags =
                                // clear all other activities
                            Intent.FLAG_ACTIVITY_CLEAR_TASK or

                                // create new
                            Intent.FLAG_ACTIVITY_NEW_TASK
                    errorReportActivity.startActivity(this)
                }

            }

            6 -> {
                // NewCodeVerificationFragment
                        val newCodeVerificationFragment=target as NewCodeVerificationFragment
                // The code submission is left entirely to the fragment.
                newCodeVerificationFragment.submitCode()

            }

            else -> {
                //  MapFragment
                        val mapFragment=target as MapFragment
                // Both view models are reset on this path, which every unlisted id also reaches.
                // The cast fails unless target is a MapFragment.
                mapFragment.activeTripsViewModel.reset()
                mapFragment.reservationViewModel.reset()
            }
        }
    }
}
