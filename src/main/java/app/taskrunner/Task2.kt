/*
 * Base class for a named task: it holds a daemon flag, an assigned okhttp TaskQueue, a next-run
 * time and the runOnce hook.
 */
package app.taskrunner

import okhttp3.internal.concurrent.TaskQueue

abstract class Task2(
    val name: String,
    val daemon: Boolean,
) {
    var queue: TaskQueue? = null

    var nextRunNanos: Long = -1L

    abstract fun runOnce(): Long

    final override fun toString(): String = name
}
