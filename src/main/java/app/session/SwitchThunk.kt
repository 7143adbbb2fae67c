/*
 * Runs one of five actions on owner, chosen by type; an owner of the wrong class makes the cast
 * throw.
 */
package app.session

import J0.P_2
import J0.Z_2
import android.content.Context
import com.stripe.android.stripe3ds2.views.c_2
import o9.b_2

class SwitchThunk(
    private val owner: Any?,
    private val type: Int,
    ) : Function0<Any?> {

    override fun invoke(): Any? = when (type) {
        0 -> {
            val container = owner as Context
            with(container) {
                b_2.r(this, DataStoreNames.SETTINGS)
            }
        }
        1 -> {
            val handle = owner as P_2
            with(handle) { b() }
        }
        2 -> {
            val handle = owner as Z_2
            // Type 2 discards the result of l() and returns true.
            with(handle) { l() }
            true
        }
        3 -> {
            val fragment = owner as c_2
            with(fragment) { G0().s() }
        }
        else -> {
            // Any type outside 0 to 3 runs a CallbackThunk and returns Unit, dropping its result.
            val thunk = owner as CallbackThunk
            thunk.invoke()
            Unit
        }
    }
}
