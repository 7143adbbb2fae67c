/*
 * A support screen lists help topics from a view model shared across the activity, and it fetches
 * them only when none are cached yet. onCreateView inflates the binding. onViewCreated then picks
 * the language, builds an empty adapter, subscribes to the view model's streams and either reuses
 * cached topics or starts a fetch. Each observer callback swaps the secondary list between
 * loading, items, message, offline and status views, based on whether the adapter already holds
 * topics.
 */
package com.miroza.android.support

import app.analytics.AnalyticsTracker

import app.support.ForwardingCallback
import app.support.SupportTopicAdapter
import app.support.SupportViewModel

import app.ui.binding.SupportBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.transition.TransitionInflater

import com.miroza.android.R
import network.ErrorEvent
import network.fetch.FetchingStatus
import com.miroza.android.support.model.SupportTopic
import app.viewmodel.Event
import app.viewmodel.withViewModel

import java.util.Locale

class SupportFragment : Fragment() {

    private lateinit var viewAdapter: SupportTopicAdapter
    /**
     * Scoped to the activity, so topics loaded here outlive this fragment's re-creation and are
     * seen again by the cache check below.
     */
    val viewModel: SupportViewModel by activityViewModels()

    private var binding: SupportBinding? = null
    private var language: String? = null
    /**
     * Assigned in onViewCreated only when a context is attached, and read in onResume, so that
     * order must hold or the access throws.
     */
    lateinit var analytics: AnalyticsTracker

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let { analytics = AnalyticsTracker(it) }
        // The app-specific locale wins over the system default
        val locales = AppCompatDelegate.getApplicationLocales()
        val defaultLanguage = Locale.getDefault().language
        // Example: app locales "fr-FR,de" give "fr"; an empty app locale list falls back to the
        // system language, such as "en".
        language = if (locales.size() > 0) locales.get(0)?.language ?: defaultLanguage else defaultLanguage
        // Starts with no topics; onTopics fills it in later.
        viewAdapter = SupportTopicAdapter(arrayOf(), this)

        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // registered again for each new view.
        activity.withViewModel {
            viewModel.setFetchingManager(it)
            viewModel.online.observe(viewLifecycleOwner, ::onOnline)
            viewModel.fetching.observe(viewLifecycleOwner, ::onFetching)
            viewModel.topicsStatus.observe(viewLifecycleOwner, ::onFetchingTopics)
            viewModel.observeTopics(viewLifecycleOwner, ::onTopics)
        }

        // binding was set in onCreateView, which runs before onViewCreated.
        binding?.secondaryList?.setAdapter(viewAdapter)
        binding?.secondaryList?.setListener(ForwardingCallback(this))

        with(viewModel) {
            this.language = this@SupportFragment.language ?: "en"
            // Topics already loaded are not fetched again
            val cachedTopics = topicState.data.value?.content?.second
            // A non-empty cached list returns early, so no network fetch starts; a null or empty
            // list falls through to the fetch.
            if (cachedTopics != null && cachedTopics.isNotEmpty()) {
                topicState.data.value
                return
            }
            fetchIfAllowed("SUPPORT") { fetchNext() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        TransitionInflater.from(requireContext()).run {
            exitTransition = inflateTransition(android.R.transition.fade)
            enterTransition = inflateTransition(android.R.transition.slide_right)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SupportBinding.inflate(inflater, container)
        return binding?.primaryList!!
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreen(SupportFragment::class.java.name)
    }

    private fun onTopics(topics: List<SupportTopic>) {
        viewAdapter.apply {
            // Replaces the whole array and redraws every row, since there is no per-item diff.
            this.topics = topics.toTypedArray()
            this.notifyDataSetChanged()
        }

        // An empty result shows a message instead of a blank list.
        if (viewAdapter.topics.isEmpty()) {
            binding?.secondaryList?.showMessage(R.string.support_missing_content_message, R.drawable.ic_map_pin_pink_28dp)
        } else {
            binding?.secondaryList?.showItems()
        }
    }

    private fun onOnline(event: Event<Boolean>?) {
        // Only an explicit false under "any" counts as offline; a null event or a true value does
        // nothing, and topics already shown stay visible.
        if (event?.get("any") == false && viewAdapter.topics.isEmpty()) {
            binding?.secondaryList?.showOfflineError()
        }
    }

    private fun onFetchingTopics(event: Event<Pair<Any?, ErrorEvent?>>?) {
        if (event != null) {
            event.get("any")?.second?.let { status ->
                // Only these statuses replace an empty list with a status view
                when (status.ordinal) {
                    // Only ordinal 3 or 9 through 15 changes the view; every other status is
                    // ignored.
                    3, in 9..15 -> {
                        with(viewAdapter) {
                            if (topics.isEmpty()) {
                                binding?.secondaryList?.showResourceStatus(status, true, null, null)
                            } else {
                                binding?.secondaryList?.showItems()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun onFetching(status: FetchingStatus?) {
        // This only shows the loader and never hides it; the items, message or status views above
        // replace it.
        if (status != null && status.isFetching) {
            binding?.secondaryList?.showLoading()
        }
    }

}
