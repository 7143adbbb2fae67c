/*
 * A coordinate pair that Realm can store. The no-argument constructor leaves both values at zero,
 * and the two-argument constructor sets them.
 */
package mapgeo

import io.realm.RealmObject

open class PersistableLatLng() : RealmObject() {
    open var latitude: Double = 0.0
    open var longitude: Double = 0.0

    constructor(latitude: Double, longitude: Double) : this() {
        this.latitude = latitude
        this.longitude = longitude
    }

    operator fun component1() = latitude
    operator fun component2() = longitude

    /**
     * Requires the same runtime class and compares the primitive values, so 0.0 matches -0.0 while
     * NaN never matches itself.
     */
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PersistableLatLng

        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false

        return true
    }

    final override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        return result
    }

    final override fun toString(): String {
        return "$latitude,$longitude"
    }
}
