/*
 * Wraps a TensorFlow Lite interpreter behind the ModelInterpreter interface. The constructor
 * builds it from the model buffer with XNNPACK turned off and a thread count taken from the
 * holder, run passes inputs and outputs through to it, and close releases it.
 */
package ml.tflite

import app.coroutines.ResultHolder
import interpreter.ModelInterpreter
import java.nio.ByteBuffer
import org.tensorflow.lite.Interpreter

class TfLiteModelWrapper(byteBuffer: ByteBuffer?, options: ResultHolder) :
    ModelInterpreter {

    @JvmField
    val interpreter: Interpreter

    init {
        val interpreterOptions = Interpreter.Options().apply {
            setUseXNNPACK(false)
            // options.value must hold an Int, or this cast throws ClassCastException during
            // construction.
            setNumThreads(options.value as Int)
        }
        interpreter = Interpreter(byteBuffer, interpreterOptions)
    }

    override fun run(inputs: Array<Any>, output: MutableMap<Int, out Any>?) {
        // A null output map is passed on as a new empty mutable map, never as null.
        interpreter.runForMultipleInputsOutputs(inputs, output ?: mutableMapOf())
    }

    override fun close() {
        interpreter.close()
    }
}
