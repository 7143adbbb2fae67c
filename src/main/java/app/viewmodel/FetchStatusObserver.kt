/*
 * Forwards the ErrorEvent held in the second slot of an event's Int-and-error pair to the
 * callback, skipping FETCHED_AND_STORED_RESOURCE and ALREADY_STARTED.
 */
package app.viewmodel

import androidx.lifecycle.Observer
import network.ErrorEvent

class FetchStatusObserver(private val callback: (ErrorEvent) -> Unit) : Observer<Event<*>> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Event<*>) {
        // A null pair or null error calls nothing.
        val status = value.contentFor("any") as Pair<Int, ErrorEvent?>?
        status?.second?.let { error -> if (!arrayOf(ErrorEvent.FETCHED_AND_STORED_RESOURCE, ErrorEvent.ALREADY_STARTED).contains(error)) callback(error) }
    }
}
