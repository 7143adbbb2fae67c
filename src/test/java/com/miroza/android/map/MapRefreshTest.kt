/*
 * Robolectric tests of two ways the map refreshes its state. The toolbar refresh button fetches
 * vehicles again, so one added on the backend after launch raises the count. Network callbacks on
 * the shadowed ConnectivityManager add the offline sheet when the network is lost and remove it
 * once the network returns.
 */
package com.miroza.android.map

import android.net.ConnectivityManager
import android.view.View
import app.map.OfflineBottomSheet
import java.util.concurrent.TimeUnit
import android.widget.TextView
import backend.MapEndpoints
import com.miroza.android.R
import com.miroza.android.testing.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class MapRefreshTest {
    @Test
    fun toolbarRefreshFetchesTheVehiclesAgain() {
        AppStart.reset()
        AppStart.signIn()
        MapEndpoints.addVehicle("SCOOTER", "AB12", "123-456", -36.8486, 174.7634)
        val activity = AppStart.launch().get()
        AppStart.idle()
        val count = activity.findViewById<TextView>(R.id.vehicleCount)!!
        // Only the first vehicle exists when the map first fetches.
        assertEquals("1", count.text.toString())
        // This vehicle is added after that fetch, so only a new fetch can raise the count to 2.
        MapEndpoints.addVehicle("SCOOTER", "AB13", "123-457", -36.8487, 174.7635)
        activity.findViewById<View>(R.id.refresh)!!.performClick()
        AppStart.idle()
        assertEquals("2", count.text.toString())
    }

    @Test
    fun goingOfflineShowsTheOfflineSheetAndOnlineClosesIt() {
        AppStart.reset()
        AppStart.signIn()
        val activity = AppStart.launch().get()
        val map = activity.supportFragmentManager.findFragmentById(R.id.mapNavFragment)!!.childFragmentManager.primaryNavigationFragment as MapFragment
        val connectivity = shadowOf(activity.getSystemService(ConnectivityManager::class.java))
        val network = ShadowNetwork.newInstance(1)
        // toList copies the callbacks, so one that unregisters while being called cannot break the
        // iteration.
        connectivity.networkCallbacks.toList().forEach { it.onLost(network) }
        AppStart.idle()
        assertTrue(map.childFragmentManager.fragments.any { it is OfflineBottomSheet })
        connectivity.networkCallbacks.toList().forEach { it.onAvailable(network) }
        AppStart.idle()
        // Advancing the main looper three seconds runs work posted with a delay up to that long
        // before the check.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertTrue(map.childFragmentManager.fragments.none { it is OfflineBottomSheet })
    }
}
