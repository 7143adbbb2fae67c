/*
 * Observes phone update events, reading an event's "any" entry as a nullable Boolean; null events
 * are ignored.
 */
package com.miroza.android.login

import androidx.lifecycle.Observer
import app.viewmodel.Event

class EventObserver(private val fragment: NewPhoneUpdateFragment) : Observer<Event<*>?> {

    override fun onChanged(event: Event<*>?) {
        event?.let{
            val success = it.get("any") as Boolean?
        }
    }
}
