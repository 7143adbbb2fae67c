// Stand-in for the Mapbox Maps SDK's camera types (mapbox-android-sdk 9): CameraPosition, its
// Builder, CameraUpdate and CameraUpdateFactory. The stand-in map (maps/MapboxMap.kt) applies an
// update to its camera; a position's null target, negative zoom or null padding leave that part
// of the camera as it is.
package com.mapbox.mapboxsdk.camera

import android.os.Parcel
import android.os.Parcelable
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapboxMap

/**
 * Unlike the SDK's CameraPosition, this one has no bearing or tilt, so cameras here never turn or
 * tilt, and its parcel holds only the target, zoom and padding.
 */
class CameraPosition internal constructor(
    @JvmField val target: LatLng?,
    @JvmField val zoom: Double,
    /** Pixels kept clear on the left, top, right and bottom; the target sits in the middle of the rest. */
    @JvmField val padding: DoubleArray?,
) : Parcelable {

    override fun toString() = "Target: $target, Zoom:$zoom, Padding:${padding?.contentToString()}"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (target != null) 1 else 0)
        target?.let { dest.writeDouble(it.latitude); dest.writeDouble(it.longitude) }
        dest.writeDouble(zoom)
        dest.writeDoubleArray(padding)
    }

    class Builder {
        private var target: LatLng? = null
        private var zoom = -1.0
        private var padding: DoubleArray? = null

        fun target(location: LatLng?) = apply { target = location }

        fun zoom(zoom: Double) = apply { this.zoom = zoom }

        fun padding(padding: DoubleArray?) = apply { this.padding = padding?.copyOf() }

        fun build() = CameraPosition(target, zoom, padding)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CameraPosition> {
            override fun createFromParcel(source: Parcel): CameraPosition {
                val target = if (source.readInt() == 1) LatLng(source.readDouble(), source.readDouble()) else null
                return CameraPosition(target, source.readDouble(), source.createDoubleArray())
            }

            override fun newArray(size: Int) = arrayOfNulls<CameraPosition>(size)
        }
    }
}

/** A change of a map's camera: the position it leads to from the map's present one. */
interface CameraUpdate {
    fun getCameraPosition(mapboxMap: MapboxMap): CameraPosition?
}

object CameraUpdateFactory {

    @JvmStatic
    fun newCameraPosition(cameraPosition: CameraPosition): CameraUpdate = object : CameraUpdate {
        override fun getCameraPosition(mapboxMap: MapboxMap) = cameraPosition
    }

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Double): CameraUpdate = object : CameraUpdate {
        override fun getCameraPosition(mapboxMap: MapboxMap) = CameraPosition(latLng, zoom, null)
    }

    /** Shows all of [bounds], with the given pixels kept clear on each side besides the map's padding. */
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int): CameraUpdate =
        object : CameraUpdate {
            override fun getCameraPosition(mapboxMap: MapboxMap) =
                mapboxMap.fit(bounds, paddingLeft.toDouble(), paddingTop.toDouble(), paddingRight.toDouble(), paddingBottom.toDouble())
        }
}
