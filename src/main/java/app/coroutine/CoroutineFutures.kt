/*
 * Exposes a Deferred as a ListenableFuture by handing it to JobResolver as the
 * CallbackToFutureAdapter resolver.
 */
package app.coroutine

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import app.jobs.JobResolver
import kotlinx.coroutines.Deferred

object CoroutineFutures {

    @JvmStatic
    fun Deferred<Any?>.toFuture(): ListenableFuture<*> {
        return CallbackToFutureAdapter.getFuture(JobResolver(this))
    }
}
