package app.trip

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.viewmodel.Event
import com.miroza.android.network.model.APIBody
import com.miroza.android.network.model.APIError
import com.miroza.android.payment.model.StripeSetupIntent
import com.miroza.android.trip.model.Trip
import network.ErrorEvent
import network.fetch.NetworkViewModel
import retrofit2.Response

/**
 * Network view model whose result type is the created Trip.
 */
class StartTripViewModel : NetworkViewModel<Trip>() {

    /** Whether the network is reachable, from the fetching manager bound to this model. */
    val online: LiveData<Event<Boolean>>
        get() = fetchingManager?.networkMonitor ?: MutableLiveData()

    /** The outcome of each start request, by key. */
    val startingRide: LiveData<Event<Pair<String, ErrorEvent>>>
        get() = fetcher.statusLiveData

    /** The server's reason when a start is refused (training or restriction needed, ...). */
    val fetchedError: LiveData<Event<Pair<String, APIError>>>
        get() = fetcher.errorLiveData

    /** Told when a card has to be set up with Stripe before the ride can start. */
    var setupIntentListener: ((StripeSetupIntent) -> Unit)? = null

    fun launchRequest(key: String, request: suspend () -> Response<APIBody<Trip>>) = fetchIfAllowed(key, request)
}
