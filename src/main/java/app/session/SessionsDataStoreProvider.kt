package app.session

import H9.b_2
import H9.c_2
import J2.e_2
import android.content.Context

/** Provides, by [kind], the sessions data store or an `I9.b_2` for the app context. */
class SessionsDataStoreProvider(
    private val dep: c_2,
    private val kind: Int,
    ) : b_2 {

    /**
     * Kind 0 builds the sessions data store with SessionsCorruptionHandler for corruption
     * recovery; any other kind wraps the same context in I9.b_2.
     */
    override fun get(): Any? = when (kind) {
        0 -> {
            val context = dep.a as Context
            with(context) {
                // CallbackThunk kind 0 supplies the sessions store name lazily when the store is
                // created.
                e_2.a(G2.b_2(SessionsCorruptionHandler), CallbackThunk(this, 0))
            }
        }
        else -> {
            val context = dep.a as Context
            with(context) { I9.b_2(this) }
        }
    }
}
