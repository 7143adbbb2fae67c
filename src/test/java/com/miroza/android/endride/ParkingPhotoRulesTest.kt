/*
 * Checks the parking-photo rules below the UI. It covers which chains of workers a saved photo
 * enqueues, which classifier labels and scores warn the rider, and when the upload, trip-photo and
 * remover workers stop retrying. chain() places one ParkingPhotoState under key k, enqueues its
 * work and reads back the groups of requests the view model publishes. classes() turns each
 * request's stored worker class name into a Kotlin class so groups can be compared. warns() sets a
 * classification on the classifier view model and reads the warning flag its photo tap produces.
 */
package com.miroza.android.endride

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import app.parking.ParkingPhotoState
import app.service.ApiSettings
import app.ride.classifier.ParkingClassification
import app.ride.ui.ImageClassifierViewModel
import app.ride.ui.onPhotoTap
import app.vehicle.reservation.ScooterResourceIds
import app.viewmodel.Event
import app.viewmodel.ParkingPhotoViewModel
import com.miroza.android.tool.PhotoRemoverWorker
import com.miroza.android.trip.TripParkingDetectionWarningPhotoWorker
import com.miroza.android.trip.TripParkingDetectionWarningWorker
import com.miroza.android.trip.TripParkingPhotoWorker
import com.miroza.android.trip.UploadParkingPhotoWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ParkingPhotoRulesTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun classificationPicksTheWorkChain() {
        // One byte is enough here, since these checks compare only which workers are chained.
        val photo = File(app.filesDir, "p.jpg").apply { writeBytes(byteArrayOf(1)) }
        // With parking detected, the first group holds the warning worker and the upload, and the
        // second holds the warning-photo worker. Without detection, the groups are upload, then
        // trip photo, then photo removal.
        assertEquals(
            listOf(listOf(TripParkingDetectionWarningWorker::class, UploadParkingPhotoWorker::class), listOf(TripParkingDetectionWarningPhotoWorker::class)),
            chain(photo, detected = true, issue = null).classes(),
        )
        assertEquals(
            listOf(listOf(UploadParkingPhotoWorker::class), listOf(TripParkingPhotoWorker::class), listOf(PhotoRemoverWorker::class)),
            chain(photo, detected = false, issue = null).classes(),
        )
        // With no photo file there is no upload. A single trip-photo worker runs, and its
        // photo_url input names file-upload-error.
        val fallback = chain(null, detected = false, issue = null)
        assertEquals(listOf(listOf(TripParkingPhotoWorker::class)), fallback.classes())
        assertTrue(fallback[0][0].workSpec.input.getString("photo_url")!!.contains("file-upload-error"))
    }

    @Test
    fun onlyConfidentProblemLabelsWarnTheRider() {
        // The limits fall between each pair. Not in Photo warns at 0.71 but not at 0.70, and
        // Blocking Pathway warns at 0.86 but not at 0.80. Parked on Road does not warn even at
        // 0.99.
        assertEquals(true, warns("Not in Photo", 0.71f))
        assertEquals(false, warns("Not in Photo", 0.70f))
        assertEquals(true, warns("Blocking Pathway", 0.86f))
        assertEquals(false, warns("Blocking Pathway", 0.80f))
        assertEquals(false, warns("Parked on Road", 0.99f))
    }

    @Test
    fun photoWorkersGiveUpAfterTheirAttempts() = runBlocking {
        // Before that, an upload that cannot reach the server runs again.
        val photo = File(app.filesDir, "p.jpg").apply { writeBytes(byteArrayOf(1)) }
        // Points the API base URL at port 1 on the loopback address so the upload cannot connect.
        // On attempt 1 that result is Retry.
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, "http://127.0.0.1:1/")
        val early = TestListenableWorkerBuilder<UploadParkingPhotoWorker>(app).setInputData(workDataOf("photo_path" to photo.absolutePath)).setRunAttemptCount(1).build()
        assertTrue(early.doWork() is ListenableWorker.Result.Retry)
        // The property is cleared before the remaining cases. From here the workers get no input
        // data and the run attempt counts passed are 12, 13 and 3.
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        val upload = TestListenableWorkerBuilder<UploadParkingPhotoWorker>(app).setRunAttemptCount(12).build()
        assertTrue(upload.doWork() is ListenableWorker.Result.Failure)
        val tripPhoto = TestListenableWorkerBuilder<TripParkingPhotoWorker>(app).setRunAttemptCount(13).build()
        assertTrue(tripPhoto.doWork() is ListenableWorker.Result.Failure)
        val remover = TestListenableWorkerBuilder<PhotoRemoverWorker>(app).setRunAttemptCount(3).build()
        assertTrue(remover.doWork() is ListenableWorker.Result.Failure)
    }

    private fun warns(label: String, score: Float): Boolean {
        val vm = ImageClassifierViewModel()
        // The classification is set directly, then the tap reads it. Idling the main looper lets
        // any posted update reach parkingDetection before it is read.
        vm.parkingResult.value = Event(ParkingClassification(label, score))
        vm.onPhotoTap("vehicle_1", ScooterResourceIds())
        shadowOf(Looper.getMainLooper()).idle()
        return vm.parkingDetection.value!!.peek().showWarning
    }

    private fun chain(photo: File?, detected: Boolean, issue: String?): List<List<OneTimeWorkRequest>> {
        val vm = ParkingPhotoViewModel()
        // One saved state under key k, with vehicle id list 1001 and a Not in Photo classification
        // at 0.9. Only the file, the detection flag and the issue vary between calls.
        vm.photoStates["k"] = ParkingPhotoState("k", listOf(1001)).apply {
            saved = true
            photoFile = photo
            classification = ParkingClassification("Not in Photo", 0.9f)
            parkingDetected = detected
            vehicleIssue = issue
        }
        // Enqueuing by key k reads back the state filled above. The idle lets the published
        // request list arrive before it is read.
        vm.enqueueWorkForKey("k")
        shadowOf(Looper.getMainLooper()).idle()
        return vm.workRequests.value!!.peek()
    }

    /**
     * Maps each request's workerClassName back to its class with Class.forName, keeping the
     * grouping, so the lists compare by class.
     */
    private fun List<List<OneTimeWorkRequest>>.classes() = map { group -> group.map { Class.forName(it.workSpec.workerClassName).kotlin } }
}
