package app.viewmodel

import androidx.camera.core.ImageProxy
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File

/**
 * Job responsible for saving the image bitmap (compressed) to disk.
 */
class ParkingPhotoSaveJob(
    private val imageProxy: ImageProxy,
    private val viewModel: ParkingPhotoViewModel,
    private val parkingKey: String,
    private val photoFile: File?
) {
    fun execute() {
        val stateMap = viewModel.photoStates
        // Convert to bitmap
        val bitmap = try {
            // If conversion fails, the state is still marked saved without a file, so
            // enqueueWorkForKey can go on.
            imageProxy.toBitmap()
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
            imageProxy.close()
            // Mark save as done but no file
            stateMap[parkingKey]?.let { it.saved = true }
            viewModel.enqueueWorkForKey(parkingKey)
            return
        }

        if (photoFile == null) {
            imageProxy.close()
            stateMap[parkingKey]?.let { it.saved = true }
            viewModel.enqueueWorkForKey(parkingKey)
            return
        }

        // The first attempt uses quality 70.
        var savedAsFile = ImageCompressor()
            .saveBitmapAsJpeg(
                photoFile,
                parkingKey,
                bitmap,
                imageProxy.imageInfo.rotationDegrees,
                70
            )

        // 6_291_456 bytes is 6 MiB.
        val maxBytes = 6_291_456L
        if (savedAsFile == null || savedAsFile.length() > maxBytes) {
            // 440_401_920 is 70 × 6 MiB, so the quality shrinks with the file size, e.g. a 12 MiB
            // file retries at 35. A null result retries at 70. There is only one retry.
            savedAsFile = ImageCompressor()
                .saveBitmapAsJpeg(
                    photoFile,
                    parkingKey,
                    bitmap,
                    imageProxy.imageInfo.rotationDegrees,
                    quality = (440_401_920L / (savedAsFile?.length() ?: maxBytes)).toInt()
                )
        }

        // Store the file back in state and mark saved
        stateMap[parkingKey]?.let {
            it.photoFile = savedAsFile
        }

        // Closed only after both saves, because they still read from the proxy. Every return path
        // closes it.
        imageProxy.close()

        // Mark save as done then enqueue WorkManager requests
        val s = stateMap[parkingKey]
        if (s != null) {
            s.saved = true
        }
        // Enqueue (checks the saved and detection flags internally)
        viewModel.enqueueWorkForKey(parkingKey)
    }
}
