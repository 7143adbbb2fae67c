// Stand-in for TensorFlow Lite Task's ComputeSettings (tensorflow-lite-task is not on the class path:
// it is built only for Android).
package org.tensorflow.lite.task.core

/** Which delegate would run the model; this stand-in always computes on the CPU. */
class ComputeSettings private constructor(val delegate: Delegate) {

    enum class Delegate { NONE, NNAPI, GPU }

    class Builder {
        private var delegate = Delegate.NONE

        fun setDelegate(delegate: Delegate): Builder = apply { this.delegate = delegate }

        fun build(): ComputeSettings = ComputeSettings(delegate)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
