package app.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.viewmodel.Event
import network.ErrorEvent
import network.api.TokenRepository
import network.fetch.FetchingManager
import network.fetch.FetchingStatus
import network.fetch.NetworkViewModel

/**
 * Uses the same token repository type to request the phone call.
 */
class PhoneCallViewModel : NetworkViewModel<Unit>() {

    /** Repository to call phones. */
    val repository = TokenRepository()

    /** Fetch status of the activity's fetching manager, once it has one. */
    val fetchingStatus = MediatorLiveData<FetchingStatus>()

    /** Outcome of each call request, keyed by its fetch key. */
    val phoneCallRequest: LiveData<Event<Pair<String, ErrorEvent>>> get() = fetcher.statusLiveData

    override fun setFetchingManager(fetchingManager: FetchingManager) {
        if (this.fetchingManager !== fetchingManager) {
            this.fetchingManager?.let { fetchingStatus.removeSource(it.fetchStatus) }
            fetchingStatus.addSource(fetchingManager.fetchStatus) { fetchingStatus.value = it }
        }
        super.setFetchingManager(fetchingManager)
    }

    /** Asks the backend to phone [phoneNumber] and read out a code. */
    fun sendEvent(phoneNumber: String?) {
        val number = phoneNumber ?: return
        ifCanFetch("PHONE_CALL") { repository.requestPhoneCall(number) }
    }
}
