/*
 * Wraps a TensorFlow Lite Task image classifier that scores bitmaps against a model bundled with
 * the app. setupImageClassifier must run first: it builds options from the score threshold, result
 * limit, thread count and chosen delegate, loads the model into imageClassifier, and reports
 * whether that worked. classify turns a bitmap into a TensorImage and runs it with an orientation
 * taken from the display rotation. While imageClassifier is null, including after
 * clearImageClassifier, it returns null, and classification errors are sent to Crashlytics and
 * also give null instead of propagating.
 */
package com.miroza.android.ride

import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.task.core.vision.ImageProcessingOptions
import org.tensorflow.lite.task.core.BaseOptions
import org.tensorflow.lite.task.core.ComputeSettings
import org.tensorflow.lite.task.core.ComputeSettings.Delegate
import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import android.util.Log
import android.view.Surface
import androidx.annotation.Keep
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.FileNotFoundException
import org.tensorflow.lite.gpu.CompatibilityList
import org.tensorflow.lite.task.vision.classifier.Classifications
import org.tensorflow.lite.task.vision.classifier.ImageClassifier as TfLiteImageClassifier
import org.tensorflow.lite.task.vision.classifier.ImageClassifier.ImageClassifierOptions

/**
 * Image classifier helper for running classification
 */
@Keep
class ImageClassifierHelper :
        ImageClassifier {
    /**
     * Null until setup succeeds and again after clearing; classification checks it, so null means
     * no results rather than a crash.
     */
    var imageClassifier: TfLiteImageClassifier? = null

    /**
     * Categories scoring below this value, 0.55 here, are left out of the results.
     */
    private var threshold: Float = 0.55F
    private var numThreads: Int = 2
    /**
     * Upper limit of categories per result; setup rejects 0.
     */
    private var maxResults: Int = 3
    /**
     * Chooses the delegate in setupInterpreterForClassification; it starts at DELEGATE_CPU and no
     * code in this class reassigns it.
     */
    private var currentDelegate = 0

    /**
     * Maps a Surface rotation constant to the orientation the Task library applies before
     * inference; for example ROTATION_90 gives TOP_LEFT, and any other value, including
     * ROTATION_0, falls back to RIGHT_TOP.
     */
    private fun getOrientationFromRotation(rotation: Int): ImageProcessingOptions.Orientation =
        when (rotation) {
            Surface.ROTATION_90 -> ImageProcessingOptions.Orientation.TOP_LEFT
            Surface.ROTATION_270 -> ImageProcessingOptions.Orientation.BOTTOM_RIGHT
            Surface.ROTATION_180 -> ImageProcessingOptions.Orientation.RIGHT_BOTTOM
            else -> ImageProcessingOptions.Orientation.RIGHT_TOP
        }

    override suspend fun classify(image: Bitmap, rotation: Int): List<Classifications>? =
        classifyTensorImage(TensorImage.fromBitmap(image), rotation)

    /**
     * Returns null both when no classifier is loaded and when classification throws, so the return
     * value alone cannot tell those cases apart.
     */
    fun classifyTensorImage(image: TensorImage, rotation: Int): List<Classifications>? =
        imageClassifier?.let { classifier ->

            // Inference time is the difference between the system time at the start and finish of the
            // process
            var inferenceTime = SystemClock.uptimeMillis()

            // Preprocessing: no processors are configured, so the image is passed on unchanged
            val processors = ArrayList<ImageProcessor>()
            // With an empty processor list the loop never runs, so the cast below always gets the
            // original TensorImage back.
            var processed: Any = image
            for (processor in processors) {
                processed = processor.process(processed as TensorImage)
            }
            val preprocessed = processed as TensorImage

            // Create preprocessing options for the image: the whole image, in the orientation the
            // rotation argument gives
            val preprocessor = ImageProcessingOptions.builder().setOrientation(getOrientationFromRotation(rotation)).build()

            // Stays null if any of the catches below runs.
            var inferenceResults: List<Classifications>? = null

            try {
                inferenceResults = imageClassifier?.let { api ->
                    api.classify(preprocessed, preprocessor)
                }
            } catch (e: Exception) {
                // Exception, OutOfMemoryError and any other Throwable are caught in that order,
                // each with its own log line, so no classification failure leaves this method.
                FirebaseCrashlytics.getInstance().apply {
                    log("Exception while classifying")
                    recordException(e)
                }

            } catch (e: OutOfMemoryError) {
                FirebaseCrashlytics.getInstance().apply {
                    log("OutOfMemoryError while classifying")
                    recordException(e)
                }

            } catch (e: Throwable) {
                FirebaseCrashlytics.getInstance().apply {
                    log("Other issue while classifying")
                    recordException(e)
                }
            }

            inferenceTime = SystemClock.uptimeMillis() - inferenceTime
            inferenceResults
        }

    fun clearImageClassifier() {
        imageClassifier = null
    }

    override suspend fun setupImageClassifier(context: Context): Boolean =
        setupImageClassifierNonSuspend(context)

    internal fun setupImageClassifierNonSuspend(context: Context): Boolean {
        // Set general image classification options: defaults, score threshold and maximum results
        val optionsBuilder = ImageClassifierOptions.builder().setScoreThreshold(threshold)
        // The check comes after the threshold is set but before the builder is used, so a limit of
        // 0 throws here rather than reaching the library.
        if (maxResults == 0) {
            throw IllegalArgumentException("maxResults cannot be 0.")
        }
        optionsBuilder.setMaxResults(maxResults)

        // Create an ImageClassifier instance
        return setupInterpreterForClassification(optionsBuilder, context)
    }

    /**
     * Setup the interpreter for classification
     * @param optionsBuilder options for the interpreter
     * @param context application context
     */
    private fun setupInterpreterForClassification(
        optionsBuilder: ImageClassifierOptions.Builder,
        context: Context
    ): Boolean {
        // CPU unless another delegate is chosen below
        var delegate = Delegate.NONE
        // Assigned in every branch of the try and its catches, so it always has a value at return.
        var supported: Boolean

        // Setup delegate
        when (currentDelegate) {
            // DELEGATE_CPU keeps Delegate.NONE; a currentDelegate outside the three constants does
            // too, because the when has no else.
            DELEGATE_CPU -> {
                // Default
            }

            DELEGATE_GPU -> {
                val compatList = CompatibilityList()
                // On devices the GPU compatibility list rejects, this falls back to CPU with a
                // warning rather than failing setup.
                if (compatList.isDelegateSupportedOnThisDevice) {
                    delegate = Delegate.GPU
                } else {
                    Log.w("bg-classifier", "GPU is not supported on this device")
                }
            }

            DELEGATE_NNAPI -> {
                delegate = Delegate.NNAPI
            }
        }

        // Set delegate and number of threads
        optionsBuilder.setBaseOptions(
            BaseOptions.builder()
                .setComputeSettings(ComputeSettings.builder().setDelegate(delegate).build())
                .setNumThreads(numThreads)
                .build()
        )

        // Create an ImageClassifier instance
        try {
            // Loads MODEL_FILE from the app assets with the assembled options, replacing any
            // earlier instance on success. Only the three caught errors become false; any other
            // exception propagates to the caller.
            imageClassifier = TfLiteImageClassifier.createFromFileAndOptions(context, MODEL_FILE, optionsBuilder.build())

            supported = true
        } catch (e: IllegalStateException) {
            Log.w(
                TAG,
                "TFLite failed to load model with error: ${e.message}"
            )
            supported = false
        } catch (e: FileNotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            supported = false
        } catch (e: UnsatisfiedLinkError) {
            FirebaseCrashlytics.getInstance().recordException(e)
            supported = false
        }

        return supported
    }

    companion object {
        const val DELEGATE_CPU = 0
        const val DELEGATE_GPU = 1
        const val DELEGATE_NNAPI = 2
        private const val TAG = "bg-image-classifier"

        /** The model, an asset of the app. */
        const val MODEL_FILE = "parking_classifier.tflite"

        /**
         * String constants for category names that callers can compare with the labels in the
         * returned Classifications.
         */
        const val CATEGORY_GOOD = "Good Parking"
        const val CATEGORY_CAR_PARK = "Parked in Car Park"
        const val CATEGORY_BLOCKING_PATH = "Blocking Pathway"
        const val CATEGORY_NOT_IN_FRAME = "Not in Frame"
        const val CATEGORY_NOT_IN_PHOTO = "Not in Photo"
        const val CATEGORY_NO_PHOTO = "No Parking Photo"
    }
}
