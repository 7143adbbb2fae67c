/*
 * Sends the user's AVAS on or off choice to the server through UserAvasService and exposes the
 * request's progress, errors, returned user and connectivity as LiveData taken from the
 * NetworkViewModel base. enableAvas starts the call through fetchIfAllowed under the key
 * USER_AVAS. Its outcome arrives on the fetcher's live data, whose result side is cast to carry a
 * FlamingoUser.
 */
package a6

import androidx.lifecycle.LiveData
import app.viewmodel.Event
import com.miroza.android.login.model.FlamingoUser
import com.miroza.android.user.model.EnableBody
import network.ErrorEvent
import network.fetch.FetchingStatus
import network.fetch.NetworkViewModel
import userapi.UserAvasService

/**
 * The vehicle sound (AVAS) setting of the user: turning it on or off on the server, and the
 * state of that request. The fetching manager must be set before the status and online flows are
 * read.
 */
class AvasStateHolder : NetworkViewModel<FlamingoUser>() {

    /** Whether a request is running. */
    val fetchingStatusFlow: LiveData<FetchingStatus>
        get() = fetchingManager!!.fetchStatus

    /** The outcome of each update. */
    val updatingAvasStateFlow: LiveData<Event<Pair<String, ErrorEvent>>>
        get() = fetcher.statusLiveData

    /** The user as the server returned it after an update. */
    @Suppress("UNCHECKED_CAST")
    val updatedAvasStateFlow: LiveData<Event<Pair<String, FlamingoUser>>>
        get() = fetcher.resultLiveData as LiveData<Event<Pair<String, FlamingoUser>>>

    /** Whether the device is online. */
    val onlineEventFlow: LiveData<Event<Boolean>>
        get() = fetchingManager!!.networkMonitor

    fun enableAvas(enabled: Boolean) {
        fetchIfAllowed("USER_AVAS") {
            // The request body holds only the on or off value.
            getService(UserAvasService::class.java).enableAvas(EnableBody(enabled))
        }
    }
}
