/*
 * Sends every fetching status it observes to analytics as a network-state entry, without filtering
 * any.
 */
package com.miroza.android.map

import app.analytics.AnalyticsTracker
import androidx.lifecycle.Observer
import network.fetch.FetchingStatus

class NetworkStateObserver(
    private val analytics: AnalyticsTracker
) : Observer<FetchingStatus> {
    override fun onChanged(state: FetchingStatus) {
        analytics.logNetworkState(state)
    }
}
