// Stand-in for the Mapbox Maps SDK's MapboxMapOptions and OnMapReadyCallback
// (mapbox-android-sdk 9): how a map starts (its first camera), and the callback that receives a
// ready map.
package com.mapbox.mapboxsdk.maps

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import com.mapbox.mapboxsdk.camera.CameraPosition

fun interface OnMapReadyCallback {
    fun onMapReady(mapboxMap: MapboxMap)
}

class MapboxMapOptions : Parcelable {

    /** The camera the map starts with; null starts it at the stand-in's default. */
    var cameraPosition: CameraPosition? = null
        private set

    fun camera(cameraPosition: CameraPosition) = apply { this.cameraPosition = cameraPosition }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the camera goes into the parcel; the SDK's options also carry UI, gesture and
        // rendering settings.
        dest.writeParcelable(cameraPosition, flags)
    }

    companion object {
        /** Options from a layout's map attributes; the app's layouts set none, so these are the defaults. */
        @JvmStatic
        fun createFromAttributes(context: Context, attrs: AttributeSet?) = MapboxMapOptions()

        @JvmField
        val CREATOR = object : Parcelable.Creator<MapboxMapOptions> {
            @Suppress("DEPRECATION")
            override fun createFromParcel(source: Parcel) = MapboxMapOptions().apply {
                cameraPosition = source.readParcelable(CameraPosition::class.java.classLoader)
            }

            override fun newArray(size: Int) = arrayOfNulls<MapboxMapOptions>(size)
        }
    }
}
