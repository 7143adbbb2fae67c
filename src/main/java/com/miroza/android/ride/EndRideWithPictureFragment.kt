/*
 * Runs the camera screen where a parking photo is taken at the end of a ride. Each preview frame
 * goes to a QR scanner and an image classifier together, and a tap captures a full-quality photo
 * whose state is stored under a timestamp name. Trips, parking area, penalty flag and BLE-scan
 * flag are read from arguments in onCreate, and trips are later replaced from saved state or by
 * onTripsEnded. Most observer methods take one-shot view-model events through
 * getContentIfNotHandled and drive dialogs, overlays, button states, analytics and navigation.
 * Sensors, the BLE scan and location updates are started in onResume and released in onPause.
 */
package com.miroza.android.ride

import androidx.transition.TransitionInflater
import app.callbacks.FragmentObserverBinder
import app.callbacks.ObjectClickListener
import app.callbacks.TargetClickListener
import app.ride.ui.ClassificationResultHandler
import app.ride.ui.ImageCaptureCallback
import app.ride.ui.ImageClassifierViewModel
import app.ride.ui.onPhotoTap
import app.ride.ui.QrCodeViewModel
import app.ride.ui.ResultCallback2
import app.ride.ui.TextOverlayDrawable
import app.ride.classifier.ParkingCheckResult as ParkingDetectionResult
import app.parking.ParkingPhotoState as PhotoEntry
import app.parking.QrOverlay
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import analytics.AnalyticsEvent as TrackedEvent
import app.viewmodel.DevicePitchCalculationViewModel
import app.viewmodel.Event
import app.viewmodel.withViewModel
import app.viewmodel.ParkingDetectionResultJob
import app.viewmodel.ParkingPhotoViewModel as PhotoStoreViewModel
import app.viewmodel.DoubleBackPressCallback as PromptBackPressedCallback
import app.viewmodel.SensorChangedCoroutine
import app.viewmodel.SilentLocationFinderViewModel
import com.miroza.android.databinding.FragmentEndRideWithPictureBinding
import app.trip.EndTripHandler
import android.Manifest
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
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.mlkit.vision.MlKitAnalyzer
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.vehicle.reservation.BikeResourceIds
import app.vehicle.reservation.ScooterResourceIds
import app.vehicle.reservation.VehicleResources
import com.miroza.android.R
import com.miroza.android.map.model.CurrentLocation
import com.miroza.android.parking.model.ParkingArea
import com.miroza.android.trip.model.Trip
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects
import network.fetch.FetchingStatus
import app.parking.ParkingAreaBleScanViewModel

/**
 * Implements the callbacks of the permission dialog, the not-in-photo dialog and the photo-issues
 * sheet. It also implements SensorEventListener, so the fragment itself is what gets registered
 * and unregistered with SensorManager.
 */
class EndRideWithPictureFragment :
    Fragment(R.layout.fragment_end_ride_with_picture),
    CameraPermissionDialog.Listener,
    NotInPhotoDialog.Listener,
    PhotoIssuesBottomSheet.Listener,
    SensorEventListener {
    /**
     * Assigned in onCreateView. Every use goes through a safe call, so UI updates made while no
     * view is bound are skipped instead of throwing.
     */
    var binding: FragmentEndRideWithPictureBinding? = null
    /**
     * Assigned in onViewCreated only when a context is present. onResume, takePhoto and the
     * observers read it, so reading it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analytics: AnalyticsTracker
    /**
     * Chosen in onViewCreated from the vehicle types of the trips. It supplies every prompt string
     * and is passed to onPhotoTap.
     */
    lateinit var vehicleResources: VehicleResources

    /** Sensors **/
    private var sensorManager: SensorManager? = null
    /**
     * Stays null when the device has no such sensor. Registration and unregistration both check
     * for null first.
     */
    private var accelerometer: Sensor? = null
    private var magnetometer: Sensor? = null

    /** View models **/
    val parkingPhotoViewModel: ImageClassifierViewModel by viewModels()
    /**
     * The view models declared with viewModels() are scoped to this fragment. Those declared with
     * activityViewModels() are shared with the activity and outlive this screen.
     */
    val cameraViewModel: QrCodeViewModel by viewModels()
    val locationViewModel: EndTripHandler by viewModels()
    /**
     * Activity-scoped, so the photoStates entries written by takePhoto are still there when
     * classification results and analytics reports come back later.
     */
    val photoStoreViewModel: PhotoStoreViewModel by activityViewModels()
    val scanViewModel: SilentLocationFinderViewModel by activityViewModels()
    val tripViewModel: DevicePitchCalculationViewModel by activityViewModels()
    val eventTracker: ParkingAreaBleScanViewModel by activityViewModels()

    /** Arguments **/
    private var trips: Array<Trip> = emptyArray()
    private var parkingArea: ParkingArea? = null
    /**
     * Gates the whole BLE scan block in onResume. When it is false, bluetoothAdapter stays null
     * and onPause's stopScan does nothing.
     */
    private var btScanning: Boolean = false

    /** Bluetooth **/
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Set each time a scan starts. onScanEvents uses it to compute scanDuration. While it is null,
     * events are logged without a duration.
     */
    private var scanStartTime: Long? = null

    val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    /**
     * Registered as a field initializer, so the launcher exists before the fragment is started, as
     * the Activity Result API requires.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ResultCallback2(0, this))

    /**
     * Set to true by onSkipPhoto and onRetryPhoto, and cleared at the start of every takePhoto.
     */
    var retakeRequested = false

    /** Set once the prompts have been shown for a while after the screen opened. */
    var delayElapsed = false

    /**
     * The same callback instance is passed to both startScan and stopScan, because stopScan
     * identifies the scan to stop by its callback.
     */
    private val scanCallback =
        object : ScanCallback() {
            override fun onScanResult(
                callbackType: Int,
                result: ScanResult
            ) {
                super.onScanResult(callbackType, result)
                // The location is null until the location view model has produced one, and it is
                // passed on as null in that case.
                eventTracker.recordScanResult(result, scanViewModel.location.value?.content as CurrentLocation?)
            }
        }

    private var isPenaltyParking = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key both give false.
        isPenaltyParking = arguments?.getBoolean("argPenaltyParking", false) ?: false
        // filterIsInstance drops any element that is not a Trip. A missing array gives an empty
        // list.
        trips = arguments?.getParcelableArray("argTrips")?.filterIsInstance<Trip>()?.toTypedArray() ?: emptyArray()
        parkingArea = arguments?.getParcelable<ParkingArea>("argParkingArea")
        btScanning = arguments?.getBoolean("argBtScanning", false) ?: false

        val transitions = TransitionInflater.from(requireContext())
        enterTransition = transitions.inflateTransition(android.R.transition.slide_left)
        exitTransition = transitions.inflateTransition(android.R.transition.slide_right)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key used here differs from the argument key "argTrips". onViewCreated reads this
        // key, so the current list wins over the initial arguments.
        outState.putParcelableArray("ride_end_trips", trips)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = FragmentEndRideWithPictureBinding.inflate(inflater, container, false)
        this@EndRideWithPictureFragment.binding = binding
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        context?.let {
            analytics = AnalyticsTracker(it)
        }

        activity.withViewModel(FragmentObserverBinder(this, 1))

        // Registered with viewLifecycleOwner, so the callback is removed together with the view
        // and never outlives it.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            PromptBackPressedCallback(R.string.parking_photo_take_prompt, 800, this)
        )

        // There are three outcomes. If permission is granted, the camera starts at once. If a
        // rationale should be shown, the app's own dialog appears without the settings link.
        // Otherwise the system permission request is launched.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            analytics.setCameraPermission(true)
            startCamera()
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            showPermissionDialog(false)
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }

        binding?.takePictureButton?.setOnClickListener(ObjectClickListener(this, 2))

        // A saved trip list overrides the one read from arguments in onCreate, so trips updated
        // through onTripsEnded survive recreation; arguments would only restore the initial list.
        if (savedInstanceState != null && savedInstanceState.keySet()?.contains("ride_end_trips") == true) {
            savedInstanceState.getParcelableArray("ride_end_trips")?.filterIsInstance<Trip>()?.toTypedArray()?.let {
                trips = it
            }
        }

        // Two SCOOTER trips give ScooterResourceIds, and two BIKE trips give BikeResourceIds. One
        // of each gives the base VehicleResources. A trip whose vehicle is null has a null type,
        // so it also falls back to the base.
        vehicleResources = if (trips.isNotEmpty()) {
            if (trips.all { it.vehicle?.type == "SCOOTER" }) ScooterResourceIds() else if (trips.all { it.vehicle?.type == "BIKE" }) BikeResourceIds() else VehicleResources()
        } else {
            VehicleResources()
        }

        // Prompts depend on the number of trips, the parking area and penalty parking
        if (trips.isNotEmpty()) {
            // With an empty trip list neither prompt is set and the layout text stays. A null
            // parkingArea counts as not isOnQueenSt. Example: one trip with penalty parking gives
            // takePicturePrompt and takeGoodPicturePenaltyPrompt.
            if (trips.size == 1) {
                if (parkingArea?.isOnQueenSt == true) {
                    binding?.takePicturePrompt?.setText(vehicleResources.takePictureQueenStPrompt())
                } else {
                    binding?.takePicturePrompt?.setText(vehicleResources.takePicturePrompt())
                }
                if (isPenaltyParking) {
                    binding?.takeGoodPicturePrompt?.setText(vehicleResources.takeGoodPicturePenaltyPrompt())
                } else {
                    binding?.takeGoodPicturePrompt?.setText(vehicleResources.takeGoodPicturePrompt())
                }
            } else {
                if (parkingArea?.isOnQueenSt == true) {
                    binding?.takePicturePrompt?.setText(vehicleResources.takePicturesQueenStPrompt())
                } else {
                    binding?.takePicturePrompt?.setText(vehicleResources.takePicturesPrompt())
                }
                if (isPenaltyParking) {
                    binding?.takeGoodPicturePrompt?.setText(vehicleResources.takeGoodPicturesPenaltyPrompt())
                } else {
                    binding?.takeGoodPicturePrompt?.setText(vehicleResources.takeGoodPicturesPrompt())
                }
            }
        }

        binding?.reportButton?.setOnClickListener(TargetClickListener(this, 2))
        val guidelineDismissHandler = Handler(Looper.getMainLooper())
        // Only flips delayElapsed. Nothing else on screen changes when the delay passes.
        val dismiss = Runnable { delayElapsed = true }
        // Runs dismiss after 2400 ms on the main looper.
        guidelineDismissHandler.postDelayed(dismiss, 2400)

        val sensorContext = requireActivity()
        // The safe cast yields null instead of throwing. The sensors then stay null, and onResume
        // and onPause skip them.
        sensorManager = sensorContext.getSystemService(Context.SENSOR_SERVICE) as? SensorManager

        accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        // A missing sensor is only logged. The screen still works, just without sensor input to
        // tripViewModel.
        if (accelerometer == null) {
            Log.w("ux-ride-end", "accelerometer is null")
        }

        magnetometer = sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        if (magnetometer == null) {
            Log.w("ux-ride-end", "magnetometer is null")
        }
    }

    /**
     * Builds a new controller on each call. The classifier helper is created only once per view
     * model and reused, so calling this again does not set up the classifier a second time.
     */
    fun startCamera() {
        val cameraController = LifecycleCameraController(requireContext())

        context?.let {
            val viewModel = parkingPhotoViewModel
            if (viewModel.classifierHelper == null) {
                val helper = ImageClassifierHelper()
                viewModel.classifierHelper = helper
                helper.setupImageClassifierNonSuspend(it)
            }
            // Points the analyzer at the view model's helper on every call, so the analyzer always
            // uses the single shared instance.
            viewModel.analyzer.classifierHelper = viewModel.classifierHelper
        }

        try {
            // Clears any earlier binding before the analyzer and use cases are configured.
            cameraController.unbind()
            // MlKitAnalyzer runs both detectors on every frame. It reports combined results on the
            // main thread to ClassificationResultHandler, with boxes in PreviewView coordinates
            // because of COORDINATE_SYSTEM_VIEW_REFERENCED.
            cameraController.setImageAnalysisAnalyzer(
                ContextCompat.getMainExecutor(requireContext()),
                MlKitAnalyzer(
                    listOf(
                        cameraViewModel.getScanner(),
                        parkingPhotoViewModel.analyzer
                    ),
                    ImageAnalysis.COORDINATE_SYSTEM_VIEW_REFERENCED,
                    ContextCompat.getMainExecutor(requireContext()),
                    ClassificationResultHandler(this)
                )
            )
            cameraController.imageCaptureMode = ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY
            // Enables analysis and capture together, so frames keep being classified while a photo
            // can be taken at any moment.
            cameraController.setEnabledUseCases(CameraController.IMAGE_ANALYSIS or CameraController.IMAGE_CAPTURE)
            cameraController.bindToLifecycle(viewLifecycleOwner)
            analytics.logEnumEvent(AnalyticsEvent.PARKING_PHOTO_CAMERA_SETUP)
        } catch (e: Exception) {
            val errorDescr = "Camera not set up properly: $e"
            analytics.logEnumEvent(AnalyticsEvent.ERROR_CAMERA)
            crashlytics.log(errorDescr)
            crashlytics.recordException(e)
            Toast.makeText(context, R.string.camera_error_setup, Toast.LENGTH_LONG).show()
        }

        // Runs whether or not setup succeeded. takePhoto later reaches this same controller
        // through the PreviewView.
        binding?.let { it.takePhotoView.controller = cameraController } // Attach the controller to the PreviewView.
    }

    fun showPermissionDialog(linkSettings: Boolean) {
        val dialogFragmentName = CameraPermissionDialog::class.java.name
        // The tag lookup keeps a second dialog from stacking when this is called again while one
        // is showing.
        if (childFragmentManager.findFragmentByTag(dialogFragmentName) == null) {
            val dialog = CameraPermissionDialog()
            val args = Bundle()
            args.putBoolean("arg_link_settings", linkSettings)
            dialog.arguments = args
            dialog.show(childFragmentManager, dialogFragmentName)
        }
    }

    override fun onOpenSettings() {
        val intent =
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            )
        // The "package" scheme plus this app's package name opens this app's own details page in
        // the system settings.
        val uri = Uri.fromParts("package", requireContext().packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    override fun onRequestPermission() {
        permissionLauncher.launch(Manifest.permission.CAMERA)
    }

    override fun onSkipPhoto() {
        // Resets the shutter button and opens the issues sheet, at most once by tag. The sheet's
        // answers come back through onVehicleInPhoto or onVehicleTooFar.
        analytics.logEnumEvent(AnalyticsEvent.TRIP_SKIP_SECOND_PHOTO)
        binding?.takePictureButton?.resetState()
        val bottomSheetFragmentName = PhotoIssuesBottomSheet::class.java.name
        if (childFragmentManager.findFragmentByTag(bottomSheetFragmentName) == null) {
            val form = PhotoIssuesBottomSheet()
            form.show(childFragmentManager, bottomSheetFragmentName)
        }
        retakeRequested = true
    }

    override fun onRetryPhoto() {
        analytics.logEnumEvent(AnalyticsEvent.TRIP_RETRY_PHOTO)
        binding?.takePictureButton?.resetState()
        // Makes the report button visible, giving the user the issues path again for the retake.
        binding?.reportButton?.visibility = View.VISIBLE
        retakeRequested = true
    }

    override fun onPause() {
        // stopScan runs only when the context is gone or BLUETOOTH_SCAN is granted. If no scan was
        // ever started, the adapter is null and the call does nothing.
        if (context == null ||
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
        ) {
            bluetoothAdapter?.bluetoothLeScanner?.stopScan(scanCallback)
        }
        val locationFinder = scanViewModel
        // Removes location updates for the view model's own callback, so no updates arrive while
        // paused. onResume registers again.
        locationFinder.locationClient?.removeLocationUpdates(locationFinder.locationCallback)

        if (accelerometer != null) {
            sensorManager?.unregisterListener(this, accelerometer)
        }
        if (magnetometer != null) {
            sensorManager?.unregisterListener(this, magnetometer)
        }
        // Listeners are released before super.onPause.
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreen(EndRideWithPictureFragment::class.java.name)
        if (accelerometer != null) {
            // SENSOR_DELAY_UI is used for both sensors. Each reading becomes a coroutine in
            // onSensorChanged.
            sensorManager?.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI)
        }
        if (magnetometer != null) {
            sensorManager?.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI)
        }

        scanViewModel.registerForPreciseLocation(context)

        if (btScanning) {
            // The adapter is looked up once and then kept for later resumes.
            if (bluetoothAdapter == null) {
                val bluetoothManager =
                    activity?.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
                if (bluetoothManager != null) {
                    bluetoothAdapter = bluetoothManager.adapter
                }
            }
            // A scan starts only on Android 12 (S) or later, with BLUETOOTH_SCAN granted and
            // Bluetooth enabled. On older versions no scan starts even when btScanning is true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
            ) {
                if (bluetoothAdapter != null && bluetoothAdapter!!.isEnabled()) {
                    bluetoothAdapter?.bluetoothLeScanner?.startScan(scanCallback)
                    // Reset on every resume that starts a scan, so scanDuration measures from the
                    // most recent start.
                    scanStartTime = System.currentTimeMillis()
                }
            }
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        val viewModel = tripViewModel
        // Hands each raw event to a coroutine in the shared tripViewModel scope. The pitch and
        // roll read later by takePhoto and navigation come from tripViewModel.
        viewModel.viewModelScope.launch { SensorChangedCoroutine(event, viewModel).execute() }
    }

    override fun onAccuracyChanged(
        sensor: Sensor?,
        accuracy: Int
    ) {
    }

    /**
     * The issue string is stored on the photo entry. onParkingDetectionAndWarning skips the
     * not-in-photo dialog for any entry that has an issue set.
     */
    override fun onVehicleInPhoto() {
        takePhoto("vehicle_in_photo")

        analytics.logEnumEvent(AnalyticsEvent.PARKING_PHOTO_ISSUE_IN_PHOTO)
    }

    override fun onVehicleTooFar() {
        takePhoto("vehicle_too_far")

        analytics.logEnumEvent(AnalyticsEvent.PARKING_PHOTO_ISSUE_TOO_FAR)
    }

    fun takePhoto(vehicleIssue: String? = null) {
        retakeRequested = false

        // Each photo is tied to all trips on screen, so one photo covers a multi-trip end.
        val tripIds = trips.map { it.id }

        val dateTime = SimpleDateFormat(
            "yyyyMMdd_HHmmss",
            Locale.US
        ).format(Date())

        // The name has second resolution. A second tap within the same second produces the same
        // key and replaces the earlier entry in photoStates.
        val nameString = "vehicle_" + dateTime

        val photoEntry = PhotoEntry(nameString, tripIds)
        // The entry is stored before capture starts, so the capture callback and later results can
        // find it by name.
        photoStoreViewModel.photoStates[nameString] = photoEntry

        photoStoreViewModel.photoStates[nameString]?.let {
            it.vehicleIssue = vehicleIssue
        }

        try {
            // Capture is asynchronous, and ImageCaptureCallback receives the same name to match
            // its result to the entry.
            binding?.takePhotoView?.controller?.takePicture(
                ContextCompat.getMainExecutor(requireContext()),
                ImageCaptureCallback(this, nameString)
            )

            analytics.logEnumEvent(AnalyticsEvent.PARKING_PHOTO_SHOT)
        } catch (t: Throwable) {
            crashlytics.recordException(t)
        }

        eventTracker.prepareScanLogs("parking_photo_tap", scanViewModel.location.value?.content as CurrentLocation?, tripViewModel.pitch, tripViewModel.roll)

        val viewModel = parkingPhotoViewModel
        val resources = vehicleResources
        // Runs on the IO dispatcher in the view model's scope, so the work continues even if this
        // view goes away.
        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.onPhotoTap(nameString, resources) }

        // A null pitch leaves the entry without one. onAnalyticsReport then omits the pitch
        // parameter.
        tripViewModel.pitch?.let {
            photoStoreViewModel.photoStates[nameString]?.let { entry ->
                entry.pitch = it
            }
        }
    }

    /** Observers **/
    fun onScanEvents(event: Event<List<TrackedEvent>>?) {
        // Each event is stamped with the milliseconds since the scan started. For example, an
        // event 1500 ms after startScan gets scanDuration 1500.
        event?.getContentIfNotHandled("any")?.forEach { trackedEvent ->
            scanStartTime?.let {
                trackedEvent.params.putLong("scanDuration", System.currentTimeMillis() - it)
            }
            analytics.logEvent(trackedEvent)
        }
    }

    fun onOnline(event: Event<Boolean>?) {
        val online = event?.getContentIfNotHandled("any")
        // Only an explicit offline value reacts; a null or already-handled event does nothing. The
        // snackbar also needs the fragment added and attached.
        if (online != null && !online) {
            if (isAdded && !isDetached) {
                val message = getString(R.string.all_error_internet_access)
                try {
                    view?.let { Snackbar.make(it, message, Snackbar.LENGTH_SHORT).show() }
                } catch (e: IllegalArgumentException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            // The shutter button is reset for any offline event, even when the fragment is not
            // attached and no snackbar is shown.
            binding?.takePictureButton?.resetState()
        }
    }

    fun onNetworkState(status: FetchingStatus?) {
        Objects.toString(status)
    }

    fun onParkingDetectionAndWarning(event: Event<ParkingDetectionResult>?) {
        event?.getContentIfNotHandled("any")?.let { result ->
            result.toString()
            // The dialog appears only when showWarning is set, both resources are present and the
            // entry has no vehicleIssue. An unknown photoIdentifier gives a null entry, which also
            // counts as having no issue.
            if (result.showWarning) {
                val title = result.titleRes
                val message = result.messageRes
                if (title != null && message != null) {
                    val entry = photoStoreViewModel.photoStates[result.photoIdentifier]
                    if (entry?.vehicleIssue == null) {
                        val dialog = NotInPhotoDialog()
                        val args = Bundle()
                        args.putInt("arg_error_title", title)
                        args.putInt("arg_error_message", message)
                        dialog.arguments = args
                        dialog.show(childFragmentManager, NotInPhotoDialog::class.java.name)
                    }
                }
            }
            // Every result is handed to ParkingDetectionResultJob, whether or not a warning was
            // shown.
            val store = photoStoreViewModel
            store.viewModelScope.launch(Dispatchers.IO) { ParkingDetectionResultJob(store, result).execute() }
        }
    }

    fun onOverlayDisplay(event: Event<QrOverlay>?) {
        // Draws the text at the QR code's bounds on the preview and shows the not-in-photo prompt.
        event?.getContentIfNotHandled("any")?.let { qrOverlay ->
            binding?.takePhotoView?.overlay?.add(
                TextOverlayDrawable(getString(R.string.ride_end_take_picture_not_qr_overlay), qrOverlay.bounds)
            )
            binding?.vehicleNotInPhotoPrompt?.visibility = View.VISIBLE
            binding?.vehicleNotInPhotoPrompt?.setText(vehicleResources.vehicleNotInPhotoPrompt())
        }
        // Cleared even when the event was null or already handled, so a new overlay can be
        // requested.
        cameraViewModel.overlayRequested.set(false)
    }

    fun onCurrentCodeMatchingVehicle(event: Event<Boolean>?) {
        event?.getContentIfNotHandled("any")?.let { matching ->
            if (matching) {
                binding?.takePictureButton?.showProgress()
                analytics.logEnumEvent(AnalyticsEvent.PARKING_PHOTO_HAS_QR)
            } else {
                binding?.takePictureButton?.resetState()
            }
        }
    }

    fun onTripsEnded(list: List<Trip>) {
        // Replaces the list, so onSaveInstanceState stores the ended trips rather than the initial
        // arguments.
        trips = list.toTypedArray()
    }

    fun onNavigateToEndRide(event: Event<Boolean>?) {
        if (event?.getContentIfNotHandled("any") == true) {
            val destination = findNavController().currentDestination
            // Navigates only while this fragment is the current destination. A repeated event
            // after navigation would otherwise ask for an action the new destination lacks.
            if (destination != null && destination.id == R.id.endRideWithPictureFragment && isAdded) {
                eventTracker.prepareScanLogs(
                    "nav_EndRideWithPicture_EndRide",
                    scanViewModel.location.value?.content as CurrentLocation?,
                    tripViewModel.pitch,
                    tripViewModel.roll
                )
                findNavController().navigate(R.id.action_endRideWithPictureFragment_to_endRideFragment, Bundle(), null)
            }
        }
    }

    /**
     * Only entries that have a classification are reported.
     */
    fun onAnalyticsReport(event: Event<PhotoEntry>?) {
        event?.getContentIfNotHandled("any")?.let { entry ->
            entry.classification?.let { classification ->
                val tracker = analytics
                val analyticsEvent = AnalyticsEvent.PARKING_PHOTO_CATEGORY
                val pitch = entry.pitch
                // Adds category and score to the event parameters. Pitch is added only when the
                // entry has one.
                val params = analyticsEvent.params +
                    ("category" to classification.category) +
                    ("score" to classification.score.toString())
                analyticsEvent.params = params
                if (pitch != null) {
                    analyticsEvent.params = params + ("pitch" to pitch.toString())
                }
                tracker.logEnumEvent(analyticsEvent)
            }
        }
    }

    fun onUpdatedLocation(event: Event<CurrentLocation>?) {
        if (event != null) {
            val location = event.getContentIfNotHandled(EndRideWithPictureFragment::class.java.name)
        }
    }
}
