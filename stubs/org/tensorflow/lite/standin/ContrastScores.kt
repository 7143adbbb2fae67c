// Stand-in for TensorFlow Lite (not on the class path: its native runtime is built only for
// Android). Shared by the Interpreter and ImageClassifier stand-ins.
package org.tensorflow.lite.standin

import android.graphics.Bitmap
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * Scores labels from an image without a model: the image's luminance contrast (its standard
 * deviation, 0 for a flat image, about 1 for a hard black-and-white pattern) picks among the
 * labels in their order. Label i is centred on contrast (i + 0.5) / n; its score falls linearly
 * with the distance from that centre, and the scores are normalised to sum to 1. A flat frame thus
 * scores the first label highest and a busy one the last.
 */
object ContrastScores {

    /** Contrast of the pixels of [bitmap], or of [area] within it when given. */
    fun contrast(bitmap: Bitmap, area: android.graphics.Rect? = null): Float {
        val left = area?.left?.coerceIn(0, bitmap.width) ?: 0
        val top = area?.top?.coerceIn(0, bitmap.height) ?: 0
        val right = area?.right?.takeIf { it > left }?.coerceAtMost(bitmap.width) ?: bitmap.width
        val bottom = area?.bottom?.takeIf { it > top }?.coerceAtMost(bitmap.height) ?: bitmap.height
        val values = ArrayList<Float>()
        // At most about 64 x 64 samples, so large photos stay cheap.
        val step = maxOf(1, maxOf(right - left, bottom - top) / 64)
        var y = top
        while (y < bottom) {
            var x = left
            while (x < right) {
                val pixel = bitmap.getPixel(x, y)
                val r = (pixel shr 16) and 0xff
                val g = (pixel shr 8) and 0xff
                val b = pixel and 0xff
                values.add((0.299f * r + 0.587f * g + 0.114f * b) / 255f)
                x += step
            }
            y += step
        }
        return contrast(values)
    }

    /** Contrast of luminance values between 0 and 1. */
    fun contrast(values: List<Float>): Float {
        if (values.isEmpty()) return 0f
        val mean = values.average().toFloat()
        val variance = values.map { (it - mean) * (it - mean) }.average().toFloat()
        // A black-and-white image has a deviation of 0.5; scaled so it gives 1.
        return (sqrt(variance) * 2f).coerceIn(0f, 1f)
    }

    fun scores(contrast: Float, count: Int): FloatArray {
        if (count <= 0) return FloatArray(0)
        val raw = FloatArray(count) { i ->
            val centre = (i + 0.5f) / count
            (1f - abs(contrast - centre) * count / 2f).coerceAtLeast(0f)
        }
        val sum = raw.sum()
        return if (sum > 0f) FloatArray(count) { raw[it] / sum } else FloatArray(count) { 1f / count }
    }
}
