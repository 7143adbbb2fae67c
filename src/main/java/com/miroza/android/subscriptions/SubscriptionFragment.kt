/*
 * Drives the subscriptions screen from two inputs: the device position, which picks the pass
 * offered there, and the user's subscriptions, which fill a list and reveal the
 * unpaid-subscription prompt. A position comes from the fused last location or, when there is
 * none, from a LocationTracker, and each position fetches the pass; fetched data returns through
 * the observers attached in onViewCreated to the on* handlers. A purchase starts in
 * onDaysSelected, and a PAYMENT_METHOD_REQUIRED reply switches it to a payment intent shown in
 * PaymentSheet. Paying an unpaid subscription uses the same sheet but records the subscription in
 * payingSubscription, so the sheet's completion verifies that payment instead of only refetching.
 */
package com.miroza.android.subscriptions

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.TransitionInflater
import app.analytics.AnalyticsTracker
import app.callbacks.DispatchingFunction2
import app.payment.config.PaymentSheetConfigFactory
import app.resources.ResourceIds
import app.resources.StringResourceIds
import app.subscriptions.ui.ActiveSubscriptionViewModel
import app.subscriptions.ui.AvailableSubscriptionViewModel
import app.subscriptions.ui.LocationPermissionResultCallback
import app.subscriptions.ui.SubscriptionAdapter
import app.subscriptions.ui.SubscriptionBenefitAdapter
import app.subscriptions.ui.SubscriptionPlanAdapter
import app.subscriptions.ui.SubscriptionPurchaseViewModel
import app.subscriptions.ui.SubscriptionToActiveSubscriptionAction
import app.subscriptions.ui.UnpaidSubscriptionViewModel
import app.subscriptions.ui.fetchActiveSubscriptions
import app.subscriptions.ui.fetchSubscription
import app.viewmodel.Event
import app.viewmodel.withViewModel
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.miroza.android.R
import com.miroza.android.databinding.FragmentSubscriptionBinding
import com.miroza.android.payment.model.StripePaymentIntent
import com.miroza.android.subscriptions.model.Subscription
import com.miroza.android.subscriptions.model.UserSubscription
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import location.LocationListener
import location.LocationTracker
import network.ErrorEvent
import network.fetch.FetchingStatus
import mapgeo.LatLng as GeoPoint

/**
 * The subscriptions hub: the pass offered where the rider is (which needs the position), the
 * user's subscriptions, and paying an unpaid one or a new one through Stripe's PaymentSheet. Opens
 * from the drawer, the `go_pass` action and the map.
 */
class SubscriptionFragment : Fragment(), SubscriptionPurchaseSheet.DaysSelectionListener {

    lateinit var analytics: AnalyticsTracker
    /**
     * Set in onCreateView and cleared in onDestroyView; location and network callbacks can arrive
     * with no view, and binding?. turns their view updates into no-ops.
     */
    var binding: FragmentSubscriptionBinding? = null

    /**
     * Lazy, activity-scoped delegates read through .value; the first access needs the fragment
     * attached.
     */
    val subscriptionViewModel = activityViewModels<AvailableSubscriptionViewModel>()
    val userSubscriptionViewModel = activityViewModels<ActiveSubscriptionViewModel>()
    val paymentViewModel = activityViewModels<UnpaidSubscriptionViewModel>()
    private val purchaseViewModel = activityViewModels<SubscriptionPurchaseViewModel>()

    val planAdapter = SubscriptionPlanAdapter(this)
    /**
     * Starts empty so the list can be bound before a pass arrives.
     */
    private val benefitAdapter = SubscriptionBenefitAdapter().apply { benefits = emptyList() }
    private val subscriptionAdapter = SubscriptionAdapter().apply {
        subscriptions = emptyList()
        fragment = this@SubscriptionFragment
    }

    /**
     * Created in requestLocation after the permission check and reused on retries; other methods
     * test isInitialized before touching it.
     */
    lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * At most one tracker per fragment: startLocationUpdates creates it once, and onDestroyView
     * stops it.
     */
    private var locationTracker: LocationTracker? = null
    /**
     * Built in onCreate because PaymentSheet registers for an activity result, which must happen
     * before the fragment is started.
     */
    lateinit var paymentSheet: PaymentSheet

    /** The unpaid subscription shown, and the one being paid while its payment sheet is open. */
    private var unpaidSubscription: UserSubscription? = null
    /**
     * Non-null only from a tap on the unpaid prompt until the sheet's result; onDaysSelected
     * clears it so the sheet of a new purchase isn't taken for an unpaid payment.
     */
    private var payingSubscription: UserSubscription? = null

    /**
     * Asks the user to switch location services on; the answer comes back to
     * LocationPermissionResultCallback.
     */
    val resolutionLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), LocationPermissionResultCallback(this))

    /**
     * Returns the purchase view model, created on the first call, while the delegate itself stays
     * private.
     */
    fun getPurchaseViewModel(): SubscriptionPurchaseViewModel = purchaseViewModel.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val transitions = TransitionInflater.from(requireContext())
        exitTransition = transitions.inflateTransition(android.R.transition.slide_left)
        enterTransition = transitions.inflateTransition(android.R.transition.slide_right)
        // Without this, the menu callbacks below are never called.
        setHasOptionsMenu(true)
        paymentSheet = PaymentSheet(this, ::onPaymentSheetResult)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSubscriptionBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analytics = AnalyticsTracker(requireContext())
        binding?.subscriptionPlans?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = planAdapter
        }
        binding?.subscriptionBenefits?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = benefitAdapter
        }
        binding?.activeSubscriptions?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = subscriptionAdapter
        }
        // A retry reruns the whole lookup, including the permission check.
        binding?.retrySubscriptionPlansButton?.setOnClickListener { requestLocation() }
        binding?.unpaidSubscriptionPrompt?.setOnClickListener { payUnpaidSubscription() }
        // The observers of the view models and of the fetching manager.
        activity.withViewModel { DispatchingFunction2(this@SubscriptionFragment, 2)(this, it) }
        // Each new view asks for the position and the user's subscriptions again.
        requestLocation()
        observeActiveSubscription()
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreen(SubscriptionFragment::class.java.name)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Location updates started for this view stop with it; the next view asks again.
        locationTracker?.stop()
        binding = null
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_subscription, menu)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == R.id.paymentHistory) {
            navigateFromHere(ResourceIds.action_subscriptionFragment_to_subscriptionPaymentsFragment, null)
            true
        } else {
            false
        }

    /** Fetches the user's subscriptions again. */
    fun observeActiveSubscription() {
        val viewModel = userSubscriptionViewModel.value
        // The key starts with "SUBSCRIPTION", the prefix onNetworkState looks for before toggling
        // the progress indicator.
        viewModel.fetchIfAllowed("SUBSCRIPTION_ACTIVE") { viewModel.fetchActiveSubscriptions() }
    }

    fun requestLocation() {
        // A detached fragment has no context, so the call returns and nothing is shown.
        val context = context ?: return
        // Without fine location, the missing-location prompt and retry are shown; this method
        // never asks for the permission.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED) {
            showMissingLocationServices()
            return
        }
        // The client is made once and kept, so retries reuse it.
        if (!::fusedLocationClient.isInitialized) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        }
        // The prompt and retry hide while the lookup runs; showMissingPlans brings them back if it
        // fails.
        binding?.missingSubscriptionPlansPrompt?.isVisible = false
        binding?.retrySubscriptionPlansButton?.isVisible = false
        handleLocationTask(fusedLocationClient.lastLocation)
    }

    /** A known position fetches the pass at once; otherwise location updates are started. */
    fun handleLocationTask(task: Task<Location>) {
        // A null last location means there is no cached fix yet, so live updates are started
        // instead of giving up.
        task.addOnSuccessListener { location: Location? ->
            if (location != null) {
                fetchSubscription(GeoPoint(location.latitude, location.longitude))
            } else {
                startLocationUpdates()
            }
        }
        // A failed lookup also falls back to live updates; only a canceled one shows the
        // missing-services prompt.
        task.addOnFailureListener { startLocationUpdates() }
        task.addOnCanceledListener { onTaskCanceled() }
    }

    fun onTaskCanceled() = showMissingLocationServices()

    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        // The tracker is built once, and only when the client exists; within this class the client
        // is set only after requestLocation's permission check, which the lint suppression above
        // relies on.
        if (locationTracker == null && ::fusedLocationClient.isInitialized) {
            locationTracker = LocationTracker(fusedLocationClient, object : LocationListener {
                override fun onLocationFound(latLng: LatLng) {
                    // The listener can outlive the fragment's attachment, so results that arrive
                    // after detaching are dropped.
                    if (!isAdded) return
                    fetchSubscription(GeoPoint(latLng.latitude, latLng.longitude))
                }

                override fun onLocationUnavailable() {
                    if (!isAdded) return
                    showMissingLocationServices()
                }
            })
        }
        // requireContext would throw when detached, so starting is skipped then; a
        // ResolvableApiException's resolution, the system dialog for switching location on, is
        // launched through resolutionLauncher.
        if (isAdded) {
            locationTracker?.start(requireContext()) { exception: ResolvableApiException ->
                resolutionLauncher.launch(IntentSenderRequest.Builder(exception.resolution).build())
            }
        }
    }

    fun showMissingLocationServices() {
        showMissingPlans(getString(StringResourceIds.subscription_missing_location_services))
    }

    private fun fetchSubscription(point: GeoPoint) {
        val viewModel = subscriptionViewModel.value
        // Uses "SUBSCRIPTION_AVAILABLE", another key with the prefix onNetworkState watches.
        viewModel.fetchIfAllowed("SUBSCRIPTION_AVAILABLE") { viewModel.fetchSubscription(point) }
    }

    private fun showMissingPlans(message: String) {
        // Hides everything needed to buy and shows the message with a retry, so every failure path
        // ends with a way to run requestLocation again.
        binding?.subscriptionPlans?.isVisible = false
        binding?.subscribeButton?.isVisible = false
        binding?.renewalText?.isVisible = false
        binding?.missingSubscriptionPlansPrompt?.text = message
        binding?.missingSubscriptionPlansPrompt?.isVisible = true
        binding?.retrySubscriptionPlansButton?.isVisible = true
    }

    fun onFetchingSubscriptionStatus(error: ErrorEvent) {
        showMissingPlans(error.getMessage(requireContext(), StringResourceIds.subscriptions_error_fetching))
    }

    fun onAvailableSubscription(subscription: Subscription) {
        // A pass without a name fills the placeholder with "".
        binding?.availableSubscriptionPrompt?.text = getString(StringResourceIds.subscription_name, subscription.name ?: "")
        benefitAdapter.benefits = subscription.benefits
        benefitAdapter.notifyDataSetChanged()
        planAdapter.plans = subscription.plans
        // Any earlier choice is cleared with each new pass, and the subscribe button and renewal
        // text are hidden along with it.
        planAdapter.selectedPlan = null
        planAdapter.notifyDataSetChanged()
        binding?.subscribeButton?.isVisible = false
        binding?.renewalText?.isVisible = false
        // A pass with no plans still shows its benefits; only the plans area switches to the
        // not-available prompt.
        if (subscription.plans.isEmpty()) {
            showMissingPlans(getString(StringResourceIds.subscription_plan_not_available))
        } else {
            // Showing plans also hides the prompt and retry left by an earlier failure.
            binding?.subscriptionPlans?.isVisible = true
            binding?.missingSubscriptionPlansPrompt?.isVisible = false
            binding?.retrySubscriptionPlansButton?.isVisible = false
        }
    }

    fun onFetchingActiveSubscriptions(error: ErrorEvent) {
        error.showError(this, StringResourceIds.subscriptions_active_error_fetching)
    }

    fun onActiveSubscriptions(subscriptions: List<UserSubscription>) {
        subscriptionAdapter.subscriptions = subscriptions
        subscriptionAdapter.notifyDataSetChanged()
        // The list is hidden when the user has no subscriptions.
        binding?.activeSubscriptions?.isVisible = subscriptions.isNotEmpty()
        // The first unpaid entry drives the prompt, e.g. [paid, unpaid A, unpaid B] shows it for
        // A; with no unpaid entry, null is passed and the prompt hides.
        onUnpaidSubscription(subscriptions.firstOrNull { it.isUnpaid })
    }

    /** Shows, or hides with null, the prompt to pay an unpaid subscription. */
    fun onUnpaidSubscription(subscription: UserSubscription?) {
        // Remembered so a tap on the prompt knows which subscription to pay.
        unpaidSubscription = subscription
        binding?.unpaidSubscriptionPrompt?.isVisible = subscription != null
    }

    fun onSubscriptionClicked(subscription: UserSubscription) {
        // The directions carry the subscription and its plan name to the detail screen.
        val directions = SubscriptionToActiveSubscriptionAction(subscription, subscription.planName)
        navigateFromHere(directions.actionId, directions.arguments)
    }

    /** Purchases the plan picked in the purchase sheet. */
    override fun onDaysSelected(days: Int?) {
        // The value is used as the plan to purchase, and null does nothing; payingSubscription is
        // cleared first so this purchase's sheet completion refetches rather than verifies.
        days?.let { planId ->
            payingSubscription = null
            getPurchaseViewModel().purchaseSubscription(planId)
        }
    }

    fun onPurchasingSubscription(error: ErrorEvent) {
        // Any error other than the two below shows the generic subscribe failure.
        when (error) {
            // The server can't charge a saved card, so the purchase is paid through PaymentSheet.
            ErrorEvent.PAYMENT_METHOD_REQUIRED -> getPurchaseViewModel().purchaseSubscriptionWithIntent()
            // An unpaid trip has to be paid before anything else.
            ErrorEvent.TRIP_PAYMENT_REQUIRED -> navigateFromHere(
                ResourceIds.action_subscriptionFragment_to_ridePaymentFragment,
                Bundle().apply { putString("argRetryOrigin", "SUBSCRIPTION") }
            )
            else -> error.showError(this, StringResourceIds.subscription_subscribe_error)
        }
    }

    fun onPurchasedSubscription(subscription: UserSubscription) {
        // After a purchase, the list is fetched again so the new subscription and any unpaid state
        // appear.
        showMessage(getString(StringResourceIds.subscription_subscribed))
        observeActiveSubscription()
    }

    private fun payUnpaidSubscription() {
        // Nothing happens when no unpaid subscription is known.
        unpaidSubscription?.let {
            // Set before the intent is requested, so the sheet's completion knows which
            // subscription to verify.
            payingSubscription = it
            paymentViewModel.value.paySubscriptionWithIntent(it.id)
        }
    }

    /** Presents the payment intent of a purchase or of an unpaid subscription. */
    fun onPaymentSheetInfo(intent: StripePaymentIntent) {
        // Both flows share this sheet; payingSubscription tells them apart when it returns.
        paymentSheet.presentWithPaymentIntent(
            intent.paymentIntent,
            PaymentSheetConfigFactory.create(requireContext(), intent.customer, intent.ephemeralKey, false)
        )
    }

    fun onFetchingPaymentInfo(error: ErrorEvent) {
        error.showError(this, StringResourceIds.payment_setup_init_error)
    }

    fun onUnpaidSubscriptionStatus(error: ErrorEvent) {
        // FETCHED_AND_STORED_RESOURCE here means the verification went through, so the list is
        // fetched again, and the prompt hides once no subscription is unpaid.
        if (error == ErrorEvent.FETCHED_AND_STORED_RESOURCE) {
            observeActiveSubscription()
        } else {
            error.showError(this, StringResourceIds.subscriptions_active_error_fetching)
        }
    }

    private fun onPaymentSheetResult(result: PaymentSheetResult) {
        when (result) {
            is PaymentSheetResult.Completed -> {
                // A paid unpaid subscription is checked with the server; a paid purchase shows up
                // among the user's subscriptions.
                val paid = payingSubscription
                if (paid != null) {
                    paymentViewModel.value.verifyUnpaidSubscriptionStatus(paid.id)
                } else {
                    observeActiveSubscription()
                }
            }
            is PaymentSheetResult.Canceled -> showMessage(getString(StringResourceIds.payment_setup_canceled_error))
            is PaymentSheetResult.Failed -> showMessage(getString(StringResourceIds.payment_setup_error))
        }
        // Cleared after every outcome, so a canceled or failed payment needs another tap on the
        // prompt, which sets it again.
        payingSubscription = null
    }

    fun onOnline(event: Event<Boolean>?) {
        // Only an explicit false, meaning offline, shows the message; true, null and an already
        // handled event show nothing.
        if (event?.getContentIfNotHandled("any") == false) {
            showMessage(getString(StringResourceIds.all_error_internet_access))
        }
    }

    fun onNetworkState(status: FetchingStatus?) {
        // Only keys with the "SUBSCRIPTION" prefix move the indicator, e.g. "SUBSCRIPTION_ACTIVE"
        // does and "VOUCHER" doesn't; a null status compares false.
        if (status?.key?.startsWith("SUBSCRIPTION") == true) {
            binding?.progress?.progressIndicator?.isVisible = status.isFetching
        }
    }

    private fun showMessage(message: String) {
        // Skipped when the fragment isn't added or is leaving, since the snackbar needs the view.
        if (isAdded && !isRemoving) {
            try {
                view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
            } catch (e: IllegalArgumentException) {
                // Snackbar.make throws IllegalArgumentException when it finds no parent to attach
                // to; the exception is recorded instead of crashing the screen.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    private fun navigateFromHere(actionId: Int, arguments: Bundle?) {
        // A repeated tap or a late callback after leaving this screen would otherwise navigate
        // from the wrong destination and throw.
        if (findNavController().currentDestination?.id == ResourceIds.subscriptionFragment) {
            findNavController().navigate(actionId, arguments)
        }
    }

    class OnlineStatusObserver(private val fragment: SubscriptionFragment) : Observer<Event<Boolean>?> {
        override fun onChanged(value: Event<Boolean>?) = fragment.onOnline(value)
    }

    class NetworkStateObserver(private val fragment: SubscriptionFragment) : Observer<FetchingStatus?> {
        override fun onChanged(value: FetchingStatus?) = fragment.onNetworkState(value)
    }

    // Bound references to the fragment's handlers, as its observers take them; arity, owner, name,
    // signature and flags describe the reference.
    class SubscriptionErrorFunction(arity: Int, private val receiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int) : (ErrorEvent) -> Unit {
        /**
         * The receiver is cast on each call, so it has to be this fragment.
         */
        override fun invoke(error: ErrorEvent) = (receiver as SubscriptionFragment).onFetchingSubscriptionStatus(error)
    }

    class SubscriptionLoadedFunction(arity: Int, private val receiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int) : (Any) -> Unit {
        /**
         * The payload arrives untyped and is cast to the handler's type, which throws on a value
         * of any other type.
         */
        override fun invoke(subscription: Any) = (receiver as SubscriptionFragment).onAvailableSubscription(subscription as Subscription)
    }

    class ActiveSubscriptionErrorFunction(arity: Int, private val receiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int) : (ErrorEvent) -> Unit {
        override fun invoke(error: ErrorEvent) = (receiver as SubscriptionFragment).onFetchingActiveSubscriptions(error)
    }

    class ActiveSubscriptionsFunction(arity: Int, private val receiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int) : (Any) -> Unit {
        @Suppress("UNCHECKED_CAST")
        override fun invoke(subscriptions: Any) = (receiver as SubscriptionFragment).onActiveSubscriptions(subscriptions as List<UserSubscription>)
    }

    class PurchasedSubscriptionFunction(arity: Int, private val receiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int) : (Any) -> Unit {
        override fun invoke(subscription: Any) = (receiver as SubscriptionFragment).onPurchasedSubscription(subscription as UserSubscription)
    }

    class PaymentIntentFunction(arity: Int, private val receiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int) : (Any) -> Unit {
        override fun invoke(intent: Any) = (receiver as SubscriptionFragment).onPaymentSheetInfo(intent as StripePaymentIntent)
    }

    class PaymentIntentRetryFunction(arity: Int, private val receiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int) : (Any) -> Unit {
        override fun invoke(intent: Any) = (receiver as SubscriptionFragment).onPaymentSheetInfo(intent as StripePaymentIntent)
    }

    /** The user's unpaid subscription, or null when none is unpaid. */
    class UnpaidSubscriptionObserver(private val fragment: SubscriptionFragment) : Observer<UserSubscription?> {
        override fun onChanged(value: UserSubscription?) = fragment.onUnpaidSubscription(value)
    }

    /** How a purchase went; a purchase that went through arrives as data. */
    class PurchasingSubscriptionObserver(private val fragment: SubscriptionFragment) : Observer<Event<Pair<*, ErrorEvent>>?> {
        override fun onChanged(value: Event<Pair<*, ErrorEvent>>?) {
            // failed() drops success and a purchase already running; every other error,
            // PAYMENT_METHOD_REQUIRED included, reaches onPurchasingSubscription.
            value?.getContentIfNotHandled("any")?.second?.takeIf { it.failed() }?.let(fragment::onPurchasingSubscription)
        }
    }

    class FetchingPaymentInfoObserver(private val fragment: SubscriptionFragment) : Observer<Event<Pair<*, ErrorEvent>>?> {
        override fun onChanged(value: Event<Pair<*, ErrorEvent>>?) {
            // Success and a request already running are dropped; other errors show as a payment
            // setup failure.
            value?.getContentIfNotHandled("any")?.second?.takeIf { it.failed() }?.let(fragment::onFetchingPaymentInfo)
        }
    }

    class FetchingPaymentInfoObserverAlt(private val fragment: SubscriptionFragment) : Observer<Event<Pair<*, ErrorEvent>>?> {
        override fun onChanged(value: Event<Pair<*, ErrorEvent>>?) {
            value?.getContentIfNotHandled("any")?.second?.takeIf { it.failed() }?.let(fragment::onFetchingPaymentInfo)
        }
    }

    class UnpaidSubscriptionStatusObserver(private val fragment: SubscriptionFragment) : Observer<Event<Pair<*, ErrorEvent>>?> {
        override fun onChanged(value: Event<Pair<*, ErrorEvent>>?) {
            // Only ALREADY_STARTED is dropped here, so FETCHED_AND_STORED_RESOURCE reaches
            // onUnpaidSubscriptionStatus as the success signal.
            value?.getContentIfNotHandled("any")?.second?.takeIf { it != ErrorEvent.ALREADY_STARTED }
                ?.let(fragment::onUnpaidSubscriptionStatus)
        }
    }

    private companion object {
        /** A fetch that went through, or one already running, is no failure to show. */
        fun ErrorEvent.failed() = this != ErrorEvent.FETCHED_AND_STORED_RESOURCE && this != ErrorEvent.ALREADY_STARTED
    }
}
