/*
 * Adapts an ML Kit Detector to the TensorFlow Lite image classifier held in classifierHelper.
 * Camera images and bitmaps are wrapped in a TensorImage, classified on the calling thread, and
 * returned as an already completed Task. Raw byte buffers are rejected.
 */
package app.ride.ui

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.Image
import java.nio.ByteBuffer
import org.tensorflow.lite.support.image.TensorImage
import com.google.mlkit.vision.interfaces.Detector
import com.miroza.android.ride.ImageClassifierHelper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import org.tensorflow.lite.task.vision.classifier.Classifications

class TensorImageAnalyzer : Detector<List<Classifications>> {
    /**
     * Null until it is assigned; with no helper, every process call completes with a null result
     * instead of failing.
     */
    var classifierHelper: ImageClassifierHelper? = null

    override fun close() {
        // Releases the helper's classifier, but the helper reference itself stays set.
        classifierHelper?.clearImageClassifier()
    }

    /**
     * The matrix is ignored; only the rotation is passed on.
     */
    override fun process(
        image: Image,
        rotationDegrees: Int,
        matrix: Matrix
    ): Task<List<Classifications>> = process(image, rotationDegrees)

    override fun process(image: Image, rotationDegrees: Int): Task<List<Classifications>> {
        val tcs = TaskCompletionSource<List<Classifications>>()

        val tensorImage = TensorImage()
        // The frame is loaded inside this call, so the caller must keep the image open until
        // process returns.
        tensorImage.load(image)

        val labels = classifierHelper?.classifyTensorImage(tensorImage, rotationDegrees)

        // The task completes at once, so listeners added later still fire.
        tcs.setResult(labels)

        return tcs.task
    }

    /** Photos are classified as they are, like camera frames. */
    override fun process(bitmap: Bitmap, rotationDegrees: Int): Task<List<Classifications>> {
        val tcs = TaskCompletionSource<List<Classifications>>()
        tcs.setResult(classifierHelper?.classifyTensorImage(TensorImage.fromBitmap(bitmap), rotationDegrees))
        return tcs.task
    }

    /**
     * Throws from the call itself rather than returning a failed Task.
     */
    override fun process(byteBuffer: ByteBuffer, width: Int, height: Int, rotationDegrees: Int, format: Int): Task<List<Classifications>> =
        throw UnsupportedOperationException("Only camera images and bitmaps are classified")

    /**
     * Fixed detector type value 3 reported to the analyzer.
     */
    override fun getDetectorType(): Int = 3

}
