/*
 * Receives activity results for several fragments. The kind chosen at construction decides how the
 * untyped value is cast and which fragment type it serves. Kind 0 takes a camera-permission
 * Boolean for the vehicle report, logging the answer and starting the picture when permission is
 * granted. Kind 1 and the final branch turn an OK result into a current-location request. Kinds 2
 * and 3 react to Bluetooth and location-settings results for the helmet screens. A mismatched
 * kind, fragment type or value type fails at a cast with ClassCastException.
 */
package app.callbacks

import android.app.Activity
import com.google.android.gms.location.Priority
import app.analytics.AnalyticsEvent
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import app.resources.StringResourceIds
import com.miroza.android.valralix.ValraLixFragment
import com.miroza.android.valralix.HelmetUnlockFragment
import com.miroza.android.payment.AvailablePlansFragment
import com.miroza.android.report.ReportVehicleFragment
import com.miroza.android.training.TrainingMenuFragment
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.activity.result.ActivityResultCallback

class FragmentResultHandler(
    val kind: Int,
    val fragment: Fragment
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(value: Any?) {
        when (this.kind) {
            0 -> {
                // The value must be a non-null Boolean here; null fails the cast.
                val permissionGranted = value as Boolean
                val reportVehicleFragment = this.fragment as ReportVehicleFragment
                if (permissionGranted) {
                    reportVehicleFragment.analytics.logEnumEvent(AnalyticsEvent.CAMERA_PERMISSION_ACCEPTED)
                    reportVehicleFragment.analytics.setCameraPermission(true)
                    // Granting permission goes straight on to taking the picture. Both branches
                    // log the event and set the camera-permission flag first.
                    reportVehicleFragment.takePicture()
                    return
                } else {
                    reportVehicleFragment.analytics.logEnumEvent(AnalyticsEvent.CAMERA_PERMISSION_DENIED)
                    reportVehicleFragment.analytics.setCameraPermission(false)
                    val messageId = StringResourceIds.report_vehicle_error_camera_permission_add_photo
                    // getString needs an attached fragment. A detached or leaving fragment skips
                    // the message without error.
                    if (reportVehicleFragment.isAdded && !reportVehicleFragment.isRemoving) {
                        val message: String? = reportVehicleFragment.getString(messageId)
                        if (message != null) {
                            try {
                                val view = reportVehicleFragment.view
                                if (view != null) {
                                    // Snackbar.make throws IllegalArgumentException when it finds
                                    // no suitable parent for the view. That exception is recorded
                                    // to Crashlytics instead of crashing the app.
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

            1 -> {
                val requestResult = value as ActivityResult
                val trainingMenuFragment = this.fragment as TrainingMenuFragment
                // A fresh token means the request is never cancelled from here.
                if (requestResult.resultCode == Activity.RESULT_OK) {
                    // Balanced power accuracy is requested, and the returned Task goes to
                    // observeLastLocation.
                    val task = trainingMenuFragment.fusedLocationClient.getCurrentLocation(
                        Priority.PRIORITY_BALANCED_POWER_ACCURACY, CancellationTokenSource().token
                    )
                    trainingMenuFragment.observeLastLocation(task)
                    return
                } else {
                    // Any result other than RESULT_OK, cancellation included, shows the
                    // location-unavailable state.
                    trainingMenuFragment.showLocationUnavailable()
                }
            }

            2 -> {
                val requestResult = value as ActivityResult
                val valraLixFragment = this.fragment as ValraLixFragment
                val resultCode = requestResult.resultCode
                // Only RESULT_CANCELED gets the error dialog and analytics. Any other non-OK code
                // is ignored.
                if (resultCode != Activity.RESULT_OK) {
                    if (resultCode == Activity.RESULT_CANCELED) {
                        val valraLixString = valraLixFragment.getString(StringResourceIds.helmet_lock_return_error_message)
                        val bluetoothRequiredString = valraLixFragment.getString(StringResourceIds.helmet_lock_return_bluetooth_required)
                        // The two strings are joined with no separator between them.
                        valraLixFragment.showErrorDialog(valraLixString + bluetoothRequiredString, null)
                        valraLixFragment.analytics.logEnumEvent(AnalyticsEvent.HELMET_BLUETOOTH_OFF)
                        valraLixFragment.analytics.setBtOn(false)
                    }
                } else {
                    // Below API 31 the flow goes through the location-settings check first. From
                    // API 31 on, the scan starts directly. The analytics calls run after either
                    // path.
                    if (Build.VERSION.SDK_INT < 31) {
                        valraLixFragment.checkLocationSettings2()
                    } else {
                        valraLixFragment.startScan()
                    }
                    valraLixFragment.analytics.logEnumEvent(AnalyticsEvent.HELMET_BLUETOOTH_ON)
                    valraLixFragment.analytics.setBtOn(true)
                }
            }

            3 -> {
                val requestResult = value as ActivityResult
                val helmetUnlockFragment = this.fragment as HelmetUnlockFragment
                val resultCode = requestResult.resultCode
                // As in kind 2, only RESULT_CANCELED reacts; other non-OK codes do nothing.
                if (resultCode != Activity.RESULT_OK) {
                    if (resultCode == Activity.RESULT_CANCELED) {
                        helmetUnlockFragment.showErrorDialog(StringResourceIds.helmet_lock_location_services_disabled)
                        helmetUnlockFragment.analytics.logEnumEvent(AnalyticsEvent.HELMET_LOCATION_OFF)
                        helmetUnlockFragment.analytics.setLocationOn(false)
                    }
                } else {
                    // An OK result starts the BLE scan, then logs location as on.
                    helmetUnlockFragment.startBleScan()
                    helmetUnlockFragment.analytics.logEnumEvent(AnalyticsEvent.HELMET_LOCATION_ON)
                    helmetUnlockFragment.analytics.setLocationOn(true)
                }
            }

            else -> {
                // Any kind other than 0 to 3, negatives included, reaches this branch and expects
                // an AvailablePlansFragment.
                val requestResult = value as ActivityResult
                val availablePlansFragment = this.fragment as AvailablePlansFragment
                if (requestResult.resultCode == Activity.RESULT_OK) {
                    val task = availablePlansFragment.fusedLocationClient.getCurrentLocation(
                        Priority.PRIORITY_BALANCED_POWER_ACCURACY, CancellationTokenSource().token
                    )
                    availablePlansFragment.handleLocationTask(task)
                    return
                } else {
                    // Every non-OK result, cancellation included, shows the
                    // missing-location-services state.
                    availablePlansFragment.showLocationServicesMissing()
                }
            }
        }
    }
}
