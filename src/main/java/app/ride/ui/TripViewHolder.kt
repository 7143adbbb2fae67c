/*
 * Base holder for a ride-history cell: subclasses supply the views, and the map is drawn from the
 * bound item only once initMap has run. initMap and updateMap may run in either order, since the
 * trip is drawn once both the map and the item are ready.
 */
package app.ride.ui

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.map.MapView2 as MapViewDisplay
import app.trip.LastEndedTrip
import com.google.android.material.button.MaterialButton

abstract class TripViewHolder(val layout: ConstraintLayout) : RecyclerView.ViewHolder(layout) {

    abstract val reportButton: MaterialButton
    abstract val receiptButton: MaterialButton

    abstract val helpButton: MaterialButton

    abstract val titleView: TextView
    abstract val subtitleView: TextView
    abstract val timeRangeView: TextView
    abstract val durationView: TextView

    /**
     * Must be assigned before onBindViewHolder calls onEnterMap, or the access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mapViewDisplay: MapViewDisplay
    var item: LastEndedTrip? = null
    var mapBound = false

    fun initMap() {
        mapViewDisplay.onCreateView(layout.context, null, false, false)
        mapBound = true
        updateMap()
    }

    fun updateMap() {
        if (mapBound) {
            item?.let {
                mapViewDisplay.drawTrip(it.area, it.start, it.end, layout.context)
                val bounds = it.bounds
                // Without bounds the route is still drawn, but showTrip is not called.
                if (bounds != null) {
                    mapViewDisplay.showTrip(bounds)
                }
            }
        }
    }

}
