// Stand-in for the Mapbox Maps SDK's renderer (mapbox-android-sdk 9): the real MapView, map and
// style call the SDK's native library (libmapbox-gl.so, Android ABIs only) from their
// constructors, so no layout with a Mapbox map could be inflated here. The stand-in classes in
// com.mapbox.mapboxsdk.* take the SDK's place: they draw nothing, keep what the app gives them
// (camera, style with its sources, layers and images, annotations, listeners) and call back as a
// map does. Runs and tests reach the maps made so far here, and tap or drag them with
// MapboxMap.clickMap / moveByGesture.
package com.mapbox.mapboxsdk.maps

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

object MapboxStandIn {

    /** Size a map takes while its view has none yet (a phone screen, in pixels). */
    const val DEFAULT_WIDTH = 1080
    const val DEFAULT_HEIGHT = 1920

    private val created = CopyOnWriteArrayList<MapboxMap>()
    private val main by lazy { Handler(Looper.getMainLooper()) }

    /** Every map made since the last [reset], oldest first. */
    @JvmStatic
    val maps: List<MapboxMap>
        get() = created

    /** The map made last, if any. */
    @JvmStatic
    val lastMap: MapboxMap?
        get() = created.lastOrNull()

    /** Forgets the maps made so far. */
    @JvmStatic
    fun reset() = created.clear()

    internal fun register(map: MapboxMap) {
        created.add(map)
    }

    internal fun post(action: () -> Unit) {
        main.post(action)
    }
}
