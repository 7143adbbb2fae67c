/*
 * Drives the vehicle report form inside MapActivity and reads what reached the backend through
 * SupportEndpoints. Each test opens the reasons screen through the map's navigation, picks a
 * reason, fills the fields and taps report. The Geocoder shadow supplies the address,
 * GetAddressIntentService is run by hand, and the photo picker and the camera are answered by
 * delivering results straight to the activity. The current() and nav() helpers read the navigation
 * host, so tests can assert which destination is shown.
 */
package com.miroza.android.support

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.provider.MediaStore
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import backend.SupportEndpoints
import com.google.android.material.textfield.TextInputLayout
import com.miroza.android.R
import com.miroza.android.ThankYouFragment
import com.miroza.android.map.MapActivity
import com.miroza.android.map.MapFragment
import com.miroza.android.report.GetAddressIntentService
import com.miroza.android.testing.AppStart
import com.miroza.android.testing.AppStart.find
import com.miroza.android.testing.AppStart.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.util.Locale

/** The geocoder answers the one address of the rider's position. */
@Implements(Geocoder::class)
class QueenStreetGeocoder {
    /**
     * Returns the same two address lines whatever coordinates or maxResults are passed. The form
     * joins them with ", ", as the first test checks.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.US).apply { setAddressLine(0, "1 Queen Street"); setAddressLine(1, "Auckland") })

    companion object {
        @JvmStatic
        @Implementation
        fun isPresent() = true
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [QueenStreetGeocoder::class])
class ReportTest {
    private lateinit var activity: MapActivity

    @Before
    fun start() {
        // The default reset grants location and sets the position, and the report's userLatitude
        // comes from that position.
        AppStart.reset()
        AppStart.signIn()
        activity = AppStart.launch().get()
    }

    private fun openReasons(registration: String, fromMapsButton: Boolean) {
        val map = current() as MapFragment
        // An empty registration opens the reasons with no vehicle. A registration with
        // fromMapsButton true opens them for that vehicle, as the last test checks.
        map.mapFragmentNavigation.navigate(map, registration, fromMapsButton)
        AppStart.idle()
    }

    @Test
    fun reportsADamagedVehicleWithAPhotoAndTheAddress() {
        openReasons("", false)
        activity.findViewById<View>(R.id.damagedVehicleButton)!!.performClick()
        AppStart.idle()
        // The damaged-vehicle form asks for its address by starting the service, which Robolectric
        // only records. The service must therefore run here before locationInput holds the joined
        // address.
        runAddressService()
        assertEquals("1 Queen Street, Auckland", text(R.id.locationInput))
        activity.findViewById<TextView>(R.id.vehicleRegistrationInput)!!.text = "AB1234"
        activity.findViewById<TextView>(R.id.detailsInput)!!.text = "Broken brake"
        activity.findViewById<View>(R.id.pickPhotoButton)!!.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        // The picker is answered with a file Uri of a JPEG written to the cache directory, the
        // shape of result a gallery returns.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(photo()))
        tap(activity.findViewById(R.id.reportButton)!!)
        val report = SupportEndpoints.reports().single()
        assertEquals("DAMAGED_VEHICLE", report.path("type").asText())
        assertEquals("AB1234", report.path("vehicle").asText())
        // This equals the latitude that AppStart.reset gives the rider, within 1e-6.
        assertEquals(-36.8485, report.path("userLatitude").asDouble(), 1e-6)
        assertTrue(report.path("details").asText().contains("Broken brake"))
        // The photo must also have reached the server as an upload of type "report" whose url is
        // the one the report carries.
        assertEquals("report", upload(report.path("photoUrl").asText()).path("type").asText())
        assertTrue(current() is ThankYouFragment)
    }

    @Test
    fun theCameraAsksForItsPermissionThenItsPhotoGoesWithTheReport() {
        openReasons("AB1234", true)
        activity.findViewById<View>(R.id.faultButton)!!.performClick()
        AppStart.idle()
        activity.findViewById<View>(R.id.takePhotoButton)!!.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // Robolectric records the permission request without answering it. The test therefore
        // grants CAMERA and then delivers the result itself. Granting first makes the app's later
        // permission checks pass.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        AppStart.idle()
        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The app chooses where the photo goes. The test writes a JPEG under that file name in the
        // "identification" external files folder, as the camera would.
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        jpeg(File(activity.getExternalFilesDir("identification"), output.lastPathSegment!!))
        // With EXTRA_OUTPUT set, the camera returns no data, so the result carries null and the
        // app reads the photo from the file.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null)
        AppStart.idle()
        activity.findViewById<TextView>(R.id.locationInput)!!.text = "Queen Street"
        activity.findViewById<TextView>(R.id.detailsInput)!!.text = "Throttle stuck"
        tap(activity.findViewById(R.id.reportButton)!!)
        val report = SupportEndpoints.reports().single()
        assertEquals("FAULT", report.path("type").asText())
        assertEquals("report", upload(report.path("photoUrl").asText()).path("type").asText())
    }

    @Test
    fun theFormChecksEachFieldBeforeSending() {
        // Each tap shows the next missing field, in the order vehicle, location, details. The
        // registration format is judged only once all three are filled, and nothing is sent until
        // it passes: "AB1" is refused and "AB12345" is accepted.
        openReasons("", false)
        activity.findViewById<View>(R.id.otherButton)!!.performClick()
        AppStart.idle()
        tap(activity.findViewById(R.id.reportButton)!!)
        assertEquals(activity.getString(R.string.report_vehicle_error_vehicle_required), error(R.id.vehicleRegistration))
        activity.findViewById<TextView>(R.id.vehicleRegistrationInput)!!.text = "AB1"
        tap(activity.findViewById(R.id.reportButton)!!)
        assertEquals(activity.getString(R.string.report_vehicle_error_location_required), error(R.id.location))
        activity.findViewById<TextView>(R.id.locationInput)!!.text = "Queen Street"
        tap(activity.findViewById(R.id.reportButton)!!)
        assertEquals(activity.getString(R.string.report_vehicle_error_details_required), error(R.id.details))
        activity.findViewById<TextView>(R.id.detailsInput)!!.text = "Left on the footpath"
        tap(activity.findViewById(R.id.reportButton)!!)
        assertEquals(activity.getString(R.string.report_vehicle_error_invalid_registration), error(R.id.vehicleRegistration))
        assertTrue(SupportEndpoints.reports().isEmpty())
        activity.findViewById<TextView>(R.id.vehicleRegistrationInput)!!.text = "AB12345"
        tap(activity.findViewById(R.id.reportButton)!!)
        assertEquals("OTHER", SupportEndpoints.reports().single().path("type").asText())
    }

    @Test
    fun aVehicleOnTheMapOffersOnlyItsOwnReasonsAndTheEndRideRoute() {
        openReasons("AB1234", true)
        // When the reasons are opened for a vehicle from the map, these three reasons are hidden.
        for (id in listOf(R.id.badParkingButton, R.id.badRidingButton, R.id.inaccessibleButton)) {
            assertEquals(View.GONE, activity.findViewById<View>(id)!!.visibility)
        }
        activity.findViewById<View>(R.id.endRideButton)!!.performClick()
        AppStart.idle()
        assertEquals(R.id.endMultipleTripsFragment, nav().currentDestination!!.id)
        // Back returns from the end-ride route to the reasons screen, and the fault form is still
        // filled with the registration passed in at the start.
        activity.onBackPressedDispatcher.onBackPressed()
        AppStart.idle()
        activity.findViewById<View>(R.id.faultButton)!!.performClick()
        AppStart.idle()
        assertEquals("AB1234", text(R.id.vehicleRegistrationInput))
    }

    /**
     * single() throws unless exactly one uploaded file has this url.
     */
    private fun upload(url: String) = AppStart.backend.state.uploadedFiles.values.single { it.path("url").asText() == url }

    /**
     * Returns null when the field shows no error.
     */
    private fun error(id: Int) = activity.findViewById<TextInputLayout>(id)!!.error?.toString()

    private fun nav() = (activity.supportFragmentManager.findFragmentById(R.id.mapNavFragment) as NavHostFragment).navController

    private fun runAddressService() {
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        // Each nextStartedService call removes one recorded start, so any services started before
        // this one are dropped. first() throws if the address service was never started.
        val intent = generateSequence { app.nextStartedService }.first { it.component!!.className == GetAddressIntentService::class.java.name }
        // handleIntent runs the service's work on this thread, so its answer is already queued
        // when idle runs.
        Robolectric.buildIntentService(GetAddressIntentService::class.java, intent).create().handleIntent()
        AppStart.idle()
    }

    private fun photo(): Uri = Uri.fromFile(jpeg(File(activity.cacheDir, "scooter.jpg")))

    private fun jpeg(file: File): File {
        // Any valid JPEG will do: the empty 640 × 480 bitmap only has to decode as a photo.
        file.outputStream().use { Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    /**
     * The navigation host's primary navigation fragment is the destination fragment now shown, or
     * null before any is.
     */
    private fun current(): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.mapNavFragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment
}
