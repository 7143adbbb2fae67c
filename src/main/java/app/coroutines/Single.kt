package app.coroutines

import kotlin.time.Duration
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Waits up to [timeout] for the value of this holder. When the time runs out, the result fails
 * with the message from [timeoutMessage].
 */
suspend fun ResultHolder.awaitWithTimeout(
    timeout: Duration,
    timeoutMessage: () -> String,
): Result<Any> {
    // A null result from awaitValue cannot be told apart from a timeout, so both become the same
    // failure.
    val result = withTimeoutOrNull(timeout) { awaitValue() }
    return if (result != null) {
        Result.success(result)
    } else {
        // timeoutMessage is only called when the wait fails.
        Result.failure(IllegalStateException(timeoutMessage()))
    }
}
