// Stand-in for TensorFlow Lite Task's Classifications (tensorflow-lite-task-vision is not on the
// class path: it is built only for Android).
package org.tensorflow.lite.task.vision.classifier

import org.tensorflow.lite.support.label.Category

/** The categories of one classification head, best first. */
class Classifications(val categories: List<Category>, val headIndex: Int)
