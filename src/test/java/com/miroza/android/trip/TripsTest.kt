/*
 * Robolectric tests of the ride-history, receipt and end-of-trip screens of MapActivity, run
 * against AppStart's in-memory backend. start() resets AppStart and signs in before each test, so
 * finishedTrip() can seed trips owned by uid() straight into the backend state. Each test then
 * launches the activity, opens screens from the drawer, clicks buttons and presses back, calling
 * AppStart.idle() after each action before it checks the destination, the rows and their texts, or
 * the backend state.
 */
package com.miroza.android.trip

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.navigation.NavigationView
import com.google.firebase.auth.FirebaseAuth
import com.miroza.android.R
import com.miroza.android.map.MapActivity
import com.miroza.android.testing.AppStart
import com.miroza.android.testing.AppStart.destination
import com.miroza.android.testing.AppStart.openFromDrawer
import com.miroza.android.testing.AppStart.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TripsTest {
    private val json = ObjectMapper()

    @Before
    fun start() {
        AppStart.reset()
        AppStart.signIn()
    }

    /**
     * The !! fails the test when no user is signed in, so this needs start() to have run first.
     */
    private fun uid() = FirebaseAuth.getInstance().currentUser!!.uid

    /**
     * Costs are whole cents: 580 is expected on screen as 5.80, and its cost lines are 100 to
     * unlock plus 480 for the 12 minutes.
     */
    private fun finishedTrip(cost: Int, paymentStatus: String = "successful"): Int {
        val state = AppStart.backend.state
        val id = state.nextId()
        val trip = json.createObjectNode().put("id", id).put("status", "FINISHED")
            .put("startTime", "2026-12-01T10:00:00.000Z").put("endTime", "2026-12-01T10:12:00.000Z")
            .put("startLatitude", -36.8485).put("startLongitude", 174.7633).put("endLatitude", -36.85).put("endLongitude", 174.765)
            .put("duration", 12).put("distance", 1500).put("currency", "NZD").put("priceUnlock", 100).put("pricePerMin", 40)
            .put("standardCost", cost).put("actualCost", cost).put("paymentStatus", paymentStatus)
        val lines = trip.putArray("costLines")
        lines.addObject().put("type", "unlock").put("cost", 100)
        lines.addObject().put("type", "hireage").put("cost", cost - 100).put("minutes", 12)
        trip.putObject("tax").put("type", "GST").put("rate", 0.15).put("details", "GST 123-456-789")
        // Both maps are needed, because BackendState.tripsOf finds a user's trips through
        // tripOwners, so a trip missing from it would never be listed.
        state.trips[id] = trip
        state.tripOwners[id] = uid()
        return id
    }

    /**
     * Gives the list a 1080 by 1920 size and lays it out, since its rows exist as children only
     * after a layout pass; getChildAt(0) is then the top row.
     */
    private fun rows(activity: MapActivity): RecyclerView =
        activity.findViewById<RecyclerView>(R.id.items)!!.also { it.measure(1080, 1920); it.layout(0, 0, 1080, 1920) }

    @Test
    fun rideHistoryListsFinishedTripsEachTimeItIsOpened() {
        finishedTrip(580)
        // This trip gets the higher id, and the history endpoint lists the newest ids first, so it
        // is row 0: the 7.40 one with the retry-payment button.
        finishedTrip(740, "failed")
        val activity = AppStart.launch().get()
        repeat(3) {
            openFromDrawer(activity, R.id.rideHistoryFragment)
            assertEquals(R.id.rideHistoryFragment, destination(activity))
            val list = rows(activity)
            assertEquals(2, list.adapter!!.itemCount)
            assertTrue(texts(list.getChildAt(0)).any { "7.40" in it })
            // The unpaid trip is the selected one, with its retry-payment button.
            assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.retryPaymentButton)!!.visibility)
            activity.onBackPressedDispatcher.onBackPressed()
            AppStart.idle()
            assertEquals(R.id.mapFragment, destination(activity))
        }
    }

    @Test
    fun rideHistoryLoadsTheNextPageOnScrollUntilAShortPageCame() {
        repeat(25) { finishedTrip(580) }
        val activity = AppStart.launch().get()
        openFromDrawer(activity, R.id.rideHistoryFragment)
        // A phone-sized list, two rows high, scrolled to its end.
        fun scrolledToEnd(): Int = activity.findViewById<RecyclerView>(R.id.items)!!.run {
            // A scroll of 100000 pixels in a 1000-high list reaches its end, and the count is read
            // after the idle so that a page loaded by the scroll is counted.
            measure(1080, 1000); layout(0, 0, 1080, 1000); scrollBy(0, 100_000); AppStart.idle(); adapter!!.itemCount
        }
        assertEquals(20, rows(activity).adapter!!.itemCount)
        assertEquals(25, scrolledToEnd())
        // A short page was the last: trips new on the backend are not asked for by scrolling on.
        AppStart.backend.state.trips.clear()
        repeat(60) { finishedTrip(740) }
        assertEquals(25, scrolledToEnd())
    }

    @Test
    fun receiptFromHistoryShowsCostsEmailsItAndBackListsTheTripAgain() {
        val trip = finishedTrip(580)
        // The email-receipt endpoint refuses a user whose email is empty, so a profile with an
        // address is seeded, and the test expects the trip to record that address.
        AppStart.backend.state.users[uid()] = json.createObjectNode().put("email", "rider@example.com").put("firstName", "Ari")
        val activity = AppStart.launch().get()
        openFromDrawer(activity, R.id.rideHistoryFragment)
        rows(activity).getChildAt(0).findViewById<View>(R.id.rideReceiptButton)!!.performClick()
        AppStart.idle()
        assertEquals(R.id.tripReceiptFragment, destination(activity))
        val root = activity.findViewById<View>(R.id.mapNavFragment)!!
        assertTrue(texts(root).toString(), texts(root).any { "5.80" in it })
        assertTrue(texts(root).any { "15" in it })
        activity.findViewById<View>(R.id.emailReceiptButton)!!.performClick()
        AppStart.idle()
        assertEquals("rider@example.com", AppStart.backend.state.trips[trip]!!.path("receiptEmailedTo").asText())
        activity.onBackPressedDispatcher.onBackPressed()
        AppStart.idle()
        assertEquals(R.id.rideHistoryFragment, destination(activity))
        assertEquals(1, rows(activity).adapter!!.itemCount)
    }

    @Test
    fun lastEndedTripsFollowEndingRidesWithNoneActive() {
        finishedTrip(580)
        // Built with its own intent instead of AppStart.launch(), carrying the extra that makes
        // MapActivity open the end-multiple-trips screen first.
        val start = android.content.Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), MapActivity::class.java)
            .putExtra("MapActiviy.other_destination", "EndMultipleTrips")
        val activity = org.robolectric.Robolectric.buildActivity(MapActivity::class.java, start).setup().get()
        AppStart.idle()
        assertEquals(R.id.endMultipleTripsFragment, destination(activity))
        // With the only trip already FINISHED and none ACTIVE, retrying leads to the
        // last-ended-trips screen, which shows that trip's 5.80.
        activity.findViewById<View>(R.id.retryButton)!!.performClick()
        AppStart.idle()
        assertEquals(R.id.lastEndedTripsFragment, destination(activity))
        assertTrue(activity.findViewById<TextView>(R.id.ridePrice)!!.text.contains("5.80"))
        activity.findViewById<View>(R.id.confirmButton)!!.performClick()
        AppStart.idle()
        assertEquals(R.id.mapFragment, destination(activity))
    }
}
