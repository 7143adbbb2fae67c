/*
 * Dispatches a two-argument callback by tag, taking a view model provider and a fetching manager
 * as arguments and a fragment as target. Tag 0 wires a restriction screen: it observes the
 * manager's fetching flag, gets both restriction view models from the provider, stores them on the
 * fragment and subscribes the fragment to their status and data. Tag 1 starts the voucher,
 * finished-trip and active-trip fetches and observes nearby parking events. Both return Unit; any
 * other tag returns null.
 */
package app.ui.actions

import com.miroza.android.restriction.RestrictionWebFragment
import com.miroza.android.ride.RideReviewFragment
import app.ride.ui.NearbyParkingObserver
import network.fetch.FetchingManager
import app.trip.ActiveTripsViewModel
import app.trip.TripHistoryViewModel as TripViewModel
import app.trip.fetchJustFinishedTrips
import app.viewmodel.FetchStatusObserver as FunctionObserver
import app.viewmodel.NamedCallback as NamedObserver
import app.viewmodel.ScopedViewModelProvider as ViewModelSupplier
import app.payment.ui.VouchersViewModel as WalletViewModel

/**
 * Two-argument callback whose behaviour is selected by [tag]; [target] is the object the callback acts on.
 */
class DispatchingLambda(val target: Any?, val tag: Int) : (Any?, Any?) -> Any? {

    /**
     * The middle integer is dropped; only the last one becomes the tag.
     */
    constructor(target: Any?, unusedTag: Int, tag: Int) : this(target, tag)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? {
        when (tag) {
            0 -> {
                val provider = first as ViewModelSupplier
                val fetchingManager = second as FetchingManager
                val fragment = target as RestrictionWebFragment
                // Every observer is bound to viewLifecycleOwner, which throws before the
                // fragment's view exists, so this must run after the view is created; the
                // subscriptions end when the view is destroyed.
                fetchingManager.isFetching.observe(
                    fragment.viewLifecycleOwner,
                    RestrictionWebFragment.FetchingObserver(fragment)
                )
                val restrictionViewModel = provider.get(RestrictionViewModel::class.java)
                // The model is stored on the fragment before its data is observed, because the
                // data observation reads it back through fragment.restrictionViewModel.
                fragment.restrictionViewModel = restrictionViewModel
                restrictionViewModel.state.status.observe(
                    fragment.viewLifecycleOwner,
                    FunctionObserver(fragment::onFetchingRestrictionStatus)
                )
                fragment.restrictionViewModel.state.data.observe(
                    fragment.viewLifecycleOwner,
                    NamedObserver(RestrictionWebFragment::class.java.name, fragment::onRestrictionFetched)
                )
                val restrictionResultViewModel = provider.get(RestrictionResultViewModel::class.java)
                fragment.restrictionResultViewModel = restrictionResultViewModel
                restrictionResultViewModel.state.status.observe(
                    fragment.viewLifecycleOwner,
                    RestrictionWebFragment.ResultStatusObserver(fragment)
                )
                return Unit
            }

            1 -> {
                val provider = first as ViewModelSupplier
                // Only checks the second argument's type; anything other than a FetchingManager
                // throws ClassCastException.
                second as FetchingManager
                provider.get(WalletViewModel::class.java).fetchActiveVouchers()
                val tripViewModel = provider.get(TripViewModel::class.java)
                tripViewModel.fetchIfAllowed("TRIP_FINISHED") { tripViewModel.fetchJustFinishedTrips() }
                provider.get(ActiveTripsViewModel::class.java).fetchActiveTrips()
                val fragment = target as RideReviewFragment
                fragment.parkingViewModel.nearbyParkingEvents.observe(fragment.viewLifecycleOwner, NearbyParkingObserver(fragment))
                return Unit
            }
        }
        // Reached only for tags other than 0 and 1.
        return null
    }
}
