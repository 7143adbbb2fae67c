package com.miroza.android.map

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendState
import backend.MapEndpoints
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.auth.FirebaseAuthStandIn
import com.miroza.android.R
import com.miroza.android.testing.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActiveTripsTest {
    /** A trip the rider has going on a scooter, as the backend keeps it after a ride start. */
    private fun ongoingTrip(): Int {
        val vehicleId = MapEndpoints.addVehicle("SCOOTER", "SC01", "111-222", -36.8486, 174.7634)
        val state = AppStart.backend.state
        val id = state.nextId()
        state.trips[id] = ObjectMapper().createObjectNode().put("id", id).put("status", "ACTIVE")
            .put("startTime", BackendState.now()).put("paused", false).apply {
                set<ObjectNode>("vehicle", ObjectMapper().readTree(MapEndpoints.vehicle(vehicleId).toString()))
            }
        state.tripOwners[id] = FirebaseAuthStandIn.getOrCreateUid(AppStart.PHONE)
        return id
    }

    @Test
    fun ongoingTripShowsInItsSheetAndPauses() {
        AppStart.reset()
        AppStart.signIn()
        val tripId = ongoingTrip()
        val activity = AppStart.launch().get()
        AppStart.idle()
        val sheet = activity.findViewById<View>(R.id.activeTripsSheet)!!
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).state)
        val list = sheet.findViewById<RecyclerView>(R.id.activeTrips)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 1000)
        val cell = list.getChildAt(0)
        assertEquals("SC01", cell.findViewById<TextView>(R.id.vehicleRegistration)!!.text.toString())
        cell.findViewById<View>(R.id.pauseTripButton)!!.performClick()
        AppStart.idle()
        assertTrue(AppStart.backend.state.trips[tripId]!!.path("paused").asBoolean())
    }
}
