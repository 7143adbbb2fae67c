/*
 * Gives each observeEvent call its own handled key, so one event reaches every observer registered
 * this way.
 */
package com.miroza.android.ride

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.viewmodel.Event
import java.util.UUID

/**
 * Observes the events of this LiveData for [owner], handing each event's content to [block] once
 * for this observer, so observers added later under the same owner get it too.
 */
fun <T : Any> LiveData<Event<T>>.observeEvent(owner: LifecycleOwner, block: (T) -> Any?) {
    // The owner's class name plus a random UUID, so two observers with the same owner class still
    // get different keys.
    val key = "${owner.javaClass.name}#${UUID.randomUUID()}"
    observe(owner) { event -> event?.getContentIfNotHandled(key)?.let(block) }
}
