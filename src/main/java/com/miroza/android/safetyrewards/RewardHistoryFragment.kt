/*
 * Shows a reward points history list in an ItemsListView and switches the list between loading,
 * items, empty message, error and offline states. onViewCreated shows loading and subscribes the
 * handlers to the view model's fetched, error, fetchingStatus and network streams for the view's
 * lifetime. It then asks the view model to fetch, and the list's listener repeats that fetch.
 * Results arrive only through those observers: onHistory fills the shared listAdapter, and the
 * other handlers change the list state. Every view call goes through the binding created in
 * onCreateView, null-safely.
 */
package com.miroza.android.safetyrewards

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.miroza.android.safetyrewards.model.RewardPoints as RewardHistory
import com.miroza.android.tool.ItemsListView
import app.ui.binding.ItemsListPairBinding
import network.ErrorEvent
import network.fetch.FetchingStatus
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.StringResourceIds
import app.rewards.nav.RewardPointsListType as RewardHistoryViewModel
import app.rewards.nav.RewardPointsAdapter as RewardsListAdapter
import app.viewmodel.Event
import app.viewmodel.withViewModel
import androidx.transition.TransitionInflater

class RewardHistoryFragment : Fragment() {

    /**
     * activityViewModels scopes the instance to the activity, so it is shared with other fragments
     * of that activity and outlives this fragment's view.
     */
    val viewModelLazy = activityViewModels<RewardHistoryViewModel>()
    private val viewModel: RewardHistoryViewModel by viewModelLazy
    /**
     * Set in onCreateView; every use goes through ?., so calls made while it is null do nothing.
     */
    private var binding: ItemsListPairBinding? = null
    /**
     * Assigned in onViewCreated only when a context is present, and read again in onResume.
     */
    private lateinit var analytics: AnalyticsTracker

    /**
     * Created once per fragment instance and kept across view recreations; onViewCreated attaches
     * it to each new list.
     */
    private val listAdapter = RewardsListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The screen slides out to the left when replaced and slides in from the right when shown.
        val transitionBuilder = TransitionInflater.from(requireContext())
        exitTransition = transitionBuilder.inflateTransition(android.R.transition.slide_left)
        enterTransition = transitionBuilder.inflateTransition(android.R.transition.slide_right)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(LayoutIds.fragment_reward_history, container, false)

        // The inflated root itself is the ItemsListView and is passed as both arguments, so the
        // cast fails if the layout root is any other type.
        binding = ItemsListPairBinding(rootView as ItemsListView, rootView)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let {
            analytics = AnalyticsTracker(it)
        }

        // Loading is shown before observing, so the list shows it until the first result or error
        // arrives.
        binding?.secondaryList?.showLoading()

        activity.withViewModel {
            getViewModel(RewardHistoryViewModel::class.java).run {
                // Observers bound to viewLifecycleOwner are removed with the view, so a recreated
                // view registers fresh ones without duplicates.
                fetched.observe(viewLifecycleOwner, ::onHistory)
                error.observe(viewLifecycleOwner, ::onFetchingHistoryStatus)
                fetchingStatus.observe(viewLifecycleOwner, ::onNetworkState)
                network.observe(viewLifecycleOwner, ::onOnline)
            }
        }

        // Starts the first fetch; its result comes back only through the fetched observer above.
        viewModel.fetchRewardHistory()

        // The list's retry listener runs the same fetch again.
        binding?.secondaryList?.setListener {
            viewModel.fetchRewardHistory()
        }

        binding?.secondaryList?.setAdapter(listAdapter)
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreen(RewardHistoryFragment::class.java.name)
    }

    /**
     * A non-empty payload replaces the adapter's points, and notifyDataSetChanged redraws every
     * row. For example, three entries give three rows. An empty payload keeps the old adapter
     * contents and shows the no-points message instead.
     */
    fun onHistory(payload: List<RewardHistory>) {
        if (payload.isNotEmpty()) {
            listAdapter.points = payload
            listAdapter.notifyDataSetChanged()
            binding?.secondaryList?.showItems()
        } else {

            binding?.secondaryList?.showMessage(
                    StringResourceIds.rewards_no_points,
                    DrawableRes.ic_no_result_pink_48dp,
                    false
            )
        }
    }

    /**
     * Any error event is handed to the list to display.
     */
    fun onFetchingHistoryStatus(error: ErrorEvent) {
        binding?.secondaryList?.showResourceStatus(error, true, null, null)
    }

    private fun onNetworkState(fetchingStatus: FetchingStatus?) {
        // The list returns to loading only for FETCHING_RESOURCE with key REWARD_OBJECTIVES; other
        // statuses and keys leave it unchanged.
        if (FetchingStatus.FETCHING_RESOURCE == fetchingStatus) {
            val key = fetchingStatus?.key
            when (key) {
                "REWARD_OBJECTIVES" -> binding?.secondaryList?.showLoading()
                else -> {
                    /* Do nothing. */
                }
            }
        }
    }

    private fun onOnline(event: Event<Boolean>?) {
        event?.let {
            val any = it.getContentIfNotHandled("any")

            // Only an explicit false shows the offline error; true or a null result leaves the
            // list unchanged.
            if (any == false) {
                binding?.secondaryList?.showOfflineError()
            }
        }
    }

    /**
     * Forwards each network event to onOnline, for callers that need an Observer object instead of
     * a method reference.
     */
    class HistoryOnlineObserver(private val fragment: RewardHistoryFragment) : Observer<Event<Boolean>?> {
        override fun onChanged(value: Event<Boolean>?) = fragment.onOnline(value)
    }

    /**
     * Forwards each fetching status to onNetworkState in the same way.
     */
    class HistoryNetworkStateObserver(private val fragment: RewardHistoryFragment) : Observer<FetchingStatus?> {
        override fun onChanged(value: FetchingStatus?) = fragment.onNetworkState(value)
    }
}
