/*
 * Shows the loading state only for a FETCHING_RESOURCE status on the "REWARD_OBJECTIVES" resource;
 * any other status, including null, is ignored.
 */
package com.miroza.android.subscriptions

import androidx.lifecycle.Observer
import network.fetch.FetchingStatus

class NetworkStateObserver(private val subscriptionPaymentsFragment: SubscriptionPaymentsFragment) : Observer<FetchingStatus?> {

    override fun onChanged(value: FetchingStatus?) {
        if (FetchingStatus.FETCHING_RESOURCE == value &&
                "REWARD_OBJECTIVES" == value?.resource) {
            subscriptionPaymentsFragment.binding?.secondaryList?.showLoading()
        }
    }
}
