/*
 * Models one map zone stored in Realm, as a polygon of Points with a type string that picks its
 * colours. fillColorResId and fillColor map the same type constants to a resource id and a raw RGB
 * value, with separate fallbacks for unknown types. findClosestEntry delegates to the shared
 * findClosestPoint search. Equality and hashing use only id.
 */
package com.miroza.android.region.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import mapgeo.LatLng as GeoPoint
import mapgeo.ParkingItem
import io.realm.RealmList
import io.realm.RealmObject
import app.resources.ColorIds

@JsonIgnoreProperties(ignoreUnknown = true)
open class Zone : RealmObject(), ParkingItem {

    companion object {

        const val ZONE_LOW_SPEED_NO_PARKING = "LOWSPEEDNOPARKING"
        const val ZONE_NO_PARKING = "NOPARKING"
        const val ZONE_NO_HIRE = "NOHIRE"
        const val ZONE_PREFERRED_PARKING = "PREFERREDPARKING"
        const val ZONE_NO_RIDING = "NORIDING"
        const val ZONE_LOW_SPEED = "LOWSPEED"
        const val ZONE_PUBLIC_TRANSPORT = "PUBLICTRANSPORT"

        const val COLOR_LESS_TRANSPARENT_OFFSET = 0x40000000
        const val COLOR_TRANSPARENT_OFFSET = 0x20000000
        const val COLOR_SERVICE_AREA: Int = 0xFF206E

        /**
         * Uses the sum of absolute latitude and longitude differences in degrees. It returns null
         * for an empty polygon, and the first vertex among equal distances.
         */
        fun findClosestPoint(zonePolygon: RealmList<Point>, vehiclePosition: GeoPoint): Point? {
            val vehicleLatitude = vehiclePosition.latitude
            val vehicleLongitude = vehiclePosition.longitude

            return zonePolygon.minByOrNull {
                Math.abs(it.latitude - vehicleLatitude) + Math.abs(it.longitude - vehicleLongitude)
            }
        }
    }

    override var id: Int = 0

    var polygon = RealmList<Point>()

    var message: String = ""

    var type: String = ""

    var name: String = ""

    var startTime: String = ""

    var endTime: String = ""

    /**
     * -1 sets every bit of the Int colour.
     */
    fun strokeColor() = -1

    fun fillAlpha() = COLOR_TRANSPARENT_OFFSET

    fun strokeAlpha() = COLOR_TRANSPARENT_OFFSET

    /**
     * An unknown type falls back to the low-speed resource, whereas fillColor falls back to
     * COLOR_SERVICE_AREA.
     */
    fun fillColorResId() =
        when (type) {
            ZONE_NO_PARKING -> ColorIds.zoneNoParking
            ZONE_PREFERRED_PARKING -> ColorIds.zonePreferredParking
            ZONE_NO_HIRE -> ColorIds.zoneNoHire
            ZONE_NO_RIDING -> ColorIds.zoneNoRiding
            ZONE_LOW_SPEED -> ColorIds.zoneLowSpeed
            ZONE_PUBLIC_TRANSPORT -> ColorIds.zonePublicTransport
            ZONE_LOW_SPEED_NO_PARKING -> ColorIds.zoneLowSpeedNoParking
            else -> ColorIds.zoneLowSpeed
        }

    /**
     * Matching is exact and case-sensitive; some types share a value, such as NOHIRE and NORIDING.
     */
    fun fillColor() =
        when (type) {
            ZONE_NO_PARKING -> 0xf1c40f
            ZONE_PREFERRED_PARKING -> 0x2ecc71
            ZONE_NO_HIRE -> 0xe74c3c
            ZONE_NO_RIDING -> 0xe74c3c
            ZONE_LOW_SPEED -> 0xe67e22
            ZONE_PUBLIC_TRANSPORT -> 0x3498db
            ZONE_LOW_SPEED_NO_PARKING -> 0xe67e22
            else -> COLOR_SERVICE_AREA
        }

    fun findClosestEntry(vehiclePosition: GeoPoint) =
        findClosestPoint(polygon, vehiclePosition)

    override fun toString(): String {
        return "Zone(type='$type', id=$id, name='$name', message='$message')"
    }

    /**
     * Matches equals, which compares only id, so zones with equal ids are interchangeable in
     * hashed collections.
     */
    override fun hashCode(): Int {
        return id
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Zone

        if (id != other.id) return false
        return true
    }
}
