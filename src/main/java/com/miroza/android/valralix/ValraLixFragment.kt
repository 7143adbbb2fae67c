/*
 * Runs the helmet-return screen: for each trip whose helmet was unlocked over Bluetooth, it finds
 * that helmet's lock by BLE scan and moves on once the helmet is locked, reported or unreachable.
 * onCreate reads the trips, onViewCreated narrows them to tripList, and onStart binds the lock
 * service, whose connection starts checkBluetoothState. That check walks through permissions,
 * adapter and location settings before startScan. The head of tripList is always the current
 * helmet; disconnectHelmet drops it. When the list is empty, startScan ends the trips once and
 * navigates away. Lock-service broadcasts are only received between onResume and onPause, and lock
 * events only advance the list while resumed.
 */
package com.miroza.android.valralix

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import android.Manifest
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
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionInflater
import app.ui.binding.ValraLixBinding
import app.ble.step.WriteAuthStep
import com.miroza.android.valralix.model.ScannedHelmetStatus
import com.miroza.android.map.model.CurrentLocation
import com.miroza.android.map.model.ValraLixStatus
import com.miroza.android.parking.model.ParkingArea
import com.miroza.android.permissions.PermissionsActivity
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
import com.google.firebase.crashlytics.FirebaseCrashlytics
import config.ConfigLoader
import config.ConfigValues
import errors.attachError
import network.ErrorEvent as RequestError
import java.util.concurrent.atomic.AtomicBoolean
import app.ui3.ScannedHelmetStatusViewModel
import com.miroza.android.R
import scanner.ScannedDevice
import app.vehicle.reservation.BikeResourceIds
import app.vehicle.reservation.ScooterResourceIds
import app.vehicle.reservation.VehicleResources
import app.trip.ValraLixStore
import app.trip.EndTripHandler as TripEndHandler
import app.ui3.BleLockEvent
import app.ui3.ValraLixToEndRideDirections
import app.ui3.ValraLixToWiredDirections
import app.viewmodel.withViewModel
import app.ride.ui.ClickDispatcher
import app.ride.ui.FragmentClickHandler

/**
 * Acts as listener for the error dialog (onCancel, onDismiss, onRetry, onReport), the skip dialog
 * and the Bluetooth permission dialog (onConfirmed, onRationaleResult).
 */
class ValraLixFragment : Fragment(),
    ConnectionErrorDialogFragment.ConnectionErrorListener,
    SkipReturnDialogFragment.SkipReturnListener,
    BluetoothPermissionDialogFragment.PermissionDialogListener {
  private val vehicleResources = VehicleResources()

  /**
   * True from startScan until stopScan. onPause stops the scanner but leaves this set, so onResume
   * restarts the scan and re-posts the timeout.
   */
  private var scanning: Boolean = false
  /**
   * Set when an advertisement from the current trip's lock is seen, cleared on a disconnected
   * broadcast.
   */
  var helmetNearby: Boolean = false

  /**
   * Assigned in onCreateView; every use is null-safe.
   */
  var binding: ValraLixBinding? = null
  private var penaltyParking: Boolean = false
  private var currentLocation: CurrentLocation? = null
  private var parkingArea: ParkingArea? = null
  /**
   * Read from the arguments and passed unchanged into both navigation directions.
   */
  private var btScanning: Boolean = false
  private var bluetoothAdapter: BluetoothAdapter? = null
  /**
   * Non-null only while the bound service is connected, so every call on it is null-safe.
   */
  var lockService: BluetoothLeLockService? = null
  private var localBroadcastManager: LocalBroadcastManager? = null
  lateinit var analytics: AnalyticsTracker
  lateinit var helmetStatusViewModel: ValraLixStore
  lateinit var scannedHelmetStatusViewModel: ScannedHelmetStatusViewModel
  lateinit var endTripViewModel: TripEndHandler

  /**
   * Every trip handed to this screen, restored from arguments or saved state; it is never
   * shortened and is what ending and navigation receive.
   */
  private var trips = emptyArray<Trip>()
  /**
   * Queue of helmets still to return, with the head as the current one; disconnectHelmet drops the
   * head and startScan leaves the screen once it is empty.
   */
  var tripList = listOf<Trip>()

  val disconnectPending = AtomicBoolean(false)
  /**
   * True between onResume and onPause; lock and unavailable events only disconnect and rescan
   * while it is set.
   */
  val resumed = AtomicBoolean(false)
  /**
   * Set by handleLocked and consumed by the disconnected broadcast with getAndSet, so the
   * disconnect that follows a lock does not also count as Bluetooth being unavailable.
   */
  val helmetLocked = AtomicBoolean(false)
  /**
   * Guards endTrip so that it runs at most once per fragment instance, even if startScan reaches
   * its empty branch repeatedly.
   */
  private val tripEnded = AtomicBoolean(false)
  /**
   * Main-looper handler that runs scanTimeout.
   */
  private val handler = Handler(Looper.getMainLooper())

  /**
   * On a grant, checkBluetoothState runs again and moves to its next check; on a denial, the
   * current helmet is given up.
   */
  private val scanPermissionLauncher =
      registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) checkBluetoothState() else onBluetoothUnavailable()
      }

  private val connectPermissionLauncher =
      registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) checkBluetoothState() else onBluetoothUnavailable()
      }

  /**
   * Any result other than RESULT_OK, including the user declining, gives up the current helmet.
   */
  private val enableBluetoothLauncher =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) checkBluetoothState()
        else onBluetoothUnavailable()
      }

  /**
   * The scan starts whatever the user chose in the location settings dialog.
   */
  private val locationSettingsLauncher =
      registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
        startScan()
      }

  private val serviceConnection = LockServiceConnection()

  private val statusReceiver = StatusBroadcastReceiver()

  private inner class StatusBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      when (intent.action) {
        "com.miroza.android.valralix.locked" -> {
          handleLocked()
          analytics.logEnumEvent(AnalyticsEvent.HELMET_LOCKED)
        }

        "com.miroza.android.valralix.unlocked" -> handleUnlocked()
        "com.miroza.android.valralix.ready" ->
            analytics.logEnumEvent(AnalyticsEvent.HELMET_READY)
        "com.miroza.android.valralix.connected" ->
            analytics.logEnumEvent(AnalyticsEvent.HELMET_CONNECTED)
        "com.miroza.android.valralix.disconnected" -> {
          // A disconnect that does not follow a lock is handled as Bluetooth being unavailable,
          // which may move on to the next trip.
          if (!helmetLocked.getAndSet(false)) {
            onBluetoothUnavailable()
          }
          helmetNearby = false
          analytics.logEnumEvent(AnalyticsEvent.HELMET_DISCONNECTED)
        }
      }
    }
  }

  /**
   * Records the head trip as locked. Only while resumed does it save RIDER_DID_LOCK, drop that
   * trip and scan for the next one. For example, with two trips, the first lock leaves one trip to
   * scan for; the second leaves none, so startScan ends the trips and navigates.
   */
  private fun handleLocked() {
    helmetLocked.set(true)
    val payload = tripList.firstOrNull()

    // The status update is sent even when paused; only saving and advancing wait for resumed.
    helmetStatusViewModel.updateHelmetStatus("locked", payload?.id)

    if (resumed.get()) {
      helmetStatusViewModel.saveLockState(
          ValraLixStatus.Status.RIDER_DID_LOCK,
          payload?.id,
          payload?.vehicle?.valraLix?.identifier
      )
      disconnectHelmet()
      startScan()
    }
  }

  /**
   * Shows the missing-helmet dialog for the head trip. The vehicle type picks the resource set,
   * and an unknown type falls back to the generic VehicleResources.
   */
  private fun handleUnlocked() {
    val payload = tripList.firstOrNull()
    val vehicle = payload?.vehicle
    if (isAdded) {
      val message =
          if (vehicle != null) {
            val res =
                when (vehicle.type) {
                  "SCOOTER" -> ScooterResourceIds()
                  "BIKE" -> BikeResourceIds()
                  else -> VehicleResources()
                }
            // The message is formatted with the vehicle's registration; with no vehicle, a text
            // without it is used.
            getString(res.helmetReturnMissingHelmet, vehicle.registration)
          } else {
            getString(R.string.helmet_lock_return_missing_helmet)
          }
      showErrorDialog(message, getString(R.string.helmet_lock_return_missing_helmet_title))
    }
  }

  private inner class LockServiceConnection : ServiceConnection {
    override fun onServiceConnected(className: ComponentName, service: IBinder) {
      // The cast only holds for the local binder of BluetoothLeLockService, the service bound in
      // onStart.
      val localBinder = service as BluetoothLeLockService.LocalBinder
      lockService = localBinder.service
      lockService?.let {
        // getDefaultAdapter returns null on devices without Bluetooth, which is treated as
        // unavailable.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        bluetoothAdapter?.let {
          checkBluetoothState()
        } ?: run {
          onBluetoothUnavailable()
        }
      }
    }

    override fun onServiceDisconnected(className: ComponentName) {
      lockService = null
    }
  }

  /**
   * Matches advertisements against the head trip's lock address only; any other lock devices seen
   * are collected as statuses in scannedHelmetStatusViewModel.
   */
  private inner class ScanResultCallback : ScanCallback() {
    override fun onScanResult(callbackType: Int, result: ScanResult?) {
      super.onScanResult(callbackType, result)
      if (result != null) {
        val device = result.getDevice()
        if (device != null) {
          // Helmet lock addresses are stored without separators
          val macAddress: String = device.getAddress().replace(":", "")
          val lastItem = tripList.firstOrNull()
          val valraLix = lastItem?.vehicle?.valraLix
          val scanRecord = result.scanRecord
          val scannedDevice = scanRecord?.let { ScannedDevice(it) }
          // A null valraLix or address never matches, so the advertisement falls through to the
          // lock-device check.
          if (valraLix?.macAddress == macAddress) {
            helmetNearby = true
            // Battery level comes from the advertisement and may be null when there is no scan
            // record.
            helmetStatusViewModel.batteryLevel = scannedDevice?.batteryLevel
            lockService?.device = device
            val isLocked = scannedDevice?.isLocked
            // Advertised lock state drives the same handlers as the service broadcasts. A null
            // state means the advertisement did not carry it, so the command queue is told FOUND
            // instead.
            if (isLocked == true) {
              handleLocked()

              analytics.logEnumEvent(AnalyticsEvent.HELMET_BROADCAST_LOCKED)
            } else if (isLocked == false) {
              handleUnlocked()

              analytics.logEnumEvent(AnalyticsEvent.HELMET_BROADCAST_UNLOCKED)
            } else {
              lockService?.commandQueue?.onRequestFinished(BleLockEvent.FOUND)
            }
            stopScan()
            scannedHelmetStatusViewModel.updateHelmetStatuses()
          } else if (scannedDevice?.isLockDevice == true) {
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
  }

  /**
   * Saves the full trips array so that onCreate can restore it when no arguments carry it.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    outState.putParcelableArray(ValraLixFragment.ARG_TRIPS, trips)
  }

  override fun onStart() {
    super.onStart()
    // Binding in onStart and unbinding in onStop pair up; each new connection starts
    // checkBluetoothState again.
    val gattServiceIntent = Intent(requireContext(), BluetoothLeLockService::class.java)
    activity?.bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
  }

  override fun onStop() {
    activity?.unbindService(serviceConnection)
    super.onStop()
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    // Without fine location, PermissionsActivity is started in a new or cleared task, and the
    // setup below still runs.
    if (ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) !=
        PackageManager.PERMISSION_GRANTED) {
      val permissions = Intent(requireContext(), PermissionsActivity::class.java)
      permissions.flags =
          Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
      startActivity(permissions)
    }

    binding?.reportButton?.setOnClickListener(FragmentClickHandler(3, this))
    binding?.returnedHelmetButton?.setOnClickListener(ClickDispatcher(5, this))

    // The view models come from the activity, so they are shared with other screens of that
    // activity.
    requireActivity().withViewModel {
      helmetStatusViewModel = getViewModel(ValraLixStore::class.java)
      scannedHelmetStatusViewModel = getViewModel(ScannedHelmetStatusViewModel::class.java)
      endTripViewModel = getViewModel(TripEndHandler::class.java)
    }
    // The helmets to return, one trip after the other: those unlocked over Bluetooth.
    tripList = ValraLixStore.filterUnlockedTrips(trips)

    ConfigLoader.load(activity) { config -> onConfigLoaded(config) }

    // Back presses are swallowed: they only show a skip hint, and the callback is removed with the
    // view lifecycle.
    val dispatcher = activity?.onBackPressedDispatcher
    dispatcher?.addCallback(
        viewLifecycleOwner,
        object : OnBackPressedCallback(true) {
          override fun handleOnBackPressed() {
            val msgId = R.string.helmet_lock_confirm_skip_message
            if (isAdded && !isStateSaved) {
              val message = getString(msgId)
              // Snackbar.make throws IllegalArgumentException when the view has no suitable
              // parent; that is recorded rather than crashing.
              try {
                this@ValraLixFragment.view?.let { v ->
                  Snackbar.make(v, message, Snackbar.LENGTH_LONG).show()
                }
              } catch (e: IllegalArgumentException) {
                FirebaseCrashlytics.getInstance().recordException(e)
              }
            }
          }
        }
    )
  }

  private fun onConfigLoaded(config: ConfigValues?) {
    if (config != null) {
      val anyEnabled = config.get("any") as Boolean?
    }
  }

  /**
   * Attaches the request error to the analytics event before logging it.
   */
  private fun onStatusUpdateFailed(error: RequestError) {
    val event = AnalyticsEvent.HELMET_STATUS_UPDATE_FAILED
    attachError(event, error)
    analytics.logEnumEvent(event)
  }

  /**
   * Called after the rationale dialog; it launches the matching request only on S and later, and
   * ignores any other permission.
   */
  override fun onRationaleResult(permission: String) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      if (Manifest.permission.BLUETOOTH_SCAN == permission) {
        scanPermissionLauncher.launch(Manifest.permission.BLUETOOTH_SCAN)
      } else if (Manifest.permission.BLUETOOTH_CONNECT == permission) {
        connectPermissionLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT)
      }
    }
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A missing arguments bundle gives false, the same as a missing key.
    penaltyParking = arguments?.getBoolean(ARG_PENALTY_PARKING, false) ?: false
    // Arguments take precedence over saved state. Non-Trip entries are filtered out, and if
    // neither bundle has the array the list is empty, so startScan leaves the screen at once.
    trips =
        arguments?.getParcelableArray(ARG_TRIPS)?.filterIsInstance<Trip>()?.toTypedArray()
            ?: savedInstanceState?.getParcelableArray(ARG_TRIPS)?.filterIsInstance<Trip>()
                ?.toTypedArray()
                ?: emptyArray()
    currentLocation = arguments?.getParcelable(ARG_CURRENT_LOCATION)
    parkingArea = arguments?.getParcelable(ARG_PARKING_AREA)
    btScanning = arguments?.getBoolean(ARG_BT_SCANNING, false) ?: false

    val transitionInflater = TransitionInflater.from(requireContext())
    exitTransition = transitionInflater.inflateTransition(android.R.transition.slide_left)
    enterTransition = transitionInflater.inflateTransition(android.R.transition.explode)
    analytics = AnalyticsTracker(requireContext())
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding =
        ValraLixBinding.inflate(inflater, container)
    return binding?.root
  }

  /**
   * Cancels the timeout and stops the scanner without clearing scanning, so onResume can resume
   * exactly what was running.
   */
  override fun onPause() {
    resumed.set(false)
    handler.removeCallbacks(scanTimeout)
    localBroadcastManager?.unregisterReceiver(statusReceiver)
    if (scanning && bluetoothAdapter != null) {
      val bluetoothLeScanner = bluetoothAdapter?.getBluetoothLeScanner()
      bluetoothLeScanner?.stopScan(scanCallback)
    }
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    resumed.set(true)
    analytics.logScreen(ValraLixFragment::class.java.name)
    // The receiver is registered here and unregistered in onPause, so broadcasts sent while paused
    // are not seen.
    localBroadcastManager = LocalBroadcastManager.getInstance(requireContext())
    val intentFilter = IntentFilter()
    intentFilter.addAction("com.miroza.android.valralix.unlocked")
    intentFilter.addAction("com.miroza.android.valralix.unlock_failed")
    intentFilter.addAction("com.miroza.android.valralix.locked")
    intentFilter.addAction("com.miroza.android.valralix.ready")
    intentFilter.addAction("com.miroza.android.valralix.disconnected")
    intentFilter.addAction("com.miroza.android.valralix.connected")
    localBroadcastManager?.registerReceiver(statusReceiver, intentFilter)
    // BLUETOOTH_SCAN is granted at runtime only from S; before it the scan restarts on resume
    // without the check.
    if (scanning && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.BLUETOOTH_SCAN
        ) == PackageManager.PERMISSION_GRANTED)) {
      val bluetoothLeScanner = bluetoothAdapter?.getBluetoothLeScanner()
      bluetoothLeScanner?.startScan(scanCallback)
    }
    // The timeout is re-posted for a full scanPeriod even when the scanner could not be restarted.
    if (scanning) {
      handler.postDelayed(scanTimeout, scanPeriod)
    }
  }

  /**
   * Treats the current helmet as unreachable: while resumed it drops that trip and scans for the
   * next. While paused it only sets disconnectPending, which the next startScan clears.
   */
  private fun onBluetoothUnavailable() {
    disconnectPending.set(true)
    if (resumed.get()) {
      disconnectHelmet()
      startScan()
    }
  }

  /**
   * A chain where each step either asks for something and returns, or falls through to the next:
   * scan permission, connect permission (both only on S and later), enabling the adapter, then
   * location settings before S or scanning from S. Each launcher calls back in, so on an S device
   * with nothing granted it takes three rounds to reach startScan.
   */
  fun checkBluetoothState() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
        ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.BLUETOOTH_SCAN
        ) != PackageManager.PERMISSION_GRANTED) {
      if (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN)) {
        showPermissionRationale(Manifest.permission.BLUETOOTH_SCAN, false)
      } else {
        scanPermissionLauncher.launch(Manifest.permission.BLUETOOTH_SCAN)
      }
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
        ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.BLUETOOTH_CONNECT
        ) != PackageManager.PERMISSION_GRANTED) {
      if (shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)) {
        showPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT, false)
      } else {
        connectPermissionLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT)
      }
    } else if (bluetoothAdapter != null && bluetoothAdapter?.isEnabled == false) {
      val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
      enableBluetoothLauncher.launch(intent)
    } else {
      analytics.logEnumEvent(AnalyticsEvent.HELMET_BLUETOOTH_ALREADY_ON)
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        checkLocationSettings2()
      } else {
        startScan()
      }
    }
  }

  /**
   * Starts the scan only if Play services are available and the location settings satisfy a
   * low-power request with a 100000 ms interval. A resolvable failure shows the system dialog,
   * whose result then starts the scan. Every other outcome, including cancellation, gives up the
   * current helmet.
   */
  fun checkLocationSettings2() {
    val googleApiAvailability = GoogleApiAvailability.getInstance()
    if (googleApiAvailability.isGooglePlayServicesAvailable(requireContext())
            ==
            ConnectionResult.SUCCESS) {
      val locationRequests = ArrayList<LocationRequest>()
      locationRequests.add(LocationRequest.Builder(Priority.PRIORITY_LOW_POWER, 100000L).build())
      val settingsClient = LocationServices.getSettingsClient(requireContext())
      val builder =
          LocationSettingsRequest.Builder().addAllLocationRequests(locationRequests)
      val task = settingsClient.checkLocationSettings(builder.build())
      task.addOnSuccessListener {
        startScan()
      }
      task.addOnCanceledListener {
        onBluetoothUnavailable()
      }
      task.addOnFailureListener { exception ->
        if (exception is ResolvableApiException) {
          locationSettingsLauncher.launch(
              IntentSenderRequest.Builder(exception.resolution).build()
          )
        } else {
          onBluetoothUnavailable()
        }
      }
    } else {
      onBluetoothUnavailable()
    }
  }

  /**
   * With trips left, it starts the handshake, a single timed scan and an authentication write for
   * the head trip. With none, it stops scanning, goes to the wired screen if any non-Bluetooth
   * trips remain, ends all trips once, and goes to the end-ride screen.
   */
  fun startScan() {
    if (tripList.isNotEmpty()) {
      disconnectPending.set(false)

      val message = getString(R.string.helmet_lock_bluetooth_discovery)

      lockService?.startHandshake()
      val scanner = bluetoothAdapter?.getBluetoothLeScanner()
      // The guard keeps one scanner and one pending timeout. Repeated calls while scanning still
      // start the handshake and queue another auth step.
      if (!scanning) {
        handler.postDelayed(
            scanTimeout,
            scanPeriod
        )
        scanning = true
        scanner?.startScan(scanCallback)
      }

      lockService?.let { service ->
        val step = WriteAuthStep(
            { service.writeAuthentication() },
            { response -> service.handleAuthResponse(response) },
            { error -> service.handleAuthError(error) }
        )
        // The step is queued before processQueue runs, so it goes through the service's queue
        // order and is not run directly.
        service.commandQueue.pendingRequests.offer(step)
        service.commandQueue.processQueue()
      }
    } else {
      stopScan()
      // Only the navigate calls sit inside the try blocks, so endTrip still runs if the wired
      // navigation throws.
      if (helmetStatusViewModel.filterNonBluetoothTrips(trips).isNotEmpty()) {
        try {
          val destination =
              findNavController().currentDestination
          // The destination check avoids navigating from a screen this fragment no longer owns;
          // findNavController throws IllegalStateException when detached, which is recorded.
          if (destination != null && R.id.valraLixFragment == destination.id) {
            val action =
                ValraLixToWiredDirections(
                    penaltyParking,
                    trips,
                    currentLocation,
                    parkingArea,
                    btScanning
                )
            findNavController().navigate(action)
          }
        } catch (e: IllegalStateException) {
          FirebaseCrashlytics.getInstance().recordException(e)
        }
      }

      // compareAndSet makes this the only path that ends the trips, and only the first call does
      // so.
      if (tripEnded.compareAndSet(false, true)) {
        endTripViewModel.endTrip(
            TripEnd.create(trips, currentLocation)
        )
      }

      try {
        val destination = findNavController().currentDestination
        // If the wired navigation above succeeded, the current destination is no longer this
        // fragment, so the end-ride navigation is skipped.
        if (destination != null && R.id.valraLixFragment == destination.id) {
          val action =
              ValraLixToEndRideDirections(
                  penaltyParking,
                  trips,
                  parkingArea,
                  btScanning
              )
          findNavController().navigate(action)
        }
      } catch (e: IllegalStateException) {
        FirebaseCrashlytics.getInstance().recordException(e)
      }
    }
  }

  /**
   * Drops the head trip even when there is no GATT connection, so the next startScan targets the
   * next helmet.
   */
  fun disconnectHelmet() {
    lockService?.gatt?.disconnect()
    tripList = tripList.drop(1)
  }

  private val retryAction = Runnable { checkBluetoothState() }

  /** How long one scan runs before [scanTimeout] restarts it. */
  private val scanPeriod: Long = 20000

  /**
   * stopScan clears scanning first, so startScan passes its guard and posts a new timeout; if
   * tripList has emptied meanwhile, startScan leaves the screen instead.
   */
  private val scanTimeout = Runnable {
    stopScan()
    startScan()
  }

  private val scanCallback = ScanResultCallback()

  /**
   * Always logs the event, but shows a dialog only if none with this tag is already shown and the
   * fragment can still commit transactions.
   */
  fun showErrorDialog(
    message: String,
    title: String?
  ) {
    analytics.logEnumEvent(AnalyticsEvent.HELMET_ERROR_RETURN)

    if (viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED) &&
        parentFragmentManager.findFragmentByTag(ConnectionErrorDialogFragment::class.java.name) ==
        null &&
        isAdded &&
        !isStateSaved) {
      val alertDialog = ConnectionErrorDialogFragment()
      val args = Bundle()
      args.putString("arg_error_title", title)
      args.putString("arg_error_message", message)
      alertDialog.setArguments(args)
      alertDialog.show(parentFragmentManager, ConnectionErrorDialogFragment::class.java.name)
    }
  }

  /**
   * Opens this app's system settings page so that denied permissions can be granted there.
   */
  override fun onConfirmed() {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    val uri = Uri.fromParts("package", requireContext().packageName, null)
    intent.data = uri
    startActivity(intent)
  }

  /**
   * At most one permission dialog is shown at a time; forcedRational is passed as the dialog's
   * link-settings flag.
   */
  private fun showPermissionRationale(
    permission: String,
    forcedRational: Boolean
  ) {
    val existingDialog =
        parentFragmentManager.findFragmentByTag(BluetoothPermissionDialogFragment::class.java.name)
    if (existingDialog == null) {
      val alertDialog = BluetoothPermissionDialogFragment()
      val args = Bundle()
      args.putBoolean("arg_link_settings", forcedRational)
      args.putString("arg_permission", permission)
      args.putString("arg_reason", null)
      alertDialog.setArguments(args)
      alertDialog.show(
          parentFragmentManager,
          BluetoothPermissionDialogFragment::class.java.name
      )
    }
  }

  /**
   * Clears the flag and cancels the timeout before stopping the scanner, so a later startScan
   * starts fresh.
   */
  private fun stopScan() {
    scanning = false
    handler.removeCallbacks(scanTimeout)
    bluetoothAdapter?.bluetoothLeScanner?.stopScan(scanCallback)
  }

  /**
   * Dismissing the error dialog only re-enables the returned-helmet button; the helmet stays
   * current.
   */
  override fun onCancel() {
    binding?.returnedHelmetButton?.resetState()
  }

  override fun onDismiss() {
    binding?.returnedHelmetButton?.resetState()
  }

  /**
   * Runs the full Bluetooth check chain again rather than only rescanning.
   */
  override fun onRetry() {
    binding?.returnedHelmetButton?.resetState()
    checkBluetoothState()
  }

  /**
   * Gives up on the current helmet from the error dialog and moves to the next trip, or leaves the
   * screen when none remain.
   */
  override fun onReport() {
    analytics.logEnumEvent(AnalyticsEvent.HELMET_REPORT_RETURN)
    disconnectHelmet()
    startScan()
  }

  /**
   * Keys for the fragment arguments; ARG_TRIPS is also the saved-state key.
   */
  companion object {
    private val ARG_PENALTY_PARKING = "argPenaltyParking"
    private val ARG_TRIPS = "argTrips"
    private val ARG_CURRENT_LOCATION = "argCurrentLocation"
    private val ARG_PARKING_AREA = "argParkingArea"
    private val ARG_BT_SCANNING = "argBtScanning"
  }
}
