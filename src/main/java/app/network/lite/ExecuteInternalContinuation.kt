/*
 * Wraps the result of one suspended executeInternal call on the executor, passing null for both
 * arguments, in a ResultHolder.
 */
package app.network.lite

import results.ResultHolder

internal class ExecuteInternalContinuation<Response>(
    private val executor: FinancialConnectionsLiteRequestExecutor
) {
    suspend fun invokeSuspend(): ResultHolder<Response> = ResultHolder(this.executor.executeInternal(null, null))
}
