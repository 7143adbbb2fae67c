/*
 * Shows the review screen after trips end: a map of the ended trips, a list of them, a rating bar,
 * receipt and help buttons, and a reward-points panel. onCreateView inflates and checks the
 * layout. onViewCreated then sets up the trip list, picks a Google Maps or Mapbox map display
 * based on Play Services availability, wires the listeners and starts a reward overview fetch.
 * When the display calls initMap, the fragment subscribes to ended trips, and onTripsEnded fills
 * the list, draws each trip, fits the camera and asks for nearby parking areas. The nested
 * observer and handler classes route results from the activity-scoped view models into the on*
 * methods, which toggle the views held in binding.
 */
package com.miroza.android.ride

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsEvent as BeaconScanEvent
import com.miroza.android.map.model.CurrentLocation
import com.miroza.android.safetyrewards.RewardRedeemedDialog
import com.miroza.android.safetyrewards.model.RewardOverview
import com.miroza.android.safetyrewards.model.RewardRedeemed
import com.miroza.android.trip.model.Trip
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.maps.MapView
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mapbox.mapboxsdk.Mapbox
import com.miroza.android.databinding.FragmentRideReviewBinding as RideReviewBinding
import app.ui.actions.DispatchingLambda
import mapgeo.LatLngBounds as Bounds
import mapgeo.LatLng as GeoPoint
import app.callbacks.DispatchingFunction2
import app.callbacks.FragmentClickListener3
import listeners.ReceiptClickListener
import app.map2.MapScreenPresenter
import app.map.MapView2
import app.map.MapViewController
import network.ErrorEvent
import network.fetch.FetchingStatus
import app.parking.ParkingAreaBleScanViewModel
import app.parking.ParkingAreaViewModel
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringResourceIds
import app.ride.ui.RideReviewRatingListener as RatingChangeListener
import app.ride.ui.ReviewTripAdapter
import app.ride.ui.RewardProgressListener
import app.rewards.nav.RewardRedeemedType as RedeemViewModel
import app.rewards.nav.GetCurrentRewardPointsCoroutine
import app.rewards.nav.RewardOverviewType as RewardsViewModel
import app.trip.LastEndedTrip
import app.viewmodel.Event
import app.viewmodel.withViewModel
import app.trip.EndTripHandler
import app.trip.TripLookup
import app.trip.TripProvider
import androidx.viewbinding.ViewBindings
import androidx.transition.TransitionInflater
import app.callbacks.TargetClickListener
import kotlin.math.min

/**
 * Implements MapView2.Callback so the map display can call initMap back. Most of the fragment's
 * lifecycle callbacks are forwarded to that display as well.
 */
class RideReviewFragment : Fragment(),
    MapView2.Callback {
    /**
     * Set in onCreateView and cleared in onDestroyView. Every use goes through a safe call, so a
     * result that arrives while there is no view changes nothing.
     */
    var binding: RideReviewBinding? = null
    /**
     * Each view model is scoped to the host activity, so other fragments of that activity share
     * the same instances.
     */
    val tripsViewModel: EndTripHandler by activityViewModels()
    val eventsViewModel: TripLookup by activityViewModels()
    val beaconViewModel: TripProvider by activityViewModels()
    val rewardsViewModel: RewardsViewModel by activityViewModels()
    val redeemViewModel: RedeemViewModel by activityViewModels()
    val parkingViewModel: ParkingAreaViewModel by activityViewModels()
    val receiptViewModel: ParkingAreaBleScanViewModel by activityViewModels()

    /**
     * Assigned in onViewCreated before the map display is created. onTripsEnded reads it and would
     * throw if it ran before that assignment.
     */
    private lateinit var viewAdapter: ReviewTripAdapter
    /**
     * Stays -1 until onTripsEnded takes the id of the first ended trip, and is left unchanged when
     * that list is empty.
     */
    var selectedTripId = -1

    /**
     * Holds either the Google Maps or the Mapbox implementation, chosen in onViewCreated. It is
     * null before then, or when binding was null at that point.
     */
    private var mapDisplay: MapView2? = null

    lateinit var analytics: AnalyticsTracker
    /**
     * Used for log lines along the map setup path, so the steps reached appear with crash reports.
     */
    private val crashlytics = FirebaseCrashlytics.getInstance()

    /**
     * Only the map display's state is written into outState. onViewCreated hands that state back
     * to the display's onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        mapDisplay?.onSaveState(outState)
    }

    override fun onStart() {
        super.onStart()
        mapDisplay?.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapDisplay?.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // analytics is assigned only when the fragment has a context at this point.
        context?.let {
            this.analytics = AnalyticsTracker(it)
        }
        activity.withViewModel(DispatchingFunction2(this, 1))

        // The trip list starts empty and is filled once the ended trips arrive
        val tripAdapter = ReviewTripAdapter()
        tripAdapter.trips = emptyList()
        viewAdapter = tripAdapter
        binding?.trips?.apply {
            // A fixed size lets the list skip re-measuring itself when the adapter contents
            // change.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = viewAdapter
        }
        // Play Services availability decides the map. SUCCESS selects the Google MapView through
        // MapViewController. Any other result, such as missing, outdated or disabled services,
        // selects the Mapbox view through MapScreenPresenter.
        val options = GoogleApiAvailability.getInstance()
        val found = options.isGooglePlayServicesAvailable(
            requireContext(),
            GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
        )
        crashlytics.log("Instantiate MapViewDisplay")
        mapDisplay = if (found == ConnectionResult.SUCCESS) {
            binding?.let { MapViewController(it.googleMapView, this) }
        } else {
            binding?.let { MapScreenPresenter(it.mapboxMapView, this) }
        }
        // The progress bar stays visible until onTripsEnded draws a trip.
        binding?.mapDisplayProgress?.visibility = View.VISIBLE
        crashlytics.log("Create MapViewDisplay")
        // The saved state restored here is the bundle that onSaveInstanceState filled through
        // onSaveState.
        mapDisplay?.onCreate(savedInstanceState)
        mapDisplay?.onEnterMap()
        // The done button, the rating bar and the help button each report back to this fragment
        // through a listener class bound to it.
        binding?.doneButton?.setOnClickListener(FragmentClickListener3(1, this))
        binding?.rideRating?.onRatingBarChangeListener = RatingChangeListener(this)
        binding?.rideHelpButton?.setOnClickListener(TargetClickListener(this, 3))
        // The fetch is tagged REWARD_OVERVIEW, which lets onNetworkState tell its progress apart
        // from the receipt request. The lambda builds a GetCurrentRewardPointsCoroutine on the
        // rewards view model and invokes it.
        rewardsViewModel.fetchIfAllowed("REWARD_OVERVIEW") {
            GetCurrentRewardPointsCoroutine(rewardsViewModel)()
        }
    }

    /**
     * Only content equal to false shows the no-internet snackbar. A null event, a null result from
     * getContentIfNotHandled, or true leaves the screen untouched.
     */
    fun onOnline(data: Event<*>?) {
        if (data != null) {
            val isOnline = data.getContentIfNotHandled("any") as Boolean?
            if (isOnline != null && isOnline.not()) {
                val noInternetAccess = StringResourceIds.all_error_internet_access
                // getString needs the fragment attached to a context, so the snackbar is skipped
                // unless the fragment is added and not detached.
                if (isAdded && isDetached.not()) {
                    val message = getString(noInternetAccess)
                    if (message != null) {
                        // Snackbar.make throws IllegalArgumentException when it finds no suitable
                        // parent for the view. That case is recorded to Crashlytics instead of
                        // crashing the screen.
                        try {
                            view?.let {
                                Snackbar
                                    .make(it, message, Snackbar.LENGTH_LONG)
                                    .show()
                            }
                        } catch (ex: IllegalArgumentException) {
                            FirebaseCrashlytics.getInstance().recordException(ex)
                        }
                    }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun onBeaconScanEvents(event: Event<*>?) {
        if (event != null) {
            // The unchecked cast relies on the producer sending a list of scan events. Each event
            // is logged to analytics in list order.
            val events = event.getContentIfNotHandled("any") as List<BeaconScanEvent>?
            if (events != null) {
                for (scanEvent in events) {
                    analytics.logEvent(scanEvent)
                }
            }
        }
    }

    /**
     * The event content is a Pair whose second element is the ErrorEvent status; the first element
     * is not read. A null event, a null content or a null status does nothing.
     */
    fun onSendingEmail(event: Event<*>?) {
        var status: Pair<*, *>? = null
        if (event != null) {
            status = event.getContentIfNotHandled("any") as Pair<*, *>?
        }
        var eventCode: ErrorEvent? = null
        if (event != null && status != null) {
            eventCode = status.second as ErrorEvent?
        }
        eventCode?.run {
            when {
                // On success the email-sent snackbar is shown and the receipt button comes back in
                // place of its spinner, undoing what onNetworkState did for TRIP_RECEIPT.
                this == ErrorEvent.FETCHED_AND_STORED_RESOURCE -> {
                    val rideEmailSent = StringResourceIds.ride_email_sent
                    if (isAdded && isDetached.not()) {
                        val message = getString(rideEmailSent)
                        if (message != null) {
                            try {
                                view?.let {
                                    Snackbar
                                        .make(it, message, Snackbar.LENGTH_LONG)
                                        .show()
                                }
                            } catch (ex: IllegalArgumentException) {
                                FirebaseCrashlytics.getInstance().recordException(ex)
                            }
                        }
                    }
                    binding?.rideReceiptButton?.visibility = View.VISIBLE
                    binding?.rideReceiptProgress?.visibility = View.GONE
                }
                // The status with ordinal 16 gets no feedback
                ordinal == 16 -> Unit
                else -> {
                    // Any other status shows a receipt-not-available message built by the
                    // ErrorEvent's errorSnackbar with this fragment. A null snackbar is skipped,
                    // and the receipt button is restored either way.
                    this.errorSnackbar(this@RideReviewFragment, StringResourceIds.ride_receipt_not_available)?.show()
                    binding?.rideReceiptButton?.visibility = View.VISIBLE
                    binding?.rideReceiptProgress?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The map display calls this through MapView2.Callback. It builds the display's view first and
     * then subscribes to ended trips against viewLifecycleOwner. The view check matters because
     * viewLifecycleOwner throws when the fragment has no view.
     */
    override fun initMap() {
        crashlytics.log("Set up MapViewDisplay")
        mapDisplay?.onCreateView(requireContext(), layoutInflater, false, false)
        if (view != null) {
            tripsViewModel.observeTripsEnded(viewLifecycleOwner, ::onTripsEnded)
        }
    }

    fun onTripsEnded(trips: List<Trip>) {
        // Each call replaces the whole list, so the adapter is told that all of its data changed.
        viewAdapter.trips = trips.map { LastEndedTrip.from(it) }
        viewAdapter.notifyDataSetChanged()
        // With fewer than three trips the list gets no overscroll effect. The mode is never set
        // back here when a later list is longer.
        if ((viewAdapter.trips as List<*>).size < 3) {
            binding?.trips?.overScrollMode = View.OVER_SCROLL_NEVER
        }
        trips.firstOrNull()?.let {
            selectedTripId = it.id
        }
        // The receipt button gets its listener only here, once trips have arrived.
        binding?.rideReceiptButton?.setOnClickListener(ReceiptClickListener(this, 1))
        // For example, two trips with 5 and 3 waypoints, one of them null, add 7 points to the
        // bounds, while drawTrip runs twice with the full lists of 5 and 3.
        val boundsPoints = ArrayList<GeoPoint>()
        trips.forEach {
            val dropPoints = LastEndedTrip.from(it)
            val points = dropPoints.waypoints
            // Null waypoints are dropped only for the camera bounds; drawTrip and the log
            // line still get the full list, nulls included.
            val geoPoints = points.mapNotNull { point ->
                point?.let {
                    GeoPoint(it.latitude, it.longitude)
                }
            }
            boundsPoints.addAll(geoPoints)
            crashlytics.log("Add trip with ${points.size} waypoints")
            mapDisplay?.let {
                val context = requireContext()
                it.drawTrip(
                    points,
                    dropPoints.startInfo,
                    dropPoints.endInfo,
                    context
                )
            }
            // This line runs inside the loop, so the progress bar goes away once a trip is drawn.
            // An empty trip list leaves it showing.
            binding?.mapDisplayProgress?.visibility = View.GONE
        }
        // The camera moves only when fromLatLngs yields bounds for the collected points.
        Bounds.fromLatLngs(boundsPoints)?.let {
            crashlytics.log("Animate camera to $it")
            mapDisplay?.showTrip(it)
        }
        activity.withViewModel(DispatchingLambda(this, 1))

        // Query parking areas matching end location
        val locations = trips.mapNotNull { trip ->
            trip.endPosition?.let { location ->
                CurrentLocation(
                    location.latitude,
                    location.longitude,
                    trip.endTime?.time ?: -1L,
                    -1.0f,
                    -1.0f
                )
            }
        }
        // The lookup is requested under the tag trip_parking_area.
        parkingViewModel.findNearbyParkingArea(locations, "trip_parking_area")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen slides in on enter and slides out on exit, using framework transitions.
        val transitionBuilder = TransitionInflater.from(requireContext())
        enterTransition = transitionBuilder.inflateTransition(android.R.transition.slide_left)
        exitTransition = transitionBuilder.inflateTransition(android.R.transition.slide_right)
        // Mapbox is set up with the access token before onCreateView inflates the layout that
        // contains the Mapbox view. Any failure here is logged and recorded rather than thrown.
        try {
            Mapbox.getInstance(requireContext(), getString(StringResourceIds.mapbox_access_token))!!
        } catch (ex: Throwable) {
            crashlytics.log("Failed initializing MapBox")
            crashlytics.recordException(ex)
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapDisplay?.onLowMemory()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The views looked up below are only checked for presence. The binding itself is built
        // from the root afterwards.
        val inflate: View = inflater.inflate(LayoutIds.fragment_ride_review, container, false)
        // Each required child is looked up in turn; the first missing one aborts with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException(
                "Missing required view with ID: " + inflate.resources.getResourceName(id)
            )
        val currentPointsBar = ViewBindings.findChildViewById(inflate, ResourceIds.currentPointsBar)
                as LinearProgressIndicator? ?: missingView(ResourceIds.currentPointsBar)
        val currentPointsPrompt = ViewBindings.findChildViewById(inflate, ResourceIds.currentPointsPrompt)
                as TextView? ?: missingView(ResourceIds.currentPointsPrompt)
        val doneButton = ViewBindings.findChildViewById(inflate, ResourceIds.doneButton)
                as MaterialButton? ?: missingView(ResourceIds.doneButton)
        val googleMapView = ViewBindings.findChildViewById(inflate, ResourceIds.googleMapView)
                as MapView? ?: missingView(ResourceIds.googleMapView)
        val mapDisplayProgress = ViewBindings.findChildViewById(inflate, ResourceIds.mapDisplayProgress)
                as LinearProgressIndicator? ?: missingView(ResourceIds.mapDisplayProgress)
        val mapboxMapView = ViewBindings.findChildViewById(inflate, ResourceIds.mapboxMapView)
                as com.mapbox.mapboxsdk.maps.MapView? ?: missingView(ResourceIds.mapboxMapView)
        val noPointsLabel = ViewBindings.findChildViewById(inflate, ResourceIds.noPointsLabel)
                as TextView? ?: missingView(ResourceIds.noPointsLabel)
        val overviewProgress = ViewBindings.findChildViewById(inflate, ResourceIds.overviewProgress)
                as CircularProgressIndicator? ?: missingView(ResourceIds.overviewProgress)
        val redeemRewardButton = ViewBindings.findChildViewById(inflate, ResourceIds.redeemRewardButton)
                as MaterialButton? ?: missingView(ResourceIds.redeemRewardButton)
        val rewardPointsLabel = ViewBindings.findChildViewById(inflate, ResourceIds.rewardPointsLabel)
                as TextView? ?: missingView(ResourceIds.rewardPointsLabel)
        val rideHelpButton = ViewBindings.findChildViewById(inflate, ResourceIds.rideHelpButton)
                as MaterialButton? ?: missingView(ResourceIds.rideHelpButton)
        val rideRating = ViewBindings.findChildViewById(inflate, ResourceIds.rideRating)
                as RatingBar? ?: missingView(ResourceIds.rideRating)
        ViewBindings.findChildViewById(inflate, ResourceIds.rideRatingPrompt)
                as TextView? ?: missingView(ResourceIds.rideRatingPrompt)
        val rideReceiptButton = ViewBindings.findChildViewById(inflate, ResourceIds.rideReceiptButton)
                as MaterialButton? ?: missingView(ResourceIds.rideReceiptButton)
        val rideReceiptProgress = ViewBindings.findChildViewById(inflate, ResourceIds.rideReceiptProgress)
                as CircularProgressIndicator? ?: missingView(ResourceIds.rideReceiptProgress)
        val shadow = ViewBindings.findChildViewById(inflate, ResourceIds.shadow)
                as View? ?: missingView(ResourceIds.shadow)
        val trips = ViewBindings.findChildViewById(inflate, ResourceIds.trips)
                as RecyclerView? ?: missingView(ResourceIds.trips)
        // The layout root must be a ConstraintLayout, otherwise this cast throws
        // ClassCastException.
        val layout = inflate as ConstraintLayout
        binding = RideReviewBinding.bind(layout)
        return layout
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every callback here is forwarded to mapDisplay, which is null until onViewCreated creates it.
        mapDisplay?.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The map display's view is torn down before binding is cleared. After that, late handlers
        // see a null binding and change nothing.
        mapDisplay?.onViewDestroyed()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        mapDisplay?.onPause()
    }

    /**
     * Each resume logs a screen view named with this class's fully qualified name.
     */
    override fun onResume() {
        super.onResume()
        mapDisplay?.onResume()
        // analytics is lateinit and set in onViewCreated only with a context, otherwise this access
        // throws UninitializedPropertyAccessException.
        analytics.logScreen(RideReviewFragment::class.java.name)
    }

    /**
     * The whole points panel is hidden on failure. The labels, bar and redeem button become
     * INVISIBLE and keep their layout space, while the spinner becomes GONE.
     */
    fun onRewardOverviewError(union: ErrorEvent) {
        binding?.noPointsLabel?.visibility = View.INVISIBLE
        binding?.redeemRewardButton?.visibility = View.INVISIBLE
        binding?.rewardPointsLabel?.visibility = View.INVISIBLE
        binding?.currentPointsBar?.visibility = View.INVISIBLE
        binding?.overviewProgress?.visibility = View.GONE
    }

    /**
     * Example: with rewardPoints 100 and total 40, the bar max is 100 and the prompt names the 60
     * missing points and the reward label. The animator runs from 0 to 40 and end is 40. With
     * total 130, the ready prompt is used, the animator runs from 0 to 130, and end is capped at
     * 100.
     */
    fun onRewardOverview(union: RewardOverview) {
        binding?.currentPointsBar?.visibility = View.VISIBLE
        binding?.currentPointsBar?.max = union.rewardPoints
        // Progress is reset to 0 so the animation fills the bar from empty.
        binding?.currentPointsBar?.progress = 0
        binding?.overviewProgress?.visibility = View.GONE
        binding?.noPointsLabel?.visibility = View.VISIBLE
        if (union.total < union.rewardPoints) {
            binding?.currentPointsPrompt?.text =
                getString(
                    StringResourceIds.ride_review_rewards_points_prompt,
                    (union.rewardPoints - union.total).toString(),
                    union.rewardLabel
                )
        } else {
            binding?.currentPointsPrompt?.text =
                getString(
                    StringResourceIds.ride_review_rewards_prompt,
                    union.rewardLabel
                )
        }
        binding?.rewardPointsLabel?.visibility = View.VISIBLE
        binding?.rewardPointsLabel?.text = union.rewardPoints.toString()
        val end = min(union.total, union.rewardPoints)
        val pointsAnimator = ValueAnimator.ofInt(0, union.total)
        pointsAnimator.apply {
            duration = 1000
            // RewardProgressListener gets this fragment, the capped end value and the overview on
            // every animation frame.
            addUpdateListener(RewardProgressListener(this@RideReviewFragment, end, union))
        }
        // The one-second animation starts 600 ms later on the main thread.
        Handler(
            Looper.getMainLooper()
        ).postDelayed({ pointsAnimator.start() }, 600)
    }

    fun onRewardRedeemed(union: RewardRedeemed) {
        analytics.logEnumEvent(AnalyticsEvent.REWARDS_REDEEMED)
        // The dialog is shown only if none with the same tag is already in the child fragment
        // manager, so a repeated result does not stack dialogs. The analytics event is logged
        // either way.
        if (childFragmentManager.findFragmentByTag(RewardRedeemedDialog::class.java.name) == null) {
            val label = union.label
            val dialog = RewardRedeemedDialog()
            val arguments = Bundle()
            // The reward label reaches the dialog under the key arg_reward_label.
            arguments.putString("arg_reward_label", label)
            dialog.arguments = arguments
            dialog.show(
                childFragmentManager,
                RewardRedeemedDialog::class.java.name
            )
        }
        binding?.redeemRewardButton?.visibility = View.INVISIBLE
        binding?.currentPointsBar?.visibility = View.INVISIBLE
        binding?.noPointsLabel?.visibility = View.INVISIBLE
        binding?.rewardPointsLabel?.visibility = View.INVISIBLE
        binding?.overviewProgress?.visibility = View.GONE
        // The redeemed prompt replaces the points text while the rest of the panel stays hidden.
        binding?.currentPointsPrompt?.text =
            getString(StringResourceIds.ride_review_rewards_redeemed_prompt)
    }

    fun onRewardRedeemError(union: ErrorEvent) {
        union.errorSnackbar(this, StringResourceIds.rewards_redeem_error)?.show()
        // Unlike the overview error, this makes the redeem button VISIBLE again while the bar, the
        // labels and the spinner stay hidden.
        binding?.redeemRewardButton?.visibility = View.VISIBLE
        binding?.currentPointsBar?.visibility = View.INVISIBLE
        binding?.noPointsLabel?.visibility = View.INVISIBLE
        binding?.rewardPointsLabel?.visibility = View.INVISIBLE
        binding?.overviewProgress?.visibility = View.GONE
    }

    fun onNetworkState(data: FetchingStatus?) {
        data?.toString()
        // Only FETCHING_RESOURCE changes views here. Every other status, and null, leaves both
        // panels as they are.
        if (data != null && FetchingStatus.FETCHING_RESOURCE == data) {
            // These tags must match the ones given to fetchIfAllowed, such as "REWARD_OVERVIEW" in
            // onViewCreated.
            if (arrayOf("REWARD_OVERVIEW", "REWARD_REDEEM")
                    .contains(data.requestTag)
            ) {
                // While a reward request loads, the spinner replaces the panel. The redeem button
                // becomes GONE rather than INVISIBLE, so it gives up its space.
                binding?.noPointsLabel?.visibility = View.INVISIBLE
                binding?.rewardPointsLabel?.visibility = View.INVISIBLE
                binding?.overviewProgress?.visibility = View.VISIBLE
                binding?.redeemRewardButton?.visibility = View.GONE
                binding?.currentPointsBar?.visibility = View.INVISIBLE
            } else if ("TRIP_RECEIPT" == data.requestTag) {
                // The receipt button keeps its space while its spinner shows. onSendingEmail swaps
                // them back.
                binding?.rideReceiptButton?.visibility = View.INVISIBLE
                binding?.rideReceiptProgress?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Each observer holds the fragment strongly and passes every value on unchanged. The declared
     * Event<Boolean> matches the Boolean cast that onOnline makes on the content.
     */
    class OnlineObserver(private val fragment: RideReviewFragment) : Observer<Event<Boolean>?> {
        override fun onChanged(value: Event<Boolean>?) = fragment.onOnline(value)
    }

    /**
     * Null statuses are passed through too, and onNetworkState ignores them.
     */
    class NetworkStateObserver(private val fragment: RideReviewFragment) : Observer<FetchingStatus?> {
        override fun onChanged(value: FetchingStatus?) = fragment.onNetworkState(value)
    }

    /**
     * Event<*> keeps the content type open, and onSendingEmail casts it to a Pair.
     */
    class SendingEmailObserver(private val fragment: RideReviewFragment) : Observer<Event<*>?> {
        override fun onChanged(value: Event<*>?) = fragment.onSendingEmail(value)
    }

    /**
     * The content is expected to be a list of scan events, as onBeaconScanEvents casts it.
     */
    class BeaconScanObserver(private val fragment: RideReviewFragment) : Observer<Event<*>?> {
        override fun onChanged(value: Event<*>?) = fragment.onBeaconScanEvents(value)
    }

    // Bound references to the fragment's handlers, as its observers take them; arity, owner, name,
    // signature and flags describe the reference.
    class RewardOverviewHandler(arity: Int, private val receiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int) : (Any) -> Unit {
        /**
         * receiver must be a RideReviewFragment and the argument a RewardOverview, otherwise the
         * cast throws ClassCastException. Only receiver is kept from the constructor arguments.
         */
        override fun invoke(overview: Any) = (receiver as RideReviewFragment).onRewardOverview(overview as RewardOverview)
    }

    class ResetViewsHandler(arity: Int, private val receiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int) : (ErrorEvent) -> Unit {
        /**
         * An overview error is routed to onRewardOverviewError, which hides the points panel.
         */
        override fun invoke(error: ErrorEvent) = (receiver as RideReviewFragment).onRewardOverviewError(error)
    }

    class RedeemFailureHandler(arity: Int, private val receiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int) : (ErrorEvent) -> Unit {
        /**
         * A redeem failure is routed to onRewardRedeemError, which shows the error and brings the
         * redeem button back.
         */
        override fun invoke(error: ErrorEvent) = (receiver as RideReviewFragment).onRewardRedeemError(error)
    }

    class RewardRedeemedHandler(arity: Int, private val receiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int) : (Any) -> Unit {
        /**
         * The argument is cast to RewardRedeemed, so any other type throws ClassCastException
         * before the dialog logic runs.
         */
        override fun invoke(redeemed: Any) = (receiver as RideReviewFragment).onRewardRedeemed(redeemed as RewardRedeemed)
    }
}
