/*
 * Wraps a parking area with two marker flags fixed at construction. from() derives them from the
 * zoom, while the other getters read the wrapped area on every access.
 */
package app.parking

import com.miroza.android.parking.model.ParkingArea
import mapgeo.LatLng as GeoPoint
import mapgeo.ParkingItem

/**
 * How one parking area shows on the map at a given zoom: the full marker close in, the mini marker
 * further out, nothing when zoomed out past 12. The area's name is its label.
 */
class ParkingArea2(
    val parkingArea: ParkingArea,
    val showMarker: Boolean,
    val showMiniMarker: Boolean,
) : ParkingItem {
    override val id: Int get() = parkingArea.id
    val position: GeoPoint get() = parkingArea.position
    val location: GeoPoint get() = parkingArea.position
    val label: String get() = parkingArea.name
    val hasOffer: Boolean get() = parkingArea.offer

    /**
     * Worked cases: zoom 16 gives the full marker, and zoom 15.5 exactly gives the mini one. Zoom
     * 13 gives the mini marker only with an offer, and zoom 12 gives neither.
     */
    companion object {
        /**
         * Above zoom 15.5 the full marker; from 14 to 15.5 the mini marker, and from 12 to 14 only
         * for areas with an offer; at 12 and below no marker.
         */
        @JvmStatic
        fun from(parkingArea: ParkingArea, zoom: Float): ParkingArea2 =
            ParkingArea2(
                parkingArea,
                showMarker = zoom > 15.5f,
                showMiniMarker = zoom <= 15.5f && (zoom > 14f || (parkingArea.offer && zoom > 12f)),
            )
    }
}
