package com.miroza.android.login.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.miroza.android.login.model.CustomToken
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.core.content.ContextCompat
import com.miroza.android.databinding.FragmentPhoneCallCodeVerificationBinding
import helpers.StateFlowProvider
import app.util.AnalyticsLogger
import app.login.CrashReportingViewModel
import login.LoginState
import app.login.PhoneCallCodeVerificationViewModel
import app.login.PhoneCallViewModel
import network.ErrorEvent
import network.fetch.FetchingStatus
import androidx.navigation.fragment.NavHostFragment
import app.resources.ResourceIds
import app.resources.StringResourceIds
import tool.ActivityUtils
import app.viewmodel.Event
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import androidx.transition.TransitionInflater
import watcher.VerificationCodeWatcher

class PhoneCallCodeVerificationFragment : Fragment() {
    var _binding: FragmentPhoneCallCodeVerificationBinding? = null
    val binding get() = _binding

    lateinit var analytics: AnalyticsTracker

    var phoneNumber: String? = null

    lateinit var loginViewModel: PhoneCallViewModel
    lateinit var verificationViewModel: PhoneCallCodeVerificationViewModel
    lateinit var firebaseLoginViewModel: CrashReportingViewModel

    /** The dispatchers reach the view models under these names. */
    val phoneCallViewModel: PhoneCallViewModel get() = loginViewModel
    val phoneCallCodeVerificationViewModel: PhoneCallCodeVerificationViewModel get() = verificationViewModel
    val crashReportingViewModel: CrashReportingViewModel get() = firebaseLoginViewModel

    val lifecycleHelper = StateFlowProvider()

    /**
     * Show the code that is being verified together with the verification progress.
     */
    fun showVerifyingCode() {
        binding?.verificationCodePrompt?.text = getString(StringResourceIds.login_verification_code_typed)
        binding?.verificationCodePrompt?.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.black))

        val code = binding?.verificationCode?.text?.toString()
        // With a blank code the entry field stays visible, and only the progress bar is shown.
        if (!code.isNullOrBlank()) {
            // hide the code entry
            binding?.verificationCode?.visibility = View.GONE
            // show code as text
            binding?.verificationCodeDisabled?.visibility = View.VISIBLE
            // The typed code is copied into a read-only view so it cannot change while
            // verification runs.
            binding?.verificationCodeDisabled?.text = code
            // the prompt shows you are being verified and which code was entered
            binding?.verifyingCodePrompt?.visibility = View.VISIBLE
        }
        // show the progress bar
        binding?.verificationProgress?.visibility = View.VISIBLE
        // always hide the "this is not my number" button.
        binding?.incorrectPhoneNumberButton?.visibility = View.GONE
    }

    /**
     * Show the phone number we are calling and the code input.
     */
    fun showPhoneCallPrompt() {
        binding?.verificationCodePrompt?.setText(StringResourceIds.login_phone_call_code_prompt)
        binding?.verificationCodePrompt?.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.black))

        // change the main prompt, naming the phone number when it is known
        binding?.phoneCallPrompt?.text = if (!phoneNumber.isNullOrBlank()) {
            getString(StringResourceIds.login_phone_call_with_number_prompt, phoneNumber)
        } else {
            getString(StringResourceIds.login_phone_call_prompt)
        }
        // show the code input
        binding?.verificationCode?.visibility = View.VISIBLE
        binding?.verificationCodeDisabled?.visibility = View.GONE
        // hide the verifying code prompt under the code
        binding?.verifyingCodePrompt?.visibility = View.GONE
        // hide the progress bar
        binding?.verificationProgress?.visibility = View.GONE
        // allow the user to set a different a phone number
        binding?.incorrectPhoneNumberButton?.visibility = View.VISIBLE
    }

    private fun handleVerificationError(error: ErrorEvent) {
        // show a snackbar with a message about the error
        error.makeSnackbar(
            this,
            StringResourceIds.login_phone_call_code_verification_error
        )?.show()
        // empty the text box so the user can try again with another code
        binding?.verificationCode?.text?.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // phoneNumber stays null when there are no arguments or the key is missing. The prompt
            // then leaves out the number and the call button is hidden.
            phoneNumber = it.getString("argPhoneNumber")
        }
        // slide transitions when moving to and from this fragment
        val transition = TransitionInflater.from(requireContext())
        // Slide-left is used when leaving this screen and slide-right when entering it.
        exitTransition = transition.inflateTransition(android.R.transition.slide_left)
        enterTransition = transition.inflateTransition(android.R.transition.slide_right)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPhoneCallCodeVerificationBinding.inflate(inflater, container, false)
        return binding?.root
    }

    private fun handleCustomToken(customToken: CustomToken) {
        val viewModel = firebaseLoginViewModel
        val fetchingManager = viewModel.fetchingManager
        // make one network call
        if (fetchingManager == null || fetchingManager.isNetworkAvailable()) {
            // The completion listener comes from the crash-reporting view model, which handles the
            // sign-in result.
            FirebaseAuth.getInstance().signInWithCustomToken(customToken.customToken)
                .addOnCompleteListener(viewModel.dismissHandler)
        }
    }

    private fun onFetching(fetchingStatus: FetchingStatus) {
        // The user started or stopped fetching the resource
        if (FetchingStatus.FETCHING_RESOURCE == fetchingStatus) {
            // animate showing the code getting verified
            showVerifyingCode()
        } else {
            showPhoneCallPrompt()
        }
    }

    private fun showMessage(messageId: Int) {
        // Messages are shown only while the fragment is attached, because getString and the view
        // both need it.
        if (isAdded && !isRemoving) {
            val message: String? = getString(messageId)
            if (message != null) {
                try {
                    view?.let {
                        Snackbar.make(it, message, Snackbar.LENGTH_LONG).show()
                    }
                } catch (ignored: IllegalArgumentException) {
                    // if notification elements are missing report this exception
                    FirebaseCrashlytics.getInstance().recordException(ignored)
                }
            }
        }
    }

    private fun onLoginChanged(loginState: LoginState?) {
        // show code fetching or phone call prompt
        if (arrayOf(LoginState.PHONE_VERIFICATION_ONGOING, LoginState.USER_SUBMITTED_VERIFICATION_CODE)
                .contains(loginState)
        ) {
            // animate showing the code getting verified
            showVerifyingCode()
        } else {
            showPhoneCallPrompt()
        }
        // The view has already been updated for a null state, so this return only skips navigation
        // and error handling.
        if (loginState == null) {
            return
        }
        // navigate based on login state when applicable
        when (loginState) {

            LoginState.USER_ENTERED_VALID_CODE -> {
                // track the number of successful logins we have (might still need to verify some other steps)
                analytics.logEnumEvent(AnalyticsEvent.CODE_VERIFIED)

                val currentDestination = NavHostFragment.findNavController(this).currentDestination
                // Navigate only while this fragment is the current destination. A repeated state
                // delivered after navigation then does nothing, instead of navigating twice or
                // calling an action from the wrong destination, which the Navigation component
                // rejects.
                if (currentDestination != null && currentDestination.id == ResourceIds.phoneCallCodeVerificationFragment) {
                    val navController = NavHostFragment.findNavController(this)
                    val bundle = Bundle()
                    // The code-verified screen gets an empty next destination.
                    bundle.putString("nextDestination", "")
                    navController.navigate(
                        ResourceIds.action_phoneCallCodeVerificationFragment_to_codeVerifiedFragment, bundle, null
                    )
                }
            }

            LoginState.INCORRECT_CODE_TOO_MANY_ATTEMPTS -> {
                // track invalid code entries
                analytics.logEnumEvent(AnalyticsEvent.INVALID_PHONE_OR_CODE.also {
                    AnalyticsLogger.setEventParam(it, "too_many_attempts")
                    AnalyticsLogger.setEventDetail(it, loginState.description)
                })

                navigateToResult("resultTooManyAttempts")
                // empty the text box so the user can try again with another code
                binding?.verificationCode?.text?.clear()
            }

            LoginState.BLOCKED_ACCOUNT -> {
                // track invalid code entries
                analytics.logEnumEvent(AnalyticsEvent.INVALID_PHONE_OR_CODE.also {
                    AnalyticsLogger.setEventParam(it, "blocked_account")
                    AnalyticsLogger.setEventDetail(it, loginState.description)
                })

                navigateToResult("resultBlocked")
                // empty the text box so the user can try again with another code
                binding?.verificationCode?.text?.clear()
            }

            LoginState.INCORRECT_CODE -> {
                // track invalid code entries
                analytics.logEnumEvent(AnalyticsEvent.INVALID_PHONE_OR_CODE.also {
                    // The event parameter is the code carried by the state. The other branches use
                    // fixed labels.
                    AnalyticsLogger.setEventParam(it, loginState.code)
                    AnalyticsLogger.setEventDetail(it, loginState.description)
                })

                // show a snackbar suggesting that the code is wrong
                showMessage(StringResourceIds.login_error_invalid_phone_number_or_code)
                // mark the code as wrong and empty the text box so the user can try again with another code
                binding?.verificationCode?.error = getString(StringResourceIds.login_incorrect_code_error)
                // The error text set just above stays on the field after clearing, until it is
                // changed elsewhere.
                binding?.verificationCode?.text?.clear()
            }

            LoginState.NETWORK_ERROR_VALIDATING_CODE -> {
                // track network errors when entering codes
                analytics.logEnumEvent(AnalyticsEvent.INVALID_PHONE_OR_CODE.also {
                    AnalyticsLogger.setEventParam(it, "network_error")
                    AnalyticsLogger.setEventDetail(it, loginState.description)
                })

                // if there was a network connectivity problem notify the user
                showMessage(StringResourceIds.all_error_network)
                // empty the text box so the user can try again with another code
                binding?.verificationCode?.text?.clear()
            }

            LoginState.SERVER_ERROR_VERIFYING_CODE -> {
                // track server errors in validation
                analytics.logEnumEvent(AnalyticsEvent.SERVER_ERROR_VERIFICATION.also {
                    AnalyticsLogger.setEventParam(it, loginState.code)
                    AnalyticsLogger.setEventDetail(it, loginState.description)
                })

                // if the service has a problem tell the user, preferring a message returned from the server
                val message = loginState.message ?: getString(StringResourceIds.all_error_service)

                try {
                    view?.let {
                        Snackbar.make(
                            it,
                            message,
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                } catch (ignored: IllegalArgumentException) {
                    // if notification elements are missing report this exception
                    FirebaseCrashlytics.getInstance().recordException(ignored)
                }
                // empty the text box so the user can try again with another code
                binding?.verificationCode?.text?.clear()
                // check whether Play Services are the cause of the problem
                val googleApiAvailability = GoogleApiAvailability.getInstance()
                val playServiceCheck = googleApiAvailability.isGooglePlayServicesAvailable(requireContext())
                // Zero is the Play Services success result. Any other value may explain the server
                // error.
                if (playServiceCheck != 0) {
                    // maybe we can recover it
                    if (googleApiAvailability.isUserResolvableError(playServiceCheck)) {
                        // if we can, offer a solution
                        googleApiAvailability.getErrorDialog(
                            requireActivity(),
                            playServiceCheck, 1001, null
                        )?.show()
                    } else {
                        // if not, inform the user that we cannot proceed.
                        Snackbar.make(
                            requireView(),
                            StringResourceIds.all_error_google_play_issue,
                            Snackbar.LENGTH_LONG
                        ).show()
                        // track an unrecoverable Play Services problem
                        analytics.logEnumEvent(AnalyticsEvent.MISSING_GOOGLE_PLAY_SERVICES)
                    }
                }
            }

            // nothing to do for the rest of the states - no problems, not ready to navigate.
            else -> { /* nothing to do */
            }
        }
    }

    private fun onPhoneCallRequest(event: Event<*>?) {
        // The payload under "any" is cast to a Pair and its second value to an ErrorEvent. A null
        // event, a missing key or a null second value shows nothing.
        val result = event?.get("any") as Pair<*, *>?
        val status = result?.second as ErrorEvent?
        if (status != null) {
            // A fetched-and-stored status means the call request succeeded, so a confirmation is
            // shown instead of an error.
            if (ErrorEvent.FETCHED_AND_STORED_RESOURCE == status) {
                showMessage(StringResourceIds.login_phone_call_made)
            } else if (ErrorEvent.ALREADY_STARTED != status) {
                status.makeSnackbar(
                    this,
                    StringResourceIds.login_phone_call_error
                )?.show()
            }
        }
    }

    fun navigateToResult(result: String) {
        val currentDestination = NavHostFragment.findNavController(this).currentDestination
        // The same destination guard as for a valid code, so a repeated result state leads to a
        // single navigation.
        if (currentDestination != null && ResourceIds.phoneCallCodeVerificationFragment == currentDestination.id) {
            val navController = NavHostFragment.findNavController(this)
            val bundle = Bundle()
            bundle.putString("argResult", result)
            navController.navigate(
                ResourceIds.action_phoneCallCodeVerificationFragment_to_loginResultFragment, bundle, null
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // analytics is only set when a context is present. onResume and the login-state handlers
        // use it without a check.
        context?.let {
            analytics = AnalyticsTracker(it)
        }
        // connect the UI to set and get log in state
        ActivityUtils.withActivity(activity) { owner ->
            val provider = ViewModelProvider(owner)
            loginViewModel = provider[PhoneCallViewModel::class.java]
            verificationViewModel = provider[PhoneCallCodeVerificationViewModel::class.java]
            firebaseLoginViewModel = provider[CrashReportingViewModel::class.java]
            // The callbacks are set again on each view creation and replace any set by an earlier
            // view.
            verificationViewModel.onCustomToken = ::handleCustomToken
            verificationViewModel.onVerificationError = ::handleVerificationError
            loginViewModel.fetchingStatus.observe(viewLifecycleOwner, ::onFetching)
            loginViewModel.phoneCallRequest.observe(viewLifecycleOwner, ::onPhoneCallRequest)
            // Change the fragment state depending on the login state
            firebaseLoginViewModel.loginState.observe(viewLifecycleOwner, ::onLoginChanged)
        }

        // The "incorrect number" action is wired only when a number was passed in.
        // showPhoneCallPrompt can still make the button visible without a number, but then it has
        // no click listener.
        if (!phoneNumber.isNullOrBlank()) {
            // allow changing the incorrect phone number
            binding?.incorrectPhoneNumberButton?.visibility = View.VISIBLE
            binding?.incorrectPhoneNumberButton?.setText(StringResourceIds.login_incorrect_phone_number_prompt)
            binding?.incorrectPhoneNumberButton?.setOnClickListener {
                // Popping the back stack returns to the screen where the number was entered.
                NavHostFragment.findNavController(this).popBackStack()
            }
        }
        // Each edit is passed to the watcher, which handles the code entered here.
        binding?.verificationCode?.addTextChangedListener(VerificationCodeWatcher(this))

        // offer a call only when the phone number is known
        if (!phoneNumber.isNullOrBlank()) {
            binding?.makeCallButton?.visibility = View.VISIBLE
            binding?.makeCallButton?.setOnClickListener {
                // The click sends the number captured in onCreate from the arguments.
                loginViewModel.sendEvent(phoneNumber)
            }
        } else {
            binding?.makeCallButton?.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen is logged under the fully qualified class name on every resume.
        analytics.logScreen(PhoneCallCodeVerificationFragment::class.java.name)
    }

}
