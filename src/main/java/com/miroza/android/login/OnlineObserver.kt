/*
 * Shows an indefinite no-internet snackbar with a retry action on the fragment's view when the
 * observed event carries false; true or null events do nothing.
 */
package com.miroza.android.login

import androidx.lifecycle.Observer
import app.resources.StringResourceIds
import app.viewmodel.Event
import com.google.android.material.snackbar.Snackbar

class OnlineObserver(
    private val fragment: NewCodeVerificationFragment
) : Observer<Event<Boolean>?> {

    override fun onChanged(event: Event<Boolean>?) {
        val isOnline: Boolean? = event?.getRaw("any")
        if (isOnline == false) {
            // The binding check confirms the view exists, since requireView throws without one.
            fragment.binding?.also {
                Snackbar.make(fragment.requireView(), StringResourceIds.all_error_internet_access,
                    Snackbar.LENGTH_INDEFINITE)
                    .setAction(fragment.getString(StringResourceIds.all_retry_action)) {

                    }
                    .show()
            }
        }
    }
}
