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
    val dateView: TextView = view.findViewById(ResourceIds.rideDate)
    @JvmField
    val priceView: TextView = view.findViewById(ResourceIds.ridePrice)
    @JvmField
    val timesView: TextView = view.findViewById(ResourceIds.rideTimes)
    @JvmField
    val durationView: TextView = view.findViewById(ResourceIds.rideDuration)
    @JvmField
    val receiptButton: MaterialButton = view.findViewById(ResourceIds.rideReceiptButton)
    @JvmField
    val helpButton: MaterialButton = view.findViewById(ResourceIds.rideHelpButton)

    @JvmField
    val retryPaymentButton: MaterialButton = view.findViewById(ResourceIds.retryPaymentButton)

    /**
     * The presenter is attached before its state is saved and the renderer is resumed; no host
     * lifecycle reaches this map, so it is driven here.
     */
    init {
        val mapView: MapView = view.findViewById(ResourceIds.rideMap)
        mapViewDisplay = MapScreenPresenter(mapView, this)

        // An empty Bundle is passed, so no earlier map state is restored.
        getMapViewDisplay().onSaveState(Bundle())
        // Resume the map renderer, if one is attached.
        mapView.w?.onResume()
    }

    override fun getTimeRangeView(): TextView {
        return timesView
    }

    /**
     * The report slot is filled by the retry-payment button.
     */
    override fun getReportButton(): MaterialButton {
        return retryPaymentButton
    }

    override fun getTitleView(): TextView {
        return dateView
    }

    override fun getDurationView(): TextView {
        return durationView
    }

    override fun getHelpButton(): MaterialButton {
        return helpButton
    }

    /**
     * The subtitle slot shows the price.
     */
    override fun getSubtitleView(): TextView {
        return priceView
    }

    override fun getReceiptButton(): MaterialButton {
        return receiptButton
    }
}
