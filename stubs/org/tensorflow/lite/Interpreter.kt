// Stand-in for TensorFlow Lite's Interpreter (tensorflow-lite is not on the class path: its native
// runtime is built only for Android). It runs no model: see ContrastScores.
package org.tensorflow.lite

import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.tensorflow.lite.standin.ContrastScores

/**
 * Holds the model buffer it was given and answers each run with label scores computed from the
 * input image: the first input is read as RGB floats between 0 and 1 (a ByteBuffer, FloatArray or
 * nested float arrays), and each output float array is filled with one score per slot.
 */
class Interpreter(private val model: ByteBuffer?, private val options: Options = Options()) : AutoCloseable {

    private var closed = false

    /**
     * Both settings are stored and never read; in TensorFlow Lite they set the thread count and
     * XNNPACK use.
     */
    class Options {
        var numThreads: Int = -1
            private set
        var useXnnpack: Boolean = true
            private set

        fun setNumThreads(numThreads: Int): Options = apply { this.numThreads = numThreads }

        fun setUseXNNPACK(useXNNPACK: Boolean): Options = apply { useXnnpack = useXNNPACK }
    }

    fun run(input: Any, output: Any) {
        runForMultipleInputsOutputs(arrayOf(input), mutableMapOf(0 to output))
    }

    fun runForMultipleInputsOutputs(inputs: Array<out Any>, outputs: Map<Int, Any>) {
        check(!closed) { "Internal error: The Interpreter has already been closed." }
        val contrast = ContrastScores.contrast(luminance(inputs.firstOrNull()))
        for (output in outputs.values) {
            fill(output, contrast)
        }
    }

    override fun close() {
        closed = true
    }

    /**
     * No shape is checked, and outputs of other types stay untouched; TensorFlow Lite throws on
     * such a mismatch.
     */
    private fun fill(output: Any, contrast: Float) {
        when (output) {
            is FloatArray -> ContrastScores.scores(contrast, output.size).copyInto(output)
            is Array<*> -> output.forEach { if (it != null) fill(it, contrast) }
            is ByteBuffer -> {
                val floats = output.duplicate().order(ByteOrder.nativeOrder()).asFloatBuffer()
                floats.put(ContrastScores.scores(contrast, floats.remaining()))
            }
        }
    }

    /** Luminance of each RGB triple of the input. */
    private fun luminance(input: Any?): List<Float> {
        val floats = ArrayList<Float>()
        collect(input, floats)
        return floats.chunked(3).filter { it.size == 3 }.map { 0.299f * it[0] + 0.587f * it[1] + 0.114f * it[2] }
    }

    private fun collect(input: Any?, into: MutableList<Float>) {
        when (input) {
            is FloatArray -> input.forEach { into.add(it) }
            is Array<*> -> input.forEach { collect(it, into) }
            is ByteBuffer -> {
                val floats = input.duplicate().order(ByteOrder.nativeOrder()).apply { rewind() }.asFloatBuffer()
                while (floats.hasRemaining()) into.add(floats.get())
            }
        }
    }
}
