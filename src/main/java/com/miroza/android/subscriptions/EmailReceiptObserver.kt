/*
 * Reacts to emailed-receipt results: it reads the second element of the event's pair as an
 * ErrorEvent and picks by its ordinal between a success snackbar, no reaction, or the error's own
 * snackbar with a receipt-not-available message.
 */
package com.miroza.android.subscriptions

import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import network.ErrorEvent
import app.resources.StringResourceIds
import app.viewmodel.Event

class EmailReceiptObserver(private val subscriptionPaymentsFragment: SubscriptionPaymentsFragment) : androidx.lifecycle.Observer<Event<Pair<*, *>>?> {

    override fun onChanged(value: Event<Pair<*, *>>?) {
        val fragment: Fragment = subscriptionPaymentsFragment
        (value?.get<Pair<*, *>>("any")?.second as ErrorEvent?)?.let { expected ->
            // Ordinal 0 means the receipt was sent, ordinal 16 shows nothing
            when (expected.ordinal) {
                16 -> {
                }
                0 -> {
                    // getString needs an attached fragment, and the snackbar needs a live view.
                    if (fragment.isAdded && !fragment.isDetached) {
                        val message = fragment.getString(StringResourceIds.ride_email_sent)
                        try {
                            fragment.view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
                        } catch (e: IllegalArgumentException) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                }
                else -> {
                    expected.makeSnackbar(fragment, StringResourceIds.ride_receipt_not_available)?.show()
                }
            }
        }
    }
}
