package ml.tflite

import app.coroutines.ResultHolder
import interpreter.ModelInterpreter
import java.nio.ByteBuffer

class TfLiteModelWrapper(byteBuffer: ByteBuffer?, options: ResultHolder) :
    ModelInterpreter {

    @JvmField
    val interpreter: org.tensorflow.lite.a_2

    init {
        // The holder's value must be an Int or the cast throws ClassCastException before the
        // interpreter exists.
        val interpreterOptions = org.tensorflow.lite.a_2.a_3().apply {
            b = false
            a = options.value as Int
        }
        // The interpreter is created once here and stays open until close is called.
        interpreter = org.tensorflow.lite.a_2(byteBuffer, interpreterOptions)
    }

    override fun run(inputs: Array<Any>, output: MutableMap<Int, out Any>?) {
        interpreter.g(inputs, output)
    }

    override fun close() {
        interpreter.close()
    }
}
