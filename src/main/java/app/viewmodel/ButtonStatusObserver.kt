/*
 * Turns fetch status changes into a button's progress state: spinner while a matching fetch runs,
 * reset state otherwise.
 */
package app.viewmodel

import androidx.lifecycle.Observer
import com.miroza.android.tool.ButtonWithProgress
import network.fetch.FetchingStatus

class ButtonStatusObserver(private val statuses: Array<out String>, private val button: ButtonWithProgress) : Observer<FetchingStatus> {

    override fun onChanged(fetchingStatus: FetchingStatus) {
        // && binds tighter than ||, so progress shows either for FETCHING_RESOURCE with a listed
        // identifier, or, with an empty list, for any activity; e.g. statuses ["UPLOAD"] and
        // identifier "OTHER" resets the button.
        if (FetchingStatus.FETCHING_RESOURCE == fetchingStatus && statuses.contains(fetchingStatus.identifier)
            || statuses.isEmpty() && fetchingStatus.anyActivity) {
            button.showProgress()
        } else {
            button.resetState()
        }
    }
}
