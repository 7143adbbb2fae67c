/*
 * Stores one latitude/longitude pair as a Realm object and converts it on demand into the point
 * types of Google Maps, Mapbox and mapgeo.
 */
package com.miroza.android.region.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.android.gms.maps.model.LatLng
import mapgeo.LatLng as GeoPoint
import io.realm.RealmObject

@JsonIgnoreProperties(ignoreUnknown = true)
open class Point : RealmObject() {

    var latitude: Double = 0.0

    var longitude: Double = 0.0

    fun googleLatLng() = LatLng(latitude, longitude)

    fun mapboxLatLng() = com.mapbox.mapboxsdk.geometry.LatLng(latitude, longitude)

    /**
     * GeoJSON order is longitude first, so the arguments are swapped here.
     */
    fun mapboxPoint(): com.mapbox.geojson.Point = com.mapbox.geojson.Point.fromLngLat(longitude, latitude)

    fun latLng() = GeoPoint(latitude, longitude)

    override fun toString(): String {
        return "Point(latitude=$latitude, longitude=$longitude)"
    }
}
