package com.miroza.android.subscriptions

import app.analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.ItemsListTwinBinding
import listeners.ItemsListListener
import observers.ObserverRegistration
import app.subscriptions.ui.FetchSubscriptionPaymentsContinuation
import app.subscriptions.ui.SubscriptionPaymentsAdapter
import payments.SubscriptionPaymentsViewModel
import payments.SubscriptionsViewModel
import app.resources.LayoutIds
import transitions.TransitionBuilder
import viewmodel.withViewModel

/**
 * Lists the payments of a subscription, switching the shared list view between loading, items,
 * empty and error states.
 */
class SubscriptionPaymentsFragment : Fragment() {

    private lateinit var analytics: AnalyticsTracker
    var binding: ItemsListTwinBinding? = null
    private var vm: SubscriptionsViewModel? = null

    lateinit var subscriptionPaymentsViewModel: SubscriptionPaymentsViewModel

    val paymentsAdapter: SubscriptionPaymentsAdapter = SubscriptionPaymentsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val builder = TransitionBuilder(requireContext())
        reenterTransition = builder.inflateTransition(android.R.transition.slide_left)
        exitTransition = builder.inflateTransition(android.R.transition.slide_right)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Analytics is only set when a context exists; onResume reads it unguarded, so a missing
        // context here would make onResume throw.
        context?.let { analytics = AnalyticsTracker(it) }
        // Binding is null before onCreateView runs, so every binding access is null-safe and
        // silently does nothing then.
        binding?.secondaryList?.showLoading()
        // The view model is expected to be assigned through this call, since the fetch on the next
        // line reads the lateinit property and would throw if it were still unset.
        withViewModel(viewLifecycleOwner, ObserverRegistration(this, 3))
        this.subscriptionPaymentsViewModel.fetchIfAllowed("SUBSCRIPTION_PAYMENT", FetchSubscriptionPaymentsContinuation(this.subscriptionPaymentsViewModel, null))
        binding?.secondaryList?.setListener(ItemsListListener(this, 1))
        binding?.secondaryList?.setAdapter(paymentsAdapter)
        // The adapter keeps a reference back to this fragment; it is set after the adapter is
        // attached to the list.
        paymentsAdapter.fragment = this
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(LayoutIds.fragment_subscription_payments,
                container, false)
        binding = ItemsListTwinBinding.bind(v)
        return v
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreen(SubscriptionPaymentsFragment::class.java.name)
    }
}
