/*
 * Decides whether a map move needs a new vehicle fetch by comparing the new bounds with the view
 * model's cachedBounds. Only when a refresh is required does it store the new bounds and fetch
 * with radius 15.0.
 */
package app.map

import android.util.Log
import mapgeo.LatLngBounds as Bounds

internal suspend fun loadVehiclesCoroutine(bounds: Bounds?, vm: VehiclesViewModel) {
    val timedBounds = if (bounds != null) TimedBounds(bounds) else null
    if (timedBounds == null) {
        Log.d("bg-vehicle-vm", "using current vehicles")
        return
    }
    // With no cache a refresh is always required. Otherwise a move keeps the cache only while the
    // cached cell's center stays inside the new cell.
    val refreshRequired = vm.cachedBounds?.let { cache ->
        // check if the center of the cached cell bounds is within the new cell bounds
        val cellBounds = timedBounds.getCellBounds()
        val boundsMiddlePoint = (cache.getCellBounds().east + cache.getCellBounds().west) / 2.0 to (cache.getCellBounds().south + cache.getCellBounds().north) / 2.0
        val cellContainsMiddle =
            cellBounds.west <= boundsMiddlePoint.first && boundsMiddlePoint.first <= cellBounds.east &&
                    cellBounds.south <= boundsMiddlePoint.second && boundsMiddlePoint.second <= cellBounds.north

        if (cellContainsMiddle) {
            val intersect = cache.bounds.let { b ->
                // the cached bounds lie within the new bounds if both their upper-right
                // and lower-left corner points are within the new bounds
                val rightEdgeContained = (timedBounds.bounds.west <= b.east && b.east <= timedBounds.bounds.east) && (timedBounds.bounds.south <= b.north && b.north <= timedBounds.bounds.north)
                val lowerLeftCornerContained = (timedBounds.bounds.west <= b.west && b.west <= timedBounds.bounds.east) && (timedBounds.bounds.south <= b.south && b.south <= timedBounds.bounds.north)
                rightEdgeContained && lowerLeftCornerContained
            }
            // createdAt comes from System.nanoTime, so 5e9 is five seconds: bounds made 6 s after
            // the cache force a refresh.
            val timeDelta = (timedBounds.createdAt - cache.createdAt).toDouble()
            val refresh = intersect || timeDelta > 5e9
            refresh
        } else {
            true
        }
    } ?: true

    if (refreshRequired) {
        // The cache is replaced before the fetch suspends, so calls made during the fetch compare
        // against these bounds.
        vm.cachedBounds = timedBounds
    } else {
        Log.d("bg-vehicle-vm", "using current vehicles")
        return
    }

    vm.fetchVehicles(timedBounds, 15.0)
}
