package com.miroza.android.safetyrewards

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.miroza.android.safetyrewards.model.RewardHistory
import app.ui.binding.ItemsListPairBinding
import network.ErrorEvent
import network.FetchingStatus
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.StringResourceIds
import rewards.RewardHistoryViewModel
import rewards.RewardsListAdapter
import app.viewmodel.Event
import tool.withViewModel
import transition.TransitionBuilder

class RewardHistoryFragment : Fragment() {

    private val viewModel: RewardHistoryViewModel by activityViewModels()
    private var binding: ItemsListPairBinding? = null
    private lateinit var analytics: AnalyticsTracker

    private val listAdapter = RewardsListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val transitionBuilder = TransitionBuilder(requireContext())
        exitTransition = transitionBuilder.build(android.R.transition.slide_left)
        enterTransition = transitionBuilder.build(android.R.transition.slide_right)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(LayoutIds.fragment_reward_history, container, false)

        binding = ItemsListPairBinding.bind(rootView)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let {
            analytics = AnalyticsTracker(it)
        }

        binding?.secondaryList?.showLoading()

        withViewModel(activity) {
            resource(Network.REWARD_HISTORY, this@RewardHistoryFragment, ::onRewards, ::onError)
            status(Network.REWARD_OBJECTIVES, this@RewardHistoryFragment, ::onNetworkState)
            resource(HISTORY_ONLINE, this@RewardHistoryFragment, ::onOnline)
        }

        viewModel.fetchRewardHistory()

        binding?.secondaryList?.setListener {
            viewModel.fetchRewardHistory()
        }

        binding?.secondaryList?.setAdapter(listAdapter)
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreen(RewardHistoryFragment::class.java.name)
    }

    private fun onRewards(payload: List<RewardHistory>) {
        if (payload.isNotEmpty()) {
            listAdapter.items = payload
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

    private fun onError(error: ErrorEvent) {
        binding?.secondaryList?.showError(error, true, null, null)
    }

    private fun onNetworkState(fetchingStatus: FetchingStatus?) {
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

            if (any == false) {
                binding?.secondaryList?.showOfflineError()
            }
        }
    }
}
