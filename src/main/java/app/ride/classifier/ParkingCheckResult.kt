/*
 * Immutable result of checking one photo, with key and parkingDetected as alias names for the
 * photo id and the warning flag.
 */
package app.ride.classifier

/**
 * The check of one photo when it was taken: the classification, whether the rider is warned about
 * it, and the warning's message and title resources.
 */
class ParkingCheckResult(
    val photoIdentifier: String,
    val classification: ParkingClassification,
    val showWarning: Boolean,
    val messageRes: Int?,
    val titleRes: Int?
) {
    /** The photo's key in the photo store. */
    val key: String
        get() = photoIdentifier

    /** Whether a parking problem was detected, which reports a warning for the trips. */
    val parkingDetected: Boolean
        get() = showWarning

    /**
     * Leaves out the two resource ids, which are plain integers and would say little in a log.
     */
    override fun toString(): String =
        "ParkingCheckResult(photoIdentifier='$photoIdentifier', classification=$classification, showWarning=$showWarning)"
}
