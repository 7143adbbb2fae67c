// Stand-in for TensorFlow Lite Task's BaseOptions (tensorflow-lite-task is not on the class path: it
// is built only for Android).
package org.tensorflow.lite.task.core

/** Threads and delegate a task would run with. */
class BaseOptions private constructor(val computeSettings: ComputeSettings, val numThreads: Int) {

    /**
     * Lacks useGpu and useNnapi of TensorFlow Lite's builder.
     */
    class Builder {
        private var computeSettings = ComputeSettings.builder().build()
        private var numThreads = -1

        fun setComputeSettings(computeSettings: ComputeSettings): Builder = apply { this.computeSettings = computeSettings }

        fun setNumThreads(numThreads: Int): Builder = apply { this.numThreads = numThreads }

        fun build(): BaseOptions = BaseOptions(computeSettings, numThreads)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
