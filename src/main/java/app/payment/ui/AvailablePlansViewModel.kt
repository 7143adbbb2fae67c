package app.payment.ui

import com.miroza.android.payment.model.AvailablePlan

/**
 * Network view model whose result is the list of available plans.
 */
class AvailablePlansViewModel : FetchViewModel<List<AvailablePlan>>() {

    // The plans screen observes the fetch and the fetching manager under these names.
    val plans
        get() = fetched

    val failure
        get() = error

    val online
        get() = network

    val networkState
        get() = fetchingStatus
}
