/*
 * Exercises helmet-lock and bike-lock steps at the start and end of a ride on the map screen,
 * under Robolectric. Each test opens the map through RideStart, seeds a vehicle and its lock in
 * the backend, types the vehicle code and advances the main looper 2.1 seconds before idling. It
 * then clicks through screens named by RideStart.at and checks both the UI and the backend's trip
 * JSON. Bluetooth cases go through Helmets, which grants permissions, binds BluetoothLeLockService
 * by hand, routes GATT connections to a HelmetLockDevice and hands its advertisement to running
 * scans. One lock object serves all steps of a test and records its locked state and the bytes
 * written to it.
 */
package com.miroza.android.helmet

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.graphics.Bitmap
import android.net.Uri
import androidx.camera.core.ImageCapture
import helmet.HelmetCaptureCallback
import java.io.File
import com.miroza.android.valralix.BluetoothLeLockService
import org.robolectric.Robolectric
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.miroza.android.torronia.TorroNiaIssueDialog
import com.miroza.android.valralix.BluetoothPermissionDialogFragment
import com.miroza.android.valralix.ConnectionErrorDialogFragment
import com.miroza.android.valralix.SkipReturnDialogFragment
import app.torronia.UnlockHelpBottomSheet
import backend.MapEndpoints
import backend.RideEndpoints
import com.miroza.android.R
import com.miroza.android.map.MapActivity
import com.miroza.android.map.model.ValraLixStatus
import io.realm.Realm
import com.miroza.android.ride.RideStart
import com.miroza.android.endride.EndRideSteps
import com.miroza.android.testing.AppStart
import lockdevice.HelmetLockDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HelmetUnlockTest {

    private lateinit var activity: MapActivity
    /**
     * The address also forms the backend identifier: VLX- followed by the address without colons.
     * The password is sent with that backend lock record.
     */
    private val lock = HelmetLockDevice("AA:BB:CC:DD:EE:FF", byteArrayOf(1, 2, 3, 4), password = "123456")

    @Before
    fun start() {
        // Every test starts on a freshly opened map.
        activity = RideStart.open()
    }

    @Test
    fun bluetoothHelmetIsUnlockedOnceTheRideStarts() {
        val tripId = Helmets.startRideWithBluetoothHelmet(activity, lock)
        assertEquals("helmetUnlockFragment", RideStart.at(activity))
        // The unlock button is a button with progress, so the click goes to the actionButton
        // inside it.
        RideStart.current(activity).requireView().requireViewById<View>(R.id.unlockHelmetButton).requireViewById<View>(R.id.actionButton).performClick()
        AppStart.idle()
        assertFalse(lock.locked)
        // The backend records the unlock as the lock's last event and marks the helmet as no
        // longer in its lock.
        val helmet = AppStart.backend.state.trips[tripId]!!.path("vehicle").path("valraLix")
        assertEquals("unlocked", helmet.path("lastEvent").asText())
        assertFalse(helmet.path("hasHelmet").asBoolean())
    }

    @Test
    fun bluetoothHelmetIsLockedBackBeforeTheRideEnds() {
        val tripId = rideToBluetoothReturn()
        // Seen still out of its lock: the rider closes the warning, puts the helmet back and says so.
        Helmets.advertise(lock)
        // The advertisement makes the return screen see the helmet still out. The warning dialog
        // is found by its class name as tag in the current screen's parent fragment manager, and
        // its negative button closes it.
        dialog(RideStart.current(activity).parentFragmentManager, ConnectionErrorDialogFragment::class.java.name).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppStart.idle()
        // The helmet goes back into the lock before the rider's tap, so the check that follows
        // finds it locked.
        lock.returnHelmet()
        EndRideSteps.tap(activity, R.id.returnedHelmetButton)
        val trip = AppStart.backend.state.trips[tripId]!!
        assertEquals("locked", trip.path("vehicle").path("valraLix").path("lastEvent").asText())
        // Realm keeps a local status row per trip; use closes the instance after the read. The
        // state found for this trip must be RIDER_DID_LOCK.
        Realm.getDefaultInstance().use { assertEquals("RIDER_DID_LOCK", it.where(ValraLixStatus::class.java).equalTo("tripId", tripId).findFirst()!!.state) }
        assertEquals("FINISHED", trip.path("status").asText())
        assertEquals("endRideWithPictureFragment", RideStart.at(activity))
    }

    @Test
    fun bluetoothHelmetReturnIsSkippedOnlyOnceTheRiderConfirms() {
        // The same trip node is read again after each step, so the assertions below see changes
        // the backend makes to it.
        val trip = AppStart.backend.state.trips[rideToBluetoothReturn()]!!
        EndRideSteps.tap(activity, R.id.reportButton)
        // Declining the skip dialog leaves the rider on the return screen.
        dialog(RideStart.current(activity).parentFragmentManager, SkipReturnDialogFragment::class.java.name).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppStart.idle()
        assertEquals("valraLixFragment", RideStart.at(activity))
        EndRideSteps.tap(activity, R.id.reportButton)
        // Confirming the skip finishes the trip while the lock stays unlocked.
        dialog(RideStart.current(activity).parentFragmentManager, SkipReturnDialogFragment::class.java.name).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle()
        assertEquals("FINISHED", trip.path("status").asText())
        assertFalse(lock.locked)
        assertEquals("endRideWithPictureFragment", RideStart.at(activity))
    }

    @Test
    fun bluetoothScanRefusedIsExplainedThenAskedAgain() {
        // The scanner's camera is allowed, so the Bluetooth request is the only one the system holds.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // Scanning is denied before the ride starts and the lock does not advertise, so the unlock
        // screen waits on the permission answer.
        Helmets.startRideWithBluetoothHelmet(activity, lock, advertising = false, scanAllowed = false)
        assertEquals("helmetUnlockFragment", RideStart.at(activity))
        // With the rationale flag set, a denied answer leads to the explanation dialog rather than
        // ending the request.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN, true)
        answerPermission(PackageManager.PERMISSION_DENIED)
        val rationale = dialog(RideStart.current(activity).parentFragmentManager, BluetoothPermissionDialogFragment::class.java.name)
        assertEquals(activity.getString(R.string.permissions_bluetooth_scan_helmet_message), rationale.findViewById<TextView>(android.R.id.message)!!.text.toString())
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle()
        // The grant is put in place before the second answer, so the granted answer is consistent
        // with the app's own permission check and a scan is registered.
        shadowOf(activity.application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN)
        answerPermission(PackageManager.PERMISSION_GRANTED)
        assertFalse(shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).scanCallbacks.isEmpty())
    }

    @Test
    fun helmetMissingFromItsLockIsReportedAndTheRiderSentOn() {
        // The lock reports the helmet out before the ride starts. The app then marks it missing,
        // sends the rider back to the map and writes nothing to the lock.
        lock.locked = false
        val tripId = Helmets.startRideWithBluetoothHelmet(activity, lock)
        assertEquals("missing", AppStart.backend.state.trips[tripId]!!.path("vehicle").path("valraLix").path("lastEvent").asText())
        assertEquals("mapFragment", RideStart.at(activity))
        assertTrue(lock.written.isEmpty())
    }

    @Test
    fun lockThatNeverAnswersIsGivenUpAfterTwelveSeconds() {
        Helmets.startRideWithBluetoothHelmet(activity, lock, advertising = false)
        // Twelve seconds of looper time pass with no advertisement. Afterwards no scan callback
        // remains and the unlock screen shows the not-in-range text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12))
        AppStart.idle()
        assertEquals("helmetUnlockFragment", RideStart.at(activity))
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).scanCallbacks.isEmpty())
        // texts collects every TextView's text under the window, so the message is found wherever
        // it sits on the screen.
        assertTrue(Helmets.texts(activity.window.decorView).contains(activity.getString(R.string.helmet_lock_not_in_range)))
    }

    @Test
    fun wiredHelmetIsUnlockedThroughTheBackend() {
        val vehicleId = MapEndpoints.addVehicle("SCOOTER", "WH01", "123-456", -36.8485, 174.7633)
        // A wired lock record carries only an id, the connection type and hasHelmet, with no
        // Bluetooth identifier or password.
        RideEndpoints.putHelmetLock(vehicleId, backend.json.createObjectNode().put("id", 2).put("connectionType", "wired").put("hasHelmet", true))
        RideStart.typeCode(activity, "123-456")
        // After typing the code, 2.1 seconds of looper time pass and then a full idle before the
        // next screen is expected. Every code entry in these tests uses the same wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        AppStart.idle()
        assertEquals("wiredHelmetUnlockFragment", RideStart.at(activity))
        val screen = RideStart.current(activity).requireView()
        screen.requireViewById<View>(R.id.unlockHelmetButton).requireViewById<View>(R.id.actionButton).performClick()
        AppStart.idle()
        // single() requires exactly one trip in the backend; its helmet is recorded as out of the
        // lock.
        assertFalse(AppStart.backend.state.trips.values.single().path("vehicle").path("valraLix").path("hasHelmet").asBoolean())
        assertEquals(activity.getString(R.string.helmet_lock_worn_prompt), screen.requireViewById<TextView>(R.id.wearHelmetPrompt).text.toString())
    }

    @Test
    fun wiredHelmetMustBeBackInItsLockBeforeTheRideEnds() {
        val trip = rideToWiredReturn("WH03")
        // Tapping returned while the backend still has no helmet keeps the trip active and raises
        // the error dialog. Setting hasHelmet before the dialog's positive tap lets the ride
        // finish.
        EndRideSteps.tap(activity, R.id.returnedHelmetButton)
        assertEquals("ACTIVE", trip.path("status").asText())
        (trip.path("vehicle").path("valraLix") as com.fasterxml.jackson.databind.node.ObjectNode).put("hasHelmet", true)
        val error = dialog(RideStart.current(activity).parentFragmentManager, ConnectionErrorDialogFragment::class.java.name)
        // The message is formatted with the vehicle's registration, here WH03.
        assertEquals(activity.getString(R.string.helmet_lock_return_missing_helmet_scooter, "WH03"), error.findViewById<TextView>(android.R.id.message)!!.text.toString())
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle()
        assertEquals("FINISHED", trip.path("status").asText())
        assertEquals("endRideWithPictureFragment", RideStart.at(activity))
    }

    @Test
    fun wiredHelmetReturnIsSkippedOnlyOnceTheRiderConfirms() {
        val trip = rideToWiredReturn("WH04")
        EndRideSteps.tap(activity, R.id.reportButton)
        // The wired return screen shows its skip dialog from its child fragment manager, where the
        // Bluetooth return screen uses the parent.
        dialog(RideStart.current(activity).childFragmentManager, SkipReturnDialogFragment::class.java.name).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppStart.idle()
        assertEquals("ACTIVE", trip.path("status").asText())
        EndRideSteps.tap(activity, R.id.reportButton)
        dialog(RideStart.current(activity).childFragmentManager, SkipReturnDialogFragment::class.java.name).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle()
        assertEquals("FINISHED", trip.path("status").asText())
        assertFalse(trip.path("vehicle").path("valraLix").path("hasHelmet").asBoolean())
        assertEquals("endRideWithPictureFragment", RideStart.at(activity))
    }

    @Test
    fun helmetSelfieIsCompressedUploadedAndPosted() {
        // The selfie screen needs the camera, so it is granted before the ride starts.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        val vehicleId = MapEndpoints.addVehicle("SCOOTER", "WH02", "123-456", -36.8485, 174.7633)
        RideEndpoints.putHelmetLock(vehicleId, backend.json.createObjectNode().put("id", 3).put("connectionType", "wired").put("hasHelmet", true))
        RideStart.typeCode(activity, "123-456")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        AppStart.idle()
        RideStart.current(activity).requireView().requireViewById<View>(R.id.helmetSelfieButton).performClick()
        AppStart.idle()
        assertEquals("helmetSelfieFragment", RideStart.at(activity))
        // The front camera saves its still where the screen asked; the capture callback takes it from there.
        val photo = File(activity.cacheDir, "shot.jpg")
        // An 800 by 600 JPEG at quality 90 is written to the cache file, which the capture
        // callback then reads.
        photo.outputStream().use { Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The callback is invoked directly with the file's Uri, as the camera calls it after
        // saving a still.
        HelmetCaptureCallback(RideStart.current(activity) as HelmetSelfieFragment).onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(photo)))
        // Up to 20 rounds of double idling while the backend holds no selfie for the only trip.
        repeat(20) { if (RideEndpoints.selfie(AppStart.backend.state.trips.keys.single()) == null) AppStart.idle(2) }
        AppStart.idle()
        val tripId = AppStart.backend.state.trips.keys.single()
        // The selfie's photoUrl points under /files/, and the only uploaded file is typed helmet.
        // The rider ends back on the wired unlock screen.
        assertTrue(RideEndpoints.selfie(tripId)!!.path("photoUrl").asText().contains("/files/"))
        assertEquals("helmet", AppStart.backend.state.uploadedFiles.values.single().path("type").asText())
        assertEquals("wiredHelmetUnlockFragment", RideStart.at(activity))
    }

    @Test
    fun bikeLockIsOpenedByTheRiderThenTheMap() {
        // A bike with no helmet lock record leads to the mechanical unlock screen.
        MapEndpoints.addVehicle("BIKE", "BK01", "123-456", -36.8485, 174.7633)
        RideStart.typeCode(activity, "123-456")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        AppStart.idle()
        assertEquals("mechanicalUnlockFragment", RideStart.at(activity))
        val screen = RideStart.current(activity).requireView()
        screen.requireViewById<View>(R.id.needHelpButton).performClick()
        AppStart.idle()
        // The help sheet is found by its class name as tag in the current screen's parent fragment
        // manager.
        val help = RideStart.current(activity).parentFragmentManager.findFragmentByTag(UnlockHelpBottomSheet::class.java.name) as UnlockHelpBottomSheet
        // Retry dismisses the sheet and leaves the rider on the same unlock screen.
        help.requireView().requireViewById<View>(R.id.retryUnlockButton).performClick()
        AppStart.idle()
        assertFalse(help.isAdded)
        assertEquals("mechanicalUnlockFragment", RideStart.at(activity))
        // Confirming the unlock sends the rider to the map.
        screen.requireViewById<View>(R.id.confirmUnlockButton).performClick()
        AppStart.idle()
        assertEquals("mapFragment", RideStart.at(activity))
    }

    @Test
    fun bikeLockMustBeClosedBeforeTheRideEnds() {
        val vehicleId = rideBikeToItsLock("BK02")
        // The lock is still reported open, so confirming keeps the trip active. Once the backend
        // reports it closed, the same tap finishes the ride.
        activity.requireViewById<View>(R.id.confirmLockButton).performClick()
        AppStart.idle()
        val trip = AppStart.backend.state.trips.values.single()
        assertEquals("ACTIVE", trip.path("status").asText())
        RideEndpoints.setMechanicalLockOpen(vehicleId, false)
        activity.requireViewById<View>(R.id.confirmLockButton).performClick()
        AppStart.idle()
        assertEquals("FINISHED", trip.path("status").asText())
        assertEquals("endRideWithPictureFragment", RideStart.at(activity))
    }

    @Test
    fun bikeLockLeftOpenIsReportedAndTheRideEnds() {
        rideBikeToItsLock("BK03")
        activity.requireViewById<View>(R.id.confirmLockButton).performClick()
        AppStart.idle()
        // Confirming with the lock open shows a snackbar. Its action opens the issue dialog, and
        // that dialog's positive button ends the ride with the lock left open.
        activity.requireViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        AppStart.idle()
        dialog(RideStart.current(activity).parentFragmentManager, TorroNiaIssueDialog::class.java.name).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle()
        assertEquals("FINISHED", AppStart.backend.state.trips.values.single().path("status").asText())
        assertEquals("endRideWithPictureFragment", RideStart.at(activity))
    }

    /**
     * Finds a dialog fragment by tag and returns its AlertDialog. The casts throw when the tag is
     * absent or the dialog is of another type.
     */
    private fun dialog(manager: FragmentManager, tag: String) = (manager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog

    /** The system's permission screen answers the Bluetooth scan request with [result]. */
    private fun answerPermission(result: Int) {
        // Answers the request the activity last started for a result. The reply carries the
        // platform's request-permission extras, naming BLUETOOTH_SCAN with the given result, as
        // the system's permission screen would return it.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(Manifest.permission.BLUETOOTH_SCAN))
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result)))
        AppStart.idle()
    }

    /** On the helmet unlock screen: unlocks the helmet, goes back to the map and confirms the ride's parking. */
    private fun unlockHelmetBackToTheMapAndConfirmParking() {
        // Unlocks the helmet, then the skip button on the following screen returns to the map,
        // where the end-ride walk starts on this same activity.
        RideStart.current(activity).requireView().requireViewById<View>(R.id.unlockHelmetButton).requireViewById<View>(R.id.actionButton).performClick()
        AppStart.idle()
        RideStart.current(activity).requireView().requireViewById<View>(R.id.skipButton).performClick()
        AppStart.idle()
        EndRideSteps.confirmParking(activity)
    }

    /** A Bluetooth helmet unlocked, the ride's parking confirmed: the helmet return screen. */
    private fun rideToBluetoothReturn(): Int {
        // The trip id is taken before the helmet steps, while the backend holds this single trip.
        val tripId = Helmets.startRideWithBluetoothHelmet(activity, lock)
        unlockHelmetBackToTheMapAndConfirmParking()
        assertEquals("valraLixFragment", RideStart.at(activity))
        return tripId
    }

    /** A wired helmet taken out of its lock, the ride's parking confirmed: the wired return screen with the helmet still out. */
    private fun rideToWiredReturn(registration: String): com.fasterxml.jackson.databind.JsonNode {
        val vehicleId = MapEndpoints.addVehicle("SCOOTER", registration, "123-456", -36.8485, 174.7633)
        // A wired lock with id 4 that holds its helmet, so the unlock below takes the helmet out.
        RideEndpoints.putHelmetLock(vehicleId, backend.json.createObjectNode().put("id", 4).put("connectionType", "wired").put("hasHelmet", true))
        RideStart.typeCode(activity, "123-456")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        AppStart.idle()
        unlockHelmetBackToTheMapAndConfirmParking()
        assertEquals("wiredValraLixFragment", RideStart.at(activity))
        return AppStart.backend.state.trips.values.single()
    }

    /** A bike unlocked by the rider, its lock reported open at the ride's end: the lock screen. */
    private fun rideBikeToItsLock(registration: String): Int {
        // The lock is set open in the backend only after the ride has started. The end of the ride
        // then finds it open and stops at torroNiaFragment.
        val vehicleId = MapEndpoints.addVehicle("BIKE", registration, "123-456", -36.8485, 174.7633)
        RideStart.typeCode(activity, "123-456")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        AppStart.idle()
        RideStart.current(activity).requireView().requireViewById<View>(R.id.confirmUnlockButton).performClick()
        AppStart.idle()
        // Set after the unlock confirmation, so the ride's start does not see an open lock.
        RideEndpoints.setMechanicalLockOpen(vehicleId, true)
        EndRideSteps.confirmParking(activity)
        assertEquals("torroNiaFragment", RideStart.at(activity))
        return vehicleId
    }
}

/** A rider near a Bluetooth helmet lock (the GATT lock stand-in) wired to Robolectric's Bluetooth shadows. */
object Helmets {
    /**
     * Adds a scooter with a Bluetooth helmet lock, puts the lock in range, optionally denies
     * scanning, types the code and waits the same 2.1 seconds. By default it then advertises the
     * lock. It returns the id of the single trip, so the backend must hold exactly one.
     */
    fun startRideWithBluetoothHelmet(activity: MapActivity, lock: HelmetLockDevice, advertising: Boolean = true, scanAllowed: Boolean = true): Int {
        val code = "123-456"
        val vehicleId = MapEndpoints.addVehicle("SCOOTER", "HL01", code, -36.8485, 174.7633)
        RideEndpoints.putHelmetLock(vehicleId, backend.json.createObjectNode().put("id", 1).put("connectionType", "bluetooth")
            .put("identifier", "VLX-" + lock.address.replace(":", "")).put("hasHelmet", true).put("password", lock.password))
        inRange(activity, lock)
        // The denial comes after inRange's grant and overrides it for BLUETOOTH_SCAN only.
        if (!scanAllowed) shadowOf(activity.application).denyPermissions(Manifest.permission.BLUETOOTH_SCAN)
        RideStart.typeCode(activity, code)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        AppStart.idle()
        // Advertising after the start means the scan the unlock screen has begun receives the
        // lock.
        if (advertising) advertise(lock)
        return AppStart.backend.state.trips.keys.single()
    }

    /** Bluetooth on and permitted, and [lock] advertising nearby and answering over GATT. */
    fun inRange(activity: MapActivity, lock: HelmetLockDevice) {
        // Scanning and connecting are both granted here; startRideWithBluetoothHelmet may deny
        // scanning afterwards.
        shadowOf(activity.application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        // The system binds the app's own lock service; Robolectric leaves the binding to the test.
        val intent = Intent(activity, BluetoothLeLockService::class.java)
        // The service is created through Robolectric. Its binder is handed to any bindService call
        // with this intent, so the app binds to this instance.
        val service = Robolectric.setupService(BluetoothLeLockService::class.java)
        shadowOf(activity.application).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(activity, BluetoothLeLockService::class.java), service.onBind(intent))
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        // Every GATT connection to this address is intercepted and wired to the lock by connect().
        shadowOf(adapter.getRemoteDevice(lock.address)).setGattConnectionInterceptor { gatt -> connect(gatt, lock) }
    }

    /**
     * Depth-first collection of every TextView's text under view; other views contribute nothing.
     */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The lock's advertisement reaches the scans that are running. */
    fun advertise(lock: HelmetLockDevice) {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // ScanRecord.parseFromBytes is not in the public SDK, so it is called through reflection
        // on the lock's advertisement bytes.
        val record = ScanRecord::class.java.getMethod("parseFromBytes", ByteArray::class.java).invoke(null, lock.advertisement()) as ScanRecord
        // A fixed signal strength of -60 and the current nanoTime as the timestamp.
        val result = ScanResult(adapter.getRemoteDevice(lock.address), record, -60, System.nanoTime())
        // Only scans already registered with the shadow scanner receive the result, each with
        // CALLBACK_TYPE_ALL_MATCHES.
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
        AppStart.idle()
    }

    private fun connect(gatt: BluetoothGatt, lock: HelmetLockDevice) {
        val link = shadowOf(gatt)
        // The app's callback is captured before setGattCallback replaces it, so every event can
        // still be passed on to it.
        val app = link.gattCallback
        val service = lock.gattService()
        val notify = service.getCharacteristic(HelmetLockDevice.NOTIFY_UUID)
        // The service is made discoverable and notification on it is allowed before connecting, so
        // the app's discovery and notification setup find them.
        link.addDiscoverableService(service)
        link.allowCharacteristicNotification(notify)
        link.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, state: Int) = app.onConnectionStateChange(g, status, state)
            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)
            override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = app.onDescriptorWrite(g, d, status)
            // After passing the write on, each reply the lock produces for the written bytes goes
            // back to the app as a change on the notify characteristic.
            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                app.onCharacteristicWrite(g, c, status)
                @Suppress("DEPRECATION")
                lock.onWrite(c.value).forEach { app.onCharacteristicChanged(g, notify, it) }
            }
        })
        // notifyConnection reports the connection through the wrapped callback, which starts the
        // app's side of the exchange.
        link.notifyConnection(lock.address)
    }
}
