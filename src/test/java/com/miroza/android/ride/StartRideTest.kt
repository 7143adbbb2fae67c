/*
 * Tests starting a ride from the map by typed code, QR scan or NFC tag, and the detours the
 * backend can force: an unpaid trip, a missing card, required training or a restriction page.
 * Every test begins through RideStart.open, which resets the backend, registers and signs in a
 * rider and records each navigation destination. Vehicles, promo codes and start refusals are set
 * up through the endpoint objects before the rider acts. Assertions read either the screen name
 * from the NavController or the trips written to AppStart.backend.state. The class runs with
 * PlayServicesPresent as a shadow over the instrumented com.google.android.gms.common package.
 */
package com.miroza.android.ride

import com.miroza.android.testing.PlayServicesPresent
import android.Manifest
import android.content.Intent
import android.graphics.Rect
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import java.time.Duration
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.webkit.WebView
import androidx.camera.mlkit.vision.MlKitAnalyzer
import androidx.lifecycle.ViewModelProvider
import app.payment.ui.AddPaymentMethodDialogFragment
import app.ride.ui.NfcVehicleCodeFragment
import app.ride.ui.QrCodeViewModel
import backend.RideEndpoints
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNfcAdapter
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.ride.ui.CameraScanFragment
import app.ride.ui.CameraPermissionDialogFragment
import backend.SupportEndpoints
import app.ride.ui.VehicleCodeFragment
import backend.MapEndpoints
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuthStandIn
import com.miroza.android.R
import com.miroza.android.map.MapActivity
import com.miroza.android.testing.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class StartRideTest {

    /**
     * Set afresh before each test by RideStart.open.
     */
    private lateinit var activity: MapActivity

    @Before
    fun start() {
        activity = RideStart.open()
    }

    @Test
    fun scanButtonOpensTheScannerOnTheCameraPage() {
        RideStart.scan(activity)
        assertEquals("scanVehicleFragment", RideStart.at(activity))
        // The scanner opens on its camera page by default.
        assertTrue(RideStart.page(activity) is CameraScanFragment)
    }

    @Test
    fun typedCodeStartsTheRideOnTheBackend() {
        val vehicleId = MapEndpoints.addVehicle("SCOOTER", "AB12", "123-456", -36.8600, 174.7700)
        RideStart.typeCode(activity, "123-456")
        // take(4) ignores screens shown after the ride started; mapFragment comes first because
        // the listener is called for the current destination when it is added.
        assertEquals(listOf("mapFragment", "scanVehicleFragment", "startRideFragment", "rideStartedFragment"), RideStart.visited.take(4))
        val trip = AppStart.backend.state.trips.values.single()
        assertEquals(vehicleId, trip.path("vehicle").path("id").asInt())
        // The vehicle sits at -36.8600, but the trip's start latitude must be -36.8485 within
        // 1e-4, so the start is taken from the rider's position, not the vehicle's.
        assertEquals(-36.8485, trip.path("startLatitude").asDouble(), 1e-4)
        // Advancing the main looper 2.1 seconds lets the ride-started screen return to the map on
        // its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        assertEquals("mapFragment", RideStart.visited.last())
    }

    @Test
    fun scannedQrCodeStartsTheRide() {
        MapEndpoints.addVehicle("SCOOTER", "AB14", "654-321", -36.8485, 174.7633)
        // A vendor link is the QR payload; the trip must go to AB14, the only vehicle added.
        RideStart.scanQrCode(activity, "https://ride.vendor.example/s/654321")
        assertTrue("rideStartedFragment" in RideStart.visited)
        assertEquals("AB14", AppStart.backend.state.trips.values.single().path("vehicle").path("registration").asText())
    }

    @Test
    fun nfcTagStartsTheRide() {
        ShadowNfcAdapter.setNfcHardwareExists(true)
        // NFC is enabled both as hardware and as a package feature before the scanner is opened.
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        MapEndpoints.addVehicle("SCOOTER", "AB15", "111-222", -36.8485, 174.7633)
        RideStart.scan(activity)
        val tabs = RideStart.current(activity).requireView().requireViewById<TabLayout>(R.id.unlockTabs)
        // Tab 0 is the NFC page; codePage uses the last tab for typing.
        tabs.getTabAt(0)!!.select()
        AppStart.idle()
        assertTrue(RideStart.page(activity) is NfcVehicleCodeFragment)
        // Foreground dispatch must be enabled for this activity once the NFC page shows.
        assertEquals(activity, shadowOf(NfcAdapter.getDefaultAdapter(activity)).enabledActivity)
        val tag = NdefMessage(NdefRecord.createMime("text/plain", "FLAMINGO-7-111222".toByteArray()))
        // Delivers the tag as a new ACTION_NDEF_DISCOVERED intent carrying the NDEF messages,
        // through the controller kept by RideStart.open.
        RideStart.controller.newIntent(Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf(tag)))
        AppStart.idle()
        assertTrue("rideStartedFragment" in RideStart.visited)
        // AB15 is the only vehicle added, so a trip on it shows the tag was matched to that
        // vehicle.
        assertEquals("AB15", AppStart.backend.state.trips.values.single().path("vehicle").path("registration").asText())
    }

    @Test
    fun unknownVehicleIsShownAsNotAvailable() {
        // No vehicle was added, so the scanned code matches nothing.
        RideStart.scanQrCode(activity, "https://ride.vendor.example/s/918273")
        assertEquals("thankYouFragment", RideStart.at(activity))
        val prompt = RideStart.current(activity).requireView().requireViewById<TextView>(R.id.thankYouPrompt)
        assertEquals(activity.getString(R.string.ride_start_error_not_available_details), prompt.text.toString())
        // No trip may be started for an unknown vehicle.
        assertTrue(AppStart.backend.state.trips.isEmpty())
    }

    @Test
    fun scannedPromoCodeIsRedeemedAndItsPageShown() {
        // The promo is registered as lower-case summer while the QR link ends in SUMMER; its page
        // must still load.
        RideEndpoints.putPromoCode("summer", "https://promo.vendor.example/page/summer")
        RideStart.scanQrCode(activity, "https://promo.vendor.example/SUMMER")
        assertEquals("promoFragment", RideStart.at(activity))
        val page = RideStart.current(activity).requireView().requireViewById<WebView>(R.id.webView)
        assertEquals("https://promo.vendor.example/page/summer", shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun unpaidTripSendsTheRiderToPayIt() {
        MapEndpoints.addVehicle("SCOOTER", "AB16", "123-456", -36.8485, 174.7633)
        val uid = FirebaseAuthStandIn.getOrCreateUid(AppStart.PHONE)
        // A finished, unpaid trip owned by this rider, costing 450 NZD over 20 minutes; its
        // presence must block a new start.
        AppStart.backend.state.trips[1] = backend.json.createObjectNode().put("id", 1).put("status", "FINISHED")
            .put("paymentStatus", "unpaid").put("startTime", "2026-01-01T10:00:00Z").put("endTime", "2026-01-01T10:20:00Z")
            .put("actualCost", 450).put("currency", "NZD")
        AppStart.backend.state.tripOwners[1] = uid
        RideStart.typeCode(activity, "123-456")
        assertEquals("ridePaymentFragment", RideStart.at(activity))
        // argRetryOrigin START_RIDE marks that payment was reached from the ride start, and the
        // count staying at 1 shows no new trip was created.
        assertEquals("START_RIDE", RideStart.nav(activity).currentBackStackEntry?.arguments?.getString("argRetryOrigin"))
        assertEquals(1, AppStart.backend.state.trips.size)
    }

    @Test
    fun riderWithoutCardIsAskedToAddOne() {
        MapEndpoints.addVehicle("SCOOTER", "AB17", "123-456", -36.8485, 174.7633)
        // Every start now fails with PAYMENT_NO_METHODS, so the rider must stay on
        // startRideFragment.
        RideEndpoints.refuseStarts("PAYMENT_NO_METHODS")
        RideStart.typeCode(activity, "123-456")
        assertEquals("startRideFragment", RideStart.at(activity))
        val dialog = RideStart.current(activity).parentFragmentManager
            .findFragmentByTag(AddPaymentMethodDialogFragment::class.java.name) as AddPaymentMethodDialogFragment
        assertTrue(dialog.dialog!!.isShowing)
    }

    @Test
    fun requiredTrainingIsOfferedBeforeTheRide() {
        MapEndpoints.addVehicle("SCOOTER", "AB18", "123-456", -36.8485, 174.7633)
        // Starts are refused with INSTRUCTION, naming instruction 5, which is built below with two
        // slides.
        RideEndpoints.refuseStarts("INSTRUCTION", listOf(5))
        val training = backend.json.createObjectNode().put("id", 5).put("name", "Riding in town").put("version", 1).put("language", "en")
        training.putArray("items").apply {
            addObject().put("id", 1).put("title", "Helmet on").put("description", "Always").put("photoUrl", "")
            addObject().put("id", 2).put("title", "Park well").put("description", "Out of the way").put("photoUrl", "")
        }
        // Stored at the scooter's coordinates, -36.8485, 174.7633.
        RideEndpoints.putInstruction(training, -36.8485, 174.7633, 5.0)
        RideStart.typeCode(activity, "123-456")
        val start = RideStart.current(activity).requireView()
        assertEquals(activity.getString(R.string.ride_training_required), start.requireViewById<TextView>(R.id.startRidePrompt).text.toString())
        start.requireViewById<View>(R.id.nextButton).performClick()
        AppStart.idle()
        assertEquals("trainingMenuFragment", RideStart.at(activity))
        val list = RideStart.current(activity).requireView().requireViewById<RecyclerView>(R.id.trainingInstructions)
        // measure and layout create the rows so the first one can be clicked.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.getChildAt(0).performClick()
        AppStart.idle()
        assertEquals("trainingFragment", RideStart.at(activity))
        // Two items make two slides: the first tap moves to the second slide, and the second tap
        // leads back to the menu.
        repeat(2) {
            RideStart.current(activity).requireView().requireViewById<View>(R.id.nextTrainingSlideButton).performClick()
            AppStart.idle()
        }
        assertEquals("trainingMenuFragment", RideStart.at(activity))
    }

    @Test
    fun restrictionIsShownBeforeTheRide() {
        MapEndpoints.addVehicle("SCOOTER", "AB19", "123-456", -36.8485, 174.7633)
        RideEndpoints.putRestriction(9, "quiz", "https://app.mobility.example/quiz/9")
        // Starts are held by restriction 9, so the start screen hands over to its web page.
        RideEndpoints.restrictStarts(9)
        RideStart.typeCode(activity, "123-456")
        assertEquals("restrictionWebFragment", RideStart.at(activity))
        assertEquals("9", RideStart.nav(activity).currentBackStackEntry?.arguments?.getString("argRestrictionId"))
        val page = RideStart.current(activity).requireView().requireViewById<WebView>(R.id.restrictionWebview)
        assertEquals("https://app.mobility.example/quiz/9", shadowOf(page).lastLoadedUrl)
        // Reports the quiz page as reaching the passed URL; the ride must then start, leaving
        // exactly one trip.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "https://app.mobility.example/restriction/passed")
        AppStart.idle()
        assertTrue("rideStartedFragment" in RideStart.visited)
        assertEquals(1, AppStart.backend.state.trips.size)
    }

    @Test
    fun torchSwitchTurnsTheTorchOnAndOff() {
        // The permission is granted first so the scanner does not ask for the camera.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        RideStart.scan(activity)
        val camera = RideStart.page(activity) as CameraScanFragment
        val torch = ViewModelProvider(camera)[QrCodeViewModel::class.java].torchEnabled
        camera.requireView().requireViewById<View>(R.id.torchSwitch).performClick()
        // There is no idle between click and check: the switch updates torchEnabled during the
        // click itself.
        assertEquals(true, torch.value)
        camera.requireView().requireViewById<View>(R.id.torchSwitch).performClick()
        assertEquals(false, torch.value)
    }

    @Test
    fun refusedCameraShowsThePromptAndItsDialog() {
        RideStart.scan(activity)
        // Without a grant, opening the scanner asks for CAMERA alone.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        val camera = RideStart.page(activity) as CameraScanFragment
        val prompt = camera.requireView().requireViewById<View>(R.id.missingCameraPrompt)
        // The prompt shows while the camera is being asked for.
        assertEquals(View.VISIBLE, prompt.visibility)
        // Answers the request as refused by passing PERMISSION_DENIED back.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        AppStart.idle()
        assertEquals(View.VISIBLE, prompt.visibility)
        // Clicking the prompt raises CameraPermissionDialogFragment in the camera page's child
        // manager; this returns that dialog's positive button.
        fun dialogButton(): android.widget.Button {
            prompt.performClick()
            AppStart.idle()
            val dialog = camera.childFragmentManager.findFragmentByTag(CameraPermissionDialogFragment::class.java.name) as CameraPermissionDialogFragment
            return (dialog.dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
        }
        val settings = dialogButton()
        // Without a rationale flag, the button offers the settings action.
        assertEquals(activity.getString(R.string.action_settings), settings.text.toString())
        (camera.childFragmentManager.findFragmentByTag(CameraPermissionDialogFragment::class.java.name) as CameraPermissionDialogFragment).dismissNow()
        // With a rationale allowed, the same dialog offers OK instead.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        val ok = dialogButton()
        assertEquals(activity.getString(R.string.all_ok_action), ok.text.toString())
        ok.performClick()
        AppStart.idle()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.action)
        // OK still opens this app's details page in system settings, addressed by a package URI.
        assertEquals("package:" + activity.packageName, page.dataString)
    }

    @Test
    fun serverBannerIsShownOnTheScannerAndAcknowledged() {
        val id = SupportEndpoints.addMessage("Helmets", "Wear one today", type = "banner")
        // Refresh is clicked after the message is added and before the scanner opens.
        shadowOf(activity).clickMenuItem(R.id.refresh)
        AppStart.idle()
        RideStart.scan(activity)
        val scanner = RideStart.current(activity).requireView()
        assertEquals(View.VISIBLE, scanner.requireViewById<View>(R.id.messageBanner).visibility)
        assertEquals("Helmets", scanner.requireViewById<TextView>(R.id.messageTitleView).text.toString())
        assertEquals("Wear one today", scanner.requireViewById<TextView>(R.id.messageContentView).text.toString())
        // The banner has no icon, so its icon view must be gone.
        assertEquals(View.GONE, scanner.requireViewById<View>(R.id.messageIconView).visibility)
        // Showing the banner must record it as acknowledged for the rider's uid.
        assertTrue(id in SupportEndpoints.acknowledgedBy(FirebaseAuthStandIn.getOrCreateUid(AppStart.PHONE)))
    }

    @Test
    fun typedCodeIsCheckedAndPaddedToSixDigits() {
        // The vehicle's code is stored with leading zeros as 000042, which the typed 42 must
        // match.
        MapEndpoints.addVehicle("SCOOTER", "AB13", "000042", -36.8485, 174.7633)
        RideStart.scan(activity)
        val page = RideStart.codePage(activity)
        // A code that is too long, a short group with a dash, a single digit and letters must each
        // be refused.
        for (bad in listOf("1234567", "12-34", "1", "abc")) {
            page.requireView().requireViewById<EditText>(R.id.typeNumberInput).setText(bad)
            page.requireView().requireViewById<View>(R.id.unlockButton).performClick()
            AppStart.idle(2)
            // bad is the assertion message, so a failure names the input that got through.
            assertEquals(bad, "scanVehicleFragment", RideStart.at(activity))
            // Each refusal must leave an error on the typeCode field with the scanner still open.
            assertNotNull(page.binding?.typeCode?.error)
        }
        page.requireView().requireViewById<EditText>(R.id.typeNumberInput).setText("42")
        page.requireView().requireViewById<View>(R.id.unlockButton).performClick()
        AppStart.idle()
        // 42 is padded to 000042, so the trip must be on AB13.
        assertEquals("AB13", AppStart.backend.state.trips.values.single().path("vehicle").path("registration").asText())
    }
}

/** Shared ways in for the ride tests: a signed-up rider on the map, the scan button, the code page. */
object RideStart {
    /**
     * Kept so a test can deliver new intents to the launched activity, as the NFC test does.
     */
    lateinit var controller: org.robolectric.android.controller.ActivityController<MapActivity>

    /** The screens the map's navigation showed since [open], in order. */
    val visited = mutableListOf<String>()

    fun open(): MapActivity {
        AppStart.reset()
        // Clearing these collections means trips.values.single() in the tests counts only the trip
        // made in that test.
        with(AppStart.backend.state) { trips.clear(); tripOwners.clear(); vehiclesInUse.clear(); users.clear() }
        val uid = FirebaseAuthStandIn.getOrCreateUid(AppStart.PHONE)
        // A rider with id 7 is stored under the phone's uid, so the signed-in rider counts as
        // signed up.
        AppStart.backend.state.users[uid] = backend.json.createObjectNode()
            .put("id", 7).put("firstName", "Ria").put("lastName", "Rider").put("email", "ria@example.com")
            .put("phoneNumber", AppStart.PHONE)
        AppStart.signIn()
        controller = AppStart.launch()
        // Cleared after launch; the listener added next is called at once for the current
        // destination, so the list begins with mapFragment.
        visited.clear()
        // Records the resource entry name of each destination id, matching the names tests
        // compare.
        nav(controller.get()).addOnDestinationChangedListener { _, d, _ -> visited += controller.get().resources.getResourceEntryName(d.id) }
        return controller.get()
    }

    fun nav(activity: MapActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.mapNavFragment) as NavHostFragment).navController

    /** The name of the screen the map's navigation shows. */
    fun at(activity: MapActivity): String? =
        nav(activity).currentDestination?.id?.let(activity.resources::getResourceEntryName)

    fun current(activity: MapActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.mapNavFragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    fun scan(activity: MapActivity) {
        // Taps the ride button on whatever screen is shown, so this must be called while the map
        // is current.
        current(activity).requireView().requireViewById<View>(R.id.rideButton).performClick()
        AppStart.idle()
    }

    /** The page the scanner shows now. */
    fun page(activity: MapActivity): Fragment {
        val scanner = current(activity)
        val pager = scanner.requireView().requireViewById<androidx.viewpager2.widget.ViewPager2>(R.id.unlockPager)
        // FragmentStateAdapter tags each page fragment "f" followed by its item id, so this finds
        // the fragment for the current pager item.
        return scanner.childFragmentManager.findFragmentByTag("f" + pager.adapter!!.getItemId(pager.currentItem))!!
    }

    /** Opens the scanner's camera page, camera allowed, and has it read a QR code of [url]. */
    fun scanQrCode(activity: MapActivity, url: String) {
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // Reset before the scanner opens; the analyzer fed below is then the last one active.
        MlKitAnalyzer.reset()
        scan(activity)
        val camera = page(activity) as CameraScanFragment
        // The frame result is keyed by the scanner that the camera page's QrCodeViewModel hands
        // out.
        val scanner = ViewModelProvider(camera)[QrCodeViewModel::class.java].getScanner()
        MlKitAnalyzer.active().last().feed(mapOf(scanner to listOf(qrCode(url))))
        AppStart.idle()
    }

    /** The typed-code page, opened by its tab as a rider does. */
    fun codePage(activity: MapActivity): VehicleCodeFragment {
        val tabs = current(activity).requireView().requireViewById<TabLayout>(R.id.unlockTabs)
        // The typed-code page is the last tab.
        tabs.getTabAt(tabs.tabCount - 1)!!.select()
        AppStart.idle()
        return page(activity) as VehicleCodeFragment
    }

    /** A QR code as the ML Kit scanner reports it: a URL in the middle of the frame. */
    fun qrCode(url: String) = Barcode(object : BarcodeSource {
        override fun getFormat() = Barcode.FORMAT_QR_CODE
        override fun getValueType() = Barcode.TYPE_URL
        override fun getBoundingBox() = Rect(100, 100, 300, 300)
        override fun getCalendarEvent() = null
        override fun getContactInfo() = null
        override fun getDriverLicense() = null
        override fun getEmail() = null
        override fun getGeoPoint() = null
        override fun getPhone() = null
        override fun getSms() = null
        // The URL reaches the app only through the raw and display values; the structured URL
        // getter returns null.
        override fun getUrl() = null
        override fun getWifi() = null
        override fun getDisplayValue() = url
        override fun getRawValue() = url
        override fun getRawBytes() = url.toByteArray()
        override fun getCornerPoints() = null
    })

    fun typeCode(activity: MapActivity, code: String) {
        scan(activity)
        val page = codePage(activity)
        page.requireView().requireViewById<EditText>(R.id.typeNumberInput).setText(code)
        page.requireView().requireViewById<View>(R.id.unlockButton).performClick()
        // One idle runs the unlock click through to the screens the tests read next.
        AppStart.idle()
    }
}
