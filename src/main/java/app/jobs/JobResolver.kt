/*
 * Adapts a Deferred to CallbackToFutureAdapter. The completer goes to ResumeCallback, together
 * with the job, and runs when the job completes. The returned job is the future's tag.
 */
package app.jobs

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.coroutine.ResumeCallback
import kotlinx.coroutines.Deferred

/**
 * Completes the future's completer once the job finishes; the job itself is the future's tag.
 */
class JobResolver(val job: Deferred<Any?>) : CallbackToFutureAdapter.Resolver<Any?> {

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        job.invokeOnCompletion(ResumeCallback(completer, job))
        return job
    }
}
