/*
 * Feeds parking areas into a point source and adds the two style layers that draw them.
 * setParkingAreas turns each area into a point feature and records the area in the source's item
 * map under that feature's id. It then replaces the source's feature collection. addParkingLayers
 * adds a circle layer and a marker layer over the source named "parking-areas-source", registering
 * the marker images first; parkingLayerIds names those same two layers.
 */
package app.map2

import android.content.Context
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.utils.BitmapUtils
import com.mapbox.mapboxsdk.utils.ColorUtils
import androidx.core.content.ContextCompat
import com.mapbox.mapboxsdk.style.expressions.Expression
import mapgeo.ParkingItem as MapItem
import app.parking.ParkingArea2
import com.mapbox.mapboxsdk.style.layers.LayoutPropertyValue
import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue
import app.resources.ColorIds
import app.resources.DrawableRes
import app.mapsource.ZoneQueryEngine

class ParkingLayers {

    val parkingSource = ZoneQueryEngine("parking-areas-source", "parking-area-")
    val items = ArrayList<Any?>()

    /** The layers that draw the parking areas, where map clicks look for them. */
    val parkingLayerIds = arrayListOf("parking-area-circle-layer", "parking-area-marker-layer")

    fun setParkingAreas(parkingAreas: List<ParkingArea2>) {
        // Each area becomes a point at its longitude and latitude, with no properties and the id
        // that featureId gives, so the layers below use only the geometry.
        val features = parkingAreas.map {
            val location = it.location
            Feature.fromGeometry(
                Point.fromLngLat(location.longitude, location.latitude),
                null,
                parkingSource.featureId(it)
            )
        }
        // Each area is stored under the same id as its feature; if two areas share an id, the
        // later one wins in the map while both features stay in the collection.
        for (item in parkingAreas) {
            (parkingSource.itemsById as LinkedHashMap<String, MapItem>)[parkingSource.featureId(item)] = item
        }
        // The collection is replaced outright, so an empty list leaves the source with no
        // features.
        parkingSource.featureCollection = FeatureCollection.fromFeatures(features)
    }

    companion object {
        @JvmStatic
        fun addParkingLayers(loadedStyle: Style, context: Context) {
            val layer = loadedStyle.getLayer("parking-area-circle-layer")
            if (layer == null &&
                loadedStyle.getSource("parking-areas-source") != null
            ) {
                val circleLayer: Layer = CircleLayer("parking-area-circle-layer", "parking-areas-source")
                // The radius grows linearly with zoom from 0 at zoom 16 to 130 at zoom 22, so at
                // zoom 19 it is 65; below 16 it stays at 0, so the circle shows only from zoom 16
                // up.
                circleLayer.setProperties(
                    PaintPropertyValue(
                        "circle-color",
                        ColorUtils.colorToRgbaString(
                            ContextCompat.getColor(
                                context,
                                ColorIds.colorParkingBlueTransparent
                            )
                        )
                    ),
                    PaintPropertyValue(
                        "circle-radius",
                        Expression.interpolate(
                            Expression.linear(),
                            Expression.zoom(),
                            Expression.stop(16f, 0f),
                            Expression.stop(22f, 130f)
                        )
                    ),
                    PaintPropertyValue(
                        "circle-stroke-color",
                        ColorUtils.colorToRgbaString(
                            ContextCompat.getColor(
                                context,
                                ColorIds.colorParkingBlue
                            )
                        )
                    ),
                    PaintPropertyValue("circle-stroke-width", 1f),
                )
                loadedStyle.addLayer(circleLayer)
            }
            if (loadedStyle.getLayer("parking-area-marker-layer") == null &&
                loadedStyle.getSource("parking-areas-source") != null
            ) {
                // Both images are registered before the marker layer that refers to them is added;
                // when a drawable yields no bitmap, that image is not added.
                BitmapUtils.getBitmapFromDrawable(
                    context.resources.getDrawable(DrawableRes.ic_parking_area_mini, context.theme)
                )?.let {
                    loadedStyle.addImage(
                        "parking-far-icon",
                        it
                    )
                }
                BitmapUtils.getBitmapFromDrawable(
                    context.resources.getDrawable(DrawableRes.ic_parking_area, context.theme)
                )?.let {
                    loadedStyle.addImage(
                        "parking-close-icon",
                        it
                    )
                }

                val markerLayer: Layer = SymbolLayer("parking-area-marker-layer", "parking-areas-source")
                // Below zoom 13 the marker uses the far icon, and from 13 on the close icon; with
                // the filter below, nothing is drawn under zoom 10, so the far icon shows from 10
                // to just under 13.
                markerLayer.setProperties(
                    LayoutPropertyValue(
                        "icon-image",
                        Expression.step(
                            Expression.zoom(),
                            Expression.ExpressionLiteral("parking-far-icon"),
                            Expression.stop(13f, Expression.ExpressionLiteral("parking-close-icon"))
                        )
                    ),
                    LayoutPropertyValue("icon-anchor", "center"),
                )
                // Filter ">=" zoom 10, serialized argument by argument into the native filter array
                val filterArgs = arrayOf<Expression>(
                    Expression.zoom(),
                    Expression.ExpressionLiteral(10)
                )
                (markerLayer as SymbolLayer).setFilter(Expression(">=", *filterArgs))
                loadedStyle.addLayer(markerLayer)
            }
        }
    }
}
