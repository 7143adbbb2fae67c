/*
 * Holds the mutable facts about one end-ride photo. Every field starts as null or false and is set
 * on its own by whoever handles the photo, and nothing here keeps the fields consistent with each
 * other.
 */
package app.parking

import app.ride.classifier.ParkingClassification
import java.io.File

/**
 * What is known about one end-ride photo, keyed by its name: the trips it is for, whether it is
 * saved, the file, the classification and whether it found a problem, the rider's answer to the
 * photo-issue prompt and the device pitch when it was taken.
 */
class ParkingPhotoState(val key: String, val tripIds: ArrayList<Int>) {

    /**
     * A plain List is copied into a new ArrayList. An ArrayList argument resolves to the primary
     * constructor and is kept as it is, so the caller and this state share it.
     */
    constructor(key: String, tripIds: List<Int>) : this(key, ArrayList(tripIds))

    var saved: Boolean = false

    var photoFile: File? = null

    var classification: ParkingClassification? = null

    /**
     * It stays false until it is set, so an unclassified photo reads the same as one with no
     * problem found.
     */
    var parkingDetected: Boolean = false

    /** "vehicle_in_photo" or "vehicle_too_far" when the rider answered the prompt; null otherwise. */
    var vehicleIssue: String? = null

    var pitch: Int? = null

    /**
     * Prints every field, the file and classification through their own toString.
     */
    override fun toString(): String =
        "ParkingPhotoState(key='$key', tripIds=$tripIds, saved=$saved, photoFile=$photoFile, " +
            "classification=$classification, parkingDetected=$parkingDetected, vehicleIssue=$vehicleIssue, pitch=$pitch)"
}
