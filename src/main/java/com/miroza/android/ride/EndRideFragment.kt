/*
 * Shows the end-of-ride screen: a spinning progress indicator while the end-trip request runs,
 * then either a move on to the review screen or an error with a retry button. Results from the
 * activity-scoped view model reach the nested observers, which choose a reaction per ErrorEvent
 * and call back into showRideError, showError and finishRide. A PaymentSheet is built in onCreate
 * and presented by SetupIntentHandler, and its result finishes the ride, offers a retry or pops
 * back. onCreateView must set binding and onViewCreated must set analytics before the observers or
 * onResume use them.
 */
package com.miroza.android.ride

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.callbacks.SupportClickListener
import app.ride.ui.FragmentClickHandler
import app.payment.config.PaymentSheetConfigFactory
import com.miroza.android.LoggedOutFragment
import com.miroza.android.payment.model.StripeSetupIntent
import app.viewmodel.DoubleBackPressCallback as BackPressHandler
import app.viewmodel.Event
import app.viewmodel.withViewModel
import com.miroza.android.databinding.FragmentEndRideBinding as EndRideBinding
import network.ErrorEvent
import handlers.EndIntentHandler
import app.util.AnalyticsLogger
import app.trip.EndTripHandler as EndRideViewModel
import payment.PaymentRetryDialog
import com.miroza.android.R
import app.ride.ui.ViewClickHandler
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.os.VibrationEffect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.transition.TransitionInflater
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import java.util.Objects

class EndRideFragment : Fragment(), PaymentRetryDialog.Listener {

    /**
     * Obtained with activityViewModels, so the same instance is shared with other fragments of the
     * hosting activity and outlives this fragment's view. Every retry path here calls its retry().
     */
    val viewModel: EndRideViewModel by activityViewModels()

    /**
     * Assigned in onCreate; SetupIntentHandler reads it, so presenting before onCreate would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var paymentSheet: PaymentSheet

    /**
     * Built only while null in onViewCreated, so it is kept across view recreation. showError
     * stops it.
     */
    private var circularProgressDrawable: CircularProgressDrawable? = null

    /**
     * Analytics tracker
     */
    lateinit var analytics: AnalyticsTracker

    /**
     * Set in onCreateView after all four required views are found. Accesses use safe calls, so UI
     * updates made while it is null do nothing.
     */
    var binding: EndRideBinding? = null

    /**
     * Presents the payment sheet for a setup intent, using the customer and ephemeral key carried
     * with it. requireContext throws if the fragment is detached when this runs, and paymentSheet
     * must already be set by onCreate.
     */
    class SetupIntentHandler(private val fragment: EndRideFragment) : (StripeSetupIntent) -> Unit {
        override fun invoke(intent: StripeSetupIntent) {
            fragment.paymentSheet.presentWithSetupIntent(
                intent.setupIntent,
                PaymentSheetConfigFactory.create(
                    fragment.requireContext(),
                    intent.customer,
                    intent.ephemeralKey,
                    false
                )
            )
        }
    }

    class OnlineStatusObserver(private val fragment: EndRideFragment) : Observer<Event<Boolean>?> {
        override fun onChanged(event: Event<Boolean>?) {
            // Only a false payload triggers a reaction; true or a null event does nothing. On
            // false it vibrates for 120 ms, shows a no-internet snackbar if the fragment is still
            // attached, and then leaves the screen.
            val isOnline: Boolean? = event?.any("any")
            if (isOnline == false) {
                fragment.context
                    ?.getSystemService(Context.VIBRATOR_SERVICE)
                    ?.let { it as? Vibrator }?.let { vibrator ->

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // API 26 and above take a VibrationEffect; older releases use the
                            // deprecated duration-only call with the same 120 ms.
                            vibrator.vibrate(
                                VibrationEffect.createOneShot(
                                    120,
                                    VibrationEffect.DEFAULT_AMPLITUDE
                                )
                            )
                        } else {
                            vibrator.vibrate(120)
                        }
                    }

                // Checking isAdded keeps getString from throwing IllegalStateException on a
                // fragment that is no longer attached.
                if (fragment.isAdded && !fragment.isDetached) {
                    val message = fragment.getString(R.string.all_error_internet_access)
                    try {
                        fragment.view?.let { view ->
                            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
                        }
                    } catch (e: IllegalArgumentException) {
                        // Snackbar.make throws IllegalArgumentException when it finds no suitable
                        // parent for the view. The failure is recorded instead of crashing, and
                        // the pop below still runs.
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
                // Runs even when the snackbar branch was skipped, so the screen is left whenever
                // connectivity is reported lost.
                fragment.findNavController().popBackStack()
            }
        }
    }

    /**
     * Handles the result of ending the ride.
     */
    class EndingRideObserver(private val fragment: EndRideFragment) : Observer<Event<Pair<*, ErrorEvent?>>?> {
        override fun onChanged(event: Event<Pair<*, ErrorEvent?>>?) {
            val sendActivity: Pair<*, ErrorEvent?>? = event?.any("any")
            val endRideError: ErrorEvent? = sendActivity?.second
            Objects.toString(endRideError)
            // Each error picks one reaction. null means nothing to report, and
            // FETCHED_AND_STORED_RESOURCE is the success case. For example, BAD_REQUEST reaches
            // showRideError with the service-error event, while OFFLINE reaches it with the
            // network-error event.
            when (endRideError) {
                ErrorEvent.USER_NOT_LOGGED_IN -> {
                    // endRideFragment is passed as the origin of the logged-out flow; the
                    // no-profile case below passes the same origin.
                    LoggedOutFragment.NavHelper.navigateLoggedOut(fragment.findNavController(), R.id.endRideFragment)
                }
                ErrorEvent.USER_NOT_SIGNED_UP -> LoggedOutFragment.NavHelper.navigateLoggedOutNoProfile(fragment.findNavController(), R.id.endRideFragment)
                ErrorEvent.TRIP_PAYMENT_REQUIRED -> {
                    // The tag lookup stops a second PaymentRetryDialog from being stacked if the
                    // same result arrives again while one is showing. Its retry returns through
                    // onRetry.
                    if (fragment.parentFragmentManager.findFragmentByTag(PaymentRetryDialog::class.java.name) == null) {
                        val dialog = PaymentRetryDialog()
                        dialog.show(fragment.parentFragmentManager, PaymentRetryDialog::class.java.name)
                    }
                }
                ErrorEvent.PAYMENT_METHOD_REQUIRED -> {
                    fragment.analytics.logEnumEvent(AnalyticsEvent.RETRY_PAYMENT_RIDE_START)
                    // Navigating with an action the current destination does not define throws
                    // IllegalArgumentException. The guard therefore moves to the payment screen
                    // only while this screen is still current.
                    if (fragment.findNavController().currentDestination?.id == R.id.endRideFragment) {
                        fragment.findNavController().navigate(
                            R.id.action_endRideFragment_to_ridePaymentFragment,
                            bundleOf("thank_you_unlock" to true, "argRetryOrigin" to "START_RIDE"),
                            null)
                    }
                }
                ErrorEvent.BAD_REQUEST -> {
                    fragment.showRideError(AnalyticsEvent.SERVICE_ERROR_END_RIDE,
                        endRideError)
                }

                ErrorEvent.API_INCORRECT_USAGE,
                ErrorEvent.VALIDATION_ERROR,
                ErrorEvent.SERVER_ERROR,
                ErrorEvent.INSTRUCTION_REQUIRED,
                ErrorEvent.RESTRICTION_APPLIES,
                ErrorEvent.RESOURCE_NOT_FOUND-> {

                    // An unexpected response is reported three ways under one event, then shown to
                    // the user like any service error.
                    AnalyticsEvent.UNEXPECTED_SERVER_RESPONSE.let {
                        AnalyticsLogger.logUnexpectedResponse(it, "ride_end")
                        AnalyticsLogger.logRideError(it,endRideError)
                        fragment.analytics.logEnumEvent(it)
                    }
                    fragment.showRideError(AnalyticsEvent.SERVICE_ERROR_END_RIDE,
                        endRideError)
                }
                // An unavailable server keeps the retry button and also shows the call button,
                // which opens the dialer with the support number.
                ErrorEvent.BAD_GATEWAY -> {

                    fragment.analytics.logEnumEvent(AnalyticsEvent.UNAVAILABLE_SERVER)

                    // The retry button resends through viewModel.retry, and the call button is
                    // wired and made visible beside it.
                    fragment.showError(
                        {
                            fragment.viewModel.retry()
                        },
                        fragment.getString(R.string.unavailable_server_end_ride)
                    )
                    fragment.binding?.callButton?.setOnClickListener(FragmentClickHandler(0, fragment))

                    fragment.binding?.callButton?.visibility = View.VISIBLE

                    // vibration on error
                    fragment.context
                        ?.getSystemService(Context.VIBRATOR_SERVICE)
                        ?.let { it as? Vibrator }?.let { vibrator ->

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                vibrator.vibrate(
                                    VibrationEffect.createOneShot(
                                        120,
                                        VibrationEffect.DEFAULT_AMPLITUDE
                                    )
                                )
                            } else {
                                vibrator.vibrate(120)
                            }
                        }
                }
                ErrorEvent.READ_TIMEOUT_ERROR,
                ErrorEvent.NETWORK_ERROR,
                ErrorEvent.OFFLINE -> {
                    fragment.showRideError(AnalyticsEvent.NETWORK_ERROR_END_RIDE,
                        endRideError)
                }
                null -> {}
                // Success gives the same 120 ms vibration as the error paths, then hands over to
                // finishRide.
                ErrorEvent.FETCHED_AND_STORED_RESOURCE -> {
                    // vibration on success
                    fragment.context
                        ?.getSystemService(Context.VIBRATOR_SERVICE)
                        ?.let { it as? Vibrator }?.let { vibrator ->

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                vibrator.vibrate(
                                    VibrationEffect.createOneShot(
                                        120,
                                        VibrationEffect.DEFAULT_AMPLITUDE
                                    )
                                )
                            } else {
                                vibrator.vibrate(120)
                            }
                        }

                    // navigate next on success
                    fragment.finishRide()
                }
                else -> {}
            }
        }

    }

    /**
     * Logs the ride error, shows its message with R.string.trip_end_error as the fallback text,
     * offers a retry that sends the end-trip request again, then gives a 120 ms vibration.
     */
    fun showRideError(analyticsEvent: AnalyticsEvent, endRideError: ErrorEvent) {

        analyticsEvent.let {
            // Both the ride-error logger and the tracker receive the caller's event, so network
            // and service failures stay distinguishable in analytics.
            AnalyticsLogger.logRideError(it, endRideError)
        }
        analytics.logEnumEvent(analyticsEvent)

        // The error supplies its own text, with trip_end_error passed as the fallback.
        // requireContext throws IllegalStateException if this is called while detached.
        val message = endRideError.message(requireContext(), R.string.trip_end_error)
        showError(
            {
            viewModel.retry()
        }, message
        )

        // vibration on error
        context?.getSystemService(Context.VIBRATOR_SERVICE)
            ?.let { it as? Vibrator }?.let { vibrator ->

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(
                        VibrationEffect.createOneShot(
                            120,
                            VibrationEffect.DEFAULT_AMPLITUDE
                        )
                    )
                } else {
                    vibrator.vibrate(120)
                }
            }
    }

    /**
     * Displays the error message, stops and hides the progress animation
     * and shows the button that runs the retry handler.
     */
    fun showError(retryHandler: () -> Unit, message: String) {
        // All updates go through the nullable binding, so a call made before the view exists
        // changes nothing.
        binding?.endRidePrompt?.text = message

        // The drawable is stopped as well as hidden so it does not keep animating behind the gone
        // view.
        circularProgressDrawable?.stop()
        binding?.endRideProgress?.visibility = View.GONE

        // Replaces the ViewClickHandler set in onViewCreated, so from now on the button retries
        // through the given handler.
        binding?.okButton?.setOnClickListener(SupportClickListener(retryHandler, 5))
        binding?.okButton?.visibility = View.VISIBLE
    }

    /**
     * Navigate to next fragment
     */
    fun finishRide() {
        // The event is logged even when the guard below blocks navigation, for example if the
        // result arrives after another screen has become current.
        analytics.logEnumEvent(AnalyticsEvent.RIDE_END)
        if (findNavController().currentDestination?.id == R.id.endRideFragment) {
            findNavController().navigate(
                ActionOnlyNavDirections(R.id.action_endRideFragment_to_rideReviewFragment),
            )
        }
    }

    /**
     * Called back by PaymentRetryDialog; it resends the same end-trip request as the other retry
     * buttons.
     */
    override fun onRetry() {
        viewModel.retry()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requireContext().let {
            // Slides left when leaving for the next screen and slides back from the right on
            // return.
            val builder = TransitionInflater.from(it)
            exitTransition = builder.inflateTransition(android.R.transition.slide_left)
            reenterTransition = builder.inflateTransition(android.R.transition.slide_right)
        }

        // PaymentSheet registers for an activity result, so it must be created here, before the
        // fragment is started, and not when SetupIntentHandler presents it.
        paymentSheet = PaymentSheet(this) { paymentSheetResult ->
            when (paymentSheetResult) {
                is PaymentSheetResult.Canceled -> {
                    // requireView throws IllegalStateException if the sheet result arrives while
                    // the fragment has no view.
                    Snackbar.make(
                        requireView(),
                        requireView().resources.getText(R.string.payment_end_failed_error),
                        Snackbar.LENGTH_LONG
                    ).show()
                    // The pop happens only while this screen is current, so a late cancel does not
                    // remove some other destination.
                    if (findNavController().currentDestination?.id == R.id.endRideFragment) {
                        findNavController().popBackStack()
                    }
                }

                is PaymentSheetResult.Failed -> {
                    paymentSheetResult.error.message
                    val message =  getString(R.string.payment_end_failed_error)
                    // A failed payment keeps the user on this screen with a retry of the end-trip
                    // request.
                    showError({
                        viewModel.retry()
                    },message )
                }

                is PaymentSheetResult.Completed -> {
                    // A completed payment goes straight to the review screen through the same
                    // guarded navigation as a successful end.
                    finishRide()
                }
            }
        }

    }

    /**
     * Called when the view is created
     *
     * @param inflater Layout inflater
     * @param container Parent container
     * @param savedInstanceState Data from previous instance
     * @return Root layout of the fragment
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned root itself.
        val view = inflater.inflate(
            R.layout.fragment_end_ride, container,
            false
        )
        // id of the view looked up last, reported when it is missing
        var missingId = R.id.callButton
        // Views are checked in the order callButton, endRideProgress, endRidePrompt, okButton, and
        // missingId is advanced before each lookup. The exception therefore names the first view
        // missing from the layout.
        val callButton = ViewBindings.findChildViewById<MaterialButton>(view, missingId)
        if (callButton != null) {
            // The cast requires the layout root to be a LinearLayout; any other root throws
            // ClassCastException here.
            val root = view as LinearLayout
            missingId = R.id.endRideProgress
            val progress = ViewBindings.findChildViewById<ImageView>(view, missingId)
            if (progress != null) {
                missingId = R.id.endRidePrompt
                val prompt = ViewBindings.findChildViewById<MaterialTextView>(view, missingId)
                if (prompt != null) {
                    missingId = R.id.okButton
                    val okButton = ViewBindings.findChildViewById<AppCompatButton>(view, missingId)
                    if (okButton != null) {
                        binding= EndRideBinding.bind(root)
                        return root
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // analytics is set only when a context exists. onResume and the observers call it without
        // checks, so an unset tracker would throw there.
        context?.let {
            analytics = AnalyticsTracker(it)
        }

        // Because the check is on the field, a recreated view after the first creation skips this
        // block.
        if (circularProgressDrawable == null) {

            context?.let {ctx ->
                val drawable = CircularProgressDrawable(ctx)
                circularProgressDrawable = drawable
                with(drawable) {
                    // Stroke 12 and radius 48 in pixels, cycling through white, a transparent
                    // white and the pale primary color.
                    strokeWidth = 12F
                    centerRadius = 48F
                    setColorSchemeColors(
                        ContextCompat.getColor(
                            ctx,
                            android.R.color.white),
                        ContextCompat.getColor(
                            ctx,
                            R.color.whiteTransparent),
                        ContextCompat.getColor(
                            ctx,
                            R.color.colorPrimaryPale)
                    )
                }

                // binding is already set by onCreateView at this point, so the image receives the
                // spinner.
                binding?.endRideProgress?.setImageDrawable(drawable)
            }
            // Starts the spinner that showError later stops when an error is displayed.
            circularProgressDrawable?.start()
        }

        activity.withViewModel(EndIntentHandler(this))
        // Tied to viewLifecycleOwner, so the callback is removed when this view is destroyed and
        // is not stacked again on recreation.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, BackPressHandler(R.string.back_double_tap, 2000, this))

        // Initial okButton handler; showError swaps it for the retry listener once an error
        // appears.
        binding?.okButton?.setOnClickListener(ViewClickHandler(this, 0))
    }

    override fun onResume() {
        super.onResume()
        // Logs the screen each time the fragment resumes, including returns from other screens.
        analytics.logScreen(EndRideFragment::class.java.name)
    }

}
