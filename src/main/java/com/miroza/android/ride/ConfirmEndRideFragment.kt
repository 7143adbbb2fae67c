/*
 * Runs the screen where the rider confirms the end of one or more trips and where parking is
 * checked before the ride ends. Trips come from saved state or navigation arguments in onCreate.
 * Each vehicle's position is sent to a parking-area lookup, and an answer for a beacon-equipped
 * Queen St area starts a chain of Bluetooth and location checks that ends in a BLE scan whose
 * results carry the latest device location. onResume registers sensors and location updates,
 * restarts the scan and schedules the parking fetch, and onPause undoes the registrations. The
 * nested observer classes hold the fragment and act on view-model events: a confirmed parking
 * picks the next destination, location events refresh currentLocation, and a failed resource or
 * lost connection pops back.
 */
package com.miroza.android.ride

import app.analytics.AnalyticsEvent as AnalyticsEventType
import app.analytics.AnalyticsTracker
import app.analytics.ParkingEventTracker
import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.ui3.BluetoothStatusChecker
import app.callbacks.FragmentSetupObserver
import com.bumptech.glide.Glide
import com.miroza.android.valralix.BluetoothPermissionDialogFragment
import com.miroza.android.map.model.CurrentLocation
import com.miroza.android.tool.ButtonWithProgress
import com.miroza.android.trip.model.Trip
import com.miroza.android.trip.model.TripEnd
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.miroza.android.databinding.FragmentConfirmEndRideBinding
import app.ride.ui.AccuracyEventsLogger
import app.ride.ui.ConfirmEndRideToValraLixDirections
import app.ride.ui.ConfirmEndRideToTorroNiaDirections
import app.ride.ui.ConfirmEndRideToParkingMapDirections
import app.ride.ui.ConfirmEndRideToPictureAction
import app.ride.ui.ConfirmEndRideToWiredValraLixDirections
import kotlinx.coroutines.launch
import app.util.AnalyticsLogger
import parkingdata.NearbyParkingResult
import app.parking.ParkingAreaBleScanViewModel
import app.parking.ParkingAreaViewModel
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringResourceIds
import network.ErrorEvent
import analytics.AnalyticsEvent
import androidx.transition.TransitionInflater
import app.trip.ActiveTripsViewModel
import app.trip.TripParkingLocationViewModel as ConfirmEndRideViewModel
import app.trip.EndTripHandler as EndTripViewModel
import app.trip.ValraLixStore
import app.vehicle.reservation.BikeResourceIds
import app.vehicle.reservation.ScooterResourceIds
import app.vehicle.reservation.VehicleResources
import app.viewmodel.DevicePitchCalculationViewModel
import app.viewmodel.Event
import app.viewmodel.SensorChangedCoroutine
import app.viewmodel.SilentLocationFinderViewModel
import app.viewmodel.withViewModel

class ConfirmEndRideFragment : Fragment(), SensorEventListener,
    BluetoothPermissionDialogFragment.PermissionDialogListener {

    /**
     * Set in onCreateView only after every required view is found, so every later access goes
     * through safe calls and does nothing while the view is absent.
     */
    var binding: FragmentConfirmEndRideBinding? = null

    /**
     * Assigned in onViewCreated only when a context is present; onResume and every observer read
     * it, so it must be assigned before they run.
     */
    lateinit var analytics: AnalyticsTracker

    /**
     * Null until a location event arrives; CurrentLocationObserver and UpdatedLocationObserver
     * overwrite it, and scan results, TripEnd and every navigation read whatever value it holds at
     * that moment.
     */
    var currentLocation: CurrentLocation? = null

    /**
     * Activity-scoped, so this view model and the others declared the same way are shared with the
     * host activity and with any other fragment that asks for them.
     */
    val confirmViewModel: ConfirmEndRideViewModel by activityViewModels()
    /**
     * Only ParkingResultObserver reads it, in the branch that ends the trip directly, so it must
     * be set before a confirmation result arrives there.
     */
    lateinit var endTripViewModel: EndTripViewModel
    val locationViewModel: SilentLocationFinderViewModel by activityViewModels()
    /**
     * Read by ParkingResultObserver when it handles a confirmation, so it must be set before that
     * event is delivered.
     */
    lateinit var helmetStatusViewModel: ValraLixStore

    /**
     * Looked up lazily by checkBluetoothAndLocation; while it is null, requestBluetoothPermissions
     * treats the device as having no Bluetooth and just hides the prompts.
     */
    private var bluetoothAdapter: BluetoothAdapter? = null

    val parkingAreaViewModel: ParkingAreaViewModel by activityViewModels()

    val nearbyParkingViewModel: ParkingAreaBleScanViewModel by activityViewModels()
    var cachedConfig: ParkingEventTracker? = null
    /**
     * Set when the rider taps confirm; ScanEventsObserver subtracts it from the current time to
     * attach a scan duration in milliseconds.
     */
    var scanStartTime: Long? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    val sensorViewModel: DevicePitchCalculationViewModel by activityViewModels()
    /**
     * All three stay null when the device lacks the service or sensor, and the register and
     * unregister calls then skip that sensor.
     */
    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var magnetometer: Sensor? = null

    val bluetoothViewModel: ActiveTripsViewModel by activityViewModels()

    /**
     * Becomes true once the location settings check passes or its resolution returns OK; onResume
     * uses it to restart the scan, and every forward navigation passes it on.
     */
    var scanEnabled = false

    /**
     * A grant re-enters requestBluetoothPermissions, which then moves on to the next unmet
     * requirement; a denial hides the prompts so the rider can still confirm without a scan.
     */
    private val bluetoothScanPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            requestBluetoothPermissions()
        } else {
            hideParkingPrompts()
        }
    }
    /**
     * On denial the enable-Bluetooth prompt and its button stay up and the confirm button is
     * hidden, so the rider has to go through the prompt again.
     */
    private val bluetoothConnectPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            requestBluetoothPermissions()
        } else {
            requireActivity().runOnUiThread {
                binding?.permissionPrompt?.setText(StringResourceIds.ride_park_enable_bluetooth)
                binding?.permissionPrompt?.visibility = View.VISIBLE
                binding?.permissionButton?.setText(StringResourceIds.ride_park_enable_bluetooth_action)
                binding?.permissionButton?.visibility = View.VISIBLE
                binding?.confirmEndRideButton?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Whatever the result, the check ladder runs again; if Bluetooth is still off, the enable
     * prompt reappears.
     */
    private val enableBluetoothLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        checkBluetoothAndLocation()
    }

    /**
     * Only RESULT_OK counts; any other result leaves the prompts and scanEnabled as they were.
     */
    private val locationSettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            hideParkingPrompts()
            // The scan itself is started again in onResume.
            scanEnabled = true
        }
    }

    /**
     * Wraps the InternetErrorHandler function in an Observer; onOnline forwards connectivity
     * events to it.
     */
    private val internetObserver = Observer<Event<*>?>(InternetErrorHandler(this))

    fun onOnline(event: Event<*>?) = internetObserver.onChanged(event)

    /**
     * Each BLE result goes to the scan view model with the device location known at that moment;
     * the same object is passed to startScan and stopScan so the stop matches the running scan.
     */
    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            nearbyParkingViewModel.recordScanResult(
                scanResult = result,
                location = this@ConfirmEndRideFragment.currentLocation
            )
        }
    }

    /**
     * Empty by default; onCreate fills it and ActiveTripsObserver can replace it later.
     */
    var trips = arrayOf<Trip>()

    override fun onSaveInstanceState(outState: Bundle) {
        // Stored under the key onCreate reads before it falls back to the arguments, so a list
        // replaced by ActiveTripsObserver survives recreation.
        outState.putParcelableArray("argTrips", trips)
    }

    /**
     * Builds the analytics tracker, loads the parking icons, sets the vehicle-specific prompts and
     * the button text, handles the no-trip case and looks up the motion sensors.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = context
        if (context != null) {
            analytics = AnalyticsTracker(context)

            // Both icons load through Glide with a circle crop and a DATA disk cache.
            binding?.goodParkingIcon?.let {
                Glide.with(context).asDrawable().load(DrawableRes.ic_good_parking)
                    .diskCacheStrategy(DiskCacheStrategy.DATA).apply(RequestOptions.circleCropTransform())
                    .into(it)
            }
            binding?.badParkingIcon?.let {
                Glide.with(context).asDrawable().load(DrawableRes.ic_bad_parking)
                    .diskCacheStrategy(DiskCacheStrategy.DATA).apply(RequestOptions.circleCropTransform())
                    .into(it)
            }

            // The scan view model is shared with the activity, so its parking area and beacon
            // samples are cleared before the vehicle lookup; otherwise values from an earlier
            // visit would carry over.
            if (trips.isNotEmpty()) {
                nearbyParkingViewModel.parkingArea = null
                nearbyParkingViewModel.beaconSamples.clear()
                reportVehicleLocations()
                // The scooter texts are used only when every trip is a scooter and the bike texts
                // only when every trip is a bike; a mix, or a trip with no vehicle, keeps the
                // layout's default texts.
                if (trips.all { it.vehicle?.type == "SCOOTER" }) {
                    val vehicleResources: VehicleResources = ScooterResourceIds()
                    binding?.goodParkingPrompt?.setText(vehicleResources.parkGoodPrompt)
                    binding?.badParkingPrompt?.setText(vehicleResources.parkBadPrompt)
                } else if (trips.all { it.vehicle?.type == "BIKE" }) {
                    val vehicleResources: VehicleResources = BikeResourceIds()
                    binding?.goodParkingPrompt?.setText(vehicleResources.parkGoodPrompt)
                    binding?.badParkingPrompt?.setText(vehicleResources.parkBadPrompt)
                }
            }
        }

        activity.withViewModel(observer = FragmentSetupObserver(this, 1))

        // The view can be rebuilt on return, so the button is set back to its idle state before
        // the listener is attached.
        binding?.confirmEndRideButton?.resetState()
        binding?.confirmEndRideButton?.setOnClickListener { confirmEndRide() }

        // The button restarts the permission chain at whichever requirement is still unmet.
        binding?.permissionButton?.setOnClickListener {
            if (activity != null) {
                requestBluetoothPermissions()
            }
        }

        // With no trips there is nothing to confirm: a snackbar explains it, the event is logged
        // and the screen pops back. The code after this block still runs on the popped fragment.
        if (trips.isEmpty()) {
            val missingTripRes = StringResourceIds.missing_trip
            if (isAdded && !isDetached) {
                // A failure to resolve the string is recorded in Crashlytics instead of crashing
                // the screen.
                try {
                    getString(missingTripRes)?.let { message ->
                        this.view?.let { v ->
                            Snackbar.make(v, message, Snackbar.LENGTH_LONG).show()
                        }
                    }
                } catch (e: IllegalArgumentException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            analytics.logEnumEvent(AnalyticsEventType.NAV_CONFIRM_END_RIDE_MAP)
            findNavController().popBackStack()
        }

        // Two or more trips switch the button to the plural wording.
        if (trips.size > 1) {
            binding?.confirmEndRideButton?.setText(StringResourceIds.ride_confirm_end_multiple_rides_action)
        } else {
            binding?.confirmEndRideButton?.setText(StringResourceIds.ride_confirm_end_ride_action)
        }
        // Sensors are only looked up here; they are registered in onResume and unregistered in
        // onPause.
        sensorManager = requireActivity().getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        if (accelerometer == null) {
            Log.w("ux-bluetooth", "accelerometer is null")
        }
        magnetometer =
            sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        if (magnetometer == null) {
            Log.w("ux-bluetooth", "magnetometer is null")
        }
    }

    /**
     * Called when the rationale dialog is accepted, and it then launches the system request for
     * the named permission. Both permissions exist only from Android 12 on, so older versions and
     * other permissions do nothing.
     */
    override fun onRationaleResult(permission: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            when (permission) {
                Manifest.permission.BLUETOOTH_SCAN -> bluetoothScanPermissionLauncher.launch(
                    Manifest.permission.BLUETOOTH_SCAN
                )

                Manifest.permission.BLUETOOTH_CONNECT -> bluetoothConnectPermissionLauncher.launch(
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            }
        }
    }

    /**
     * Used both when scanning is impossible or refused and when all checks have passed; in every
     * case the rider is left with a visible confirm button.
     */
    private fun hideParkingPrompts() {
        binding?.permissionPrompt?.visibility = View.GONE
        binding?.permissionButton?.visibility = View.GONE
        binding?.confirmEndRideButton?.visibility = View.VISIBLE
    }

    /**
     * The confirmation result comes back through ParkingResultObserver, and the stored time is
     * what ScanEventsObserver measures scan durations from.
     */
    fun confirmEndRide() {
        confirmViewModel.confirmParking()
        scanStartTime = System.currentTimeMillis()
    }

    /**
     * Only decides which prompt to show and requests nothing. The checks run in this order: no
     * adapter, no fine location, Android 12+ without BLUETOOTH_SCAN, Bluetooth off without
     * BLUETOOTH_CONNECT, Bluetooth off, and otherwise the location settings check. Without an
     * adapter or fine location the scan is skipped and the rider can simply confirm.
     */
    fun checkBluetoothAndLocation() {
        if (bluetoothAdapter == null) {
            bluetoothAdapter =
                (activity?.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        }
        if (bluetoothAdapter == null) {
            hideParkingPrompts()
        } else if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            hideParkingPrompts()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.BLUETOOTH_SCAN
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            binding?.permissionPrompt?.setText(StringResourceIds.ride_park_permissions_bluetooth_scan)
            binding?.permissionPrompt?.visibility = View.VISIBLE
            binding?.permissionButton?.setText(StringResourceIds.ride_park_permissions_bluetooth_scan_action)
            binding?.permissionButton?.visibility = View.VISIBLE
            binding?.confirmEndRideButton?.visibility = View.INVISIBLE
        } else if (!(bluetoothAdapter != null && bluetoothAdapter?.isEnabled == true) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.BLUETOOTH_CONNECT
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            binding?.permissionPrompt?.setText(StringResourceIds.ride_park_enable_bluetooth)
            binding?.permissionPrompt?.visibility = View.VISIBLE
            binding?.permissionButton?.setText(StringResourceIds.ride_park_enable_bluetooth_action)
            binding?.permissionButton?.visibility = View.VISIBLE
            binding?.confirmEndRideButton?.visibility = View.INVISIBLE
        } else if (!(bluetoothAdapter != null && bluetoothAdapter?.isEnabled == true)) {
            binding?.permissionPrompt?.setText(StringResourceIds.ride_park_enable_bluetooth)
            binding?.permissionPrompt?.visibility = View.VISIBLE
            binding?.permissionButton?.setText(StringResourceIds.ride_park_enable_bluetooth_action)
            binding?.permissionButton?.visibility = View.VISIBLE
            binding?.confirmEndRideButton?.visibility = View.INVISIBLE
        } else {
            hideParkingPrompts()
            requestLocationSettings()
        }
    }

    /**
     * Runs only when Google Play services are available; otherwise the prompts are hidden and no
     * scan starts. A passing settings check enables and starts the scan. A resolvable failure
     * opens the system dialog through locationSettingsLauncher, and a cancel or any other failure
     * restarts the permission chain.
     */
    fun requestLocationSettings() {
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(
            requireContext(),
            GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE
        )
        if (result != ConnectionResult.SUCCESS) {
            hideParkingPrompts()
        } else {
            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 300L).build())
                .setNeedBle(true)
            LocationServices.getSettingsClient(requireContext())
                .checkLocationSettings(builder.build())
                .addOnSuccessListener {
                    hideParkingPrompts()
                    scanEnabled = true
                    bluetoothAdapter?.bluetoothLeScanner?.startScan(scanCallback)
                }
                .addOnCanceledListener {
                    requestBluetoothPermissions()
                }
                .addOnFailureListener { exception ->
                    if (exception is ResolvableApiException) {
                        val intentSender = IntentSenderRequest.Builder(
                            exception.resolution
                        ).build()
                        locationSettingsLauncher.launch(intentSender)
                    } else {
                        requestBluetoothPermissions()
                    }
                }
        }
    }

    /**
     * Turns each trip's vehicle position into a CurrentLocation and asks for the nearest parking
     * area. Accuracy and speed are -1 because vehicles don't report them, and time is -1 without a
     * GPS time. Trips without a vehicle are dropped, so three trips with one missing vehicle give
     * two locations.
     */
    fun reportVehicleLocations() {
        val locations = trips.map { trip ->
            trip.vehicle?.let { vehicle ->
                CurrentLocation(
                    latitude = vehicle.latitude,
                    longitude = vehicle.longitude,
                    time = vehicle.gpsTime?.time ?: -1,
                    accuracy = -1f,
                    speed = -1f
                )
            }
        }.mapNotNull { it }.toList()
        "$locations".let {
        }
        // The query string keeps this vehicle-based lookup apart from the device-based one in
        // CurrentLocationObserver.
        parkingAreaViewModel.findNearbyParkingArea(nearbyLocations = locations, query = "vehicle_parking_area")
    }

    /**
     * The tag lookup means at most one rationale dialog is shown at a time. Its answer returns
     * through onRationaleResult or onConfirmed, which this fragment implements as the dialog's
     * listener.
     */
    fun showPermissionRationale(permission: String) {
        if (childFragmentManager.findFragmentByTag(BluetoothPermissionDialogFragment::class.java.name) == null) {
            val dialog = BluetoothPermissionDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("arg_link_settings", false)
            bundle.putString("arg_permission", permission)
            bundle.putString("arg_reason", "parking")
            dialog.arguments = bundle
            dialog.show(childFragmentManager, BluetoothPermissionDialogFragment::class.java.name)
        }
    }

    /**
     * Follows the same ladder as checkBluetoothAndLocation but acts on each step. Each permission
     * result re-enters this method through its launcher, so the chain moves one step per answer.
     * For example, on Android 12+ with Bluetooth off and nothing granted: the first call asks for
     * SCAN, a grant asks for CONNECT, the next grant opens the enable dialog, and its result leads
     * to the location settings check.
     */
    fun requestBluetoothPermissions() {
        if (bluetoothAdapter == null) {
            hideParkingPrompts()
        } else if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            hideParkingPrompts()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.BLUETOOTH_SCAN
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            // The rationale dialog comes first when the system says one is due; otherwise the
            // system request starts at once.
            if (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN)) {
                showPermissionRationale(Manifest.permission.BLUETOOTH_SCAN)
            } else {
                bluetoothScanPermissionLauncher.launch(Manifest.permission.BLUETOOTH_SCAN)
            }
        } else if (!(bluetoothAdapter != null && bluetoothAdapter?.isEnabled == true) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.BLUETOOTH_CONNECT
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)) {
                showPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)
            } else {
                bluetoothConnectPermissionLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT)
            }
        } else if (!(bluetoothAdapter != null && bluetoothAdapter?.isEnabled == true)) {
            // The enable dialog's result goes through enableBluetoothLauncher, which re-runs the
            // check ladder.
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            enableBluetoothLauncher.launch(enableBtIntent)
        } else {
            hideParkingPrompts()
            requestLocationSettings()
        }
    }

    /**
     * Opens this app's system settings page so permissions can be granted there.
     */
    override fun onConfirmed() {
        startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", requireContext().packageName, null)
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved state comes first and the navigation arguments are the fallback. If neither
        // holds trips, the list is empty and onViewCreated pops back.
        trips = savedInstanceState?.getParcelableArray("argTrips")?.filterIsInstance<Trip>()?.toTypedArray()
            ?: arguments?.getParcelableArray("argTrips")?.filterIsInstance<Trip>()?.toTypedArray()
                    ?: arrayOf()

        val context = requireContext()
        val inflater = TransitionInflater.from(context)

        // Enter: When Fragment A navigates to Fragment B; Fragment B enters from the right and slides left.
        enterTransition = inflater.inflateTransition(android.R.transition.slide_left)

        // Exit: When Fragment A navigates to Fragment B; Fragment A exits to the right.
        exitTransition = inflater.inflateTransition(android.R.transition.slide_right)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    /**
     * Each reading is handled in its own coroutine in the view model's scope, so the work is tied
     * to the view model rather than to this view.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        sensorViewModel.viewModelScope.launch {
            SensorChangedCoroutine(event, sensorViewModel).execute()
        }
    }

    /**
     * Inflates the layout and checks the required views one by one. The id variable always holds
     * the last id looked up, so the exception names the first missing view. Binding happens only
     * when all views exist, and the root must be a ConstraintLayout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.fragment_confirm_end_ride, container, false)
        var id = ResourceIds.badParkingIcon
        val viewBadParkingIcon = view.findViewById<ImageView?>(id)
        if (viewBadParkingIcon != null) {
            id = ResourceIds.badParkingPrompt
            val viewBadParkingPrompt = view.findViewById<MaterialTextView?>(id)
            if (viewBadParkingPrompt != null) {
                id = ResourceIds.confirmEndRideButton
                val viewConfirmEndRideButton = view.findViewById<ButtonWithProgress?>(id)
                if (viewConfirmEndRideButton != null) {
                    id = ResourceIds.goodParkingIcon
                    val viewGoodParkingIcon = view.findViewById<ImageView?>(id)
                    if (viewGoodParkingIcon != null) {
                        id = ResourceIds.goodParkingPrompt
                        val viewGoodParkingPrompt = view.findViewById<MaterialTextView?>(id)
                        if (viewGoodParkingPrompt != null) {
                            id = ResourceIds.permissionButton
                            val viewPermissionButton = view.findViewById<ButtonWithProgress?>(id)
                            if (viewPermissionButton != null) {
                                id = ResourceIds.permissionPrompt
                                val viewPermissionPrompt = view.findViewById<MaterialTextView?>(id)
                                if (viewPermissionPrompt != null) {
                                    id = ResourceIds.queenStParkingIcon
                                    val viewQueenStParkingIcon = view.findViewById<ImageView?>(id)
                                    if (viewQueenStParkingIcon != null) {
                                        id = ResourceIds.queenStParkingPrompt
                                        val viewQueenStParkingPrompt = view.findViewById<MaterialTextView?>(id)
                                        if (viewQueenStParkingPrompt != null) {
                                            val rootView = view as ConstraintLayout
                                            binding = FragmentConfirmEndRideBinding.bind(rootView)
                                            return rootView
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val missingId = "Missing required view with ID: "
        throw NullPointerException(
            missingId.plus(view.resources.getResourceName(id))
        )
    }

    override fun onPause() {
        super.onPause()
        val context = context
        // From Android 12 on, stopScan needs BLUETOOTH_SCAN, so the scan is stopped only when that
        // holds or the platform is older; a null context also falls through to the stop.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_SCAN
            )
            == PackageManager.PERMISSION_GRANTED
        ) {
            bluetoothAdapter?.bluetoothLeScanner?.stopScan(scanCallback)
        }

        // Location updates and sensor listeners registered in onResume are removed here so they
        // don't run while the screen is paused.
        locationViewModel.locationClient?.removeLocationUpdates(locationViewModel.locationCallback)

        accelerometer?.let { sensorManager?.unregisterListener(this, it) }
        magnetometer?.let { sensorManager?.unregisterListener(this, it) }
    }

    /**
     * Resets the confirm button and loading state, clears old parking areas, starts location
     * updates, schedules the parking fetch, and restarts the scan and sensors when allowed.
     */
    override fun onResume() {
        super.onResume()
        analytics.logScreen(ConfirmEndRideFragment::class.java.name)
        BluetoothStatusChecker.checkBluetoothAndLocationSettings(
            context = context,
            analytics = analytics
        )
        binding?.confirmEndRideButton?.resetState()
        confirmViewModel.isLoading.value = false
        // Emptying the list before the new fetch keeps areas from the previous visit off the
        // screen.
        confirmViewModel.parkingAreas.value = emptyList()
        val context = context
        locationViewModel.registerForPreciseLocation(context)
        // The lambda reads trips and currentLocation when it runs 200 ms later, not when it is
        // posted, so a location that arrives in that window is included; otherwise the fetch gets
        // null.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                confirmViewModel.fetchTripParking(TripEnd.create(trips, currentLocation))
            },
            200
        )
        locationViewModel.findSilentUserLocation(context)

        // The scan restarts only after the user has enabled scanning, with Bluetooth on and, on
        // Android 12 or later, with permission.
        if (scanEnabled && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.BLUETOOTH_SCAN
            )
            == PackageManager.PERMISSION_GRANTED) &&
            bluetoothAdapter?.isEnabled == true
        ) {
            bluetoothAdapter?.bluetoothLeScanner?.startScan(scanCallback)
        }
        // SENSOR_DELAY_UI sets the event rate for both sensors.
        accelerometer?.let {
            sensorManager?.registerListener(
                this,
                it,
                SensorManager.SENSOR_DELAY_UI
            )
        }
        magnetometer?.let {
            sensorManager?.registerListener(
                this,
                it,
                SensorManager.SENSOR_DELAY_UI
            )
        }
    }

    /**
     * Handles the confirmation result; the event holds a Boolean that says whether parking was
     * confirmed with a penalty. Before choosing a route it prepares scan logs with the current
     * location and pitch and roll. A penalty goes to the parking map. Otherwise any bike sends all
     * trips to the TorroNia destination; scooters with unlocked helmets go to the Bluetooth or
     * wired ValraLix destination; and with none of these the trips end here before the picture
     * step.
     */
    class ParkingResultObserver(
        private val fragment: ConfirmEndRideFragment
    ) : Observer<Any?> {
        override fun onChanged(value: Any?) {
            val event = value as Event<*>?
            event?.let {
                val bool = it["any"] as Boolean?
                bool?.let {
                    val confirmedWithPenalty = bool
                    with(fragment.nearbyParkingViewModel) {
                        prepareScanLogs(
                            event = "parking_confirm",
                            location = fragment.currentLocation,
                            pitch = fragment.sensorViewModel.pitch,
                            roll = fragment.sensorViewModel.roll
                        )
                    }
                    val valraLixStorage = fragment.helmetStatusViewModel
                    // Trips whose helmets are still unlocked decide the helmet branches below; an
                    // empty result leads to ending the trips here.
                    val scootersWithUnlockedHelmets =
                        ValraLixStore.filterUnlockedTrips(fragment.trips)
                    if (confirmedWithPenalty) {
                        fragment.analytics.logEnumEvent(AnalyticsEventType.RIDE_CONFIRM_PARKING_PENALTY)
                        val navController = fragment.findNavController()
                        val fragmentExists =
                            navController.currentDestination?.id == ResourceIds.confirmEndRideFragment
                        // navigate runs only while this fragment is the current destination, so an
                        // event delivered after navigation has moved on does nothing.
                        if (fragmentExists) {
                            navController.navigate(
                                ConfirmEndRideToParkingMapDirections(
                                    fragment.trips,
                                    fragment.parkingAreaViewModel.getNearbyParkingResult()?.parkingArea,
                                    fragment.scanEnabled
                                )
                            )
                        }
                    } else {
                        // One bike is enough: with a bike and a scooter and no penalty, the whole
                        // group takes the bike route even if the scooter's helmet is unlocked.
                        val checkBikeType = fragment.trips.any { it.vehicle?.type == "BIKE" }
                        if (checkBikeType) {
                            AnalyticsLogger.logLocationEvent(
                                event = AnalyticsEventType.RIDE_CONFIRM_PARKING,
                                location = fragment.currentLocation
                            )
                            fragment.analytics.logEnumEvent(AnalyticsEventType.RIDE_CONFIRM_PARKING)
                            val navController = fragment.findNavController()
                            val fragmentExists =
                                navController.currentDestination?.id == ResourceIds.confirmEndRideFragment
                            if (fragmentExists) {
                                navController.navigate(
                                    ConfirmEndRideToTorroNiaDirections(
                                        fragment.trips,
                                        fragment.currentLocation,
                                        fragment.parkingAreaViewModel.getNearbyParkingResult()?.parkingArea,
                                        fragment.scanEnabled
                                    )
                                )
                            }
                        } else {
                            if (scootersWithUnlockedHelmets.isNotEmpty()) {
                                // If any unlocked helmet is Bluetooth-type, all trips take the
                                // Bluetooth route; only when none are do they take the wired one.
                                val checkBluetoothValraLix = scootersWithUnlockedHelmets.any {
                                    it.vehicle?.valraLix?.isBluetooth == true
                                }
                                if (checkBluetoothValraLix) {
                                    AnalyticsLogger.logLocationEvent(
                                        event = AnalyticsEventType.RIDE_CONFIRM_PARKING,
                                        location = fragment.currentLocation
                                    )
                                    fragment.analytics.logEnumEvent(AnalyticsEventType.RIDE_CONFIRM_PARKING)
                                    val navController = fragment.findNavController()
                                    val fragmentExists =
                                        navController.currentDestination?.id == ResourceIds.confirmEndRideFragment
                                    if (fragmentExists) {
                                        navController.navigate(
                                            ConfirmEndRideToValraLixDirections(
                                                fragment.trips,
                                                fragment.currentLocation,
                                                fragment.parkingAreaViewModel.getNearbyParkingResult()?.parkingArea,
                                                fragment.scanEnabled
                                            )
                                        )
                                    }
                                } else {
                                    AnalyticsLogger.logLocationEvent(
                                        event = AnalyticsEventType.RIDE_CONFIRM_PARKING,
                                        location = fragment.currentLocation
                                    )
                                    fragment.analytics.logEnumEvent(AnalyticsEventType.RIDE_CONFIRM_PARKING)
                                    val navController = fragment.findNavController()
                                    val fragmentExists =
                                        navController.currentDestination?.id == ResourceIds.confirmEndRideFragment
                                    if (fragmentExists) {
                                        navController.navigate(
                                            ConfirmEndRideToWiredValraLixDirections(
                                                fragment.trips,
                                                fragment.currentLocation,
                                                fragment.parkingAreaViewModel.getNearbyParkingResult()?.parkingArea,
                                                fragment.scanEnabled
                                            )
                                        )
                                    }

                                }
                            } else {
                                // This is the only branch that ends the trips itself, and it does
                                // so before logging and navigating.
                                fragment.endTripViewModel.endTrip(
                                    TripEnd.create(
                                        fragment.trips,
                                        fragment.currentLocation
                                    )
                                )
                                AnalyticsLogger.logLocationEvent(
                                    event = AnalyticsEventType.RIDE_CONFIRM_PARKING,
                                    location = fragment.currentLocation
                                )
                                fragment.analytics.logEnumEvent(AnalyticsEventType.RIDE_CONFIRM_PARKING)
                                val navController = fragment.findNavController()
                                val fragmentExists =
                                    navController.currentDestination?.id == ResourceIds.confirmEndRideFragment
                                if (fragmentExists) {
                                    navController.navigate(
                                        ConfirmEndRideToPictureAction(
                                            fragment.trips,
                                            fragment.parkingAreaViewModel.getNearbyParkingResult()?.parkingArea,
                                            fragment.scanEnabled
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the location stored under this fragment's class name and does nothing when it is
     * missing. A present location is saved, logged, passed to AccuracyEventsLogger in the view's
     * lifecycle scope, and sent to the device-location parking lookup. viewLifecycleOwner requires
     * an existing view.
     */
    class CurrentLocationObserver(private val fragment: ConfirmEndRideFragment) :
        Observer<Any?> {
        override fun onChanged(value: Any?) {
            val event = value as Event<CurrentLocation>?
            event?.let {
                val location = it[ConfirmEndRideFragment::class.java.name]
                location?.let {
                    fragment.currentLocation = location
                    "$location".let {
                    }
                    AnalyticsLogger.logLocationEvent(
                        event = AnalyticsEventType.RIDE_CONFIRM_LOCATION_UPDATED,
                        location = location
                    )
                    fragment.analytics.logEnumEvent(AnalyticsEventType.RIDE_CONFIRM_LOCATION_UPDATED)
                    fragment.viewLifecycleOwner.lifecycleScope.launch(block = AccuracyEventsLogger(fragment))
                    fragment.parkingAreaViewModel
                        .findNearbyParkingArea(
                            nearbyLocations = listOf(location),
                            query = "device_parking_area"
                        )
                }
            }
        }
    }

    /**
     * The event holds a Pair whose second value is a resource status. A null status,
     * FETCHED_AND_STORED_RESOURCE or ALREADY_STARTED changes nothing; any other status shows its
     * snackbar, logs the event and leaves this screen.
     */
    class ResourceStatusObserver(private val fragment: ConfirmEndRideFragment) :
        Observer<Any?> {
        override fun onChanged(value: Any?) {
            val event = value as Event<*>?
            event?.let {
                val present = it["any"] as Pair<*, *>?
                present?.let {
                    val resourceStatus = present.second as ErrorEvent?
                    if (resourceStatus != null) {
                        when {
                            arrayOf(
                                ErrorEvent.FETCHED_AND_STORED_RESOURCE,
                                ErrorEvent.ALREADY_STARTED
                            )
                                .contains(resourceStatus) -> {

                            }

                            else -> {
                                resourceStatus.toSnackbar(fragment, null)?.show()
                                fragment.analytics.logEnumEvent(AnalyticsEventType.NAV_CONFIRM_END_RIDE_MAP)
                                fragment.findNavController().popBackStack()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only stores the location; unlike CurrentLocationObserver it neither logs nor starts a
     * parking lookup.
     */
    class UpdatedLocationObserver(private val fragment: ConfirmEndRideFragment) :
        Observer<Any?> {
        override fun onChanged(value: Any?) {
            val event = value as Event<CurrentLocation>?
            event?.let {
                val location = it[ConfirmEndRideFragment::class.java.name]
                location?.let {
                    fragment.currentLocation = location
                }
            }
        }
    }

    /**
     * Takes the trip list from the second value of the event's Pair, replaces the fragment's trips
     * and re-runs the vehicle parking lookup. Prompt and button texts set in onViewCreated are not
     * recomputed.
     */
    class ActiveTripsObserver(private val fragment: ConfirmEndRideFragment) :
        Observer<Any?> {
        override fun onChanged(value: Any?) {
            val event = value as Event<*>?
            event?.let {
                val present = event.content as Pair<*, *>?
                present?.let {
                    val trips = present.second as List<Trip>?
                    if (trips != null) {
                        fragment.trips = trips.toTypedArray()
                        fragment.reportVehicleLocations()
                    }
                }
            }
        }
    }

    /**
     * Every result is logged under its source with the area id when present, the first origin
     * location and the distance. Results from the device-location lookup stop there. Other results
     * set the scan view model's area, and a Queen St area swaps the usual prompts for the
     * area-specific one. Only inside that Queen St case does an area with beacons start the
     * Bluetooth and location check, which may show a permission prompt.
     */
    class NearbyParkingObserver(private val fragment: ConfirmEndRideFragment) :
        Observer<Any?> {
        override fun onChanged(value: Any?) {
            val event = value as Event<*>?
            event?.let {
                val r = event["any"] as NearbyParkingResult?
                r?.let { result ->
                    fragment.analytics.logEvent(
                        AnalyticsEvent(result.source).apply {
                            result.parkingArea?.let { params.putLong("parkingArea", it.id.toLong()) }
                            fillFromLocation(result.origin.firstOrNull())
                            params.putDouble("distance", result.distance)
                        }
                    )
                    if (result.source != "device_parking_area") {
                        fragment.nearbyParkingViewModel.parkingArea = result.parkingArea
                        if (result.parkingArea?.isOnQueenSt == true) {
                            // The prompt swap runs only while the fragment has a context, because
                            // the text comes from a string resource.
                            fragment.context?.let { ctx ->
                                fragment.binding?.badParkingPrompt?.visibility = View.GONE
                                fragment.binding?.badParkingIcon?.visibility = View.GONE
                                fragment.binding?.goodParkingIcon?.visibility = View.GONE
                                fragment.binding?.goodParkingPrompt?.visibility = View.GONE
                                fragment.binding?.queenStParkingPrompt?.text =
                                    ctx.getString(
                                        StringResourceIds.ride_park_queen_st_specific_prompt,
                                        result.parkingArea?.name
                                    )
                                fragment.binding?.queenStParkingPrompt?.visibility = View.VISIBLE
                                fragment.binding?.queenStParkingIcon?.let {
                                    Glide.with(ctx).asDrawable().load(DrawableRes.ic_queen_st_parking_area)
                                        .diskCacheStrategy(DiskCacheStrategy.DATA).into(it)
                                }
                                fragment.binding?.queenStParkingIcon?.visibility = View.VISIBLE
                                fragment.analytics.logEnumEvent(AnalyticsEventType.PARKING_QUEEN_ST)
                            }
                            if (result.parkingArea?.hasBeacons() == true) {
                                fragment.checkBluetoothAndLocation()
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Logs each scan analytics event. Once the rider has confirmed, each event also gets
     * scanDuration, the milliseconds since scanStartTime; for example, a confirm at t and an event
     * at t+1500 ms gives 1500. Before any confirm, events are logged without it.
     */
    class ScanEventsObserver(private val fragment: ConfirmEndRideFragment) :
        Observer<Any?> {
        override fun onChanged(value: Any?) {
            val event =
                value as Event<MutableList<AnalyticsEvent>>?
            event?.let {
                val eventsList = it["any"]
                eventsList?.let {
                    for (eventData in eventsList) {
                        fragment.scanStartTime?.let { startTime ->
                            val timeInSecond = System.currentTimeMillis()
                            val scanTime = timeInSecond - startTime
                            eventData.params.putLong("scanDuration", scanTime)
                        }
                        fragment.analytics.logEvent(eventData)
                    }
                }
            }
        }
    }

    /**
     * A plain function type so it can back internetObserver. Only an explicit false acts: it shows
     * the no-internet snackbar when the fragment is attached, logs the event and pops back; true
     * or a missing value is ignored.
     */
    class InternetErrorHandler(private val receiver: ConfirmEndRideFragment) :
        (Event<*>?) -> Unit {
        override fun invoke(event: Event<*>?) {
            event?.let {
                val hasInternet = it["any"] as Boolean?
                hasInternet?.let {
                    if (!hasInternet) {
                        val errorMessage = StringResourceIds.all_error_internet_access
                        if (receiver.isAdded && !receiver.isDetached) {
                            try {
                                receiver.getString(errorMessage)?.let { message ->
                                    receiver.view?.let { v ->
                                        Snackbar.make(v, message, Snackbar.LENGTH_LONG).show()
                                    }
                                }
                            } catch (e: IllegalArgumentException) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        }
                        receiver.analytics.logEnumEvent(AnalyticsEventType.NAV_CONFIRM_END_RIDE_MAP)
                        receiver.findNavController().popBackStack()
                    }
                }
            }
        }
    }

}
