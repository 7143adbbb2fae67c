/*
 * Shows a long snackbar with the internet access error string when an event carries an "any" value
 * of false, but only while the fragment is attached and its state is not yet saved.
 */
package com.miroza.android

import app.viewmodel.Event
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics

class NetworkErrorHandler(private val fragment: WiredHelmetUnlockFragment) : Function1<Event<*>?, Unit> {
    override fun invoke(event: Event<*>?) {
        event?.let {
            // A missing or true value shows nothing; only an explicit false reaches the snackbar.
            val any = it.get("any") as Boolean?

            if (any != null && !any) {
                val resId = R.string.all_error_internet_access
                // getString needs an attached fragment, so isAdded is checked before it.
                if (fragment.isAdded && !fragment.isStateSaved) {
                    fragment.getString(resId)?.let { message ->
                        try {
                            fragment.view?.let { view ->
                                Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
                            }
                        } catch (ignore: IllegalArgumentException) {
                            // Snackbar.make throws this when it finds no suitable parent for the
                            // view; the exception goes to Crashlytics instead of crashing.
                            FirebaseCrashlytics.getInstance().recordException(ignore)
                        }
                    }
                }
            }
        }
    }
}
