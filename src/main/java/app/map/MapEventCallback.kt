/*
 * Routes LiveData updates to one of three handlers, chosen by the integer kind. Kind 0 shows a
 * low-battery trip's vehicle, kind 1 passes the event to the fragment's logged-out handling, and
 * any other kind draws a parking result. Each handler casts the stored fragment to the type it
 * needs, so the kind must match the fragment that was passed in, or the cast throws. Equality and
 * hashing go through a function reference built from the kind and the fragment, so two callbacks
 * with the same kind and the same fragment compare equal.
 */
package app.map

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import mapgeo.LatLngBounds as Bounds
import app.resources.StringResourceIds
import app.trip.GetAlternativeVehiclesLambda
import app.parking.ParkingArea2
import app.vehicle.reservation.BikeResourceIds
import app.vehicle.reservation.ScooterResourceIds
import app.vehicle.reservation.VehicleResources
import app.viewmodel.Event
import com.miroza.android.map.MapFragment
import com.miroza.android.parking.ParkingMapFragment
import com.miroza.android.region.model.Zone
import com.miroza.android.trip.model.Trip
import com.miroza.android.trip.model.TripParking
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * kind picks both the handler in onChanged and the reference in getFunctionDelegate. fragment must
 * be a MapFragment for kinds 0 and 1, and a ParkingMapFragment for any other kind.
 */
class MapEventCallback(val kind: Int, val fragment: Fragment) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> onLowBatteryTrip(value as Event<*>?)
            1 -> onFetchingVehicles(value as Event<*>?)
            else -> onTripParking(value as Event<*>?)
        }
    }

    /**
     * Draws one parking result. The service-area, no-parking-zone and suggested-area branches each
     * may overwrite parkingBounds, so the last branch that sets them decides what showTrip
     * receives at the end.
     */
    private fun onTripParking(event: Event<*>?) {
        fragment as ParkingMapFragment

        // A null event or null content returns here, before any view change, so the previous panel
        // state and bounds stay as they were.
        val parking = event?.consume("any") as TripParking?
        parking ?: return
        // Cleared first so that bounds from an earlier parking result can never reach showTrip
        // below.
        fragment.parkingBounds = null

        fragment.binding?.parkingInfo?.visibility = View.VISIBLE
        fragment.binding?.parkingProgress?.visibility = View.GONE

        // With no vehicle the panel still switches, but nothing is drawn and parkingBounds stays
        // null, so showTrip is skipped. "SCOOTER" and "BIKE" select their own resource sets, and
        // any other type falls back to VehicleResources.
        parking.vehicle?.let { vehicle ->
            val resources = when (vehicle.type) {
                "SCOOTER" -> ScooterResourceIds()
                "BIKE" -> BikeResourceIds()
                else -> VehicleResources()
            }

            if (parking.serviceArea.isNotEmpty()) {
                fragment.binding?.parkingPrompt?.text = fragment.getString(resources.penaltyOutOfServiceAreaPrompt, vehicle.registration)
                fragment.binding?.zoneMessagePrompt?.visibility = View.GONE
                fragment.mapController?.showServiceArea(parking.serviceArea)

                // Bounds are only set for the notInServiceArea status; they span the vehicle and
                // the closest point of the area. If findClosestPoint returns null, no bounds are
                // set.
                if ("notInServiceArea" == parking.status) {
                    Zone.findClosestPoint(parking.serviceArea, vehicle.position)?.let { point ->
                        fragment.parkingBounds = Bounds.fromLatLngs(listOf(vehicle.position, point.latLng()))
                    }
                }
            }

            // Runs after the service-area branch, so when both apply this prompt text replaces the
            // one written there and the zone message is shown again.
            parking.noParkingZone?.let { zone ->
                fragment.binding?.parkingPrompt?.text = fragment.getString(resources.penaltyParkingZonePrompt, vehicle.registration)
                fragment.binding?.zoneMessagePrompt?.text = zone.message
                fragment.binding?.zoneMessagePrompt?.visibility = View.VISIBLE
                fragment.mapController?.showZone(zone)

                // The nearest zone entry is only used when there is no suggested area, because the
                // suggested-area branch below would overwrite these bounds. entryLocation is
                // recorded only in this case.
                if (parking.suggestedParkingArea == null) {
                    zone.findClosestEntry(vehicle.position)?.let { point ->
                        fragment.parkingBounds = Bounds.fromLatLngs(listOf(vehicle.position, point.latLng()))
                        fragment.entryLocation = point.latLng()
                    }
                }
            }

            parking.suggestedParkingArea?.let { parkingArea ->
                val zoom = 17f
                val area = ParkingArea2.from(parkingArea, zoom)
                val center = area.position
                fragment.mapController?.showPoints(fragment.requireContext(), vehicle.position, center)
                fragment.mapController?.showMarkers(fragment.requireContext(), listOf(area))
                // Spans the vehicle and the area's position, replacing any bounds set by the
                // earlier branches.
                fragment.parkingBounds = Bounds.fromLatLngs(listOf(vehicle.position, center))
            }

            fragment.mapController?.showVehicle(fragment.requireContext(), vehicle)
            // Set whenever a vehicle is present, whichever branches ran.
            fragment.vehicleLocation = vehicle.position
        }

        // The route uses whatever bounds were set last. These are null if no branch above set new
        // ones.
        fragment.parkingBounds?.let { loc ->
            fragment.mapController?.showTrip(loc)
        }
    }

    /**
     * All handling of this event is left to the fragment.
     */
    private fun onFetchingVehicles(event: Event<*>?) {
        fragment as MapFragment

        fragment.handleLoggedOutState(event)
    }

    /**
     * With a trip, shows its vehicle, moves the camera and replaces the map-data observer with an
     * alternative-vehicle fetch. With no trip, clears the markers and restores the observer.
     */
    private fun onLowBatteryTrip(event: Event<*>?) {
        fragment as MapFragment

        val trip = event?.peek() as Trip?
        val mapObserver = fragment.mapObserver

        if (trip != null) {
            trip.vehicle?.let { vehicle ->
                fragment.mapDisplay.showVehicleList(fragment.requireContext(), listOf(vehicle),
                    fragment.getString(StringResourceIds.current_vehicle_range_description))
                // Invalid range or battery values make the range radius throw
                try {
                    fragment.mapDisplay.showInfoWindow(fragment.requireContext(), vehicle.position, vehicle.remainingRangeRadius)
                } catch (ex: IllegalArgumentException) {
                    // Both values are logged next to the recorded exception; the method then goes
                    // on to the camera move as if the info window had been shown.
                    val message = "Trying to calculate isochrone circle radius with range ${vehicle.remainingRange} and battery ${vehicle.batteryPercent}"
                    fragment.crashlytics.apply {
                        log(message)
                        recordException(ex)
                    }
                }

                fragment.mapDisplay.moveCamera(vehicle.position, 16.4f)
                // Detached so that mapObserver gets no map data while a trip is shown. The
                // null-trip branch attaches it again.
                fragment.mapViewModel.mapData.removeObserver(mapObserver)
                val viewModel = fragment.mapViewModel
                val tripId = trip.id.toString()
                viewModel.fetchIfAllowed("VEHICLE_AREA", GetAlternativeVehiclesLambda(viewModel, tripId, null))
            }
        } else {
            fragment.mapDisplay.clearMarkers()

            // Skips registration if any observer is already attached, so repeated null-trip events
            // do not add it twice. Observing with viewLifecycleOwner ties it to the fragment's
            // view.
            if (!fragment.mapViewModel.mapData.hasObservers()) {
                fragment.mapViewModel.mapData.observe(fragment.viewLifecycleOwner, mapObserver)
            }
        }
    }

    /**
     * Must name the same fragment method that onChanged calls for each kind, because equals and
     * hashCode depend on it.
     */
    override fun getFunctionDelegate(): Function<*> = when (kind) {
        0 -> FunctionReferenceImpl(1, fragment as MapFragment, MapFragment::class.java, "onLowBatteryTrip",
            "onLowBatteryTrip(Lcom/miroza/android/tool/Event;)V", 0)
        1 -> FunctionReferenceImpl(1, fragment as MapFragment, MapFragment::class.java, "onFetchingVehicles",
            "onFetchingVehicles(Lcom/miroza/android/tool/Event;)V", 0)
        else -> FunctionReferenceImpl(1, fragment as ParkingMapFragment, ParkingMapFragment::class.java, "onTripParking",
            "onTripParking(Lcom/miroza/android/tool/Event;)V", 0)
    }

    /**
     * Any Observer that is also a FunctionAdapter with an equal delegate counts as equal, even if
     * it is an instance of another class.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
