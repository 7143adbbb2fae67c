/*
 * Turns the latest parking classification into a ParkingCheckResult for the captured photo and
 * posts it to parkingDetection. With no classification, it posts a result that carries a default
 * "Good Parking" label at score 0.0, false and no string ids. A confident not-in-photo label, or a
 * more confident blocking-pathway label, yields true with a message id and a title id. Any other
 * label is forwarded as it came, with false.
 */
package app.ride.ui

import app.resources.StringResourceIds
import app.ride.classifier.ParkingCheckResult
import app.ride.classifier.ParkingClassification
import app.vehicle.reservation.VehicleResources
import app.viewmodel.Event
import java.util.Objects

fun ImageClassifierViewModel.onPhotoTap(capturedFile: String, vehicle: VehicleResources) {

    // Null when parkingResult has not received a value yet; it is read once, not observed.
    val parkingClassifiedResult = parkingResult.value?.content
    Objects.toString(parkingClassifiedResult)

    val latestBlockingResult = parkingDetection
    if (parkingClassifiedResult == null) {
        val default = ParkingClassification("Good Parking", 0.0f)
        val blk = ParkingCheckResult(
            capturedFile,
            default,
            false,
            null,
            null
        )
        // postValue allows calls from any thread; observers receive the value later on the main
        // thread.
        latestBlockingResult.postValue(Event(blk))
    } else {
        val notParkedRegex = arrayOf("Not in Photo","No Parking Photo","Not in Frame")
        val notParkedTypeList: List<String> = listOf(*notParkedRegex)
        // contains compares whole labels exactly, so any difference in case or spacing does not
        // match.
        val isNotParkedError = notParkedTypeList.contains(parkingClassifiedResult.label)
        // Strictly greater: exactly 0.70 fails. Example: "Not in Frame" at 0.75 takes the first
        // branch.
        val hasCertitude = parkingClassifiedResult.score > 0.70

        val isBlocking = parkingClassifiedResult.label == "Blocking Pathway"
        // Blocking needs more certainty: "Blocking Pathway" at 0.80 fails this check and lands in
        // the last branch with false.
        val hasCertitudeBlocking = parkingClassifiedResult.score > 0.85

        // The two label sets never overlap, so the order of these checks does not change the
        // outcome.
        if (isNotParkedError && hasCertitude) {
            val toStr = parkingClassifiedResult.toString()
            val htl_1 = vehicle.parkingPhotoMessage()
            val htlInt: Int? = htl_1
            val te_1 = vehicle.parkingPhotoTitle()
            val teInt: Int? = te_1
            val litePrk = ParkingCheckResult(
                capturedFile,
                parkingClassifiedResult,
                true,
                htlInt,
                teInt
            )
            latestBlockingResult.postValue(Event(litePrk))

        } else if (isBlocking && hasCertitudeBlocking) {
            val note = parkingClassifiedResult.toString()
            val party_1 = vehicle.blockingPathwayMessage()
            val partyInt: Int? = party_1
            // The title is a fixed resource here, while the message still comes from the vehicle.
            val resId = StringResourceIds.ride_end_blocking_pathway_title
            val resInt: Int? = resId
            val resolveBlk = ParkingCheckResult(
                capturedFile,
                parkingClassifiedResult,
                true,
                partyInt,
                resInt
            )
            latestBlockingResult.postValue(Event(resolveBlk))

        } else {
            // Labels outside both sets, or below their threshold, keep the classifier's own label
            // and score but get no message or title.
            val flaggingBlk = ParkingCheckResult(
                capturedFile,
                parkingClassifiedResult,
                false,
                null,
                null
            )
            latestBlockingResult.postValue(Event(flaggingBlk))
        }
    }
}
