/*
 * Runs the location-permission screen and, while it is shown, prepares app data and notification
 * channels. onCreate builds one FetchingManager, hands it to every view model, registers
 * observers, then starts the region, finished-trip, voucher and support-topic fetches and requests
 * the FCM token. A selected region stores its instruction id in preferences and loads that
 * instruction in the app's language. The enable button requests fine location, and
 * onRequestPermissionsResult either opens MapActivity and finishes or shows the denied state with
 * a snackbar or the settings dialog. The dialog reaches back through the PermissionDialogListener
 * methods onRequestPermission and onOpenSettings.
 */
package com.miroza.android.permissions

import android.Manifest
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.host.PermissionRequester
import app.listeners.LocationSelectionListener
import app.location.PermissionRationale
import app.payment.ui.VouchersViewModel
import app.push.FcmTokenViewModel
import app.region.FetchAllRegionsCoroutine
import app.region.RegionViewModel
import app.ride.ui.RideNotifier
import app.repository.SupportRepository
import app.support.SupportViewModel
import app.trip.fetchFinishedTrips
import app.trip.TripHistoryViewModel
import com.miroza.android.R
import com.miroza.android.databinding.ActivityPermissionsBinding
import com.miroza.android.map.MapActivity
import com.miroza.android.permissions.LocationPermissionDialog.PermissionDialogListener
import com.miroza.android.region.model.Region
import app.viewmodel.Event
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.messaging.FirebaseMessaging
import network.fetch.FetchingManager
import training.InstructionListViewModel
import ui.elements.callbacks.FcmTokenCallback
import java.util.Locale

class PermissionsActivity : AppCompatActivity(),
    LocationSelectionListener,
    PermissionDialogListener {

    /**
     * Created in onCreate and shared by every view model below, so all of them report through the
     * same networkMonitor and fetchStatus streams.
     */
    lateinit var fetchingManager: FetchingManager
    lateinit var regionViewModel: RegionViewModel
    lateinit var tripHistoryViewModel: TripHistoryViewModel
    lateinit var vouchersViewModel: VouchersViewModel
    lateinit var instructionViewModel: InstructionListViewModel
    lateinit var supportViewModel: SupportViewModel

    /**
     * Lazy holder; its value is first read in onCreate after setContentView, and the view model is
     * created at that point.
     */
    val viewModelLazy = viewModels<FcmTokenViewModel>()
    lateinit var analytics: AnalyticsTracker

    /**
     * Null until onCreate inflates it; later code uses safe calls, so UI updates made without a
     * binding are skipped.
     */
    var binding: ActivityPermissionsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPermissionsBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        analytics = AnalyticsTracker(this)

        val viewModelProvider = ViewModelProvider(this)
        fetchingManager = FetchingManager(this)
        fetchingManager.networkMonitor.observe(this, ::onOnline)
        // Each fetch status event is forwarded unchanged to analytics.
        fetchingManager.fetchStatus.observe(this, analytics::logResourceEvent)

        supportViewModel = viewModelProvider[SupportViewModel::class.java]
        supportViewModel.setFetchingManager(fetchingManager)

        regionViewModel = viewModelProvider[RegionViewModel::class.java]
        regionViewModel.setFetchingManager(fetchingManager)
        regionViewModel.selectedRegion.observe(this, ::onFoundRegion)
        // An empty observer subscribes to these results for the activity's lifecycle; values are
        // ignored here.
        regionViewModel.regionRepository.resultsLiveData.observe(this) { }

        tripHistoryViewModel = viewModelProvider[TripHistoryViewModel::class.java]
        tripHistoryViewModel.setFetchingManager(fetchingManager)
        tripHistoryViewModel.finishedTrips.resultsLiveData.observe(this) { }

        vouchersViewModel = viewModelProvider[VouchersViewModel::class.java]
        vouchersViewModel.setFetchingManager(fetchingManager)
        vouchersViewModel.clearStore.resultsLiveData.observe(this) { }

        instructionViewModel = viewModelProvider[InstructionListViewModel::class.java]
        instructionViewModel.setFetchingManager(fetchingManager)

        val viewModel = viewModelLazy.value
        viewModel.setFetchingManager(fetchingManager)

        // Set up action button
        binding?.enableLocationButton?.setOnClickListener {
            // Runtime permission requests exist only from API 23, so on older devices the button
            // does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    REQUEST_LOCATION_PERMISSION
                )
            }
        }

        // Sets the starting UI: button visible, progress view hidden.
        showPrompt()

        // The fetches start only after every view model has its FetchingManager, since each call
        // relies on it being set.
        regionViewModel.fetchIfAllowed(TAG_REGION_ALL, FetchAllRegionsCoroutine(regionViewModel))
        tripHistoryViewModel.fetchIfAllowed(TAG_TRIP_FINISHED) { tripHistoryViewModel.fetchFinishedTrips() }
        vouchersViewModel.fetchActiveVouchers()
        supportViewModel.fetchIfAllowed(TAG_SUPPORT) { supportViewModel.getService(SupportRepository::class.java).fetchTopics() }

        // On success the token is passed to FcmTokenCallback; a failed token request has no
        // listener here.
        FirebaseMessaging.getInstance().token.addOnSuccessListener(
            FcmTokenCallback(this)::invoke
        )

        val context = this
        RideNotifier.ensureChannel(
            context,
            R.string.ride_notification_channel_id,
            R.string.ride_notification_channel_name,
            R.string.ride_notification_channel_description,
            null,
            null
        )
        // Channel groups exist only from API 26, so on older devices the zone channels below get a
        // group id with no created group.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the channel group before creating child zone channels
            val zoneGroupId = getString(R.string.zone_notification_group_id)
            val zoneGroupName = getString(R.string.zone_notification_group_name)
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannelGroup(
                NotificationChannelGroup(zoneGroupId, zoneGroupName)
            )
        }
        RideNotifier.ensureChannel(
            context,
            R.string.no_riding_zone_notification_channel_id,
            R.string.no_riding_zone_notification_channel_name,
            R.string.no_riding_zone_notification_channel_description,
            Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE
                        + "://" + this.applicationInfo.packageName + "/" + R.raw.no_riding_zone
            ),
            getString(R.string.zone_notification_group_id)
        )
        RideNotifier.ensureChannel(
            context,
            R.string.low_speed_zone_notification_channel_id,
            R.string.low_speed_zone_notification_channel_name,
            R.string.low_speed_zone_notification_channel_description,
            Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE
                        + "://" + this.applicationInfo.packageName + "/" + R.raw.low_speed_zone
            ),
            getString(R.string.zone_notification_group_id)
        )
        RideNotifier.ensureChannel(
            context,
            R.string.normal_zone_notification_channel_id,
            R.string.normal_zone_notification_channel_name,
            R.string.normal_zone_notification_channel_description,
            Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE
                        + "://" + this.applicationInfo.packageName + "/" + R.raw.normal_zone
            ),
            getString(R.string.zone_notification_group_id)
        )
        RideNotifier.ensureChannel(
            context,
            R.string.reservation_notification_channel_id,
            R.string.reservation_notification_channel_name,
            R.string.reservation_notification_channel_description,
            null,
            null
        )
    }

    /**
     * No-op; network monitor events are observed but not acted on.
     */
    fun onOnline(event: Event<*>) {}

    /**
     * A null region, or a region without an instruction id, changes nothing.
     */
    fun onFoundRegion(region: Region?) {
        region?.let {
            val regionActivity = this
            val instructionId = region.instruction?.id
            instructionId?.let {
                // Private preference file whose name comes from a string resource; other screens
                // can read CURRENT_INSTRUCTION_ID from it.
                val sharedPref = regionActivity.getSharedPreferences(
                    getString(R.string.preference_file_key),
                    Context.MODE_PRIVATE
                )
                if (sharedPref != null) {
                    with(sharedPref.edit()) {
                        putInt(CURRENT_INSTRUCTION_ID, instructionId)
                        // apply writes in the background, so the stored id may not be on disk yet
                        // when the instruction load starts.
                        apply()
                    }
                }
            }
            region.instruction?.id?.let {
                // Language choice: the first app-specific locale when one is set, otherwise the
                // device default. For example, with no app locales and an "en" default, "en" is
                // used; with app locales [de-DE], "de" is used.
                val appLocales: LocaleListCompat = AppCompatDelegate.getApplicationLocales()
                var language = Locale.getDefault().language
                if (appLocales.size() > 0) {
                    language = appLocales[0]?.language ?: language
                }
                instructionViewModel.loadInstruction(it, language)
            }
        }
    }

    // Callback from the location permission request (REQUEST_LOCATION_PERMISSION)
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results carrying code 101 from this activity or the dialog's request are handled;
        // any other code resets the prompt.
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // Check if the only required permission has been granted
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManagerGranted) {
                // Location permission has been granted. Open map.
                analytics.logEnumEvent(AnalyticsEvent.LOCATION_PERMISSION_ACCEPTED)
                // CLEAR_TOP with NEW_TASK, then finish, so the map becomes the task's screen and
                // Back does not return here.
                val intent = Intent(this, MapActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                finish()
            } else {
                // Permission request was denied.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PermissionRationale.shouldShow(
                        this
                    )
                ) {
                    // Show the missing permission error.
                    showDeniedState()
                    // Snackbar anchored to the content view; without a binding no message is
                    // shown.
                    binding?.content?.let {
                        Snackbar.make(
                            it, it.resources.getText(R.string.permissions_location_error_no_location),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    // Location permission has been denied. Show the permissions not granted dialog to guide the
                    // user to providing the permission via System Settings.
                    showDeniedState()
                    // true makes the dialog show its Settings button, which leads to
                    // onOpenSettings.
                    showPermissionDialog(true)
                }
            }
        } else {
            // Not the result of a location permission request; reset the prompt.
            showPrompt()
        }
    }

    /**
     * Also used to reset the screen after unrelated permission results.
     */
    fun showPrompt() {
        binding?.let {
            it.enableLocationButton.visibility = VISIBLE
            it.locationProgress.root.visibility = GONE
        }
    }

    /**
     * Logs a denied event on every call, then reveals the fine-location explanation under the
     * visible button.
     */
    fun showDeniedState() {
        analytics.logEnumEvent(AnalyticsEvent.LOCATION_PERMISSION_DENIED)
        showPrompt()
        binding?.fineLocationPermissionPrompt?.visibility = VISIBLE
    }

    /**
     * Dialog callback; uses the same request code 101, so the answer returns through
     * onRequestPermissionsResult.
     */
    override fun onRequestPermission() {
        PermissionRequester.request(
            REQUEST_LOCATION_PERMISSION,
            this,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        )
    }

    /**
     * Opens this app's system details page through a package:<packageName> URI, where the user can
     * grant location by hand.
     */
    override fun onOpenSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", packageName, null)
        startActivity(intent)
    }

    /**
     * The class name doubles as the fragment tag; if a dialog with that tag is already attached,
     * no second one is shown.
     */
    fun showPermissionDialog(linkSettings: Boolean) {
        if (supportFragmentManager.findFragmentByTag(LocationPermissionDialog::class.java.name) == null) {
            val dialog = LocationPermissionDialog()
            val args = Bundle()
            // The key must match the one LocationPermissionDialog reads in its onCreate, otherwise
            // the flag falls back to false.
            args.putBoolean("arg_link_settings", linkSettings)
            dialog.arguments = args
            dialog.show(supportFragmentManager, LocationPermissionDialog::class.java.name)
        }
    }

    /**
     * Required by LocationSelectionListener; both callbacks are no-ops on this screen.
     */
    override fun onLocationSelected(location: LatLng) {}
    override fun onDismissed() {}

    companion object {
        /**
         * Shared by the button, the dialog path and the result handler; all three must use the
         * same value.
         */
        private const val REQUEST_LOCATION_PERMISSION = 101
        /**
         * Same value as PackageManager.PERMISSION_GRANTED, which is 0, compared against
         * grantResults[0].
         */
        private const val PackageManagerGranted = 0
        private const val CURRENT_INSTRUCTION_ID = "current_instruction_id"
        /**
         * Tags passed to fetchIfAllowed to label the region, finished-trip and support fetches.
         */
        private const val TAG_REGION_ALL = "REGION_ALL"
        private const val TAG_TRIP_FINISHED = "TRIP_FINISHED"
        private const val TAG_SUPPORT = "SUPPORT"
    }
}
