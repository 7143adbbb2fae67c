package app.ride.ui

import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.map.MapView2
import app.map2.MapScreenPresenter
import app.resources.ResourceIds
import com.google.android.material.button.MaterialButton
import com.mapbox.mapboxsdk.maps.MapView

/**
 * Ride row backed by a Mapbox MapView, with the shared trip views bound to this layout.
 */
class MapboxRideViewHolder(view: ConstraintLayout) : TripViewHolder(view), MapView2.Callback {

    @JvmField
    val dateView: TextView = view.requireViewById(ResourceIds.rideDate)
    @JvmField
    val priceView: TextView = view.requireViewById(ResourceIds.ridePrice)
    @JvmField
    val timesView: TextView = view.requireViewById(ResourceIds.rideTimes)
    override val durationView: TextView = view.requireViewById(ResourceIds.rideDuration)
    override val receiptButton: MaterialButton = view.requireViewById(ResourceIds.rideReceiptButton)
    override val helpButton: MaterialButton = view.requireViewById(ResourceIds.rideHelpButton)

    @JvmField
    val retryPaymentButton: MaterialButton = view.requireViewById(ResourceIds.retryPaymentButton)

    /**
     * The presenter is attached before the map is created and the renderer is resumed; no host
     * lifecycle reaches this map, so it is driven here.
     */
    init {
        val mapView: MapView = view.requireViewById(ResourceIds.rideMap)
        mapViewDisplay = MapScreenPresenter(mapView, this)

        // An empty Bundle is passed, so no earlier map state is restored.
        mapViewDisplay.onCreate(Bundle())
        // Resume the map renderer, if one is attached.
        mapView.onResume()
    }

    override val timeRangeView: TextView
        get() = timesView

    /**
     * The report slot is filled by the retry-payment button.
     */
    override val reportButton: MaterialButton
        get() = retryPaymentButton

    override val titleView: TextView
        get() = dateView

    /**
     * The subtitle slot shows the price.
     */
    override val subtitleView: TextView
        get() = priceView
}
