/*
 * Shared view model for trip receipts: Events.sendTripReceipt posts the email request under the
 * RECEIPT tag, and the outcome comes back through fetcher.statusLiveData, which sendingEmail,
 * emailReceipt and tripEvents all expose. Online state and fetching status come from a
 * FetchingManagerSources that is attached to the manager inside setFetchingManager, so online,
 * networkStateChanged and tripLiveData follow the manager given in that call.
 */
package app.trip

import androidx.lifecycle.LiveData
import api.trip.EmailReceiptService
import app.viewmodel.Event
import com.miroza.android.trip.model.Trip
import network.ErrorEvent
import network.fetch.FetchingManager
import network.fetch.FetchingStatus
import network.fetch.NetworkViewModel

/**
 * Emails trip receipts (POST trip/{id}/email-receipt, tag "TRIP_RECEIPT") and keeps the trip picked
 * in the ride history. The receipt, history, review and last-trips screens share it.
 */
class TripProvider : NetworkViewModel<Trip>() {

    private val sources = FetchingManagerSources()

    val online: LiveData<Event<Boolean>>
        get() = sources.online

    val networkStateChanged: LiveData<FetchingStatus>
        get() = sources.fetchStatus

    /** Outcome of each receipt request. */
    val sendingEmail: LiveData<Event<Pair<String, ErrorEvent>>>
        get() = fetcher.statusLiveData

    val events = Events()

    /** The same states under the names the history and group-receipt screens read them by. */
    val emailReceipt = Channel(fetcher.statusLiveData)
    /**
     * The same Channel object as emailReceipt, not a copy.
     */
    val tripEvents = emailReceipt
    /**
     * Despite its name, this wraps the online stream, the same LiveData as online.
     */
    val tripLiveData = Channel(sources.online)

    override fun setFetchingManager(fetchingManager: FetchingManager) {
        super.setFetchingManager(fetchingManager)
        // Runs after the superclass has taken the manager, so the sources attach to the very
        // manager the base view model now uses.
        sources.attach(fetchingManager)
    }

    inner class Events {
        fun sendTripReceipt(tripId: String) {
            // The shared RECEIPT constant is the tag, so screens can match this request's status
            // by the same name.
            ifCanFetch(RECEIPT) {
                getService(EmailReceiptService::class.java).emailReceipt(tripId)
            }
        }
    }

    /** One observable state; [liveData] and [status] are the same LiveData. */
    class Channel<T>(val status: LiveData<T>) {
        val liveData: LiveData<T>
            get() = status
    }

    companion object {
        const val RECEIPT = "TRIP_RECEIPT"
    }
}
