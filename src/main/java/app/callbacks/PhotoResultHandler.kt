/*
 * Routes two kinds of activity results back to fragments. Kind 0 gets the take-picture Boolean for
 * the vehicle report, and any other kind gets a location-settings result for the helmet lock
 * screen. When the picture is saved, the preview is refreshed. When it is not, photoUri is
 * cleared, so the submit click in FragmentClickListener5 sends the report with no photo, and an
 * error message is shown if the fragment is still attached.
 */
package app.callbacks

import android.app.Activity
import app.analytics.AnalyticsEvent
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import app.resources.StringResourceIds
import com.miroza.android.valralix.ValraLixFragment
import com.miroza.android.report.ReportVehicleFragment
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.activity.result.ActivityResultCallback

/**
 * Kind 0 handles a take-picture result as a Boolean. Any other kind handles a location-settings
 * ActivityResult for ValraLixFragment.
 */
class PhotoResultHandler(
    val kind: Int,
    val fragment: Fragment,

) : ActivityResultCallback<Any?> {
    /**
     * Each handled case returns early. A non-OK code other than RESULT_CANCELED falls through and
     * does nothing.
     */
    override fun onActivityResult(value: Any?) {
        if (this.kind != 0) {
            val result = value as ActivityResult
            val valraLixFragment = this.fragment as ValraLixFragment
            val resultCode = result.resultCode
            if (resultCode != Activity.RESULT_OK) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    val errorMessage = valraLixFragment.getString(StringResourceIds.helmet_lock_return_error_message)
                    val locationServicesDisabledMsg = valraLixFragment.getString(StringResourceIds.helmet_lock_location_services_disabled)
                    // The message is the two strings joined with no separator.
                    valraLixFragment.showErrorDialog(
                        errorMessage + locationServicesDisabledMsg,
                        null
                    )
                    valraLixFragment.analytics.logEnumEvent(AnalyticsEvent.HELMET_LOCATION_OFF)
                    valraLixFragment.analytics.setLocationOn(false)
                    return
                }
            } else {
                // An OK result starts the scan directly, with no SDK-level check.
                valraLixFragment.startScan()
                valraLixFragment.analytics.logEnumEvent(AnalyticsEvent.HELMET_LOCATION_ON)
                valraLixFragment.analytics.setLocationOn(true)
                return
            }
        } else {
            val pictureTaken = value as Boolean
            val reportVehicleFragment = this.fragment as ReportVehicleFragment
            if (pictureTaken) {
                reportVehicleFragment.updatePhotoPreview()
                return
            } else {
                // Clearing photoUri drops the URI of the failed capture, so the compression step
                // in FragmentClickListener5 kind 0 is skipped.
                reportVehicleFragment.photoUri = null
                val messageId = StringResourceIds.all_error_cannot_save_picture
                // These are the same attached-state and Snackbar guards as the camera-permission
                // message in FragmentResultHandler.
                if (reportVehicleFragment.isAdded && !reportVehicleFragment.isRemoving) {
                    val message: String? = reportVehicleFragment.getString(messageId)
                    if (message != null) {
                        try {
                            val view = reportVehicleFragment.view
                            if (view != null) {
                                Snackbar.make(view, message, 0).show()
                            }
                        } catch (e: IllegalArgumentException) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                }
                return
            }
        }
    }
}
