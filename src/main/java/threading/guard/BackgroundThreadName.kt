/*
 * Reports whether the current thread's name marks it as a Firebase background thread, by prefix
 * match.
 */
package threading.guard

internal class BackgroundThreadName : () -> Boolean {

    override fun invoke(): Boolean {
        val threadName = ThreadGuard.threadName()
        return threadName.startsWith("Firebase Background Thread #")
    }
}
