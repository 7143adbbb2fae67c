// Stand-in for TensorFlow Lite's GPU delegate compatibility list (tensorflow-lite-gpu is not on the
// class path: it is built only for Android devices).
package org.tensorflow.lite.gpu

/** No GPU delegate runs here, so no device is reported as supported. */
class CompatibilityList : AutoCloseable {

    /**
     * Unlike TensorFlow Lite's, offers no bestOptionsForThisDevice.
     */
    val isDelegateSupportedOnThisDevice: Boolean
        get() = false

    override fun close() {}
}
