/*
 * Holds one region as a Realm record: its service-area polygon, zones, allowed vehicle types,
 * centre and a lastFetched timestamp. Bounds and the nearest-vertex distance are both derived from
 * serviceArea. fetchedMoreThanHalfAnHourAgo judges staleness by comparing lastFetched with the
 * device clock.
 */
package com.miroza.android.region.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.miroza.android.training.model.Instruction
import mapgeo.LatLngBounds as Bounds
import mapgeo.LatLng as GeoPoint
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Calendar
import java.util.Date
import java.util.Locale

@JsonIgnoreProperties(ignoreUnknown = true)
open class Region : RealmObject() {

    @PrimaryKey
    var id: Int = 0

    var authorityId: Int = 0

    var name: String = ""

    var country: String = ""

    var timezone: String = ""

    var message: String? = null

    var messageUrl: String? = null

    var instruction: Instruction? = null

    var serviceArea = RealmList<Point>()

    var zones = RealmList<Zone>()

    var vehicleTypes = RealmList<String>()

    var centreLatitude: Double = 0.0

    var centreLongitude: Double = 0.0

    /**
     * Defaults to the moment the object is constructed unless overwritten.
     */
    var lastFetched: Date = Date()

    /**
     * Computed once on first access (null when the service area is empty), so later changes to
     * serviceArea on the same instance are not reflected.
     */
    val bounds: Bounds? by lazy { Bounds.fromLatLngs(serviceArea.map { point -> point.latLng() }) }

    fun getCentre() = GeoPoint(centreLatitude, centreLongitude)

    // Manhattan distance (in degrees) from the given point to the nearest service-area vertex.
    fun shortestDistanceToBounds(point: GeoPoint): Double? {
        val latitude = point.latitude
        val longitude = point.longitude

        // Picks the vertex with the smallest sum of degree differences, then recomputes that sum;
        // an empty serviceArea yields null. Example: point (1, 1) and vertex (2, 3) give 1 + 2 =
        // 3.
        val closestPoint = serviceArea.minByOrNull {
            Math.abs(it.latitude - latitude) + Math.abs(it.longitude - longitude)
        }

        return closestPoint?.let { Math.abs(it.latitude - latitude) + Math.abs(it.longitude - longitude) }
    }

    override fun toString(): String {
        return "Region(id=$id, name='$name', lastFetched=$lastFetched)"
    }

    /**
     * True only when lastFetched is strictly earlier than now minus 30 minutes.
     */
    fun fetchedMoreThanHalfAnHourAgo(): Boolean {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MINUTE, -30)

        val thirtyMinutesAgo = calendar.time

        return lastFetched.before(thirtyMinutesAgo)
    }

    /**
     * Needs both lowercase strings present; containsAll is case-sensitive, so a stored "BIKE"
     * alone would not match.
     */
    fun canFilterVehicles(): Boolean =
        vehicleTypes.containsAll(
            listOf(
                "BIKE".lowercase(Locale.US),
                "SCOOTER".lowercase(Locale.US)
            )
        )
}
