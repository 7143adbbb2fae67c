// Stand-in for TensorFlow Lite Task's ImageProcessingOptions (tensorflow-lite-task-vision is not on
// the class path: it is built only for Android).
package org.tensorflow.lite.task.core.vision

import android.graphics.Rect

/** The area of the image to classify (empty means all of it) and how the image is oriented. */
class ImageProcessingOptions private constructor(val roi: Rect, val orientation: Orientation) {

    enum class Orientation { TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT, LEFT_TOP, RIGHT_TOP, RIGHT_BOTTOM, LEFT_BOTTOM }

    class Builder {
        private var roi = Rect()
        private var orientation = Orientation.TOP_LEFT

        fun setRoi(roi: Rect): Builder = apply { this.roi = Rect(roi) }

        fun setOrientation(orientation: Orientation): Builder = apply { this.orientation = orientation }

        fun build(): ImageProcessingOptions = ImageProcessingOptions(Rect(roi), orientation)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
