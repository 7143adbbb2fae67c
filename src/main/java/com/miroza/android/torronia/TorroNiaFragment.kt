/*
 * Drives the lock check at the end of the ride. Lock states are fetched when the view is created
 * and again on every confirmation, and each result comes back through onTorroNiaStatus, observed
 * under one key. The confirming flag tells a confirmation's result apart from the first refresh,
 * so only a confirmation navigates or shows the snackbar. moveOn picks, in order, the Bluetooth
 * helmet return, the wired helmet return, or ending the trips here. The view models come from the
 * activity, so their state outlives this screen.
 */
package com.miroza.android.torronia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionInflater
import app.analytics.AnalyticsTracker
import app.callbacks.FragmentClickListener4
import app.callbacks.SecondaryClickListener
import app.torronia.FetchMechanicalLocksContinuation
import app.torronia.TorroNiaToEndRideAction
import app.torronia.TorroNiaToValraLixAction
import app.torronia.TorroNiaToWiredValraLixAction
import app.torronia.TripTorroNiaListType
import app.trip.EndTripHandler
import app.trip.ValraLixStore
import app.viewmodel.withViewModel
import com.google.android.material.snackbar.Snackbar
import com.miroza.android.R
import com.miroza.android.databinding.FragmentMechanicalLockBinding
import com.miroza.android.map.model.CurrentLocation
import com.miroza.android.parking.model.ParkingArea
import com.miroza.android.torronia.model.TripTorroNia
import com.miroza.android.trip.model.Trip
import com.miroza.android.trip.model.TripEnd

/**
 * Locking the mechanical locks of the trips being ended. When the rider confirms, the locks are
 * checked with the server: all locked goes on to the helmet return, or ends the trips; a lock
 * still open is named, and the rider may report an issue with it instead.
 */
class TorroNiaFragment : Fragment(), TorroNiaIssueDialog.ReturnConfirmListener {

    var binding: FragmentMechanicalLockBinding? = null
    lateinit var analytics: AnalyticsTracker
    lateinit var torroNiaViewModel: TripTorroNiaListType
    lateinit var endTripHandler: EndTripHandler
    lateinit var valraLixStore: ValraLixStore

    /**
     * Only passed on to the end-ride action.
     */
    private var penaltyParking = false
    private var trips: Array<Trip> = emptyArray()
    private var currentLocation: CurrentLocation? = null
    private var parkingArea: ParkingArea? = null
    private var btScanning = false

    /** Set while the rider's confirmation waits for the lock states. */
    private var confirming = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { arguments ->
            penaltyParking = arguments.getBoolean("argPenaltyParking", false)
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            trips = (arguments.getParcelableArray("argTrips")?.map { it as Trip } ?: emptyList()).toTypedArray()
            @Suppress("DEPRECATION")
            currentLocation = arguments.getParcelable("argCurrentLocation")
            @Suppress("DEPRECATION")
            parkingArea = arguments.getParcelable("argParkingArea")
            btScanning = arguments.getBoolean("argBtScanning", false)
        }
        val transitionInflater = TransitionInflater.from(requireContext())
        enterTransition = transitionInflater.inflateTransition(android.R.transition.slide_left)
        exitTransition = transitionInflater.inflateTransition(android.R.transition.slide_right)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMechanicalLockBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analytics = AnalyticsTracker(requireContext())
        binding?.confirmLockButton?.setOnClickListener(FragmentClickListener4(this, 11))

        // Scoped to the activity, so lock states and trip ending are shared with the ride's other
        // screens.
        requireActivity().withViewModel {
            torroNiaViewModel = getViewModel(TripTorroNiaListType::class.java)
            endTripHandler = getViewModel(EndTripHandler::class.java)
            valraLixStore = getViewModel(ValraLixStore::class.java)
        }
        // Tied to viewLifecycleOwner, so results reach only the current view.
        torroNiaViewModel.observeResultByKey(viewLifecycleOwner, ::onTorroNiaStatus, LOCKS_KEY)
        fetchLocks()
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreen(TorroNiaFragment::class.java.name)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Asks for the lock states of the trips being ended (FetchMechanicalLocksContinuation). */
    private fun fetchLocks() {
        // The ids are copied into an ArrayList in the trips' order.
        val tripIds = ArrayList(trips.map { it.id })
        // The request uses LOCKS_KEY, the same key the result is observed under.
        torroNiaViewModel.fetchIfAllowed(LOCKS_KEY) {
            FetchMechanicalLocksContinuation(torroNiaViewModel, tripIds).run()
        }
    }

    /** The rider says the locks are closed; they are checked before moving on. */
    fun submitLock() {
        // Set before fetching, so this fetch's result can move on. The button stays disabled until
        // a result arrives.
        confirming = true
        binding?.confirmLockButton?.isEnabled = false
        fetchLocks()
    }

    fun onTorroNiaStatus(locks: List<TripTorroNia>?) {
        // Re-enabled on every result, including a null one.
        binding?.confirmLockButton?.isEnabled = true
        // A null list counts as no open locks for the prompt, but not as all locked further down.
        val open = locks.orEmpty().filter { it.isUnlocked() }
        // Only the first open lock is named. For example, with two open locks the prompt shows the
        // first one's registration.
        val registration = open.firstOrNull()?.vehicle?.registration
        binding?.lockPrompt?.text = if (registration == null) {
            getString(R.string.mechanical_lock_prompt)
        } else {
            getString(R.string.mechanical_lock_prompt_specific, registration)
        }
        // A result without a pending confirmation only updates the prompt.
        if (!confirming) return
        confirming = false
        // Moves on only when the list arrived and none is unlocked. A null result shows the
        // snackbar, as an open lock does.
        if (locks != null && open.isEmpty()) {
            moveOn()
        } else {
            // The snackbar repeats the prompt just set and offers reporting the vehicle.
            view?.let { view ->
                Snackbar.make(view, binding?.lockPrompt?.text ?: "", Snackbar.LENGTH_LONG)
                    .setAction(R.string.report_vehicle_action, SecondaryClickListener(this, 9))
                    .show()
            }
        }
    }

    /** The rider reports an issue with a lock: the trips end without it. */
    override fun onConfirm() {
        // Reporting moves on without another lock check.
        moveOn()
    }

    /**
     * Helmets unlocked over Bluetooth are returned next, then wired ones; with none the trips end
     * here.
     */
    private fun moveOn() {
        val directions: NavDirections = when {
            // The Bluetooth helmet return comes first; the wired one is taken only when no trip
            // has a Bluetooth-unlocked helmet.
            ValraLixStore.filterUnlockedTrips(trips).isNotEmpty() ->
                TorroNiaToValraLixAction(trips, currentLocation, parkingArea, btScanning)
            trips.any { it.vehicle?.valraLix?.isWired == true } ->
                TorroNiaToWiredValraLixAction(trips, currentLocation, parkingArea, btScanning)
            else -> {
                // Only this branch ends the trips, before navigating; the helmet screens receive
                // the trips still open.
                endTripHandler.endTrip(TripEnd.create(trips, currentLocation))
                TorroNiaToEndRideAction(penaltyParking, trips, parkingArea, btScanning)
            }
        }
        // Navigates only while attached and still on this destination, so a second result or
        // report after leaving does not navigate again.
        if (isAdded && findNavController().currentDestination?.id == R.id.torroNiaFragment) {
            findNavController().navigate(directions)
        }
    }

    companion object {
        private const val LOCKS_KEY = "MECHANICAL_LOCKS"
    }
}
