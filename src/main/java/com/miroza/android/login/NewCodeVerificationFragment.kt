/*
 * Hosts the verification-code entry screen. It reads the phone number from its arguments and
 * inflates its view binding. In onViewCreated it registers LoginStateObserver and OnlineObserver
 * against the view lifecycle. Each text change calls viewModel.onUserTyping, and reaching six
 * characters submits the code. submitCode swaps in the loading layout, hides the keyboard and asks
 * the activity-scoped view model to verify. Several members are public so the observers can drive
 * the UI. Analytics is lateinit and first set in onViewCreated, so anything using it earlier
 * throws.
 */
package com.miroza.android.login

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.login.PhoneVerificationViewModel
import app.resources.StringResourceIds
import androidx.transition.TransitionInflater
import com.miroza.android.databinding.FragmentNewCodeVerificationBinding as NewCodeVerificationBinding
import app.viewmodel.withViewModel

class NewCodeVerificationFragment : Fragment() {

    /**
     * Null until onCreateView assigns it; callers null-check it before touching views.
     */
    var binding: NewCodeVerificationBinding? = null

    /**
     * Scoped to the activity, so this instance is shared with other fragments of the same activity
     * and outlives this fragment.
     */
    val viewModel: PhoneVerificationViewModel by activityViewModels { PhoneVerificationViewModel.Factory }
    /**
     * Assigned in onViewCreated only when context is non-null; reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analytics: AnalyticsTracker
    var phoneNumber: String? = null

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * The same instance is posted and removed, which is what lets removeCallbacks find it.
     */
    val resendRunnable = Runnable { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when there are no arguments or the key is missing.
        phoneNumber = arguments?.getString(ARG_PHONE_NUMBER)

        val transitionBuilder = TransitionInflater.from(requireContext())
        exitTransition = transitionBuilder.inflateTransition(android.R.transition.slide_left)
        enterTransition = transitionBuilder.inflateTransition(android.R.transition.slide_right)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = NewCodeVerificationBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let { analytics = AnalyticsTracker(it) }

        activity.withViewModel { fetchingManager ->
            // Both observers take the view lifecycle as owner, so they are removed when the view
            // is destroyed.
            viewModel.loginState.observe(viewLifecycleOwner, LoginStateObserver(this@NewCodeVerificationFragment))
            fetchingManager.networkMonitor.observe(viewLifecycleOwner, OnlineObserver(this@NewCodeVerificationFragment))
        }

        binding?.verificationCode?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.onUserTyping()
            }

            override fun afterTextChanged(s: Editable?) {
                // Submits exactly when the field holds six characters, whether they were typed or
                // pasted.
                if (s?.length == 6) submitCode()
            }
        })
        binding?.resendCodeButton?.setOnClickListener {
            analytics.logEnumEvent(AnalyticsEvent.RESEND_CODE_BUTTON_CLICK)
            viewModel.resendVerification(requireActivity())
            // Removing before posting leaves at most one pending callback, due 60 s after the
            // latest tap.
            handler.removeCallbacks(resendRunnable)
            handler.postDelayed(resendRunnable, RESET_BUTTON_DELAY_MS)
        }
        handler.postDelayed(resendRunnable, RESET_BUTTON_DELAY_MS)

        val number = phoneNumber
        // A null or blank number leaves the prompt as the layout defines it.
        if (number != null && !number.isBlank()) {
            binding?.verificationCodePrompt?.text =
                getString(StringResourceIds.login_verification_code_phone_number_prompt, phoneNumber)
        }
    }

    fun showLoadingState() {
        binding?.let {
            it.verificationCodePrompt.text =
                getString(StringResourceIds.login_verification_code_typed)
            it.verificationCode.visibility = View.GONE
            it.verificationCodeDisabled.visibility = View.VISIBLE
            // Copies the typed code into the disabled view so it stays visible while the input
            // field is hidden.
            it.verificationCodeDisabled.text = it.verificationCode.text?.toString()
            it.resendCodePrompt.visibility = View.GONE
            it.resendCodeButton.visibility = View.GONE
            it.verifyingCodePrompt.visibility = View.VISIBLE
            it.verificationProgress.visibility = View.VISIBLE
        }
    }

    fun submitCode() {
        analytics.logEnumEvent(AnalyticsEvent.CODE_VERIFICATION)
        // The analytics event above is logged even when the view is gone and this returns early.
        val code = binding?.verificationCode ?: return
        code.error = null
        val newCode: String? = code.text?.toString()
        // Only an empty string fails this check; whitespace passes.
        if (newCode != null && !TextUtils.isEmpty(newCode)) {
            showLoadingState()
            code.clearFocus()
            (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
                ?.hideSoftInputFromWindow(view?.windowToken, 0)
            // These view model properties are set before verifyIfReady reads them.
            viewModel.autoRetrieve = false
            viewModel.phoneNumber = newCode
            viewModel.verifyIfReady()
        } else {
            // Empty input gets an inline error and focus back on the field, with no call to the
            // view model.
            code.error = getString(StringResourceIds.login_error_verification_code_required)
            code.requestFocus()
        }
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreen(NewCodeVerificationFragment::class.java.name)
    }

    companion object {

        const val ARG_PHONE_NUMBER: String = "argPhoneNumber"

        /**
         * 60 × 1000 = 60 000 ms, one minute.
         */
        private const val RESET_BUTTON_DELAY_MS = 60L * 1000L
    }
}
