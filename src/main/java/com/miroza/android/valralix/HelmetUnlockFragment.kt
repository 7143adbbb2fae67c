/*
 * Runs the rider's helmet unlock over Bluetooth LE: binding to BluetoothLeLockService in onStart
 * leads to onServiceConnected, which starts ensureBluetoothReady. That method walks through the
 * permission, Bluetooth-enabled and (below API 31) location checks, and each activity-result
 * launcher re-enters the chain until startBleScan runs. The scan callback matches advertisements
 * against lockAddress and hands the found device to the service's command queue. Other lock
 * devices are recorded in ScannedHelmetStatusViewModel. Outcomes of the unlock come back as local
 * broadcasts, registered between onResume and onPause, that update the view, analytics and
 * ValraLixStore. helmetInRange, isScanning and a 12-second main-looper timeout tie the scan, the
 * unlock button and the error paths together.
 */
package com.miroza.android.valralix

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import com.miroza.android.valralix.model.ScannedHelmetStatus
import com.miroza.android.map.model.ValraLixStatus
import com.miroza.android.permissions.PermissionsActivity
import com.miroza.android.trip.model.Trip
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.ui.binding.HelmetUnlockBinding
import network.ErrorEvent
import app.ui3.BleLockEvent
import app.ui3.ScannedHelmetStatusViewModel
import com.miroza.android.R
import scanner.ScannedDevice
import app.trip.ValraLixStore
import androidx.transition.TransitionInflater
import app.viewmodel.Event
import app.viewmodel.IconHelper
import app.viewmodel.withViewModel

/**
 * Implements the callbacks of both dialogs it shows, so their buttons lead back into the Bluetooth
 * checks, the system permission request, app settings or navigation to the map.
 */
class HelmetUnlockFragment : Fragment(), ConnectionErrorDialogFragment.ConnectionErrorListener, BluetoothPermissionDialogFragment.PermissionDialogListener {

    /**
     * Set in onCreateView; every use goes through a safe call, so UI updates made while it is null
     * do nothing.
     */
    var binding: HelmetUnlockBinding? = null

    private var trip: Trip? = null
    /**
     * Compared with scanned device addresses after their colons are removed, so only a colon-free
     * form of the address can match.
     */
    var lockAddress: String? = null
    /**
     * Passed unchanged to unlockHelmet together with lockAddress.
     */
    var lockPassword: String? = null

    /**
     * Set in onStart and cleared in onStop; showErrorDialog checks it so no dialog is shown while
     * the fragment is stopped.
     */
    private var isStarted = true
    /**
     * True from startBleScan until stopBleScan; it blocks a second scan and timer, and it tells
     * onPause and onResume whether to stop and restart the scanner.
     */
    private var isScanning = false
    /**
     * Set when an advertisement from lockAddress is seen and cleared on the disconnected
     * broadcast; the unlock button and the scan timeout both branch on it.
     */
    private var helmetInRange = false

    /**
     * Assigned only once the service connects, so scanner calls made earlier fall through the safe
     * call and do nothing.
     */
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; commands sent while it is
     * null are silently dropped.
     */
    var lockService: BluetoothLeLockService? = null

    private var broadcastManager: LocalBroadcastManager? = null
    lateinit var analytics: AnalyticsTracker

    /**
     * Assigned in onViewCreated and read by the receiver and the scan callback; the service is
     * bound only in onStart, which comes later, so the scan callback is registered after this
     * assignment.
     */
    private lateinit var helmetStatusViewModel: ValraLixStore
    private lateinit var scannedHelmetStatusViewModel: ScannedHelmetStatusViewModel

    /**
     * Holds the scan timeout runnable; startBleScan clears every pending callback on it before
     * posting a new one.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * A grant re-runs ensureBluetoothReady so the chain moves on to its next check. A denial that
     * the platform still allows a rationale for shows the dialog; any other denial ends the flow
     * here.
     */
    private val bluetoothScanPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { grant ->
        if (grant == true) {
            ensureBluetoothReady()
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN)) {
            showPermissionRationale(Manifest.permission.BLUETOOTH_SCAN)
        }
    }

    /**
     * Same handling as the scan launcher, for the connect permission checked second in
     * ensureBluetoothReady.
     */
    private val bluetoothConnectPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { grant ->
        if (grant == true) {
            ensureBluetoothReady()
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)) {
            showPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)
        }
    }

    /**
     * On RESULT_OK, API 31 and above scans directly, and lower levels go through the location
     * settings check first, as in ensureBluetoothReady. On cancel, the prompt text is set and the
     * fragment returns to the map.
     */
    private val enableBluetoothLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    startBleScan()
                } else {
                    checkLocationSettings()
                }
            }
            Activity.RESULT_CANCELED -> {
                binding?.wearPrompt?.setText(R.string.helmet_lock_bluetooth_disconnected)
                navigateBackToMap()
            }
        }
    }

    /**
     * Receives the outcome of the location settings resolution started in checkLocationSettings:
     * acceptance starts the scan, and refusal shows the location error dialog.
     */
    private val locationSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                startBleScan()
            }
            Activity.RESULT_CANCELED -> {
                val errorMessage = R.string.helmet_lock_location_services_disabled
                showErrorDialog(errorMessage)
            }
        }
    }

    private val serviceConnection = object : ServiceConnection {

        override fun onServiceConnected(componentName: ComponentName, service: IBinder) {
            // The binder is cast to BluetoothLeLockService.LocalBinder, so binding to any other
            // binder type throws ClassCastException here.
            lockService = (service as BluetoothLeLockService.LocalBinder).service

            if (lockService != null) {
                // A null default adapter means the device has no Bluetooth, so the flow stops and
                // returns to the map.
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                if (bluetoothAdapter == null) {
                    binding?.wearPrompt?.setText(R.string.helmet_lock_no_bluetooth)
                    navigateBackToMap()
                } else {
                    // Runs on every successful bind, and onStart binds again on each start, so the
                    // readiness chain restarts whenever the fragment comes back to the foreground.
                    ensureBluetoothReady()
                }
            }
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            lockService = null
        }
    }

    private val statusReceiver = object : BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        override fun onReceive(context: Context, intent: Intent) {
            // Action strings must stay identical to those added to the IntentFilter in onResume,
            // or the broadcast is never delivered.
            when (intent.action) {
                "com.miroza.android.valralix.locked" -> {
                    // A locked helmet needs no reaction here
                }
                "com.miroza.android.valralix.unlocked" -> {
                    // The unlocked state ends the session by dropping the GATT connection.
                    lockService?.gatt?.disconnect()
                }
                "com.miroza.android.valralix.unlock_success" -> {
                    // On success, the prompt changes and the unlock button is hidden, so it cannot
                    // be tapped again. Then the connection is dropped, and the status "unlocked"
                    // and the RIDER_DID_UNLOCK lock state are stored for the trip.
                    binding?.wearPrompt?.setText(R.string.helmet_lock_worn_prompt)
                    IconHelper().getDrawable(requireContext(), R.drawable.ic_helmet_selfie_taken)?.let {
                        binding?.wearPrompt?.setCompoundDrawables(null, it, null, null)
                    }
                    binding?.unlockButton?.visibility = View.INVISIBLE
                    lockService?.gatt?.disconnect()
                    analytics.logEnumEvent(AnalyticsEvent.HELMET_UNLOCKED)
                    helmetStatusViewModel.updateHelmetStatus("unlocked", trip?.id)
                    helmetStatusViewModel.saveLockState(ValraLixStatus.Status.RIDER_DID_UNLOCK, trip?.id, lockAddress)
                }
                "com.miroza.android.valralix.unlock_failed" -> {
                    // resetState lets the rider tap the button again.
                    binding?.unlockButton?.resetState()
                    val errorMessage = R.string.helmet_lock_unlock_failed
                    // The snackbar is only attempted while the fragment is attached and not being
                    // removed. Snackbar.make throws IllegalArgumentException when it finds no
                    // suitable parent view, so that case is recorded instead of crashing.
                    if (isAdded && !isRemoving) {
                        try {
                            view?.let { Snackbar.make(it, getString(errorMessage), Snackbar.LENGTH_LONG).show() }
                        } catch (exception: IllegalArgumentException) {
                            FirebaseCrashlytics.getInstance().recordException(exception)
                        }
                    }
                    analytics.logEnumEvent(AnalyticsEvent.HELMET_UNLOCK_FAILED)
                    helmetStatusViewModel.saveLockState(ValraLixStatus.Status.RIDER_UNLOCK_FAILED, trip?.id, lockAddress)
                }
                "com.miroza.android.valralix.disconnected" -> {
                    // Clearing helmetInRange makes the next unlock tap take the not-in-range
                    // branch instead of sending the unlock command.
                    val errorMessage = R.string.helmet_lock_bluetooth_disconnected
                    showErrorDialog(errorMessage)
                    helmetInRange = false
                    analytics.logEnumEvent(AnalyticsEvent.HELMET_DISCONNECTED)
                }
                "com.miroza.android.valralix.ready" -> analytics.logEnumEvent(AnalyticsEvent.HELMET_READY)
                "com.miroza.android.valralix.connected" -> analytics.logEnumEvent(AnalyticsEvent.HELMET_CONNECTED)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments leave trip, lockAddress and lockPassword null; a null lockAddress
        // never equals a scanned address.
        arguments?.let {
            trip = it.getParcelable("argTrip")
            lockAddress = it.getString("argLockMAC")
            lockPassword = it.getString("argLockPassword")
        }

        val transitionBuilder = TransitionInflater.from(requireContext())
        enterTransition = transitionBuilder.inflateTransition(android.R.transition.slide_left)
        exitTransition = transitionBuilder.inflateTransition(android.R.transition.explode)
        // Created here, before the receiver and the callbacks that use it can run.
        analytics = AnalyticsTracker(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = HelmetUnlockBinding.inflate(inflater, container)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without fine location, PermissionsActivity is started in a new task with CLEAR_TOP, but
        // the rest of the setup still runs.
        val permission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
        if (permission != PackageManager.PERMISSION_GRANTED) {
            val intent = Intent(requireContext(), PermissionsActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
        }

        binding?.unlockButton?.setOnClickListener {
            // With the helmet seen in range, the unlock command is sent. Otherwise the pending
            // UNLOCK request is marked finished on the command queue and the GATT connection is
            // dropped, without sending anything to the lock.
            if (helmetInRange) {
                lockService?.unlockHelmet(lockAddress, lockPassword)
            } else {
                lockService?.commandQueue?.onRequestFinished(BleLockEvent.UNLOCK)
                lockService?.gatt?.disconnect()
            }
        }

        binding?.selfieButton?.setOnClickListener {
            // The current trip, possibly null, is passed on to the selfie camera screen.
            val destination = HelmetUnlockFragmentDirections.actionHelmetUnlockFragmentToSelfieCameraFragment(trip)
            findNavController().navigate(destination)
        }

        binding?.skipButton?.setOnClickListener {
            navigateBackToMap()
        }

        // Both view models come from the activity's withViewModel block, and their observers are
        // tied to the view lifecycle, so they stop when the view is destroyed.
        requireActivity().withViewModel { manager ->
            helmetStatusViewModel = getViewModel(ValraLixStore::class.java)
            scannedHelmetStatusViewModel = getViewModel(ScannedHelmetStatusViewModel::class.java)
            manager.networkMonitor.observe(viewLifecycleOwner, this@HelmetUnlockFragment::onPermissionEvent)
            // getContentIfNotHandled is keyed with this class's name, so each status event is
            // consumed once here. FETCHED_AND_STORED_RESOURCE counts as success and is skipped;
            // every other ErrorEvent goes to onStatusUpdateFailed.
            helmetStatusViewModel.fetcher.statusLiveData.observe(viewLifecycleOwner) { event ->
                event?.getContentIfNotHandled(HelmetUnlockFragment::class.java.name)?.second
                    ?.takeIf { it != ErrorEvent.FETCHED_AND_STORED_RESOURCE }
                    ?.let(this@HelmetUnlockFragment::onStatusUpdateFailed)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreen(HelmetUnlockFragment::class.java.name)
        // Registered on every resume and unregistered in onPause; the two calls must stay paired.
        broadcastManager = LocalBroadcastManager.getInstance(requireContext())
        broadcastManager?.registerReceiver(statusReceiver, IntentFilter().apply {
            addAction("com.miroza.android.valralix.locked")
            addAction("com.miroza.android.valralix.unlocked")
            addAction("com.miroza.android.valralix.unlock_success")
            addAction("com.miroza.android.valralix.unlock_failed")
            addAction("com.miroza.android.valralix.ready")
            addAction("com.miroza.android.valralix.disconnected")
            addAction("com.miroza.android.valralix.connected")
        })
        // The scan is resumed only if it was running before the pause and, from API 31, BLUETOOTH_SCAN
        // is still granted; the flag alone would call startScan after the permission was revoked.
        if (isScanning && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED)) {
            // The 12-second timeout keeps running on the handler across the pause, so a resumed
            // scan still ends when the original timer fires.
            bluetoothAdapter?.bluetoothLeScanner?.startScan(scanCallback)
        }
    }

    override fun onPause() {
        broadcastManager?.unregisterReceiver(statusReceiver)
        // isScanning is left true, so onResume knows to restart the scanner.
        if (isScanning) {
            bluetoothAdapter?.bluetoothLeScanner?.stopScan(scanCallback)
        }
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        isStarted = true
        val connectIntent = Intent(requireContext(), BluetoothLeLockService::class.java)
        // BIND_AUTO_CREATE creates the service if needed; the readiness chain starts only once
        // onServiceConnected is called.
        context?.bindService(connectIntent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun onStop() {
        // Unbinding here pairs with the bind in onStart.
        context?.unbindService(serviceConnection)
        isStarted = false
        super.onStop()
    }

    override fun onRationaleResult(permission: String) {
        // Relaunches the system request for the permission the rationale was about; below API 31
        // these permissions are not requested at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            when (permission) {
                Manifest.permission.BLUETOOTH_SCAN -> bluetoothScanPermissionLauncher.launch(Manifest.permission.BLUETOOTH_SCAN)
                Manifest.permission.BLUETOOTH_CONNECT -> bluetoothConnectPermissionLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT)
            }
        }
    }

    /**
     * Check Google Play services and the location settings and initiate scanning.
     */
    private fun checkLocationSettings() {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        // If Google Play services is unavailable, the location settings cannot be checked, and the
        // same location error dialog is shown.
        val connectionResult = googleApiAvailability.isGooglePlayServicesAvailable(requireContext(), GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE)
        if (connectionResult == ConnectionResult.SUCCESS) {
            val locationRequests = ArrayList<LocationRequest>()
            // A single low-power request with a 100000 ms interval; it only describes the settings
            // to verify and starts no location updates.
            locationRequests.add(LocationRequest.Builder(Priority.PRIORITY_LOW_POWER, 100000L).build())
            val builder = LocationSettingsRequest.Builder().addAllLocationRequests(locationRequests)
            val task = LocationServices.getSettingsClient(requireContext()).checkLocationSettings(builder.build())
            task.addOnSuccessListener { startBleScan() }
            task.addOnCanceledListener {
                val errorMessage = R.string.helmet_lock_location_services_disabled
                showErrorDialog(errorMessage)
            }
            // A resolvable failure opens the system dialog; its result arrives in
            // locationSettingsLauncher, which then scans or shows the error.
            task.addOnFailureListener { exception ->
                // Let the user resolve the location settings if possible
                if (exception is ResolvableApiException) {
                    locationSettingsLauncher.launch(IntentSenderRequest.Builder(exception.resolution).build())
                }
            }
        } else {
            val errorMessage = R.string.helmet_lock_location_services_disabled
            showErrorDialog(errorMessage)
        }
    }

    /**
     * Evaluate the current bluetooth state and take appropriate steps to resolve any issues.
     * When finished scanning will be initiated.
     */
    private fun ensureBluetoothReady() {
        // The branches are checked in order: scan permission, connect permission, Bluetooth
        // enabled, then scanning. Each of the first three ends by showing a dialog or a request,
        // and the matching launcher calls back in to continue. A null adapter makes isEnabled ==
        // false evaluate to false, so it falls through to the last branch.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED -> {
                if (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN)) {
                    showPermissionRationale(Manifest.permission.BLUETOOTH_SCAN)
                } else {
                    bluetoothScanPermissionLauncher.launch(Manifest.permission.BLUETOOTH_SCAN)
                }
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED -> {
                if (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)) {
                    showPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)
                } else {
                    bluetoothConnectPermissionLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT)
                }
            }
            bluetoothAdapter?.isEnabled == false -> {
                val enableIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                enableBluetoothLauncher.launch(enableIntent)
            }
            else -> {
                analytics.logEnumEvent(AnalyticsEvent.HELMET_BLUETOOTH_ALREADY_ON)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    startBleScan()
                } else {
                    checkLocationSettings()
                }
            }
        }
    }

    /**
     * Stop scanning and navigate back to the map fragment.
     */
    fun navigateBackToMap() {
        // The scan is stopped before leaving. Navigation happens only while the current
        // destination is still this fragment, so a second call, for example from the timeout after
        // a broadcast already navigated, does nothing.
        stopBleScan()
        if (isAdded && findNavController().currentDestination?.id == R.id.helmetUnlockFragment) {
            findNavController().navigate(HelmetUnlockFragmentDirections.actionHelmetUnlockFragmentToMapFragment())
        }
    }

    /**
     * Show an error dialog with the given error message.
     * @param errorMessage The error message to display.
     */
    fun showErrorDialog(@StringRes errorMessage: Int) {
        if (isAdded && isStarted) {
            // The specific message is inserted into the general unlock error text with format.
            val message = getString(R.string.helmet_lock_unlock_error_message).format(getString(errorMessage))
            // The tag lookup keeps at most one error dialog on screen, and later errors are
            // dropped while one is shown. The title is passed as null.
            if (parentFragmentManager.findFragmentByTag(ConnectionErrorDialogFragment::class.java.name) == null && isAdded && !isRemoving) {
                val dialog = ConnectionErrorDialogFragment()
                val bundle = Bundle()
                bundle.putString("arg_error_title", null)
                bundle.putString("arg_error_message", message)
                dialog.arguments = bundle
                dialog.show(parentFragmentManager, ConnectionErrorDialogFragment::class.java.name)
            }
        }
    }

    /**
     * Show a permission rationale dialog for the given permission.
     * @param flag The permission that needs a rationale.
     */
    private fun showPermissionRationale(flag: String) {
        // Only one rationale dialog is shown at a time; arg_link_settings is false here.
        if (parentFragmentManager.findFragmentByTag(BluetoothPermissionDialogFragment::class.java.name) == null) {
            val dialog = BluetoothPermissionDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("arg_link_settings", false)
            bundle.putString("arg_permission", flag)
            bundle.putString("arg_reason", null)
            dialog.arguments = bundle
            dialog.show(parentFragmentManager, BluetoothPermissionDialogFragment::class.java.name)
        }
    }

    /**
     * Start the BLE handshake process and scan for Bluetooth signals.
     * The scan is given up after 12 seconds.
     */
    @SuppressLint("MissingPermission")
    fun startBleScan() {
        // The handshake is started on every call, even when a scan is already running.
        lockService?.startHandshake()
        val bluetoothLeScanner = bluetoothAdapter?.bluetoothLeScanner
        if (!isScanning) {
            // Clearing the handler drops any older timeout, so only the one posted below can fire.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                stopBleScan()
                // After 12000 ms the scan is stopped. If the helmet was never seen, the button is
                // reset and an indefinite snackbar offers RETRY, which restarts the whole
                // readiness chain.
                if (isAdded) {
                    if (!helmetInRange) {
                        binding?.unlockButton?.resetState()
                        view?.let { view ->
                            val snackBar = Snackbar.make(view, R.string.helmet_lock_not_in_range, Snackbar.LENGTH_INDEFINITE)
                            snackBar.setAction("RETRY") {
                                ensureBluetoothReady()
                                binding?.unlockButton?.resetState()
                            }
                            snackBar.show()
                        }
                    }
                }
            }, 12000L)
            // Set before startScan so a reentrant call sees the scan as running.
            isScanning = true
            bluetoothLeScanner?.startScan(scanCallback)
        }
    }

    /**
     * Stop the BLE scan process.
     */
    @SuppressLint("MissingPermission")
    private fun stopBleScan() {
        // Safe to call when no scan is running; the flag is cleared first, so onResume will not
        // restart the scanner.
        isScanning = false
        bluetoothAdapter?.bluetoothLeScanner?.stopScan(scanCallback)
    }

    /**
     * Opens the app's settings so that permissions can be granted.
     */
    override fun onConfirmed() {
        // Opens this package's app details screen, where permissions denied for good can be
        // granted by hand.
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", requireContext().packageName, null)
        })
    }

    /**
     * Called when a [ConnectionErrorDialogFragment] is cancelled.
     */
    override fun onCancel() {
        navigateBackToMap()
    }

    /**
     * Called when a retry is requested; restarts the bluetooth checks.
     */
    override fun onRetry() {
        // Retry restarts the chain from the permission checks and re-enables the unlock button.
        ensureBluetoothReady()
        binding?.unlockButton?.resetState()
    }

    private fun onPermissionEvent(event: Event<Boolean>?) {
        val anyGranted: Boolean? = event?.get("any")
    }

    private fun onStatusUpdateFailed(error: ErrorEvent) {
        // Only records the failure in analytics; the screen is left unchanged.
        analytics.logEnumEvent(AnalyticsEvent.HELMET_STATUS_UPDATE_FAILED)
    }

    /**
     * Handles BLE scan callbacks.
     */
    private val scanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            val device = result?.device ?: return
            // An address such as "12:34:56:78:9A:BC" becomes "123456789ABC" before it is compared
            // with lockAddress. A result without a scan record gives a null scannedDevice.
            val address = device.address.replace(":", "")
            val scannedDevice = result.scanRecord?.let { ScannedDevice(it) }

            if (lockAddress == address) {
                // Marking the helmet in range here is what makes the timeout skip its not-in-range
                // snackbar.
                helmetInRange = true
                helmetStatusViewModel.batteryLevel = scannedDevice?.batteryLevel
                // Only an explicit false counts as already unlocked; a missing record or a true
                // value goes to the else branch.
                if (scannedDevice?.isLocked == false) {
                    val trips = trip?.let { arrayOf(it) }
                    // trips holds at most the one current trip. If ValraLixStore finds none of
                    // them unlocked, the status is set to "missing" before the fragment returns to
                    // the map.
                    val isAnyUnlocked = trips?.let { ValraLixStore.filterUnlockedTrips(it).isNotEmpty() } ?: false
                    if (!isAnyUnlocked) helmetStatusViewModel.updateHelmetStatus("missing", trip?.id)
                    val errorMessage = R.string.helmet_lock_unlocked_already
                    if (isAdded && !isRemoving) {
                        try {
                            view?.let { Snackbar.make(it, getString(errorMessage), Snackbar.LENGTH_LONG).show() }
                        } catch (exception: IllegalArgumentException) {
                            FirebaseCrashlytics.getInstance().recordException(exception)
                        }
                    }
                    navigateBackToMap()
                    analytics.logEnumEvent(AnalyticsEvent.HELMET_BROADCAST_UNLOCKED)
                } else {
                    // The matched device is handed to the service, and FOUND finishes the pending
                    // request on its command queue.
                    lockService?.device = device
                    lockService?.commandQueue?.onRequestFinished(BleLockEvent.FOUND)
                }
                // The scan stops after any match, but the timeout stays posted and later finds
                // helmetInRange true.
                stopBleScan()
            } else if (scannedDevice?.isLockDevice == true) {
                // Other lock devices are recorded with their id, battery level and lock state, and
                // the scan keeps running.
                scannedHelmetStatusViewModel.addStatus(
                        ScannedHelmetStatus(
                                scannedDevice.deviceId,
                                scannedDevice.batteryLevel,
                                scannedDevice.isLocked
                        )
                )
            }
        }
    }
}
