// Stand-in for the Mapbox Maps SDK's geometry types (mapbox-android-sdk 9): LatLng, LatLngBounds
// and VisibleRegion, plain values the stand-in map (maps/MapboxMap.kt) works in.
package com.mapbox.mapboxsdk.geometry

/** A position in degrees. */
class LatLng(val latitude: Double, val longitude: Double) {

    override fun equals(other: Any?) =
        other is LatLng && other.latitude == latitude && other.longitude == longitude

    override fun hashCode() = 31 * latitude.hashCode() + longitude.hashCode()

    override fun toString() = "LatLng [latitude=$latitude, longitude=$longitude]"
}

/** The box between two latitudes and two longitudes; [lonEast] below [lonWest] crosses 180°. */
class LatLngBounds private constructor(
    val latNorth: Double,
    val lonEast: Double,
    val latSouth: Double,
    val lonWest: Double,
) {

    override fun equals(other: Any?) = other is LatLngBounds && other.latNorth == latNorth &&
        other.lonEast == lonEast && other.latSouth == latSouth && other.lonWest == lonWest

    override fun hashCode() = listOf(latNorth, lonEast, latSouth, lonWest).hashCode()

    override fun toString() = "N:$latNorth; E:$lonEast; S:$latSouth; W:$lonWest"

    companion object {
        /**
         * Any four values are taken here, while the SDK's from throws IllegalArgumentException for
         * a NaN latitude or for latNorth below latSouth.
         */
        @JvmStatic
        fun from(latNorth: Double, lonEast: Double, latSouth: Double, lonWest: Double) =
            LatLngBounds(latNorth, lonEast, latSouth, lonWest)
    }
}

/** The corners of what a map shows, and the box around them. */
class VisibleRegion(
    @JvmField val farLeft: LatLng,
    @JvmField val farRight: LatLng,
    @JvmField val nearLeft: LatLng,
    @JvmField val nearRight: LatLng,
    @JvmField val latLngBounds: LatLngBounds,
)
