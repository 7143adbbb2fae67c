/*
 * Handles clicks for several screens through one listener class. The kind given at construction
 * picks the branch, and the fragment must be the type that branch casts to, or the cast throws
 * ClassCastException. Kind 0 compresses the report photo, then uploads it or submits the report
 * without one. Kind 1 toggles the scanner torch, and kinds 2 and 3 navigate only while the
 * fragment's own screen is the current destination. Kind 4 resets the delete-account checkboxes,
 * kinds 5 and 6 forward to one fragment method, and any other kind records a choice and closes a
 * bottom sheet.
 */
package app.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import app.resources.ResourceIds
import app.ride.ui.CameraScanFragment
import app.viewmodel.ImageCompressor
import com.miroza.android.login.DeleteAccountOptionsFragment
import com.miroza.android.login.fragments.ProfileFragment
import com.miroza.android.map.MapFragment
import com.miroza.android.report.ReportVehicleFragment
import com.miroza.android.subscriptions.CancelSubscriptionFragment
import com.miroza.android.trip.LastEndedTripsFragment
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputLayout
import bundles.BundleBuilder
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import notification.active.UserMessageBottomSheet
import androidx.camera.core.impl.utils.Threads

/**
 * kind is never changed after construction, so every click on one instance takes the same branch.
 */
class FragmentClickListener5(val kind: Int, val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View) {
        when (this.kind) {
            0 -> {
                val fragment = this.fragment
                val reportVehicleFragment = fragment as ReportVehicleFragment
                reportVehicleFragment.hideKeyboard()
                // getExternalFilesDir can return null when external storage is unavailable. In
                // that case, or when no photo URI is set, the report is submitted with no photo.
                val fileSaveDir = reportVehicleFragment.requireContext().getExternalFilesDir("identification")
                val photoUri = reportVehicleFragment.photoUri
                if (fileSaveDir != null && photoUri != null) {
                    val imageCompressor = ImageCompressor()

                    // A null reason is passed to buildFileName as an empty string.
                    val fileName = ReportVehicleFragment.buildFileName(reportVehicleFragment.reason ?: "")
                    // The first pass uses quality 70. If resizePhoto returns null, that counts as
                    // a failure and leads to the second pass below.
                    var compressedFile = imageCompressor.resizePhoto(
                        reportVehicleFragment.requireContext().contentResolver,
                        fileSaveDir, fileName, photoUri, 70
                    )
                    // Compress again with a quality scaled to the size when the first pass failed or is over 6 MiB
                    if (compressedFile == null || compressedFile.length() > 6291456L) {
                        // Quality is 440401920 divided by the first file's size, which equals 70 ×
                        // 6 MiB / size. A 12 MiB first result gives 35 and a 7 MiB result gives
                        // 60. A failed first pass takes its size as 6 MiB and gives 70 again. Long
                        // division truncates before toInt.
                        val dynamicQuality =
                            440401920L / (compressedFile?.length()
                                ?: 6291456L)
                        // The second pass builds its file name again. Its result is not
                        // size-checked, so a second file over 6 MiB is still uploaded.
                        compressedFile = imageCompressor.resizePhoto(
                            reportVehicleFragment.requireContext().contentResolver,
                            fileSaveDir, ReportVehicleFragment.buildFileName(reportVehicleFragment.reason ?: ""), photoUri,
                            dynamicQuality.toInt()
                        )
                    }
                    // Only a file that exists at this point is uploaded. A null from both passes
                    // falls back to submitting with no photo.
                    if (compressedFile != null) {
                        reportVehicleFragment.uploadReportPhotoViewModel.uploadFile(compressedFile)
                    } else {
                        reportVehicleFragment.submitReport(null)
                    }
                } else {
                    reportVehicleFragment.submitReport(null)
                }
            }

            1 -> {
                val cameraScanFragment = this.fragment as CameraScanFragment
                // Turns the torch on when the camera has a flash and the torch is not on yet, else turns it off
                val controller = cameraScanFragment.binding?.scanCodeView?.controller
                // With no controller the turn-on step is skipped. The final null-safe turn-off
                // call then does nothing.
                if (controller != null) {
                    // checkMainThread asserts the call is on the main thread before controller
                    // state is read.
                    Threads.checkMainThread()
                    val cameraInfo = controller.cameraInfo
                    if (cameraInfo != null && cameraInfo.hasFlashUnit()) {
                        var torchOn = false
                        val stateController = cameraScanFragment.binding?.scanCodeView?.controller
                        if (stateController != null) {
                            Threads.checkMainThread()
                            // The torch counts as on only when its LiveData value equals 1. A null
                            // value counts as off.
                            torchOn = stateController.torchState.value == 1
                        }
                        if (!torchOn) {
                            cameraScanFragment.binding?.scanCodeView?.controller?.enableTorch(true)
                            // Returning here skips the turn-off below. Every other path reaches
                            // it, including a camera without a flash unit and a torch that is
                            // already on.
                            return
                        }
                    }
                }

                cameraScanFragment.binding?.scanCodeView?.controller?.enableTorch(false)
            }

            2 -> {
                val cancelSubscriptionFragment = this.fragment as CancelSubscriptionFragment

                val navController = findNavController(cancelSubscriptionFragment)
                val currentDestination = navController.currentDestination
                // The destination check makes a repeated tap harmless. After the first pop, the
                // current destination is no longer the cancel screen.
                if (currentDestination != null && ResourceIds.cancelSubscriptionFragment == currentDestination.id) {
                    // With inclusive set to false, activeSubscriptionFragment stays on the back
                    // stack and becomes the shown screen.
                    navController.popBackStack(ResourceIds.activeSubscriptionFragment, false)
                }
            }

            3 -> {
                val lastEndedTripsFragment = this.fragment as LastEndedTripsFragment

                val navController = findNavController(lastEndedTripsFragment)
                val currentDestination = navController.currentDestination
                // This is the same guard as kind 2, so a second tap during navigation does not
                // navigate twice.
                if (currentDestination != null && currentDestination.id == ResourceIds.lastEndedTripsFragment) {
                    navController.navigate(
                        ResourceIds.action_lastEndedTripsFragment_to_ridePaymentFragment,
                        BundleBuilder.build(navController, "thank_you_unlock", false, "argRetryOrigin", "LAST_TRIPS"), null
                    )
                }
            }

            4 -> {
                val deleteAccountOptionsFragment = this.fragment as DeleteAccountOptionsFragment

                // Each view is cast to a nullable type, so a null binding or view skips that step
                // instead of throwing.
                deleteAccountOptionsFragment.binding?.apply {
                    (movedButton as MaterialCheckBox?)?.isChecked = false
                    (notOperatingButton as MaterialCheckBox?)?.isChecked = false
                    (notUsingButton as MaterialCheckBox?)?.isChecked = false
                    (otherButton as MaterialCheckBox?)?.isChecked = false
                    (otherDetails as TextInputLayout?)?.visibility = View.GONE
                }
            }

            5 -> {
                val profileFragment = this.fragment as ProfileFragment
                profileFragment.signUp()
            }

            6 -> {
                val mapFragment = this.fragment as MapFragment
                mapFragment.fetchLastLocation(false)
            }

            else -> {
                // Any kind other than 0 to 6, negatives included, reaches this branch.
                val userMessageBottomSheet = this.fragment as UserMessageBottomSheet
                // selectedAction is set before dismiss, so the choice is already recorded when the
                // sheet closes.
                userMessageBottomSheet.selectedAction = "primary"
                userMessageBottomSheet.dismiss()
            }
        }
    }
}
