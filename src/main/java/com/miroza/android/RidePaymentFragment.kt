/*
 * Shows a rider's outstanding trip and takes payment for it through a Stripe PaymentSheet, with
 * the route drawn on a map. onViewCreated registers observers on two activity-scoped view models
 * and requests the outstanding trip. Once the map delegate calls initMap, the trip result is
 * observed; onOutstandingTrip fills in the summary, stores tripId and starts creating a payment
 * intent. A completed sheet result verifies that intent for the stored tripId, and
 * onTripVerification then opens a success or thank-you screen chosen by the arguments read in
 * onCreate. Every view access goes through the nullable binding, because the binding is cleared in
 * onDestroyView.
 */
package com.miroza.android

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.miroza.android.tool.ButtonWithProgress
import app.viewmodel.Event
import com.miroza.android.tool.MapViewHolder
import app.viewmodel.NamedCallback
import app.viewmodel.withViewModel
import com.miroza.android.trip.model.Trip
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.maps.MapView
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import com.miroza.android.databinding.FragmentRidePaymentBinding
import app.ui.delegate.SwitchInvoker0
import app.trip.LastEndedTrip
import kotlinx.coroutines.launch
import app.map.MapView2
import app.map.MapViewController
import app.map2.MapScreenPresenter
import network.ErrorEvent
import app.payment.ui.OutstandingTripViewModel
import app.payment.ui.PaymentIntentViewModel
import app.ride.ui.FragmentClickListener2
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import androidx.transition.TransitionInflater

class RidePaymentFragment : Fragment(), MapView2.Callback {
    /**
     * Holds the Mapbox MapView used when Google Play services are unavailable; if its get()
     * returns null, no map delegate is created on that path.
     */
    private val mapViewHolder = MapViewHolder<MapView>(SwitchInvoker0(this, 3))
    /**
     * Created in onCreate, so it is set before the fragment starts, as a PaymentSheet built from a
     * fragment needs; results arrive in onPaymentSheetResult.
     */
    lateinit var paymentSheet: PaymentSheet
    /**
     * Assigned in onViewCreated only when a context exists; onResume and onTripVerification assume
     * that it has been set.
     */
    lateinit var analytics: AnalyticsTracker
    /**
     * Either a Google Maps or a Mapbox implementation.
     */
    var mapDelegate: MapView2? = null

    /**
     * Non-null only between onCreateView and onDestroyView, which is why every use is a safe call.
     */
    var binding: FragmentRidePaymentBinding? = null
    /**
     * Both view models are scoped to the activity, so their LiveData and pending coroutines
     * outlive this fragment's view.
     */
    private val paymentViewModel: PaymentIntentViewModel by activityViewModels()
    private val tripViewModel: OutstandingTripViewModel by activityViewModels()
    /**
     * Null until the first outstanding trip arrives; onPaymentSheetResult verifies nothing while
     * it is still null.
     */
    private var tripId: Int? = null
        set(value) {
            field = value
        }

    /**
     * Read from the arguments; when true, a verified payment opens the successful-payment screen
     * instead of the thank-you screen.
     */
    private var thankYouUnlock = false
    /**
     * Compared with "RESERVATION", "SUBSCRIPTION", "HISTORY" and "DEACTIVATE_ACCOUNT"; null or any
     * other value takes the default branches.
     */
    private var retryOrigin: String? = null

    // The pay button's listener reads the view model and the origin under these names.
    val viewModel: PaymentIntentViewModel
        get() = paymentViewModel
    val origin: String?
        get() = retryOrigin

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            thankYouUnlock = it.getBoolean("thank_you_unlock", false)
            retryOrigin = it.getString("argRetryOrigin")
        }

        val transitionBuilder = TransitionInflater.from(requireContext())
        exitTransition = transitionBuilder.inflateTransition(android.R.transition.slide_left)
        enterTransition = transitionBuilder.inflateTransition(android.R.transition.slide_right)

        // Route the PaymentSheet results to onPaymentSheetResult.
        paymentSheet = PaymentSheet(this, ::onPaymentSheetResult)
        // Mapbox must be initialised before a Mapbox MapView is inflated, so this runs before
        // onCreateView.
        Mapbox.getInstance(requireContext(), getString(R.string.mapbox_access_token))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view: View =
            inflater.inflate(R.layout.fragment_ride_payment, container, false)
        // Binding
        var i = R.id.balanceDue
        val balanceDue = view.findViewById<TextView>(i)
        if (balanceDue != null) {
            i = R.id.googleMapView
            val googleMapView = view.findViewById<com.google.android.gms.maps.MapView>(i)
            if (googleMapView != null) {
                i = R.id.mapboxMapViewStub
                val mapboxMapView = view.findViewById<ViewStub>(i)
                if (mapboxMapView != null) {
                    i = R.id.payButton
                    val payButton =
                        view.findViewById<ButtonWithProgress>(i)
                    if (payButton != null) {
                        i = R.id.retryPaymentPrompt
                        val retryPaymentPrompt = view.findViewById<TextView>(i)
                        if (retryPaymentPrompt != null) {
                            i = R.id.rideDate
                            val rideDate = view.findViewById<TextView>(i)
                            if (rideDate != null) {
                                i = R.id.rideDuration
                                val rideDuration = view.findViewById<TextView>(i)
                                if (rideDuration != null) {
                                    i = R.id.rideFrame
                                    val rideFrame = view.findViewById<LinearLayout>(i)
                                    if (rideFrame != null) {
                                        i = R.id.ridePrice
                                        val ridePrice = view.findViewById<TextView>(i)
                                        if (ridePrice != null) {
                                            i = R.id.rideTimes
                                            val rideTimes = view.findViewById<TextView>(i)
                                            if (rideTimes != null) {
                                                // The binding is built only after all nine views are
                                                // found; for example, if rideDate is absent, i
                                                // equals R.id.rideDate and its resource name ends up
                                                // in the message.
                                                binding = FragmentRidePaymentBinding.bind(view)
                                                return view
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(
            i
        )))
    }

    /**
     * Load map and refresh outstanding trips.
     *
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let {
            analytics = AnalyticsTracker(it)
        }
        // Register the observers of this screen.
        activity.withViewModel {
            // Each observer is bound to viewLifecycleOwner, so it stops when the view is destroyed
            // and is registered again on the next onViewCreated.
            tripViewModel.online.observe(viewLifecycleOwner, ::onOnline)
            tripViewModel.outstandingTripStatus.observe(viewLifecycleOwner, ::onGettingOutstandingTrip)
            paymentViewModel.paymentSheetInfo.observe(viewLifecycleOwner, ::onPaymentSheetInfo)
            paymentViewModel.tripVerification.observe(viewLifecycleOwner, ::onTripVerification)
            // The loading error is wrapped in a NamedCallback keyed by this class name instead of
            // a plain method reference.
            paymentViewModel.loadingError.observe(viewLifecycleOwner,
                NamedCallback(
                    key = javaClass.name,
                    callback = ::onPaymentLoadingError))
        }
        binding?.payButton?.setOnClickListener(FragmentClickListener2(this, 2))

        // Picks the prompt for the screen that led here; for example, a null origin shows
        // payment_retry_last.
        when (retryOrigin) {
            "RESERVATION" ->
                binding?.retryPaymentPrompt?.setText(R.string.payment_retry_before_reservation)
            "SUBSCRIPTION" ->
                binding?.retryPaymentPrompt?.setText(R.string.payment_retry_before_subscription)
            "HISTORY" ->
                binding?.retryPaymentPrompt?.setText(R.string.payment_retry_previous)
            "DEACTIVATE_ACCOUNT" ->
                binding?.retryPaymentPrompt?.setText(R.string.payment_retry_deactivate)
            else ->
                binding?.retryPaymentPrompt?.setText(R.string.payment_retry_last)
        }
        // The pay button shows progress from here until resetState runs after a PaymentSheet
        // result.
        binding?.payButton?.showProgress()
        val viewModel = tripViewModel
        // fetchOutstandingTrip runs only through the lambda passed to fetchIfAllowed under this
        // key.
        viewModel.fetchIfAllowed("PAYMENT_OUTSTANDING") {
            viewModel.fetchOutstandingTrip()
        }
        // Without Play services, the map is drawn by MapScreenPresenter on the held Mapbox view;
        // otherwise MapViewController uses the Google MapView from the binding.
        mapDelegate = if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                requireContext()
            ) !=
            com.google.android.gms.common.ConnectionResult.SUCCESS
        ) {
            mapViewHolder.get()?.let {
                MapScreenPresenter(it, this)
            }

        } else {
            binding?.let {
                MapViewController(it.googleMapView, this)
            }
        }

        // The delegate gets onCreate before onEnterMap, and the fragment's other lifecycle
        // callbacks are forwarded to it below.
        mapDelegate?.onCreate(savedInstanceState)

        mapDelegate?.onEnterMap()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        mapDelegate?.onSaveState(outState)
    }

    override fun onStart() {
        super.onStart()
        mapDelegate?.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapDelegate?.onStop()
    }

    /**
     * Callback from the map delegate; the delegate's view is created first, and only then is the
     * trip result observed.
     */
    override fun initMap() {
        mapDelegate?.let {
            it.onCreateView(requireContext(), layoutInflater, false, false)
        }
        // viewLifecycleOwner throws when there is no view, so the observer is added only while the
        // view exists.
        if (view != null) {
            // Observe the outstanding trip.
            tripViewModel.getResult().observe(viewLifecycleOwner,
                NamedCallback(
                    key = javaClass.name,
                    callback = ::onOutstandingTrip))
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapDelegate?.onLowMemory()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mapDelegate?.onViewDestroyed()
        // Drops the view references so that the destroyed view is not kept alive while the
        // fragment instance lives on.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        mapDelegate?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreen(javaClass.name)
        mapDelegate?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapDelegate?.onPause()
    }

    /**
     * Shows the outstanding trip and starts creating its payment intent.
     */
    private fun onOutstandingTrip(trip: Trip) {
        val viewModel = paymentViewModel
        val id = trip.id
        // Runs in viewModelScope, so creating the intent continues even if this view goes away
        // before it finishes.
        viewModel.viewModelScope.launch {
            viewModel.createPaymentIntent(id)
        }
        // Kept for onPaymentSheetResult, which verifies the payment intent for this ID.
        tripId = trip.id
        val summary = LastEndedTrip.from(trip)
        val price = summary.price
        binding?.balanceDue?.text = getString(R.string.payment_due_balance, price)
        binding?.rideDate?.text = summary.date
        binding?.ridePrice?.text = price
        binding?.rideTimes?.text = getString(R.string.ride_history_times_range, summary.startTime, summary.endTime)
        binding?.rideDuration?.let { duration ->
            duration.text = getString(R.string.ride_duration, summary.duration)
        }
        // Draw the trip on the map.
        mapDelegate?.drawTrip(summary.waypoints,
            summary.start,
            summary.end,
            requireContext())
        summary.toString()
        summary.bounds?.let { route ->
            route.toString()
            mapDelegate?.showTrip(route)
        }
    }

    private fun onGettingOutstandingTrip(event: Event<*>?) {
        // The event carries a Pair under the key "any"; only its second element, the error, is
        // used here.
        val status = event?.get<Pair<Any?, ErrorEvent?>>("any")?.second
        if (status == ErrorEvent.BAD_REQUEST) {
            status.toSnackbar(this, R.string.payment_retry_error)?.show()
            // The error code is compared ignoring case; when no trip is outstanding, the screen
            // leaves by popping the back stack.
            if ("PAYMENT_NO_OUTSTANDING".equals(status.errorCode, true)) {
                findNavController().popBackStack()
            }
        }
    }

    private fun onPaymentSheetInfo(event: Event<*>?) {
        // The payment sheet info is not used on this screen.
    }

    /**
     * Opens the payment retry error screen.
     */
    private fun onPaymentLoadingError(errorEvent: ErrorEvent) {
        // The flag passed with the message is true only for the "HISTORY" and "SUBSCRIPTION"
        // origins.
        findNavController().navigate(PaymentRetryErrorDirections(
            getString(R.string.payment_retry_loading_error),
            arrayOf("HISTORY", "SUBSCRIPTION").contains(retryOrigin)))
    }

    /**
     * Shows the thank you screen once the payment is verified, otherwise an error.
     */
    private fun onTripVerification(event: Event<*>?) {
        // A null event or a null error does nothing; FETCHED_AND_STORED_RESOURCE counts as success
        // and any other error shows a snackbar.
        event?.get<Pair<Any?, ErrorEvent?>>("any")?.second?.let {
            if (ErrorEvent.FETCHED_AND_STORED_RESOURCE == it) {
                analytics.logEnumEvent(AnalyticsEvent.RETRY_PAYMENT_SUCCESS)
                // Navigate only while this fragment is the current destination.
                if (isAdded && findNavController().currentDestination?.id ==
                    R.id.ridePaymentFragment) {
                    if (thankYouUnlock) {
                        // Uses an empty Bundle, so the successful-payment screen receives no
                        // prompt or pop flag.
                        findNavController().navigate(R.id.action_ridePaymentFragment_to_successfulPaymentFragment,
                            Bundle(), null)
                    } else {
                        // For example, origin "SUBSCRIPTION" gives payment_thank_you_subscription
                        // with argPop true, while "RESERVATION" gives payment_thank_you with
                        // argPop false.
                        var message = R.string.payment_thank_you
                        if ("SUBSCRIPTION" == retryOrigin) {
                            message = R.string.payment_thank_you_subscription
                        }
                        val navController = findNavController()
                        val pop = arrayOf("HISTORY", "SUBSCRIPTION").contains(retryOrigin)
                        val prompt = getString(message)
                        navController.navigate(
                            R.id.action_ridePaymentFragment_to_thankYouFragment,
                            Bundle().apply {
                                putBoolean("argPop", pop)
                                putString("argPrompt", prompt)
                            }, null)
                    }
                }
            } else {
                it.toSnackbar(this, R.string.payment_retry_error)?.show()
            }
        }
    }

    /**
     * Bottom sheet result (success, failure, cancellation).
     *
     * On success the payment of the outstanding trip is verified, otherwise an error message is shown.
     */
    private fun onPaymentSheetResult(paymentSheetResult: PaymentSheetResult) {
        // requireView in the two error branches throws if the view has already been destroyed when
        // the result arrives.
        when(paymentSheetResult){
            is PaymentSheetResult.Completed -> {
                // With no trip loaded, a completed sheet verifies nothing, yet the button is still
                // reset below.
                tripId?.let { id ->
                    val viewModel = paymentViewModel
                    viewModel.viewModelScope.launch {
                        viewModel.verifyPaymentIntent(id)
                    }
                }
            }
            is PaymentSheetResult.Canceled -> {
                requireView().run {
                    com.google.android.material.snackbar.Snackbar.make(
                        this,
                        this.resources.getText(R.string.payment_retry_error),
                        com.google.android.material.snackbar.Snackbar.LENGTH_LONG
                    ).show()
                }
            }
            is PaymentSheetResult.Failed -> {

                requireView().run {
                    Snackbar.make(
                        this,
                        this.resources.getText(R.string.payment_retry_failed_error),
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }
        }
        // Runs after every result type, which ends the progress shown on the pay button.
        binding?.payButton?.resetState()
    }

    private fun onOnline(event: Event<*>?) {
        event?.let {
            it.get<Boolean>("any")?.run {
                // Only an offline value (false) triggers the message; true or a missing value is
                // ignored.
                if (!this) {
                    // Do not show if not added.
                    if (isAdded && !isRemoving) {
                        val message: String = getString(R.string.all_error_internet_access)
                        // Snackbar.make throws IllegalArgumentException when it finds no suitable
                        // parent; the exception is recorded to Crashlytics instead of crashing the
                        // app.
                        try {
                            view?.let { view ->
                                Snackbar
                                    .make(view, message,
                                        Snackbar.LENGTH_LONG)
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

}
