/*
 * Runs one action chosen by an integer kind. Kind 0 loops, taking tasks from a TaskScheduler and
 * running them with optional FINE timing logs. Kind 1 reports a disconnect error, and kind 2 runs
 * the measurement service's pending work. Every other kind checks deferred deep link retrieval
 * with a capped retry count. The target is cast to the type its kind expects, so a mismatched pair
 * fails with ClassCastException only when run.
 */
package app.taskrunner

import app.measurement.DeepLinkRetry
import app.measurement.EventManager
import app.measurement.MeasurementContext
import app.measurement.MeasurementHandle
import app.payments.PaymentIntentViewModel
import app.ui.controls.TaskLogging
import java.util.logging.Level

/** Runnable whose [kind] selects the action performed on [target]. */
class TaskRunner(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

    /**
     * Always builds kind 2, so running it calls the handle's service.runPending.
     */
    constructor(backend: MeasurementHandle, flag: Boolean) : this(backend, 2)

    override fun run() {
        when (kind) {
            0 -> {
                // Each pass takes one task under the scheduler's lock and runs it, and a null from
                // awaitTaskToRun ends this worker.
                while (true) {
                    val runner = target as TaskScheduler
                    val task = synchronized(runner) { runner.awaitTaskToRun() } ?: return
                    // A task handed out here must already have a queue, and a null queue throws.
                    val queue = task.queue!!

                    var startNs = -1L
                    // Logging is checked once per task so start and end logs stay paired, and the
                    // clock is read only when FINE logging is on.
                    val loggingEnabled = TaskScheduler.logger.isLoggable(Level.FINE)
                    if (loggingEnabled) {
                        startNs = System.nanoTime()
                        TaskLogging.taskLog(task, queue, "starting")
                    }

                    // This stays false if runTask throws, so the finally block logs a failed run
                    // instead of a finished one.
                    var completedNormally = false
                    try {
                        try {
                            TaskScheduler.runTask(runner, task)
                        } catch (e: Throwable) {
                            // Hand the loop over to a new execution before propagating the failure.
                            runner.backend.execute(this)
                            throw e
                        }
                        completedNormally = true
                    } finally {
                        if (loggingEnabled) {
                            if (completedNormally) {
                                TaskLogging.taskLog(
                                    task,
                                    queue,
                                    "finished run in " + TaskLogging.formatDuration(System.nanoTime() - startNs),
                                )
                            } else {
                                TaskLogging.taskLog(
                                    task,
                                    queue,
                                    "failed a run in " + TaskLogging.formatDuration(System.nanoTime() - startNs),
                                )
                            }
                        }
                    }
                }
            }
            1 -> (target as PaymentIntentViewModel).reportError("Service disconnected")
            2 -> (target as MeasurementHandle).service.runPending()
            else -> {
                val manager = target as EventManager
                // This check runs before any persisted deep link state is read or written.
                manager.checkOnWorkerThread()
                val context = manager.context as MeasurementContext
                val config = context.persistedConfig
                MeasurementContext.ensureInitialized(config)
                // A stored true means retrieval finished or was given up, so only an info line is
                // logged.
                val retrieved = config.deepLinkRetrieved.get()
                val diagnostics = context.diagnosticLogger
                if (!retrieved) {
                    val retryConfig = context.persistedConfig
                    MeasurementContext.ensureInitialized(retryConfig)
                    val retryCount = retryConfig.deepLinkRetryCount
                    val attempts = retryCount.get()
                    // The counter is bumped before the check. Stored values 0 to 4 schedule a
                    // retry, and when it reads 5 it becomes 6 and retrieval is marked done.
                    retryCount.set(1L + attempts)
                    if (attempts >= 5L) {
                        MeasurementContext.ensureLoggerInitialized(diagnostics)
                        diagnostics.error.log("Permanently failed to retrieve Deferred Deep Link. Reached maximum retries.")
                        // Marking it retrieved sends every later run to the info branch, which
                        // stops further retries.
                        retryConfig.deepLinkRetrieved.set(true)
                    } else {
                        // The retry object is created once and kept on the manager, so repeated
                        // runs reuse the same DeepLinkRetry.
                        if (manager.deepLinkRetry == null) {
                            manager.deepLinkRetry = DeepLinkRetry(manager, context)
                        }
                        manager.deepLinkRetry.schedule(0L)
                    }
                } else {
                    MeasurementContext.ensureLoggerInitialized(diagnostics)
                    diagnostics.info.log("Deferred Deep Link already retrieved. Not fetching again.")
                }
            }
        }
    }
}
