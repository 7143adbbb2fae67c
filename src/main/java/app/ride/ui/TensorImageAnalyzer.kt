package app.ride.ui

import android.graphics.Matrix
import android.media.Image
import app.imaging.ClassifierImage
import app.imaging.MediaImageSource
import app.vision.ImageDetector
import com.miroza.android.ride.ImageClassifierHelper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import org.tensorflow.lite.task.vision.classifier.Classifications

/**
 * Runs classification synchronously and wraps the result in an already completed Task.
 */
class TensorImageAnalyzer : ImageDetector<List<Classifications>> {
    var classifierHelper: ImageClassifierHelper? = null

    override fun close() {
        classifierHelper?.clearImageClassifier()
    }

    override fun analyze(
        image: Image,
        rotationDegrees: Int,
        matrix: Matrix?
    ): Task<List<Classifications>> {
        val tcs = TaskCompletionSource<List<Classifications>>()

        val tensorImage = ClassifierImage()
        tensorImage.container = MediaImageSource(image)

        // With no helper set, the result is null and the task still completes successfully.
        val labels = classifierHelper?.classifyTensorImage(tensorImage, rotationDegrees)

        tcs.setResult(labels)

        return tcs.task
    }

    /**
     * Fixed target rotation value 3 reported to the detector.
     */
    override fun getTargetRotation(): Int = 3

}
