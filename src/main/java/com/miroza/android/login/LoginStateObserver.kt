/*
 * Keeps the code verification screen in step with the login state. A submitted code or an ongoing
 * verification switches the fragment to its loading layout, and any other event, null included,
 * restores the input layout and its prompt. The event is then mapped to a case number from 1 to 6.
 * Each case cancels the fragment's pending resendRunnable and logs analytics, then either
 * navigates forward on success or reports the error. The observer reads and writes the fragment's
 * public state directly, so it relies on being observed with the fragment's viewLifecycleOwner.
 */
package com.miroza.android.login

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsEvent
import app.util.AnalyticsLogger
import app.login.LoginEvent
import app.resources.ResourceIds
import app.resources.StringResourceIds
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Updates the code verification screen when the login state changes. */
class LoginStateObserver(
    private val fragment: NewCodeVerificationFragment
) : Observer<LoginEvent?> {

    override fun onChanged(e: LoginEvent?) {
        // A null event is not in the array, so it takes the else branch and restores the input
        // layout.
        if (e in arrayOf(LoginEvent.PHONE_VERIFICATION_ONGOING,
                LoginEvent.USER_SUBMITTED_VERIFICATION_CODE)) {
            fragment.showLoadingState()
        } else {
            // Binding is null once the view is gone, so every view update here is skipped rather
            // than failing.
            fragment.binding?.also { binding ->
                val number = fragment.phoneNumber
                // Any non-null number, even a blank one, selects the formatted prompt that
                // includes the number.
                binding.verificationCodePrompt.text = if (number != null) {
                    fragment.getString(StringResourceIds.login_verification_code_phone_number_prompt,
                        number)
                } else {
                    fragment.getString(StringResourceIds.login_verification_code_prompt)
                }
            }
            fragment.binding?.also {
                it.verificationCode.visibility = View.VISIBLE
                it.verificationCodeDisabled.visibility = View.GONE
                it.resendCodePrompt.visibility = View.VISIBLE
                it.resendCodeButton.visibility = View.VISIBLE
                it.verifyingCodePrompt.visibility = View.GONE
                it.verificationProgress.visibility = View.GONE
            }
        }
        // Only the six result events get a case number. Every other event, including null and the
        // two loading events, maps to -1, which matches no branch below. For example,
        // NETWORK_ERROR maps to 5 and is logged with the reason "network_error".
        val cardResId = when (e) {
            LoginEvent.PHONE_VERIFICATION_OK -> 1
            LoginEvent.USER_ENTERED_WRONG_VERIFICATION_CODE -> 2
            LoginEvent.USER_ENTERED_VERIFICATION_CODE_TOO_MANY_TIMES -> 3
            LoginEvent.ACCOUNT_DISABLED -> 4
            LoginEvent.NETWORK_ERROR -> 5
            LoginEvent.SERVER_ERROR -> 6
            else -> -1
        }
        val handler = fragment.handler
        val resendDelayed = fragment.resendRunnable
        when (cardResId) {
            1 -> {
                // Cancels the pending resend callback so it cannot fire after verification has
                // finished.
                handler.removeCallbacks(resendDelayed)
                fragment.analytics.logEnumEvent(AnalyticsEvent.CODE_VERIFIED)
                fragment.analytics.logEnumEvent(AnalyticsEvent.PHONE_UPDATE_VERIFIED)
                // Navigates only while this fragment is the current destination. Navigation throws
                // IllegalArgumentException for an action the current destination lacks, for
                // example after a repeated OK event.
                if (fragment.findNavController().currentDestination?.id
                    == ResourceIds.newCodeVerificationFragment
                ) {
                    fragment.findNavController()
                        .navigate(ResourceIds.action_newCodeVerificationFragment_to_newPhoneUpdateFragment, Bundle(),
                            null)
                }
            }
            2 -> {
                handler.removeCallbacks(resendDelayed)
                AnalyticsEvent.INVALID_PHONE_OR_CODE.run {
                    // The non-null assertion holds because case 2 is only reached for
                    // USER_ENTERED_WRONG_VERIFICATION_CODE. The event's detail becomes the logged
                    // reason.
                    AnalyticsLogger.setReason(this, e!!.detail)
                    fragment.analytics.logEnumEvent(this)
                }
                // Fragment.getString needs an attached context, so the message is skipped while
                // the fragment is detached or being removed.
                if (fragment.isAdded && !fragment.isRemoving) {
                    val msg = fragment.getString(StringResourceIds.login_error_invalid_phone_number_or_code)
                    try {
                        // A null view shows nothing. Snackbar.make throws IllegalArgumentException
                        // when it finds no suitable parent, and that is reported to Crashlytics
                        // instead of crashing.
                        fragment.view?.also { Snackbar.make(it, msg, Snackbar.LENGTH_LONG).show() }
                    }
                    catch (e: IllegalArgumentException) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
                fragment.findNavController().popBackStack()
                // Clearing non-empty text also fires the fragment's TextWatcher, which calls
                // onUserTyping, before the explicit call below.
                fragment.binding?.verificationCode?.text?.clear()
                fragment.viewModel.onUserTyping()
            }
            3 -> {
                handler.removeCallbacks(resendDelayed)
                AnalyticsEvent.INVALID_PHONE_OR_CODE.run {
                    // Unlike case 2, this case logs a fixed reason string instead of the event's
                    // detail.
                    AnalyticsLogger.setReason(this, "too_many_attempts")
                    fragment.analytics.logEnumEvent(this)
                }
                if (fragment.isAdded && !fragment.isRemoving) {
                    val msg = fragment.getString(StringResourceIds.login_error_too_many_attempts)
                    try {
                        fragment.view?.also { Snackbar.make(it, msg, Snackbar.LENGTH_LONG).show() }
                    }
                    catch (e: IllegalArgumentException) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
                fragment.findNavController().popBackStack()
                fragment.binding?.verificationCode?.text?.clear()
                fragment.viewModel.onUserTyping()
            }
            4 -> {
                handler.removeCallbacks(resendDelayed)
                AnalyticsEvent.INVALID_PHONE_OR_CODE.run {
                    AnalyticsLogger.setReason(this, "blocked_account")
                    fragment.analytics.logEnumEvent(this)
                }
                if (fragment.isAdded && !fragment.isRemoving) {
                    val msg = fragment.getString(StringResourceIds.login_error_disabled_account)
                    try {
                        fragment.view?.also { Snackbar.make(it, msg, Snackbar.LENGTH_LONG).show() }
                    }
                    catch (e: IllegalArgumentException) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
                fragment.findNavController().popBackStack()
                fragment.binding?.verificationCode?.text?.clear()
                fragment.viewModel.onUserTyping()
            }
            5 -> {
                handler.removeCallbacks(resendDelayed)
                AnalyticsEvent.INVALID_PHONE_OR_CODE.run {
                    AnalyticsLogger.setReason(this, "network_error")
                    fragment.analytics.logEnumEvent(this)
                }
                if (fragment.isAdded && !fragment.isRemoving) {
                    val msg = fragment.getString(StringResourceIds.all_error_network)
                    try {
                        fragment.view?.also { Snackbar.make(it, msg, Snackbar.LENGTH_LONG).show() }
                    }
                    catch (e: IllegalArgumentException) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
                fragment.findNavController().popBackStack()
                fragment.binding?.verificationCode?.text?.clear()
                fragment.viewModel.onUserTyping()
            }
            6 -> {
                handler.removeCallbacks(resendDelayed)
                // A server error is logged under its own analytics event, again with the event's
                // detail as reason.
                AnalyticsEvent.SERVER_ERROR_VERIFICATION.also {
                    AnalyticsLogger.setReason(it, e!!.detail)
                    fragment.analytics.logEnumEvent(it)
                }
                if (fragment.isAdded && !fragment.isRemoving) {
                    val msg = fragment.getString(StringResourceIds.all_error_service)
                    try {
                        fragment.view?.also { Snackbar.make(it, msg, Snackbar.LENGTH_LONG).show() }
                    }
                    catch (e: IllegalArgumentException) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
                // Unlike the other error cases, a server error keeps the user on this screen: the
                // code is cleared, but the back stack is not popped and onUserTyping is not
                // called.
                fragment.binding?.verificationCode?.text?.clear()
            }
        }
    }
}
