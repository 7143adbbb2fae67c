package com.miroza.android.endride

import android.os.Looper
import android.view.View
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.trip.StartTripViewModel
import app.trip.startTrip
import backend.MapEndpoints
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.auth.FirebaseAuthStandIn
import com.miroza.android.R
import com.miroza.android.map.MapActivity
import com.miroza.android.testing.AppStart
import com.miroza.android.trip.model.NewTrip
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EndRideJobsTest {

    @Before
    fun start() {
        AppStart.reset()
        AppStart.signIn()
    }

    @Test
    fun endRideButtonOpensTripsToEnd() {
        val tripId = startRide()
        val activity = AppStart.launch().get()
        activity.findViewById<View>(R.id.endRideAllButton)!!.performClick()
        AppStart.idle()
        assertEquals(R.id.endMultipleTripsFragment, destination(activity))
        activity.findViewById<View>(R.id.endRidesButton)!!.performClick()
        AppStart.idle()
        assertEquals(R.id.confirmEndRideFragment, destination(activity))
        later(300)
        tap(activity, R.id.confirmEndRideButton)
        AppStart.idle()
        assertEquals(R.id.endRideWithPictureFragment, destination(activity))
        assertEquals("FINISHED", AppStart.backend.state.trips[tripId]!!.path("status").asText())
    }

    /** Taps the view [id], or the button inside it when it is a button with progress. */
    private fun tap(activity: FragmentActivity, id: Int) {
        val view = activity.findViewById<View>(id)!!
        (view.findViewById<View>(R.id.actionButton) ?: view).performClick()
        AppStart.idle()
    }

    /** Lets [ms] of the main looper's clock pass, then idles. */
    private fun later(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        AppStart.idle()
    }

    private fun destination(activity: FragmentActivity): Int? =
        (activity.supportFragmentManager.findFragmentById(R.id.mapNavFragment) as NavHostFragment).navController.currentDestination?.id

    /** Starts a ride on a scooter by the app's own start-ride call, as the start screen does. */
    private fun startRide(): Int {
        val uid = FirebaseAuthStandIn.getOrCreateUid(AppStart.PHONE)
        AppStart.backend.state.trips.values.forEach { it.put("status", "FINISHED") }
        AppStart.backend.state.users[uid] = ObjectMapper().createObjectNode().put("id", 7).put("email", "rider@example.com")
            .put("firstName", "Ria").put("phoneNumber", AppStart.PHONE)
        val code = "T-${System.nanoTime() % 100000}"
        MapEndpoints.addVehicle("SCOOTER", "AB$code", code, -36.8485, 174.7633)
        val vm = StartTripViewModel()
        vm.launchRequest("TRIP_START") { vm.startTrip(NewTrip(code, -36.8485, 174.7633)) }
        repeat(100) { if (vm.startingRide.value == null) AppStart.idle(2) }
        return AppStart.backend.state.tripsOf(uid).last().path("id").asInt()
    }
}
