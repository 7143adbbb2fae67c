/*
 * Reacts to a Boolean screen event on the parking map by showing an error or moving the ride on. A
 * true value swaps the map for an error prompt. A false value picks one navigation action from the
 * fragment's trips and vehicles, or ends the trip and goes to the end-ride screen. All state comes
 * from the fragment: its argument trips, current location, store, view model and binding.
 */
package app.parking

import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.viewmodel.Event
import com.miroza.android.R
import com.miroza.android.parking.ParkingMapFragment
import com.miroza.android.trip.model.TripEnd

class ScreenEventObserver(private val fragment: ParkingMapFragment) :
    Observer<Event<Boolean>?> {

    override fun onChanged(value: Event<Boolean>?) {
        // Nothing happens when the event is null or get yields null for the "any" key.
        value?.get("any")?.let {
            val anyUnlockedTripList = fragment.argTrips
            // Computed before branching, even though only the third branch uses it.
            val unlockedTripList = fragment.valraLixStore.filterUnlockedTrips(anyUnlockedTripList)
            if (it) {
                fragment.binding?.parkingPrompt?.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the map's layout space while the prompt shows.
                fragment.binding?.googleParkingMapView?.visibility = View.INVISIBLE
                fragment.binding?.parkingPrompt?.setText(R.string.parking_error)
                fragment.binding?.parkingProgress?.visibility = View.GONE
            } else if (anyUnlockedTripList.any { trip -> "BIKE" == trip.vehicle?.type }) {
                // Navigating only from parkingMapFragment stops a repeated event, or one arriving
                // after leaving the map, from issuing an action the current destination does not
                // have, which would fail.
                fragment.findNavController().currentDestination?.also { currentDestination ->
                    if (currentDestination.id == R.id.parkingMapFragment) {
                        fragment.findNavController().navigate(
                            ParkingMapToTorroNiaAction(
                                anyUnlockedTripList,
                                fragment.currentLocation,
                                fragment.argParkingArea,
                                fragment.argBtScanning
                            )
                        )
                    }
                }
            } else if (unlockedTripList.isNotEmpty()) {
                // One Bluetooth vehicle among the filtered trips is enough for the Bluetooth
                // route, and otherwise the wired route is used.
                if (unlockedTripList.any { trip ->
                        trip.vehicle?.valraLix?.isBluetooth == true        //  BT helmet
                    }
                ) {
                    fragment.findNavController().currentDestination?.also { currentDestination ->
                        if (currentDestination.id == R.id.parkingMapFragment) {
                            fragment.findNavController().navigate(
                                ParkingMapToValraLixAction(
                                    anyUnlockedTripList,
                                    fragment.currentLocation,
                                    fragment.argParkingArea,
                                    fragment.argBtScanning
                                )
                            )
                        }
                    }
                } else {
                    fragment.findNavController().currentDestination?.also { currentDestination ->
                        if (currentDestination.id == R.id.parkingMapFragment) {
                            fragment.findNavController().navigate(
                                ParkingMapToWiredValraLixAction(
                                    anyUnlockedTripList,
                                    fragment.currentLocation,
                                    fragment.argParkingArea,
                                    fragment.argBtScanning
                                )
                            )
                        }
                    }
                }
            } else {
                // The trip end is requested before the destination check, so it happens even if no
                // navigation follows.
                fragment.parkingViewModel.endTrip(
                    TripEnd.create(
                        anyUnlockedTripList,
                        fragment.currentLocation
                    )
                )
                fragment.findNavController().currentDestination?.also { currentDestination ->
                    if (currentDestination.id == R.id.parkingMapFragment) {
                        // Unlike the other actions, this one carries no current location.
                        fragment.findNavController().navigate(
                            ParkingMapToEndRideAction(
                                anyUnlockedTripList,
                                fragment.argParkingArea,
                                fragment.argBtScanning
                            )
                        )
                    }
                }
            }
        }
    }
}
