/*
 * Draws each zone's name and message into a bitmap added to the style as an image, and keeps a
 * point feature at the zone's bounding-box center that names that image. addMarkerLayer must run
 * once per style to make the source and the symbol layer that reads the image property.
 * addZoneMarkers prepares the features, select or clear picks one or none, and refresh pushes that
 * choice into the source. The windows map and the selected feature are the only shared state, so
 * selecting a zone that was never prepared shows nothing.
 */
package app.infowindow

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.model.LatLngBounds
import com.miroza.android.R
import com.miroza.android.region.model.Zone
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.LayoutPropertyValue
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

/**
 * The info window of the Mapbox maps: a zone's name and message drawn from map_info_window ([view])
 * into an image, shown over the middle of the zone once the zone is selected. At most one window
 * shows at a time.
 */
class InfoWindowHelper {
    var view: View? = null

    /**
     * Zone id to its window feature; preparing a zone again replaces its earlier feature, and
     * insertion order is kept.
     */
    private val windows = LinkedHashMap<Int, Feature>()
    private var selected: Feature? = null

    /**
     * Prepares the window of [zone]: its image goes into the style, ready to show when the zone
     * is selected.
     */
    fun addZoneMarkers(zone: Zone, style: Style) {
        // With no view set nothing is prepared, and a later select of this zone finds no window.
        val view = view ?: return
        // An empty polygon returns early, since bounds with no included points cannot be built.
        if (zone.polygon.isEmpty()) return
        view.findViewById<TextView>(R.id.title)?.text = zone.name
        view.findViewById<TextView>(R.id.snippet)?.text = zone.message
        // Measured with no size limit, so the image is as large as the text needs.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // coerceAtLeast(1) keeps createBitmap from getting a zero width or height, which it
        // rejects, when the view measures empty.
        val bitmap = Bitmap.createBitmap(view.measuredWidth.coerceAtLeast(1), view.measuredHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Zone 7 gives the image id infowindow-7, which the feature's image property carries for
        // the layer to look up.
        val imageId = IMAGE_PREFIX + zone.id
        style.addImage(imageId, bitmap)

        val bounds = LatLngBounds.builder()
        zone.polygon.forEach { bounds.include(it.googleLatLng()) }
        // This is the center of the bounding box, not of the polygon's area, so for an L-shaped
        // zone it can fall outside the zone.
        val center = bounds.build().center
        val feature = Feature.fromGeometry(Point.fromLngLat(center.longitude, center.latitude))
        feature.addStringProperty(IMAGE_PROPERTY, imageId)
        windows[zone.id] = feature
    }

    /** Makes [zone]'s window the one to show; [refresh] puts it on the map. */
    fun select(zone: Zone) {
        selected = windows[zone.id]
    }

    /** No window is to show any more; [refresh] takes it off the map. */
    fun clear() {
        selected = null
    }

    /** Shows the selected window, or none, on the map. */
    fun refresh(style: Style) {
        // listOfNotNull gives an empty list when nothing is selected, which empties the source.
        val features = listOfNotNull(selected)
        val source = style.getSourceAs<GeoJsonSource>(SOURCE_ID)
        if (source != null) {
            source.setGeoJson(FeatureCollection.fromFeatures(features))
        } else {
            style.addSource(GeoJsonSource(SOURCE_ID, FeatureCollection.fromFeatures(features)))
        }
    }

    companion object {
        const val SOURCE_ID = "infowindows-source"
        const val LAYER_ID = "infowindows-layer"
        private const val IMAGE_PREFIX = "infowindow-"
        private const val IMAGE_PROPERTY = "image"

        /**
         * Adds the layer of the windows above everything else, once per style.
         */
        @JvmStatic
        fun addMarkerLayer(style: Style) {
            // Each check guards its own add, so a second call on the same style adds nothing; the
            // source is made first because the layer reads it.
            if (style.getSource(SOURCE_ID) == null) {
                style.addSource(GeoJsonSource(SOURCE_ID, FeatureCollection.fromFeatures(emptyList())))
            }
            if (style.getLayer(LAYER_ID) == null) {
                val layer = SymbolLayer(LAYER_ID, SOURCE_ID)
                // Icons come from each feature's image property, stand with their bottom edge on
                // the point, and draw even where they overlap other symbols.
                layer.setProperties(
                    LayoutPropertyValue("icon-image", Expression.get(IMAGE_PROPERTY)),
                    LayoutPropertyValue("icon-anchor", "bottom"),
                    LayoutPropertyValue("icon-allow-overlap", true),
                )
                style.addLayer(layer)
            }
        }
    }
}
