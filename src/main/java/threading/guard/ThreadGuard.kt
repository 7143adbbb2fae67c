/*
 * Returns the name of whichever thread calls threadName.
 */
package threading.guard

/**
 * The current thread's name, read by the thread checks and their messages.
 */
internal object ThreadGuard {

    fun threadName(): String = Thread.currentThread().name
}
