/*
 * Forwards each observed event, null included, to a NetworkErrorHandler.
 */
package com.miroza.android

import androidx.lifecycle.Observer
import app.viewmodel.Event

class FunctionObserver(private val handler: NetworkErrorHandler) : Observer<Event<*>?> {
    override fun onChanged(t: Event<*>?) {
        handler(t)
    }
}
