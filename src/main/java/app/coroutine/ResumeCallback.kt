/*
 * Completion handler for a Deferred that copies its outcome to a future completer: a cancellation
 * becomes a cancelled future, any other failure an exceptional one, and success the completed
 * value.
 */
package app.coroutine

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import java.util.concurrent.CancellationException

class ResumeCallback(
    val completer: CallbackToFutureAdapter.Completer<Any?>,
    val future: Deferred<Any?>
) : Function1<Throwable?, Unit> {

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(t: Throwable?) {
        if (t != null) {
            if (t is CancellationException) completer.setCancelled() else completer.setException(t)
        } else {
            completer.set(future.getCompleted())
        }
    }
}
