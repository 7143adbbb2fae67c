/*
 * Hosts the subscription payments list. onCreateView inflates the layout and builds the binding,
 * and onViewCreated then shows loading, sets up view models, starts a fetch and attaches the
 * shared adapter. The observers and function wrappers in this package update the list through
 * binding.secondaryList. Both the first load and the list's refresh listener fetch through
 * fetchIfAllowed with the "SUBSCRIPTION_PAYMENT" key.
 */
package com.miroza.android.subscriptions

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.ItemsListTwinBinding
import app.ui.switches.InteractorUpdater
import app.subscriptions.ui.fetchSubscriptionPayments
import com.miroza.android.tool.ItemsListView
import app.subscriptions.ui.SubscriptionPaymentsAdapter
import app.subscriptions.ui.SubscriptionPaymentsProvider as SubscriptionPaymentsViewModel
import app.subscriptions.ui.UserSubscriptionProvider as SubscriptionsViewModel
import app.resources.LayoutIds
import androidx.transition.TransitionInflater
import app.viewmodel.withViewModel

class SubscriptionPaymentsFragment : Fragment() {

    lateinit var analytics: AnalyticsTracker
    /**
     * Null until onCreateView runs; callers use safe calls, so updates before that are dropped.
     */
    var binding: ItemsListTwinBinding? = null
    lateinit var subscriptionsViewModel: SubscriptionsViewModel
    // The receipt button's listener reads the receipt view model under this name.
    val subscriptionPaymentEmailReceiptViewModel: SubscriptionsViewModel
        get() = subscriptionsViewModel

    lateinit var subscriptionPaymentsViewModel: SubscriptionPaymentsViewModel

    val paymentsAdapter: SubscriptionPaymentsAdapter = SubscriptionPaymentsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val builder = TransitionInflater.from(requireContext())
        reenterTransition = builder.inflateTransition(android.R.transition.slide_left)
        exitTransition = builder.inflateTransition(android.R.transition.slide_right)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onResume reads analytics, so this assignment has to have run first.
        context?.let { analytics = AnalyticsTracker(it) }
        binding?.secondaryList?.showLoading()
        // refreshPayments on the next line reads the lateinit subscriptionPaymentsViewModel, so it
        // must be set once this line finishes.
        activity.withViewModel { InteractorUpdater(this@SubscriptionPaymentsFragment, 3)(this, it) }
        refreshPayments()
        binding?.secondaryList?.setListener { refreshPayments() }
        binding?.secondaryList?.setAdapter(paymentsAdapter)
        paymentsAdapter.fragment = this
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(LayoutIds.fragment_subscription_payments,
                container, false)
        // The root is cast to ItemsListView, so the layout's root must be that view type or this
        // line throws ClassCastException.
        binding = ItemsListTwinBinding(v as ItemsListView, v)
        return v
    }

    fun refreshPayments() {
        subscriptionPaymentsViewModel.fetchIfAllowed("SUBSCRIPTION_PAYMENT") { subscriptionPaymentsViewModel.fetchSubscriptionPayments() }
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreen(SubscriptionPaymentsFragment::class.java.name)
    }
}
