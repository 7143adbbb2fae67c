package app.map

import mapgeo.LatLngBounds as Bounds
import mapgeo.LatLng as GeoPoint

/**
 * Pairs the requested bounds with a monotonic creation time so two requests can be compared by
 * age; nanoTime is only meaningful as a difference.
 */
internal class TimedBounds(val bounds: Bounds) {
    val createdAt = System.nanoTime()

    /**
     * Returns the margin of the bounds. This margin
     * is used as the allowed region where another
     * area of bounds can move in. If the centerpoint of the
     * inbound bounds is within these, we want to not refresh the data.
     */
    fun getCellBounds(): Bounds {

        // create margins with size of 2/9 of the width and 2/7 of the height
        var se = GeoPoint(bounds.west + (bounds.east - bounds.west) / (relaxDataFetchConditionsHorizontallyFactor),
            bounds.south + (bounds.north - bounds.south) / (relaxDataFetchConditionsVerticallyFactor))

        // Both corners are pulled inward, so with factor 9 the cell keeps the middle 7/9 of the
        // width and with factor 7 the middle 5/7 of the height.
        var nw = GeoPoint(bounds.east - (bounds.east - bounds.west) / (relaxDataFetchConditionsHorizontallyFactor),
            bounds.north - (bounds.north - bounds.south) / (relaxDataFetchConditionsVerticallyFactor))

        return Bounds(nw, se)
    }

    companion object {
        /**
         * Higher factor = less data needs to be refreshed.
         */
        val relaxDataFetchConditionsHorizontallyFactor: Double = 9.0

        /**
         * Higher factor = less data needs to be refreshed.
         */
        val relaxDataFetchConditionsVerticallyFactor: Double = 7.0
    }
}
