// Stand-in for the Mapbox Maps SDK's LocationComponent and LocationComponentActivationOptions
// (mapbox-android-sdk 9): the rider's position on the map. The real component draws a puck with
// the native renderer and follows a location engine; this one keeps whether it was activated and
// enabled, and its camera and render modes.
package com.mapbox.mapboxsdk.location

import android.content.Context
import com.mapbox.mapboxsdk.maps.Style

class LocationComponent internal constructor() {

    /** The options of the last activation; null until activated. */
    var activationOptions: LocationComponentActivationOptions? = null
        private set

    val isLocationComponentActivated: Boolean
        get() = activationOptions != null

    fun activateLocationComponent(options: LocationComponentActivationOptions) {
        activationOptions = options
    }

    /** Whether the puck shows; it can only be set once the component is activated. */
    var isLocationComponentEnabled = false
        set(value) {
            // This throws IllegalStateException, where the SDK throws its
            // LocationComponentNotInitializedException.
            check(isLocationComponentActivated) { "The LocationComponent has to be activated first" }
            field = value
        }

    /** How the camera follows the rider (CameraMode constants; 8 = not at all). */
    var cameraMode = 8

    /** How the puck is drawn (RenderMode constants; 18 = plain). */
    var renderMode = 18
}

class LocationComponentActivationOptions private constructor(val context: Context, val style: Style) {

    class Builder internal constructor(private val context: Context, private val style: Style) {
        /**
         * This builds while the style still loads; the SDK's build throws unless the style is
         * fully loaded.
         */
        fun build() = LocationComponentActivationOptions(context, style)
    }

    companion object {
        @JvmStatic
        fun builder(context: Context, style: Style) = Builder(context, style)
    }
}
