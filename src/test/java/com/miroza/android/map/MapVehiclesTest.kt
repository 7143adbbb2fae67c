/*
 * Drives the map screen under Robolectric against a backend filled through MapEndpoints, checking
 * what a rider sees for one scooter. Each test starts from a reset, signed-in app with that
 * scooter added. It then taps the map, sheet buttons, markers or filters, and lets the main thread
 * run with AppStart.idle before reading views or the backend's vehicle record. Most tests reach
 * the vehicle sheet through openVehicleSheet; the route test goes through GoogleMapsStandIn
 * instead, and the filter test adds a bike.
 */
package com.miroza.android.map

import android.content.DialogInterface
import android.os.SystemClock
import androidx.appcompat.app.AlertDialog
import android.view.View
import android.widget.Chronometer
import backend.BackendState
import android.widget.TextView
import android.widget.ImageView
import backend.MapEndpoints
import com.google.android.gms.maps.GoogleMapsStandIn
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxStandIn
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.miroza.android.R
import com.miroza.android.testing.AppStart
import com.miroza.android.testing.PlayServicesPresent
import com.miroza.android.vehicle.VehicleBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MapVehiclesTest {
    /**
     * Id the backend returned for the scooter in start; the reservation and parking-photo checks
     * read and write that vehicle's record through it.
     */
    private var vehicleId = 0

    @Before
    fun start() {
        AppStart.reset()
        AppStart.signIn()
        // The scooter sits at -36.8486, 174.7634; openVehicleSheet clicks exactly that point, and
        // the route test picks its marker by that latitude.
        vehicleId = MapEndpoints.addVehicle("SCOOTER", "AB12", "123-456", -36.8486, 174.7634)
    }

    /** Launches the app and taps the vehicle's marker on the map; returns the vehicle sheet. */
    private fun openVehicleSheet(): VehicleBottomSheet {
        val activity = AppStart.launch().get()
        // Clicks the scooter's own coordinates; idling afterwards lets the sheet fill and show
        // before it is looked up.
        MapboxStandIn.lastMap!!.clickMap(LatLng(-36.8486, 174.7634))
        AppStart.idle()
        return activity.findViewById<VehicleBottomSheet>(R.id.vehicleSheet)!!
    }

    /** Taps the button inside the sheet's button-with-progress [id], as a rider's finger does. */
    private fun tap(sheet: View, id: Int) {
        // Each sheet action is a compound view whose clickable part is the inner actionButton, so
        // clicking the outer id would not run the action.
        sheet.findViewById<View>(id)!!.findViewById<View>(R.id.actionButton)!!.performClick()
    }

    @Test
    fun vehicleMarkerOpensTheSheetReservesAndCancels() {
        val sheet = openVehicleSheet()
        assertNotEquals(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.from(sheet).state)
        assertEquals("AB12", sheet.findViewById<TextView>(R.id.vehicleRegistration)!!.text.toString())
        // The reserve button names the vehicle's type.
        val reserveText = sheet.findViewById<View>(R.id.vehicleReserveButton)!!.findViewById<TextView>(R.id.actionButton)!!.text
        assertEquals(sheet.context.getString(R.string.vehicle_reserve_scooter_action), reserveText.toString())
        tap(sheet, R.id.vehicleReserveButton)
        AppStart.idle()
        // Tapping reserve only raises a confirmation dialog, so the backend must still report
        // AVAILABLE until that dialog's positive button is pressed.
        assertEquals("AVAILABLE", MapEndpoints.vehicle(vehicleId)!!.getString("status"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle()
        assertEquals("RESERVED", MapEndpoints.vehicle(vehicleId)!!.getString("status"))
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.vehicleCancelButton)!!.visibility)
        val countdown = sheet.findViewById<Chronometer>(R.id.vehicleReservationDuration)!!
        assertEquals(View.VISIBLE, countdown.visibility)
        // The countdown ends when the backend's reservation expires, on the clock the chronometer runs on.
        val expires = BackendState.parse(MapEndpoints.vehicle(vehicleId)!!.getJSONObject("reservation").getString("expires"))!!.time
        // The Chronometer base counts on elapsedRealtime, while the backend expiry is wall-clock
        // millis; subtracting the gap between the two clocks converts one to the other. For
        // example, with wall clock 1,000,000, elapsedRealtime 100 and expiry 1,600,000, the base
        // should be 600,100. The 2000 ms delta absorbs the time that passes between the sheet
        // setting the base and this check.
        assertEquals((expires - (System.currentTimeMillis() - SystemClock.elapsedRealtime())).toDouble(), countdown.base.toDouble(), 2000.0)

        tap(sheet, R.id.vehicleCancelButton)
        AppStart.idle()
        // Cancelling must return the vehicle to AVAILABLE and swap the buttons back.
        assertEquals("AVAILABLE", MapEndpoints.vehicle(vehicleId)!!.getString("status"))
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.vehicleCancelButton)!!.visibility)
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.vehicleReserveButton)!!.visibility)
    }

    @Test
    fun ringingTwiceSaysTheVehicleIsAlreadyRinging() {
        val sheet = openVehicleSheet()
        repeat(2) {
            tap(sheet, R.id.vehicleRingButton)
            AppStart.idle()
        }
        // Only the latest toast is read, so this checks what the second tap said.
        assertEquals("Map ring vehicle toast", ShadowToast.getTextOfLatestToast())
    }

    @Test
    @Config(shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
    fun nearbyVehicleSheetShowsTheDistanceAndTheWalkingRoute() {
        // Installed before launch; lastMap is read only after the activity has started.
        GoogleMapsStandIn.install()
        val activity = AppStart.launch().get()
        val map = GoogleMapsStandIn.lastMap!!
        // Selects the scooter's marker by latitude alone; single() fails if no marker, or more
        // than one, lies that close.
        map.clickMarker(map.markers().single { Math.abs(it.position.latitude + 36.8486) < 1e-6 })
        // The walking route arrives asynchronously, so the test waits for a polyline before idling
        // and reading the distance.
        AppStart.waitFor { map.polylines().isNotEmpty() }
        AppStart.idle()
        val distance = activity.findViewById<VehicleBottomSheet>(R.id.vehicleSheet)!!.findViewById<TextView>(R.id.vehicleDistanceFromRider)!!
        assertEquals(View.VISIBLE, distance.visibility)
        assertEquals("Map vehicle distance 10", distance.text.toString())
        // From the rider along the meridian to the vehicle's latitude, then along it to the vehicle.
        val route = map.polylines().single().points.map { listOf(it.latitude, it.longitude) }
        val expected = listOf(listOf(-36.8485, 174.7633), listOf(-36.8486, 174.7633), listOf(-36.8486, 174.7634))
        // Rounding to five decimals removes floating noise before the string comparison:
        // -36.84850000001 becomes round(-3684850.000001) / 1e5 = -36.8485. Flattening turns both
        // sides into plain lists of numbers so they print alike.
        assertEquals(expected.flatten().toString(), route.flatten().map { Math.round(it * 1e5) / 1e5 }.toString())
    }

    @Test
    fun bikeAndScooterFiltersKeepOnlyThatTypeOnTheMap() {
        MapEndpoints.addVehicle("BIKE", "BK34", "222-333", -36.8487, 174.7635)
        val activity = AppStart.launch().get()
        // Reads the type property of every feature on the vehicles-source GeoJSON source, sorted
        // so that feature order does not matter.
        fun shown() = (MapboxStandIn.lastMap!!.getStyle()!!.getSource("vehicles-source") as GeoJsonSource)
            .features().map { it.getStringProperty("type") }.sorted()
        fun filter(id: Int) {
            activity.findViewById<View>(id)!!.performClick()
            AppStart.idle()
        }
        // The sequence treats the filters as a single choice: bike alone, then scooter replaces
        // bike, then tapping scooter again clears it and both types return.
        assertEquals(listOf("BIKE", "SCOOTER"), shown())
        filter(R.id.bikeFilter)
        assertEquals(listOf("BIKE"), shown())
        // With the bike filter on, the count shows the one bike, not both vehicles.
        assertEquals("1", activity.findViewById<TextView>(R.id.vehicleCount)!!.text.toString())
        filter(R.id.scooterFilter)
        assertEquals(listOf("SCOOTER"), shown())
        filter(R.id.scooterFilter)
        assertEquals(listOf("BIKE", "SCOOTER"), shown())
    }

    @Test
    fun lastParkingPhotoIsShownOrSaidToBeMissing() {
        val sheet = openVehicleSheet()
        val placeholder = sheet.findViewById<TextView>(R.id.lastParkingPhotoPlaceholder)!!
        tap(sheet, R.id.vehicleLastPhotoButton)
        AppStart.idle()
        // No photo is set yet, so the placeholder must say none was found and the image must stay
        // hidden.
        assertEquals(sheet.context.getString(R.string.parking_photo_not_found), placeholder.text.toString())
        assertNotEquals(View.VISIBLE, sheet.findViewById<ImageView>(R.id.lastParkingPhotoView)!!.visibility)

        // The photo URL is built from the base URL the backend server publishes as a system
        // property, plus this vehicle's id.
        MapEndpoints.setParkingPhoto(vehicleId, System.getProperty(backend.BackendServer.BASE_URL_PROPERTY) + "photos/$vehicleId.jpg")
        tap(sheet, R.id.vehicleLastPhotoButton)
        AppStart.idle()
        assertEquals(View.VISIBLE, sheet.findViewById<ImageView>(R.id.lastParkingPhotoView)!!.visibility)
        assertEquals(View.GONE, placeholder.visibility)
        // Showing a photo must also expand the sheet fully.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).state)
    }
}
