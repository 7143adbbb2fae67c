/*
 * Shows a ride help panel for a trip and reacts to trip support results by navigating or by
 * showing a snackbar. onCreate reads the trip id and support key from the arguments, onCreateView
 * inflates the binding, and onViewCreated attaches listeners, creates the analytics tracker and
 * invokes a DispatchingFunction2 built from this fragment inside activity.withViewModel. Three
 * nested classes act on the fragment: SupportElementHandler turns a fetched support element into
 * navigation, TripSupportObserver maps error events to screens or messages, and
 * OnlineStatusObserver shows a message when the online status is false. Every navigation here
 * first checks that the current destination is still rideHelpFragment.
 */
package com.miroza.android.report

import app.keyboard.ComposeUpdateScope as FragmentLifecycleHelper

import androidx.transition.TransitionInflater

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.callbacks.RideHelpFocusListener
import app.callbacks.TripSupportViewModel
import app.ui.binding.ConstrainedPanelBinding
import network.ErrorEvent

import app.util.AnalyticsParams

import com.miroza.android.LoggedOutFragment
import com.miroza.android.R
import com.miroza.android.report.model.SupportElement
import app.viewmodel.Event
import app.callbacks.DispatchingFunction2
import app.callbacks.ReportClickListener
import app.viewmodel.withViewModel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics

class RideHelpFragment : Fragment() {
    lateinit var analytics: AnalyticsTracker
    var tripId: Int? = null
    /**
     * Null until the arguments are read in onCreate; supportKey becomes the content parameter of
     * the resolution event.
     */
    var supportKey: String? = null
    var binding: ConstrainedPanelBinding? = null
    /**
     * Scoped to the activity, so other fragments of the same activity get the same
     * TripSupportViewModel.
     */
    val viewModel: TripSupportViewModel by activityViewModels()
    val lifecycleHelper = FragmentLifecycleHelper()
    /**
     * Returns the same instance as lifecycleHelper, not a new one.
     */
    val keyboardHelper: FragmentLifecycleHelper
        get() = lifecycleHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getInt yields 0 when the key is absent, so tripId is never null once
            // arguments exist; it stays null only when there are no arguments.
            tripId = it.getInt("argTripId")
            supportKey = it.getString("argSupportKey")
            it.getString("argSupportTitle")


        }
        val contextThemeWrapper: Context = requireContext()
        val themeInflater = TransitionInflater.from(contextThemeWrapper)
        exitTransition = themeInflater.inflateTransition(android.R.transition.slide_left)
        enterTransition = themeInflater.inflateTransition(android.R.transition.slide_right)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ConstrainedPanelBinding.inflate(inflater, container, false).apply {
            this@RideHelpFragment.binding = this
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.titleView?.setOnFocusChangeListener(RideHelpFocusListener(this))
        binding?.footer?.setOnClickListener(ReportClickListener(this, 1))
        context?.let { analytics = AnalyticsTracker(it) }

        // Runs after the tracker is assigned, which SupportElementHandler reads when a resolution
        // arrives.
        activity.withViewModel { DispatchingFunction2(this@RideHelpFragment, 0)(this, it) }
    }

    // Shows the message only while the fragment is attached and not being removed.
    private fun showSnackbar(messageRes: Int) {
        if (isAdded && !isRemoving) {
            val message = getString(messageRes)
            // Snackbar.make throws IllegalArgumentException when it finds no suitable parent for
            // the view; the error is recorded instead of crashing the screen.
            try {
                view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
            } catch (e: IllegalArgumentException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreen(RideHelpFragment::class.java.name)
    }

    /**
     * Acts on a fetched SupportElement by its type: "options" returns to the previous screen, and
     * "resolution" logs an event and opens the resolution screen; any other type does nothing.
     */
    class SupportElementHandler(
        private val receiver: RideHelpFragment
    ) : Function1<SupportElement, Unit> {
        /** The form of a reference to the fragment's onFetchedTripSupport, as the dispatcher builds it. */
        constructor(arity: Int, receiver: RideHelpFragment, owner: Class<*>, name: String, signature: String, flags: Int) : this(receiver)

        override fun invoke(supportElement: SupportElement) {
            when (supportElement.type) {
                "options" -> {
                    // The pop happens only while this fragment is the current destination, so a
                    // repeated element does not pop a screen further back.
                    if (receiver.findNavController().currentDestination?.id == R.id.rideHelpFragment) {
                        receiver.findNavController().popBackStack()
                    }
                }

                "resolution" -> {
                    val ticketId = supportElement.supportTicketId
                    val title = supportElement.title
                    val description = supportElement.description
                    val event = AnalyticsEvent.RIDE_HELP_RESOLUTION.apply {
                        // Without a support key the event is logged with its params unchanged.
                        receiver.supportKey?.let { params = AnalyticsParams.putParam(params, "content", it) }
                    }
                    receiver.analytics.logEnumEvent(event)

                    if (receiver.findNavController().currentDestination?.id == R.id.rideHelpFragment) {
                        val action = R.id.action_rideHelpFragment_to_tripSupportResolutionFragment
                        // A null title or description is sent as an empty string; the ticket id is
                        // passed as is.
                        val args = Bundle().apply {
                            putInt("argTicketId", ticketId)
                            putString("argTitle", title ?: "")
                            putString("argDescription", description ?: "")
                        }
                        receiver.findNavController().navigate(action,args,null)
                    }
                }
            }
        }
    }

    /**
     * Receives a one-shot event whose pair holds a result and an error; only the error decides
     * what happens.
     */
    class TripSupportObserver(private val fragment: RideHelpFragment) :
        Observer<Event<Pair<Any?, ErrorEvent?>>?> {
        override fun onChanged(value: Event<Pair<Any?, ErrorEvent?>>?) {
            // A null event, or one whose content getContentIfNotHandled does not return, reaches
            // the empty branch below through the null case.
            when(value?.getContentIfNotHandled("any")?.second) {
                // A missing ride leads to the thank-you screen, with the not-found message and
                // argPop set to false, instead of a snackbar.
                ErrorEvent.RESOURCE_NOT_FOUND -> {
                    with(fragment) {
                        val message = getString(R.string.ride_not_found)
                        if (findNavController().currentDestination?.id == R.id.rideHelpFragment) {
                            val action = R.id.action_rideHelpFragment_to_thankYouFragment
                            val args = Bundle().apply {
                                putBoolean("argPop", false)
                                putString("argPrompt", message)
                            }
                            findNavController().navigate(action,args,null)
                        }
                    }
                }
                // Signed-out users and users without a profile are sent to different logged-out
                // destinations through LoggedOutFragment.NavHelper.
                ErrorEvent.USER_NOT_LOGGED_IN -> {
                    LoggedOutFragment.NavHelper.navigateLoggedOut(
                        fragment.findNavController(),
                        R.id.rideHelpFragment
                    )
                }
                ErrorEvent.USER_NOT_SIGNED_UP -> {
                    LoggedOutFragment.NavHelper.navigateLoggedOutNoProfile(
                        fragment.findNavController(),
                        R.id.rideHelpFragment
                    )
                }
                // Network and gateway failures get their own messages; any other error falls
                // through to the generic retry message.
                ErrorEvent.NETWORK_ERROR -> with(fragment) {
                    showSnackbar(R.string.all_error_network)
                }
                ErrorEvent.BAD_GATEWAY -> with(fragment) {
                    showSnackbar(R.string.unavailable_server)
                }
                // Success, a request already running and empty or already handled events need no
                // message here.
                ErrorEvent.FETCHED_AND_STORED_RESOURCE, ErrorEvent.ALREADY_STARTED, null -> {}
                else -> with(fragment) {
                    showSnackbar(R.string.all_error_service_retry)
                }
            }
        }
    }

    class OnlineStatusObserver(
        private val fragment: RideHelpFragment
    ) : Observer<Event<Boolean>?> {
        /**
         * Only an explicit false shows the message; true, a null event, or content not returned by
         * getContentIfNotHandled is ignored.
         */
        override fun onChanged(value: Event<Boolean>?) {
            val any = value?.getContentIfNotHandled("any")
            if (any == false) {
                with(fragment) {
                    showSnackbar(R.string.all_error_internet_access)
                }
            }
        }
    }
}
