/*
 * Collects a phone number for an update, prefills the field with the SIM region's dialing code,
 * and asks the activity-scoped PhoneVerificationViewModel to send a verification code.
 * onCreateView binds the layout, then onViewCreated sets up analytics, the region, the input
 * field, the send triggers and two LiveData observers. Every send path goes through
 * submitPhoneNumber, which normalizes and checks the number before calling the view model.
 * Outcomes come back through loginState into onLoginChanged, which logs each failure, shows a
 * snackbar and calls onUserTyping, or navigates on VERIFY_CODE or PHONE_UPDATE.
 */
package com.miroza.android.login

import android.content.Context
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.PhoneNumberUtils
import android.telephony.TelephonyManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.viewmodel.Event
import app.viewmodel.withViewModel
import app.login.LoginState
import app.login.PhoneVerificationViewModel
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.miroza.android.databinding.FragmentNewPhoneNumberBinding
import app.util.AnalyticsLogger
import phone.PhoneNumberHelper
import com.miroza.android.R
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import androidx.transition.TransitionInflater
import ui.TransitionHelper

class NewPhoneNumberFragment : Fragment() {

    /** The screen's observers, under the names the dispatchers attach them by. */
    class OnlineStatusObserver(private val fragment: NewPhoneNumberFragment) : Observer<Event<Boolean>?> {
        override fun onChanged(value: Event<Boolean>?) = fragment.onOnline(value)
    }

    class LoginStateObserver(private val fragment: NewPhoneNumberFragment) : Observer<LoginState?> {
        override fun onChanged(value: LoginState?) = fragment.onLoginChanged(value)
    }

    private val phoneNumberHelper = PhoneNumberHelper()

    private lateinit var analytics: AnalyticsTracker
    /**
     * Scoped to the activity, so other fragments under the same activity share this instance and
     * its loginState.
     */
    val viewModel by activityViewModels<PhoneVerificationViewModel> { PhoneVerificationViewModel.Factory }
    /**
     * Set in onCreateView; all later uses go through safe calls, so they do nothing when it is
     * null.
     */
    private var binding: FragmentNewPhoneNumberBinding? = null
    /**
     * Set in onViewCreated; submitPhoneNumber reads it, so calling that earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var simCountryIso: String
    private val transitionHelper = TransitionHelper()

    private fun onOnline(event: Event<Boolean>?) {
        if (event != null) {
            // Only an explicit false shows the internet error; a null result or true shows
            // nothing.
            val isOnline = event["any"]
            if (isOnline != null && !isOnline) {
                setErrorMessage(R.string.all_error_internet_access)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Assigned only when a context is present; onResume, submitPhoneNumber and onLoginChanged
        // all use it and throw if it was never set.
        context?.let { analytics = AnalyticsTracker(it) }

        activity.withViewModel { fetchingManager ->
            // This observer is tied to the view's lifecycle, so it stops when the view is
            // destroyed. setErrorMessage still checks attachment before showing a message.
            fetchingManager.networkMonitor.observe(viewLifecycleOwner, ::onOnline)
            // LiveData hands its latest value to a new observer, so a recreated view can run
            // onLoginChanged again with the last state; the destination checks there stop a second
            // navigation.
            viewModel.loginState.observe(viewLifecycleOwner, ::onLoginChanged)
        }

        val telephonyService = context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        simCountryIso = telephonyService.simCountryIso

        val phoneNumberUtil = PhoneNumberUtil.getInstance()

        // getCountryCodeForRegion expects an upper-case region and returns 0 for one it does not
        // know; for example "gb" becomes "GB" and yields 44.
        val countryCode = phoneNumberUtil.getCountryCodeForRegion(simCountryIso.uppercase())

        // Unknown SIM region falls back to country code 64
        val codeString = if (countryCode == 0) 64 else countryCode

        val codePrefix = getString(R.string.login_phone_number_prefix, codeString)
        // The watcher is attached before setText, so it also sees the prefilled prefix.
        binding?.newPhoneNumber?.editText?.addTextChangedListener(PhoneNumberFormattingTextWatcher(simCountryIso))
        binding?.newPhoneNumber?.editText?.setText(codePrefix)
        // Places the cursor after the prefix so typing continues the number.
        binding?.newPhoneNumber?.editText?.setSelection(codePrefix.length)

        binding?.newPhoneNumberInput?.setOnFocusChangeListener { _, focused ->
            if (focused) {
                // Logged on every focus gain, not just the first.
                analytics.logEnumEvent(AnalyticsEvent.PHONE_ENTRY_TAPPED)
            }
        }

        binding?.newPhoneNumber?.editText?.setOnEditorActionListener { _, typeId, event ->
            if (typeId == EditorInfo.IME_ACTION_NEXT || event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                submitPhoneNumber()
                true
            } else {
                false
            }
        }

        binding?.sendCodeButton?.setOnClickListener { submitPhoneNumber() }

    }

    /**
     * Clears any earlier error first; on failure it sets a field error and focuses the field,
     * otherwise it logs and starts sending. It returns without effect when the binding is null.
     */
    fun submitPhoneNumber() {
        val content = binding?.newPhoneNumber ?: return
        content.error = null
        val phoneNumberText = content.editText?.text

        val normalizedText: String? =
            if (phoneNumberText != null)
                // Normalized against the SIM region, so a number typed without its country code is
                // read in that region.
                phoneNumberHelper.normalize(phoneNumberText.toString(), simCountryIso)
            else null

        // Blank or null gives the required-number error; anything else that fails
        // isGlobalPhoneNumber gives the invalid-number error.
        if (normalizedText.isNullOrBlank()) {
            content.error = getString(R.string.login_error_phone_number_required)
            content.requestFocus()
        } else if (!PhoneNumberUtils.isGlobalPhoneNumber(normalizedText)) {
            content.error = getString(R.string.login_error_invalid_phone_number)
            content.requestFocus()
        } else {
            val added = AnalyticsEvent.PHONE_LOGIN_STARTED
            if (normalizedText.length > 3) {
                // Adds only the first three characters, for "+64211234567" that is "+64"; adding
                // the pair replaces any earlier "content" entry in the map.
                added.params = added.params + ("content" to normalizedText.substring(0, 3))
            }
            analytics.logEnumEvent(added)
            analytics.logEnumEvent(AnalyticsEvent.PHONE_UPDATE_STARTED)
            // The result arrives later through loginState, handled by onLoginChanged.
            viewModel.sendVerificationCode(normalizedText, requireActivity(), false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val builder = TransitionInflater.from(requireContext())
        enterTransition = builder.inflateTransition(android.R.transition.slide_left)
        exitTransition = builder.inflateTransition(android.R.transition.slide_right)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        val view = inflater.inflate(R.layout.fragment_new_phone_number, container, false)
        binding = FragmentNewPhoneNumberBinding.bind(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Logs the runtime class name, so a subclass would report its own name.
        analytics.logScreen(this::class.java.getName())
    }

    // Shows a short snackbar while the fragment is attached
    private fun setErrorMessage(messageId: Int) {
        if (isAdded && !isDetached) {
            val message = getString(messageId)
            try {
                // Snackbar.make throws IllegalArgumentException when it finds no suitable parent
                // for the view; this is recorded in Crashlytics instead of crashing.
                view?.let { Snackbar.make(it, message, Snackbar.LENGTH_SHORT).show() }
            } catch (e: IllegalArgumentException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Five failure states share one shape: log an event with a detail, show a snackbar, then call
     * viewModel.onUserTyping(). Invalid number and server failure pass state.value as the detail;
     * the others pass fixed strings, and all but the server failure use INVALID_PHONE_OR_CODE.
     */
    private fun onLoginChanged(state: LoginState?) {
        when (state) {
            LoginState.PHONE_NUMBER_INVALID -> {
                val event = AnalyticsEvent.INVALID_PHONE_OR_CODE
                AnalyticsLogger.attachDetail(event, state.value)
                analytics.logEnumEvent(event)
                setErrorMessage(R.string.login_error_invalid_phone_number_or_code)
                viewModel.onUserTyping()
            }

            LoginState.PHONE_VERIFICATION_FAILED_BLOCKED -> {
                val event = AnalyticsEvent.INVALID_PHONE_OR_CODE
                AnalyticsLogger.attachDetail(event, "blocked_account")
                analytics.logEnumEvent(event)
                setErrorMessage(R.string.login_error_disabled_account)
                viewModel.onUserTyping()
            }

            LoginState.TOO_MANY_ATTEMPTS -> {
                val event = AnalyticsEvent.INVALID_PHONE_OR_CODE
                AnalyticsLogger.attachDetail(event, "too_many_attempts")
                analytics.logEnumEvent(event)
                setErrorMessage(R.string.login_error_too_many_attempts)
                viewModel.onUserTyping()
            }

            LoginState.PHONE_VERIFICATION_FAILED_ON_SERVER -> {
                val event = AnalyticsEvent.SERVER_ERROR_LOGIN
                AnalyticsLogger.attachDetail(event, state.value)
                analytics.logEnumEvent(event)
                setErrorMessage(R.string.all_error_service_retry)
                viewModel.onUserTyping()
            }

            LoginState.PHONE_VERIFICATION_FAILED_NETWORK_ERROR -> {
                val event = AnalyticsEvent.INVALID_PHONE_OR_CODE
                AnalyticsLogger.attachDetail(event, "network_error")
                analytics.logEnumEvent(event)
                setErrorMessage(R.string.all_error_network)
                viewModel.onUserTyping()
            }

            LoginState.VERIFY_CODE -> {
                // Navigates only while this fragment is the current destination, because
                // Navigation throws if the action is not defined from the destination it is called
                // on.
                findNavController().currentDestination?.also {
                    if (it.id == R.id.newPhoneNumberFragment) {
                        val arguments = Bundle().apply {
                            // A null state value becomes an empty argument string.
                            putString("argPhoneNumber", state.value ?: "")
                        }
                        findNavController().navigate(R.id.action_newPhoneNumberFragment_to_newCodeVerificationFragment, arguments)
                    }
                }
            }

            LoginState.PHONE_UPDATE -> {
                findNavController().currentDestination?.also {
                    if (it.id == R.id.newPhoneNumberFragment) {
                        val arguments = Bundle().apply {
                        }
                        findNavController().navigate(R.id.action_newPhoneNumberFragment_to_newPhoneUpdateFragment, arguments)
                    }
                }
            }

            LoginState.NO_GOOGLE_PLAY_SERVICES -> {
                analytics.logEnumEvent(AnalyticsEvent.MISSING_GOOGLE_PLAY_SERVICES)
                // requireView throws without a view; the observer is tied to the view lifecycle,
                // so a view exists while it runs.
                val view = requireView()
                // Unlike setErrorMessage, this snackbar has no attachment check and stays until
                // dismissed.
                Snackbar.make(view, view.resources.getText(R.string.all_error_google_play_issue), Snackbar.LENGTH_INDEFINITE).show()
            }

            else -> { }
        }
    }

}
