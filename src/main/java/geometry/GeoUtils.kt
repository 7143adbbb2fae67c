/*
 * Builds bounds over every vertex and returns their centre, which can fall outside a concave
 * polygon; a polygon with no points makes build() throw.
 */
package geometry

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Polygon

object GeoUtils {
    /**
     * The centre of the box around the polygon's outline, where a label for the polygon goes.
     */
    @JvmStatic
    fun centerOf(polygon: Polygon): LatLng {
        val builder = LatLngBounds.builder()
        polygon.points.forEach { builder.include(it) }
        return builder.build().center
    }
}
