package com.miroza.android.ride

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.Keep
import org.tensorflow.lite.task.vision.classifier.Classifications

/**
 * Interface for scanning images.
 */
@Keep
interface ImageClassifier {

    /**
     * Classifies the given image.
     *
     * @param image image to be scanned
     * @param rotation rotation of the image
     * @return the classifications, or null without a classifier or when classifying failed
     */
    suspend fun classify(image: Bitmap, rotation: Int):
            List<Classifications>?

    /**
     * Sets up the image classifier.
     */
    suspend fun setupImageClassifier(context: Context): Boolean

}
