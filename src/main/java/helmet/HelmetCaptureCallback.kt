/*
 * Handles the result of a helmet selfie capture. On failure it logs, records the exception and
 * shows the save error. On success it compresses the saved image into the app's external
 * helmet-selfie folder. If the first file is missing or over 6 MB, it retries once at a lower
 * quality. It then uploads the file and loads it into the preview. A missing URI, folder or file
 * also ends in the save error.
 */
package helmet

import android.util.Log
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.miroza.android.helmet.HelmetSelfieFragment
import app.viewmodel.ImageCompressor

class HelmetCaptureCallback(val fragment: HelmetSelfieFragment) : ImageCapture.OnImageSavedCallback {
    /**
     * Error occurred while capturing photo with camera
     * */
    override fun onError(exception: ImageCaptureException) {
        Log.e("ux-ride-scan", "Photo capture failed: ${exception.message}", exception)

        fragment.crashlytics.log("Error during image capture")
        fragment.crashlytics.recordException(exception)

        fragment.showSaveError()
    }

    /**
     * Image captured successfully
     * */
    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
        val imageFile = output.savedUri?.let {
            // Returns null when external storage is unavailable, which leads to the save error.
            val cacheDir = fragment.requireActivity().getExternalFilesDir("helmet-selfie")

            if (cacheDir != null) {
                val compressor = ImageCompressor()

                // Compress with 70% JPEG quality to start.
                var outFile = compressor.resizePhoto(
                        fragment.requireActivity().contentResolver,
                        cacheDir,
                        HelmetSelfieFragment.createSelfieFileName(),
                        it,
                        70
                )

                // 6 MiB, the size cap for the first attempt.
                val maxSize = (6 * 1024 * 1024).toLong()// 6mb

                // The retry quality scales 70 by cap/size. A 12 MB first file gives 6·70/12 = 35,
                // and a 7 MB file gives 60. A failed first file counts as the cap and retries at
                // 70. The retry's result is kept whatever its size.
                if (outFile == null || outFile.length() > maxSize) {
                    // Compression failed or was still too big a size, try again
                    outFile = compressor.resizePhoto(
                            fragment.requireActivity().contentResolver,
                            cacheDir,
                            HelmetSelfieFragment.createSelfieFileName(),
                            it,
                            (maxSize * 70 / (outFile?.length()
                                ?: maxSize)).toInt()
                    )
                }

                outFile
            } else {
                null
            }
        }

        if (imageFile != null) {
            // The upload starts even when the binding is gone and no preview can be shown.
            fragment.uploadHelmetPhotoViewModel.uploadFile(imageFile)
            fragment.binding?.apply {
                preview.isVisible = true

                Glide.with(preview)
                        .asDrawable()
                        .load(imageFile)
                        .centerCrop()
                        .into(preview)
            }
        } else {
            fragment.showSaveError()
        }
    }
}
