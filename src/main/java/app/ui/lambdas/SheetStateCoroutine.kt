package app.ui.lambdas

import kotlinx.coroutines.CoroutineScope

/**
 * Holds a Ke.i_2 state. Invoking it finishes immediately.
 */
class SheetStateCoroutine(
    val state: Ke.i_2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The state is only captured; no further work runs here.
    }
}
