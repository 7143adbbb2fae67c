/*
 * Runs submitted work on a wrapped executor in one of two modes, chosen by which constructor is
 * used. The untyped fields take a different meaning in each mode. In mode 0, runnables are queued
 * and handed to the delegate one at a time, and each finished runnable pulls the next one. In mode
 * 1, work is forwarded directly, and a rejected submission cancels or fails the linked task before
 * the exception is rethrown.
 */
package app.database

import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.ArrayDeque
import java.util.concurrent.Executor

class GuardedExecutor : Executor
{
    // 0 means serial queueing and 1 means forwarding with task signalling; the casts in execute
    // depend on this value.
    private val mode: Int
    private val delegate: Executor
    private val queue: Any
    private var active: Any? = null
    private val lock: Any

    constructor(executor: Executor)
    {
        mode = 0
        delegate = executor
        queue = ArrayDeque<Runnable>()
        lock = Any()
    }

    constructor(
        delegate: Executor,
        queue: CancellationToken,
        active: CancellationTokenSource,
        lock: TaskCompletionSource<*>
    )
    {
        mode = 1
        this.delegate = delegate
        this.queue = queue
        this.active = active
        this.lock = lock
    }

    // Only reached from mode 0 paths, where queue is the ArrayDeque. A null poll clears active, so
    // the next execute starts work at once.
    private fun scheduleNext()
    {
        synchronized(lock) {
            val next = (queue as ArrayDeque<Runnable>).poll()
            active = next
            if (next != null)
            {
                delegate.execute(next)
            }
        }
    }

    override fun execute(runnable: Runnable) {
        when (mode) {
            1 ->
                try {
                    delegate.execute(runnable)
                } catch (e: RuntimeException) {
                    // On cancellation the source is cancelled; otherwise the exception fails the
                    // TaskCompletionSource's task. Either way the caller still receives the
                    // exception.
                    if ((queue as CancellationToken).isCancellationRequested) {
                        (active as CancellationTokenSource).cancel()
                    } else {
                        (lock as TaskCompletionSource<*>).setException(e)
                    }
                    throw e
                }

            0 ->
                synchronized(lock) {
                    (queue as ArrayDeque<Runnable>).offer(Runnable { try { runnable.run() } finally { scheduleNext() } })
                    // Example: submitting A and B while idle starts A immediately and leaves B
                    // queued. When A finishes, its finally calls scheduleNext, which starts B.
                    if (active == null) {
                        scheduleNext()
                    }
                }
        }
    }


}
