/*
 * Immutable pair of a label and its score, with a second set of names for the same two values.
 */
package app.ride.classifier

/**
 * The classifier's verdict on a parking photo: its top label and that label's score between 0 and 1.
 * [category] and [confidence] are the same values under the names the upload workers use.
 */
class ParkingClassification(val label: String, val score: Float) {

    /**
     * Same value as label. Both names always agree because neither has storage of its own.
     */
    val category: String
        get() = label

    val confidence: Float
        get() = score

    /**
     * Prints the primary names only.
     */
    override fun toString(): String = "ParkingClassification(label='$label', score=$score)"
}
