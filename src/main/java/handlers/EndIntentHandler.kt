/*
 * Must be invoked while the fragment has a view, because viewLifecycleOwner throws otherwise; both
 * observers then stop along with that view. Online changes go straight to the fragment's observer,
 * while the status stream is filtered first.
 */
package handlers

import app.trip.EndTripHandler
import app.viewmodel.Event
import app.viewmodel.ScopedViewModelProvider
import com.miroza.android.ride.EndRideFragment
import network.ErrorEvent
import network.fetch.FetchingManager

/**
 * Binds the end-ride screen to the network state and to the outcome of ending the trips; outcomes
 * of other requests of the same view model (such as the parking check) are not passed on.
 */
class EndIntentHandler(val fragment: EndRideFragment) : (ScopedViewModelProvider, FetchingManager) -> Unit {

    override fun invoke(provider: ScopedViewModelProvider, fetchingManager: FetchingManager) {
        val owner = fragment.viewLifecycleOwner
        fetchingManager.networkMonitor.observe(owner, EndRideFragment.OnlineStatusObserver(fragment))
        val endingRide = EndRideFragment.EndingRideObserver(fragment)
        // A null event, or one whose first value is another request's key, is dropped before the
        // ending-ride observer sees it.
        fragment.viewModel.fetcher.statusLiveData.observe(owner) { event: Event<Pair<String, ErrorEvent>>? ->
            if (event?.peek()?.first == EndTripHandler.END_TRIP) {
                endingRide.onChanged(event)
            }
        }
    }
}
