/*
 * Handles a third group of clicks by integer id with the same untyped target and cast pattern. The
 * branches report an OTHER reason, confirm parking, show a credits link, and open the phone number
 * update screen. One more branch is a recovery path from the error report screen: it stores false
 * for the pref_google_pay_enabled preference and restarts the map on its payment destination. Any
 * id other than 0 to 4 submits a phone number.
 */
package app.callbacks

import app.report.ReportReason
import app.resources.ResourceIds
import app.resources.StringResourceIds
import app.analytics.AnalyticsEvent
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.miroza.android.error.ErrorReportActivity
import com.miroza.android.login.fragments.PhoneNumberFragment
import com.miroza.android.map.MapActivity
import com.miroza.android.report.ReportReasonFragment
import com.miroza.android.ride.ConfirmEndRideFragment
import com.miroza.android.settings.CreditsFragment
import com.miroza.android.settings.SettingsFragment
import android.content.Context
import android.content.Intent
import android.view.View

class PreferenceClickListener(val target: Any, val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
              //  ReportReasonFragment
                        val reportReasonFragment=target as ReportReasonFragment
                // The report is tagged with the OTHER reason.
                reportReasonFragment.navigateToVehicleReport(ReportReason.OTHER)
            }

            1 -> {
              // ConfirmEndRideFragment
                        val confirmEndRideFragment=target as ConfirmEndRideFragment
                // Setting the LiveData value requires the main thread, which click callbacks run
                // on. The button's progress indicator is started right after, and nothing in this
                // branch stops it.
                confirmEndRideFragment.confirmViewModel.parkingConfirmed.value = true
                confirmEndRideFragment.binding?.confirmEndRideButton?.showProgress()
            }

            2 -> {
                // CreditsFragment
                        val creditsFragment=target as CreditsFragment
                creditsFragment.showMessageFromResource(StringResourceIds.credits_androidx_url)

            }
            3 -> {
                // SettingsFragment
                        val settingsFragment=target as SettingsFragment
                // The event is logged before the destination check, so it is recorded even if
                // navigation is skipped.
                settingsFragment.analytics.logEnumEvent(AnalyticsEvent.PHONE_UPDATE_CLICK)


                val navController = settingsFragment.findNavController()


                // Navigating only from the settings destination stops a repeated tap from
                // navigating again.
                if (navController.currentDestination?.id == ResourceIds.settingsFragment) {
                    navController.navigate(
                        ActionOnlyNavDirections(ResourceIds.action_settingsFragment_to_newPhoneNumberFragment)
                    )
                }

            }
            4 -> {
                // ErrorReportActivity
                        val errorReportActivity=target as ErrorReportActivity
                // The preferences come from the private file whose name is stored in the
                // preference_file_key string.
                val preferences = errorReportActivity?.getSharedPreferences(
                    errorReportActivity.getString(StringResourceIds.preference_file_key),
                    Context.MODE_PRIVATE
                )
                // apply() updates the in-memory preferences at once and writes them to disk in the
                // background. The activity launch below therefore does not wait for the write.
                preferences?.edit()?.apply() {
                    putBoolean(
                        "pref_google_pay_enabled",
                        false
                    )
                    apply()
                }
                with(Intent(errorReportActivity, MapActivity::class.java)) {
                    // "Payment" tells the restarted MapActivity which screen to show.
                    putExtra("MapActiviy.other_destination", "Payment")
                    // CLEAR_TASK with NEW_TASK removes this activity and the rest of its task,
                    // leaving MapActivity as the task's root.
                    flags =
                                // clear all other activities
                            Intent.FLAG_ACTIVITY_CLEAR_TASK or

                                // create new
                            Intent.FLAG_ACTIVITY_NEW_TASK
                    errorReportActivity.startActivity(this)
                }

            }

            else -> {
     //       PhoneNumberFragment
                        val phoneNumberFragment=target as PhoneNumberFragment
                // Every id not matched above lands here; the cast fails unless target is a
                // PhoneNumberFragment.
                phoneNumberFragment.submitPhoneNumber()
            }
        }

    }
}
