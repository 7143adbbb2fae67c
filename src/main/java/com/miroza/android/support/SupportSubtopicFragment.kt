/*
 * A support screen shows the subtopics of one topic passed in through fragment arguments. onCreate
 * reads the topic and sets up the transitions, and onCreateView inflates the binding.
 * onViewCreated builds the adapter from the topic's items and shows either the list or a
 * missing-content message. A pull-to-refresh gesture goes back instead of reloading.
 */
package com.miroza.android.support

import app.analytics.AnalyticsTracker

import app.support.SupportSubtopicAdapter

import app.ui.binding.SupportBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.TransitionInflater

import com.miroza.android.R
import com.miroza.android.support.model.SupportTopic
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SupportSubtopicFragment : Fragment() {

    private lateinit var viewAdapter: SupportSubtopicAdapter
    /**
     * Assigned in onViewCreated only when a context is attached; onResume relies on that having
     * happened.
     */
    lateinit var analytics: AnalyticsTracker

    private var binding: SupportBinding? = null
    private var topic: SupportTopic? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let { analytics = AnalyticsTracker(it) }

        LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
        // With no topic argument, or a topic with no items, the adapter gets an empty list, so the
        // message branch below is taken.
        viewAdapter = topic?.let {
            if (it.items.isEmpty()) {
                SupportSubtopicAdapter(listOf(), this)
            } else {
                SupportSubtopicAdapter(it.items, this)
            }
        } ?: run {
            SupportSubtopicAdapter(listOf(), this)
        }

        binding?.secondaryList?.setAdapter(viewAdapter)
        if (viewAdapter.supportSubtopics.size > 0) {
            binding?.secondaryList?.showItems()
        } else {
            binding?.secondaryList?.showMessage(
                R.string.support_missing_content_message, R.drawable.ic_map_pin_pink_28dp, false
            )
        }
        // The refresh gesture pops this screen off the back stack, since there is nothing here to
        // reload.
        binding?.secondaryList?.setListener(SwipeRefreshLayout.OnRefreshListener {
            findNavController().popBackStack()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The topic is read here, before onViewCreated uses it; a missing key leaves it null.
        arguments?.let { bundle ->
            topic = bundle.getParcelable("argSupportTopic")
        }

        TransitionInflater.from(requireContext()).run {
            exitTransition = inflateTransition(android.R.transition.slide_left)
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
        analytics.logScreen(SupportSubtopicFragment::class.java.name)
    }

}
