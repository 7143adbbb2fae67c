package app.model

import app.resources.ColorIds
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import items.DeviceInfo
import items.DeviceSession
import items.ParkingItem

open class CycleLaneContent : RealmObject(), ParkingItem {

    class CycleLaneResult (val value: List<CycleLaneContent>?, val success: Boolean)

    /**
     * -1 marks an object with no id assigned yet; equality and hashing rely on it.
     */
    @PrimaryKey final override var id: Int = -1
    override var encodedPolyline: String? = null
    override var title: String? = null
    override var type: String? = null
    override var stops: RealmList<DeviceInfo>? = RealmList()
    override var status: DeviceSession? = null
    override var color: Int = ColorIds.green
    override var width: Float = 8F
    override var lowerBound: Float? = null
    override var upperBound: Float? = null
    override var zoneId: Int? = null

    /**
     * Hash and equality use only id, so two objects with the same id match even if other fields
     * differ.
     */
    final override fun hashCode() = id
    final override fun equals(other: Any?) = when {
        this === other -> true
        // Exact class comparison keeps equality symmetric across subclasses, including Realm proxy
        // classes.
        javaClass != other?.javaClass -> false
        else -> id == (other as CycleLaneContent).id
    }
}
