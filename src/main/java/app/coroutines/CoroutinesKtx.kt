package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Runs [block] in [context] and returns its outcome as a [Result]. A failure is also handed to
 * [onFailure], if given.
 */
suspend fun <T> runCatching(
    context: CoroutineContext,
    onFailure: ((Throwable) -> Unit)?,
    block: suspend CoroutineScope.() -> T,
): Result<T> = withContext(context) {
    // coroutineScope waits for any children launched by block, so their failures are also caught
    // here.
    kotlin.runCatching {
        coroutineScope { block() }
    }.onFailure { onFailure?.invoke(it) }
}
