package com.miroza.android.ride

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.viewmodel.Event

/**
 * Observes the events of this LiveData for [owner], handing each event's content to [block] once
 * for that owner.
 */
fun <T : Any> LiveData<Event<T>>.observeEvent(owner: LifecycleOwner, block: (T) -> Any?) {
    observe(owner) { event -> event?.getContentIfNotHandled(owner.javaClass.name)?.let(block) }
}
