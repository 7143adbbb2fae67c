/*
 * Passes the non-null second element of an event's pair to the callback.
 */
package app.viewmodel

import androidx.lifecycle.Observer

class ValueObserver<T>(private val callback: (T) -> Unit) : Observer<Event<*>> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Event<*>) {
        // The pair's Int is ignored.
        val status = value.content as Pair<Int, T?>
        status.second?.let { t -> callback(t) }
    }
}
