package app.viewmodel

import androidx.lifecycle.Observer

/**
 * An Observer of [Event]s carrying a [Pair] that:
 *  - consumes the event under [key] (default "any"), so it fires at most once per key
 *  - forwards the pair's second value to [callback] when it is not null
 */
class NamedCallback<T : Any>(
    val key: String = "any",
    val callback: (T) -> Unit
) : Observer<Event<Pair<*, *>>> {

    /**
     * Observers with different keys each get the event once. A null second value is dropped, but
     * the key still counts as handled.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Event<Pair<*, *>>) {
        // pass the key into the Event; it will consume & return the content if not yet handled for this key
        this.also { s ->
            value
                .getContentIfNotHandled(s.key)  // <-- use 'this' to refer to the NamedCallback instance
                ?.second
                ?.let { s.callback(it as T) }
        }
    }
}
