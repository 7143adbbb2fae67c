/*
 * Publishes the device's online state as a LiveData of boolean events, fed by a
 * ConnectivityCallback that is registered only while the LiveData has active observers. The
 * callback reports through updateOnlineState, and fallbackCheck lets callers query the active
 * network directly before any callback has reported. Both methods record the posted value in
 * lastPosted, which updateOnlineState uses to filter repeats.
 */
package network.fetch

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.LiveData
import app.analytics.AnalyticsTracker
import app.viewmodel.Event

/**
 * Returns network state as a boolean LiveData, updated by a connectivity
 * callback while it is observed
 */
class NetworkStateLiveData(
    val context: Context
) : LiveData<Event<Boolean>>() {

    val logger: AnalyticsTracker = AnalyticsTracker(context)

    val callback = ConnectivityCallback(
        owner = this,
    )

    /**
     * Last value handed to postValue; marked volatile because connectivity callbacks and fetch
     * callers can reach it from different threads.
     */
    @Volatile
    private var lastPosted: Boolean? = null

    override fun onActive() {

        val builder =
            NetworkRequest.Builder().apply {
                addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            }
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // From API 26 only the default network is followed; older versions get every network with
        // internet capability, which ConnectivityCallback.onLost accounts for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.registerDefaultNetworkCallback(callback)
        } else {
            manager.registerNetworkCallback(builder.build(), callback)
        }
    }

    override fun onInactive() {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        manager.unregisterNetworkCallback(callback)
    }

    fun updateOnlineState(isOnline: Boolean) {
        val last = lastPosted
        // Posts only on the first report or on a change: true followed by true posts once.
        if (last == null || isOnline != last) {
            lastPosted = isOnline
            postValue(Event(isOnline))
        }
    }

    /**
     * Checks the active network directly and publishes the result, for when
     * no callback has reported a state yet
     */
    fun fallbackCheck(): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                connectivityManager?.activeNetwork != null
            }
            else -> false
        }.also { isAvailable ->
            lastPosted = isAvailable
            // Unlike updateOnlineState, this posts even when the value is unchanged, and below API
            // 23 it always reports offline.
            postValue(Event(isAvailable))
        }
    }

}
