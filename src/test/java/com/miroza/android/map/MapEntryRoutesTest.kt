/*
 * Robolectric tests of how MapActivity routes an incoming intent. The intent can be a web link, an
 * NFC tag, a shortcut action, a subscription action or an extra naming another destination. The
 * launch helper builds the activity step by step and records every navigation destination with its
 * arguments. Tests then pick the destination they expect and check its argument or the vehicle
 * sheet's content.
 */
package com.miroza.android.map

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.widget.TextView
import backend.MapEndpoints
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.miroza.android.R
import com.miroza.android.testing.AppStart
import com.miroza.android.vehicle.VehicleBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapEntryRoutesTest {
    @Before
    fun start() {
        AppStart.reset()
        AppStart.signIn()
    }

    /** Starts the app with [intent], as the system does for a link, a tag, a shortcut or a notification; returns the destinations it went to. */
    private fun launch(intent: Intent): List<Pair<Int, Bundle?>> {
        val visited = mutableListOf<Pair<Int, Bundle?>>()
        // Only create runs here, so a listener can be attached before start and resume do any
        // navigation.
        val controller = Robolectric.buildActivity(MapActivity::class.java, intent).create()
        // The list keeps the order of the destinations, so its last entry is the screen the launch
        // ends on.
        controller.get().navController.addOnDestinationChangedListener { _, destination, args -> visited += destination.id to args }
        controller.start().postCreate(null).resume().visible()
        AppStart.idle()
        // Tests that check views rather than destinations read the activity stored here.
        activity = controller.get()
        return visited
    }

    /**
     * Only launch sets this field; reading it before any launch throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: MapActivity

    /**
     * Every path becomes an ACTION_VIEW https link under the same host.
     */
    private fun view(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://ride.scooters.example$path"))

    @Test
    fun unlockLinkOpensStartRideWithTheVehicleCode() {
        // The code comes from the /s/ path segment; the clientId query does not end up in it.
        val (_, args) = launch(view("/s/123-456?clientId=web")).first { it.first == R.id.startRideFragment }
        assertEquals("123-456", args!!.getString("argVehicleCode"))
    }

    @Test
    fun vehicleLinksOpenTheVehicleSheetByIdAndByCode() {
        // One vehicle with registration BK77 and code abc123, so both links below should resolve
        // to it.
        val id = MapEndpoints.addVehicle("BIKE", "BK77", "abc123", -36.8486, 174.7634)
        // The numeric id and the code must open the same sheet.
        for (path in listOf("/v/$id", "/v/abc123")) {
            launch(view(path))
            val sheet = activity.findViewById<VehicleBottomSheet>(R.id.vehicleSheet)!!
            // The path is the assertion message, so a failure names the link that broke.
            assertNotEquals(path, BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.from(sheet).state)
            assertEquals(path, "BK77", sheet.findViewById<TextView>(R.id.vehicleRegistration)!!.text.toString())
        }
    }

    @Test
    fun nfcTagUnlocksItsVehicle() {
        // The payload is a MIME record; the expected code 654321 is its last dash-separated part.
        val tag = NdefMessage(NdefRecord.createMime("application/vnd.scooters", "FLAMINGO-42-654321".toByteArray()))
        val (_, args) = launch(Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf(tag)))
            .first { it.first == R.id.startRideFragment }
        assertEquals("654321", args!!.getString("argVehicleCode"))
    }

    @Test
    fun rideShortcutOpensTheScanner() {
        // Only the final destination matters, since the launch may pass through the map first.
        assertEquals(R.id.scanVehicleFragment, launch(Intent("com.miroza.android.ride")).last().first)
    }

    @Test
    fun goPassOpensTheSubscriptions() {
        assertEquals(R.id.subscriptionFragment, launch(Intent("go_pass")).last().first)
    }

    @Test
    fun errorReportDestinationOpensEndTrips() {
        // The extra key must match the spelling the activity reads, exactly as written.
        assertEquals(R.id.endMultipleTripsFragment, launch(Intent().putExtra("MapActiviy.other_destination", "EndMultipleTrips")).last().first)
    }
}
