/*
 * Receives the in-memory result of an ImageCapture call for the end-ride photo screen and hands
 * the frame to a ParkingPhotoSaveJob on the IO dispatcher, or logs and records a capture failure
 * through crashlytics.
 */
package app.ride.ui

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.lifecycle.viewModelScope
import app.viewmodel.ParkingPhotoSaveJob
import com.miroza.android.ride.EndRideWithPictureFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImageCaptureCallback (val fragment: EndRideWithPictureFragment,
                            val imagePrefix: String
) : ImageCapture.OnImageCapturedCallback() {
    override fun onCaptureSuccess(imageProxy: ImageProxy) {
        val photoStoreViewModel = fragment.photoStoreViewModel
        // Resolved before launching, and null when the fragment has no context, in which case null
        // is passed on to the save job.
        val outputDir = fragment.context?.getExternalFilesDir("ride-end")
        photoStoreViewModel.viewModelScope.launch(Dispatchers.IO) {
            ParkingPhotoSaveJob(imageProxy, photoStoreViewModel, imagePrefix, outputDir).execute()
        }
    }

    override fun onError(exception: ImageCaptureException) {
        fragment.crashlytics.log("Error during image capture. Moving on")
        fragment.crashlytics.recordException(exception)
    }
}
