/*
 * Draws parking areas as map markers in a marker collection of their own, next to a circle
 * collection. The constructor creates both collections, loads four icons and attaches the optional
 * click handlers. Each call to drawParkingAreas clears both collections and rebuilds the markers
 * from the given list. Each marker is tagged with its area, so the click handlers can find the
 * area that was tapped.
 */
package app.parking

import android.content.Context
import androidx.core.content.ContextCompat
import app.map.MapDisplayController
import app.map.VehicleClusterRenderer
import com.miroza.android.R
import com.google.maps.android.collections.CircleManager
import com.google.maps.android.collections.MarkerManager
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Renders parking area markers onto the map
 */
class ParkingAreaMapRenderer(
    context: Context,
    googleMapManager: MarkerManager,
    circleManager: CircleManager,
    markerClickHandler: MapDisplayController?,
    circleClickHandler: MapDisplayController?
)
{
    /**
     * Public, so callers can reach the markers this renderer owns; drawParkingAreas empties and
     * refills it on every call.
     */
    val markers: MarkerManager.Collection
    val circles: CircleManager.Collection
    private val icon: BitmapDescriptor
    private val miniIcon: BitmapDescriptor
    private val offerIcon: BitmapDescriptor
    private val offerMiniIcon: BitmapDescriptor

    init
    {
        // The names given to these collections keep them apart from other collections created by
        // the same managers.
        markers = googleMapManager.newCollection("parkingAreaMarkers")
        circles = circleManager.newCollection("parkingAreaCircles")
        // Four icons cover the cases of a full or mini marker, each with or without an offer.
        icon = VehicleClusterRenderer.IconFactory.fromResource(context, R.drawable.ic_parking_area)
        miniIcon = VehicleClusterRenderer.IconFactory.fromResource(context, R.drawable.ic_parking_area_mini)
        offerIcon = VehicleClusterRenderer.IconFactory.fromResource(context, R.drawable.ic_parking_area_offer)
        offerMiniIcon = VehicleClusterRenderer.IconFactory.fromResource(context, R.drawable.ic_parking_area_offer_mini)
        ContextCompat
            .getColor(context, R.color.colorParkingBlueTransparent)
        ContextCompat
            .getColor(context, R.color.colorParkingBlue)
        ContextCompat
            .getColor(context, R.color.colorOfferGreenTransparent)
        ContextCompat
            .getColor(context, R.color.colorOfferGreen)

        // Delegate click events to the given handlers
        markerClickHandler?.let { markers.setOnMarkerClickListener(it) }
        // A null handler leaves that collection without a click listener.
        circleClickHandler?.let { circles.setOnCircleClickListener(it) }
    }

    /**
     * Renders parking areas as markers
     */
    fun drawParkingAreas(parkingAreas: List<ParkingArea2>)
    {
        // Clear all parking markers and circles
        markers.clear()
        // Clearing first means a call replaces, rather than adds to, the markers from the previous
        // call.
        circles.clear()
        // Render them
        parkingAreas.forEach { parkingArea ->
            if (parkingArea.showMarker) {
                // The offer flag only picks the icon. Both the full and mini checks run, so an
                // area with both flags set gets two markers at the same position.
                if (parkingArea.hasOffer) {
                    addMarker(parkingArea, offerIcon)
                } else {
                    addMarker(parkingArea, icon)
                }
            }
            // Example: showMarker false, showMiniMarker true and hasOffer true give one marker
            // using offerMiniIcon.
            if (parkingArea.showMiniMarker) {
                if (parkingArea.hasOffer) {
                    addMarker(parkingArea, offerMiniIcon)
                } else {
                    addMarker(parkingArea, miniIcon)
                }
            }
        }
    }

    /**
     * Adds one marker at the area's position. The anchor of 0.5, 0.5 centres the icon on that
     * position.
     */
    private fun addMarker(
        parkingArea: ParkingArea2,
        icon: BitmapDescriptor
    ) {
        // The tag is set only when addMarker returns a marker; a null result leaves nothing to
        // tag.
        markers.addMarker(
            MarkerOptions()
                .icon(icon)
                .anchor(0.5f, 0.5f)
                .position(parkingArea.position.toLatLng())
        )?.let {
            // Associate parking area with marker
            it.tag = parkingArea
        }
    }
}
