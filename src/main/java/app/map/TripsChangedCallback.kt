/*
 * Reacts to each new list of active trips by updating the map screen owned by the given
 * MapFragment. Each trip is first paired with the map zones that contain its vehicle's position,
 * and that pairing drives the active-trips bottom sheet, the zone warnings and the route drawn on
 * the map. The callback also sets shared map state (showBikes, activeTripCount, the vehicle
 * sheet's activeTrip flag and the analytics trip keys), restores or dismisses the last-trip sheet,
 * and feeds the low-battery view model. The low-battery and dismissed trip IDs are read from
 * shared preferences. The helmet showcase and the notification permission prompt only run while at
 * least one trip is active.
 */
package app.map

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import app.actions.DelayedAction
import app.analytics.AnalyticsEvent
import app.callbacks.SecondaryClickListener
import mapgeo.LatLngBounds as Bounds
import app.misc.DismissSheetAction
import app.misc.ResumeTripAction
import app.misc.SwitchConsumer
import app.ride.ui.FragmentClickListener2
import app.showcase.ShowcaseConfig
import app.showcase.ShowcaseOptions
import app.showcase.layout.GlobalLayoutListener
import app.showcase.view.ShowcaseRunner
import app.target.ViewTarget
import app.tasks.ActionWrapper
import app.tasks.LayoutAction
import app.trip.ActionClickListener
import app.trip.TripCallbacks
import app.ui.lambdas2.TripsClickAction
import app.util.AnalyticsParams
import app.vehicle.reservation.BikeResourceIds
import app.vehicle.reservation.ScooterResourceIds
import app.vehicle.reservation.VehicleResources
import app.viewmodel.Event
import com.miroza.android.R
import com.miroza.android.map.MapFragment
import com.miroza.android.notification.model.LocalMessage
import com.miroza.android.parking.model.ParkingArea
import com.miroza.android.trip.model.Trip
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar

/**
 * The fragment is held for the callback's lifetime, and every branch reads and writes its view
 * models, bindings and map display directly, so this must run on the main thread while the
 * fragment is attached.
 */
class TripsChangedCallback(private val receiver: MapFragment): (List<Trip>) -> Unit {
    override fun invoke(activeTrips: List<Trip>) {
            val empty = activeTrips.isEmpty()
            // Builds trip-to-zones pairs once and reuses them for the adapter, the end-ride
            // listener and the zone lookup further down. A trip with no vehicle, or a vehicle with
            // no position, gets an empty zone list instead of a lookup.
            val activeTripsAndPoints = activeTrips.map { trip ->
                val activeVehicle = trip.vehicle
                val position = activeVehicle?.position
                val findNearestZones = if (activeVehicle != null && position != null) {
                    receiver.mapDataViewModel.findZonesContaining(position)
                } else {
                    listOf()
                }
                Pair(
                    trip,
                    findNearestZones
                )

            }

            // get() may yield null when no active-trips sheet exists, in which case the whole
            // sheet update is skipped while the map and analytics updates below still run.
            receiver.activeTripsBottomSheet.get()?.let { bottomSheet ->
                val tripsClickAction = TripsClickAction(2, activeTrips, receiver)
                val dismissClickAction =
                    DismissSheetAction(receiver, 6)
                val switchModeAction =
                    SwitchConsumer(receiver, 6)
                val pauseTripAction =
                    TripPauseAction(receiver, 0)
                val resumeTripAction =
                    ResumeTripAction(
                        receiver,
                        9
                    )
                val paymentAction =
                    TripModeOrPaymentAction(receiver, 1)
                // The adapter is given the new pairs and fully rebound, because the list is
                // replaced wholesale rather than diffed.
                bottomSheet.tripsAdapter.apply {
                    items = activeTripsAndPoints
                    notifyDataSetChanged()
                }
                val tripsBinding = bottomSheet.binding
                tripsBinding?.activeTripsCard?.visibility = View.GONE
                // The listener is rebuilt on every call, so trip row actions use actions created
                // for this update.
                bottomSheet.tripsAdapter.listener = TripCallbacks(
                    switchModeAction,
                    pauseTripAction,
                    resumeTripAction
                )

                // Chooses the sheet layout by trip count. Zero hides the sheet, one shows the
                // single-trip card, and two or more use the plural end-ride label without that
                // card.
                when (activeTripsAndPoints.size) {
                    0 -> {
                        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                        // isHideable is set before state, because BottomSheetBehavior does not
                        // accept STATE_HIDDEN on a sheet that cannot hide.
                        bottomSheetBehavior.apply {
                            isHideable = true
                            state = BottomSheetBehavior.STATE_HIDDEN
                        }
                    }
                    1 -> {
                        tripsBinding?.endRideAllButton?.setText(R.string.all_end_ride)
                        bottomSheet.expandSheet()
                        tripsBinding?.adjustRatioCard?.visibility = View.VISIBLE
                        tripsBinding?.adjustRatioCard?.let {
                            // With exactly one pair, firstOrNull returns that pair's trip, which
                            // the ratio card binds to along with the payment action.
                            val singleVehicleAndTrip = activeTripsAndPoints.firstOrNull()?.first
                            it.bindTo(
                                singleVehicleAndTrip,
                                paymentAction
                            )
                        }
                    }
                    else -> {
                        tripsBinding?.endRideAllButton?.setText(R.string.all_end_ride_multiple)
                        bottomSheet.expandSheet()
                        tripsBinding?.adjustRatioCard?.visibility = View.GONE
                    }
                }

                tripsBinding?.dismissActiveTripsButton?.setOnClickListener(SecondaryClickListener(
                    dismissClickAction, 4))
                // Gets a fresh listener carrying this call's pair list, so ending all rides acts
                // on the trips shown now and not on an older list.
                tripsBinding?.endRideAllButton?.setOnClickListener(
                    ActionClickListener(0, tripsClickAction, activeTripsAndPoints))
            }
            // Despite its name, showBikes is true exactly when at least one trip is active. It is
            // only written when it differs, since assigning a LiveData value notifies observers
            // even when the value is unchanged.
            val showBikes = !empty
            if (receiver.mapViewModel.showBikes.value != showBikes) {
                receiver.mapViewModel.showBikes.value = showBikes
            }
            receiver.vehicleBottomSheet.get()?.apply {
                this.activeTrip = showBikes
            }

            if (empty) {
                receiver.binding?.vehicleCount?.visibility = View.VISIBLE
                // -1 marks that there is no active trip. The trip analytics keys are overwritten
                // in the same step that the non-empty branch below uses to write the first trip's
                // ID.
                receiver.activeTripCount = -1
                val analytics = receiver.analytics
                analytics.firebaseAnalytics.setUserProperty("trip", "")
                analytics.crashlytics.setCustomKey("trip", "")
            } else {
                receiver.binding?.vehicleCount?.visibility = View.GONE
                // Only the first trip's ID is recorded in activeTripCount and the analytics keys,
                // even when several trips are active.
                activeTrips.firstOrNull()?.let { trip ->
                    receiver.activeTripCount = trip.id
                    receiver.analytics.apply {
                        firebaseAnalytics.setUserProperty("trip", trip.id.toString())
                        crashlytics.setCustomKey("trip", trip.id.toString())
                    }
                }
                val analytics = receiver.analytics
                analytics.logEnumEvent(AnalyticsEvent.RIDE_ONGOING)
            }

            // Restore the last trip card if needed
            if (empty) {
                (receiver.parentFragmentManager.findFragmentByTag(LastTripBottomSheet::class.java.name) as? LastTripBottomSheet)?.apply {
                    // Switches the last-trip sheet back to its details view, hiding the progress
                    // indicator and preview. cost is made INVISIBLE rather than GONE, so it still
                    // takes up layout space.
                    binding?.apply {
                        tripDetails.visibility = View.VISIBLE
                        progress.visibility = View.GONE
                        previewView.container.visibility = View.GONE
                        cost.visibility = View.INVISIBLE
                    }
                    // The add-ride card appears two seconds later on the main looper. binding is
                    // re-read inside the delayed block because it may be null by then.
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding?.addRideCard?.visibility = View.VISIBLE

                    }, 2000)
                }
            } else {
                (receiver.parentFragmentManager.findFragmentByTag(LastTripBottomSheet::class.java.name) as? LastTripBottomSheet)?.apply {
                    // While any trip is active, an existing last-trip sheet is closed rather than
                    // updated.
                    dismiss()
                }
            }
            receiver.mapDisplay.clearSelection()
            if (!empty) {
                // lazyOf wraps a value that is already read, so the view model is fetched here
                // once, before any of the low-battery logic runs.
                val lowBatteryVehicleViewModel by lazyOf(receiver.lowBatteryViewModel.value)

                val context = receiver.requireContext()
                // Both IDs come from the same private preference file and default to -1 when the
                // key is absent.
                val currentTripId = context.getSharedPreferences(
                    context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
                        .getInt("low_battery_current_trip_id", -1)
                val dismissedTripId = context.getSharedPreferences(
                    context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
                        .getInt("low_battery_dismissed_trip_id", -1)
                // Exclude the dismissed trip ID
                val lowBatteryTrip =
                    activeTrips.filter { it.id != dismissedTripId }.firstOrNull {
                        // batteryPercent is compared as a fraction. For example, 0.12 counts as
                        // low while 0.15 does not, and a missing value never counts.
                        var percentage = it.vehicle?.batteryPercent
                        percentage != null && percentage < 0.15
                    }
                // Candidate selection works like this: with trips 5 (0.10) and 7 (0.08) and
                // dismissed ID 5, trip 5 is filtered out and trip 7 is picked. The chosen trip, or
                // null, is always published to lowBatteryState.
                lowBatteryVehicleViewModel.lowBatteryState.value = (Event(lowBatteryTrip))
                lowBatteryVehicleViewModel.lowBatteryWarnings.run {
                    when {
                        // With no low-battery trip, both the warning and the message event are
                        // cleared.
                        lowBatteryTrip == null -> {
                            this.value = Event(null)
                            lowBatteryVehicleViewModel.showLowBatteryMessageEvent.value = Event(null)
                        }
                        // If the picked trip matches the stored current ID, the warning is
                        // cleared. The message event is only re-posted when it does not already
                        // peek at this same trip, which avoids re-emitting an identical event.
                        lowBatteryTrip.id == currentTripId -> {
                            this.value = Event(null)
                            if (lowBatteryVehicleViewModel.showLowBatteryMessageEvent.value?.peek() != lowBatteryTrip) {
                                lowBatteryVehicleViewModel.showLowBatteryMessageEvent.value = Event(lowBatteryTrip)
                            }
                        }
                        else -> {
                            // For any other low-battery trip, a warning is built with
                            // vehicle-type-specific text. Types other than SCOOTER and BIKE fall
                            // back to the base VehicleResources.
                            lowBatteryTrip.vehicle?.let { vehicle ->

                                val resources: VehicleResources = when (vehicle.type) {
                                    "SCOOTER" -> ScooterResourceIds()
                                    "BIKE" -> BikeResourceIds()
                                    else -> VehicleResources()
                                }
                                // The warning is already showing
                                if (this.value?.peek()?.titleResId == R.string.low_battery_warning) return@let
                                // The message's actions are string keys, alternativeVehicles and
                                // dismissLowBattery, and the registration is passed as the
                                // argument for the message text.
                                val lowBatteryMessage = LocalMessage().apply {
                                    this.titleResId = R.string.low_battery_warning
                                    this.iconResId = R.drawable.ic_battery_alert_red_24dp
                                    this.messageResId = resources.lowBatteryMessageResId()
                                    this.messageArgs = arrayOf(vehicle.registration)
                                    this.primaryAction = "alternativeVehicles"
                                    this.primaryActionTextResId = R.string.low_battery_find_another_action
                                    this.secondaryAction = "dismissLowBattery"
                                    this.secondaryActionTextResId = R.string.all_dismiss_action
                                    this.analyticsEvent = AnalyticsEvent.LOW_BATTERY_DISPLAY
                                }
                                this.value = Event(lowBatteryMessage)
                            }
                            // This runs after the let block even when the early return skipped
                            // building a new warning, so the message event is cleared in both
                            // cases.
                            lowBatteryVehicleViewModel.showLowBatteryMessageEvent.value = Event(null)
                        }
                    }
                }

                // The helmet hint is only considered when every active trip's vehicle has a
                // non-null valraLix with hasHelmet set.
                if (activeTrips.isNotEmpty() && activeTrips.all {
                        var valraLix = it.vehicle?.valraLix
                        valraLix != null && valraLix.hasHelmet
                    }) {
                    receiver.activeTripsBottomSheet.get()?.apply {
                        findViewById<ImageButton>(R.id.helmetButton)?.apply {
                            val activity = receiver.requireActivity()
                            val config = ShowcaseConfig()
                            val options = ShowcaseOptions()
                            config.focusTarget = ViewTarget(this)
                            config.title = receiver.getString(R.string.helmet_lock_unlock_hint)
                            config.backgroundColor = R.color.colorPrimaryDark
                            config.showOnceId = "showcase_helmet_unlock"
                            // The runner is built even if it will not be shown. Whether it shows
                            // depends on the presenter's stored flag for showOnceId.
                            val showcase = ShowcaseRunner(activity, config, options)
                            val presenter = showcase.presenter
                            val showAction = DelayedAction(showcase, 1)
                            val presenterConfig = presenter.config
                            val prefs = presenter.prefs
                            // The showcase is shown only once per id
                            if (!prefs.preferences.getBoolean(presenterConfig.showOnceId ?: "", false)) {
                                val target = presenterConfig.focusTarget
                                // A focus target that reports zero width and zero height has not
                                // been laid out yet. In that case, showing is deferred to a global
                                // layout listener on the target view; otherwise the delayed action
                                // runs at once.
                                if (target != null && target.width() == 0 && target.height() == 0) {
                                    // Wait for the target to be laid out before showing
                                    presenterConfig.focusTarget?.let { layoutTarget ->
                                        val layoutAction = LayoutAction(ActionWrapper(showAction, 2), 4)
                                        val targetView: View = layoutTarget.view
                                        targetView.viewTreeObserver.addOnGlobalLayoutListener(
                                            GlobalLayoutListener(targetView, layoutAction))
                                    }
                                } else {
                                    showAction.invoke()
                                }
                            }
                        }
                    }
                }

                // For each trip, picks the first containing zone whose type is NORIDING or
                // NOPARKING, or null. Zones of any other type are ignored here.
                val activeTripsAndZones = activeTripsAndPoints.map { activeTripAndPoints ->
                    val trip = activeTripAndPoints.first
                    val activeZone = activeTripAndPoints.second.firstOrNull {
                        arrayOf("NORIDING", "NOPARKING").contains(it.type)
                    }
                    Pair(trip, activeZone)
                }
                // Only the first trip's zone drives the zone message and the route. Any other
                // trips have no effect on the map here.
                activeTripsAndZones.firstOrNull()?.apply {

                    val activeTrip = first
                    val activeZone = second
                    receiver.showZoneMessage(activeZone)
                    activeTrip.vehicle?.apply {
                        val resources: VehicleResources = when (this.type) {
                            "SCOOTER" -> ScooterResourceIds()
                            "BIKE" -> BikeResourceIds()
                            else -> VehicleResources()
                        }
                        // A null zone falls into the else branch, which hides the zone message and
                        // the loading indicator.
                        when (activeZone?.type) {
                            "NOPARKING" -> {
                                // Closest parking area by great-circle distance
                                var parkingArea: ParkingArea? =
                                    receiver.parkingAreaViewModel.findClosestParking(this.position)

                                // When a parking area is found, a path is drawn from the vehicle
                                // to it and the camera is fitted to both points. Otherwise the
                                // route targets the closest entry of the no-parking zone.
                                if (parkingArea != null) {
                                    receiver.mapDisplay.drawPath(
                                        receiver.requireContext(),
                                        this.position,
                                        parkingArea.position
                                    )
                                    val bounds = Bounds.fromLatLngs(listOf(parkingArea.position,
                                        this.position))
                                    bounds?.let {
                                        (receiver.mapDisplay).showRoute(it)
                                    }
                                } else {
                                    // The !! holds because this branch is only reached when
                                    // activeZone?.type equals NOPARKING, which requires a non-null
                                    // zone.
                                    val nearestEntry = activeZone!!.findClosestEntry(this.position)
                                    nearestEntry?.let {
                                        val bounds =
                                            Bounds.fromLatLngs(listOf(it.latLng(), this.position))

                                        bounds?.let {
                                            (receiver.mapDisplay).showRoute(it)
                                        }
                                    }
                                    (receiver.mapDisplay).hideLoading()
                                }
                                // The vehicle list shows just this vehicle, with a type-specific
                                // no-parking text formatted with its registration.
                                receiver.mapDisplay.showVehicleList(receiver.requireContext(),
                                    listOf(this),
                                    receiver.getString(resources.noParkingMessageResId(),
                                        this.registration))
                                // The zone ID is written into the parameters of the shared event
                                // constant before it is logged.
                                receiver.analytics.logEnumEvent(AnalyticsEvent.MAP_ZONE_NO_PARKING.apply {
                                    parameters = AnalyticsParams.put(parameters, "zone", activeZone!!.id.toString())
                                })
                            }

                            "NORIDING" -> {
                                // The !! holds here too, because the NORIDING branch requires a
                                // non-null zone. The route is fitted between the vehicle and the
                                // nearest zone entry whenever an entry exists.
                                val nearestEntry =
                                    activeZone!!.findClosestEntry(this.position)
                                nearestEntry?.let {
                                    val bounds =
                                        Bounds.fromLatLngs(listOf(it.latLng(), this.position))

                                    bounds?.let {
                                        (receiver.mapDisplay).showRoute(it)
                                    }
                                }
                                receiver.mapDisplay.showVehicleList(receiver.requireContext(),
                                    listOf(this),
                                    receiver.getString(resources.noRidingMessageResId()))
                                (receiver.mapDisplay).hideLoading()
                                receiver.analytics.logEnumEvent(AnalyticsEvent.MAP_ZONE_NO_RIDING)
                            }

                            else -> {
                                receiver.binding?.zoneMessage?.visibility = View.GONE
                                (receiver.mapDisplay).hideLoading()
                            }
                        }
                    }
                } ?: run {
                    receiver.binding?.zoneMessage?.visibility = View.GONE
                    (receiver.mapDisplay).hideLoading()
                }

                // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices
                // skip this check entirely.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    receiver.context?.let {
                        when (ContextCompat.checkSelfPermission(
                            it,
                            Manifest.permission.POST_NOTIFICATIONS
                        )) {
                            // When the permission is already granted, nothing further is done.
                            PackageManager.PERMISSION_GRANTED -> {
                            }

                            PackageManager.PERMISSION_DENIED -> {

                                // Explain why when a rationale is due, otherwise request directly.
                                if (receiver.shouldShowRequestPermissionRationale(
                                        Manifest.permission.POST_NOTIFICATIONS
                                    )
                                ) {
                                    // The rationale snackbar needs the fragment's view. If the
                                    // view is null, no prompt appears on this call.
                                    receiver.view?.let<View, Unit> { view ->
                                        val snackbar = Snackbar.make(
                                            view,
                                            receiver.getString(R.string.permissions_notifications_prompt),
                                            Snackbar.LENGTH_LONG
                                        )
                                        snackbar.setAction(
                                            R.string.permissions_accept_action,
                                            FragmentClickListener2(receiver, 9)
                                        )
                                        snackbar.show()
                                    }
                                } else {
                                    // Without a due rationale, the system permission request is
                                    // launched directly through the fragment's registered
                                    // launcher.
                                    receiver.notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                                }
                            }
                        }
                    }
                }
            }
        }
}
