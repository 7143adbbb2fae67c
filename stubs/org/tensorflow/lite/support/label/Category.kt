// Stand-in for TensorFlow Lite Support's Category (tensorflow-lite-support is not on the class path:
// it is built only for Android).
package org.tensorflow.lite.support.label

/** One label with its score. */
class Category(val label: String, val displayName: String, val score: Float, val index: Int) {

    override fun toString(): String = "<Category \"$label\" (displayName=$displayName score=$score index=$index)>"
}
