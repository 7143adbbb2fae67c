package app.payment.ui

import com.miroza.android.trip.model.Trip

/**
 * Network view model whose result is a single trip.
 */
class OutstandingTripViewModel : FetchViewModel<Trip>() {

    /** Online (true) or offline (false) events. */
    val online
        get() = network

    /** How fetching the outstanding trip went. */
    val outstandingTripStatus
        get() = fetcher.statusLiveData

    suspend fun fetchOutstandingTrip() = FetchOutstandingTripSuspend(this)()
}
