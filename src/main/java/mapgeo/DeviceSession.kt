/*
 * Stores a LatLngBounds as four Realm-persisted coordinates. from copies the immutable bounds into
 * a new stored object, and the component functions allow destructuring in north, east, south, west
 * order.
 */
package mapgeo

import io.realm.RealmObject

open class DeviceSession : RealmObject() {
    /**
     * A new object keeps all four values at zero until from or a caller sets them.
     */
    open var northLat: Double = 0.0
    open var eastLng: Double = 0.0
    open var southLat: Double = 0.0
    open var westLng: Double = 0.0

    operator fun component1() = northLat
    operator fun component2() = eastLng
    operator fun component3() = southLat
    operator fun component4() = westLng

    final override fun toString(): String {
        return "LatLngBounds(northLat=$northLat, eastLng=$eastLng, southLat=$southLat, westLng=$westLng)"
    }

    companion object {
        /** The bounds in storable form. */
        fun from(bounds: LatLngBounds) = DeviceSession().apply {
            northLat = bounds.northLat
            eastLng = bounds.eastLng
            southLat = bounds.southLat
            westLng = bounds.westLng
        }
    }
}
