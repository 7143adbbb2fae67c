/*
 * Shows a swipeable pager of receipt pages, one TripReceiptFragment per ended trip, with a row of
 * tab dots kept at the same count. onCreateView binds the layout, and onViewCreated wires the
 * adapter, page transformer and listeners, then observes two activity-scoped view models.
 * EndTripHandler supplies the trip list that refills both the adapter and the dots, while
 * TripProvider's events decide which snackbar, if any, appears. The adapter must be created in
 * onViewCreated before any trips arrive, since the observer writes into it.
 */
package com.miroza.android.trip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.transition.TransitionInflater
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.analytics.AnalyticsTracker
import network.ErrorEvent
import app.trip.EndTripHandler
import app.trip.GroupTripPageListener
import app.trip.GroupTripTabListener
import app.trip.TripProvider
import com.miroza.android.databinding.FragmentGroupTripReceiptsBinding as GroupTripReceiptsBinding
import androidx.viewbinding.ViewBindings
import com.miroza.android.R
import app.viewmodel.Event
import com.miroza.android.trip.model.Trip
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import training.ScaleAlphaPageTransformer

class GroupTripReceiptsFragment : Fragment() {

    /**
     * Set only when both required child views are found; otherwise onCreateView throws and this
     * stays null.
     */
    var binding: GroupTripReceiptsBinding? = null
    private lateinit var analytics: AnalyticsTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val transitionInflater: TransitionInflater = TransitionInflater.from(requireContext())
        enterTransition = transitionInflater.inflateTransition(android.R.transition.slide_left)
        exitTransition = transitionInflater.inflateTransition(android.R.transition.slide_right)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_group_trip_receipts, container, false)
        val layout = view as ConstraintLayout
        // missingId always holds the id looked up last, so the exception names the first required
        // view that was absent.
        var missingId = R.id.slidesPager
        val pager = ViewBindings.findChildViewById<ViewPager2>(view, missingId)
        if (pager != null) {
            missingId = R.id.tabDots
            val tabs = ViewBindings.findChildViewById<TabLayout>(view, missingId)
            if (tabs != null) {
                binding = GroupTripReceiptsBinding.bind(layout)
                return layout
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()
        // analytics is lateinit and set in onViewCreated, which runs before onResume; if context
        // had been null there, this line would throw UninitializedPropertyAccessException.
        analytics.logScreen(GroupTripReceiptsFragment::class.java.name)
    }

    private val endTripHandler: EndTripHandler by activityViewModels()
    private val tripProvider: TripProvider by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let { context ->
            analytics = AnalyticsTracker(context)
        }
        slidesPagerAdapter = SlidesPagerAdapter(this).apply {
            // Starts as an empty list so getItemCount returns 0 instead of throwing on the
            // uninitialised lateinit before the first trip list arrives.
            trips = listOf()
        }
        binding?.slidesPager?.adapter = slidesPagerAdapter
        val pageTransformer: ViewPager2.PageTransformer = ScaleAlphaPageTransformer()
        binding?.slidesPager?.setPageTransformer(pageTransformer)
        binding?.tabDots?.addOnTabSelectedListener(GroupTripTabListener(this))
        binding?.slidesPager?.let { pager ->
            pager.registerOnPageChangeCallback(GroupTripPageListener(this))
        }
        // Each emission replaces the whole list and rebuilds the dots from scratch, one tab per
        // trip; with three trips the pager has three pages and the row three dots.
        endTripHandler.observeTripsEnded(viewLifecycleOwner, { trips: List<Trip> ->
            slidesPagerAdapter.trips = trips
            // Needed because assigning a new list alone does not tell ViewPager2 that the page
            // count changed.
            slidesPagerAdapter.notifyDataSetChanged()
            binding?.tabDots?.let { tabs ->
                tabs.removeAllTabs()
                for (trip in trips) {
                    tabs.addTab(tabs.newTab())
                }
            }
        })
        // Read as an event wrapping a pair whose second element is an ErrorEvent or null; the
        // first element is not used here.
        val ldEventRead = tripProvider.tripEvents.liveData as LiveData<Event<Pair<*, *>>?>
        ldEventRead.observe(viewLifecycleOwner, { event ->
            val content = event?.getContentIfNotHandled("any")
            val error: ErrorEvent? = content?.second as ErrorEvent?
            when (error) {
                null -> {}
                ErrorEvent.FETCHED_AND_STORED_RESOURCE -> {
                    val emailSent: Int = R.string.ride_email_sent
                    // getString needs an attached context, so the snackbar is skipped once the
                    // fragment is no longer added.
                    if (isAdded && !isDetached) {
                        val emailSentStr: String = getString(emailSent)
                        try {
                            view?.let {
                                Snackbar.make(it, emailSentStr, Snackbar.LENGTH_LONG).show()
                            }
                        }
                        catch (e: IllegalArgumentException) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                }
                // Already-started events produce no message.
                ErrorEvent.ALREADY_STARTED -> {}
                else -> {
                    // Every other error builds its own snackbar from this fragment and
                    // ride_receipt_not_available; nothing is shown if that returns null.
                    error.makeSnackbar(this, R.string.ride_receipt_not_available)?.show()
                }
            }
        })
    }

    private lateinit var slidesPagerAdapter: SlidesPagerAdapter

    inner class SlidesPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        /**
         * Assigned in onViewCreated before the adapter is attached; the trips observer later swaps
         * in each new list.
         */
        lateinit var trips: List<Trip>

        override fun getItemCount(): Int {
            return trips.size
        }

        override fun createFragment(position: Int): Fragment {
            // position indexes trips directly, so page 1 of [A, B, C] gets trip B.
            val trip: Trip = trips[position]
            val f: TripReceiptFragment = TripReceiptFragment()
            val b: Bundle = Bundle()
            // The trip travels in the arguments bundle under argTrip, which the fragment framework
            // keeps when it recreates the page.
            b.putParcelable("argTrip", trip)
            f.arguments = b
            return f
        }
    }
}
