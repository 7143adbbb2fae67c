/*
 * Hosts the map screen's navigation graph, drawer and toolbar, and turns incoming intents, NFC
 * reads, local broadcasts and view-model events into navigation, analytics events and background
 * work. onCreate runs first. It sends the user to the login or permissions screen when there is no
 * signed-in user or no fine-location permission. Otherwise it creates the FetchingManager, builds
 * the views and NavController, and subscribes to the view models' LiveData. View models created
 * here get that FetchingManager through creation extras, so it must exist before the first one is
 * touched. onStart then acts on the launching intent in at most one branch, while
 * onDestinationChanged keeps toolbar, colors, drawer lock and title in step with the destination.
 */
package com.miroza.android.map

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.nfc.NfcAdapter
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.onNavDestinationSelected
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.miroza.android.R
import com.miroza.android.analytics.AnalyticsManager
import com.miroza.android.analytics.DeviceViewModel
import com.miroza.android.analytics.withParam
import com.miroza.android.databinding.ActivityMapBinding
import com.miroza.android.instruction.InstructionViewModel
import com.miroza.android.login.LoginActivity
import com.miroza.android.login.model.FlamingoUser
import com.miroza.android.ndkcrashhandler.SignalHandler
import network.fetch.FetchingManager
import notification.active.ActiveMessagesViewModel as VouchersViewModel
import com.miroza.android.notification.model.UserMessage
import com.miroza.android.payment.PaymentDataRepository
import com.miroza.android.permissions.PermissionsActivity
import app.viewmodel.Event
import app.viewmodel.FetchingManagerViewModelFactory as FetchingViewModelFactory
import app.viewmodel.ParkingPhotoViewModel
import app.viewmodel.NfcViewModel as NfcEventViewModel
import app.viewmodel.SilentLocationFinderViewModel
import app.support.SupportViewModel
import com.miroza.android.trip.TripViewModel
import com.miroza.android.trip.model.Trip
import com.miroza.android.update.AppUpdater
import app.payment.ui.UserViewModel
import app.map.VehicleViewModel
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapsSdkInitializedCallback
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.stripe.android.PaymentConfiguration

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

/**
 * Map screen. Additionally contains the main navigation system, a navigation drawer that allows to go to the different destinations.
 */
class MapActivity : AppCompatActivity(), NavController.OnDestinationChangedListener, NavigationView.OnNavigationItemSelectedListener, FetchingManager.FetchingManagerProvider, OnMapsSdkInitializedCallback {

    companion object {
        private const val initialFlag = 0
    }

    /**
     * Stays null when onCreate leaves early for a missing user or permission, which is why every
     * use goes through a safe call.
     */
    var binding: ActivityMapBinding? = null

    /**
     * Receives the FetchingManager in onCreate and supplies the user whose name, avatar and plan
     * fill the drawer header and analytics.
     */
    private val viewModelLazy by viewModels<UserViewModel>()

    private val supportViewModel by viewModels<SupportViewModel>()

    /**
     * Its fetchVehicle is the shared target of the "/v/" deep links and of NFC vehicle tags.
     */
    private val regionViewModel by viewModels<VehicleViewModel>()

    /**
     * Only removeUserMessageFromList is used here: for a message id arriving by broadcast or in
     * the launching intent.
     */
    private val vouchersViewModel by viewModels<VouchersViewModel>()

    private val instructionViewModel by viewModels<InstructionViewModel>()

    /**
     * Its current trips list decides whether a broadcast trip id triggers onTripStarted.
     */
    private val viewModel by viewModels<TripViewModel>()

    /**
     * Supplies the last known location that fills the latitude, longitude and time arguments when
     * a deep link or NFC code opens the start-ride screen.
     */
    private val nfcViewModel by viewModels<SilentLocationFinderViewModel>()

    /**
     * Only its workRequests stream is used, feeding onWorkRequestsToQueue.
     */
    private val locationViewModel by viewModels<ParkingPhotoViewModel>()

    /**
     * Parses NDEF intents from onNewIntent and onStart and exposes the results as the six streams
     * observed in onCreate.
     */
    private val nfcEventViewModel by viewModels<NfcEventViewModel>()

    /**
     * Assigned near the top of onCreate; getManager and the view-model creation extras read it, so
     * reading it earlier throws.
     */
    private lateinit var fetchingManager: FetchingManager

    private lateinit var analytics: AnalyticsManager

    /**
     * onCreate can return before this is assigned, so onStart checks isInitialized before every
     * navigation.
     */
    lateinit var navController: NavController

    internal val crashlytics = FirebaseCrashlytics.getInstance()

    /**
     * Assigned once in the init block, registered by init(this) at the end of onCreate and
     * released by deinit(this) in onDestroy.
     */
    private val signalHandler: SignalHandler

    init {
        // If the native library cannot be loaded, native crashes are not handled but the app keeps running
        val handler = SignalHandler()
        // Loading happens while the activity object is being constructed, before any lifecycle
        // callback.
        try {
            System.loadLibrary("ndk-crash-handler")
        } catch (e: UnsatisfiedLinkError) {
            // On UnsatisfiedLinkError the error is logged and recorded, and construction continues
            // with the handler unchanged.
            Log.e("SignalHandler", e.toString())
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        signalHandler = handler
    }

    // Closes the drawer on back press, only enabled while the drawer is open
    private val drawerCallback = object : OnBackPressedCallback(false){

        // While enabled, the dispatcher calls this ahead of the default back handling; the drawer
        // listener in onCreate enables it on open and disables it on close.
        override fun handleOnBackPressed() {
            if(binding?.header?.isOpen == true) {
                binding?.header?.closeDrawers()
            }
        }

    }

    /**
     * Registered with LocalBroadcastManager in onResume and removed in onPause, so it only sees
     * broadcasts while the activity is in the foreground.
     */
    private val tripReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A message id takes priority: when the intent carries both extras, the return below
            // means the tripId is never looked at. A null extracted id removes nothing.
            if ("com.flamingoscoters.android.update" == intent?.action && intent.extras?.containsKey("userMessageId") == true) {
                val id = UserMessage.UserMessageCreator.extractMessageId(intent, FirebaseCrashlytics.getInstance())
                id?.let {
                    vouchersViewModel.removeUserMessageFromList(id)
                }
                return
            }
            // For a trip id, the id is saved and the trip view model may be told a trip started.
            if ("com.flamingoscoters.android.update" == intent?.action && intent.extras?.containsKey("tripId") == true) {
                val id = Trip.getTripId(intent, FirebaseCrashlytics.getInstance())
                id?.let {
                    // The id is written to the same preference file that holds the device uuid,
                    // under "current_trip_id"; a later trip id overwrites it.
                    val prefs = context?.getSharedPreferences(
                        context.getString(R.string.preference_file_key),
                        Context.MODE_PRIVATE
                    )
                    prefs?.edit {
                        putInt("current_trip_id", id)
                    }

                    val trips = viewModel.trips.value

                    // containTrip is null when trips have not loaded yet, and then onTripStarted
                    // is not called; for trips with ids 3 and 7 and id 7 broadcast, it is called.
                    val containTrip: Boolean? = trips?.any{it.id == id}
                    if (containTrip == true) {
                        viewModel.onTripStarted()
                    }
                }

            }
        }
    }

    /**
     * getString returns a String, so this call goes to the private setTitle(String) below, which
     * writes to the custom toolbar title view.
     */
    private fun activityTitle(@StringRes id: Int) {
        setTitle(getString(id))
    }

    /**
     * Lifecycle callbacks
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that the views inflated afterwards use it.
        setTheme(R.style.AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)

        // Must come before anything touches a view model: view models are created with
        // getManager() in their creation extras, and this lateinit would throw if still unset.
        fetchingManager = FetchingManager(this)
        analytics = AnalyticsManager(this)
        // This is just a double check.
        val auth = FirebaseAuth.getInstance()
        // Without a signed-in user, LoginActivity starts with NEW_TASK and CLEAR_TOP, this
        // activity finishes, and nothing below runs: no binding, no NavController, no signal
        // handler init.
        if ( auth.currentUser == null) {
            val loginIntent = Intent(this, LoginActivity::class.java)
            loginIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(loginIntent)
            finish()
            return
        }

        // Double check if the location permission is missing
        val permissionState = this.let {
            ContextCompat.checkSelfPermission(it, ACCESS_FINE_LOCATION)
        }

        // Without fine-location permission, PermissionsActivity starts and onCreate returns before
        // any view is built.
        if (permissionState != PackageManager.PERMISSION_GRANTED ) {
            val loginIntent = Intent(this, PermissionsActivity::class.java)
            loginIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(loginIntent)
            return
        }

        // setUserId runs only on a fresh start, not when restored from a saved state.
        lifecycleScope.launch(Dispatchers.Default) {
            // Tags crash reports with the signed in user
            if (savedInstanceState == null) {
                auth.currentUser?.uid?.let { crashlytics.setUserId(it) }
            }
        }
        // Unless back within ten minutes of a saved state, the rider's token is fetched again (refreshToken).
        lifecycleScope.launch(Dispatchers.Default) { refreshToken(savedInstanceState) }

        // initialize reports the renderer it picked to onMapsSdkInitialized on this activity; an
        // IllegalStateException is only recorded.
        try {
            // Request the latest maps renderer
            MapsInitializer.initialize(applicationContext, MapsInitializer.Renderer.LATEST, this)
        } catch (e: IllegalStateException) {
            // Just catch in Crashlytics, don't need to interfere with execution cycle
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // Report when the network goes online or offline
        fetchingManager.stateListener.observe(this, ::onOnline)

        val inflater = this.layoutInflater

        // The layout is inflated without a parent and set as the content view first, so the
        // NavHostFragment and toolbar it holds can be looked up below.
        binding = ActivityMapBinding.inflate(
            inflater,
            null,
            false
        ).also {

            setContentView(it.root)

            setSupportActionBar(it.mapToolbar)

        }

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        // The cast throws if the layout has no NavHostFragment with this id.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.mapNavFragment) as NavHostFragment
        navController = navHostFragment.navController

        setupActionBarWithNavController(navController, binding?.header)

        // Built from the graph, only its start destination counts as top level and shows the
        // drawer icon; deeper destinations show an up arrow. The fallback lambda returns false, so
        // an up press with nowhere to go does nothing more.
        val appBarConfiguration = AppBarConfiguration(navController.graph, binding?.header) { false }

        binding?.mapToolbar?.apply {
            setupWithNavController(
                navController,
                appBarConfiguration
            )
        }

        // This sets a selection listener on the NavigationView.
        binding?.mapNavView?.setupWithNavController(navController)

        navController.addOnDestinationChangedListener(this)

        // Replaces the listener set just above, so every drawer item now goes through
        // onNavigationItemSelected, which forwards non-helmet items to the NavController itself.
        binding?.mapNavView?.setNavigationItemSelectedListener(this)

        analytics.onEvent(AnalyticsManager.Event.APP_OPEN)

        // Report for network state change
        fetchingManager.networkStateLiveData.observe(this, Observer { state ->
            if (state != null) {
                // This handler and onOnline both turn online and offline states into analytics
                // events.
                if (state.content) analytics.onEvent(AnalyticsManager.Event.NETWORK_ONLINE) else analytics.onEvent(AnalyticsManager.Event.NETWORK_OFFLINE)
            }
        })

        // Both view models get the manager directly, in addition to the one passed through the
        // view-model creation extras.
        viewModelLazy.setFetchingManager(fetchingManager)
        supportViewModel.setFetchingManager(fetchingManager)

        viewModelLazy.getUserLiveData().observe(this, ::onUserFound)

        // Observe nfc events
        nfcEventViewModel.messages.observe(this, ::onNfcTagsWithoutVehicle)
        nfcEventViewModel.scooterIds.observe(this, ::onNfcVehicleIdsToView)
        nfcEventViewModel.pinCodes.observe(this, ::onNfcQrCodesToUnlock)
        nfcEventViewModel.extraTexts.observe(this, ::onNfcExtraTag)
        nfcEventViewModel.readEvents.observe(this, ::onNfcIntentContent)
        nfcEventViewModel.rawTexts.observe(this, ::onNfcRecordContent)

        // Each event from this stream carries groups of work requests that onWorkRequestsToQueue
        // hands to WorkManager.
        locationViewModel.workRequests.observe(this, ::onWorkRequestsToQueue)

        // A tap on the drawer header closes the drawer and navigates to settings.
        binding?.mapNavView?.getHeaderView(0)?.setOnClickListener(View.OnClickListener {
            binding?.header?.closeDrawers()
            navController.navigate(R.id.settingsFragment)
        })

        instructionViewModel.loadInstructions(this)

        // Device registration runs only while fine-location permission is granted.
        if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
            val deviceViewModel = ViewModelProvider(this)[DeviceViewModel::class.java]
            deviceViewModel.setFetchingManager(fetchingManager)

            var uuid: String? = null

            // A per-install uuid is read from the app's private preferences; when absent a random
            // one is made and stored, so later launches register the same value.
            with(getSharedPreferences(
                getString(R.string.preference_file_key), Context.MODE_PRIVATE)) {
                uuid = getString("com.miroza.android.uuid", null)
            }

            if (uuid == null) {
                uuid = UUID.randomUUID().toString()
                with(getSharedPreferences(
                    getString(R.string.preference_file_key), Context.MODE_PRIVATE)) {
                    edit {
                        putString("com.miroza.android.uuid", uuid)
                    }
                }
            }

            // By this point uuid holds either the stored value or the one just generated.
            deviceViewModel.registerDevice(fusedLocationProviderClient, uuid as String)
            // Registration errors from the device view model are recorded in Crashlytics rather
            // than shown.
            deviceViewModel.errors.observe(this, Observer { error ->
                error?.let { crashlytics.recordException(it) }
            })
        }

        AppUpdater.setup(this, analytics)

        // Only open and close matter: they enable and disable drawerCallback so back presses close
        // an open drawer first.
        binding?.header?.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            override fun onDrawerOpened(drawerView: View) {
                drawerCallback.isEnabled = true
            }

            override fun onDrawerClosed(drawerView: View) {
                drawerCallback.isEnabled = false
            }

            override fun onDrawerStateChanged(newState: Int) {
            }
        })

        // Callback map
        onBackPressedDispatcher.addCallback(this, drawerCallback)

        // Runs last, only when onCreate got past the user and permission checks.
        signalHandler.init(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        signalHandler.deinit(this)
    }

    /**
     * Only NDEF discoveries are passed on. setIntent is not called, so onStart keeps reading the
     * intent that first started the activity.
     */
    override fun onNewIntent(intent: Intent) {
        // Pass the Intent to the LiveData NfcEvent class
        if (NfcAdapter.ACTION_NDEF_DISCOVERED == intent.action) {
            nfcEventViewModel.processNfcIntent(intent)
        }
        super.onNewIntent(intent)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // A result for request 105 other than RESULT_OK shows the app-update error in a short
        // snackbar on the drawer layout. Every other result goes to the superclass.
        if (105 == requestCode && Activity.RESULT_OK != resultCode) {
            binding?.header?.let {
                Snackbar.make(it, it.resources.getText(R.string.map_error_app_update), Snackbar.LENGTH_SHORT).show()
            }
        }
        else
            super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Runs on every start. Because `intent` stays the launching intent, its branch below runs
     * again each time the activity comes back to the foreground. Branches are checked in order,
     * and each match except the last returns.
     */
    override fun onStart() {
        super.onStart()

        // Payment setup and the payment data refresh run on every start, before any intent branch.
        PaymentConfiguration.init(this, getString(R.string.stripe_api_key))

        PaymentDataRepository(this, Dispatchers.IO).refresh()

        // "go_pass" opens the subscription screen only while the map is the current destination;
        // otherwise the intent is dropped.
        if ("go_pass" == intent?.action) {
            // If valid navigate to subscriptionFragment
            if (::navController.isInitialized && navController.currentDestination?.id == R.id.mapFragment) {
                navController.navigate(R.id.action_mapFragment_to_subscriptionFragment, Bundle(), null)
            }
            return
        }

        // A launching intent with a message id removes that message; no other branch runs, even
        // when the id cannot be extracted.
        if (intent?.extras?.containsKey("userMessageId") == true) {
            val userMessageId = UserMessage.UserMessageCreator.extractMessageId(intent, crashlytics)
            if (userMessageId != null) {
                vouchersViewModel.removeUserMessageFromList(userMessageId)
            }
            return
        }

        // The path must be "/s/" plus two groups of three digits, such as "/s/123-456", or six
        // digits alone, such as "123456". Intents without data are checked against "" and never
        // match.
        if (Intent.ACTION_VIEW == intent?.action && Regex("^/s/\\d{3}-\\d{3}\$|^\\d{6}\$").matches(intent?.data?.path as String? ?: "")) {

            // The location search is started, but the value read below is whatever the location
            // LiveData already holds at this moment.
            nfcViewModel.findSilentUserLocation(this)

            analytics.onEvent(AnalyticsManager.Event.DEEP_LINK_UNLOCK.withParam("clientId", intent?.data?.getQueryParameter("clientId")))

            intent?.data?.let {
                // For "/s/123-456" the last path segment, "123-456", becomes the vehicle code.
                it.lastPathSegment?.let { vehicleTag ->

                    // Do this as long as we are on the MapFragment destination
                    if (::navController.isInitialized && navController.currentDestination?.id == R.id.mapFragment) {
                        // With no location value yet, latitude and longitude are sent as 0 and the
                        // time as 0L.
                        val nearestLocation = nfcViewModel.location.value?.content
                        navController.navigate(R.id.action_mapFragment_to_startRideFragment, Bundle().apply {
                            putString("argVehicleCode", vehicleTag)
                            putFloat("argLatitude", nearestLocation?.location?.latitude?.toFloat() ?: 0F)
                            putFloat("argLongitude", nearestLocation?.location?.longitude?.toFloat() ?: 0F)
                            putLong("argTime", nearestLocation?.time?.time ?: 0L)
                        }, null)
                    }

                }

            }
            return

        }

        // This check must stay before the "\w+" one below. "\w" also matches digits, so a purely
        // numeric id such as "/v/42" would otherwise be taken as a code instead of an id.
        if (Intent.ACTION_VIEW == intent?.action && Regex("^/v/\\d+\$").matches(intent?.data?.path as String? ?: "")) {

            // "/v/42" matches here and fetches vehicle "42".
            analytics.onEvent(AnalyticsManager.Event.DEEP_LINK_VIEW)
            intent?.data?.let { uri ->
                uri.lastPathSegment?.let { id ->
                    regionViewModel.fetchVehicle(id)
                }

            }

            return

        }

        // Any path of word characters after "/v/", such as "/v/ab12", lands here. "/v/a-b" fails
        // both patterns, because "-" is not a word character, and falls through.
        if (Intent.ACTION_VIEW == intent?.action && Regex("^/v/\\w+\$").matches(intent?.data?.path as String? ?: "")) {

            analytics.onEvent(AnalyticsManager.Event.DEEP_LINK_VIEW)
            intent?.data?.let { uri ->
                uri.lastPathSegment?.let { id ->
                    regionViewModel.fetchVehicle(id)
                }

            }

            return

        }

        // Pass the Intent to the LiveData NfcEvent class
        if (NfcAdapter.ACTION_NDEF_DISCOVERED == intent?.action) {
            // The same NDEF handling as onNewIntent, for a tag that launched the activity.
            nfcEventViewModel.processNfcIntent(intent)

            return

        }

        // The "ride" action logs a shortcut event and opens the scanner, but only from the map
        // destination.
        if ("com.miroza.android.ride" == intent?.action) {
            analytics.onEvent(AnalyticsManager.Event.SHORTCUT_RIDE)
            if (::navController.isInitialized && navController.currentDestination?.id == R.id.mapFragment) {
                navController.navigate(R.id.action_mapFragment_to_scanVehicleFragment, Bundle(), null)
            }
            return
        }

        // Extras under the key "MapActiviy.other_destination" are compared as spelled;
        // "EndMultipleTrips" opens the multiple-trip end screen from the map.
        if ("EndMultipleTrips" == intent.getStringExtra("MapActiviy.other_destination")) {
            analytics.onEvent(AnalyticsManager.Event.ERROR_END_RIDE)
            if (::navController.isInitialized && navController.currentDestination?.id == R.id.mapFragment) {
                navController.navigate(R.id.action_mapFragment_to_endMultipleTripsFragment, Bundle(), null)
            }
            return
        }

        // "Payment" opens the payment screen from the map. Being the last branch, it has no
        // return.
        if ("Payment" == intent.getStringExtra("MapActiviy.other_destination")) {
            analytics.onEvent(AnalyticsManager.Event.ERROR_PAYMENT)
            if (::navController.isInitialized && navController.currentDestination?.id == R.id.mapFragment) {
                navController.navigate(R.id.action_mapFragment_to_paymentFragment, Bundle(), null)
            }
        }

    }

    /**
     * Pairs with the registration in onResume.
     */
    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(
            this
        ).unregisterReceiver(tripReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Only broadcasts sent through LocalBroadcastManager with exactly this action reach
        // tripReceiver.
        LocalBroadcastManager.getInstance(
            this
        ).registerReceiver(
            tripReceiver,
            IntentFilter("com.flamingoscoters.android.update")
        )
    }

    /** Logs an analytics event a screen of the map posted; see [app.map.EventObserver]. */
    fun onAnalyticEvent(event: Event<analytics.AnalyticsEvent>?) {
        // Uses the activity class name as the handling key, as the NFC handlers do.
        event?.getContentIfNotHandled(MapActivity::class.java.name)?.let { app.analytics.AnalyticsTracker(this).logEvent(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores an absolute time ten minutes from now: saved at time T milliseconds, the value is
        // T + 600000.
        outState.putLong("tokenExpiresAt", System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(10))
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        // Logged on every stop, including when the app only goes to the background.
        analytics.onEvent(AnalyticsManager.Event.APP_QUIT)
    }

    override fun onTrimMemory(level: Int) {
        // The trim level is attached as text, so level 20 is sent as "20".
        val event = AnalyticsManager.Event.MEMORY_TRIM
        event.withValue(level.toString())
        analytics.onEvent(event)
        // Exceptions from the superclass are recorded and not rethrown.
        try {
            super.onTrimMemory(level)
        } catch (e: Exception) {
            crashlytics.recordException(e)
        }
    }

    /**
     * The drawer closes first when open; otherwise the default back handling runs unless the
     * activity is already finishing.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Update the Navigation Drawer, close it, icon etc.
        if (binding?.header?.isOpen == true) {
            binding?.header?.closeDrawers()
        } else {
            if (!isFinishing) super.onBackPressed()
        }
    }

    /**
     * Each destination change recomputes up-arrow, toolbar visibility, colors, drawer lock and
     * title from four id lists and a title table.
     */
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Despite its name, this is true for every destination except the five below, which get
        // neither up arrow nor home button.
        val isMapFragment = !arrayOf(
            R.id.rideReviewFragment,
            R.id.mechanicalUnlockFragment,
            R.id.valraLixFragment,
            R.id.wiredValraLixFragment,
            R.id.endRideWithPictureFragment
        ).contains(destination.id)

        supportActionBar?.setDisplayHomeAsUpEnabled(isMapFragment)
        supportActionBar?.setHomeButtonEnabled(isMapFragment)

        // The toolbar is gone on these destinations and visible everywhere else.
        val hideToolbar = arrayOf(
            R.id.startRideFragment,
            R.id.rideStartedFragment,
            R.id.endRideFragment,
            R.id.thankYouFragment,
            R.id.successfulPaymentFragment,
            R.id.loggedOutFragment,
            R.id.newPhoneUpdateFragment,
            R.id.restrictionWebFragment
        ).contains(destination.id)

        binding?.mapToolbar?.visibility = if (hideToolbar) View.GONE else View.VISIBLE

        // This list overlaps the hidden-toolbar list: settings is included here while
        // restrictionWeb is not. So settings gets a transparent but visible toolbar.
        arrayOf(
            R.id.startRideFragment,
            R.id.rideStartedFragment,
            R.id.endRideFragment,
            R.id.thankYouFragment,
            R.id.settingsFragment,
            R.id.loggedOutFragment,
            R.id.successfulPaymentFragment,
            R.id.newPhoneUpdateFragment
        ).contains(destination.id).let {
            if (it) binding?.mapToolbar?.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent))
            else binding?.mapToolbar?.setBackgroundColor(ContextCompat.getColor(this, R.color.whiteTransparent))
            // Destinations in the list get colorPrimaryDark in the status bar; all others get
            // statusBarColor.
            window?.statusBarColor = ContextCompat.getColor(this, if (it) R.color.colorPrimaryDark else R.color.statusBarColor)

        }

        // The drawer is locked closed on the same destinations that hide the toolbar, so it cannot
        // be swiped open there.
        arrayOf(
            R.id.startRideFragment,
            R.id.rideStartedFragment,
            R.id.endRideFragment,
            R.id.thankYouFragment,
            R.id.loggedOutFragment,
            R.id.successfulPaymentFragment,
            R.id.newPhoneUpdateFragment,
            R.id.restrictionWebFragment
        ).contains(destination.id).let {
            binding?.header?.setDrawerLockMode(if (it) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED)
        }

        // Destinations missing from this table keep whatever title the previous one set.
        when (destination.id) {
            R.id.mapFragment -> activityTitle(R.string.app_name)
            R.id.supportFragment -> activityTitle(R.string.support_title)
            R.id.supportSubtopicFragment -> {
                // Titles passed as navigation arguments override the resource default.
                val title = arguments?.getString("argSupportTopicTitle") ?: getString(R.string.support_title)
                setTitle(title)
            }
            R.id.supportContentFragment -> {
                val title = arguments?.getString("supportSubtopicTitle") ?: getString(R.string.support_title)
                setTitle(title)
            }
            R.id.contactFragment -> {
                val title = arguments?.getString("supportSubtopicTitle") ?: getString(R.string.support_title)
                setTitle(title)
            }
            R.id.reportReasonFragment -> activityTitle(R.string.report_title)
            R.id.reportVehicleFragment -> {
                // Without the argument, the report screen's title is left empty.
                val title = arguments?.getString("argVehicleReasonTitle") ?: ""
                setTitle(title)
            }
            R.id.scanVehicleFragment -> activityTitle(R.string.ride_scan_title)
            R.id.confirmEndRideFragment -> activityTitle(R.string.ride_confirm_end_ride_title)
            R.id.endRideWithPictureFragment -> activityTitle(R.string.all_end_ride)
            R.id.rideReviewFragment -> activityTitle(R.string.ride_review_title)
            R.id.paymentFragment -> activityTitle(R.string.payment_title)
            R.id.rideHistoryFragment -> activityTitle(R.string.ride_history_title)
            // Settings and web content clear the title.
            R.id.settingsFragment -> setTitle("")
            R.id.creditsFragment -> activityTitle(R.string.credits_title)
            R.id.parkingMapFragment -> activityTitle(R.string.parking_title)
            R.id.ridePaymentFragment -> activityTitle(R.string.payment_retry_title)
            R.id.promoFragment -> activityTitle(R.string.promo_title)
            R.id.rideHelpReasonFragment -> activityTitle(R.string.trip_support_title)
            R.id.rideHelpFragment -> {
                val title = arguments?.getString("argSupportTitle") ?: getString(R.string.ride_request_help)
                setTitle(title)
            }
            R.id.vouchersFragment -> activityTitle(R.string.vouchers_time_title)
            R.id.trainingFragment -> activityTitle(R.string.training_title)
            R.id.newPhoneNumberFragment -> activityTitle(R.string.phone_update_title)
            R.id.newCodeVerificationFragment -> activityTitle(R.string.login_verification_code_title)
            R.id.endMultipleTripsFragment -> activityTitle(R.string.all_end_ride_multiple)
            R.id.helmetSelfieFragment -> activityTitle(R.string.helmet_selfie_title)
            R.id.safetyRewardsFragment -> activityTitle(R.string.action_safety_rewards)
            R.id.availablePlansFragment -> activityTitle(R.string.payment_plan_change_action)
            R.id.changePlanFragment -> {
                val title = arguments?.getString("argPlan") ?: getString(R.string.payment_plan_change_action)
                setTitle(title)
            }
            R.id.tripSupportResolutionFragment -> {
                val title = arguments?.getString("argTitle") ?: getString(R.string.trip_support_title)
                setTitle(title)
            }
            R.id.tripSupportExtraHelpFragment -> activityTitle(R.string.trip_support_title)
            R.id.lowBatteryReminderFragment -> activityTitle(R.string.low_battery_warning)
            R.id.helmetUnlockFragment -> activityTitle(R.string.helmet_lock_title)
            R.id.wiredHelmetUnlockFragment -> activityTitle(R.string.helmet_lock_title)
            R.id.valraLixFragment -> activityTitle(R.string.helmet_lock_return_title)
            R.id.wiredValraLixFragment -> activityTitle(R.string.helmet_lock_return_title)
            R.id.rewardHistoryFragment -> activityTitle(R.string.rewards_history_title)
            R.id.rewardObjectiveFragment -> {
                val title = arguments?.getString("argTitle") ?: getString(R.string.action_safety_rewards)
                setTitle(title)
            }
            R.id.rewardObjectiveWebFragment ->  {
                val title = arguments?.getString("argTitle") ?: getString(R.string.action_safety_rewards)
                setTitle(title)
            }
            R.id.subscriptionFragment -> activityTitle(R.string.action_subscriptions)
            R.id.activeSubscriptionFragment ->  {
                val title = arguments?.getString("argTitle") ?: getString(R.string.action_subscriptions)
                setTitle(title)
            }
            R.id.cancelSubscriptionFragment ->  {
                val title = arguments?.getString("argTitle") ?: getString(R.string.action_subscriptions)
                setTitle(title)
            }
            R.id.subscriptionPaymentsFragment ->  activityTitle(R.string.subscriptions_payments_title)
            R.id.mechanicalUnlockFragment ->  activityTitle(R.string.mechanical_unlock_title)
            R.id.torroNiaFragment ->  activityTitle(R.string.mechanical_lock_title)
            R.id.deleteAccountOptionsFragment ->  activityTitle(R.string.settings_deactivate_account_action)
            R.id.trainingMenuFragment -> activityTitle(R.string.training_title)
            R.id.webContentFragment -> setTitle("")
            R.id.lastEndedTripsFragment -> activityTitle(R.string.trip_last_title)
            R.id.tripReceiptFragment -> activityTitle(R.string.trip_receipt_title)
            R.id.groupTripReceiptsFragment -> activityTitle(R.string.trip_receipt_title)
            R.id.avasFragment -> activityTitle(R.string.settings_avas_update)
        }
    }

    /**
     * Receives every drawer item, because this listener replaced the one set up with the
     * NavController. Always returns true.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_helmets -> {

                // The helmet page opens in a Custom Tab with sharing, title display, app colors
                // and fade animations.
                val builder = CustomTabsIntent.Builder().apply {

                    setShareState(CustomTabsIntent.SHARE_STATE_ON)
                    setShowTitle(true)

                    val colorPrimary = ContextCompat.getColor(this@MapActivity, R.color.colorPrimary)
                    val colorPrimaryDark = ContextCompat.getColor(this@MapActivity, R.color.colorPrimaryDark)
                    val colorScheme = CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(colorPrimary)
                        .setSecondaryToolbarColor(colorPrimaryDark)
                        .build()

                    setDefaultColorSchemeParams(colorScheme)
                    setStartAnimations(this@MapActivity, android.R.anim.fade_in, android.R.anim.fade_out)
                    setExitAnimations(this@MapActivity, android.R.anim.fade_in, android.R.anim.fade_out)
                }

                val customTabsIntent = builder.build()
                val uri = Uri.parse(getString(R.string.support_helmets_url))

                // Without a Custom Tabs handler, a plain ACTION_VIEW intent is tried, and if that
                // also finds no activity, a long toast shows the helmet error.
                try {
                    customTabsIntent.launchUrl(this, uri)
                } catch (ex: ActivityNotFoundException) {

                    val openUrlIntent = Intent(Intent.ACTION_VIEW).apply {
                        data = uri
                    }
                    try {
                        startActivity(openUrlIntent)
                    } catch (ex: ActivityNotFoundException) {
                        Toast.makeText(this@MapActivity, getString(R.string.map_error_helmets), Toast.LENGTH_LONG).show()
                    }

                }

                // The event is logged whichever way the page opened, and also when it failed.
                analytics.onEvent(AnalyticsManager.Event.SUPPORT_HELMETS)

                if (binding?.header?.isOpen == true) {
                    binding?.header?.closeDrawers()
                }

                true

            }
            else -> {
                // The result of onNavDestinationSelected is ignored, so an item with no matching
                // destination still counts as handled and closes the drawer.
                item.onNavDestinationSelected(navController)
                if (binding?.header?.isOpen == true) {
                    binding?.header?.closeDrawers()
                }
                true
            }
        }
    }

    /**
     * Returns the manager created in onCreate; it throws before that assignment.
     */
    override fun getManager(): FetchingManager {
        return fetchingManager
    }

    /**
     * Wraps the default factory, and a new wrapper is built on each read. Every view model made
     * with this activity's default factory goes through it.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = FetchingViewModelFactory(super.defaultViewModelProviderFactory)

    /**
     * Adds the FetchingManager under FETCHING_MANAGER_KEY to the default extras, so the factory
     * can hand it to the view models it builds.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = MutableCreationExtras(super.defaultViewModelCreationExtras).apply {
            set(FetchingViewModelFactory.FETCHING_MANAGER_KEY, getManager())
        }

    /**
     * Called after MapsInitializer.initialize in onCreate and records which renderer the Maps SDK
     * chose as the Crashlytics key "renderer".
     */
    override fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer) {
        FirebaseAnalytics.getInstance(this)
        val instance = FirebaseCrashlytics.getInstance()
        val rendererName = when (renderer) {
            MapsInitializer.Renderer.LEGACY -> "LEGACY"
            MapsInitializer.Renderer.LATEST -> "LATEST"
        }
        instance.setCustomKey("renderer", rendererName)
    }

    /**
     * Internals
     */

    private fun onOnline(event: Event<Boolean>?) {
        // A null event is ignored; true logs online, false logs offline.
        if (event != null) {
            val state = if (event.content) {
                AnalyticsManager.Event.NETWORK_ONLINE
            } else {
                AnalyticsManager.Event.NETWORK_OFFLINE
            }
            analytics.onEvent(state)
        }
    }

    /**
     * Invalid or null users leave the drawer header unchanged and the analytics plan unset.
     */
    private fun onUserFound(user: FlamingoUser?) {

        if (user != null && user.isValid()) {

            binding?.mapNavView?.getHeaderView(0)?.findViewById<TextView>(R.id.userFirstName)?.apply {
                text = user.firstName
            }

            // A user without an avatar URL keeps whatever image the header layout already shows.
            if (user.avatarUrl != null) {

                try {
                    val avatar = binding?.mapNavView?.getHeaderView(0)?.findViewById<View>(R.id.userAvatar) as? ImageView
                    if (avatar != null) {
                        // The original data is cached on disk. The avatar icon shows while loading
                        // and on failure, and the load is tied to this activity.
                        Glide.with(this@MapActivity)
                            .load(user.avatarUrl)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .placeholder(R.drawable.ic_avatar)
                            .error(R.drawable.ic_avatar).into(avatar)
                    }
                } catch (e: ExecutionException) {
                    crashlytics.log("Cannot load the user avatar due to an ExecutionException")
                    crashlytics.recordException(e)
                }

            }

            // Only reached for a valid user.
            analytics.setPlan(user.plan)

        }

    }

    /**
     * An empty list logs one NFC_TAG event with no parameter; a list such as ["a", "b"] logs two
     * NFC_TAG events whose content parameters are "a" and "b".
     */
    private fun onNfcTagsWithoutVehicle(stateEvent: Event<List<String>>?) {

        val list = stateEvent?.getContentIfNotHandled(MapActivity::class.java.name)

        if (list != null && list.isEmpty()) {
            // The nfc tag has no vehicle
            analytics.onEvent(AnalyticsManager.Event.NFC_TAG)
        } else if (list != null) {
            list.forEach { nfcEvt ->
                analytics.onEvent(AnalyticsManager.Event.NFC_TAG.withParam("content", nfcEvt))
            }
        }

    }

    /**
     * The tag value is used as a vehicle id and also logged.
     */
    private fun onNfcVehicleIdsToView(stateEvent: Event<String>?) {

        val content = stateEvent?.getContentIfNotHandled(MapActivity::class.java.name)

        content?.let { vehicleTag ->

            regionViewModel.fetchVehicle(vehicleTag)
            analytics.onEvent(AnalyticsManager.Event.NFC_TAG_VIEW.withParam("content", vehicleTag))

        }

    }

    /**
     * The unlock code is always logged. Navigation to the start-ride screen happens only from the
     * map destination, with the same 0 fallbacks as the "/s/" deep link.
     */
    private fun onNfcQrCodesToUnlock(stateEvent: Event<String>?) {

        val content = stateEvent?.getContentIfNotHandled(MapActivity::class.java.name)

        content?.let { unlockTag ->

            analytics.onEvent(AnalyticsManager.Event.NFC_TAG_UNLOCK.withParam("content", unlockTag))

            // Read synchronously, so it holds only the location already delivered to the LiveData.
            val nearestLocation = nfcViewModel.location.value?.content

            // Do this as long as we are on the MapFragment destination
            if (navController.currentDestination?.id == R.id.mapFragment)
                navController.navigate(R.id.action_mapFragment_to_startRideFragment, Bundle().apply {
                    putString("argVehicleCode", unlockTag)
                    putFloat(
                        "argLatitude",
                        nearestLocation?.location?.latitude?.toFloat() ?: 0F
                    )
                    putFloat(
                        "argLongitude",
                        nearestLocation?.location?.longitude?.toFloat() ?: 0F
                    )
                    putLong(
                        "argTime",
                        nearestLocation?.time?.time ?: 0L
                    )

                }, null)

        }

    }

    /**
     * Extra tags are only logged.
     */
    private fun onNfcExtraTag(stateEvent: Event<String>?) {

        val content = stateEvent?.getContentIfNotHandled(MapActivity::class.java.name)

        content?.let { extraTag ->

            analytics.onEvent(AnalyticsManager.Event.NFC_TAG_EXTRA.withParam("content", extraTag))

        }

    }

    /**
     * Intent contents are only logged.
     */
    private fun onNfcIntentContent(stateEvent: Event<String>?) {

        val content = stateEvent?.getContentIfNotHandled(MapActivity::class.java.name)

        content?.let { intentContent ->

            analytics.onEvent(AnalyticsManager.Event.NFC_TAG_CONTENT.withParam("content", intentContent))

        }

    }

    /**
     * Raw record texts are only logged.
     */
    private fun onNfcRecordContent(stateEvent: Event<String>?) {

        val content = stateEvent?.getContentIfNotHandled(MapActivity::class.java.name)

        content?.let { recordContent ->

            analytics.onEvent(AnalyticsManager.Event.NFC_TAG_RECORD.withParam("content", recordContent))

        }

    }

    /**
     * Each inner list is one group of requests. With one group, the whole group is enqueued at
     * once. With several, WorkManager starts a group only after the previous group has finished.
     */
    private fun onWorkRequestsToQueue(stateEvent: Event<List<List<OneTimeWorkRequest>>>?) {

        // Uses "any" as the handling key, unlike the other handlers here, and returns when no
        // content comes back.
        val workRequests = stateEvent?.getContentIfNotHandled("any") ?: return

        // An empty outer list matches neither branch and queues nothing.
        if (workRequests.size == 1) {
            val workRequest = workRequests.firstOrNull()

            if (workRequest != null) {
                WorkManager.getInstance(this)
                    .enqueue(workRequest)
            }

        } else if (workRequests.size > 1) {
            // Chains the groups of work requests one after another
            val wm = WorkManager.getInstance(this)
            // For [[a, b], [c], [d]], a and b run first, then c, then d.
            var continuation = wm
                .beginWith(workRequests.first())

            workRequests.drop(1).forEach {
                continuation = continuation.then(it)
            }

            // Nothing reaches WorkManager until this enqueue of the complete chain.
            continuation.enqueue()

        }

    }

    /**
     * A String argument is more specific than Activity's CharSequence overload, so setTitle calls
     * with a String in this class reach this method, which writes to the custom title view.
     */
    private fun setTitle(title: String) {
        binding?.toolbarTitle?.text = title
        binding?.mapToolbar?.apply {
            // Inside apply the Toolbar is the innermost receiver, so this clears the Toolbar's own
            // title and does not call the method above again.
            setTitle("")
        }
    }

}
