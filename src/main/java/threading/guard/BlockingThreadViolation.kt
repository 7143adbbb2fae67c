/*
 * Builds the error message for a call made off a blocking thread, naming the current thread.
 */
package threading.guard

internal object BlockingThreadViolation : () -> String {

    override fun invoke(): String = "Must be called on a blocking thread, was called on " + ThreadGuard.threadName() + "."
}
