/*
 * Turns each update state from the fragment's LoginStateViewModel into the screen's final layout,
 * prompt text and analytics event. The progress bar is hidden first for every state, null
 * included, so the spinner that FetchingStatusObserver showed goes away. The two failure states
 * leave retry and cancel visible, and retry calls getUpdatedUser again. Every other non-null state
 * leaves only the done button, which finishes the activity. Views are reached through safe calls,
 * so nothing changes when there is no binding, but analytics and userViewModel are lateinit and
 * must be set before a non-null state arrives, or the access throws.
 */
package com.miroza.android.login

import android.view.View
import androidx.lifecycle.Observer
import app.analytics.AnalyticsEvent
import app.login.FirebaseUpdateState
import app.payment.ui.UpdatePhoneNumberAction

class UpdateStateObserver(private val fragment: NewPhoneUpdateFragment) : Observer<FirebaseUpdateState?> {

    override fun onChanged(updateState: FirebaseUpdateState?) {

        fragment.binding?.updatingPhoneNumberProgress?.visibility = View.GONE

        when(updateState) {
            // A null state leaves the buttons and prompt as they were.
            null -> {}

            // The only state that asks the user view model to reload the user, through
            // fetchIfAllowed under the key USER_UPDATE.
            FirebaseUpdateState.UPDATED -> {
                fragment.binding?.updatingPhoneNumberProgress?.visibility = View.GONE
                fragment.binding?.doneButton?.visibility = View.VISIBLE
                fragment.binding?.retryButton?.visibility = View.GONE
                fragment.binding?.cancelButton?.visibility = View.GONE
                fragment.binding?.updatingPhoneNumberPrompt?.text = fragment.getString(app.resources.StringResourceIds.phone_update_updated)

                fragment.analytics.logEnumEvent( AnalyticsEvent.PHONE_UPDATE_UPDATED )

                // reload the user
                fragment.userViewModel.fetchIfAllowed( "USER_UPDATE" ) { UpdatePhoneNumberAction(fragment.userViewModel)() }
            }

            // Both failures share one branch and one analytics event, so they look the same on
            // screen and in the logs.
            FirebaseUpdateState.LINK_FAILED,
            FirebaseUpdateState.UPDATE_FAILED -> {
                fragment.binding?.updatingPhoneNumberProgress?.visibility = View.GONE
                fragment.binding?.retryButton?.visibility = View.VISIBLE
                fragment.binding?.cancelButton?.visibility = View.VISIBLE
                fragment.binding?.doneButton?.visibility = View.GONE
                fragment.binding?.updatingPhoneNumberPrompt?.text = fragment.getString(app.resources.StringResourceIds.phone_update_failed_retry)

                fragment.analytics.logEnumEvent( AnalyticsEvent.PHONE_UPDATE_FAILED )
            }

            // Retry is hidden here, so the user can only leave through done.
            FirebaseUpdateState.NUMBER_EXISTS -> {
                fragment.binding?.updatingPhoneNumberProgress?.visibility = View.GONE
                fragment.binding?.doneButton?.visibility = View.VISIBLE
                fragment.binding?.retryButton?.visibility = View.GONE
                fragment.binding?.cancelButton?.visibility = View.GONE
                fragment.binding?.updatingPhoneNumberPrompt?.text = fragment.getString(app.resources.StringResourceIds.phone_update_error_number_already_used)

                fragment.analytics.logEnumEvent( AnalyticsEvent.PHONE_UPDATE_ALREADY_USED )
            }

            // Retry and cancel are hidden, leaving done as the only way out.
            FirebaseUpdateState.LOGIN_REQUIRED -> {
                fragment.binding?.updatingPhoneNumberProgress?.visibility = View.GONE
                fragment.binding?.retryButton?.visibility = View.GONE
                fragment.binding?.cancelButton?.visibility = View.GONE
                fragment.binding?.doneButton?.visibility = View.VISIBLE
                fragment.binding?.updatingPhoneNumberPrompt?.text = fragment.getString(app.resources.StringResourceIds.phone_update_login_required)

                fragment.analytics.logEnumEvent( AnalyticsEvent.PHONE_UPDATE_LOGIN_REQUIRED )
            }

            // Ends the flow the same way as LOGIN_REQUIRED, differing only in its prompt and
            // event.
            FirebaseUpdateState.INVALID_CREDENTIALS -> {
                fragment.binding?.updatingPhoneNumberProgress?.visibility = View.GONE
                fragment.binding?.retryButton?.visibility = View.GONE
                fragment.binding?.cancelButton?.visibility = View.GONE
                fragment.binding?.doneButton?.visibility = View.VISIBLE
                fragment.binding?.updatingPhoneNumberPrompt?.text = fragment.getString(app.resources.StringResourceIds.phone_update_invalid_credentials)

                fragment.analytics.logEnumEvent( AnalyticsEvent.PHONE_UPDATE_INVALID_CREDENTIALS )
            }
            // Shows its own prompt but hides the same buttons as the other terminal states.
            FirebaseUpdateState.INVALID_CODE -> {
                fragment.binding?.updatingPhoneNumberProgress?.visibility = View.GONE
                fragment.binding?.retryButton?.visibility = View.GONE
                fragment.binding?.cancelButton?.visibility = View.GONE
                fragment.binding?.doneButton?.visibility = View.VISIBLE
                fragment.binding?.updatingPhoneNumberPrompt?.text = fragment.getString(app.resources.StringResourceIds.phone_update_invalid_code)

                fragment.analytics.logEnumEvent( AnalyticsEvent.PHONE_UPDATE_INVALID_CREDENTIALS )
            }
        }
    }
}
