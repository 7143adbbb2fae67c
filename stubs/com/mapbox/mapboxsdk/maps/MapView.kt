// Stand-in for the Mapbox Maps SDK's MapView (mapbox-android-sdk 9). The real view starts the
// native renderer in its constructor; this one is an empty FrameLayout that layouts can inflate.
// It owns one stand-in map (MapboxMap), which it hands to getMapAsync callbacks once the main
// looper has run after the view was made, and keeps the map's camera across saved state.
package com.mapbox.mapboxsdk.maps

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import com.mapbox.mapboxsdk.camera.CameraPosition

open class MapView : FrameLayout {

    constructor(context: Context) : super(context) {
        setUp(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setUp(null)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setUp(null)
    }

    constructor(context: Context, options: MapboxMapOptions?) : super(context) {
        setUp(options)
    }

    private lateinit var map: MapboxMap
    private val waiting = ArrayList<OnMapReadyCallback>()
    private var ready = false

    /** The last lifecycle call the view had: "created", "started", "resumed", ... */
    var lifecycleState = "initialized"
        private set

    private fun setUp(options: MapboxMapOptions?) {
        map = MapboxMap(this, options?.cameraPosition)
        MapboxStandIn.register(map)
        MapboxStandIn.post {
            if (lifecycleState != "destroyed") {
                ready = true
                val callbacks = waiting.toList()
                waiting.clear()
                callbacks.forEach { it.onMapReady(map) }
            }
        }
    }

    /** Hands the map to [callback]: at once when it is ready, else once it is. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        if (ready) callback.onMapReady(map) else waiting.add(callback)
    }

    fun onCreate(savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        savedInstanceState?.getParcelable<CameraPosition>(STATE_CAMERA)?.let { map.restoreCamera(it) }
        lifecycleState = "created"
    }

    fun onSaveInstanceState(outState: Bundle) {
        // Only the camera is saved here; the SDK also saves the UI settings and more.
        outState.putParcelable(STATE_CAMERA, map.cameraPosition)
    }

    fun onStart() {
        lifecycleState = "started"
    }

    fun onResume() {
        lifecycleState = "resumed"
    }

    fun onPause() {
        lifecycleState = "paused"
    }

    fun onStop() {
        lifecycleState = "stopped"
    }

    /**
     * This does nothing here; the SDK's frees renderer memory.
     */
    fun onLowMemory() {}

    fun onDestroy() {
        lifecycleState = "destroyed"
        waiting.clear()
    }

    private companion object {
        const val STATE_CAMERA = "mapbox_cameraPosition"
    }
}
