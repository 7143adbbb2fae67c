/*
 * Shows a form with a details field and a footer button, and reacts to the progress and outcome of
 * the request it starts. onCreate reads the ticket id and sets slide transitions. onCreateView
 * inflates the layout and wraps its required views in a ConstrainedPanelBinding, and onViewCreated
 * attaches listeners and hands the activity's view model to a FragmentSetupObserver. Three nested
 * observers share the fragment's binding: one resets the button and warns when offline, one
 * mirrors FetchingStatus on the button, and one turns the ticket update result into navigation or
 * a snackbar through showUserMessage.
 */
package com.miroza.android.report

import app.keyboard.ComposeUpdateScope
import bundles.BundleBuilder
import androidx.transition.TransitionInflater
import app.analytics.AnalyticsTracker
import app.callbacks.FragmentSetupObserver
import app.callbacks.SupportEventState
import app.callbacks.TargetClickListener
import app.callbacks.TripSupportFocusListener
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringResourceIds
import app.ui.binding.ConstrainedPanelBinding
import app.viewmodel.Event
import app.viewmodel.withViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.miroza.android.LoggedOutFragment
import com.miroza.android.tool.ButtonWithProgress
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import network.ErrorEvent
import network.fetch.FetchingStatus
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics

class TripSupportExtraHelpFragment : Fragment() {
    /**
     * Scoped to the activity by activityViewModels, so this state is shared with other fragments
     * of the same activity and outlives this fragment's view.
     */
    val viewModel: SupportEventState by activityViewModels()

    val tripHelper: ComposeUpdateScope = ComposeUpdateScope()
    /**
     * Set in onCreateView and read by the nested observers through the fragment; it stays null
     * until then, so every use goes through safe calls.
     */
    var binding: ConstrainedPanelBinding? = null

    /**
     * Bundle.getInt yields 0 when "argTicketId" is absent from a non-null arguments bundle, while
     * null arguments leave this null.
     */
    var ticketId: Int? = null
    /**
     * Assigned in onViewCreated only when a context is available; onResume reads it, so it must be
     * set before the first resume.
     */
    lateinit var analytics: AnalyticsTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val thisArgs = arguments
        if (null != thisArgs) {
            ticketId = thisArgs.getInt("argTicketId")
        }

        val transitionBuilder = TransitionInflater.from(requireContext())
        enterTransition = transitionBuilder.inflateTransition(android.R.transition.slide_left)
        exitTransition = transitionBuilder.inflateTransition(android.R.transition.slide_right)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.fragment_trip_support_extra_help, container, false)

        // Each lookup fails fast with the resource name of the missing view rather than letting a
        // null reach the binding.
        val detailsView = view.findViewById<TextInputLayout>(ResourceIds.details) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ResourceIds.details))
        val detailsInputView = view.findViewById<TextInputEditText>(ResourceIds.detailsInput) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ResourceIds.detailsInput))
        val requestHelpButton = view.findViewById<ButtonWithProgress>(ResourceIds.requestHelpButton) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ResourceIds.requestHelpButton))
        // The prompt view is not kept in the binding; this lookup only checks that the layout
        // contains it.
        view.findViewById<TextView>(ResourceIds.ride_help_prompt) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ResourceIds.ride_help_prompt))
        // The cast assumes the layout's root is a ConstraintLayout and throws ClassCastException
        // otherwise.
        this.binding = ConstrainedPanelBinding(
            view as ConstraintLayout,
            detailsView,
            detailsInputView,
            requestHelpButton,
            1,
        )

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding?.titleView?.onFocusChangeListener = TripSupportFocusListener(this)

        binding?.footer?.setOnClickListener(TargetClickListener(this, 1))

        context?.let {
            analytics = AnalyticsTracker(it)
        }
        activity.withViewModel { FragmentSetupObserver(this@TripSupportExtraHelpFragment, 0)(this, it) }
    }

    override fun onResume() {
        super.onResume()
        // Logs the screen under the fully qualified class name on every resume, not just the
        // first.
        analytics.logScreen(TripSupportExtraHelpFragment::class.java.name)
    }

    /** A long snackbar with [messageId], while the fragment is attached and not being removed. */
    fun showUserMessage(messageId: Int) {
        if (isAdded && !isRemoving) {
            // An IllegalArgumentException from building or showing the snackbar is recorded to
            // Crashlytics instead of propagating out of the observer that called this.
            try {
                view?.let { Snackbar.make(it, getString(messageId), Snackbar.LENGTH_LONG).show() }
            } catch (e: IllegalArgumentException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Reacts only to an explicit false under the "any" key: an event holding false resets the
     * footer button and shows the no-internet message, while true, null or a missing key change
     * nothing, and a non-Boolean value fails the cast.
     */
    class OnlineObserver(private val fragment: TripSupportExtraHelpFragment) : Observer<Event<*>?> {
        override fun onChanged(value: Event<*>?) {
            value?.let {
                val isOnline = it["any"] as Boolean?
                if (null != isOnline && !isOnline) {
                    (fragment.binding?.footer as ButtonWithProgress?)?.resetState()
                    fragment.showUserMessage(StringResourceIds.all_error_internet_access)
                }
            }
        }
    }

    /**
     * FETCHING_RESOURCE shows the footer button's progress and NOT_FETCHING_RESOURCE resets it,
     * while null or any other status leaves the button as it is.
     */
    class NetworkStateObserver(private val fragment: TripSupportExtraHelpFragment) : Observer<FetchingStatus?> {
        override fun onChanged(state: FetchingStatus?) {
            when (state) {
                FetchingStatus.FETCHING_RESOURCE -> (fragment.binding?.footer as ButtonWithProgress?)?.showProgress()
                FetchingStatus.NOT_FETCHING_RESOURCE -> (fragment.binding?.footer as ButtonWithProgress?)?.resetState()
                else -> {}
            }
        }
    }

    class UpdatingTicketObserver(private val fragment: TripSupportExtraHelpFragment): Observer<Event<*>?> {
        override fun onChanged(value: Event<*>?) {
            // The result code is the second element of the Pair stored under "any"; a null event,
            // a missing key or a null second element all fall to the null branch and do nothing.
            when ((value?.let { it["any"] as Pair<*, *>? })?.second as ErrorEvent?) {
                ErrorEvent.FETCHED_AND_STORED_RESOURCE -> {
                    val rideDetails = fragment.getString(StringResourceIds.ride_help_thank_you)
                    // Navigating only while this fragment is the current destination keeps a late
                    // or repeated event from running the action from another destination, where
                    // Navigation would not find it.
                    if (fragment.findNavController().currentDestination?.id == ResourceIds.tripSupportExtraHelpFragment) {
                        fragment.findNavController().navigate(
                            ResourceIds.action_tripSupportExtraHelpFragment_to_thankYouFragment,
                            BundleBuilder.build(fragment.findNavController(), "argPop", false, "argPrompt", rideDetails)
                        )
                    }
                }
                ErrorEvent.USER_NOT_LOGGED_IN -> {
                    LoggedOutFragment.NavHelper.navigateLoggedOut(fragment.findNavController(), ResourceIds.tripSupportExtraHelpFragment)
                }
                ErrorEvent.USER_NOT_SIGNED_UP -> {
                    LoggedOutFragment.NavHelper.navigateLoggedOutNoProfile(fragment.findNavController(), ResourceIds.tripSupportExtraHelpFragment)
                }
                // A missing ride still ends on the same thank-you destination, only with the
                // not-found text as its prompt.
                ErrorEvent.RESOURCE_NOT_FOUND -> {
                    val doesNotExist = fragment.getString(StringResourceIds.ride_not_found)
                    if (fragment.findNavController().currentDestination?.id == ResourceIds.tripSupportExtraHelpFragment) {
                        fragment.findNavController().navigate(
                            ResourceIds.action_tripSupportExtraHelpFragment_to_thankYouFragment,
                            BundleBuilder.build(fragment.findNavController(), "argPop", false, "argPrompt", doesNotExist)
                        )
                    }
                }
                ErrorEvent.NETWORK_ERROR -> {
                    fragment.showUserMessage(StringResourceIds.all_error_network)
                }
                ErrorEvent.BAD_GATEWAY -> {
                    fragment.showUserMessage(StringResourceIds.unavailable_server)
                }
                // ALREADY_STARTED is ignored like null, so no message appears for it.
                null, ErrorEvent.ALREADY_STARTED -> {
                }
                else -> {
                    // Any other ErrorEvent value shows the generic retry message.
                    fragment.showUserMessage(StringResourceIds.all_error_service_retry)
                }
            }
        }
    }
}
