/*
 * Covers trip help opened from ride history. Setup seeds a finished trip owned by the signed-in
 * rider and launches the map. Each test then builds the help tree in SupportEndpoints before
 * openTripHelp navigates to it. The tests check which screen answers, what ticket the server
 * receives and how the flow ends.
 */
package com.miroza.android.support

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import backend.SupportEndpoints
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.navigation.NavigationView
import com.google.firebase.auth.FirebaseAuth
import com.miroza.android.R
import com.miroza.android.ThankYouFragment
import com.miroza.android.map.MapActivity
import com.miroza.android.report.TripSupportResolutionFragment
import com.miroza.android.testing.AppStart
import com.miroza.android.testing.AppStart.find
import com.miroza.android.testing.AppStart.tap
import com.google.android.material.textfield.TextInputLayout
import com.miroza.android.map.MapFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TripHelpTest {
    private lateinit var activity: MapActivity
    /**
     * Set in start() to the id that finishedTrip seeded; openTripHelp passes it as argTripId.
     */
    private var tripId = 0

    @Before
    fun start() {
        AppStart.reset()
        AppStart.signIn()
        // This must follow signIn, because finishedTrip reads the signed-in user's uid as the
        // trip's owner.
        tripId = finishedTrip()
        activity = AppStart.launch().get()
    }

    private fun openTripHelp() {
        activity.findViewById<NavigationView>(R.id.mapNavView)!!.menu.performIdentifierAction(R.id.rideHistoryFragment, 0)
        AppStart.idle()
        // The trip row's help button navigates with this action (app.ride.ui.ActionClickListener).
        nav().navigate(R.id.action_rideHistoryFragment_to_rideHelpReasonFragment, Bundle().apply { putInt("argTripId", tripId) })
        AppStart.idle()
    }

    @Test
    fun asksForHelpWithATripThenForMore() {
        // The root element, keyed by "", offers options. The chosen key, OVERCHARGED, is the key
        // of the next element and becomes the ticket's type.
        SupportEndpoints.addSupportElement("", "options", "What went wrong?", options = mapOf("OVERCHARGED" to "I was overcharged"))
        SupportEndpoints.addSupportElement("OVERCHARGED", "input", "I was overcharged", "We refund the difference within five days.")
        openTripHelp()
        click("I was overcharged")
        // Sending without details shows the prompt as an error and creates no ticket.
        tap(activity.findViewById(R.id.requestHelpButton)!!)
        assertEquals(activity.getString(R.string.ride_help_reason_details_prompt), activity.findViewById<TextInputLayout>(R.id.details)!!.error)
        assertTrue(SupportEndpoints.tickets().isEmpty())
        activity.findViewById<TextView>(R.id.detailsInput)!!.text = "Charged twice"
        tap(activity.findViewById(R.id.requestHelpButton)!!)
        val ticket = SupportEndpoints.tickets().single()
        assertEquals(tripId, ticket.path("tripId").asInt())
        assertEquals("OVERCHARGED", ticket.path("type").asText())
        assertTrue(ticket.path("subject").asText().contains("Charged twice"))
        assertTrue(current() is TripSupportResolutionFragment)
        assertEquals("We refund the difference within five days.", activity.findViewById<TextView>(R.id.resolutionPrompt)!!.text.toString())
        // More help reuses the same ticket. The second request lands in its extraHelp, and
        // single() proves that no second ticket was made.
        tap(activity.findViewById(R.id.moreHelpButton)!!)
        activity.findViewById<TextView>(R.id.detailsInput)!!.text = "Still not refunded"
        tap(activity.findViewById(R.id.requestHelpButton)!!)
        assertTrue(SupportEndpoints.tickets().single().path("extraHelp").toString().contains("Still not refunded"))
        assertTrue(current() is ThankYouFragment)
    }

    @Test
    fun aResolutionAnswersStraightAwayAndDoneGoesBackToTheMap() {
        // A resolution at the root is shown as soon as help opens, with no option to pick.
        SupportEndpoints.addSupportElement("", "resolution", "Refunded", "We refunded this ride.")
        openTripHelp()
        assertEquals("We refunded this ride.", activity.findViewById<TextView>(R.id.resolutionPrompt)!!.text.toString())
        tap(activity.findViewById(R.id.doneButton)!!)
        assertTrue(current() is MapFragment)
    }

    @Test
    fun aTripTheServerDoesNotKnowLeavesTripHelpWithAMessage() {
        // With no owner recorded, the server no longer ties the trip to this rider. Help then
        // falls back to ride history with the error text.
        AppStart.backend.state.tripOwners.remove(tripId)
        openTripHelp()
        assertEquals(R.id.rideHistoryFragment, nav().currentDestination!!.id)
        assertTrue(find(activity.window.decorView) { it is TextView && it.text.toString() == activity.getString(R.string.ride_help_error) } != null)
    }

    private fun finishedTrip(): Int {
        val state = AppStart.backend.state
        val id = state.nextId()
        // A duration of 720 / 60 gives 12 minutes. Both costs equal priceUnlock plus those minutes
        // at pricePerMin: 100 + 12 × 40 = 580.
        val trip = ObjectMapper().createObjectNode().put("id", id).put("status", "FINISHED")
            .put("startTime", "2026-12-01T10:00:00.000Z").put("endTime", "2026-12-01T10:12:00.000Z")
            .put("startLatitude", -36.8485).put("startLongitude", 174.7633).put("endLatitude", -36.85).put("endLongitude", 174.765)
            .put("duration", 720).put("distance", 1500).put("currency", "NZD").put("priceUnlock", 100).put("pricePerMin", 40)
            .put("standardCost", 580).put("actualCost", 580).put("paymentStatus", "successful")
        // costLines is present but empty.
        trip.putArray("costLines")
        state.trips[id] = trip
        // Ties the trip to the uid signed in by AppStart.signIn; the third test removes this
        // entry.
        state.tripOwners[id] = FirebaseAuth.getInstance().currentUser!!.uid
        return id
    }

    private fun nav() = (activity.supportFragmentManager.findFragmentById(R.id.mapNavFragment) as NavHostFragment).navController

    private fun current(): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.mapNavFragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    private fun click(text: String) {
        // Taps the first visible TextView showing exactly this text, or its first clickable
        // descendant. The error names the current fragment, so a failure shows where the text was
        // missing.
        tap(find(activity.window.decorView) { it is TextView && it.text.toString() == text } ?: error("No \"$text\" on ${current()}"))
    }
}
