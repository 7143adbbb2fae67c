/*
 * Realm-stored lane record: an encoded polyline, stops, styling, optional bounds and zone, with
 * identity resting only on its primary key.
 */
package app.model

import app.resources.ColorIds
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import mapgeo.DeviceSession
import mapgeo.ParkingItem
import mapgeo.PersistableLatLng

/**
 * Implements ParkingItem, so lanes can be handled alongside other parking items.
 */
open class CycleLaneContent(
    @PrimaryKey final override var id: Int = -1,
    var encodedPolyline: String? = null,
    var title: String? = null,
    var type: String? = null,
    var stops: RealmList<PersistableLatLng> = RealmList(),
    var status: DeviceSession? = null,
    var color: Int = ColorIds.green,
    var width: Float = 8F,
    var lowerBound: Float? = null,
    var upperBound: Float? = null,
    var zoneId: Int? = null,
) : RealmObject(), ParkingItem {

    /**
     * [reset] is set when [lanes] replaces the lanes on the map rather than adding to them.
     */
    class CycleLaneResult (val lanes: List<CycleLaneContent>, val reset: Boolean)

    /**
     * Returns the id so equal objects hash alike.
     */
    final override fun hashCode() = id
    /**
     * Two instances are equal only when their exact classes match and their ids match, so two
     * unsaved lanes with the default id -1 compare equal.
     */
    final override fun equals(other: Any?) = when {
        this === other -> true
        javaClass != other?.javaClass -> false
        else -> id == (other as CycleLaneContent).id
    }
}
