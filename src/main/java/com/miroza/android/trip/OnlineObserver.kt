/*
 * Calls getContentIfNotHandled on each non-null Boolean event and discards the result; a null
 * event is ignored.
 */
package com.miroza.android.trip

import androidx.lifecycle.Observer
import app.viewmodel.Event

class OnlineObserver(private val fragment: RideStartedFragment) : Observer<Event<Boolean>?> {

    override fun onChanged(event: Event<Boolean>?) {
        event?.getContentIfNotHandled("any")
    }
}
