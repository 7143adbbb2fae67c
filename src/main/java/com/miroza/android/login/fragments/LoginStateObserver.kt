/*
 * Turns each LoginState update from the phone login flow into a screen reaction. Success navigates
 * to the code-verified screen. A sent verification code navigates to code entry. Each error logs
 * an analytics event with a reason and details, shows a Snackbar message, and calls the view
 * model's onUserTyping. Both navigations run only while the current destination is the phone
 * number fragment, so a repeated emission after leaving that screen does not navigate again.
 * Equality and hashing go through a function reference to the fragment's onLoginChanged, not
 * through object identity.
 */
package com.miroza.android.login.fragments

import app.resources.ResourceIds
import app.resources.StringResourceIds
import app.analytics.AnalyticsEvent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.login.LoginState
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl
import app.util.AnalyticsLogger

/**
 * Reads the fragment's analytics, viewModel, binding and nav controller, so it must only receive
 * updates after the fragment's onViewCreated has set analytics.
 */
class LoginStateObserver(
    private val fragment: PhoneNumberFragment)
: Observer<LoginState?>, FunctionAdapter {

    /**
     * A null state, or any state not listed below, falls to the empty else branch and does
     * nothing.
     */
    override fun onChanged(loginEvent: LoginState?) {
        when (loginEvent) {
        LoginState.DATA_FETCHED -> { // log in successfully
            fragment.analytics.logEnumEvent(AnalyticsEvent.CODE_VERIFIED)
            // Checked before navigating because an action id is only valid from its source
            // destination; navigating from elsewhere would fail.
            val currentDestination = fragment.findNavController().currentDestination
            if (currentDestination != null
                && currentDestination.id == ResourceIds.phoneNumberFragment) {
                fragment.findNavController().navigate(
                    ResourceIds.action_phoneNumberFragment_to_codeVerifiedFragment,
                    Bundle().apply { putString("nextDestination", "") }, null);
            }
        }
        LoginState.VERIFICATION_CODE_SENT -> {
            val currentDestination = fragment.findNavController().currentDestination
            if (currentDestination != null
                && currentDestination.id == ResourceIds.phoneNumberFragment) {
                // A sent-code state without a value still navigates, passing an empty
                // argPhoneNumber.
                val phoneNumber = loginEvent.value ?: ""
                fragment.findNavController().navigate(
                    ResourceIds.action_phoneNumberFragment_to_verificationCodeFragment,
                    Bundle().apply { putString("argPhoneNumber", phoneNumber) }, null)
            }
        }
        LoginState.ERROR_LOGGING_IN -> { // log in fail
            fragment.analytics.run {
                // The reason here is the state's own value. The other credential errors below use
                // fixed reason strings but log the same event.
                AnalyticsEvent.INVALID_PHONE_OR_CODE.let<AnalyticsEvent, Unit> {
                    AnalyticsLogger.setReason(it, loginEvent.value)
                    AnalyticsLogger.setDetails(it, loginEvent.detail)
                    logEnumEvent(it)
                }
            }
            val errorMsgID = StringResourceIds.login_error_invalid_phone_number_or_code
            showErrorString(errorMsgID)
            // Runs after every error branch, once the message has been requested.
            fragment.viewModel.onUserTyping()
        }
        LoginState.ERROR_NETWORK -> {
            fragment.analytics.run {
                AnalyticsEvent.INVALID_PHONE_OR_CODE.let<AnalyticsEvent, Unit> {
                    AnalyticsLogger.setReason(it, "network_error")
                    AnalyticsLogger.setDetails(it, loginEvent.detail)
                    logEnumEvent(it)
                }
            }
            val errorMsgID = StringResourceIds.all_error_network
            showErrorString(errorMsgID)
            fragment.viewModel.onUserTyping()
        }
        LoginState.ERROR_TOO_MANY_ATTEMPTS -> {
            fragment.analytics.run {
                AnalyticsEvent.INVALID_PHONE_OR_CODE.let<AnalyticsEvent, Unit> {
                    AnalyticsLogger.setReason(it, "too_many_attempts")
                    AnalyticsLogger.setDetails(it, loginEvent.detail)
                    logEnumEvent(it)
                }
            }
            val errorMsgID = StringResourceIds.login_error_too_many_attempts
            showErrorString(errorMsgID)
            fragment.viewModel.onUserTyping()
        }
        LoginState.ERROR_ACCOUNT_DISABLED -> {
            fragment.analytics.run {
                AnalyticsEvent.INVALID_PHONE_OR_CODE.let<AnalyticsEvent, Unit> {
                    AnalyticsLogger.setReason(it, "blocked_account")
                    AnalyticsLogger.setDetails(it, loginEvent.detail)
                    logEnumEvent(it)
                }
            }
            val errorMsgID = StringResourceIds.login_error_disabled_account
            showErrorString(errorMsgID)
            fragment.viewModel.onUserTyping()
        }
        LoginState.ERROR_LOGGING_IN_GENERIC -> {
            fragment.analytics.run {
                // Generic failures log a different event from the invalid phone, network, attempt
                // and disabled-account cases.
                AnalyticsEvent.SERVER_ERROR_LOGIN.let<AnalyticsEvent, Unit> {
                    AnalyticsLogger.setReason(it, loginEvent.value)
                    AnalyticsLogger.setDetails(it, loginEvent.detail)
                    logEnumEvent(it)
                }
            }

            // A server-supplied message takes priority; only a null one falls back to the generic
            // service error text.
            var message = loginEvent.message
            if(message == null) {
                message = fragment.getString(StringResourceIds.all_error_service)
            }
            showErrorString(message)
            fragment.viewModel.onUserTyping()
        }
        LoginState.ERROR_MISSING_GOOGLE_PLAY_SERVICES -> {
            fragment.analytics.logEnumEvent(AnalyticsEvent.MISSING_GOOGLE_PLAY_SERVICES)
            // Unlike the other errors, this message is not auto-dismissed. It is only shown while
            // the binding's container exists, and it skips the attached check in showErrorString.
            if (fragment.binding?.container != null) {
                val errorMsgID = StringResourceIds.all_error_google_play_issue
                Snackbar.make(
                    fragment.requireView(),
                    errorMsgID,
                    Snackbar.LENGTH_INDEFINITE
                ).show()
            }
        }

        else -> {}
        }
    }

    // Only shown while the fragment is added and not being removed
    private fun showErrorString(errorMsgID: Int) {
        if(!fragment.isAdded || fragment.isRemoving) return
        // Resolves the id only after the attached check, because getString needs an attached
        // fragment.
        showErrorString(fragment.getString(errorMsgID))
    }

    /**
     * A null message or a null fragment view shows nothing.
     */
    private fun showErrorString(errorMsg: String?) {
        if(errorMsg != null) {
            try {
                fragment.view?.let {
                    Snackbar.make(
                        it,
                        errorMsg,
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            } catch (ex: IllegalArgumentException) {
                // Snackbar.make throws IllegalArgumentException when it finds no suitable parent
                // view; the error is recorded and swallowed so the observer keeps running.
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }
    }

    /**
     * Describes a one-argument reference to onLoginChanged bound to this observer's fragment;
     * equals and hashCode below depend on it.
     */
    override fun getFunctionDelegate(): Function<*> =
        FunctionReferenceImpl(
            1, fragment, PhoneNumberFragment::class.java, "onLoginChanged",
            "onLoginChanged(Lcom/miroza/android/login/LoginState;)V", 0
        )

    /**
     * Another observer is equal only if it is also a FunctionAdapter whose delegate reference
     * equals this one.
     */
    override fun equals(other: kotlin.Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Hashes the same delegate that equals compares, keeping the two consistent.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

}
