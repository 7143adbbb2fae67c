package app.coroutine

import app.async.AsyncJob
import app.futures.FutureAdapter
import app.jobs.JobResolver

object CoroutineFutures {

    @JvmStatic
    fun AsyncJob.toFuture(): FutureAdapter.ResultFuture<Any?> {
        return FutureAdapter.create(JobResolver(this))
    }
}
