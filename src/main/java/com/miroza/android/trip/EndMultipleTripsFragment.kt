/*
 * Shows the rider's active trips so several can be ended together, and swaps the screen between
 * progress, error, empty and list states. onViewCreated registers four observers on the shared
 * ActiveTripsViewModel and then starts the first fetch. Fetching status toggles the progress
 * views, resource errors show error prompts, and trip lists go to ReducedTripLoadedHandler. The
 * tripsLoaded flag is shared state between them: the handler sets it after any result, error
 * branches clear it, and OnlineObserver uses it to decide whether a connectivity change should
 * trigger another fetch.
 */
package com.miroza.android.trip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.TransitionInflater
import app.ListItemType
import com.miroza.android.R
import app.callbacks.ObjectClickListener
import app.callbacks.ReportClickListener
import app.callbacks.SupportClickListener
import app.callbacks.TargetClickListener
import com.miroza.android.databinding.FragmentEndMultipleTripsBinding as EndMultipleTripsBinding
import app.util.AnalyticsLogger
import network.ErrorEvent
import network.ErrorEvent.NETWORK_ERROR
import network.ErrorEvent.OFFLINE
import network.ErrorEvent.ALREADY_STARTED as SCOOTERS_LOAD
import network.ErrorEvent.BAD_GATEWAY as SERVER_UNAVAILABLE
import network.ErrorEvent.READ_TIMEOUT_ERROR as TIMEOUT
import network.fetch.FetchingStatus
import app.viewmodel.Event
import app.viewmodel.IconHelper
import tool.withLifecycle
import app.analytics.AnalyticsEvent.SERVICE_ERROR_RIDES
import app.analytics.AnalyticsTracker
import app.trip.ActiveTripsViewModel
import com.miroza.android.trip.model.Trip

class EndMultipleTripsFragment : Fragment() {

    /**
     * Reacts to connectivity events only while no trip result has been shown, so regaining a
     * connection after an error reloads the list but does nothing once trips are on screen.
     */
    class OnlineObserver(val fragment: EndMultipleTripsFragment) : Observer<Event<Boolean>?> {
        override fun onChanged(online: Event<Boolean>?) {
            // A null event or already consumed content skips the whole block, so each connectivity
            // change is acted on at most once.
            online?.getContentIfNotHandled("any")?.let { online ->
                if (!fragment.tripsLoaded) {
                    if (!online)
                        fragment.showNetworkError(OFFLINE)
                    else
                        fragment.viewModel.fetchActiveTrips()
                }
            }
        }
    }

    class FetchingStatusObserver(val fragment: EndMultipleTripsFragment) : Observer<FetchingStatus?> {

        override fun onChanged(fetchingStatus: FetchingStatus?) {
            // Only the active-trip fetch drives this screen's progress state
            if ("TRIP_ACTIVE" == fetchingStatus?.type) {
                // Entering the fetch hides every action and error view so stale controls cannot be
                // tapped while the request runs.
                if (FetchingStatus.FETCHING_RESOURCE == fetchingStatus) {
                    fragment.binding?.apply {
                        errorPrompt?.visibility = View.GONE
                        retryButton?.visibility = View.GONE
                        callFlamingo?.visibility = View.GONE
                        tripsToEndPrompt?.visibility = View.GONE
                        pickAll?.visibility = View.GONE
                        endRidesButton?.visibility = View.GONE
                        multipleTripsProgress?.progressIndicator?.visibility = View.VISIBLE
                        multipleTripsProgressPrompt?.visibility = View.VISIBLE
                    }
                } else if (FetchingStatus.NOT_FETCHING_RESOURCE == fetchingStatus) {
                    fragment.binding?.apply {
                        multipleTripsProgress?.progressIndicator?.visibility = View.GONE
                        multipleTripsProgressPrompt?.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Only the second element of the pair, the error, is read; a null error means success and
     * nothing happens here.
     */
    class ResourceStatusObserver(val fragment: EndMultipleTripsFragment) : Observer<Event<Pair<*, ErrorEvent?>>?> {
        override fun onChanged(codeEntryEvent: Event<Pair<*, ErrorEvent?>>?) {
            codeEntryEvent?.getContentIfNotHandled("any")?.second?.let { error ->
                when (error) {
                    // Unlike showNetworkError, this branch also reveals the support button and
                    // keeps the existing icon and retry listener.
                    SERVER_UNAVAILABLE -> {
                        fragment.binding?.apply {
                            errorPrompt.setText(R.string.unavailable_server_trips_to_end)
                            errorPrompt.visibility = View.VISIBLE
                            retryButton.visibility = View.VISIBLE
                            callFlamingo.visibility = View.VISIBLE
                            tripsToEndPrompt.visibility = View.GONE
                            pickAll.visibility = View.GONE
                            endRidesButton.visibility = View.GONE
                        }
                        val event = SERVICE_ERROR_RIDES
                        AnalyticsLogger.putEventName(event, error)
                        fragment.analytics.logEnumEvent(event)
                        // Clearing the flag lets the next online event from OnlineObserver trigger
                        // a fresh fetch.
                        fragment.tripsLoaded = false
                    }

                    // Every connectivity-type failure shares the network error layout and
                    // analytics event.
                    OFFLINE, TIMEOUT, NETWORK_ERROR -> {
                        fragment.showNetworkError(error)
                        fragment.tripsLoaded = false
                    }

                    else -> {
                        // This error is handled as still loading: progress is shown instead of an
                        // error prompt. Any other error in the else branch leaves the screen
                        // unchanged.
                        if (error == SCOOTERS_LOAD) {
                            fragment.binding?.apply {
                                callFlamingo.visibility = View.GONE
                                tripsToEndPrompt.visibility = View.GONE
                                pickAll.visibility = View.GONE
                                endRidesButton.visibility = View.GONE
                                errorPrompt.visibility = View.GONE
                                retryButton.visibility = View.GONE
                                multipleTripsProgress.progressIndicator.visibility = View.VISIBLE
                                multipleTripsProgressPrompt.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Scoped to the activity, so this fragment shares trips and statuses with other screens that
     * use the same ViewModel.
     */
    val viewModel: ActiveTripsViewModel by activityViewModels()

    lateinit var viewManager: LinearLayoutManager
    lateinit var tripToEndAdapter: ListItemType
    /**
     * Set in onCreateView; observers and click listeners reach views through it with safe calls.
     */
    var binding: EndMultipleTripsBinding? = null
    lateinit var analytics: AnalyticsTracker
    val drawables = IconHelper()

    /**
     * Set to true by ReducedTripLoadedHandler for both empty and non-empty lists, and reset to
     * false by the server and network error branches.
     */
    var tripsLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Slides in from the left on entry and out to the right on exit, using the platform's
        // transition resources.
        val builder = TransitionInflater.from(requireContext())
        enterTransition = builder.inflateTransition(android.R.transition.slide_left)
        exitTransition = builder.inflateTransition(android.R.transition.slide_right)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val binding = EndMultipleTripsBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // analytics is only assigned when a context exists; showNetworkError and onPause read it
        // as a lateinit property.
        context?.run {
            this@EndMultipleTripsFragment.analytics = AnalyticsTracker(this)
        }
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again if the view is recreated.
        withLifecycle(viewLifecycleOwner) {
            viewModel.activeTripsViewModelObservers.onlineFragment.observe(viewLifecycleOwner, OnlineObserver(this@EndMultipleTripsFragment))
            viewModel.activeTripsViewModelObservers.fetchingStatusFragment.observe(viewLifecycleOwner, FetchingStatusObserver(this@EndMultipleTripsFragment))
            viewModel.activeTripsViewModelObservers.resourceStatusFragment.observe(viewLifecycleOwner, ResourceStatusObserver(this@EndMultipleTripsFragment))
            // A lambda is used here, while onTripsToEnd runs the same handler for callers that
            // pass trips in directly.
            viewModel.activeTripsViewModelObservers.tripsFragment.observe(viewLifecycleOwner) { trips ->
                ReducedTripLoadedHandler().invoke(trips)
            }
        }

        // The adapter is created after the observers are registered but before any fetch is
        // started at the end of this method.
        viewManager = LinearLayoutManager(context)
        tripToEndAdapter = ListItemType()

        binding?.apply {
            activeTrips.apply {
                setHasFixedSize(true)
                layoutManager = viewManager
                adapter = tripToEndAdapter
            }
        }

        tripToEndAdapter.listener = object : ListItemType.Listener {}

        binding?.apply {
            pickAll.setOnClickListener {
                // The checkbox ends up as the opposite of what selectAllItems returns for the
                // current checked state.
                binding?.pickAll?.isChecked = !tripToEndAdapter.selectAllItems(binding?.pickAll?.isChecked == true)
            }
            endRidesButton.setOnClickListener(ReportClickListener(this@EndMultipleTripsFragment, 4))
            // This listener can be replaced. The empty-list branch points it at the last ended trips,
            // and showNetworkError points it back to fetchActiveTrips with the retry text.
            retryButton.setOnClickListener { viewModel.fetchActiveTrips() }
            callFlamingo.setOnClickListener(SupportClickListener(this@EndMultipleTripsFragment, 4))
        }
        // Started last, so the observers above are already attached when its status and result
        // updates arrive.
        viewModel.fetchActiveTrips()
    }

    /**
     * Called by OnlineObserver when offline and by ResourceStatusObserver for offline, timeout and
     * network errors; the support button is left as it is.
     */
    fun showNetworkError(error: ErrorEvent) {
        // If loadBoundedDrawable returns null, the prompt keeps whatever top icon it had before.
        drawables.loadBoundedDrawable(context, error.mapDrawable(R.drawable.ic_report_fill_pink_48dp))?.let { drawable ->
            binding?.apply { errorPrompt.setCompoundDrawables(null, drawable, null, null) }
        }
        binding?.apply {
            errorPrompt.setText(error.mapMessage(R.string.all_error_network))
            errorPrompt.visibility = View.VISIBLE

            retryButton.visibility = View.VISIBLE
            retryButton.setText(R.string.all_retry_action_long)
            // Restores the fetch action, because the empty-list branch may have replaced this
            // listener and its text.
            retryButton.setOnClickListener { viewModel.fetchActiveTrips() }
            tripsToEndPrompt.visibility = View.GONE
            pickAll.visibility = View.GONE
            endRidesButton.visibility = View.GONE
        }
        // Logged on every call, so each offline event or network failure while trips are not
        // loaded adds another analytics event.
        val event = SERVICE_ERROR_RIDES
        AnalyticsLogger.putEventName(event, error)
        analytics.logEnumEvent(event)
    }

    fun onTripsToEnd(trips: List<Trip>) = ReducedTripLoadedHandler().invoke(trips)

    /**
     * Applies a trip result to the screen: a non-empty list shows the selectable trips, and an
     * empty one shows a prompt about the last trip.
     */
    private inner class ReducedTripLoadedHandler : (List<*>) -> Unit {
        override fun invoke(trips: List<*>) {
            if (trips.isNotEmpty()) {
                binding?.apply {
                    errorPrompt.visibility = View.GONE
                    retryButton.visibility = View.GONE
                    callFlamingo.visibility = View.GONE
                    tripsToEndPrompt.visibility = View.VISIBLE
                    pickAll.visibility = View.VISIBLE
                    endRidesButton.visibility = View.VISIBLE
                }

                // The adapter is notified both before and after snapshot(), so the list is redrawn
                // with the new items and again after the snapshot.
                tripToEndAdapter.let { adapter ->
                    adapter.items = trips
                    adapter.notifyDataSetChanged()
                    adapter.snapshot()
                    adapter.notifyDataSetChanged()
                }
                // All trips start checked, matching the checked state of the pick-all box.
                binding?.apply { pickAll.isChecked = true }
            } else {
                // Empty result: the error prompt shows a no-result icon and message instead of an
                // error.
                drawables.loadBoundedDrawable(context, R.drawable.ic_no_result_pink_48dp)?.let { drawable ->
                    binding?.apply { errorPrompt.setCompoundDrawables(null, drawable, null, null) }
                }
                binding?.apply {
                    errorPrompt.setText(R.string.missing_trip_review_last)
                    errorPrompt.visibility = View.VISIBLE

                    retryButton.visibility = View.VISIBLE
                    // The retry button is given a different label and click target here. Only
                    // showNetworkError sets it back to fetching.
                    retryButton.setText(R.string.ride_end_report_action)
                    retryButton.setOnClickListener(ObjectClickListener(this@EndMultipleTripsFragment, 6))
                    tripsToEndPrompt.visibility = View.GONE
                    pickAll.visibility = View.GONE
                    endRidesButton.visibility = View.GONE
                    // The report button is only made visible in this branch; no other handler in
                    // this class changes its visibility.
                    reportButton.visibility = View.VISIBLE
                    reportButton.setOnClickListener(TargetClickListener(this@EndMultipleTripsFragment, 11))
                }
            }
            // Set after both branches, so an empty list also counts as loaded and OnlineObserver
            // stops refetching.
            tripsLoaded = true
        }
    }

    override fun onPause() {
        super.onPause()
        // Logs the class name as the screen each time the fragment pauses, not when it appears.
        analytics.logScreen(EndMultipleTripsFragment::class.java.name)
    }

}
