// Stand-in for TensorFlow Lite Task's ImageClassifier (tensorflow-lite-task-vision is not on the
// class path: its native runtime is built only for Android). It runs no model: the model file is
// read as a list of labels, one per line, and images are scored by ContrastScores.
package org.tensorflow.lite.task.vision.classifier

import android.content.Context
import java.io.Closeable
import org.tensorflow.lite.standin.ContrastScores
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.label.Category
import org.tensorflow.lite.task.core.BaseOptions
import org.tensorflow.lite.task.core.vision.ImageProcessingOptions

/**
 * Scores every label against the image's contrast, within the region of interest when one is set,
 * and never reads the base options, which TensorFlow Lite uses to choose threads and a delegate
 * for inference.
 */
class ImageClassifier private constructor(
    private val labels: List<String>,
    private val options: ImageClassifierOptions
) : Closeable {

    private var closed = false

    class ImageClassifierOptions private constructor(
        val baseOptions: BaseOptions,
        val scoreThreshold: Float?,
        val maxResults: Int
    ) {
        class Builder {
            private var baseOptions = BaseOptions.builder().build()
            private var scoreThreshold: Float? = null
            private var maxResults = -1

            fun setBaseOptions(baseOptions: BaseOptions): Builder = apply { this.baseOptions = baseOptions }

            fun setScoreThreshold(scoreThreshold: Float): Builder = apply { this.scoreThreshold = scoreThreshold }

            fun setMaxResults(maxResults: Int): Builder = apply {
                require(maxResults != 0) { "maxResults cannot be 0." }
                this.maxResults = maxResults
            }

            fun build(): ImageClassifierOptions = ImageClassifierOptions(baseOptions, scoreThreshold, maxResults)
        }

        companion object {
            @JvmStatic
            fun builder(): Builder = Builder()
        }
    }

    /** One head: every label scored, those under the threshold dropped, best first, at most maxResults. */
    fun classify(image: TensorImage, imageProcessingOptions: ImageProcessingOptions): List<Classifications> {
        check(!closed) { "Internal error: The image classifier has already been closed." }
        val bitmap = image.bitmap ?: throw IllegalArgumentException("The image holds no bitmap.")
        val roi = imageProcessingOptions.roi.takeUnless { it.isEmpty }
        val scores = ContrastScores.scores(ContrastScores.contrast(bitmap, roi), labels.size)
        // Each label also serves as its own display name, whereas TensorFlow Lite takes display
        // names from the model's metadata.
        val categories = labels.indices
            .map { Category(labels[it], labels[it], scores[it], it) }
            .filter { category -> options.scoreThreshold?.let { category.score >= it } ?: true }
            .sortedByDescending { it.score }
            .let { if (options.maxResults > 0) it.take(options.maxResults) else it }
        return listOf(Classifications(categories, 0))
    }

    override fun close() {
        closed = true
    }

    companion object {
        /** Reads the labels from the asset [modelPath]; a missing asset throws FileNotFoundException. */
        @JvmStatic
        fun createFromFileAndOptions(context: Context, modelPath: String, options: ImageClassifierOptions): ImageClassifier {
            val labels = context.assets.open(modelPath).bufferedReader().useLines { lines ->
                lines.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.toList()
            }
            check(labels.isNotEmpty()) { "The model file $modelPath names no labels." }
            return ImageClassifier(labels, options)
        }
    }
}
