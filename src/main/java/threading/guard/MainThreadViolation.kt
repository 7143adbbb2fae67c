/*
 * Builds the error message for a call wrongly made on the main thread, naming the current thread.
 */
package threading.guard

internal object MainThreadViolation : () -> String {

    override fun invoke(): String = "Must not be called on a main thread, was called on " + ThreadGuard.threadName() + "."
}
