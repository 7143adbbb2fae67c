/*
 * Realm-stored record of one parking detection warning, read from JSON with unknown fields
 * ignored; id, tripId and userId default to -1, and score and pitch default to 0.0.
 */
package com.miroza.android.parking.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import io.realm.RealmObject
import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
open class TripParkingDetectionWarning(
    var id: Long = -1,
    var parkingDetection: String? = null,
    var detectionScore: Double? = 0.0,
    var createdAt: Date? = null,
    var devicePitch: Double? = 0.0,
    var tripId: Long? = -1,
    var userId: Long? = -1
) : RealmObject()
