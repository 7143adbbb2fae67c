/*
 * Reports whether the current thread's name marks it as a Firebase blocking thread, by prefix
 * match.
 */
package threading.guard

internal class BlockingThreadName : () -> Boolean {

    override fun invoke(): Boolean {
        val threadName = ThreadGuard.threadName()
        return threadName.startsWith("Firebase Blocking Thread #")
    }
}
