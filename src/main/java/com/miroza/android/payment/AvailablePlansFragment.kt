/*
 * Shows the payment plans available at the user's current location and lets the user pick one.
 * onCreateView binds the views into a TitledBinding. onViewCreated observes the activity-scoped
 * view model, installs the list adapter and starts a location request. requestLocation checks the
 * fine-location permission and reads the last known location. If that read fails, a
 * LocationRequester takes over, and each location it reports asks the view model to fetch plans
 * for those coordinates. The plans observer fills the list, and tapping a plan navigates to the
 * change-plan screen.
 */
package com.miroza.android.payment

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionInflater
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.ui.binding.TitledBinding
import com.miroza.android.R
import network.ErrorEvent
import network.fetch.FetchingStatus
import com.miroza.android.payment.model.AvailablePlan
import app.viewmodel.Event
import com.miroza.android.tool.ItemsListView
import app.viewmodel.withViewModel
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.activity.result.IntentSenderRequest
import location.LocationListener
import location.LocationTracker as LocationRequester
import plans.AvailablePlansAdapter
import app.payment.ui.AvailablePlansViewModel
import app.payment.ui.FetchPlansSuspend
import app.misc.UiCallback
import app.ride.ui.CallbackWrapper

class AvailablePlansFragment : Fragment() {

    /**
     * Starts with an empty list in onViewCreated, and onPlans replaces its list on each emission.
     */
    lateinit var viewAdapter: AvailablePlansAdapter
    /**
     * Null until onCreateView finds all the views it needs, so every use goes through a safe call
     * and does nothing without a view.
     */
    var binding: TitledBinding? = null
    /**
     * Created lazily in requestLocation, and only after the permission check passes.
     * startLocationUpdates checks isInitialized because it builds no requester without this
     * client.
     */
    lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Built on the first call to startLocationUpdates and reused on later calls.
     */
    var locationRequester: LocationRequester? = null
    /**
     * Reassigned on every onResume. onPlans creates it itself if a plans emission arrives before
     * that.
     */
    lateinit var analytics: AnalyticsTracker

    /**
     * The result code is ignored, so the whole location request runs again whether the user
     * accepted or declined the settings prompt. As a property initializer, it is registered before
     * the fragment is created, as registerForActivityResult requires.
     */
    val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { requestLocation() }

    val viewModel: AvailablePlansViewModel by activityViewModels()

    /**
     * The retry of a location request, so a retry goes through the full permission check again
     * instead of reusing the old request.
     */
    private val retryHandler: () -> Unit = { this.requestLocation() }

    /**
     * Hides the title and prompt and lets the list show the error status with the missing-content
     * message.
     */
    class MissingContentHandler(private val receiver: AvailablePlansFragment):
            (ErrorEvent) -> Unit {
        override fun invoke(event: ErrorEvent) {
            receiver.binding?.let {
                it.titleView.visibility = View.GONE
                it.messageView.visibility = View.GONE
                (it.content as ItemsListView).showResourceStatus(
                    event,
                    true,
                    R.string.payment_plan_missing_content_message,
                    null
                )
            }
        }

    }

    /**
     * A Snackbar appears only when the event's "any" value is false; true, null or a missing event
     * shows nothing. The isAdded and !isRemoving check keeps getString from running on a detached
     * fragment. An IllegalArgumentException from Snackbar.make is recorded to Crashlytics instead
     * of crashing.
     */
    class OnlineObserver(private val fragment: AvailablePlansFragment): Observer<Event<*>?> {
        override fun onChanged(event: Event<*>?) {
            val isAvailable: Boolean? = event?.safeValue("any")
            val errorMessage: Int? =
                if (isAvailable == false) R.string.all_error_internet_access
                else null

            if (fragment.isAdded && !fragment.isRemoving) {
                errorMessage?.let { it1 ->
                    val message = fragment.getString(it1)
                    message?.let { msg ->
                        try {
                            fragment.view?.let { view ->
                                Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show()
                            }
                        } catch (e: IllegalArgumentException) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                }
            }
        }
    }

    class NetworkStateObserver(private val fragment: AvailablePlansFragment): Observer<FetchingStatus?> {
        override fun onChanged(status: FetchingStatus?) {
            // Only the fetching state changes the display. Results and failures are drawn by the
            // plans and failure observers.
            if (status == FetchingStatus.FETCHING_RESOURCE)
                (fragment.binding?.content as ItemsListView?)?.showLoading()
        }
    }

    class PlansObserver(private val receiver: AvailablePlansFragment):
            (List<AvailablePlan>) -> Unit {
        override fun invoke(plans: List<AvailablePlan>) {
            receiver.onPlans(plans)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity.withViewModel {
            val fragment = this@AvailablePlansFragment
            // Tied to viewLifecycleOwner, so these observers stop when the view is destroyed and
            // are registered again with each new view.
            viewModel.online.observe(viewLifecycleOwner, OnlineObserver(fragment))
            viewModel.networkState.observe(viewLifecycleOwner, NetworkStateObserver(fragment))
            viewModel.plans.observe(viewLifecycleOwner) { PlansObserver(fragment)(it) }
            viewModel.failure.observe(viewLifecycleOwner) { MissingContentHandler(fragment)(it) }
        }
        viewAdapter = AvailablePlansAdapter().apply { plans = emptyList() }
        viewAdapter.fragment = this
        binding?.let {
            (it.content as ItemsListView).setRecyclerViewOverScrollMode(View.OVER_SCROLL_NEVER)
        }
        binding?.let {
            (it.content as ItemsListView).setAdapter(viewAdapter)
        }

        // A retry from the list goes through the permission check and last-location read again.
        binding?.let {
            (it.content as ItemsListView).setListener { requestLocation() }
        }

        requestLocation()
    }

    /**
     * A successful read goes to the wrapped UI callback. A failure falls back to continuous
     * updates, and a cancelled read is shown as missing location services.
     */
    fun handleLocationTask(task: Task<Location>) {
        task.addOnSuccessListener(CallbackWrapper(UiCallback(this, 11), 1))
        task.addOnFailureListener {
            startLocationUpdates()
        }
        task.addOnCanceledListener {
            showLocationServicesMissing()
        }
    }

    /**
     * Hides the header and replaces the list with a message and icon. It is also shown when the
     * location permission is not granted.
     */
    fun showLocationServicesMissing() {
        binding?.let { b ->
            b.titleView.visibility = View.GONE
            b.messageView.visibility = View.GONE
            (b.content as ItemsListView).showMessage(
                R.string.payment_plan_missing_location_services,
                R.drawable.ic_missing_location_48dp,
                true
            )
        }
    }

    fun requestLocation() {
        // Does nothing without a context. Without the permission it only shows the
        // missing-services message and never asks for the permission here.
        context?.let { ctx ->
            if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {
                if (!::fusedLocationClient.isInitialized) {
                    fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
                }
                handleLocationTask(fusedLocationClient.lastLocation)
            }  else {
                showLocationServicesMissing()
            }
        }
    }

    fun startLocationUpdates() {
        // If fusedLocationClient was never created, no requester is built and start below is
        // skipped.
        if (locationRequester == null) {
            if (::fusedLocationClient.isInitialized) {
                locationRequester = LocationRequester(fusedLocationClient, object : LocationListener {
                    override fun onLocationFound(location: LatLng) {
                        // Every reported location starts a fetch under the "PLANS_AVAILABLE" key
                        // with that latitude and longitude.
                        viewModel.fetchIfAllowed(
                            "PLANS_AVAILABLE",
                            FetchPlansSuspend(viewModel, location.latitude, location.longitude)
                        )
                    }

                    override fun onLocationUnavailable() {
                        showLocationServicesMissing()
                    }
                })
            }
        }
        if (isAdded) {
            // start runs on every call, even when the requester already exists. A resolvable
            // settings problem is passed to permissionLauncher as an intent sender.
            locationRequester?.start(requireContext()) { permissionLauncher.launch(IntentSenderRequest.Builder(it.resolution).build()) }
        }
    }

    /**
     * Plans without a code are ignored. Navigation happens only while this fragment is the current
     * destination, so a second tap after the first navigation does nothing. A missing
     * identification is sent as an empty string. Only "STUDENT", "SUPERGOLD" and "COMMUNITY" log
     * an event; for example, "STUDENT" logs PLAN_STUDENT, and other codes navigate without
     * logging.
     */
    fun onPlanSelected(plan: AvailablePlan) {
        plan.plan?.let { planCode ->
            findNavController().currentDestination?.let { navTargetFragment ->
                if (navTargetFragment.id == R.id.availablePlansFragment) {
                    findNavController().navigate(
                        R.id.action_availablePlansFragment_to_changePlanFragment,
                        Bundle().apply {
                            putString("argPlan", planCode)
                            putString("argIdentification", plan.identification ?: "")
                        }
                    )
                    context?.let { ctx ->
                        val analytics = AnalyticsTracker(ctx)
                        when (planCode) {
                            "STUDENT" -> analytics.logEnumEvent(AnalyticsEvent.PLAN_STUDENT)
                            "SUPERGOLD" -> analytics.logEnumEvent(AnalyticsEvent.PLAN_SUPERGOLD)
                            "COMMUNITY" -> analytics.logEnumEvent(AnalyticsEvent.PLAN_COMMUNITY)
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Leaving this screen slides left and entering it slides right.
        val builder = TransitionInflater.from(requireContext())
        exitTransition = builder.inflateTransition(android.R.transition.slide_left)
        enterTransition = builder.inflateTransition(android.R.transition.slide_right)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_available_plans, container, false)
        // missingId is set before each lookup, so the exception names the first view not found.
        // For example, if only regionPrompt is missing, the message names regionPrompt.
        var missingId = R.id.availablePlans
        val availablePlans = ViewBindings.findChildViewById<ItemsListView>(view, missingId)
        if (availablePlans != null) {
            missingId = R.id.availablePlansPrompt
            val availablePlansPrompt = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (availablePlansPrompt != null) {
                missingId = R.id.regionPrompt
                val regionPrompt = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (regionPrompt != null) {
                    // The layout root must be a ConstraintLayout, or this cast throws.
                    val layout = view as ConstraintLayout
                    binding = TitledBinding(
                        layout,
                        availablePlans,
                        availablePlansPrompt,
                        regionPrompt,
                        0
                    )
                    return layout
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
        )
    }

    override fun onResume() {
        super.onResume()
        context?.let { ctx ->
            analytics = AnalyticsTracker(ctx)
            analytics.logScreen(AvailablePlansFragment::class.java.name)
        }
    }

    private fun onPlans(plans: List<AvailablePlan>) {
        // The whole list is replaced and every row is redrawn.
        viewAdapter.plans = plans
        viewAdapter.notifyDataSetChanged()
        val b = binding
        // With no plans, the header is hidden, the list shows the missing-content message and
        // MISSING_PLANS is logged.
        if (plans.isEmpty()) {
            b?.titleView?.visibility = View.GONE
            b?.messageView?.visibility = View.GONE
            (b?.content as ItemsListView?)?.showMessage(R.string.payment_plan_missing_content_message)
            context?.let { ctx ->
                if (!::analytics.isInitialized) analytics = AnalyticsTracker(ctx)
                analytics.logEnumEvent(AnalyticsEvent.MISSING_PLANS)
            }
        } else {
            b?.titleView?.visibility = View.VISIBLE
            b?.messageView?.visibility = View.VISIBLE
            (b?.content as ItemsListView?)?.showItems()
            // Regions are de-duplicated and null ones are skipped. For example, the regions
            // "North", "South", "North" and null give "North or South".
            b?.messageView?.text = getString(
                R.string.payment_plan_region_prompt,
                plans.mapNotNull { plan -> plan.region }.distinct().joinToString(" or ")
            )
        }
    }
}
