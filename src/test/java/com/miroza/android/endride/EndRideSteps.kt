/*
 * Drives a signed-in rider through starting a ride, the end-ride screens, the parking photo and
 * the queued background work, all under Robolectric. start() must run first: it resets app state,
 * signs in, grants the camera and installs a test WorkManager with a synchronous executor, and
 * runWork() later drives that WorkManager through its test driver. startRide() seeds backend state
 * and starts a trip through the view model. confirmParking() and takePhoto() then walk the
 * navigation graph of an open MapActivity, and visited records each destination reached. Shot and
 * checkerboard() give the camera path a fixed picture to analyse and save.
 */
package com.miroza.android.endride

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.os.Looper
import android.view.View
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.camera.mlkit.vision.MlKitAnalyzer
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.ride.ui.ImageCaptureCallback
import app.trip.StartTripViewModel
import app.trip.startTrip
import backend.MapEndpoints
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.auth.FirebaseAuthStandIn
import com.miroza.android.R
import com.miroza.android.map.MapActivity
import com.miroza.android.ride.EndRideWithPictureFragment
import com.miroza.android.testing.AppStart
import com.miroza.android.testing.AppStart.waitFor
import com.miroza.android.trip.model.NewTrip
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The rider's steps to the end of a ride, shared by this area's tests. */
internal object EndRideSteps {
    /**
     * startRide uses these same coordinates for the vehicle's place and for the trip start, so the
     * rider and the vehicle are at one point.
     */
    const val LAT = -36.8485
    const val LNG = 174.7633

    /**
     * A getter rather than a stored value, so every use reads the application context of the test
     * that is running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** A fresh start, signed in, with the camera allowed and the work manager under test control. */
    fun start() {
        // Reset comes before sign-in so the sign-in lands on a cleared state.
        AppStart.reset()
        AppStart.signIn()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // With the synchronous executor, work runs on the calling thread once its constraints are
        // met. runWork() relies on this and on the test driver that this call installs.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        MlKitAnalyzer.reset()
    }

    /** Starts a ride on a scooter by the app's own start-ride call, as the start screen does; a priced one when [unlockPrice] > 0. */
    fun startRide(unlockPrice: Int = 0): Int {
        // This uid keys the user record below and is used again to find the rider's trips after
        // the start call.
        val uid = FirebaseAuthStandIn.getOrCreateUid(AppStart.PHONE)
        // Every earlier trip is marked finished and no vehicle stays recorded as in use, so
        // nothing from a previous ride is left active.
        AppStart.backend.state.trips.values.forEach { it.put("status", "FINISHED") }
        AppStart.backend.state.vehiclesInUse.clear()
        // Replaces any user record for this uid with a fresh profile carrying the test phone
        // number.
        AppStart.backend.state.users[uid] = ObjectMapper().createObjectNode().put("id", 7).put("email", "rider@example.com")
            .put("firstName", "Ria").put("phoneNumber", AppStart.PHONE)
        // nanoTime modulo 100000 gives a code such as T-42817. This makes repeated calls in one
        // test unlikely to add two vehicles with the same code. The plate is AB followed by the
        // code.
        val code = "T-${System.nanoTime() % 100000}"
        MapEndpoints.addVehicle("SCOOTER", "AB$code", code, LAT, LNG)
        val vm = StartTripViewModel()
        // The start call runs inside the view model's request wrapper under the TRIP_START tag, as
        // the start screen runs it.
        vm.launchRequest("TRIP_START") { vm.startTrip(NewTrip(code, LAT, LNG)) }
        // Polls at most 100 times, idling twice per round, while startingRide is still null. If it
        // never fills, the loop just ends and the lookup below runs anyway.
        repeat(100) { if (vm.startingRide.value == null) AppStart.idle(2) }
        // The rider's newest trip in backend state is taken as the one just started.
        val trip = AppStart.backend.state.tripsOf(uid).last()
        // The unlock price is written straight into backend state after the start, so the start
        // call itself never sees it. The default 0 is written as well.
        trip.put("priceUnlock", unlockPrice)
        return trip.path("id").asInt()
    }

    /** The screens shown since the app started, in order. */
    val visited = mutableListOf<Int>()

    /** From the map's end-ride button through the trips to end to the parking check's confirm tap. */
    fun confirmParking(): MapActivity = confirmParking(AppStart.launch().get())

    /** The same steps on the map [activity] that is already open. */
    fun confirmParking(activity: MapActivity): MapActivity {
        // Cleared and given a new listener on every call, so the list covers only this walk.
        visited.clear()
        navHost(activity).navController.addOnDestinationChangedListener { _, destination, _ -> visited += destination.id }
        // The map's end-ride button leads to the list of trips to end. Each tap is followed by an
        // idle and then a check of the destination id.
        activity.findViewById<View>(R.id.endRideAllButton)!!.performClick()
        AppStart.idle()
        assertEquals(R.id.endMultipleTripsFragment, destination(activity))
        activity.findViewById<View>(R.id.endRidesButton)!!.performClick()
        AppStart.idle()
        assertEquals(R.id.confirmEndRideFragment, destination(activity))
        // Advances the main looper 300 ms before the confirm tap, so anything the confirm screen
        // posted with a delay has run.
        later(300)
        tap(activity, R.id.confirmEndRideButton)
        return activity
    }

    /** Photographs the vehicle: the camera's frame goes to the screen's analysers, then the still to its capture callback. */
    fun takePhoto(activity: FragmentActivity, photo: Bitmap = checkerboard(), shutter: () -> Unit = { tap(activity, R.id.takePictureButton) }): String {
        // Throws a cast exception unless the current screen is the end-ride photo screen.
        val fragment = screen(activity) as EndRideWithPictureFragment
        val analyzer = fragment.parkingPhotoViewModel.analyzer
        // The analyser's own result for the photo, at rotation 0, is fed to the newest active
        // MlKitAnalyzer under that analyser's key, as a camera frame would arrive.
        MlKitAnalyzer.active().last().feed(mapOf(analyzer to analyzer.process(photo, 0).result))
        AppStart.idle()
        // By default the shutter taps the take-picture button. A caller can pass any other action
        // that starts a capture.
        shutter()
        // The newest photo key is taken as the capture the shutter just began. If the shutter
        // added no state, keys.last() throws on the empty set.
        val key = fragment.photoStoreViewModel.photoStates.keys.last()
        // The capture callback receives the same bitmap wrapped as a camera image, so the saved
        // photo matches what was analysed.
        ImageCaptureCallback(fragment, key).onCaptureSuccess(Shot(photo))
        // Blocks until the state for this key reports saved; the key is then returned for later
        // lookups.
        waitFor { fragment.photoStoreViewModel.photoStates[key]?.saved == true }
        AppStart.idle()
        return key
    }

    /** Runs the enqueued work as its constraints are met, until none is left waiting. */
    fun runWork() {
        val work = WorkManager.getInstance(app)
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        // At most 200 rounds. Each round reads the enqueued and running work and returns as soon
        // as there is none. Otherwise it marks every enqueued item's constraints as met and idles.
        // Work enqueued by other work is picked up in a later round. Anything still waiting after
        // 200 rounds is left as it is.
        repeat(200) {
            val waiting = work.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING)).get()
            if (waiting.isEmpty()) return
            // Only ENQUEUED items get the constraint call. RUNNING ones are left to finish while
            // the looper idles.
            waiting.filter { it.state == WorkInfo.State.ENQUEUED }.forEach { driver.setAllConstraintsMet(it.id) }
            AppStart.idle(2)
        }
    }

    /** A sharp black-and-white pattern, as a well-lit photo of a parked vehicle. */
    fun checkerboard(): Bitmap =
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply {
            // 8-pixel squares: a pixel is black when x/8 + y/8 is even. So (0,0) is black, (8,0)
            // is white and (8,8) is black again, giving an 8 by 8 grid of squares.
            for (x in 0 until 64) for (y in 0 until 64) setPixel(x, y, if ((x / 8 + y / 8) % 2 == 0) Color.BLACK else Color.WHITE)
        }

    /** Taps the view [id], or the button inside it when it is a button with progress. */
    fun tap(activity: FragmentActivity, id: Int) {
        // The !! throws when the id is absent from the activity. A view that contains an
        // actionButton is tapped through that inner button, and any other view is tapped itself.
        val view = activity.findViewById<View>(id)!!
        (view.findViewById<View>(R.id.actionButton) ?: view).performClick()
        AppStart.idle()
    }

    /** Lets [ms] of the main looper's clock pass, then idles. */
    fun later(ms: Long) {
        // idleFor moves the looper clock forward by ms and runs every task that falls due. The
        // idle after it settles whatever those tasks started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        AppStart.idle()
    }

    /**
     * The map's navigation host, read through mapNavFragment. screen() and destination() both go
     * through it.
     */
    private fun navHost(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.mapNavFragment) as NavHostFragment

    /**
     * The fragment now shown by the nav host, or null while the host has no primary fragment.
     */
    fun screen(activity: FragmentActivity) = navHost(activity).childFragmentManager.primaryNavigationFragment

    /**
     * The current destination's id, null when the graph has none yet. confirmParking compares it
     * with R.id screen ids.
     */
    fun destination(activity: FragmentActivity): Int? = navHost(activity).navController.currentDestination?.id

    /** A captured still as the camera hands it over. */
    private class Shot(val bitmap: Bitmap) : ImageProxy {
        /**
         * The crop starts as the whole bitmap. setCropRect(null) keeps the current crop rather
         * than clearing it.
         */
        private var crop = Rect(0, 0, bitmap.width, bitmap.height)
        /**
         * close does nothing, so the callback may close the image without affecting the bitmap.
         */
        override fun close() {}
        override fun getCropRect() = crop
        override fun setCropRect(rect: Rect?) { crop = rect ?: crop }
        /**
         * Reports JPEG, but the planes are empty and getImage() is null. Only toBitmap() gives
         * access to the pixels.
         */
        override fun getFormat() = ImageFormat.JPEG
        override fun getHeight() = bitmap.height
        override fun getWidth() = bitmap.width
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = emptyArray()
        override fun getImage() = null
        override fun toBitmap() = bitmap
        /**
         * Fixed metadata: timestamp 1, rotation 0, an identity sensor matrix and nothing added to
         * EXIF.
         */
        override fun getImageInfo(): ImageInfo = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp() = 1L
            override fun getRotationDegrees() = 0
            override fun getSensorToBufferTransformMatrix() = Matrix()
            override fun populateExifData(builder: ExifData.Builder) {}
        }
    }
}
