/*
 * Robolectric tests that drive the end-ride flow through the real screens. Each test starts a ride
 * with startRide, confirms parking, usually takes a photo, then checks the navigation destination
 * and the backend state that AppStart holds, such as each trip's JSON node keyed by id.
 * EndRideSteps.start runs before every test, and idle, waitFor, runWork and later let queued work,
 * polling or background jobs finish before an assertion.
 */
package com.miroza.android.endride

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.fasterxml.jackson.databind.ObjectMapper
import payment.PaymentRetryDialog
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import androidx.test.core.app.ApplicationProvider
import backend.TripEndpoints
import com.miroza.android.ride.NotInPhotoDialog
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import com.fasterxml.jackson.databind.node.ObjectNode
import android.widget.RatingBar
import android.Manifest
import com.fasterxml.jackson.databind.node.ArrayNode
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import androidx.lifecycle.ViewModelProvider
import app.parking.ParkingAreaBleScanViewModel
import com.miroza.android.testing.PlayServicesPresent
import org.robolectric.annotation.Config
import android.widget.TextView
import android.widget.ProgressBar
import backend.RewardEndpoints
import backend.SupportEndpoints
import backend.MapLayerEndpoints
import com.google.android.gms.maps.GoogleMapsStandIn
import com.google.android.gms.location.FusedLocationStandIn
import com.miroza.android.R
import com.miroza.android.endride.EndRideSteps.LAT
import com.miroza.android.endride.EndRideSteps.LNG
import com.miroza.android.endride.EndRideSteps.confirmParking
import com.miroza.android.endride.EndRideSteps.destination
import com.miroza.android.endride.EndRideSteps.runWork
import com.miroza.android.endride.EndRideSteps.screen
import com.miroza.android.endride.EndRideSteps.startRide
import com.miroza.android.endride.EndRideSteps.takePhoto
import com.miroza.android.endride.EndRideSteps.tap
import com.miroza.android.testing.AppStart.waitFor
import com.miroza.android.ride.EndRideWithPictureFragment
import com.miroza.android.testing.AppStart
import app.parking.ParkingIssuesBottomSheet
import com.miroza.android.parking.ParkingMapFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import androidx.fragment.app.DialogFragment
import com.miroza.android.ride.PhotoIssuesBottomSheet
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EndRideJobsTest {

    /**
     * A getter, so every read sees the current backend map instead of one captured before start
     * ran.
     */
    private val trips get() = AppStart.backend.state.trips
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() = EndRideSteps.start()

    @Test
    fun endRideButtonEndsTheRideAfterTheParkingCheck() {
        // startRide returns the new trip's id, which is used below to read that trip's node.
        val tripId = startRide()
        val activity = confirmParking()
        // Here the parking check passes: the photo step opens and the backend already has the trip
        // FINISHED.
        assertEquals(R.id.endRideWithPictureFragment, destination(activity))
        assertEquals("FINISHED", trips[tripId]!!.path("status").asText())
    }

    @Test
    fun parkedInNoParkingZoneMovesOnFromTheParkingMap() {
        val tripId = startRide()
        // The region spans 0.05° either way around LAT, LNG, and the no-parking zone is a square
        // 0.001° on each side of that point, which the later move by 0.003° leaves.
        MapLayerEndpoints.addRegion(1, "Auckland", "NZ", LAT + 0.05, LNG + 0.05, LAT - 0.05, LNG - 0.05)
        MapLayerEndpoints.addZone(1, 9, "Queen St", "NOPARKING", "No parking", listOf(LAT + 0.001 to LNG - 0.001, LAT + 0.001 to LNG + 0.001, LAT - 0.001 to LNG + 0.001, LAT - 0.001 to LNG - 0.001))
        val activity = confirmParking()
        // Inside the zone the check fails, so the app stays on the parking map and the trip
        // remains ACTIVE.
        assertEquals(R.id.parkingMapFragment, destination(activity))
        assertEquals("ACTIVE", trips[tripId]!!.path("status").asText())
        // The report button must open the parking issues sheet as a child of the map fragment; it
        // is dismissed before the check is repeated.
        activity.findViewById<View>(R.id.reportButton)!!.performClick()
        AppStart.idle()
        assertNotNull((screen(activity) as ParkingMapFragment).childFragmentManager.findFragmentByTag(ParkingIssuesBottomSheet::class.java.name))
        (screen(activity) as ParkingMapFragment).childFragmentManager.findFragmentByTag(ParkingIssuesBottomSheet::class.java.name)!!
            .let { (it as ParkingIssuesBottomSheet).dismiss() }
        // The device location and the backend's vehicle latitude both move 0.003° north, outside
        // the 0.001° zone, so the repeated check can succeed.
        FusedLocationStandIn.setLocation(LAT + 0.003, LNG)
        (trips[tripId]!!.path("vehicle") as ObjectNode).put("latitude", LAT + 0.003)
        AppStart.idle()
        tap(activity, R.id.checkAgainButton)
        assertEquals(R.id.endRideWithPictureFragment, destination(activity))
        // After the earlier failed check, the photo step is reached with argPenaltyParking set to
        // true, and the trip is FINISHED.
        assertTrue((screen(activity) as EndRideWithPictureFragment).arguments!!.getBoolean("argPenaltyParking"))
        assertEquals("FINISHED", trips[tripId]!!.path("status").asText())
    }

    @Test
    @Config(shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
    fun refusedParkingShowsTheSuggestedParkingAreaOnTheParkingMap() {
        // Installed first so that GoogleMapsStandIn.lastMap can later expose the map the screen
        // drew on.
        GoogleMapsStandIn.install()
        startRide()
        MapLayerEndpoints.addRegion(1, "Auckland", "NZ", LAT + 0.05, LNG + 0.05, LAT - 0.05, LNG - 0.05)
        MapLayerEndpoints.addZone(1, 9, "Queen St", "NOPARKING", "No parking", listOf(LAT + 0.001 to LNG - 0.001, LAT + 0.001 to LNG + 0.001, LAT - 0.001 to LNG + 0.001, LAT - 0.001 to LNG - 0.001))
        // A parking area 0.003° north, outside the zone, is the one the parking map is expected to
        // suggest.
        MapLayerEndpoints.addParkingArea(4, "Britomart rack", LAT + 0.003, LNG)
        val activity = confirmParking()
        assertEquals(R.id.parkingMapFragment, destination(activity))
        // The prompts must show the penalty-zone message and the zone's own text, "No parking",
        // given to addZone.
        assertEquals(app.getString(R.string.parking_error_penalty_parking_zone_scooter), activity.findViewById<TextView>(R.id.parkingPrompt)!!.text.toString())
        assertEquals("No parking", activity.findViewById<TextView>(R.id.zoneMessagePrompt)!!.text.toString())
        // The route from the vehicle leads to the suggested area.
        val route = GoogleMapsStandIn.lastMap!!.polylines().single().points
        // Exactly one polyline may be drawn, and its last point must lie at the parking area's
        // latitude within 1e-9.
        assertEquals(LAT + 0.003, route.last().latitude, 1e-9)
    }

    @Test
    fun parkingPhotoIsClassifiedSavedAndUploaded() {
        val tripId = startRide()
        val activity = confirmParking()
        val fragment = screen(activity) as EndRideWithPictureFragment
        // takePhoto returns the key under which the photo's state is stored and which the uploaded
        // URL contains.
        val key = takePhoto(activity)
        // The default photo is classified "Good Parking" before anything is uploaded.
        assertEquals("Good Parking", fragment.photoStoreViewModel.photoStates[key]!!.classification!!.category)
        // Uploads run as background work, so nothing reaches the backend until runWork.
        runWork()
        val uploaded = AppStart.backend.state.uploadedFiles.values.single { it.path("type").asText() == "parking" && it.path("url").asText().contains(key) }
        // The trip's parkingPhotoUrl must be exactly the URL of the uploaded parking file.
        assertEquals(uploaded.path("url").asText(), trips[tripId]!!.path("parkingPhotoUrl").asText())
    }

    @Test
    fun photoWithoutVehicleWarnsAndReportsTheWarningWithTheTilt() {
        val tripId = startRide()
        // Accelerometer and magnetometer readings let the trip view model compute the device pitch
        // that is reported with the warning.
        val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        val magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)
        shadowOf(sensors).addSensor(accelerometer)
        shadowOf(sensors).addSensor(magnetometer)
        val activity = confirmParking()
        val fragment = screen(activity) as EndRideWithPictureFragment
        // Gravity is split equally between y and z, 6.9 each; the test then takes the pitch the
        // view model derived instead of a fixed number.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(0f, 6.9f, 6.9f)).build())
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer).setValues(floatArrayOf(0f, 20f, -40f)).build())
        AppStart.idle()
        val pitch = fragment.tripViewModel.pitch!!
        // A plain grey 64×64 bitmap holds no vehicle, and the not-in-photo dialog must appear.
        val key = takePhoto(activity, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) })
        assertNotNull(fragment.childFragmentManager.findFragmentByTag(NotInPhotoDialog::class.java.name))
        runWork()
        // Exactly one warning for this trip, flagged notInPhoto, carrying the measured pitch and
        // the uploaded photo's URL.
        val warning = TripEndpoints.warnings().single { it.path("tripId").asInt() == tripId }
        assertEquals("notInPhoto", warning.path("parkingDetection").asText())
        assertEquals(pitch, warning.path("devicePitch").asInt())
        val uploaded = AppStart.backend.state.uploadedFiles.values.single { it.path("type").asText() == "parking" && it.path("url").asText().contains(key) }
        assertEquals(uploaded.path("url").asText(), warning.path("parkingPhotoUrl").asText())
    }

    @Test
    fun photoFlaggedAsTakenFromTooFarIsNotQuestionedAndTheRideEnds() {
        val tripId = startRide()
        val activity = confirmParking()
        val fragment = screen(activity) as EndRideWithPictureFragment
        // The block taps report and picks vehicle too far in the photo issues sheet.
        val key = takePhoto(activity, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }) {
            tap(activity, R.id.reportButton)
            val sheet = fragment.childFragmentManager.findFragmentByTag(PhotoIssuesBottomSheet::class.java.name) as DialogFragment
            sheet.dialog!!.findViewById<View>(R.id.vehicleTooFarButton)!!.performClick()
        }
        // The rider's issue is stored on the photo state, no not-in-photo dialog is shown, and the
        // ride goes on to the review.
        assertEquals("vehicle_too_far", fragment.photoStoreViewModel.photoStates[key]!!.vehicleIssue)
        assertNull(fragment.childFragmentManager.findFragmentByTag(NotInPhotoDialog::class.java.name))
        assertEquals(R.id.rideReviewFragment, destination(activity))
        // Both the parking warning and the photo with the rider's issue are sent.
        runWork()
        assertEquals("notInPhoto", TripEndpoints.warnings().single { it.path("tripId").asInt() == tripId }.path("parkingDetection").asText())
        assertTrue(trips[tripId]!!.path("parkingPhotoUrl").asText().contains(key))
    }

    @Test
    fun endedRideIsReviewedAndItsReceiptEmailed() {
        val tripId = startRide()
        val activity = confirmParking()
        // takePhoto with the default photo brings the end flow to the review screen.
        takePhoto(activity)
        assertEquals(R.id.rideReviewFragment, destination(activity))
        tap(activity, R.id.rideReceiptButton)
        // Requests run in the background, so the test polls until the backend records where the
        // receipt went.
        waitFor { trips[tripId]!!.has("receiptEmailedTo") }
        assertEquals("rider@example.com", trips[tripId]!!.path("receiptEmailedTo").asText())
        // Five stars saves the review and leads to the thank-you screen.
        activity.findViewById<RatingBar>(R.id.rideRating)!!.rating = 5f
        tap(activity, R.id.doneButton)
        waitFor { trips[tripId]!!.has("review") }
        assertEquals(5, trips[tripId]!!.path("review").path("rating").asInt())
        assertEquals(R.id.thankYouFragment, destination(activity))
    }

    @Test
    fun reviewLeadsToRideHelpFromItsButtonAndFromALowRating() {
        SupportEndpoints.addSupportElement("", "options", "What went wrong?", options = mapOf("OVERCHARGED" to "I was overcharged"))
        val tripId = startRide()
        val activity = confirmParking()
        takePhoto(activity)
        tap(activity, R.id.rideHelpButton)
        assertEquals(R.id.rideHelpReasonFragment, destination(activity))
        // The help screen receives the trip id as argTripId.
        assertEquals(tripId, screen(activity)!!.requireArguments().getInt("argTripId"))
        // Back returns from help to the review, which must still be on the back stack.
        activity.onBackPressedDispatcher.onBackPressed()
        AppStart.idle()
        assertEquals(R.id.rideReviewFragment, destination(activity))
        // A two-star rating also saves the review, but then opens ride help instead of the
        // thank-you screen.
        activity.findViewById<RatingBar>(R.id.rideRating)!!.rating = 2f
        tap(activity, R.id.doneButton)
        waitFor { trips[tripId]!!.has("review") }
        assertEquals(2, trips[tripId]!!.path("review").path("rating").asInt())
        assertEquals(R.id.rideHelpReasonFragment, destination(activity))
    }

    @Test
    fun reviewShowsThePointsStillMissingForTheNextSafetyReward() {
        // One 100-point reward: the prompt must show 100 points and the reward's name, and the
        // progress bar's max is 100.
        RewardEndpoints.addReward(100, "Free ride")
        startRide()
        val activity = confirmParking()
        takePhoto(activity)
        // Lets delayed work run before the rewards views are read.
        EndRideSteps.later(1700)
        val prompt = activity.getString(R.string.ride_review_rewards_points_prompt, "100", "Free ride")
        assertEquals(prompt, activity.findViewById<TextView>(R.id.currentPointsPrompt)!!.text.toString())
        assertEquals("100", activity.findViewById<TextView>(R.id.rewardPointsLabel)!!.text.toString())
        assertEquals(100, activity.findViewById<ProgressBar>(R.id.currentPointsBar)!!.max)
    }

    @Test
    @Config(shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
    fun beaconsOfTheParkingAreaAreScannedAndLoggedWithTheConfirm() {
        // Bluetooth scan permissions, an enabled adapter and one beacon with a known MAC on
        // parking area 250.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        (MapLayerEndpoints.addParkingArea(250, "Queen St", LAT, LNG)["beacons"] as ArrayNode).addObject().put("id", 1).put("mac", "D7:05:26:00:00:32")
        startRide()
        val activity = AppStart.launch().get()
        // The ride was started on the backend before launch; the refresh menu item is clicked
        // before the end-ride buttons are tapped.
        shadowOf(activity).clickMenuItem(R.id.refresh)
        AppStart.idle()
        tap(activity, R.id.endRideAllButton)
        tap(activity, R.id.endRidesButton)
        EndRideSteps.later(300)
        assertEquals(R.id.confirmEndRideFragment, destination(activity))
        // One result comes from the area's beacon at -58 dBm and one from an unknown device at
        // -40. The log must carry the beacon's -58 under its MAC without colons and a withinReach
        // of 1, despite the stronger unknown device.
        val beacon = ScanResult(adapter.getRemoteDevice("D7:05:26:00:00:32"), null, -58, 1L)
        val stranger = ScanResult(adapter.getRemoteDevice("AA:BB:CC:00:00:01"), null, -40, 2L)
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach { callback -> listOf(beacon, stranger).forEach { callback.onScanResult(1, it) } }
        tap(activity, R.id.confirmEndRideButton)
        // The confirm must have logged a parking_confirm entry that names area 250.
        val log = ViewModelProvider(activity)[ParkingAreaBleScanViewModel::class.java].scanLogs.value!!.peek().first()
        assertEquals("parking_confirm", log.name)
        assertEquals(250L, log.params.getLong("parkingArea"))
        assertEquals(-58, log.params.getInt("rssi_D70526000032"))
        assertEquals(1, log.params.getInt("withinReach"))
    }

    @Test
    fun pricedRideWithoutCardGoesToPayment() {
        // A priced ride sends the end flow from endRideFragment straight to ridePaymentFragment,
        // and the trip stays ACTIVE.
        val tripId = startRide(unlockPrice = 100)
        val activity = confirmParking()
        takePhoto(activity)
        // visited lists destinations in order; the two starting at endRideFragment must be it and
        // then payment.
        assertEquals(listOf(R.id.endRideFragment, R.id.ridePaymentFragment), EndRideSteps.visited.dropWhile { it != R.id.endRideFragment }.take(2))
        assertEquals("ACTIVE", trips[tripId]!!.path("status").asText())
    }

    @Test
    fun unpaidTripStopsTheEndUntilTheRetryDialogEndsAndPricesTheRide() {
        val tripId = startRide()
        // An earlier trip of the same owner is FINISHED with a failed payment, and this must hold
        // up ending the current ride.
        val uid = AppStart.backend.state.tripOwners[tripId]!!
        val unpaid = AppStart.backend.state.nextId()
        trips[unpaid] = ObjectMapper().createObjectNode().put("id", unpaid).put("status", "FINISHED").put("paymentStatus", "failed")
        AppStart.backend.state.tripOwners[unpaid] = uid
        val activity = confirmParking()
        takePhoto(activity)
        assertEquals(R.id.endRideFragment, destination(activity))
        // The retry dialog is looked up by its class-name tag on the end-ride screen's fragment
        // manager.
        val dialog = screen(activity)!!.parentFragmentManager.findFragmentByTag(PaymentRetryDialog::class.java.name) as DialogFragment
        assertEquals("ACTIVE", trips[tripId]!!.path("status").asText())
        // Once the earlier trip is settled, the dialog's retry ends the ride and charges it.
        trips[unpaid]!!.put("paymentStatus", "successful")
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle()
        assertEquals("PAID", trips[tripId]!!.path("paymentStatus").asText())
        assertEquals(R.id.rideReviewFragment, destination(activity))
    }
}
