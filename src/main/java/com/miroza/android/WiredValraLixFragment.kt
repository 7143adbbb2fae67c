/*
 * Walks a rider through returning helmets for a list of trips, then ends those trips. onCreate
 * restores the trips and flags from the arguments or the saved state. onViewCreated wires the
 * return and report buttons and the activity-scoped view models, and derives tripList.
 * continueValraLix then queries the helmet lock of the head trip, and onHelmetStatus drops the
 * leading trips that share a lock holding its helmet before looping back. Once the list is empty,
 * all trips are ended and navigation moves on. Errors and missing helmets open a single error
 * dialog, and its retry re-enters continueValraLix.
 */
package com.miroza.android

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.miroza.android.valralix.ConnectionErrorDialogFragment
import com.miroza.android.valralix.SkipReturnDialogFragment
import com.miroza.android.map.model.CurrentLocation
import com.miroza.android.map.model.ValraLix
import com.miroza.android.map.model.ValraLixStatus
import com.miroza.android.parking.model.ParkingArea
import app.viewmodel.Event
import app.viewmodel.withViewModel
import com.miroza.android.trip.model.Trip
import com.miroza.android.trip.model.TripEnd
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.ui.binding.ValraLixBinding
import app.ride.ui.ClickDispatcher
import network.ErrorEvent
import app.ui3.WiredHelmetStatusViewModel
import java.util.concurrent.atomic.AtomicBoolean
import app.resources.ResourceIds
import app.resources.StringResourceIds
import resources.WiredHelmetLockAction
import app.trip.EndTripHandler
import app.trip.ValraLixStore
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import androidx.transition.TransitionInflater
import app.vehicle.reservation.BikeResourceIds
import app.vehicle.reservation.ScooterResourceIds
import app.vehicle.reservation.VehicleResources

class WiredValraLixFragment : Fragment(), ConnectionErrorDialogFragment.ConnectionErrorListener, SkipReturnDialogFragment.SkipReturnListener {

    /**
     * valraLixViewModel delegates to this same lazy, so both refer to one activity-scoped
     * instance.
     */
    val viewModelLazy = activityViewModels<WiredHelmetStatusViewModel>()
    private val valraLixViewModel by viewModelLazy

    private val valraLixStateViewModel by activityViewModels<ValraLixStore>()

    private val tripEndViewModel by activityViewModels<EndTripHandler>()

    private var binding: ValraLixBinding? = null

    /**
     * Keeps the full trip set even as tripList shrinks. It is the array that is saved and passed
     * to TripEnd.create and the navigation action.
     */
    private var trips: Array<Trip> = emptyArray()

    // This trip list is a filtered representation of above trips
    private var tripList: List<Trip> = emptyList()
    /**
     * Picked from the head trip's vehicle type in continueValraLix. It is read only for the
     * missing-helmet message.
     */
    private var valraLixVariant = VehicleResources()
    val actionInFlight = AtomicBoolean(false)
    private var penaltyParking = false
    private var currentLocation: CurrentLocation? = null
    private var parkingArea: ParkingArea? = null
    private var btScanning = false

    private lateinit var analytics: AnalyticsTracker

    /**
     * Only trips are saved. The other fields are read again from the arguments in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelableArray("argTrips", trips)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Assigned only when a context exists. Later logging calls rely on this having run.
        context?.let {
            analytics = AnalyticsTracker(it)
        }

        binding?.returnedHelmetButton?.run {
            setOnClickListener { continueValraLix() }
        }

        // Reporting asks first: the skip-return dialog's skip calls onReport.
        binding?.reportButton?.setOnClickListener(ClickDispatcher(1, this))

        activity.withViewModel {
            // Binds the activity's model to the fetching manager before its LiveData are read.
            getViewModel(WiredHelmetStatusViewModel::class.java)
            valraLixViewModel.helmetStatus.observe(viewLifecycleOwner, ::onHelmetStatus)
            valraLixViewModel.internetAccess.observe(viewLifecycleOwner, Observer(::onOnline))
            valraLixViewModel.onError = ::onHelmetStatusResourceStatus
        }
        // Recomputed from the full trips on every view creation, so progress through tripList
        // starts over with a new view.
        tripList = valraLixStateViewModel.filterNonBluetoothTrips(trips)

        // Enabled from the start, so back presses are consumed and only show a message instead of
        // leaving. It is tied to the view lifecycle, so it goes away with the view.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isAdded && !isStateSaved) {
                    val message = getString(StringResourceIds.helmet_lock_confirm_skip_message)
                    try {
                        // Snackbar.make throws IllegalArgumentException when it finds no suitable
                        // parent, so this is recorded rather than rethrown.
                        getView()?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
                    } catch (e: IllegalArgumentException) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }
        }
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, callback)
    }

    /**
     * Cancel and dismiss only reset the button. tripList is untouched, so the next tap retries the
     * same head trip.
     */
    override fun onCancel() {
        hideProgress()
    }

    override fun onDismiss() {
        hideProgress()
    }

    override fun onRetry() {
        continueValraLix()
    }

    override fun onReport() {
        analytics.logEnumEvent(AnalyticsEvent.HELMET_REPORT_RETURN)

        // Removes the head trip without checking its helmet. For example, [A, B] becomes [B], and
        // a single-trip list becomes empty, which ends the trips.
        tripList = tripList.drop(1)
        continueValraLix()
    }

    fun continueValraLix() {
        // In the fetch branch the progress stays visible until onHelmetStatus or the onError
        // callback calls hideProgress.
        binding?.returnedHelmetButton?.showProgress()

        val trip = tripList.firstOrNull()
        if (trip != null) {
            // Exact string match. A null vehicle, null type or any other type falls back to the
            // base VehicleResources.
            valraLixVariant = when (trip.vehicle?.type) {
                "SCOOTER" -> ScooterResourceIds()
                "BIKE" -> BikeResourceIds()
                else -> VehicleResources()
            }

            valraLixViewModel.fetchValraLixStatus(trip)
        } else {
            // Ends every trip in trips, not just the remaining tripList.
            tripEndViewModel.endTrip(TripEnd.create(trips, currentLocation))
            hideProgress()
            try {
                val navController = findNavController()
                // Navigates only while this fragment is still the current destination, so a
                // repeated call after navigation does nothing.
                if (navController.currentDestination?.id == ResourceIds.wiredValraLixFragment) {
                    navController.navigate(WiredHelmetLockAction(penaltyParking, trips, parkingArea, btScanning))
                }
            } catch (e: IllegalStateException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    fun onOnline(event: Event<Boolean>?) {
        event?.let {
            // Only an explicit false shows the message. Null or true is ignored.
            if (it.get("any") == false) {
                if (isAdded && !isStateSaved) {
                    val message = getString(StringResourceIds.all_error_internet_access)
                    try {
                        getView()?.let { view -> Snackbar.make(view, message, Snackbar.LENGTH_LONG).show() }
                    } catch (e: IllegalArgumentException) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
            }
        }
    }

    fun onHelmetStatusResourceStatus(error: ErrorEvent) {
        hideProgress()
        // Nothing is shown once the fragment is detached or its view is gone.
        if (!isAdded || view == null) return
        showErrorDialog(error.getMessage(requireContext(), null), getString(StringResourceIds.helmet_lock_return_title))
    }

    fun showErrorDialog(message: String, title: String) {
        analytics.logEnumEvent(AnalyticsEvent.HELMET_ERROR_RETURN)
        val tag = ConnectionErrorDialogFragment::class.java.name
        // Shows the dialog only while the view lifecycle is past DESTROYED, no dialog with this
        // tag exists, the fragment is added and its state is not saved. The analytics event is
        // logged even when the dialog is not shown.
        if (viewLifecycleOwner.lifecycle.currentState > Lifecycle.State.DESTROYED && parentFragmentManager.findFragmentByTag(tag) == null && isAdded && !isStateSaved) {
            ConnectionErrorDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("arg_error_title", title)
                    putString("arg_error_message", message)
                }
            }.show(parentFragmentManager, tag)
        }
    }

    fun hideProgress() {
        binding?.returnedHelmetButton?.resetState()
    }

    /**
     * Progress is reset first on every path, including a null event or null status.
     */
    private fun onHelmetStatus(event: Event<Pair<Any?, ValraLix?>>?) {
        hideProgress()
        event?.let {
            it.get("any")?.second?.let { valraLix ->
                if (valraLix.hasHelmet) {
                    // Recorded against the head trip's id before the list changes.
                    valraLixStateViewModel.saveLockState(ValraLixStatus.Status.RIDER_DID_UNLOCK, tripList.firstOrNull()?.id, null)

                    // Leading trips with this helmet lock are dropped, everything from the first other trip on is kept
                    var hasDropped = false
                    val newTrips = ArrayList<Trip>()

                    // Example: with lock L and trips [L, L, M, L], the first two are dropped and
                    // [M, L] is kept. If every trip uses L, the list empties and continueValraLix
                    // ends the trips.
                    tripList.forEach { trip ->
                        if (hasDropped) {
                            newTrips.add(trip)
                        } else if (trip.vehicle?.valraLix?.id != valraLix.id) {
                            newTrips.add(trip)
                            hasDropped = true
                        }
                    }

                    tripList = newTrips
                    continueValraLix()
                    analytics.logEnumEvent(AnalyticsEvent.HELMET_LOCKED)
                } else {
                    // No helmet: tripList stays as it is, and the message uses the head vehicle's
                    // registration if there is a vehicle, otherwise a generic text.
                    tripList.firstOrNull()?.vehicle?.let { vehicle ->
                        if (isAdded) {
                            showErrorDialog(
                                getString(
                                    valraLixVariant.helmetReturnMissingHelmet,
                                    vehicle.registration
                                ),
                                getString(StringResourceIds.helmet_lock_return_title)
                            )
                        }
                    } ?: run {
                        if (isAdded) {
                            showErrorDialog(
                                getString(StringResourceIds.helmet_lock_return_missing_helmet),
                                getString(StringResourceIds.helmet_lock_return_title)
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Defaults to false when there are no arguments or the key is missing.
        penaltyParking = arguments?.getBoolean("argPenaltyParking", false) ?: false

        // Fragment arguments take priority over the saved state. A missing or mistyped array falls
        // back to an empty one, which makes continueValraLix end the trip straight away.
        trips = arguments?.getParcelableArray("argTrips")?.filterIsInstance<Trip>()?.toTypedArray() ?: savedInstanceState?.getParcelableArray("argTrips")?.filterIsInstance<Trip>()?.toTypedArray() ?: arrayOf()
        // These stay null when absent. TripEnd.create then receives a null location.
        currentLocation = arguments?.getParcelable("argCurrentLocation")
        parkingArea = arguments?.getParcelable("argParkingArea")

        btScanning = arguments?.getBoolean("argBtScanning", false) ?: false

        val transitionBuilder = TransitionInflater.from(requireContext())
        enterTransition = transitionBuilder.inflateTransition(android.R.transition.slide_left)
        exitTransition = transitionBuilder.inflateTransition(android.R.transition.explode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ValraLixBinding.inflate(inflater, container)

        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // Relies on analytics having been assigned in onViewCreated, which runs before onResume.
        analytics.logScreen(WiredValraLixFragment::class.java.name)
    }

    /**
     * Forwards events to onHelmetStatus through an unchecked cast. Generics are erased, so a
     * second element that is not a ValraLix only fails with a ClassCastException when it is read
     * as one.
     */
    class HelmetStatusObserver(private val fragment: WiredValraLixFragment) : Observer<Event<Pair<String, Any?>>> {
        @Suppress("UNCHECKED_CAST")
        override fun onChanged(value: Event<Pair<String, Any?>>) = fragment.onHelmetStatus(value as Event<Pair<Any?, ValraLix?>>)
    }

}
