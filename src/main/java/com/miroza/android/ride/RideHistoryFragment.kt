/*
 * Shows finished trips in a scrolling list backed by TripHistoryAdapter, loading them page by page
 * through the activity-scoped TripHistoryViewModel and highlighting the trip that
 * OutstandingTripViewModel reports. onCreate sets transitions and starts Mapbox, onCreateView
 * inflates the ItemsListView and wraps it in a binding, and onViewCreated wires the observers,
 * adapter, scroll pager and refresh listener before starting the first fetches. The nested
 * observer and function classes send each LiveData emission back to the fragment: list updates
 * replace the adapter's trips, selection changes redraw the affected rows, and status events
 * switch the list between loading, items, empty message and error. The binding exists only between
 * onCreateView and onDestroyView, so every use of it is a null-safe call.
 */
package com.miroza.android.ride

import androidx.transition.TransitionInflater
import app.ride.ui.TripHistoryAdapter
import app.ride.ui.TripViewHolder
import L3.MenuHelper as NavigationMenuHelper
import com.miroza.android.R
import app.analytics.AnalyticsTracker
import app.viewmodel.Event
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.ItemsListDualBinding
import app.trip.fetchFinishedTrips
import app.trip.fetchMoreFinishedTrips
import app.trip.TripHistoryViewModel
import app.trip.TripProvider
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miroza.android.LoggedOutFragment
import com.miroza.android.tool.ItemsListView
import com.miroza.android.trip.model.Trip
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mapbox.mapboxsdk.Mapbox
import io.realm.Realm
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReference
import network.ErrorEvent
import network.fetch.FetchingStatus
import network.VehicleErrorCode
import app.payment.ui.FetchOutstandingTripSuspend
import app.payment.ui.OutstandingTripViewModel

/**
 * Also serves as the RecyclerListener of its own list, so each recycled trip row can release its
 * map view.
 */
class RideHistoryFragment : Fragment(), RecyclerView.RecyclerListener {

    /** What the history rows act on: the fragment they navigate from. */
    class TripActionHandler(val fragment: RideHistoryFragment)

    /**
     * Scoped to the hosting activity, so fetched trips and statuses outlive this fragment's view
     * and are still there when the view is recreated.
     */
    private val tripViewModel by activityViewModels<TripHistoryViewModel>()
    private val receiptViewModel by activityViewModels<TripProvider>()
    private val paymentViewModel by activityViewModels<OutstandingTripViewModel>()

    /**
     * NetworkStateObserver stores the latest FetchingStatus here; the menu callbacks below read it
     * when preparing and handling items.
     */
    val menuHelper = NavigationMenuHelper(3, false)
    /**
     * Assigned at the start of onViewCreated, before any observer is registered, because the
     * observers and updateSelectedTrip all read it.
     */
    lateinit var viewAdapter: TripHistoryAdapter
    /**
     * Assigned in onViewCreated only when a context is present; onResume reads it to log the
     * screen.
     */
    lateinit var analytics: AnalyticsTracker

    /**
     * Set to null in onDestroyView so the fragment keeps no reference to a destroyed view.
     */
    var binding: ItemsListDualBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let {
            analytics = AnalyticsTracker(it)
        }

        viewAdapter = TripHistoryAdapter(TripActionHandler(this))

        // Observers use the view lifecycle owner, even with the activity-scoped view models,
        // so they live only as long as this view rather than the activity.
        viewLifecycleOwner.let { owner ->
            paymentViewModel.outstandingTripStatus.observeEvent(owner) { PaymentStateFunction(this).invoke(it.second) }
            tripViewModel.finishedTrips.networkError.observe(owner, NetworkStateObserver(this))
            tripViewModel.finishedTrips.status.observe(owner, FetchingTripsObserver(this))
            tripViewModel.selectedTrip.observeEvent(owner, SelectTripFunction(this))
            // The outstanding trip is the one highlighted, with its retry-payment button.
            paymentViewModel.fetched.observe(owner) { tripViewModel.selectedTrip.value = Event(it) }
            tripViewModel.finishedTrips.trips.observeEvent(owner, TripListUpdateFunction(this))
            receiptViewModel.emailReceipt.status.observe(owner, SentEmailObserver(this))
            receiptViewModel.tripLiveData.status.observe(owner, TripsRefreshResultObserver(TripsRefreshResultFunction(this)))
        }

        // The fragment registers itself on the inner RecyclerView so onViewRecycled runs for each
        // recycled row.
        binding?.secondaryList?.setAdapter(viewAdapter)
        binding?.secondaryList?.binding?.let { listBinding ->
            (listBinding.content as RecyclerView).addRecyclerListener(this)
        }
        binding?.secondaryList?.items?.let { recyclerView ->
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                    // Any layout manager other than LinearLayoutManager gives nulls here, which
                    // skips paging.
                    val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                    val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition()
                    val totalItemCount = layoutManager?.itemCount

                    // Load the next page once the list is scrolled down close to its end
                    if (
                        firstVisibleItemPosition != null &&
                        totalItemCount != null &&
                        firstVisibleItemPosition > 0 &&
                        totalItemCount - firstVisibleItemPosition < 4 &&
                        dy > 0
                    ) {
                        // Example: 20 rows with the first visible at 17 gives 20 - 17 = 3 < 4
                        // while scrolling down, so this runs; on page 1 with 20 stored trips, 1 *
                        // 20 <= 20 fetches, but with 15 trips 20 <= 15 fails and nothing is
                        // fetched. Page 0 always fetches.
                        val viewModel = tripViewModel
                        // Pages hold 20 trips; a short list means the last page was already reached
                        val shouldFetch = viewModel.page == 0 ||
                            viewModel.page * 20 <= (viewModel.finishedTrips.data.value?.content?.second?.size ?: 0)

                        if (shouldFetch) {
                            // Uses the same "TRIP_FINISHED" tag as the first load and refreshData;
                            // NetworkStateObserver toggles the loading view only for statuses
                            // carrying that tag.
                            viewModel.fetchIfAllowed("TRIP_FINISHED") { viewModel.fetchMoreFinishedTrips() }
                        }
                    }
                }
            })
        }

        // Refreshing the list runs refreshData, which wipes stored trips and starts both fetches
        // again.
        binding?.secondaryList?.setListener { refreshData() }

        // Started after the observers above are registered, so results from these first loads
        // reach them.
        paymentViewModel.fetchIfAllowed("PAYMENT_OUTSTANDING", FetchOutstandingTripSuspend(paymentViewModel))

        tripViewModel.fetchIfAllowed("TRIP_FINISHED") { tripViewModel.fetchFinishedTrips() }
    }

    /**
     * Only a TripViewHolder has a map view to release; other holder types are ignored.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? TripViewHolder)?.mapViewDisplay?.onViewDestroyed()
    }

    /**
     * Redraws only the rows whose highlight changes. Indices are looked up by id, the old one
     * before the swap and the new one after; a null trip, or an id not in the list (index -1),
     * skips that notify. Example: moving from the trip at index 2 to the one at index 5 redraws
     * rows 2 and 5, while passing null redraws only row 2.
     */
    fun updateSelectedTrip(trip: Trip?) {
        val previousIndex = viewAdapter.selectedTrip?.id?.let { selected ->
            viewAdapter.trips.indexOfFirst { it.id == selected }
        }
        viewAdapter.selectedTrip = trip
        val newIndex = trip?.id?.let { selected ->
            viewAdapter.trips.indexOfFirst { it.id == selected }
        }
        previousIndex?.takeIf { it >= 0 }?.let { viewAdapter.notifyItemChanged(it) }
        newIndex?.takeIf { it >= 0 }?.let { viewAdapter.notifyItemChanged(it) }
    }

    /**
     * Deletes every stored Trip in the default Realm, then refetches trips and the outstanding
     * payment. If Realm was never initialised, getDefaultInstance throws IllegalStateException,
     * which is logged, and both fetches still start. Always returns true, the value handed back to
     * menuHelper through onOptionsItemSelected.
     */
    fun refreshData(): Boolean {
        try {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { it.delete(Trip::class.java) }
            }
        } catch (e: IllegalStateException) {
            Log.e("bg-realm", "Failed persisting because Realm is not initialized")
        }
        tripViewModel.fetchIfAllowed("TRIP_FINISHED") { tripViewModel.fetchFinishedTrips() }
        paymentViewModel.fetchIfAllowed("PAYMENT_OUTSTANDING", FetchOutstandingTripSuspend(paymentViewModel))
        return true
    }

    /**
     * Shows the items first, then swaps to the empty message with the pin icon when the adapter
     * holds no trips.
     */
    fun updateEmptyState() {
        binding?.secondaryList?.showItems()
        if (viewAdapter.trips.isEmpty()) {
            binding?.secondaryList?.showMessage(R.string.ride_history_missing_content_message, R.drawable.ic_map_pin_pink_28dp, true)
        } else {
            binding?.secondaryList?.showItems()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter and exit transitions are set in onCreate, before any view exists.
        TransitionInflater.from(requireContext()).apply {
            enterTransition = inflateTransition(android.R.transition.fade)
            exitTransition = inflateTransition(android.R.transition.slide_right)
        }

        // An UnsatisfiedLinkError from Mapbox's native code is recorded, and the fragment is
        // popped from the back stack rather than showing rows with maps.
        try {
            Mapbox.getInstance(requireContext(), getString(R.string.mapbox_access_token))
        } catch (ex: UnsatisfiedLinkError) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            NavHostFragment.findNavController(this).popBackStack()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuHelper.inflate(menu, menuInflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Opts into the options-menu callbacks, all of which go through menuHelper.
        setHasOptionsMenu(true)
        // The layout root must be an ItemsListView; the same view is passed as both arguments of
        // the binding.
        val root = (inflater.inflate(R.layout.fragment_ride_history, container, false)
            ?: throw NullPointerException("rootView")) as ItemsListView
        binding = ItemsListDualBinding(root, root)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Passes refreshData along so the helper can run it for the selected item.
        return menuHelper.onItemSelected(item, ::refreshData)
    }

    @Deprecated("Deprecated in Java")
    override fun onPrepareOptionsMenu(menu: Menu) {
        menuHelper.prepare(menu)
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreen(RideHistoryFragment::class.java.name)
    }

    /**
     * Handles the refresh result from TripProvider's tripLiveData status. Only a false result
     * acts: with no trips the list shows its offline error, otherwise a long Snackbar shows the
     * internet-access message, but only while the fragment is added and not detached, and the list
     * is shown again. Snackbar.make throws IllegalArgumentException when it finds no suitable
     * parent; that is recorded instead of crashing.
     */
    class TripsRefreshResultFunction(receiver: RideHistoryFragment) :
        FunctionReference(1, receiver, RideHistoryFragment::class.java, "onTripsRefreshResult",
            "onTripsRefreshResult(Lcom/miroza/android/tool/Event;)V", 0), Function1<Event<Boolean>?, Any?> {

        override fun invoke(emailSentEvent: Event<Boolean>?) {
            val self = this.receiver as RideHistoryFragment

            // A null event, null content or true leaves the screen unchanged.
            if (emailSentEvent?.getContentIfNotHandled("any") == false) {
                val isEmpty = self.viewAdapter.trips.isEmpty()
                if (isEmpty) {
                    self.binding?.secondaryList?.showOfflineError()
                } else {
                    val stringId = R.string.all_error_internet_access
                    if (self.isAdded && !self.isDetached) {
                        val message = self.getString(stringId)
                        try {
                            self.view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
                        } catch (e: IllegalArgumentException) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                    self.updateEmptyState()
                }
            }
        }
    }

    /**
     * Observes finishedTrips.networkError. Each non-null status is stored in menuHelper and the
     * options menu is invalidated so onPrepareOptionsMenu sees it; only statuses tagged
     * "TRIP_FINISHED" affect the list, showing the loader while fetching and otherwise recomputing
     * the empty state.
     */
    class NetworkStateObserver(private val fragment: RideHistoryFragment) : Observer<FetchingStatus?>, FunctionAdapter {
        override fun onChanged(value: FetchingStatus?) {
            value?.let {
                fragment.menuHelper.fetchingStatus = it
                fragment.activity?.invalidateOptionsMenu()

                if (it.tag == "TRIP_FINISHED") {
                    if (it == FetchingStatus.FETCHING_RESOURCE) {
                        fragment.binding?.secondaryList?.showLoading()
                    } else {
                        fragment.updateEmptyState()
                    }
                }
            }
        }

        /**
         * equals and hashCode both follow this delegate, and FunctionReference equality compares
         * receiver, owner, name and signature, so two adapters built for the same fragment compare
         * equal.
         */
        override fun getFunctionDelegate(): Function<*> = FunctionReference(
            1, fragment, RideHistoryFragment::class.java, "onNetworkState",
            "onNetworkState(Lcom/miroza/android/network/model/FetchingStatus;)V", 0
        )

        override fun equals(other: Any?): Boolean =
            other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

        override fun hashCode(): Int = getFunctionDelegate().hashCode()
    }

    /**
     * Maps each fetch result's ErrorEvent to the screen. FETCHED_AND_STORED_RESOURCE and
     * ALREADY_STARTED change nothing; a missing login or missing profile navigates to the matching
     * logged-out destination, passing rideHistoryFragment's id; any other non-null status is shown
     * in the list itself.
     */
    class FetchingTripsObserver(private val fragment: RideHistoryFragment) : Observer<Event<Pair<*, ErrorEvent?>>?>, FunctionAdapter {
        override fun onChanged(value: Event<Pair<*, ErrorEvent?>>?) {
            val resourceStatus = value?.getContentIfNotHandled("any")?.second
            when (resourceStatus) {
                ErrorEvent.FETCHED_AND_STORED_RESOURCE,
                ErrorEvent.ALREADY_STARTED,
                -> Unit

                ErrorEvent.USER_NOT_LOGGED_IN -> LoggedOutFragment.NavHelper.navigateLoggedOut(NavHostFragment.findNavController(fragment), R.id.rideHistoryFragment)
                ErrorEvent.USER_NOT_SIGNED_UP -> LoggedOutFragment.NavHelper.navigateLoggedOutNoProfile(NavHostFragment.findNavController(fragment), R.id.rideHistoryFragment)

                else -> resourceStatus?.let {
                    fragment.binding?.secondaryList?.showResourceStatus(it, true, null, null)
                }
            }
        }

        override fun getFunctionDelegate(): Function<*> = FunctionReference(
            1, fragment, RideHistoryFragment::class.java, "onFetchingTrips",
            "onFetchingTrips(Lcom/miroza/android/tool/Event;)V", 0
        )

        override fun equals(other: Any?): Boolean =
            other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

        override fun hashCode(): Int = getFunctionDelegate().hashCode()
    }

    /**
     * Reports the email-receipt result. Success shows the email-sent Snackbar under the same added
     * and not-detached guard, ALREADY_STARTED is ignored, and any other non-null status builds its
     * own Snackbar with ride_receipt_not_available passed in.
     */
    class SentEmailObserver(private val fragment: RideHistoryFragment) : Observer<Event<Pair<*, ErrorEvent?>>?>, FunctionAdapter {
        override fun onChanged(t: Event<Pair<*, ErrorEvent?>>?) {
            val status = t?.getContentIfNotHandled("any")?.second
            when (status) {
                ErrorEvent.FETCHED_AND_STORED_RESOURCE -> {
                    val stringId = R.string.ride_email_sent
                    if (fragment.isAdded && !fragment.isDetached) {
                        val message = fragment.getString(stringId)
                        try {
                            fragment.view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
                        } catch (e: IllegalArgumentException) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                }
                ErrorEvent.ALREADY_STARTED -> Unit
                else -> status?.makeSnackbar(fragment, R.string.ride_receipt_not_available)?.show()
            }
        }

        override fun getFunctionDelegate(): Function<*> = FunctionReference(
            1,
            fragment,
            RideHistoryFragment::class.java,
            "onSentEmail",
            "onSentEmail(Lcom/miroza/android/tool/Event;)V",
            0,
        )

        override fun equals(other: Any?): Boolean =
            other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

        override fun hashCode(): Int = getFunctionDelegate().hashCode()
    }

    /**
     * Replaces the adapter's whole list and redraws every row, then recomputes the empty message
     * from the new list.
     */
    class TripListUpdateFunction(receiver: RideHistoryFragment) :
        FunctionReference(1, receiver, RideHistoryFragment::class.java, "updateTrips",
            "updateTrips(Ljava/util/List;)V", 0), Function1<List<Trip>, Any?> {
        override fun invoke(tripList: List<Trip>) {
            (this.receiver as RideHistoryFragment).viewAdapter.run {
                trips = tripList
                notifyDataSetChanged()
            }
            (this.receiver as RideHistoryFragment).updateEmptyState()
        }
    }

    /**
     * Forwards each selected-trip event to updateSelectedTrip, including the events that
     * paymentViewModel.fetched feeds in.
     */
    class SelectTripFunction(receiver: RideHistoryFragment) :
        FunctionReference(1, receiver, RideHistoryFragment::class.java, "updateSelectedTrip",
            "updateSelectedTrip(Lcom/miroza/android/trip/model/Trip;)V", 0), Function1<Trip?, Any?> {
        override fun invoke(trip: Trip?) {
            (this.receiver as RideHistoryFragment).updateSelectedTrip(trip)
        }
    }

    /**
     * Receives the ErrorEvent half of the outstanding-trip status pair.
     */
    class PaymentStateFunction(receiver: RideHistoryFragment) :
        FunctionReference(1, receiver, RideHistoryFragment::class.java, "onPaymentState",
            "onPaymentState(Lcom/miroza/android/network/model/FetchingStatus;)V", 0), Function1<ErrorEvent, Any?> {

        override fun invoke(errorEvent: ErrorEvent) {
            val self = this.receiver as RideHistoryFragment
            // The highlight is cleared only for BAD_REQUEST with an error code matching
            // PAYMENT_NO_OUTSTANDING, ignoring case; every other status keeps the current
            // selection.
            if (
                ErrorEvent.BAD_REQUEST == errorEvent &&
                VehicleErrorCode.PAYMENT_NO_OUTSTANDING.name.equals(errorEvent.errorCode, true)
            ) {
                self.updateSelectedTrip(null)
            }
        }
    }

    /**
     * Adapts TripsRefreshResultFunction into a LiveData observer and uses that function as its
     * delegate, so equality and hash codes are those of the function reference.
     */
    class TripsRefreshResultObserver(private val function: TripsRefreshResultFunction) : Observer<Event<Boolean>?>, FunctionAdapter {
        override fun onChanged(t: Event<Boolean>?) {
            function.invoke(t)
        }

        override fun getFunctionDelegate(): Function<*> = function

        override fun equals(other: Any?) =
            other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

        override fun hashCode() = getFunctionDelegate().hashCode()
    }
}
