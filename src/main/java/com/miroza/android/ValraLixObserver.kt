/*
 * Handles an unlock response. When the ValraLix reports no helmet, it switches the prompt to the
 * wear instruction with the selfie icon on top, hides the unlock button, logs HELMET_UNLOCKED and
 * saves a RIDER_DID_UNLOCK state for the trip. When the ValraLix still holds a helmet, it shows
 * the unlock error snackbar with the same attach, saved-state and Crashlytics guards as
 * NetworkErrorHandler.
 */
package com.miroza.android

import android.view.View
import androidx.lifecycle.Observer
import app.analytics.AnalyticsEvent
import com.miroza.android.map.model.ValraLix
import com.miroza.android.map.model.ValraLixStatus
import app.viewmodel.Event
import app.viewmodel.IconHelper
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Expects the event's "any" value to be a Pair whose second item is the ValraLix; anything else
 * is ignored.
 */
class ValraLixObserver(private val fragment: WiredHelmetUnlockFragment) : Observer<Event<*>?> {
    override fun onChanged(event: Event<*>?) {
        // A null event, null pair or null second item leaves the screen unchanged.
        val pair = event?.get("any") as Pair<*, *>?
        val valraLix = pair?.second as ValraLix?
        if (valraLix != null) {
            // A ValraLix without a helmet is the success path; one still holding it is treated as
            // a failed unlock.
            if (!valraLix.hasHelmet) {
                // unlocking succeeded
                fragment.binding?.wearPrompt?.setText(R.string.helmet_lock_worn_prompt)
                // setCompoundDrawables draws with the drawable's existing bounds, unlike the
                // WithIntrinsicBounds variant, and places the icon above the text.
                IconHelper().getDrawable(fragment.context, R.drawable.ic_helmet_selfie_taken)?.let { iconRes ->
                    fragment.binding?.wearPrompt?.setCompoundDrawables(null, iconRes, null, null)
                }

                // hide unlock button
                fragment.binding?.unlockButton?.visibility = View.INVISIBLE
                // Logged before the lock state is saved, and on every success event the observer
                // receives.
                fragment.analytics.logEnumEvent(AnalyticsEvent.HELMET_UNLOCKED)

                fragment.valraLixViewModel.saveLockState(
                    ValraLixStatus.Status.RIDER_DID_UNLOCK,
                    fragment.trip?.id,
                    null
                )

            } else {
                // getString requires an attached fragment, so isAdded must be checked before it.
                if (fragment.isAdded && !fragment.isStateSaved) {
                    fragment.getString(R.string.helmet_lock_unlock_error_message)?.let {
                        try {
                            fragment.view?.let { view ->
                                Snackbar.make(view, it, Snackbar.LENGTH_LONG).show()
                            }
                        } catch (ignore: IllegalArgumentException) {
                            // Snackbar.make rejects a view with no suitable parent; the exception
                            // is recorded, not rethrown.
                            FirebaseCrashlytics.getInstance().recordException(ignore)
                        }
                    }
                }
            }
        }
    }
}
