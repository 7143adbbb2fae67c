/*
 * Shows a confirmation screen for cancelling the subscription passed in the fragment arguments,
 * and reports what happens after the request. onCreate reads the subscription, and onViewCreated
 * picks the title and footer text from its renewal state and billed cost, then makes the footer
 * call cancel on the shared view model. The view model's LiveData streams then drive the progress
 * indicator and footer enabled state, errors, the screen shown after the change and an offline
 * snackbar. The analytics tracker is created in onViewCreated, which must run before onResume
 * reads it.
 */
package com.miroza.android.subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringResourceIds
import app.subscriptions.ui.CancelSubscriptionViewModel
import com.miroza.android.databinding.FragmentCancelSubscriptionBinding
import network.ErrorEvent
import network.fetch.FetchingStatus
import com.miroza.android.subscriptions.model.UserSubscription
import app.viewmodel.Event
import app.viewmodel.withViewModel
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import compose.ui.CurrencyFormatter
import formatting.DateFormatHelper
import androidx.transition.TransitionInflater

class CancelSubscriptionFragment : Fragment() {
    /**
     * Set in onCreateView; every use goes through safe calls, so view updates do nothing while it
     * is null.
     */
    private var binding: FragmentCancelSubscriptionBinding? = null
    private val dateFormatter = DateFormatHelper(10)
    /**
     * Read once in onCreate; if the arguments hold none, onViewCreated skips the title, footer
     * text and footer click setup.
     */
    private var subscription: UserSubscription? = null
    private var viewModel: CancelSubscriptionViewModel? = null
    private lateinit var analytics: AnalyticsTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The caller must store the subscription under this key as a Parcelable.
            subscription = it.getParcelable("argSubscription")
        }
        val transitions = TransitionInflater.from(requireContext())
        enterTransition = transitions.inflateTransition(android.R.transition.slide_left)
        exitTransition = transitions.inflateTransition(android.R.transition.slide_right)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(LayoutIds.fragment_cancel_subscription, container, false)
        binding = FragmentCancelSubscriptionBinding.bind(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let {
            analytics = AnalyticsTracker(it)
        }
        analytics.logEnumEvent(AnalyticsEvent.SUBSCRIPTION_CANCEL_SCREEN)
        // The observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // added again if it is recreated. The model is kept in a field so the footer click can
        // reach it.
        activity.withViewModel {
            val model = getViewModel(CancelSubscriptionViewModel::class.java)
            viewModel = model
            model.networkState.observe(viewLifecycleOwner, ::onNetworkState)
            model.error.observe(viewLifecycleOwner, ::onError)
            model.subscription.observe(viewLifecycleOwner, ::onSubscriptionChanged)
            model.online.observe(viewLifecycleOwner, ::onOnline)
        }
        // Until the first subscription update arrives, the header acts as plain back navigation.
        binding?.header?.setOnClickListener { activity?.onBackPressed() }
        subscription?.let {
            // Branches are checked in order, so an auto-renewing active subscription wins over the
            // scheduled case. Any other state leaves the laid-out title and footer text unchanged,
            // but the click listener below is still set.
            when {
                it.autoRenew && it.isActive -> {
                    val cf = CurrencyFormatter()
                    when {
                        // The legacy text adds the billed cost and the current plan cost, each "?"
                        // when missing. For example, cost 8 against plan cost 10 picks this
                        // branch.
                        isCostBelowPlan(it) -> {
                            binding?.titleView?.text = getString(StringResourceIds.subscription_active_renew_legacy_cancel,
                                    it.plan?.name ?: "",
                                    it.expires?.let { expires -> dateFormatter.formatDate(requireContext(),
                                            expires, dateFormatter.toTimestamp(expires),
                                            "format_day_month_year", true) } ?: "",
                                    it.cost?.run { cf.format(this, it.currency) } ?: "?",
                                    it.plan?.cost?.run {
                                        cf.format(this, it.plan?.currency) } ?: "?")
                        }
                        else -> {
                            binding?.titleView?.text = getString(StringResourceIds.subscription_active_renew_cancel,
                                    it.plan?.name ?: "",
                                    it.expires?.let { expires -> dateFormatter.formatDate(requireContext(),
                                            expires, dateFormatter.toTimestamp(expires),
                                            "format_day_month_year", true) } ?: "")
                        }
                    }
                    // For a renewing subscription, the action offered is to stop renewal.
                    binding?.footer?.setText(StringResourceIds.subscription_do_not_renew)
                    binding?.footer?.visibility = View.VISIBLE
                }
                // A scheduled subscription is described by its start date, not its expiry.
                it.isScheduled -> {
                    when {
                        isCostBelowPlan(it) -> {
                            val cf = CurrencyFormatter()
                            binding?.titleView?.text = getString(StringResourceIds.subscription_active_scheduled_legacy_cancel,
                                    it.plan?.name ?: "",
                                    it.startDate?.let { startDate -> dateFormatter.formatDate(requireContext(),
                                            startDate, dateFormatter.toTimestamp(startDate),
                                            "format_day_month_year", true) } ?: "",
                                    it.cost?.run { cf.format(this, it.currency) } ?: "?",
                                    it.plan?.cost?.let { cost ->
                                        cf.format(cost, it.plan?.currency) } ?: "?")
                        }
                        else -> {
                            binding?.titleView?.text = getString(StringResourceIds.subscription_active_scheduled_cancel,
                                    it.plan?.name ?: "",
                                    it.startDate?.let { startDate -> dateFormatter.formatDate(requireContext(),
                                            startDate, dateFormatter.toTimestamp(startDate),
                                            "format_day_month_year", true) } ?: "")
                        }
                    }
                    binding?.footer?.setText(StringResourceIds.all_cancel_action)
                    binding?.footer?.visibility = View.VISIBLE
                }
            }
            // The listener captures the subscription from the arguments, so cancel gets that
            // object, not a later update from the model.
            binding?.footer?.setOnClickListener { _ -> viewModel?.cancel(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreen(CancelSubscriptionFragment::class.java.name)
    }

    /**
     * A null status falls into the else branch, so the progress indicator shows and the footer
     * stays disabled.
     */
    private fun onNetworkState(status: FetchingStatus?) {
        when (status) {
            FetchingStatus.NOT_FETCHING_RESOURCE -> {
                binding?.footer?.isEnabled = true
                binding?.payload?.progressIndicator?.visibility = View.GONE
            }
            else -> {
                // The footer is disabled while a request runs, so cancel cannot be tapped twice; it
                // is enabled again when loading ends.
                binding?.footer?.isEnabled = false
                binding?.payload?.progressIndicator?.visibility = View.VISIBLE
            }
        }
    }

    private fun onError(error: ErrorEvent) {
        error.showError(this, StringResourceIds.subscription_active_cancel_error)
    }

    /**
     * After any update, the header pops back to subscriptionFragment; false keeps that destination
     * on the stack.
     */
    private fun onSubscriptionChanged(subscription: UserSubscription) {
        binding?.header?.setOnClickListener {
            findNavController().popBackStack(ResourceIds.subscriptionFragment, false)
        }
        when {
            subscription.isCancelled -> {
                binding?.titleView?.text = getString(
                    StringResourceIds.subscription_active_cancelled, subscription.plan?.name ?: "")
                // INVISIBLE hides the footer but keeps its layout space, so the title does not
                // shift.
                binding?.footer?.visibility = View.INVISIBLE
            }
            // Not renewing but not cancelled: the text reports that the subscription ends at its
            // expiry date.
            !subscription.autoRenew -> {
                binding?.titleView?.text = getString(StringResourceIds.subscription_active_not_renewed,
                    subscription.plan?.name ?: "", subscription.expires?.let { expires ->
                        dateFormatter.formatDate(requireContext(), expires,
                            dateFormatter.toTimestamp(expires), "format_day_month_year", true)
                    } ?: "")
                binding?.footer?.visibility = View.INVISIBLE
            }
            else -> {
                // The subscription still renews, so this screen is left. The pop runs only while
                // this fragment is the current destination, so it does not fire after navigation
                // has already moved elsewhere.
                val destination = findNavController().currentDestination
                if (destination != null && ResourceIds.cancelSubscriptionFragment == destination.id) {
                    findNavController().popBackStack(ResourceIds.subscriptionFragment, false)
                }
            }
        }
    }

    private fun onOnline(event: Event<*>?) {
        (event?.get("any") as Boolean?)?.let {
            // The isAdded and isDetached checks keep getString from running while the fragment is
            // not attached to an activity.
            if (!it && isAdded && !isDetached) {
                val message = getString(StringResourceIds.all_error_internet_access)
                // Snackbar.make throws IllegalArgumentException when it finds no suitable parent
                // view, so the error is recorded in Crashlytics instead of crashing.
                try {
                    view?.let { root ->
                        Snackbar.make(root, message, Snackbar.LENGTH_LONG).show()
                    }
                } catch (e: IllegalArgumentException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    companion object {
        // True when the subscription is billed less than its plan currently costs.
        fun isCostBelowPlan(subscription: UserSubscription) : Boolean {
            // Example: cost 8 with plan cost 10 gives true, and cost 10 with plan cost 10 gives
            // false.
            val cost = subscription.cost
            // With no plan, or no plan cost, the limit is 0, so a positive cost is never below it.
            val planCost = subscription.plan?.cost ?: 0
            // A null billed cost always gives false, so callers use the non-legacy text.
            return cost != null && cost.toInt() < planCost
        }
    }
}
