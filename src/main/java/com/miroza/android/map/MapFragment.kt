/*
 * Drives the main map screen. onViewCreated picks a MapDisplay, inflates the hidden sheets, and
 * subscribes the fragment to many activity-scoped view models, whose results draw markers, open
 * sheets, show toasts or navigate. mapReady tracks whether the map can draw: markers and camera
 * moves wait for onMapReady, and trips that arrive earlier wait in tripsAwaitingMap. onMapIdle
 * records the camera and loads the vehicles, regions, parking areas and cycle lanes around it.
 * onPause saves that camera to preferences, and onCreate hands the same preferences back. One-shot
 * results are consumed with getContentIfNotHandled under the fragment's class name, while shared
 * lists are read with peek.
 */
package com.miroza.android.map

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.map.AppUpdateObserver
import app.map.MapDisplay
import app.map.MapDisplayController
import app.map.DistanceObserver
import app.map.MapEventObserver
import app.directions.DirectionsViewModel
import app.directions.GetDirectionsCoroutine
import app.map.RingLambda
import app.map.RingViewModel
import app.map.SelneZoRenderer
import L3.MenuHelper
import app.map.MapFilterCallback
import app.map.LowBatteryVehicleViewModel
import app.map.MapEventCallback
import app.map.TripsChangedCallback
import com.miroza.android.LoggedOutFragment
import com.miroza.android.region.model.Zone
import app.map.ResumingTripObserver
import app.map.TripPauseAction
import app.payment.ui.LoadPaymentProfileJob
import app.payment.ui.PaymentProfileViewModel
import com.miroza.android.notification.model.LocalMessage
import notification.active.LocalMessageBottomSheet
import app.ride.ui.LockRideDialogFragment
import app.ride.ui.ReserveRideDialogFragment
import app.viewmodel.withViewModel
import com.bumptech.glide.Glide
import selnezo.SelneZoViewModel
import app.map.VehicleViewModel
import app.map.VehiclesViewModel
import app.map2.MapController
import app.misc.ContextualAction
import app.parking.LastParkingPhotoFetch
import app.parking.LastParkingPhotoState
import app.parking.ParkingArea2
import app.region.FindRegionAroundCoroutine
import app.region.RegionViewModel
import app.support.AppUpdateViewModel
import app.support.fetchAppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import app.region.loadRegionsContinuation
import app.ride.ui.FragmentClickListener
import app.ride.ui.MultiCallback
import app.ride.ui.MultiClickListener
import app.ride.ui.PermissionCallbackHandler
import app.ride.ui.ViewClickHandler
import app.trip.ActiveTripsViewModel
import app.trip.TripModeViewModel
import app.map.TripModeOrPaymentAction
import app.vehicle.reservation.ActiveVehicleReservationsViewModel
import app.vehicle.reservation.VehicleReservationViewModel
import app.viewmodel.Event
import app.ui.textfield.MultiActionLambda
import app.callback.CallbackWrapper
import app.location.LocationSettingsClients
import app.ride.ui.CallbackWrapper as SuccessListener
import app.ui2.ActionCallbacks
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationServices
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.miroza.android.R
import com.miroza.android.databinding.FragmentMapBinding
import com.miroza.android.map.model.CurrentLocation
import com.miroza.android.map.model.Vehicle
import com.miroza.android.parking.ParkingAreaBottomSheet
import com.miroza.android.selnezo.CycleLaneBottomSheet
import com.miroza.android.trip.ActiveTripsBottomSheet
import com.miroza.android.trip.TripViewModel
import com.miroza.android.trip.model.Trip
import com.miroza.android.vehicle.VehicleBottomSheet
import helmet.EventObserver
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mapgeo.ClusteredVehicle
import mapgeo.LatLng as GeoPoint
import network.ErrorEvent
import notification.active.ActiveMessageAcknowledgementViewModel
import notification.active.ActiveMessagesViewModel
import notification.active.UserMessageBottomSheet
import com.miroza.android.notification.model.UserMessage
import app.parking.ParkingAreaViewModel
import app.ui3.ForwardingObserver
import com.miroza.android.region.model.Region
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

/**
 * The start destination of the map graph: the map with the vehicles around the camera, the
 * scooter and bike filters, the rider's ongoing trips and the sheets for a tapped vehicle, zone,
 * cycle lane or parking area. The map itself is drawn by Google Maps when Play services are
 * available and by Mapbox otherwise, both behind [MapDisplay].
 */
class MapFragment : Fragment(), UserMessageBottomSheet.Listener, AppUpdateSheet.AppUpdateListener, LockRideDialogFragment.LockListener, ReserveRideDialogFragment.ReserveListener, LocalMessageBottomSheet.Listener {

    /**
     * Set in onCreateView and cleared in onDestroyView. Every later use goes through ?., so
     * view-model results that arrive without a view change nothing.
     */
    var binding: FragmentMapBinding? = null

    /**
     * Created in onCreate, before any view exists, so onResume, moveToVehicle and
     * trackLastLocation always find it set.
     */
    lateinit var analytics: AnalyticsTracker

    /**
     * Lazy, so the instance is fetched on first use, such as a failure recorded by
     * fetchLastLocation.
     */
    val crashlytics: FirebaseCrashlytics by lazy { FirebaseCrashlytics.getInstance() }

    /**
     * Assigned in onViewCreated. Code that can run before that, such as view-model results or
     * location callbacks, checks ::mapDisplay.isInitialized first.
     */
    lateinit var mapDisplay: MapDisplay

    /**
     * Used to open the low-battery reminder, the payment screen and the incident action of a
     * server message.
     */
    val mapFragmentNavigation = MapFragmentNavigation()

    // View models shared with MapActivity, whose factory hands them the fetching manager.
    internal val mapViewModel by activityViewModels<VehiclesViewModel>()
    val mapDataViewModel by activityViewModels<RegionViewModel>()
    val parkingAreaViewModel by activityViewModels<ParkingAreaViewModel>()
    val activeTripsViewModel by activityViewModels<ActiveTripsViewModel>()
    val activeMessagesViewModel by activityViewModels<ActiveMessagesViewModel>()
    private val acknowledgementViewModel by activityViewModels<ActiveMessageAcknowledgementViewModel>()
    val reservationViewModel by activityViewModels<ActiveVehicleReservationsViewModel>()
    val vehicleReservationViewModel by activityViewModels<VehicleReservationViewModel>()
    val ringViewModel by activityViewModels<RingViewModel>()
    val lastParkingPhotoViewModel by activityViewModels<LastParkingPhotoState>()
    val tripViewModel by activityViewModels<TripViewModel>()
    private val vehicleViewModel by activityViewModels<VehicleViewModel>()
    val cycleLaneViewModel by activityViewModels<SelneZoViewModel>()
    val appUpdateViewModel by activityViewModels<AppUpdateViewModel>()
    val paymentProfileViewModel by activityViewModels<PaymentProfileViewModel>()
    private val directionsViewModel by activityViewModels<DirectionsViewModel>()
    val tripModeViewModel by activityViewModels<TripModeViewModel>()
    /**
     * Held as the Lazy delegate itself rather than delegated with by. Every use therefore reads
     * .value, which resolves the shared view model on first read.
     */
    val lowBatteryViewModel = activityViewModels<LowBatteryVehicleViewModel>()

    /** Zoom of the camera when the map last came to rest; null before the map is ready. */
    var lastZoom: Float? = null

    /** Centre of the camera when the map last came to rest. */
    var lastPosition: GeoPoint? = null

    /** The rider's last known location, read from the fused location provider. */
    var lastLocation: CurrentLocation? = null

    /** Where the camera was when the map was last left, restored by [ContextualAction] kind 6. */
    var initialPosition: GeoPoint? = null
    /**
     * Read by onMapReady only while lastZoom is still null.
     */
    var initialZoom: Float? = null

    /** The trip the last trip update was for, -1 without one (kept under current_trip_id by MapActivity). */
    var possibleEventSelection = -1

    /**
     * The location client whose positions move the camera, and its callback; see
     * [requestLocationUpdates]. A failed request readies new ones ([MultiCallback]), which the
     * rider's answer to the prompt to turn location on starts ([PermissionCallbackHandler] kind 2).
     */
    var settingsClient: LocationSettingsClients? = null
    /**
     * Created together with settingsClient in requestLocationUpdates, so it is initialized
     * whenever settingsClient is non-null. It holds the fragment through a WeakReference.
     */
    lateinit var callbackWrapper: CallbackWrapper

    /** Id of the first ongoing trip, -1 without one. */
    var activeTripCount = -1

    /**
     * The sheets live in the view, so they are held weakly. get() is null before inflateSheets or
     * once a sheet is collected, and callers then skip their work.
     */
    var vehicleBottomSheet = WeakReference<VehicleBottomSheet>(null)
    var activeTripsBottomSheet = WeakReference<ActiveTripsBottomSheet>(null)
    var zoneBottomSheet = WeakReference<ZoneBottomSheet>(null)
    var cycleLaneBottomSheet = WeakReference<CycleLaneBottomSheet>(null)
    var parkingAreaBottomSheet = WeakReference<ParkingAreaBottomSheet>(null)

    /**
     * Hides the vehicle sheet on back; enabled while the sheet is shown.
     */
    lateinit var backPressedCallback: OnBackPressedCallback

    /**
     * Registered as a field because the Activity Result API needs launchers registered while the
     * fragment is being created, before it starts.
     */
    val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            // Without the permission the trip and reservation notifications stay silent.
            if (!granted) view?.let {
                // No toast without a view, for instance when the answer arrives after
                // onDestroyView.
                Toast.makeText(it.context, R.string.permissions_notifications_prompt, Toast.LENGTH_LONG).show()
            }
        }

    /** Resolves a location settings problem Play services can fix; see [PermissionCallbackHandler] kind 2. */
    @Suppress("UNCHECKED_CAST")
    val resolutionLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
        PermissionCallbackHandler(2, this) as ActivityResultCallback<ActivityResult>,
    ) as ActivityResultLauncher<IntentSenderRequest?>

    /** Dialogs are shown only while the fragment is added and its state not yet saved. */
    val canShowDialogs get() = isAdded && !childFragmentManager.isStateSaved

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics = AnalyticsTracker(requireContext())
        // Without this call, the options menu callbacks below are not called for this fragment.
        setHasOptionsMenu(true)
        val context = requireContext()
        // Reads the same preference file onPause writes the camera to, so the saved camera is
        // restored before any map view exists.
        ContextualAction(this, 6).invoke(context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE))
    }

    /** The toolbar's refresh item fetches everything the map shows again. */
    val menuHelper = MenuHelper(3, false)

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) = menuHelper.inflate(menu, inflater)

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean = menuHelper.onItemSelected(item, ForceRefreshAction(this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMapBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return

        // Google Maps when Play services are available, Mapbox otherwise
        val isGoogleMapsAvailable = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(requireContext()) == ConnectionResult.SUCCESS
        // Both implementations sit behind mapDisplay, so no other code in the fragment asks which
        // map is in use.
        mapDisplay = if (isGoogleMapsAvailable) MapDisplayController() else MapController()
        // commitNow adds the map's fragment synchronously, so it is in place when attachToMap runs
        // on the next line. A plain commit would run it later.
        childFragmentManager.beginTransaction()
            .replace(R.id.googleMapView, mapDisplay.createInfoFragment(requireContext()))
            .commitNow()
        mapDisplay.attachToMap(this)

        // Runs before the observers below because several of them reach the sheets through the
        // weak references set here.
        inflateSheets(binding)

        binding.rideButton.setOnClickListener(MultiClickListener(this, 7))
        binding.bikeFilter.setOnClickListener(FragmentClickListener(7, this))
        binding.scooterFilter.setOnClickListener(ViewClickHandler(this, 10))
        binding.locateMeButton.setOnClickListener { locateMe() }

        // Observers tied to viewLifecycleOwner are removed with the view, so a recreated view
        // subscribes again without doubling them.
        mapViewModel.mapData.observe(viewLifecycleOwner, mapObserver)
        // A vehicles fetch refused for a signed-out rider leads to the logged-out screen.
        mapViewModel.fetcher.statusLiveData.observe(viewLifecycleOwner, MapEventCallback(1, this))
        directionsViewModel.distanceLiveData.observe(viewLifecycleOwner, DistanceObserver(this))
        directionsViewModel.directionsLiveData.observe(viewLifecycleOwner, MapEventObserver(this, 0))
        // Offline, the map shows the offline sheet; back online, it closes and trips and reservations are fetched again.
        activity.withViewModel { manager -> manager.networkMonitor.observe(viewLifecycleOwner, MapEventObserver(this@MapFragment, 1)) }
        mapViewModel.vehicleType.observe(viewLifecycleOwner, MapFilterCallback(this, 1))
        // peek leaves the event unconsumed for other observers. An update that comes before the
        // map is ready is neither drawn nor kept.
        parkingAreaViewModel.parkingAreaEvents.observe(viewLifecycleOwner) { event ->
            event?.peek()?.second?.let { if (::mapDisplay.isInitialized && mapReady) mapDisplay.showTrips(it) }
        }
        // A null event counts as an empty list rather than being skipped, and content is used on
        // every delivery. For example, if trips arrive while a region is selected and mapReady is
        // false, they wait in tripsAwaitingMap until onMapReady.
        activeTripsViewModel.getResult().observe(viewLifecycleOwner) { event ->
            val trips = event?.content?.second ?: emptyList()
            // MapActivity reads them to tell whether a pushed trip is one of the rider's.
            tripViewModel.trips.value = trips
            // With the zones known, a trip in one is drawn on the map, so the update waits until the map can draw.
            if (mapReady || mapDataViewModel.selectedRegion.value == null) tripsChanged(trips) else tripsAwaitingMap = trips
        }
        // A trip whose vehicle's battery runs low: the message sheet warns, and choosing another
        // vehicle leads to the reminder (the map shows its range once ready, see onMapReady).
        lowBatteryViewModel.value.lowBatteryWarnings.observe(viewLifecycleOwner, MapFilterCallback(this, 0))
        // Consumed once under this fragment's key. The reminder gets the vehicle's registration,
        // or null when the warning carries no vehicle.
        lowBatteryViewModel.value.showLowBatteryMessageEvent.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled(MapFragment::class.java.name)?.let { mapFragmentNavigation.openLowBatteryReminder(this, it.vehicle?.registration) }
        }
        // Every reservation update goes to onReservation, which reads the list with peek.
        reservationViewModel.repository.reservation.observe(viewLifecycleOwner, ::onReservation)
        vehicleReservationViewModel.getResult().observe(viewLifecycleOwner, ::onReservationChanged)
        vehicleReservationViewModel.fetcher.statusLiveData.observe(viewLifecycleOwner, ::onReservationStatus)
        // Ring results reach onRinging, where the backend's refusal codes are mapped to outcomes.
        ringViewModel.fetcher.statusLiveData.observe(viewLifecycleOwner, ::onRinging)
        // Only a URL reaches the sheet. A result without one, an already handled event, or a
        // missing sheet is ignored.
        lastParkingPhotoViewModel.getResult().observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled(MapFragment::class.java.name)?.second?.photoUrl
                ?.let { url -> vehicleBottomSheet.get()?.loadParkingPhoto(url) }
        }
        lastParkingPhotoViewModel.fetcher.statusLiveData.observe(viewLifecycleOwner) { event ->
            val status = event?.getContentIfNotHandled(MapFragment::class.java.name)?.second
            // Success is left to the result observer above, so only failures change the sheet.
            if (status != null && status != ErrorEvent.FETCHED_AND_STORED_RESOURCE) {
                vehicleBottomSheet.get()?.applyResourceStatus(status)
            }
        }
        vehicleViewModel.getResult().observe(viewLifecycleOwner) { event ->
            // A vehicle opened by a deep link or an NFC tag is shown once.
            event?.getContentIfNotHandled(MapFragment::class.java.name)?.second?.let { showVehicle(it) }
        }
        cycleLaneViewModel.displayedLanes.observe(viewLifecycleOwner) { event ->
            val lanes = event?.getContentIfNotHandled(MapFragment::class.java.name)?.second
            // lanes is null when the event was already handled, and it is passed on as is.
            SelneZoRenderer(1, this, MapFragment::class.java, "showCycleLanes", "showCycleLanes(Lapp/model/CycleLaneContent\$CycleLaneResult;)V", 0).invoke(lanes)
        }
        mapDataViewModel.regionRepository.resultsLiveData.observe(viewLifecycleOwner) { event ->
            // A fresh region list selects the region the camera is in again.
            val regions = event?.content?.second ?: return@observe
            // lastPosition may still be null here, before the camera first comes to rest. The
            // search runs in the view model's scope, so it continues after this view is destroyed.
            mapDataViewModel.viewModelScope.launch { FindRegionAroundCoroutine(lastPosition, regions, mapDataViewModel, false).invoke(this) }
        }
        // Only the first popup-type message is shown. showUserMessage's tag check keeps a second
        // sheet from opening while one is up.
        activeMessagesViewModel.getResult().observe(viewLifecycleOwner) { event ->
            event?.peek()?.second?.firstOrNull { it.getType() == UserMessage.TYPE_POPUP }?.let { showUserMessage(it) }
        }
        acknowledgementViewModel.getResult().observe(viewLifecycleOwner) { event ->
            // An acknowledged message leaves the list of active messages.
            event?.getContentIfNotHandled(MapFragment::class.java.name)?.second?.let { activeMessagesViewModel.removeUserMessageFromList(it.getId().toInt()) }
        }
        appUpdateViewModel.updateDisplayLiveData.observe(viewLifecycleOwner, AppUpdateObserver(this))
        // The activity is read once here and captured by the update coroutine and the payment job
        // on the following lines.
        val activity = activity
        // Runs in the view model's scope, so the lookup is not cancelled when this view goes away.
        appUpdateViewModel.viewModelScope.launch { appUpdateViewModel.fetchAppUpdateInfo(activity) }
        // The rider's payment profile is checked from the map too; a warning shows in its sheet.
        paymentProfileViewModel.messages.observe(viewLifecycleOwner, MapFilterCallback(this, 0))
        paymentProfileViewModel.viewModelScope.launch { LoadPaymentProfileJob(activity, paymentProfileViewModel).run() }
        // A started trip refreshes the list of ongoing trips, once per event.
        tripViewModel.tripStarted.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled(MapFragment::class.java.name)?.let { activeTripsViewModel.fetchActiveTrips() }
        }
        // A trip that could not be paused (its vehicle locked) or resumed says so.
        tripViewModel.fetcher.statusLiveData.observe(viewLifecycleOwner, app.map.EventObserver(this, 1))
        tripViewModel.fetcher.statusLiveData.observe(viewLifecycleOwner, ResumingTripObserver(this))
        tripViewModel.getResult().observe(viewLifecycleOwner) { event ->
            // A paused or resumed trip comes back changed, so the list is fetched again.
            event?.getContentIfNotHandled(MapFragment::class.java.name)?.second?.let { onActiveTripUpdated(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the map, so trips and the reservation are fetched again even
        // when nothing on the map moved.
        analytics.logScreen(MapFragment::class.java.name)
        activeTripsViewModel.fetchActiveTrips()
        reservationViewModel.refresh()
    }

    /** The camera is kept for the next time the map opens. */
    override fun onPause() {
        super.onPause()
        // Before the camera first comes to rest there is nothing to save, and the camera saved
        // earlier stays as it was.
        val position = lastPosition ?: return
        val context = context ?: return
        // A Float keeps about seven significant digits. Near latitude 50 its step is about 4e-6
        // degrees, under half a metre. apply writes in the background.
        context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE).edit()
            .putFloat("latest_camera_latitude", position.latitude.toFloat())
            .putFloat("latest_camera_longitude", position.longitude.toFloat())
            .putFloat("latest_camera_zoom", lastZoom ?: 16.6F)
            .apply()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The next view's onMapReady asks for positions again.
        settingsClient?.removeUpdates()
        binding = null
        // The next view gets a new map display, ready only once its style has loaded.
        mapReady = false
    }

    /**
     * Inflates the sheets of the map from their stubs. Each starts hidden.
     */
    private fun inflateSheets(binding: FragmentMapBinding) {
        // Inflating a stub removes it from the layout, so a second inflate on the same view would
        // throw. onViewCreated calls this once per view.
        val vehicleSheet = binding.vehicleSheetStub.inflate() as VehicleBottomSheet
        vehicleBottomSheet = WeakReference(vehicleSheet)
        BottomSheetBehavior.from(vehicleSheet).apply {
            isHideable = true
            state = BottomSheetBehavior.STATE_HIDDEN
            addBottomSheetCallback(VehicleSheetCallback(this@MapFragment, vehicleSheet))
        }
        // The dispatcher asks the most recently added enabled callback first. backPressedCallback,
        // added after the sheet's own callback, gets back presses first while both are enabled.
        // Both are removed with the view.
        backPressedCallback = VehicleSheetBackCallback(this, vehicleSheet)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, vehicleSheet.bottomSheetBackCallback)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        val tripsSheet = binding.activeTripsSheetStub.inflate() as ActiveTripsBottomSheet
        activeTripsBottomSheet = WeakReference(tripsSheet)
        BottomSheetBehavior.from(tripsSheet).apply {
            isHideable = true
            state = BottomSheetBehavior.STATE_HIDDEN
        }
        // Its rows and buttons are bound by TripsChangedCallback on each trips update, before it shows.

        val zoneSheet = binding.zoneBottomSheetStub.inflate() as ZoneBottomSheet
        zoneBottomSheet = WeakReference(zoneSheet)
        BottomSheetBehavior.from(zoneSheet).state = BottomSheetBehavior.STATE_HIDDEN
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, zoneSheet.onBackPressed)

        val cycleLaneSheet = binding.cycleLaneStub.inflate() as CycleLaneBottomSheet
        cycleLaneBottomSheet = WeakReference(cycleLaneSheet)
        BottomSheetBehavior.from(cycleLaneSheet).state = BottomSheetBehavior.STATE_HIDDEN
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, cycleLaneSheet.onBackPressed)

        val parkingAreaSheet = binding.parkingAreaStub.inflate() as ParkingAreaBottomSheet
        parkingAreaBottomSheet = WeakReference(parkingAreaSheet)
        BottomSheetBehavior.from(parkingAreaSheet).state = BottomSheetBehavior.STATE_HIDDEN
        // Like the zone and cycle lane sheets, the parking sheet's back callback is bound to
        // viewLifecycleOwner, and showParkingArea enables it when that sheet opens.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, parkingAreaSheet.onBackPressed)
    }

    /**
     * Map callbacks
     */

    /** Set once the map has loaded its style and can draw. */
    private var mapReady = false

    /** Trips that came while the zones were known and the map could not draw yet. */
    private var tripsAwaitingMap: List<Trip>? = null

    /**
     * Invoked like a function, tripsChanged(trips), from the trips observer and from onMapReady.
     */
    private val tripsChanged = TripsChangedCallback(this)

    fun onMapReady() {
        // A detached fragment ignores the call, and mapReady stays false.
        val context = context ?: return
        mapReady = true
        val located = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED
        // The marker info learns whether fine location is granted. Position and zoom each fall
        // back to the saved initial value separately, so a view recreated within the same fragment
        // keeps its own camera.
        mapDisplay.showMarkerInfo(context, lastPosition ?: initialPosition, lastZoom ?: initialZoom, layoutInflater, located)
        mapDisplay.resetCamera()
        // The low-battery trip's range is drawn on the map, so it is followed once the map can draw.
        lowBatteryViewModel.value.lowBatteryState.observe(viewLifecycleOwner, MapEventCallback(0, this))
        // So are the selected region's zones and the trips that came before.
        mapDataViewModel.selectedRegion.observe(viewLifecycleOwner) { region -> region?.let { onRegionLoaded(it) } }
        // The waiting list is cleared before it is handed on, so it is delivered once. Later
        // updates go straight to tripsChanged because mapReady is now true.
        tripsAwaitingMap?.let { trips -> tripsAwaitingMap = null; tripsChanged(trips) }
        // The first move after the map is ready is at zoom 15, and active messages are fetched for
        // that same position. Without permission or a known location, neither happens.
        fetchLastLocation { location ->
            mapDisplay.moveCamera(location.location, 15f)
            activeMessagesViewModel.fetchActiveMessages(location.location)
        }
        // located was checked above, so updates start only with fine location. Without it, the
        // camera stays where the saved or last position put it.
        if (located) requestLocationUpdates()
    }

    /**
     * The camera came to rest: the vehicles and parking areas around it are loaded.
     */
    fun onMapIdle() {
        // A null from the map keeps the previous value rather than clearing it.
        lastZoom = mapDisplay.getZoomLevel() ?: lastZoom
        lastPosition = mapDisplay.getCurrentLocation() ?: lastPosition
        // The region and its zones follow the centre of the camera.
        mapDataViewModel.centerLatLng.value = lastPosition
        // Regions are loaded only once a zoom is known, with the zoom widened to Double.
        lastZoom?.let { zoom -> mapDataViewModel.viewModelScope.launch { loadRegionsContinuation(lastPosition, zoom.toDouble(), mapDataViewModel) } }
        // Vehicles and parking areas are asked for on every idle, so each pan or zoom that comes
        // to rest asks again.
        mapViewModel.loadVehicles(mapDisplay.getSelectedRoute())
        parkingAreaViewModel.loadVisibleParkingAreas(lastZoom)
        // The lanes come from the network until some are stored.
        val route = mapDisplay.getSelectedRoute()
        if (cycleLaneViewModel.laneStore.getItems().isNullOrEmpty()) cycleLaneViewModel.forceFetchSelneZo(lastZoom, route)
        else cycleLaneViewModel.loadVisibleSelneZo(lastZoom, route)
    }

    /**
     * The rider started to move the map, so the vehicle sheet makes room.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onMapMoveStarted(reason: Int) {
        // Only an expanded sheet is dismissed. A collapsed one stays while the map moves.
        vehicleBottomSheet.get()?.takeIf { BottomSheetBehavior.from(it).state == BottomSheetBehavior.STATE_EXPANDED }?.dismiss()
    }

    /**
     * A tap on the map outside every marker closes the vehicle sheet.
     */
    fun onNothingSelected() {
        vehicleBottomSheet.get()?.hide()
        // Turning backPressedCallback off passes back presses to the next callback once the sheet
        // is gone.
        backPressedCallback.isEnabled = false
        mapDisplay.clearSelection()
    }

    /**
     * A tapped vehicle marker: a hidden sheet opens for it, an open one is rebound only when it
     * shows the same vehicle.
     */
    fun onVehicleSelected(vehicle: Vehicle) = app.map.VehicleSheetCallback(1, this, MapFragment::class.java, "onVehicleSelected", "onVehicleSelected(Lcom/miroza/android/map/model/Vehicle;)V", 0).invoke(vehicle)

    /**
     * A tapped vehicle marker of the Google map; the tap is handled when it carries a vehicle.
     */
    fun onClusterItemClick(item: ClusteredVehicle?): Boolean {
        // Returning false leaves the click to the map's default handling; true marks it as
        // handled.
        val vehicle = item?.vehicle ?: return false
        onVehicleSelected(vehicle)
        return true
    }

    /** The selected region's zones are drawn; see [ForwardingObserver]. */
    fun onRegionLoaded(region: Region) = ForwardingObserver(this, 1).onChanged(region)

    /**
     * Vehicles
     */

    /** Draws the vehicles of the map's view model; the low-battery trip stops it while its range shows. */
    val mapObserver = Observer<Event<Pair<List<Vehicle>, Boolean>>?> { onVehicles(it) }

    private fun onVehicles(event: Event<Pair<List<Vehicle>, Boolean>>?) {
        // peek reads the list without consuming it. The Boolean half of the pair is not used here.
        val (vehicles, _) = event?.peek() ?: return
        // The map draws markers only once it is ready; vehicles kept from before wait for the next fetch.
        if (!::mapDisplay.isInitialized || !mapReady) return
        mapDisplay.showVehicleMarkers(vehicles, true, null)
        binding?.vehicleCount?.text = vehicles.size.toString()
        // An open sheet follows the fresh state of its vehicle, for example after a reservation.
        vehicleBottomSheet.get()?.let { sheet ->
            val shown = sheet.tag as? Vehicle
            // Matched by id. When the sheet's tag holds no Vehicle, shown is null, shown?.id is
            // null and nothing matches, so the sheet is left alone.
            val fresh = vehicles.firstOrNull { it.id == shown?.id }
            // A hidden sheet is not rebound. It is bound again when it next opens.
            if (fresh != null && BottomSheetBehavior.from(sheet).state != BottomSheetBehavior.STATE_HIDDEN) {
                bindVehicleSheet(sheet, fresh)
            }
        }
    }

    /** A vehicles fetch refused for a signed-out rider leads to the logged-out screen, once. */
    fun handleLoggedOutState(event: Event<*>?) {
        // Read once under this fragment's key. A handled event, or any status other than the two
        // below, does nothing.
        val status = (event?.getContentIfNotHandled(MapFragment::class.java.name) as? Pair<*, *>)?.second
        val navController = androidx.navigation.fragment.NavHostFragment.findNavController(this)
        when (status) {
            ErrorEvent.USER_NOT_LOGGED_IN -> LoggedOutFragment.NavHelper.navigateLoggedOut(navController, R.id.mapFragment)
            ErrorEvent.USER_NOT_SIGNED_UP -> LoggedOutFragment.NavHelper.navigateLoggedOutNoProfile(navController, R.id.mapFragment)
        }
    }

    /**
     * Opens the sheet for a vehicle opened from outside the map (deep link or NFC tag) and moves
     * the camera to it.
     */
    fun showVehicle(vehicle: Vehicle) {
        // Zoom 17 brings the camera closer than the locate button's 16. Before the map exists,
        // only the sheet opens.
        if (::mapDisplay.isInitialized) mapDisplay.moveCamera(vehicle.position, 17f)
        showVehicleSheet(vehicle)
    }

    fun showVehicleSheet(vehicle: Vehicle) {
        // Without the sheet, the padding, the back callback and the directions below are all
        // skipped.
        val sheet = vehicleBottomSheet.get() ?: return
        if (::mapDisplay.isInitialized) {
            val density = resources.displayMetrics.density
            // Padding is in pixels converted from dp. At density 2.625, 48 dp rounds to 126 px and
            // 160 dp to 420 px.
            mapDisplay.setPadding((48 * density).roundToInt(), (160 * density).roundToInt())
        }
        sheet.setVehicleType(vehicle.type)
        bindVehicleSheet(sheet, vehicle)
        // Enabled so back is handled here while the sheet shows. onNothingSelected and
        // showParkingArea turn it off again.
        backPressedCallback.isEnabled = true
        // The sheet shows the rider's distance to the vehicle; the walking route is asked for only
        // within the 500 m that the distance is shown for.
        fetchLastLocation { location ->
            val context = context ?: return@fetchLastLocation
            directionsViewModel.viewModelScope.launch {
                GetDirectionsCoroutine(directionsViewModel, location.location, vehicle.position, context, vehicle.registration) { it < 0.5 }()
            }
        }
    }

    private fun bindVehicleSheet(sheet: VehicleBottomSheet, vehicle: Vehicle) {
        // New handler objects, each holding this fragment, are made on every bind.
        sheet.bindVehicle(
            vehicle,
            VehicleNavigationAction(this),
            VehicleSelectionHandler(this),
            VehicleDeselectionHandler(this),
            VehicleHighlightHandler(this),
            VehicleZoomHandler(this),
            VehicleMapPositionHandler(this),
        )
    }

    fun requestRingVehicle(vehicle: Vehicle) {
        // Keyed per vehicle: id 42 gives "VEHICLE_RING42", so rings of different vehicles go
        // through fetchIfAllowed separately.
        ringViewModel.fetchIfAllowed("VEHICLE_RING${vehicle.id}") { RingLambda(ringViewModel, vehicle.id.toString()) }
    }

    /**
     * Result of ringing a vehicle; see [EventObserver].
     */
    fun onRinging(event: Event<Pair<String, ErrorEvent>>?) {
        // The backend answers a ring it refuses with 400 and the outcome's code, read here as that outcome.
        val (key, status) = event?.peek() ?: return
        // Only constants declared at or after VEHICLE_ALREADY_RINGING can match, compared by name
        // ignoring case. An errorCode of "vehicle_already_ringing" yields VEHICLE_ALREADY_RINGING.
        // Reordering the enum changes which codes are recognised.
        val outcome = ErrorEvent.values().drop(ErrorEvent.VEHICLE_ALREADY_RINGING.ordinal).firstOrNull { it.name.equals(status.errorCode, true) }
        // A match is wrapped in a fresh, unhandled Event under the same key. With no match, the
        // original event is passed on unchanged.
        EventObserver(this, 1).onChanged(if (outcome != null) Event(Pair(key, outcome)) else event)
    }

    fun requestLastParkingPhoto(vehicle: Vehicle) {
        // Runs in the view model's scope. Its result and status are observed in onViewCreated.
        lastParkingPhotoViewModel.viewModelScope.launch {
            LastParkingPhotoFetch(lastParkingPhotoViewModel, vehicle.id.toString()).run()
        }
    }

    fun showVehicleLastParkingPhoto(vehicle: Vehicle) = requestLastParkingPhoto(vehicle)

    /** The sheet's reserve button asks first; the dialog's confirm reserves, see [onConfirmed]. */
    fun handleVehicleReserved(vehicle: Vehicle) {
        // Nothing shows while a reserve dialog is already up or the state is saved, because
        // showing a dialog after the state is saved throws.
        if (childFragmentManager.findFragmentByTag(ReserveRideDialogFragment::class.java.name) != null || !canShowDialogs) return
        ReserveRideDialogFragment().apply { arguments = Bundle().apply { putInt("argVehicleId", vehicle.id) } }
            .show(childFragmentManager, ReserveRideDialogFragment::class.java.name)
    }

    override fun onConfirmed(vehicleId: Int) {
        vehicleReservationViewModel.reserve(vehicleId)
    }

    /**
     * Reserves at once, without the confirmation dialog.
     */
    fun reserveVehicle(vehicle: Vehicle) {
        vehicleReservationViewModel.reserve(vehicle.id)
    }

    fun cancelReservation(vehicle: Vehicle) {
        vehicleReservationViewModel.cancel(vehicle.id)
    }

    /**
     * The vehicle sheet's locate button: draws the walking path from the rider to the vehicle.
     */
    fun moveToVehicle(vehicle: Vehicle) {
        vehicleBottomSheet.get()?.let { BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_COLLAPSED }
        // The sheet is collapsed first, then the path is drawn once the location arrives. With no
        // location, only the collapse happens.
        fetchLastLocation { location ->
            context?.let { mapDisplay.drawPath(it, location.location, vehicle.position) }
        }
        // The directions event is logged whether or not a path gets drawn.
        analytics.logEnumEvent(AnalyticsEvent.VEHICLE_DIRECTIONS)
    }

    private fun onReservationChanged(event: Event<Pair<String, Vehicle>>?) {
        // Reserving or cancelling changes the rider's reservation, which is fetched again.
        event?.getContentIfNotHandled(MapFragment::class.java.name) ?: return
        reservationViewModel.refresh()
        // Vehicles are also fetched again through forceRefreshVehicles rather than waiting for the
        // next onMapIdle.
        mapViewModel.forceRefreshVehicles()
    }

    private fun onReservationStatus(event: Event<Pair<String, ErrorEvent>>?) {
        val status = event?.getContentIfNotHandled(MapFragment::class.java.name)?.second ?: return
        // Any status other than success shows a toast, with all_error_service as the fallback text
        // passed to getStringResource.
        if (status != ErrorEvent.FETCHED_AND_STORED_RESOURCE) {
            context?.let { Toast.makeText(it, status.getStringResource(R.string.all_error_service), Toast.LENGTH_LONG).show() }
        }
    }

    /**
     * The current reservation: while one lasts no other vehicle can be reserved, and the reserved
     * vehicle's sheet shows the countdown.
     */
    private fun onReservation(event: Event<List<Vehicle>>?) {
        val reserved = event?.peek() ?: return
        val sheet = vehicleBottomSheet.get() ?: return
        // Any reservation at all sets this flag, whichever vehicle the sheet shows.
        sheet.activeReservation = reserved.isNotEmpty()
        val shown = sheet.tag as? Vehicle
        // Only when the reserved vehicle is the one in the sheet is the sheet rebound with its
        // reserved state.
        reserved.firstOrNull { it.id == shown?.id }?.let { bindVehicleSheet(sheet, it) }
    }

    fun showReservationExpiringNotification(context: Context?) {
        context ?: return
        Toast.makeText(context, R.string.ride_reserve_vehicle_message, Toast.LENGTH_LONG).show()
    }

    /**
     * Trips
     */

    /** The message of the restricted zone the first trip's vehicle stands in; hidden without one. */
    fun showZoneMessage(zone: Zone?) {
        binding?.zoneMessage?.text = zone?.message
        binding?.zoneMessage?.visibility = if (zone != null) View.VISIBLE else View.GONE
    }

    /**
     * A trip came back from a pause or resume.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onActiveTripUpdated(trip: Trip) {
        activeTripsViewModel.fetchActiveTrips()
    }

    /** Result of pausing a trip, which locks its vehicle; see [app.map.EventObserver]. */
    fun onPausingTrip(event: Event<*>?) = handleVehicleUnlockResult(event, R.string.map_error_locking_vehicle, true)

    /**
     * Outcome of locking (pausing, [locking] true) or unlocking (resuming) a trip's vehicle: a
     * failure shows its own text, or errorRes when it has none.
     */
    fun handleVehicleUnlockResult(event: Event<*>?, errorRes: Int, locking: Boolean) {
        // peek leaves events for other keys unconsumed. No event, or content that is not a Pair,
        // ends here.
        val (key, status) = event?.peek() as? Pair<*, *> ?: return
        // Only keys for this operation pass. Locking wants a key such as "trip-pause-12", resuming
        // one such as "trip-resume-12".
        if ((key as? String)?.startsWith(if (locking) "trip-pause-" else "trip-resume-") != true) return
        // The handled mark goes under the class name plus locking, ending in "true" or "false". It
        // therefore does not collide with handlers that consume under the plain class name.
        event.getContentIfNotHandled("${MapFragment::class.java.name}$locking") ?: return
        // Success shows nothing. A failed pause without a text of its own shows
        // map_error_locking_vehicle.
        if (status is ErrorEvent && status != ErrorEvent.FETCHED_AND_STORED_RESOURCE) {
            context?.let { Toast.makeText(it, status.getStringResource(errorRes), Toast.LENGTH_LONG).show() }
        }
    }

    /** The rider confirmed locking the vehicle: the dialog is not shown again and the trip pauses. */
    override fun onConfirmed2(tripId: Int) {
        val context = context ?: return
        // first_vehicle_lock is set to false before the pause is requested, whether or not the
        // pause then succeeds.
        context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            .edit().putBoolean("first_vehicle_lock", false).apply()
        tripViewModel.pauseTrip(tripId)
    }

    /**
     * Cancelling the lock dialog leaves both the trip and the preference untouched.
     */
    override fun onCancelled() {}

    /**
     * Location
     */

    /**
     * Reads the rider's last known location and hands it to onLocation; nothing happens without
     * one.
     */
    @SuppressLint("MissingPermission")
    fun fetchLastLocation(onLocation: (CurrentLocation) -> Unit) {
        val context = context ?: return
        // Without fine location the call returns quietly, and onLocation never runs.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != android.content.pm.PackageManager.PERMISSION_GRANTED) return
        try {
            // The listener runs on the main thread, as Task listeners added without an executor
            // do. A null location, as when no fix exists yet, calls nothing.
            LocationServices.getFusedLocationProviderClient(context).lastLocation
                .addOnSuccessListener { location ->
                    if (location != null) {
                        val current = CurrentLocation(location)
                        // Every successful read updates lastLocation, which trackLastLocation
                        // attaches to analytics events.
                        lastLocation = current
                        onLocation(current)
                    }
                }
        } catch (e: Exception) {
            // Exceptions thrown while asking are recorded here; a failure of the task itself does
            // not reach this catch.
            crashlytics.recordException(e)
        }
    }

    /**
     * Moves the camera to the rider's last known location: the locate click passes false (zoom
     * 16, as locateMe), true is the first move once the map is ready (zoom 15, as onMapReady).
     */
    fun fetchLastLocation(initial: Boolean) = fetchLastLocation { location ->
        if (::mapDisplay.isInitialized) mapDisplay.moveCamera(location.location, if (initial) 15f else 16f)
    }

    /**
     * The map's location client: its positions move the camera ([CallbackWrapper]). A client that
     * gets them is logged ([ActionCallbacks] kind 6); one that fails is logged and made anew
     * ([MultiCallback]), and while location is off a rider who can turn it on is asked to
     * ([TripPauseAction] kind 1).
     */
    fun requestLocationUpdates() {
        val context = context ?: return
        // The client and its callback are made once and reused. onDestroyView only removes
        // updates, so the next view's onMapReady asks again with the same client.
        val client = settingsClient ?: LocationSettingsClients.create(context).also {
            settingsClient = it
            callbackWrapper = CallbackWrapper(WeakReference(this))
        }
        // Both failure listeners run on a failure. The resolvable case also goes to
        // TripPauseAction kind 1.
        client.requestUpdates(context, callbackWrapper)
            .addOnSuccessListener(SuccessListener(ActionCallbacks(this, 6), 1))
            .addOnFailureListener(MultiCallback(this, 1))
            .addOnFailureListener { e -> if (e is ResolvableApiException) TripPauseAction(this, 1).invoke(e) }
    }

    /** Moves the camera to [position], at zoom 16 when [zoom], else at the zoom it has; only once the map is ready. */
    fun moveCameraToPosition(position: GeoPoint, zoom: Boolean) {
        if (::mapDisplay.isInitialized && mapReady) mapDisplay.moveCamera(position, if (zoom) 16f else null)
    }

    private fun locateMe() {
        // Zoom 16 for the locate button. Without permission or a known location, the camera stays
        // where it is.
        fetchLastLocation { location ->
            if (::mapDisplay.isInitialized) mapDisplay.moveCamera(location.location, 16f)
        }
    }

    /**
     * Logs event at the rider's last known location.
     */
    fun trackLastLocation(event: AnalyticsEvent) {
        // With no location read yet, event.location is set to null.
        event.location = lastLocation?.location
        analytics.logEnumEvent(event)
    }

    /**
     * Sheets of the map layers
     */

    fun showParkingArea(area: ParkingArea2) {
        val parkingArea = area.parkingArea
        val sheet = parkingAreaBottomSheet.get() ?: return
        // The vehicle sheet is hidden and its back callback turned off, so only the parking sheet
        // answers back.
        vehicleBottomSheet.get()?.hide()
        backPressedCallback.isEnabled = false
        sheet.binding.parkingAreaName.text = parkingArea.name
        sheet.binding.parkingAreaDescription.text = parkingArea.description
        // An area without a photo clears the one shown before.
        Glide.with(sheet.binding.parkingAreaPhoto).load(parkingArea.photoUrl).into(sheet.binding.parkingAreaPhoto)
        // Directions to the area open in a maps app, labelled with its name.
        sheet.binding.parkingAreaDirections.setOnClickListener { MultiActionLambda(3, this, area).invoke(it) }
        BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
        // Enabled while this sheet is expanded, so back reaches the parking sheet's own handler.
        sheet.onBackPressed.isEnabled = true
    }

    /**
     * Server messages
     */

    /** Shows a server message in its sheet, once while it is open. */
    fun showUserMessage(message: UserMessage) {
        // Skipped when a message sheet is already up under USER_MESSAGE_TAG or the state is saved,
        // since showing after that would throw.
        if (childFragmentManager.findFragmentByTag(USER_MESSAGE_TAG) != null || childFragmentManager.isStateSaved) return
        UserMessageBottomSheet().apply { arguments = Bundle().apply { putParcelable("argCustomNotificationInfo", message) } }
            .show(childFragmentManager, USER_MESSAGE_TAG)
    }

    override fun onPrimaryAction(userMessage: UserMessage?) {
        userMessage ?: return
        // The message is acknowledged with the chosen action before the action runs, so it is
        // acknowledged even when the action then does nothing.
        acknowledgementViewModel.acknowledge(userMessage, userMessage.getPrimaryAction(), null)
        onMessageAction(userMessage.getPrimaryAction(), userMessage.getPrimaryActionUrl())
    }

    override fun onSecondaryAction(userMessage: UserMessage?) {
        userMessage ?: return
        acknowledgementViewModel.acknowledge(userMessage, userMessage.getSecondaryAction(), null)
        onMessageAction(userMessage.getSecondaryAction(), userMessage.getSecondaryActionUrl())
    }

    override fun onDismissWithoutAction(userMessage: UserMessage?) {
        userMessage ?: return
        // A dismissal is acknowledged with a null action.
        acknowledgementViewModel.acknowledge(userMessage, null, null)
    }

    /** Where a message's action leads: a web page outside or inside the app, a report, the end of the trips, the passes. */
    private fun onMessageAction(action: String?, url: String?) {
        val navController = androidx.navigation.fragment.NavHostFragment.findNavController(this)
        // The actions below start from the map's own navigation actions, so from any other
        // destination the message's action is dropped.
        if (navController.currentDestination?.id != R.id.mapFragment) return
        // An unknown action, or a web action without a URL, does nothing.
        when (action) {
            UserMessage.ACTION_EXTERNAL_WEBVIEW -> url?.let { openCustomTab(it) }
            UserMessage.ACTION_INTERNAL_WEBVIEW -> url?.let { navController.navigate(R.id.action_mapFragment_to_webContentFragment, Bundle().apply { putString("argWebviewUrl", it) }) }
            UserMessage.ACTION_INCIDENT -> mapFragmentNavigation.navigate(this, "", false)
            UserMessage.ACTION_END_TRIP -> navController.navigate(R.id.action_mapFragment_to_endMultipleTripsFragment)
            UserMessage.ACTION_GO_PASS -> navController.navigate(R.id.action_mapFragment_to_subscriptionFragment)
        }
    }

    /** A message the app raised itself, such as a payment warning, shows in its sheet, once while it is open. */
    fun showLocalMessage(event: Event<*>?) {
        // Consumed once under this fragment's key. A handled event returns here.
        val message = event?.getContentIfNotHandled(MapFragment::class.java.name) as LocalMessage? ?: return
        if (childFragmentManager.findFragmentByTag(LocalMessageBottomSheet::class.java.name) != null || childFragmentManager.isStateSaved) return
        LocalMessageBottomSheet().apply { arguments = Bundle().apply { putParcelable("argCustomNotificationInfo", message) } }
            .show(childFragmentManager, LocalMessageBottomSheet::class.java.name)
    }

    /**
     * The payment warning's action leads to the payment screen; "remind me later" just closes it.
     * The low-battery warning's "find another" makes its trip the current low-battery trip, which
     * leads to the reminder; dismissing it leaves the trip out of the low-battery check.
     */
    override fun onPrimaryAction(show: LocalMessage?) {
        // Both checks run independently, and a null message matches neither.
        if (show?.primaryAction == "updatePayment") mapFragmentNavigation.openPayment(this)
        if (show?.primaryAction == LocalMessage.ACTION_ALTERNATIVE_VEHICLES) storeLowBatteryTrip("low_battery_current_trip_id")
    }

    override fun onSecondaryAction(message: LocalMessage?) {
        if (message?.secondaryAction == LocalMessage.ACTION_DISMISS_LOW_BATTERY) storeLowBatteryTrip("low_battery_dismissed_trip_id")
    }

    /** Stores the low-battery trip's id under key, then checks the trips again. */
    private fun storeLowBatteryTrip(key: String) {
        // Without a current low-battery trip, nothing is stored and nothing is fetched.
        val trip = lowBatteryViewModel.value.lowBatteryState.value?.peek() ?: return
        val context = context ?: return
        context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
            .edit().putInt(key, trip.id).apply()
        activeTripsViewModel.fetchActiveTrips()
    }

    /**
     * The app update
     */

    /** Starts Play's update flow; MapActivity hears its result under request code 105. */
    override fun onUpdateRequested() {
        // Without update info yet, or without an update manager, nothing starts.
        val info = appUpdateViewModel.appUpdateInfoLiveData.value ?: return
        // A flexible update downloads while the app stays in use.
        appUpdateViewModel.appUpdateManager?.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, requireActivity(), 105)
    }

    override fun onDismissRequested() {}

    /**
     * Opens url in a Custom Tab, or in any app that can view it.
     */
    fun openCustomTab(url: String) {
        val context = context ?: return
        val uri = Uri.parse(url)
        // The toolbar takes the app's primary colour, and setShowTitle shows the page title
        // instead of the bare URL.
        val colorScheme = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .build()
        try {
            // With no app to take the tab, ActivityNotFoundException leads to a plain view intent.
            // If that also fails, the toast is shown.
            CustomTabsIntent.Builder().setDefaultColorSchemeParams(colorScheme).setShowTitle(true).build().launchUrl(context, uri)
        } catch (e: ActivityNotFoundException) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, R.string.all_error_opening_web_page, Toast.LENGTH_LONG).show()
            }
        }
    }

    companion object {
        /**
         * The tag under which showUserMessage looks for an open message sheet.
         */
        private const val USER_MESSAGE_TAG = "user_message"
    }
}
