/*
 * Shows the offline error only when the event carries false; true, null or a missing event leave
 * the list as it is.
 */
package com.miroza.android.subscriptions

import app.viewmodel.Event

class OnlineEventObserver(private val subscriptionPayementsFragment: SubscriptionPaymentsFragment) : androidx.lifecycle.Observer<Event<Any>?> {

    override fun onChanged(value: Event<Any>?) {
        if (value?.get<Boolean>("any") == false) {
            subscriptionPayementsFragment.binding?.secondaryList?.showOfflineError()
        }
    }
}
