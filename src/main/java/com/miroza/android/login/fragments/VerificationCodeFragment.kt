/*
 * Runs the screen where the user types the code sent to their phone, hands the code to an
 * activity-scoped view model and redraws itself from the view model's login state. Input reaches
 * submitCode from the online observer (and the CodeTextWatcher, which is given this fragment);
 * submitCode stores the code in the view model and calls verifyPhoneNumber. The result comes back
 * through the loginState LiveData into onLoginChanged, which switches between an editable and a
 * read-only verifying layout and then logs, shows messages or navigates per state. One delayed
 * Runnable on a main-thread Handler enables the resend button; each handled result branch and
 * onDestroyView cancel it.
 */
package com.miroza.android.login.fragments

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import com.miroza.android.databinding.FragmentVerificationCodeBinding
import input.CodeTextWatcher
import app.util.AnalyticsLogger
import login.LoginState
import app.login.PhoneVerificationViewModel
import app.resources.ColorIds
import app.resources.ResourceIds
import app.resources.StringResourceIds
import app.viewmodel.Event
import tool.withActivity
import androidx.transition.TransitionInflater
import app.keyboard.ComposeUpdateScope
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The binding, the handler timer and analytics are all set up in onCreateView and onViewCreated,
 * so the other methods assume the view lifecycle has reached that point.
 */
class VerificationCodeFragment : Fragment() {
    /**
     * Used only in submitCode to hide the soft keyboard once a non-blank code is sent.
     */
    private val keyboardHelper = ComposeUpdateScope()
    /**
     * Scoped to the activity, so this fragment shares state such as the phone number flow and
     * loginState with the activity's other fragments; the Factory builds it on first access.
     */
    val viewModel by activityViewModels<PhoneVerificationViewModel> {
        PhoneVerificationViewModel.Factory
    }
    /**
     * Assigned in onCreateView; every view access goes through safe calls, so work done while it
     * is null does nothing.
     */
    private var binding: FragmentVerificationCodeBinding? = null
    /**
     * Bound to the main looper so the delayed Runnable runs on the UI thread, where touching views
     * is allowed.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Posted a minute after the screen is shown
    private val resendRunnable = Runnable {
        binding?.resendCodeButton?.isEnabled = true
    }
    /**
     * Read from the "argPhoneNumber" argument; null or blank selects the prompts without a number
     * and keeps onViewCreated from showing the wrong-number button.
     */
    var phoneNumber: String? = null
    /**
     * Assigned in onViewCreated; any call to onResume, submitCode or onLoginChanged before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var analytics: AnalyticsTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        bundle?.let {
            // Stays null when arguments are missing or lack the key.
            phoneNumber = it.getString("argPhoneNumber")
        }
        // Slide-in on enter, slide-out on exit, both taken from the platform's built-in
        // transitions.
        val b = TransitionInflater.from(requireContext())
        enterTransition = b.inflateTransition(android.R.transition.slide_left)
        exitTransition = b.inflateTransition(android.R.transition.slide_right)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentVerificationCodeBinding.inflate(inflater, container, false)
        // Kept in the field so the observers and click handlers can reach the views later.
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let { c ->
            activity?.window?.let { w ->
                w.statusBarColor = ContextCompat.getColor(c, ColorIds.statusBarColor)
            }
        }
        context?.let { c ->
            analytics = AnalyticsTracker(c)
        }
        // Both observers use viewLifecycleOwner, so they stop delivering when this view is
        // destroyed and reattach for a new one.
        withActivity(activity) {
            viewModel.online.observe(viewLifecycleOwner, ::onOnline)
            viewModel.loginState.observe(viewLifecycleOwner, ::onLoginChanged)
        }
        // The watcher receives the fragment itself rather than the view model.
        binding?.verificationCode?.addTextChangedListener(CodeTextWatcher(this))
        binding?.resendCodeButton?.setOnClickListener {
            viewModel.resendCode(requireActivity())
        }
        // 60 000 ms, so the resend button is enabled one minute after each view creation unless a
        // result state cancels it first.
        handler.postDelayed(resendRunnable, 60_000L)
        // For example a null or blank phoneNumber gives the generic prompt, while a non-blank one
        // is formatted into the prompt string.
        binding?.verificationCodePrompt?.text =
            if (phoneNumber.isNullOrBlank()) getString(StringResourceIds.login_verification_code_prompt)
            else getString(StringResourceIds.login_verification_code_phone_number_prompt, phoneNumber)
        binding?.verificationCodePrompt?.setTextColor(
            ContextCompat.getColor(requireContext(), android.R.color.black)
        )
        if (!phoneNumber.isNullOrBlank()) {
            binding?.incorrectPhoneNumberButton?.visibility = View.VISIBLE
            binding?.incorrectPhoneNumberButton?.setOnClickListener {
                findNavController().navigateUp()
            }
        }
        binding?.verificationCode?.requestFocus()
        // A null number is formatted as an empty string so the prompt still resolves.
        binding?.noCodeReceivedPrompt?.text =
            getString(StringResourceIds.login_code_not_received_prompt, (phoneNumber ?: ""))
        binding?.incorrectPhoneNumberButton?.setOnClickListener {
            findNavController().navigateUp()
        }
        binding?.cannotLoginButton?.setOnClickListener {
            navigateToPhoneCallVerification()
        }
    }

    /**
     * Acts only when the event's content is exactly true; a null event or content counts as not
     * online, so nothing is sent.
     */
    fun onOnline(event: Event<Boolean>?) {
        val online = event?.getContentIfNotHandled("any")
        if (online == true) {
            // A code already fully typed is submitted here when the online signal arrives, without
            // waiting for another edit.
            val code = binding?.verificationCode?.text?.toString()
            // a complete code has six characters
            if (code?.length == 6) {
                submitCode()
            }
        }
    }

    /**
     * Works in two passes: first picks the layout (verifying for the two in-progress states,
     * editable for every other state including null), then runs the per-state actions in the when
     * below.
     */
    fun onLoginChanged(state: LoginState?) {
        if (state in arrayOf(
                LoginState.PHONE_VERIFICATION_ONGOING,
                LoginState.USER_SUBMITTED_VERIFICATION_CODE,
            )
        ) {
            binding?.verificationCodePrompt?.text =
                getString(StringResourceIds.login_verification_code_typed)
            binding?.verificationCodePrompt?.setTextColor(
                ContextCompat.getColor(requireContext(), android.R.color.black)
            )
            binding?.verificationCode?.visibility = View.GONE
            binding?.verificationCodeDisabled?.visibility = View.VISIBLE
            // Copies the typed code into the read-only view so it stays visible while the editable
            // field is hidden.
            binding?.verificationCodeDisabled?.text = binding?.verificationCode?.text?.toString()
            binding?.noCodeReceivedPrompt?.visibility = View.GONE
            binding?.incorrectPhoneNumberButton?.visibility = View.GONE
            binding?.resendCodeButton?.visibility = View.GONE
            binding?.cannotLoginButton?.visibility = View.GONE
            binding?.verifyingCodePrompt?.visibility = View.VISIBLE
            binding?.verificationProgress?.visibility = View.VISIBLE
        } else {
            binding?.verificationCode?.visibility = View.VISIBLE
            binding?.verificationCodeDisabled?.visibility = View.GONE
            binding?.noCodeReceivedPrompt?.visibility = View.VISIBLE
            binding?.incorrectPhoneNumberButton?.visibility = View.VISIBLE
            binding?.resendCodeButton?.visibility = View.VISIBLE
            binding?.cannotLoginButton?.visibility = View.VISIBLE
            binding?.verifyingCodePrompt?.visibility = View.GONE
            binding?.verificationProgress?.visibility = View.GONE
        }
        // States other than those listed, such as the two in-progress ones, get only the layout
        // change above.
        when (state) {
            LoginState.PHONE_VERIFICATION_COMPLETED -> {
                handler.removeCallbacks(resendRunnable)
                analytics.logEnumEvent(AnalyticsEvent.CODE_VERIFIED)
                // Navigating only while this fragment is the current destination keeps a repeated
                // COMPLETED state from firing the action again after the app has moved on.
                if (findNavController().currentDestination?.id == ResourceIds.verificationCodeFragment) {
                    findNavController().navigate(
                        VerificationCodeFragmentDirections.actionVerificationCodeFragmentToCodeVerifiedFragment("")
                    )
                }
            }
            // Shows the error in the red prompt and on the field, then clears the input and tells
            // the view model the user is typing again.
            LoginState.PHONE_VERIFICATION_INVALID_CODE -> {
                handler.removeCallbacks(resendRunnable)
                analytics.logEnumEvent(
                    AnalyticsEvent.INVALID_PHONE_OR_CODE.also { event ->
                        AnalyticsLogger.setReason(event, state?.reason)
                        AnalyticsLogger.setDetails(event, state?.details)
                    }
                )
                binding?.verificationCodePrompt?.text =
                    if (phoneNumber.isNullOrBlank()) getString(StringResourceIds.login_verification_code_invalid_code_error)
                    else getString(
                        StringResourceIds.login_verification_code_invalid_code_error_with_number,
                        phoneNumber
                    )
                binding?.verificationCodePrompt?.setTextColor(
                    ContextCompat.getColor(requireContext(), android.R.color.holo_red_dark)
                )
                binding?.verificationCode?.error =
                    getString(StringResourceIds.login_incorrect_code_error)
                if (!phoneNumber.isNullOrBlank()) {
                    binding?.incorrectPhoneNumberButton?.visibility = View.VISIBLE
                    binding?.incorrectPhoneNumberButton?.setOnClickListener {
                        findNavController().navigateUp()
                    }
                }
                // Clearing the field leaves the user to type a fresh code; the previous code
                // remains only in the view model.
                binding?.verificationCode?.text?.clear()
                viewModel.onUserTyping()
            }
            LoginState.PHONE_VERIFICATION_TOO_MANY_ATTEMPTS -> {
                handler.removeCallbacks(resendRunnable)
                analytics.logEnumEvent(
                    AnalyticsEvent.INVALID_PHONE_OR_CODE.also { event ->
                        AnalyticsLogger.setReason(event, "too_many_attempts")
                        AnalyticsLogger.setDetails(event, state?.details)
                    }
                )
                // getString needs the fragment attached to a context, so the message is built and
                // shown only while attached.
                if (isAdded && !isDetached) {
                    val text = getString(StringResourceIds.login_error_too_many_attempts_phone_call)
                    // Snackbar.make throws IllegalArgumentException when it finds no suitable
                    // parent view; the exception is recorded in Crashlytics instead of crashing.
                    try {
                        view?.let { Snackbar.make(it, text, Snackbar.LENGTH_SHORT).show() }
                    } catch (e: IllegalArgumentException) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
                // Moves the user to phone-call verification; that method logs its event even when
                // the destination check stops the navigation.
                navigateToPhoneCallVerification()
                binding?.verificationCode?.text?.clear()
                viewModel.onUserTyping()
            }
            LoginState.PHONE_VERIFICATION_NOT_ALLOWED -> {
                handler.removeCallbacks(resendRunnable)
                analytics.logEnumEvent(
                    AnalyticsEvent.INVALID_PHONE_OR_CODE.also { event ->
                        AnalyticsLogger.setReason(event, "operation_not_allowed")
                        AnalyticsLogger.setDetails(event, state?.details)
                    }
                )
                if (isAdded && !isDetached) {
                    val text = getString(StringResourceIds.login_error_not_allowed_phone_call)
                    try {
                        view?.let { Snackbar.make(it, text, Snackbar.LENGTH_SHORT).show() }
                    } catch (e: IllegalArgumentException) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
                navigateToPhoneCallVerification()
                binding?.verificationCode?.text?.clear()
                viewModel.onUserTyping()
            }
            LoginState.PHONE_VERIFICATION_BLOCKED -> {
                handler.removeCallbacks(resendRunnable)
                analytics.logEnumEvent(
                    AnalyticsEvent.INVALID_PHONE_OR_CODE.also { event ->
                        AnalyticsLogger.setReason(event, "blocked_account")
                        AnalyticsLogger.setDetails(event, state?.details)
                    }
                )
                // A blocked account goes to the result screen with "resultBlocked", guarded by the
                // same current-destination check as the success path.
                if (ResourceIds.verificationCodeFragment ==
                    findNavController().currentDestination?.id
                ) {
                    findNavController().navigate(
                        VerificationCodeFragmentDirections
                            .actionVerificationCodeFragmentToLoginResultFragment(
                                "resultBlocked"
                            )
                    )
                }
                binding?.verificationCode?.text?.clear()
                viewModel.onUserTyping()
            }
            LoginState.PHONE_VERIFICATION_NETWORK_ERROR -> {
                handler.removeCallbacks(resendRunnable)
                analytics.logEnumEvent(
                    AnalyticsEvent.INVALID_PHONE_OR_CODE.also { event ->
                        AnalyticsLogger.setReason(event, "network_error")
                        AnalyticsLogger.setDetails(event, state?.details)
                    }
                )
                if (isAdded && !isDetached) {
                    val text = getString(StringResourceIds.all_error_network)
                    try {
                        view?.let { Snackbar.make(it, text, Snackbar.LENGTH_SHORT).show() }
                    } catch (e: IllegalArgumentException) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
                // Unlike the invalid-code branch, the prompt colour is left as it was.
                binding?.verificationCodePrompt?.setText(StringResourceIds.login_verification_code_network_error)
                if (!phoneNumber.isNullOrBlank()) {
                    binding?.incorrectPhoneNumberButton?.visibility = View.VISIBLE
                    binding?.incorrectPhoneNumberButton?.setOnClickListener {
                        findNavController().navigateUp()
                    }
                }
                binding?.verificationCode?.text?.clear()
                viewModel.onUserTyping()
            }
            // Checks Play services availability twice: once as an analytics parameter, once to
            // decide what to show the user.
            LoginState.PHONE_VERIFICATION_SERVICE_ERROR -> {
                handler.removeCallbacks(resendRunnable)
                val playServices = context?.let { c ->
                    GoogleApiAvailability.getInstance()
                        .isGooglePlayServicesAvailable(c)
                }
                analytics.logEnumEvent(
                    AnalyticsEvent.SERVER_ERROR_VERIFICATION.also { analyticsEvent ->
                        AnalyticsLogger.setReason(analyticsEvent, state?.reason)
                        // The status code is added as text; for example ConnectionResult.SUCCESS,
                        // which is 0, adds "playServices" to "0".
                        playServices?.let { ps ->
                            analyticsEvent.parameters = analyticsEvent.parameters + ("playServices" to ps.toString())
                        }
                        AnalyticsLogger.setDetails(analyticsEvent, state?.details)
                    }
                )
                // A message carried by the state wins; otherwise the generic service error string
                // is shown.
                val message = state?.message ?: getString(StringResourceIds.all_error_service)
                try {
                    view?.let { Snackbar.make(it, message, Snackbar.LENGTH_SHORT).show() }
                } catch (e: IllegalArgumentException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                binding?.verificationCode?.text?.clear()
                val googleApiAvailability = GoogleApiAvailability.getInstance()
                val result = googleApiAvailability.isGooglePlayServicesAvailable(requireContext())
                // Only a non-SUCCESS result leads on: a user-resolvable error shows the platform
                // dialog and returns, skipping the snackbar and the MISSING_GOOGLE_PLAY_SERVICES
                // event; any other error shows both.
                if (result != ConnectionResult.SUCCESS) {
                    if (googleApiAvailability.isUserResolvableError(result)) {
                        // 1001 is the request code of the resolution dialog
                        googleApiAvailability.getErrorDialog(
                            requireActivity(),
                            result,
                            1001,
                        )?.show()
                        return
                    }
                    Snackbar.make(
                        requireView(),
                        StringResourceIds.all_error_google_play_issue,
                        Snackbar.LENGTH_SHORT
                    ).show()
                    analytics.logEnumEvent(AnalyticsEvent.MISSING_GOOGLE_PLAY_SERVICES)
                }
            }
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen is logged under the fully qualified class name each time the fragment
        // resumes.
        analytics.logScreen(VerificationCodeFragment::class.java.name)
    }

    /**
     * Logs the attempt before any check, so an event is recorded even when the field is missing or
     * blank.
     */
    fun submitCode() {
        analytics.logEnumEvent(AnalyticsEvent.CODE_VERIFICATION)
        if (null == binding?.verificationCode) return
        binding?.verificationCode?.error = null
        val code = binding?.verificationCode?.text?.toString()
        // A blank or null code sets an error on the field and refocuses it; nothing is sent to the
        // view model.
        if (code.isNullOrBlank()) {
            binding?.verificationCode?.error =
                getString(StringResourceIds.login_error_verification_code_required)
            binding?.verificationCode?.requestFocus()
        } else {
            binding?.verificationCode?.clearFocus()
            val ctx = context
            keyboardHelper.hideKeyboard(ctx, view)
            val viewModel = viewModel
            // The flag and the code must be set before verifyPhoneNumber, which is called with no
            // arguments; the outcome arrives later through loginState.
            viewModel.codeSubmitted = true
            viewModel.verificationCode = code
            viewModel.verifyPhoneNumber()
        }
    }

    /**
     * Logs the cannot-log-in event, then navigates only when this fragment is the current
     * destination, passing the phone number or an empty string.
     */
    fun navigateToPhoneCallVerification() {
        analytics.logEnumEvent(AnalyticsEvent.CODE_VERIFICATION_CANNOT_LOG_IN)
        val navController = findNavController()
        val destName = navController.currentDestination
        if (destName?.id != ResourceIds.verificationCodeFragment) {
            return
        }
        navController.navigate(
            VerificationCodeFragmentDirections
                .actionVerificationCodeFragmentToPhoneCallCodeVerificationFragment(
                    phoneNumber ?: ""
                )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the pending resend Runnable so it does not fire after this view is gone; a new
        // one is posted on the next onViewCreated.
        handler.removeCallbacks(resendRunnable)
    }
}
