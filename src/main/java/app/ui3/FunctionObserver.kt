/*
 * Wraps a function as a LiveData Observer whose equality and hash come from that function. Two
 * wrappers around the same lambda therefore count as one observer, even against a
 * ForwardingObserver of type 0.
 */
package app.ui3

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val callback: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(result: Any?) {
        callback(result)
    }

    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.functionDelegate

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun getFunctionDelegate(): Function<*> = callback
}
