// Stand-in for TensorFlow Lite Support's ImageProcessor (tensorflow-lite-support is not on the class
// path: it is built only for Android).
package org.tensorflow.lite.support.image

/** A chain of image operations; this stand-in has none, so images pass through unchanged. */
class ImageProcessor {

    fun process(image: TensorImage): TensorImage = image
}
