// Stand-in for TensorFlow Lite Support's TensorImage (tensorflow-lite-support is not on the class
// path: it is built only for Android).
package org.tensorflow.lite.support.image

import android.graphics.Bitmap
import android.graphics.Color
import android.media.Image

/** An image handed to a classifier; this stand-in keeps it as a bitmap. */
class TensorImage {

    var bitmap: Bitmap? = null
        private set

    /**
     * With no image loaded this gives 0 and bitmap is null; TensorFlow Lite's TensorImage throws
     * instead.
     */
    val width: Int
        get() = bitmap?.width ?: 0

    val height: Int
        get() = bitmap?.height ?: 0

    fun load(bitmap: Bitmap) {
        this.bitmap = bitmap
    }

    /** Loads a camera frame in YUV_420_888 as a grey image of its luminance (Y) plane. */
    fun load(image: Image) {
        val plane = image.planes[0]
        val buffer = plane.buffer
        val pixels = IntArray(image.width * image.height) { i ->
            val x = i % image.width
            val y = i / image.width
            val luminance = buffer.get(y * plane.rowStride + x * plane.pixelStride).toInt() and 0xff
            Color.rgb(luminance, luminance, luminance)
        }
        bitmap = Bitmap.createBitmap(pixels, image.width, image.height, Bitmap.Config.ARGB_8888)
    }

    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap): TensorImage = TensorImage().apply { load(bitmap) }
    }
}
