/*
 * A single shared executor that runs each submitted task at once on the calling thread, with no
 * queue and no thread switch.
 */
package app.messaging

import java.util.concurrent.Executor

/**
 * Runs the continuations of messenger calls on the thread that completes them.
 */
class RpcExecutor private constructor() : Executor {
    override fun execute(command: Runnable) = command.run()

    companion object {
        @JvmField
        val INSTANCE = RpcExecutor()
    }
}
