/*
 * Robolectric tests of the location-settings prompt on launch. With FusedLocationStandIn reporting
 * settings off, the activity must send an IntentSender request. Accepting it and then feeding a
 * location makes the map display report that spot. With settings on, no request is sent.
 */
package com.miroza.android.map

import android.app.Activity
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.location.FusedLocationStandIn
import com.miroza.android.R
import com.miroza.android.testing.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapLocationTest {
    @After
    fun locationBackOn() {
        // The flag is static, so it is restored after each test to keep one test from turning
        // location off for the next.
        FusedLocationStandIn.locationSettingsOn = true
    }

    @Test
    fun locationOffAsksToTurnItOnAndThenTheMapFollowsTheRider() {
        AppStart.reset()
        AppStart.signIn()
        FusedLocationStandIn.locationSettingsOn = false
        val activity = AppStart.launch().get()
        // Shadows record the settings prompt as the activity's last IntentSender request.
        val prompt = shadowOf(activity).lastIntentSenderRequest
        assertNotNull(prompt)

        FusedLocationStandIn.locationSettingsOn = true
        // The flag is turned on before dispatching RESULT_OK, so any check the result triggers
        // finds location on.
        activity.activityResultRegistry.dispatchResult(prompt.requestCode, Activity.RESULT_OK, null)
        AppStart.idle()
        FusedLocationStandIn.setLocation(-36.86, 174.78)
        AppStart.idle()
        val camera = map(activity).mapDisplay.getCurrentLocation()!!
        // A tolerance of 1e-4 degrees, about 11 m of latitude, allows for rounding in the map
        // display.
        assertEquals(-36.86, camera.latitude, 1e-4)
        assertEquals(174.78, camera.longitude, 1e-4)
    }

    @Test
    fun locationOnAsksNothing() {
        AppStart.reset()
        AppStart.signIn()
        assertNull(shadowOf(AppStart.launch().get()).lastIntentSenderRequest)
    }

    private fun map(activity: MapActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.mapNavFragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment as MapFragment
}
