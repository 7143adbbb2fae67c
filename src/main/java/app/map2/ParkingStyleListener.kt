package app.map2

import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.TransitionOptions

class ParkingStyleListener(
    val owner: MapController,
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(it: Style) {
        owner.loadedStyle = it
        // Zero duration and zero delay make later style property changes apply at once instead of
        // animating.
        it.setTransition(TransitionOptions(0, 0, false))
        // The host hears the map is ready only after the style is stored, so it can rely on
        // loadedStyle being set; a null host skips this silently.
        owner.host?.onMapReady()
    }
}
