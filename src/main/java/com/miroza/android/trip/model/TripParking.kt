/*
 * Stored in Realm and read from JSON by Jackson. JSON fields the model lacks are skipped.
 */
package com.miroza.android.trip.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.miroza.android.map.model.Vehicle
import com.miroza.android.parking.model.ParkingArea
import com.miroza.android.region.model.Point
import com.miroza.android.region.model.Zone
import io.realm.RealmList
import io.realm.RealmObject

/**
 * The server's check of where a trip's vehicle was parked: "ok", or the service area the vehicle
 * is outside of, a parking area to move it to, or the no-parking zone it stands in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
open class TripParking : RealmObject() {
    var status: String? = null
    var vehicle: Vehicle? = null
    /**
     * Starts as an empty list and is never null by type, so a missing area reads as an empty one.
     */
    var serviceArea: RealmList<Point> = RealmList()
    var suggestedParkingArea: ParkingArea? = null
    var noParkingZone: Zone? = null
}
