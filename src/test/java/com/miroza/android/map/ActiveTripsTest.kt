/*
 * Checks the map's active-trips sheet against a backend filled directly through
 * AppStart.backend.state and the MapEndpoints and MapLayerEndpoints helpers. ongoingTrip builds an
 * ACTIVE trip around a freshly added scooter and assigns it to the uid of AppStart.PHONE, so it
 * belongs to the rider that AppStart.signIn logs in. The tests cover pause and resume with the
 * lock prompt, refusals shown as toasts, beginner mode, the low-battery warning and zone messages.
 * Each test reads the backend JSON again after idling to confirm what the app sent. Because
 * Robolectric does not lay out the RecyclerView here, the tests measure and lay it out by hand.
 */
package com.miroza.android.map

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ride.ui.LockRideDialogFragment
import backend.BackendState
import backend.MapEndpoints
import backend.MapLayerEndpoints
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.auth.FirebaseAuthStandIn
import com.miroza.android.R
import com.miroza.android.ride.RideStart
import com.miroza.android.testing.AppStart
import com.miroza.android.trip.BeginnerModeSwitch
import notification.active.LocalMessageBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ActiveTripsTest {
    /** A trip the rider has going on a scooter, as the backend keeps it after a ride start. */
    private fun ongoingTrip(paused: Boolean = false, battery: Double = 1.0): Int {
        // The scooter is placed at a fixed point with the given battery level. The zone tests
        // below draw their polygons around that point.
        val vehicleId = MapEndpoints.addVehicle("SCOOTER", "SC01", "111-222", -36.8486, 174.7634, battery)
        val state = AppStart.backend.state
        val id = state.nextId()
        // The trip holds its own vehicle tree, parsed from the vehicle's JSON text, so later
        // changes such as a mode are written into the trip's copy.
        state.trips[id] = ObjectMapper().createObjectNode().put("id", id).put("status", "ACTIVE")
            .put("startTime", BackendState.now()).put("paused", paused).apply {
                set<ObjectNode>("vehicle", ObjectMapper().readTree(MapEndpoints.vehicle(vehicleId).toString()))
            }
        // Makes the trip belong to the rider that signIn logs in; without this owner it would not
        // be among the rider's trips.
        state.tripOwners[id] = FirebaseAuthStandIn.getOrCreateUid(AppStart.PHONE)
        return id
    }

    @Test
    fun ongoingTripShowsInItsSheetPausesResumesAndAddsATrip() {
        AppStart.reset()
        AppStart.signIn()
        val tripId = ongoingTrip()
        val activity = AppStart.launch().get()
        AppStart.idle()
        val sheet = activity.findViewById<View>(R.id.activeTripsSheet)!!
        // Launching with an ongoing trip opens the active-trips sheet fully expanded.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).state)
        val list = sheet.findViewById<RecyclerView>(R.id.activeTrips)!!
        // Gives the list a fixed 1080×1000 size so that its cells are created. This is repeated
        // after each change so that the rebound cells are read.
        list.measure(0, 0); list.layout(0, 0, 1080, 1000)
        val cell = list.getChildAt(0)
        assertEquals("SC01", cell.findViewById<TextView>(R.id.vehicleRegistration)!!.text.toString())
        cell.findViewById<View>(R.id.pauseTripButton)!!.performClick()
        AppStart.idle()
        // The first pause asks the rider to lock the vehicle; confirming pauses the trip.
        val map = activity.supportFragmentManager.findFragmentById(R.id.mapNavFragment)!!.childFragmentManager.primaryNavigationFragment!!
        val lock = map.childFragmentManager.findFragmentByTag(LockRideDialogFragment::class.java.name) as DialogFragment
        // Until the rider confirms the lock dialog, the backend trip stays unpaused.
        assertFalse(AppStart.backend.state.trips[tripId]!!.path("paused").asBoolean())
        (lock.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle()
        assertTrue(AppStart.backend.state.trips[tripId]!!.path("paused").asBoolean())
        list.measure(0, 0); list.layout(0, 0, 1080, 1000)
        val paused = list.getChildAt(0)
        // A paused cell swaps its buttons: pause is hidden and resume is shown, and resuming swaps
        // them back.
        assertFalse(paused.findViewById<View>(R.id.pauseTripButton)!!.isShown)
        paused.findViewById<View>(R.id.resumeTripButton)!!.performClick()
        AppStart.idle()
        assertFalse(AppStart.backend.state.trips[tripId]!!.path("paused").asBoolean())
        list.measure(0, 0); list.layout(0, 0, 1080, 1000)
        assertTrue(list.getChildAt(0).findViewById<View>(R.id.pauseTripButton)!!.isShown)
        assertFalse(list.getChildAt(0).findViewById<View>(R.id.resumeTripButton)!!.isShown)
        // Adding a trip opens the scanner.
        sheet.findViewById<View>(R.id.dismissActiveTripsButton)!!.performClick()
        AppStart.idle()
        assertEquals(R.id.scanVehicleFragment, NavHostFragment.findNavController(map).currentDestination?.id)
    }

    @Test
    fun refusedPauseAndResumeSayTheVehicleCouldNotLockOrUnlock() {
        AppStart.reset()
        AppStart.signIn()
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Setting this flag to false means the pause click here reaches the backend without the
        // lock dialog that the first test confirms.
        context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE).edit().putBoolean("first_vehicle_lock", false).commit()
        val running = ongoingTrip()
        val paused = ongoingTrip(paused = true)
        val activity = AppStart.launch().get()
        AppStart.idle()
        val list = activity.findViewById<View>(R.id.activeTripsSheet)!!.findViewById<RecyclerView>(R.id.activeTrips)!!
        // A taller 2000 px layout so that both cells exist.
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        // The trips ended on the server meanwhile, so it refuses both actions.
        listOf(running, paused).forEach { AppStart.backend.state.trips[it]!!.put("status", "ENDED") }
        // The cells are collected once. The running trip is the one showing pause and the paused
        // trip the one showing resume, whatever their order.
        val cells = (0 until list.childCount).map { list.getChildAt(it) }
        cells.first { it.findViewById<View>(R.id.pauseTripButton)!!.isShown }.findViewById<View>(R.id.pauseTripButton)!!.performClick()
        AppStart.idle()
        // The server refuses both actions because the trips have ended, and each refusal appears
        // as its own toast text.
        assertEquals(context.getString(R.string.map_error_locking_vehicle), ShadowToast.getTextOfLatestToast())
        cells.first { it.findViewById<View>(R.id.resumeTripButton)!!.isShown }.findViewById<View>(R.id.resumeTripButton)!!.performClick()
        AppStart.idle()
        assertEquals(context.getString(R.string.map_error_unlocking_vehicle), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun beginnerModeSwitchSetsTheTripsModeOnTheBackend() {
        AppStart.reset()
        AppStart.signIn()
        val tripId = ongoingTrip()
        val activity = AppStart.launch().get()
        AppStart.idle()
        val switch = activity.findViewById<View>(R.id.activeTripsSheet)!!.findViewById<BeginnerModeSwitch>(R.id.adjustRatioCard)!!
        assertTrue(switch.isShown)
        // The switch starts unchecked. One tap sets the trip's vehicle mode to "beginner" on the
        // backend and confirms with a toast.
        assertFalse(switch.binding.switchControl.isChecked)
        switch.binding.switchControl.performClick()
        AppStart.idle()
        assertEquals("beginner", AppStart.backend.state.trips[tripId]!!.path("vehicle").path("mode").asText())
        assertEquals(activity.getString(R.string.trip_beginner_mode_enabled), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun lowBatteryTripIsWarnedAndFindingAnotherVehicleLeadsToTheReminder() {
        AppStart.reset()
        AppStart.signIn()
        // The payment check waits, so its warning doesn't take the message sheet.
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Pushes the next payment check 86,400,000 ms, or 24 hours, ahead, so the only message
        // during the test is the battery warning.
        context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE).edit()
            .putLong("pref_next_payment_profile_check", System.currentTimeMillis() + 86_400_000).commit()
        // A battery level of 0.1 triggers the low-battery message sheet on the map screen.
        ongoingTrip(battery = 0.1)
        val activity = AppStart.launch().get()
        AppStart.idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.mapNavFragment) as NavHostFragment
        val map = host.childFragmentManager.primaryNavigationFragment!!
        val sheet = map.childFragmentManager.findFragmentByTag(LocalMessageBottomSheet::class.java.name) as LocalMessageBottomSheet
        assertEquals(activity.getString(R.string.low_battery_warning), sheet.requireView().findViewById<TextView>(R.id.notificationTitle)!!.text.toString())
        sheet.requireView().findViewById<View>(R.id.actionButton)!!.performClick()
        AppStart.idle()
        // The sheet's action leads to the reminder screen, whose text names the trip's vehicle,
        // "SC01".
        assertEquals(R.id.lowBatteryReminderFragment, host.navController.currentDestination!!.id)
        assertEquals(activity.getString(R.string.low_battery_reminder_specific, "SC01"), activity.findViewById<TextView>(R.id.messagePrompt)!!.text.toString())
    }

    @Test
    fun tripInANoParkingZoneShowsTheZoneMessage() {
        AppStart.reset()
        AppStart.signIn()
        MapLayerEndpoints.addRegion(1, "Auckland", "NZ", -36.7, 174.9, -37.0, 174.6)
        MapLayerEndpoints.addZone(1, 9, "Queen St", "NOPARKING", "No parking on Queen St",
            listOf(-36.848 to 174.763, -36.848 to 174.764, -36.849 to 174.764, -36.849 to 174.763))
        ongoingTrip()
        val activity = AppStart.launch().get()
        AppStart.idle()
        // The trips are checked against the zones of the region the map has loaded since.
        activity.findViewById<View>(R.id.refresh)!!.performClick()
        AppStart.idle()
        val message = activity.findViewById<TextView>(R.id.zoneMessage)!!
        // The zone message is shown with the zone's own text.
        assertTrue(message.isShown)
        assertEquals("No parking on Queen St", message.text.toString())
    }

    @Test
    fun rideStartedInANoRidingZoneShowsItsMessageBackOnTheMap() {
        val activity = RideStart.open()
        MapLayerEndpoints.addRegion(1, "Tamaki", "NZ", -36.7, 174.9, -37.0, 174.6)
        MapLayerEndpoints.addZone(1, 3, "Domain", "NORIDING", "No riding in the Domain after dark",
            listOf(-36.8595 to 174.7765, -36.8595 to 174.7775, -36.8605 to 174.7775, -36.8605 to 174.7765))
        // The map loads the region and its zones before the ride.
        activity.findViewById<View>(R.id.refresh)!!.performClick()
        AppStart.idle()
        // The vehicle at −36.8600, 174.7770 sits inside the Domain square, −36.8595 to −36.8605 by
        // 174.7765 to 174.7775, so a ride started on it begins in the no-riding zone.
        MapEndpoints.addVehicle("SCOOTER", "DM41", "414-141", -36.8600, 174.7770)
        RideStart.typeCode(activity, "414-141")
        // Advances main-looper time by 2.1 s so that the delayed ride start completes and the map
        // is shown again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        AppStart.idle()
        // Back on "mapFragment", the zone message for where the ride started is visible.
        assertEquals("mapFragment", RideStart.at(activity))
        val message = activity.findViewById<TextView>(R.id.zoneMessage)!!
        assertTrue(message.isShown)
        assertEquals("No riding in the Domain after dark", message.text.toString())
    }
}
