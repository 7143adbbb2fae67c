package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import app.parking.ParkingPhotoState
import com.miroza.android.tool.PhotoRemoverWorker
import com.miroza.android.trip.TripParkingDetectionWarningPhotoWorker
import com.miroza.android.trip.TripParkingDetectionWarningWorker
import com.miroza.android.trip.TripParkingPhotoWorker
import com.miroza.android.trip.UploadParkingPhotoWorker

/**
 * ViewModel for handling parking-photo logic:
 *  - Storing per-parking capture states in an in-memory map
 *  - Turning saved photos and detection results into work-request chains
 */
class ParkingPhotoViewModel : ViewModel() {

    val workRequests: MutableLiveData<Event<List<List<OneTimeWorkRequest>>>> = MutableLiveData()

    /**
     * Map of parkingKey → [ParkingPhotoState].
     * Consolidates all chain-relevant flags into one payload object.
     */
    val photoStates: MutableMap<String, ParkingPhotoState> = mutableMapOf()
    val analyticsReport =
        MutableLiveData<Event<ParkingPhotoState>>()
    val navigateToEndRide = MediatorLiveData<Event<Boolean>>()

    /**
     * Called when a photo has been saved or a detection result has arrived for [parkingKey].
     * Signals [navigateToEndRide] once the photo is saved and no warning is pending, and posts
     * the work-request chains for the trip warning and the photo upload to [workRequests].
     */
    fun enqueueWorkForKey(
        parkingKey: String
    ) {
        val s = photoStates[parkingKey]
        // Readiness needs a saved photo and either no detected parking or a user response.
        // Classification and trip ids do not affect it.
        if (s?.saved == true) {
            if (
                !s.parkingDetected
                || s.vehicleIssue != null
            ) {
                // Photo saved and no warning pending: signal readiness
                navigateToEndRide
                    .postValue(Event(true))
            }
        }
        val classification = s?.classification
        // Chains are built only with a state that has at least one trip id, a classification and a
        // saved photo. Otherwise nothing is posted.
        if (
            s?.tripIds?.isEmpty() == false
            && classification != null
            && s.saved == true
        ) {
            val imageUri = s.photoFile
            val category = s.pitch
            val tripIds = s.tripIds
            val parkingDetected = s.parkingDetected
            val adviceCategory = classification.category
            val adviceText = classification.confidence
            // With detected parking, the warning chain is posted on each qualifying call, together
            // with the photo chain when the branch below builds one.
            var warningChain = emptyList<List<OneTimeWorkRequest>>()
            if (parkingDetected) {
                if (imageUri != null) {
                    val ppuRequest = UploadParkingPhotoWorker
                        .RequestFactory
                        .buildRequest(imageUri)
                    val ppwRequest = TripParkingDetectionWarningWorker
                        .RequestFactory
                        .buildRequest(
                            tripIds,
                            adviceCategory,
                            adviceText,
                            category
                        )
                    val ppwpRequest = TripParkingDetectionWarningPhotoWorker
                        .RequestFactory
                        .buildRequest()

                    // Two groups in order: the warning with the photo upload, then the
                    // warning-photo request.
                    val chain = listOf(
                        listOf(
                            ppwRequest,
                            ppuRequest
                        ),
                        listOf(
                            ppwpRequest
                        )
                    )

                    warningChain = chain
                } else {
                    // Without a photo file, only the warning request is posted.
                    val ppwRequest = TripParkingDetectionWarningWorker
                        .RequestFactory
                        .buildRequest(
                            tripIds,
                            adviceCategory,
                            adviceText,
                            category
                        )
                    val chain = listOf(
                        listOf(
                            ppwRequest
                        )
                    )

                    warningChain = chain
                }
            }
            if (
                !parkingDetected
                || s.vehicleIssue != null
            ) {
                // Groups in order: upload, trip photo, then PhotoRemoverWorker as the last group.
                val chain = if (imageUri != null) {
                    val ppuRequest = UploadParkingPhotoWorker
                        .RequestFactory
                        .buildRequest(imageUri)
                    val ppwRequest = TripParkingPhotoWorker
                        .RequestFactory
                        .buildRequest(tripIds, adviceCategory)
                    val prRequest = OneTimeWorkRequestBuilder<PhotoRemoverWorker>().build()
                    val chain = listOf(
                        listOf(
                            ppuRequest
                        ),
                        listOf(
                            ppwRequest
                        ),
                        listOf(prRequest)
                    )
                    chain
                } else {
                    // No photo file: attach the upload-error image instead
                    val ppwRequest = TripParkingPhotoWorker
                        .RequestFactory
                        .buildRequest(tripIds, photoUrl = "https://static.example/images/app/file-upload-error-android.png", null)
                    val chain = listOf(
                        listOf(
                            ppwRequest
                        )
                    )
                    chain
                }
                workRequests
                    .postValue(Event(warningChain + chain))
            } else if (warningChain.isNotEmpty()) {
                workRequests
                    .postValue(Event(warningChain))
            }
        }
    }
}
