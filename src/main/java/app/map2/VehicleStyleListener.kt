/*
 * Stores the loaded style on the presenter and turns off style transitions before calling initMap,
 * which can therefore use loadedStyle.
 */
package app.map2

import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.TransitionOptions

class VehicleStyleListener(
    val owner: MapScreenPresenter,
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(it: Style) {
        owner.loadedStyle = it
        it.setTransition(TransitionOptions(0, 0, false))
        owner.listener.initMap()
    }
}
