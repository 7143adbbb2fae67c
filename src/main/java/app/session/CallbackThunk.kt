/*
 * Runs one of three actions on receiver, chosen by kind: 0 passes the context and the sessions
 * store name to b_2.r and returns its result, 1 calls onCancel, and any other kind invokes
 * receiver.
 */
package app.session

import F0.P0_2
import I0.f_2
import android.content.Context
import o9.b_2

class CallbackThunk(
    private val receiver: Any?,
    private val kind: Int,
    ) : Function0<Any?> {

    override fun invoke(): Any? = when (kind) {
        0 -> {
            val ctx = receiver as Context
            with(ctx) {
                b_2.r(this, DataStoreNames.SESSIONS)
            }
        }
        1 -> {
            val thunk = receiver as P0_2
            with(thunk) { onCancel() }
            Unit
        }
        else -> {
            val ref = receiver as f_2
            with(ref) { invoke() }
            Unit
        }
    }
}
