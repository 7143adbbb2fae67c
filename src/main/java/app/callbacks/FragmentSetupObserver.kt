/*
 * Provides a second callback object in the same pattern: invoke casts its arguments to a
 * ScopedViewModelProvider and a FetchingManager, casts target by kind to one of four fragments,
 * and attaches that fragment's handlers to LiveData bound to its view lifecycle. Kinds 0, 1 and 3
 * pick fixed fragments, and every other kind falls into the PhoneNumberFragment branch, so an
 * unexpected kind fails with ClassCastException unless target is that fragment. Every branch reads
 * viewLifecycleOwner, so the fragment's view must exist when this runs.
 */
package app.callbacks

import app.analytics.ParkingEventTracker
import androidx.lifecycle.MutableLiveData
import com.miroza.android.login.fragments.PhoneNumberFragment
import com.miroza.android.report.TripSupportExtraHelpFragment
import com.miroza.android.ride.ConfirmEndRideFragment
import com.miroza.android.user.AvasFragment
import app.map.MapEventObserver
import network.fetch.FetchingManager
import app.trip.EndTripHandler
import app.trip.ValraLixStore
import app.viewmodel.ScopedViewModelProvider

/**
 * invoke takes non-null arguments and returns nothing, unlike the nullable Function2 in
 * FragmentObserverBinder.
 */
class FragmentSetupObserver(val target: Any?, val kind: Int) : Function2<Any, Any, Unit> {
    override fun invoke(p1: Any, p2: Any) {
        when (kind) {
            0 -> {
                val provider = p1 as ScopedViewModelProvider
                val networkManager = p2 as FetchingManager
                val fragment = target as TripSupportExtraHelpFragment
                networkManager.networkMonitor.observe(
                    fragment.viewLifecycleOwner,
                    TripSupportExtraHelpFragment.OnlineObserver(fragment)
                )
                networkManager.fetchStatus.observe(
                    fragment.viewLifecycleOwner,
                    TripSupportExtraHelpFragment.NetworkStateObserver(fragment)
                )
                val updatingState = fragment.viewModel.fetcher.statusLiveData
                updatingState.observe(
                    fragment.viewLifecycleOwner,
                    TripSupportExtraHelpFragment.UpdatingTicketObserver(fragment)
                )
            }
            1 -> {
                val provider = p1 as ScopedViewModelProvider
                val networkManager = p2 as FetchingManager
                val fragment = target as ConfirmEndRideFragment
                // Network changes go to onOnline through MapEventObserver rather than through a
                // nested observer class.
                networkManager.networkMonitor.observe(
                    fragment.viewLifecycleOwner,
                    MapEventObserver(
                        fragment::onOnline,
                        2
                    )
                )
                fragment.confirmViewModel.parkingResult.observe(
                    fragment.viewLifecycleOwner,
                    ConfirmEndRideFragment.ParkingResultObserver(fragment)
                )
                // The status LiveData is cast to MutableLiveData before observing, and the cast
                // throws if the fetcher exposes another LiveData type.
                val resourceState = fragment.confirmViewModel.fetcher.statusLiveData as MutableLiveData<*>
                resourceState.observe(
                    fragment.viewLifecycleOwner,
                    ConfirmEndRideFragment.ResourceStatusObserver(fragment)
                )
                // These three view models are fetched here and stored on the fragment, so they are
                // set before the location, trip, parking and scan observers below are attached.
                fragment.cachedConfig = provider.getViewModel(ParkingEventTracker::class.java)
                fragment.endTripViewModel = provider.getViewModel(EndTripHandler::class.java)
                fragment.helmetStatusViewModel = provider.getViewModel(ValraLixStore::class.java)
                val locationState = fragment.locationViewModel.location
                locationState.observe(
                    fragment.viewLifecycleOwner,
                    ConfirmEndRideFragment.CurrentLocationObserver(fragment)
                )
                val preciseLocationState = fragment.locationViewModel.preciseLocation
                preciseLocationState.observe(
                    fragment.viewLifecycleOwner,
                    ConfirmEndRideFragment.UpdatedLocationObserver(fragment)
                )
                // Active trips arrive as the bluetooth view model's fetch result, and this value
                // is cast to MutableLiveData just like the status above.
                val activeState = fragment.bluetoothViewModel.fetcher.resultLiveData as MutableLiveData<*>
                activeState.observe(
                    fragment.viewLifecycleOwner,
                    ConfirmEndRideFragment.ActiveTripsObserver(fragment)
                )
                val parkingAreaState = fragment.parkingAreaViewModel.nearbyParkingEvents
                parkingAreaState.observe(
                    fragment.viewLifecycleOwner,
                    ConfirmEndRideFragment.NearbyParkingObserver(fragment)
                )
                val scanState = fragment.nearbyParkingViewModel.scanLogs
                scanState.observe(
                    fragment.viewLifecycleOwner,
                    ConfirmEndRideFragment.ScanEventsObserver(fragment)
                )
            }
            3 -> {
                val provider = p1 as ScopedViewModelProvider
                val networkManager = p2 as FetchingManager
                val fragment = target as AvasFragment
                networkManager.networkMonitor.observe(
                    fragment.viewLifecycleOwner,
                    AvasFragment.OnlineObserver(fragment)
                )
                networkManager.fetchStatus.observe(
                    fragment.viewLifecycleOwner,
                    AvasFragment.NetworkStateObserver(fragment)
                )
                // currentUser() is called once here, and the LiveData it returns is the one
                // observed for the fragment's lifetime.
                fragment.userViewModel.currentUser().observe(
                    fragment.viewLifecycleOwner,
                    AvasFragment.CurrentUserObserver(fragment)
                )
                // The two AVAS view model members are observed with the same owner, each through
                // its own nested observer on the fragment.
                val updatedState = fragment.avasViewModel.updatedAvasStateFlow
                updatedState.observe(
                    fragment.viewLifecycleOwner,
                    AvasFragment.UpdatedAvasObserver(fragment)
                )
                val updatingState = fragment.avasViewModel.updatingAvasStateFlow
                updatingState.observe(
                    fragment.viewLifecycleOwner,
                    AvasFragment.UpdatingAvasObserver(fragment)
                )
            }
            else -> {
                // Any kind other than 0, 1 and 3 reaches this branch, including 2 and negative
                // values.
                val provider = p1 as ScopedViewModelProvider
                val networkManager = p2 as FetchingManager
                val fragment = target as PhoneNumberFragment
                fragment.viewModel.loginState.observe(
                    fragment.viewLifecycleOwner,
                    PhoneNumberFragment.LoginStateObserver(fragment)
                )
                // load runs only after the login-state observer is attached, so the state it
                // produces reaches the fragment.
                fragment.viewModel.load()
            }
        }
    }
}
