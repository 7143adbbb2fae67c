/*
 * Shows the user's reward points, the objectives near their location and a way to redeem a reward,
 * all backed by three activity-scoped view models. onViewCreated registers observers that turn
 * each model's fetching, result and error states into view changes, then calls refreshOverview.
 * refreshOverview queries the overview and, when fine location is granted, waits on the
 * last-location task before starting location updates. Each location found queries objectives for
 * that point. A redeemed result opens a dialog, and cancelling it refreshes the overview again.
 */
package com.miroza.android.safetyrewards

import app.callbacks.FragmentClickListener
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.transition.TransitionInflater
import com.miroza.android.R
import network.fetch.FetchingStatus
import app.viewmodel.Event
import com.miroza.android.tool.ItemsListView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.miroza.android.databinding.FragmentSafetyRewardsBinding as SafetyRewardsBinding
import mapgeo.LatLng as GeoPoint
import location.LocationListener
import location.LocationTracker as LocationUpdater
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.common.api.ResolvableApiException
import app.rewards.nav.ObjectivesAdapter
import app.rewards.nav.RewardObjectiveListType as ObjectivesViewModel
import app.rewards.nav.RewardOverviewType as OverviewViewModel
import app.rewards.nav.RewardRedeemedType as RedeemViewModel
import app.payment.ui.query
import kotlin.math.min

class SafetyRewardsFragment: Fragment(), RewardRedeemedDialog.CancelListener {

    /**
     * Created only in refreshOverview once fine-location permission is granted; while it is null,
     * ensureLocationUpdater builds nothing and no objectives are queried.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Built once by ensureLocationUpdater and stopped in onDestroyView but not cleared, so a later
     * view reuses the same instance when it starts again.
     */
    private var locationUpdater: LocationUpdater? = null
    var binding: SafetyRewardsBinding? = null
    private val overviewViewModel: OverviewViewModel by activityViewModels()
    private val objectivesViewModel: ObjectivesViewModel by activityViewModels()
    private val redeemViewModel: RedeemViewModel by activityViewModels()
    // The redeem button's listener reads the redeem view model under this name.
    val viewModel: RedeemViewModel
        get() = redeemViewModel
    /**
     * Held by the fragment rather than the view, so it outlives view recreation; the objectives
     * fetched observer replaces its whole list.
     */
    private val adapter = ObjectivesAdapter(this)
    /**
     * Registered as a property initializer, so it exists before the fragment is created. Only
     * RESULT_OK retries startLocationUpdates; any other result leaves updates off.
     */
    private val intentSenderLauncher = registerForActivityResult(StartIntentSenderForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            startLocationUpdates()
        }
    }
    /**
     * Handed to locationUpdater.start; when the updater reports a resolvable settings problem, the
     * resolution's intent sender is launched and its result comes back to intentSenderLauncher.
     */
    private val onResolutionRequired: (ResolvableApiException) -> Unit = { intentSenderLauncher.launch(IntentSenderRequest.Builder(it.resolution).build()) }
    /**
     * Assigned in onViewCreated only when a context exists; onResume, the redeemed observer and
     * showLocationUnavailable read it, and a read before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analytics: AnalyticsTracker

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let { analytics = AnalyticsTracker(it) }
        analytics.logEnumEvent(AnalyticsEvent.REWARDS_SCREEN)
        // Starts with the placeholder "-" and the spinner until the overview arrives.
        resetPointsViews()
        // The REWARD_REDEEM key also drives the fetchingStatus observer below, which hides the
        // redeem button while the request runs.
        binding?.redeemRewardButton?.setOnClickListener { redeemViewModel.query("REWARD_REDEEM", {redeem()}) }
        binding?.historyPrompt?.setOnClickListener(FragmentClickListener(this, 1))
        with(overviewViewModel) { network.observe(viewLifecycleOwner, object : Observer<Event<Boolean>?> {
            override fun onChanged(value: Event<Boolean>?) {
                val connected = value?.getContentIfNotHandled("any")
                // Only an explicit false shows the offline error; a null value or an
                // already-handled event leaves the list as it is.
                if (connected != null && !connected) {
                    binding?.rewardObjectives?.showOfflineError()
                }
            }
        }) }
        with(objectivesViewModel) { fetchingStatus.observe(viewLifecycleOwner, object : Observer<FetchingStatus?> {
            override fun onChanged(value: FetchingStatus?) {
                // Only the fetching state is handled here. Results and errors arrive through the
                // fetched and error observers below.
                if (FetchingStatus.FETCHING_RESOURCE == value) {
                    if ("REWARD_OBJECTIVES" == value?.key) {
                        binding?.rewardObjectives?.showLoading()
                    }
                    // resetPointsViews hides the redeem button, so a second tap cannot be made
                    // while an overview or redeem request is fetching.
                    if (value?.key in arrayOf("REWARD_OVERVIEW", "REWARD_REDEEM")) {
                        resetPointsViews()
                    }
                }
            }
        }) }
        refreshOverview()
        // A swipe reruns the same path as the first load: the overview query and then the location
        // check, which reaches objectives only through location updates.
        binding?.rewardObjectives?.setListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                refreshOverview()
            }
        })
        binding?.rewardObjectives?.setAdapter(adapter)
        with(overviewViewModel) {
            fetched.observe(viewLifecycleOwner, { result ->
                binding?.currentPointsPrompt?.text = getString(R.string.rewards_current_points_prompt, result.total.toString())
                // Example: total 120 and rewardPoints 200 give the next-reward prompt with 80 and
                // hide the button; total 250 gives the earned prompt and shows the button.
                if (result.total < result.rewardPoints) {
                    binding?.nextRewardPrompt?.text = getString(R.string.rewards_next_reward_prompt, (result.rewardPoints - result.total).toString(), result.rewardLabel)
                } else {
                    binding?.nextRewardPrompt?.text = getString(R.string.rewards_earned_reward_prompt, result.rewardLabel)
                }
                binding?.redeemRewardButton?.visibility = if (result.total < result.rewardPoints) View.GONE else View.VISIBLE
                binding?.currentPointsBar?.visibility = View.VISIBLE
                binding?.overviewProgress?.progressIndicator?.visibility = View.GONE
                binding?.currentPointsBar?.max = result.rewardPoints
                // Reset to 0 so each delivered result animates from an empty bar rather than from
                // the previous value.
                binding?.currentPointsBar?.progress = 0
                binding?.noPointsLabel?.visibility = View.VISIBLE
                binding?.rewardPointsLabel?.visibility = View.VISIBLE
                binding?.rewardPointsLabel?.text = result.rewardPoints.toString()
                // Capped at rewardPoints, so with total 250 and rewardPoints 200 the bar animates
                // to 200, its max, and not past it.
                val pointsTarget = min(result.total, result.rewardPoints)
                // ofInt makes animatedValue an Int, which the cast in the update listener depends
                // on; the bar fills over 600 ms.
                ValueAnimator.ofInt(0, pointsTarget).apply {
                    duration = 600
                    addUpdateListener { binding?.currentPointsBar?.setProgressCompat(it.animatedValue as Int, true) }
                }.start()
            })
            error.observe(viewLifecycleOwner, { error ->
                binding?.noPointsLabel?.visibility = View.INVISIBLE
                binding?.rewardPointsLabel?.visibility = View.INVISIBLE
                binding?.currentPointsPrompt?.text = getString(R.string.rewards_current_points_prompt, "-")
                binding?.nextRewardPrompt?.text = error.getMessage(requireContext(), R.string.rewards_not_loaded_prompt)
                binding?.overviewProgress?.progressIndicator?.visibility = View.GONE
                binding?.redeemRewardButton?.visibility = View.GONE
                binding?.currentPointsBar?.visibility = View.INVISIBLE
            })
        }
        with(objectivesViewModel) {
            fetched.observe(viewLifecycleOwner, { result ->
                adapter.objectives = result
                // The whole list is replaced, so the adapter is told everything changed; an empty
                // result shows a message instead of items.
                adapter.notifyDataSetChanged()
                if (adapter.objectives.isEmpty()) {
                    binding?.rewardObjectives?.showMessage(R.string.rewards_missing_objectives)
                } else {
                    binding?.rewardObjectives?.showItems()
                }
            })
            error.observe(viewLifecycleOwner, { error ->
                binding?.rewardObjectives?.showResourceStatus(error, true, R.string.rewards_objectives_error_prompt, R.drawable.ic_rewards_black_24dp)
            })
        }
        with(redeemViewModel) {
            redeemed.observe(viewLifecycleOwner, { redeemed ->
                analytics.logEnumEvent(AnalyticsEvent.REWARDS_REDEEMED)
                // The tag lookup keeps a redelivered value from stacking a second dialog on one
                // that is already showing.
                if (childFragmentManager.findFragmentByTag(RewardRedeemedDialog::class.java.name) == null) {
                    RewardRedeemedDialog(). apply { arguments = bundleOf( Pair("arg_reward_label", redeemed.label)) }.show(childFragmentManager, RewardRedeemedDialog::class.java.name)
                }
            })
            error.observe(viewLifecycleOwner, { error ->
                error.showError(this@SafetyRewardsFragment, R.string.rewards_redeem_error)
            })
        }
    }

    /**
     * Leaves the points area in the loading state: placeholders hidden, "-" shown and the spinner
     * visible.
     */
    fun resetPointsViews() {
        binding?.noPointsLabel?.visibility = View.INVISIBLE
        binding?.rewardPointsLabel?.visibility = View.INVISIBLE
        binding?.currentPointsPrompt?.text = getString(R.string.rewards_current_points_prompt, "-")
        binding?.nextRewardPrompt?.text = getString(R.string.rewards_progress_prompt)
        binding?.overviewProgress?.progressIndicator?.visibility = View.VISIBLE
        binding?.redeemRewardButton?.visibility = View.GONE
        binding?.currentPointsBar?.visibility = View.INVISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val transitionInflater = TransitionInflater.from(requireContext())
        // The fragment slides in from the left and out to the right.
        enterTransition = transitionInflater.inflateTransition(android.R.transition.slide_left)
        exitTransition = transitionInflater.inflateTransition(android.R.transition.slide_right)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SafetyRewardsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only on the first display.
        analytics.logScreen(SafetyRewardsFragment::class.java.name)
    }

    /**
     * The binding is kept after this, so the binding?. calls elsewhere still find the old views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Location updates started for this view stop with it; the next view asks again.
        locationUpdater?.stop()
    }

    override fun onCancelled() {
        // Called through RewardRedeemedDialog.CancelListener when the redeemed dialog is
        // cancelled.
        refreshOverview()
    }

    private fun refreshOverview() {
        // The overview is queried every time; the location part runs only when fine location is
        // granted.
        overviewViewModel.query("REWARD_OVERVIEW", {overview()})
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (fusedLocationClient == null) {
                fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
            }
            // Success starts updates whatever the task's location value is; only failure or
            // cancellation shows the unavailable message.
            fusedLocationClient?.lastLocation?.let { observeLastLocation(it) }
        }
    }

    private fun startLocationUpdates() {
        // ensureLocationUpdater runs first so the updater exists. The isAdded check comes next
        // because this can run from task or launcher callbacks after detach, where requireContext
        // would throw.
        ensureLocationUpdater()
        if (isAdded) {
            locationUpdater?.start(requireContext(), onResolutionRequired)
        }
    }

    private fun observeLastLocation(lastLocationTask: Task<Location>) {
        lastLocationTask.addOnSuccessListener { startLocationUpdates() }
            .addOnFailureListener { showLocationUnavailable() }
            .addOnCanceledListener { showLocationUnavailable() }
    }

    private fun showLocationUnavailable() {
        // Replaces the objectives list with the missing-location message.
        analytics.logEnumEvent(AnalyticsEvent.REWARDS_NO_LOCATION)
        binding?.rewardObjectives?.showMessage(R.string.rewards_missing_location_services, R.drawable.ic_missing_location_48dp)
    }

    private fun ensureLocationUpdater() {
        // Needs fusedLocationClient, so without permission the updater stays null and start is
        // skipped.
        if (locationUpdater == null && fusedLocationClient != null) {
            locationUpdater = LocationUpdater(fusedLocationClient!!, object : LocationListener {
                override fun onLocationFound(location: LatLng) {
                    // Each location found starts a new REWARD_OBJECTIVES query, which shows the
                    // list's loading state. The location is passed on as a mapgeo point.
                    objectivesViewModel.query("REWARD_OBJECTIVES", { objectives(GeoPoint(location.latitude, location.longitude)) })
                }
                override fun onLocationUnavailable() {
                    showLocationUnavailable()
                }
            })
        }
    }
}
