/*
 * Builds symbol layers over the source named "vehicles-source". One kind shows clusters within a
 * point-count range, and the other shows vehicles of one type within a battery band. Each method
 * builds a layer id from its arguments and adds the layer only when the style lacks that id. It
 * then records the id in clusterLayerIds or vehicleLayerIds. Every layer is filtered to zoom 10
 * and above.
 */
package app.map2

import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.utils.BitmapUtils
import com.mapbox.mapboxsdk.utils.ColorUtils
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.LayoutPropertyValue
import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue
import app.mapsource.ZoneQueryEngine

class VehicleLayers {

    val vehicleSource = ZoneQueryEngine("vehicles-source", "vehicle-")

    /**
     * These lists hold only ids of layers these methods added, in the order added; an id already
     * present in the style is not recorded again.
     */
    val clusterLayerIds = ArrayList<String>()
    val vehicleLayerIds = ArrayList<String>()

    fun addClusterLayer(loadedStyle: Style, boundaryMin: Int, boundaryMax: Int) {
        // The id depends only on boundaryMin, so a second call with the same minimum but another
        // maximum finds the layer present and changes nothing.
        val idLayerCluster = "cluster-$boundaryMin"
        if (loadedStyle.getLayer(idLayerCluster) == null) {
            val layer: Layer = SymbolLayer(idLayerCluster, "vehicles-source")
            // Every cluster layer shows the same image and a label such as "10+" for boundaryMin
            // 10; the overlap settings keep the label drawn even when it collides with others.
            layer.setProperties(
                LayoutPropertyValue("icon-image", "cluster-icon-"),
                LayoutPropertyValue("text-field", "$boundaryMin+"),
                LayoutPropertyValue("text-size", 14f),
                PaintPropertyValue("text-color", ColorUtils.colorToRgbaString(-1)),
                LayoutPropertyValue("text-letter-spacing", 0.05f),
                LayoutPropertyValue("text-ignore-placement", true),
                LayoutPropertyValue("text-allow-overlap", true),
            )
            // The filter keeps clustered features whose count lies in [boundaryMin, boundaryMax):
            // with 10 and 50, counts 10 through 49 pass and 50 does not.
            val pointCount = Expression(
                "to-number",
                Expression.get("point_count")
            )
            // Clusters whose point count lies in [boundaryMin, boundaryMax), from zoom 10 up
            val filterArgs = arrayOf<Expression>(
                Expression(
                    "has",
                    Expression.ExpressionLiteral("point_count")
                ),
                Expression(
                    ">=",
                    pointCount,
                    Expression.ExpressionLiteral(boundaryMin)
                ),
                Expression(
                    "<",
                    pointCount,
                    Expression.ExpressionLiteral(boundaryMax),
                ),
                Expression(
                    ">=",
                    Expression.zoom(),
                    Expression.ExpressionLiteral(10)
                )
            )
            (layer as SymbolLayer).setFilter(Expression("all", *filterArgs))
            loadedStyle.addLayer(layer)
            clusterLayerIds.add(idLayerCluster)
        }
    }

    fun addVehicleLayer(
        loadedStyle: Style,
        context: android.content.Context,
        iconRes: Int,
        type: String,
        batteryMin: Double,
        batteryMax: Double
    ) {
        // The ids use only type and batteryMax, so batteryMin plays no part in telling layers
        // apart.
        val idLayer = "vehicles-$type-$batteryMax"
        val iconId = "icon-$type-$batteryMax"
        // The image is added on every call, even when the layer already exists.
        BitmapUtils.getBitmapFromDrawable(
            context.resources.getDrawable(iconRes, context.theme)
        )?.let {
            loadedStyle.addImage(
                iconId,
                it
            )
        }
        if (loadedStyle.getLayer(idLayer) == null) {
            // Battery bands are open below and closed above: with (0, 20] and (20, 50], a vehicle
            // at 20 falls only in the first band and one at 21 only in the second.
            val layer: Layer = SymbolLayer(idLayer, "vehicles-source")
            layer.setProperties(
                LayoutPropertyValue("icon-image", iconId),
                LayoutPropertyValue("icon-anchor", "center"),
            )
            // Vehicles of the given type with batteryMin < battery <= batteryMax, from zoom 10 up
            val filterArgs = arrayOf<Expression>(
                Expression(
                    ">=",
                    Expression.zoom(),
                    Expression.ExpressionLiteral(10)
                ),
                Expression(
                    "==",
                    Expression(
                        "to-string",
                        Expression.get("type")
                    ),
                    Expression.ExpressionLiteral(type)
                ),
                Expression(
                    "<=",
                    Expression.get("batteryPercent"),
                    Expression.ExpressionLiteral(batteryMax)
                ),
                Expression(
                    ">",
                    Expression.get("batteryPercent"),
                    Expression.ExpressionLiteral(batteryMin)
                )
            )
            (layer as SymbolLayer).setFilter(Expression("all", *filterArgs))
            loadedStyle.addLayer(layer)
            vehicleLayerIds.add(idLayer)
        }
    }
}
