/*
 * Shows the busy state of the phone update screen while a resource is fetched: the progress bar
 * appears, all three buttons hide and the ongoing prompt is shown.
 */
package com.miroza.android.login

import android.view.View
import androidx.lifecycle.Observer
import network.fetch.FetchingStatus

class FetchingStatusObserver(private val fragment: NewPhoneUpdateFragment) : Observer<FetchingStatus?> {

    override fun onChanged(status: FetchingStatus?) {

        // Any other status, null included, changes nothing here. The progress bar is hidden again
        // by UpdateStateObserver once an update state arrives.
        if( status == FetchingStatus.FETCHING_RESOURCE ) {
            fragment.binding?.updatingPhoneNumberProgress?.visibility = View.VISIBLE
            fragment.binding?.doneButton?.visibility = View.GONE
            fragment.binding?.retryButton?.visibility = View.GONE
            fragment.binding?.cancelButton?.visibility = View.GONE
            fragment.binding?.updatingPhoneNumberPrompt?.text = fragment.getString(app.resources.StringResourceIds.phone_update_ongoing_prompt)
        }
    }
}
