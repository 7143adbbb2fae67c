/*
 * Daemon Task2 that invokes its block each time it runs and returns -1L.
 */
package app.taskrunner

class LambdaTask(
    name: String,
    val block: () -> Unit,
) : Task2(name, daemon = true) {
    override fun runOnce(): Long {
        block.invoke()
        return -1L
    }
}
