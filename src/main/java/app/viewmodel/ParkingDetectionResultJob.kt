package app.viewmodel

import app.ride.classifier.ParkingCheckResult as ParkingDetectionResult

/**
 * Job that records a parking detection result into the photo state
 * of its parking key and then re-checks whether work can be enqueued.
 */
class ParkingDetectionResultJob(
    private val viewModel: ParkingPhotoViewModel,
    private val result: ParkingDetectionResult
) {
    fun execute() {
        val stateMap = viewModel.photoStates
        val d = result
        val key = d.key
        // Update state for this parkingKey
        stateMap[key]?.let {
            it.classification = d.classification
            it.parkingDetected = d.parkingDetected
            // postValue lets this job run off the main thread.
            viewModel.analyticsReport.postValue(
                Event(it)
            )

            d.toString()

            // Check if both save is done and detection done → then enqueue work
            viewModel.enqueueWorkForKey(key)
        }
    }
}
