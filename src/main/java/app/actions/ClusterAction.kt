/*
 * Handles a click on a map feature. A Feature with a Point geometry makes the controller's map
 * animate over 300 ms to that point, two zoom levels deeper, and the click counts as handled;
 * anything else returns false.
 */
package app.actions

import app.map2.MapController
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng

/**
 * A tapped vehicle cluster: the camera zooms in on it, two levels at a time.
 */
class ClusterAction(val controller: MapController, val kind: Int) : (Any) -> Boolean {
    override fun invoke(found: Any): Boolean {
        val point = (found as? Feature)?.geometry() as? Point ?: return false
        val map = controller.map
        map.animateCamera(
            CameraUpdateFactory.newLatLngZoom(LatLng(point.latitude(), point.longitude()), map.cameraPosition.zoom + 2),
            300,
        )
        return true
    }
}
