/*
 * Builds the error message for a call made off a background thread, naming the current thread.
 */
package threading.guard

internal object BackgroundThreadViolation : () -> String {

    override fun invoke(): String = "Must be called on a background thread, was called on " + ThreadGuard.threadName() + "."
}
