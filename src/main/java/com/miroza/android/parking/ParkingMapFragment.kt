/*
 * A screen that shows a trip's parking situation on a map, backed by Google Maps when Play
 * services are available and by Mapbox otherwise. onCreate restores the trips and starts Mapbox.
 * onCreateView checks the layout. onViewCreated fetches the view models, picks the map controller
 * and wires the buttons. Each lifecycle callback is then forwarded to that controller. Scan
 * events, the check-again button and initMap feed the trips and the last known location into
 * fetchTripParking. The map and the prompts follow the view models' parking areas, confirmation
 * and trip parking results. Each scan event is also logged with vehicle, distance and accuracy
 * details when these are known.
 */
package com.miroza.android.parking

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.map
import androidx.viewbinding.ViewBindings
import com.miroza.android.map.model.CurrentLocation
import app.viewmodel.Event
import helmet.EventObserver
import com.miroza.android.parking.model.ParkingArea
import com.miroza.android.trip.model.Trip
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.MapView
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.mapbox.mapboxsdk.Mapbox
import com.miroza.android.databinding.FragmentParkingMapBinding as ParkingMapFragmentBinding
import com.miroza.android.trip.model.TripEnd
import app.callbacks.ObjectClickListener
import app.ui.binding.ProgressIndicatorBinding
import mapgeo.LatLngBounds as Bounds
import mapgeo.LatLng as GeoPoint
import kotlin.math.abs
import kotlin.math.pow
import app.map.MapEventCallback
import app.map.MapView2
import app.map.MapViewController
import app.map2.MapScreenPresenter
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringResourceIds
import app.parking.ScanListener
import app.parking.ParkingArea2
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.analytics.ParkingEventTracker
import androidx.transition.TransitionInflater
import app.trip.EndTripHandler
import app.trip.ValraLixStore
import app.trip.ResumeTripHandler
import app.trip.TripParkingLocationViewModel
import viewmodel.LocationSettings
import app.viewmodel.SilentLocationFinderViewModel
import app.viewmodel.withViewModel
import app.parking.ScreenEventObserver

/**
 * Acts as the callback for the map controller, which receives this fragment when it is constructed
 * in onViewCreated.
 */
class ParkingMapFragment: Fragment(), ScanListener, MapView2.Callback {

    val mapViewModel by activityViewModels<ResumeTripHandler>()

    /**
     * Activity-scoped, so it is shared with other fragments of the same activity; it provides the
     * location stream and the location client.
     */
    private val parkingAreaViewModel by activityViewModels<SilentLocationFinderViewModel>()

    /**
     * Filled in onCreate and written back in onSaveInstanceState; every TripEnd.create call uses
     * it.
     */
    var argTrips: Array<Trip> = arrayOf()

    var argParkingArea: ParkingArea? = null

    var argBtScanning: Boolean = false

    /**
     * Non-null only between onCreateView and onDestroyView, so each access goes through ?. and
     * does nothing outside that window.
     */
    var binding: ParkingMapFragmentBinding? = null

    /**
     * Assigned in onViewCreated only when the fragment has a context; onResume and
     * trackParkingEvent read it without a check.
     */
    lateinit var analytics: AnalyticsTracker

    /**
     * These view models are assigned in onViewCreated; reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var parkingViewModel: EndTripHandler

    lateinit var tripParkingLocationViewModel: TripParkingLocationViewModel

    lateinit var successiveEventsViewModel: ParkingEventTracker

    lateinit var valraLixStore: ValraLixStore

    /**
     * Null until the first location arrives; TripEnd.create then receives null, and
     * trackParkingEvent omits the accuracy.
     */
    var currentLocation: CurrentLocation? = null

    var parkingBounds: Bounds? = null

    /**
     * While null, trackParkingEvent adds no vehicle or distance parameters.
     */
    var vehicleLocation: GeoPoint? = null

    /**
     * Distance is reported only when this and vehicleLocation are both set.
     */
    var entryLocation: GeoPoint? = null

    /**
     * Chosen in onViewCreated; before that, and if binding was null then, every forwarded call is
     * a no-op.
     */
    var mapController: MapView2? = null

    /**
     * Reads tripParkingLocationViewModel, so it must run after onViewCreated has assigned it;
     * whether fine location is granted is passed in as a flag.
     */
    override fun initMap() {
        mapController?.onCreateView(
                requireContext(),
                layoutInflater,
                ContextCompat.checkSelfPermission(
                        requireContext(),
                        "android.permission.ACCESS_FINE_LOCATION"
                ) == PackageManager.PERMISSION_GRANTED,
                true
        )
        // A null list becomes an empty one; each area is wrapped with the same fixed flags before
        // it is shown.
        tripParkingLocationViewModel.parkingAreas.map { parkingAreas ->
            parkingAreas.orEmpty()
        }.observe(viewLifecycleOwner) { parkingAreas ->
            mapController?.showMarkers(requireContext(), parkingAreas.map { ParkingArea2(it, true, false) })
        }

        tripParkingLocationViewModel.parkingConfirmed.observe(viewLifecycleOwner) { parkingConfirmation ->
            if (!parkingConfirmation) {
                // Leaves this screen once parking is no longer confirmed; checks judged here need it.
                parentFragmentManager.popBackStack()
            }
        }

        // Keeps only the latest location; later fetches and analytics read it from
        // currentLocation.
        parkingAreaViewModel.location.observe(viewLifecycleOwner) {
            currentLocation = it.peek()
        }

        // The parking checked last: its prompt, zone, service area, suggested area and the route to them.
        tripParkingLocationViewModel.tripParking.observe(viewLifecycleOwner, MapEventCallback(2, this))

    }

    /** Takes a new location; the map grows to show every location seen. */
    fun onUpdatedLocation(event: Event<CurrentLocation>?) = EventObserver(this, 2).onChanged(event)

    /**
     * Scan start and scan stop behave the same: both log the same event and then fetch the trip
     * parking again.
     */
    override fun onScanStarted() {
        trackParkingEvent(
            AnalyticsEvent.RIDE_CONFIRM_PARKING_TICKET
        )
        // Uses whatever location has arrived so far, which may be null.
        tripParkingLocationViewModel.fetchTripParking(TripEnd.create(argTrips, currentLocation))
    }

    override fun onScanStopped() {
        trackParkingEvent(
            AnalyticsEvent.RIDE_CONFIRM_PARKING_TICKET
        )
        tripParkingLocationViewModel.fetchTripParking(TripEnd.create(argTrips, currentLocation))
    }

    /**
     * Stores the trips under the same key that onCreate falls back to when no arguments are set.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelableArray("argTrips", argTrips)
        mapController?.onSaveState(outState)
    }

    /**
     * Mapbox.getInstance must run before onCreateView inflates the Mapbox map view, which needs
     * the SDK to be initialized.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments take precedence over saved state; when both are missing, the trips fall back
        // to an empty array, and entries that are not trips are skipped.
        argTrips = arguments?.getParcelableArray("argTrips")?.filterIsInstance<Trip>()?.toTypedArray()
                ?: savedInstanceState?.getParcelableArray("argTrips")?.filterIsInstance<Trip>()?.toTypedArray()
                ?: arrayOf()
        argParkingArea = arguments?.getParcelable("argParkingArea")
        // With no arguments the flag stays false.
        argBtScanning = arguments?.getBoolean("argBtScanning", false) ?: false
        val transitionBuilder = TransitionInflater.from(requireContext())
        enterTransition = transitionBuilder.inflateTransition(android.R.transition.slide_right)
        exitTransition = transitionBuilder.inflateTransition(android.R.transition.slide_left)
        Mapbox.getInstance(requireContext(), getString(StringResourceIds.mapbox_access_token))
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Not attached here; the fragment manager adds the returned view to the container.
        val view = inflater.inflate(LayoutIds.fragment_parking_map, container, false)
        // Binds the inflated children; fails with the id of the first missing view
        var missingId = ResourceIds.checkAgainButton
        val checkAgainButton: MaterialButton? = ViewBindings.findChildViewById(view, missingId)
        if (checkAgainButton != null) {
            missingId = ResourceIds.continueRidingButton
            val continueRidingButton: MaterialButton? = ViewBindings.findChildViewById(view, missingId)
            if (continueRidingButton != null) {
                missingId = ResourceIds.googleParkingMapView
                val googleParkingMapView: MapView? = ViewBindings.findChildViewById(view, missingId)
                if (googleParkingMapView != null) {
                    missingId = ResourceIds.mapboxParkingMapView
                    val mapboxParkingMapView: com.mapbox.mapboxsdk.maps.MapView? =
                            ViewBindings.findChildViewById(view, missingId)
                    if (mapboxParkingMapView != null) {
                        missingId = ResourceIds.parkingProgress
                        val parkingProgressView: View? = ViewBindings.findChildViewById(view, missingId)
                        if (parkingProgressView != null) {
                            // Throws ClassCastException if the view with this id is not a
                            // CircularProgressIndicator.
                            val parkingProgress =
                                    ProgressIndicatorBinding(parkingProgressView as CircularProgressIndicator)
                            missingId = ResourceIds.parkingPrompt
                            val parkingPrompt: MaterialTextView? = ViewBindings.findChildViewById(view, missingId)
                            if (parkingPrompt != null) {
                                missingId = ResourceIds.reportButton
                                val reportButton: MaterialButton? = ViewBindings.findChildViewById(view, missingId)
                                if (reportButton != null) {
                                    missingId = ResourceIds.zoneMessagePrompt
                                    val zoneMessagePrompt: MaterialTextView? =
                                            ViewBindings.findChildViewById(view, missingId)
                                    if (zoneMessagePrompt != null) {
                                        // The root must be a ConstraintLayout, or the cast throws.
                                        val root = view as ConstraintLayout
                                        binding = ParkingMapFragmentBinding.bind(root)
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a lookup returned null; missingId names that view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onStart() {
        super<Fragment>.onStart()
        mapController?.onStart()
    }

    override fun onResume() {
        super<Fragment>.onResume()
        mapController?.onResume()
        // Logged on every resume, under the fully qualified class name.
        analytics.logScreen(ParkingMapFragment::class.java.name)
        // Registered on every resume and paired with the removal in onPause, so updates run only
        // while the screen is resumed.
        parkingAreaViewModel.registerForPreciseLocation(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Google Maps when Play services are available, Mapbox otherwise
        val isGoogleMapsAvailable = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(requireContext()) == ConnectionResult.SUCCESS
        // analytics stays unassigned when there is no context, and the next read of it throws.
        context?.run { analytics = AnalyticsTracker(this) }
        activity.withViewModel {
            tripParkingLocationViewModel = getViewModel(TripParkingLocationViewModel::class.java)
            successiveEventsViewModel = getViewModel(ParkingEventTracker::class.java)
            parkingViewModel = getViewModel(EndTripHandler::class.java)
            valraLixStore = getViewModel(ValraLixStore::class.java)
            // Observed with the view lifecycle, so it stops when the view is destroyed and starts
            // again with the next view.
            tripParkingLocationViewModel.parkingResult.observe(viewLifecycleOwner, ScreenEventObserver(this@ParkingMapFragment))
        }

        // Only one of the two map views is shown; if binding is null, no controller is created.
        mapController = if (isGoogleMapsAvailable) {
            binding?.googleParkingMapView?.setVisibility(View.VISIBLE)
            binding?.mapboxParkingMapView?.setVisibility(View.GONE)
            binding?.let { MapViewController(it.googleParkingMapView, this) }
        } else {
            binding?.googleParkingMapView?.setVisibility(View.GONE)
            binding?.mapboxParkingMapView?.setVisibility(View.VISIBLE)
            binding?.let { MapScreenPresenter(it.mapboxParkingMapView, this) }
        }
        // The saved state reaches the controller before onEnterMap runs.
        mapController?.onCreate(savedInstanceState)
        mapController?.onEnterMap()

        binding?.continueRidingButton?.setOnClickListener {
            // Goes through the back dispatcher, so an enabled callback handles it first and the
            // activity default handles it otherwise.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        binding?.checkAgainButton?.setOnClickListener {
            // Fetches again with the same trips and the latest location.
            tripParkingLocationViewModel.fetchTripParking(TripEnd.create(argTrips, currentLocation))
        }

        binding?.reportButton?.setOnClickListener(ObjectClickListener(this, 9))

        // When the location settings flow reports back, location updates are registered again.
        LocationSettings.listen(childFragmentManager, viewLifecycleOwner) {
            parkingAreaViewModel.registerForPreciseLocation(context)
        }

    }

    /**
     * Each addition builds a new map in which later keys replace earlier ones. Distance is a flat
     * approximation. For a vehicle at (52.0010, 13.0020) and an entry at (52.0000, 13.0000): 0.001
     * × 111 = 0.111 km and 0.002 × 84 = 0.168 km. Then sqrt(0.012321 + 0.028224) ≈ 0.2014 km, so
     * about 201.4 metres is sent as "distance_entry_metres".
     */
    fun trackParkingEvent(event: AnalyticsEvent) {
        (vehicleLocation)?.let { location ->
            val vehicleLatitude = location.latitude
            val vehicleLongitude = location.longitude

            event.parameters = event.parameters + mapOf(
                "vehicle_lat" to vehicleLatitude.toString(),
                "vehicle_lng" to vehicleLongitude.toString(),
                "vehicle_loc" to "$vehicleLatitude,$vehicleLongitude",
                "vehicle_id" to "null"
            )

            (entryLocation)?.let { entry ->

                // Rough planar distance: ~111 km per degree of latitude, ~84 km per degree of longitude
                val latDiff = abs(vehicleLatitude - entry.latitude)
                val latDiffKm = latDiff * 111
                val lngDiff = abs(vehicleLongitude - entry.longitude)
                val lngDiffKm = lngDiff * 84
                val distance = Math.sqrt((latDiffKm.pow(2) + lngDiffKm.pow(2))) * 1000

                event.parameters = event.parameters + mapOf(
                    "distance_entry_metres" to distance.toString()
                )

            }
        }


        (currentLocation)?.let { currentLocation ->
            event.parameters = event.parameters + mapOf(
                "accuracy" to currentLocation.accuracy.toString()
            )
        }
        // Logged only after all optional parameters are added; the tracker view model receives the
        // same event only when a context is present.
        analytics.logEnumEvent(event)
        context?.let { successiveEventsViewModel.trackEvent(it, event)
        }

    }

    override fun onStop() {
        super<Fragment>.onStop()
        mapController?.onStop()
    }

    override fun onPause() {
        // Location updates stop before super.onPause and start again in onResume.
        mapController?.onPause()
        parkingAreaViewModel.locationClient ?.removeLocationUpdates(
            parkingAreaViewModel.locationCallback
        )
        super<Fragment>.onPause()
    }

    override fun onLowMemory() {
        super<Fragment>.onLowMemory()
        mapController?.onLowMemory()
    }

    override fun onDestroyView() {
        super<Fragment>.onDestroyView()
        // The controller is released after the view is gone. mapController itself is kept, so
        // onDestroy still forwards to it.
        mapController?.onViewDestroyed()
        binding = null
    }

    override fun onDestroy() {
        super<Fragment>.onDestroy()
        mapController?.onDestroy()
    }
}
