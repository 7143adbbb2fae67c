/*
 * Dispatches a click to one of ten handlers picked by `action`, and casts `target` to the fragment
 * or activity type that branch needs; any action outside 0–8 reaches the parking-map branch. Most
 * branches forward to a single call, such as navigation, a view model event, a permission launch
 * or a bottom sheet. The helmet selfie branch first switches the screen to its captured-image
 * layout. It then creates an output file and starts a CameraX capture, whose result
 * HelmetCaptureCallback receives on the main executor.
 */
package app.callbacks

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import app.report.ReportReason
import androidx.camera.core.ImageCapture
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.core.content.ContextCompat
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsEvent
import app.parking.ParkingIssuesBottomSheet
import app.resources.ResourceIds
import app.resources.StringResourceIds
import com.miroza.android.helmet.HelmetSelfieFragment
import com.miroza.android.language.LanguageActivity
import com.miroza.android.login.fragments.PhoneCallCodeVerificationFragment
import com.miroza.android.map.MapActivity
import com.miroza.android.parking.ParkingMapFragment
import com.miroza.android.report.ReportReasonFragment
import com.miroza.android.report.RideHelpReasonFragment
import com.miroza.android.ride.EndRideWithPictureFragment
import com.miroza.android.settings.CreditsFragment
import com.miroza.android.settings.SettingsFragment
import com.miroza.android.trip.EndMultipleTripsFragment
import helmet.HelmetCaptureCallback
import java.io.File
import java.io.IOException

// Shared click listener; `action` selects which handler runs on `target`.
class ObjectClickListener(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val owner = target
        when (action) {
            0 -> {
                (owner as ReportReasonFragment).navigateToVehicleReport(ReportReason.INCIDENT)
                return
            }
            1 -> {
                // Passes the fragment itself to the static requestTripSupport helper.
                RideHelpReasonFragment.requestTripSupport(owner as RideHelpReasonFragment)
                return
            }
            2 -> {
                val fragment = owner as EndRideWithPictureFragment
                val event = fragment.cameraViewModel.photoState.value
                // A null photo state, or content that is false, means no photo is in progress, so
                // a new one is taken; otherwise the busy message is shown as a toast. The content
                // is cast to Boolean, so any other type throws here.
                if (event == null || !(event.content as Boolean)) {
                    val binding = fragment.binding
                    if (binding != null) {
                        binding.takePictureButton.showProgress()
                    }
                    // takePhoto is called with a null argument after the button shows progress.
                    fragment.takePhoto(null)
                } else {
                    val context = fragment.requireContext()
                    val vehicleResources = fragment.vehicleResources
                    Toast.makeText(context, vehicleResources.getBusyMessage(), 1).show()
                }
                return
            }
            3 -> {
                val credits_jackson_url = StringResourceIds.credits_jackson_url
                (owner as CreditsFragment).showMessageFromResource(credits_jackson_url)
                return
            }
            // Launches the notification permission request through the fragment's registered
            // launcher, passing null options.
            4 -> {
                (owner as SettingsFragment).notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS", null)
                return
            }
            5 -> {
                val fragment = owner as HelmetSelfieFragment
                // The views switch to the review layout before the capture starts. They stay
                // switched even if camera settings or storage are missing and no capture happens.
                fragment.binding?.capturedImage?.setVisibility(View.VISIBLE)
                fragment.binding?.retakeButton?.setVisibility(View.VISIBLE)
                fragment.binding?.confirmButton?.setVisibility(View.VISIBLE)
                fragment.binding?.cameraPreview?.setVisibility(View.INVISIBLE)
                fragment.binding?.captureButton?.setVisibility(View.GONE)
                fragment.binding?.progressOverlay?.root?.setVisibility(View.VISIBLE)
                fragment.binding?.hintText?.setVisibility(View.GONE)
                fragment.binding?.previewFrame?.setVisibility(View.VISIBLE)
                val cameraSettings = fragment.cameraSettings
                if (cameraSettings != null) {
                    val externalFilesDir = fragment.requireContext().getExternalFilesDir("helmet-selfie")
                    if (externalFilesDir != null) {
                        val selfieName = HelmetSelfieFragment.createSelfieFileName()
                        // The file name is the generated selfie name with ".jpg" appended, inside
                        // the "helmet-selfie" directory.
                        val file = File(externalFilesDir, selfieName + ".jpg")
                        if (!file.exists()) {
                            // A failed creation is only recorded, and the exists check below then
                            // skips the capture.
                            try {
                                file.createNewFile()
                            } catch (exception: IOException) {
                                fragment.crashlytics.recordException(exception)
                            }
                        }
                        if (file.exists()) {
                            val outputOptions = ImageCapture.OutputFileOptions.Builder(file).build()
                            val mainExecutor = ContextCompat.getMainExecutor(fragment.requireContext())
                            val callback = HelmetCaptureCallback(fragment)
                            // The capture has to be started from the main thread
                            if (Looper.getMainLooper() != Looper.myLooper()) {
                                // Off the main thread the capture is posted, so it starts after
                                // this handler returns.
                                CameraXExecutors.mainThreadExecutor().execute { cameraSettings.takePicture(outputOptions, mainExecutor, callback) }
                            } else {
                                cameraSettings.takePicture(outputOptions, mainExecutor, callback)
                            }
                        }
                    }
                }
                return
            }
            6 -> {
                val fragment = owner as EndMultipleTripsFragment
                val backStackEntry = NavHostFragment.findNavController(fragment).currentDestination
                // Navigates to the last-ended-trips screen only while the end-multiple-trips
                // destination is current, so the action id stays valid.
                if (backStackEntry != null && backStackEntry.id == ResourceIds.endMultipleTripsFragment) {
                    NavHostFragment.findNavController(fragment).navigate(ActionOnlyNavDirections(ResourceIds.action_endMultipleTripsFragment_to_lastEndedTripsFragment))
                }
                return
            }
            7 -> {
                val activity = owner as LanguageActivity
                val intent = Intent(activity, MapActivity::class.java)
                // The intent flags are set from a raw integer, and the language activity finishes
                // itself after starting the map.
                intent.flags = 335544320
                activity.startActivity(intent)
                activity.finish()
                return
            }
            8 -> {
                val fragment = owner as PhoneCallCodeVerificationFragment
                fragment.analytics.logEnumEvent(AnalyticsEvent.PHONE_AUTH_CALL)
                val phoneCallViewModel = fragment.phoneCallViewModel
                // A null phone number is sent as an empty string after the phone-call event is
                // logged.
                val number = fragment.phoneNumber ?: ""
                phoneCallViewModel.sendEvent(number)
                return
            }
            else -> {
                val fragment: Fragment = owner as ParkingMapFragment
                // Uses the sheet's class name as the tag, so repeated taps do not stack a second
                // parking-issues sheet.
                if (fragment.childFragmentManager.findFragmentByTag(ParkingIssuesBottomSheet::class.java.name) == null) {
                    val bottomSheet = ParkingIssuesBottomSheet()
                    bottomSheet.show(fragment.childFragmentManager, ParkingIssuesBottomSheet::class.java.name)
                }
                return
            }
        }
    }
}
