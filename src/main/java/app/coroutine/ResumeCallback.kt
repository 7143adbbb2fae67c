package app.coroutine

import app.async.AsyncJob
import app.futures.FutureAdapter
import java.util.concurrent.CancellationException

class ResumeCallback(
    val completer: FutureAdapter.ResultSink<Any?>,
    val future: AsyncJob
) : Function1<Throwable?, Unit> {

    /**
     * A cancellation cancels the sink, any other throwable fails it, and null completes it with
     * the job result.
     */
    override fun invoke(t: Throwable?) {
        if (t != null) {
            if (t is CancellationException) completer.cancel() else completer.fail(t)
        } else {
            completer.complete(future.completedResult())
        }
    }
}
