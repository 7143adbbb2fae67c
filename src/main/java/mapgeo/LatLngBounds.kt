/*
 * An immutable latitude/longitude box, built from explicit edges, from two corners or as the
 * smallest box around a list of points. normalized reorders the edges and pad enlarges the box.
 * Equality compares edges with Double.compareTo, so 0.0 and -0.0 differ and NaN equals NaN, which
 * agrees with the Double hash codes.
 */
package mapgeo

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class LatLngBounds(
        val northLat: Double,
        val eastLng: Double,
        val southLat: Double,
        val westLng: Double
) {

    /**
     * The first corner supplies north and east and the second supplies south and west. No order is
     * enforced here.
     */
    constructor(northEast: LatLng, southWest: LatLng) : this(northEast.latitude, northEast.longitude, southWest.latitude, southWest.longitude)

    val north get() = northLat
    val east get() = eastLng
    val south get() = southLat
    val west get() = westLng

    operator fun component1() = northLat
    operator fun component2() = eastLng
    operator fun component3() = southLat
    operator fun component4() = westLng

    /**
     * The same box with north above south and east above west, whichever order the corners came in.
     */
    fun normalized() = LatLngBounds(max(northLat, southLat), max(eastLng, westLng), min(northLat, southLat), min(eastLng, westLng))

    /**
     * Each edge moves outward by PADDING plus a sixth of the box's height or width, so it assumes
     * north ≥ south and east ≥ west. For example, north 10.0 and south 9.4 give a height of 0.6,
     * so north becomes 10.0 + 0.0007 + 0.1 = 10.1007 and south becomes 9.2993.
     */
    fun pad(): LatLngBounds = LatLngBounds(
            northLat = northLat + PADDING + abs(northLat - southLat) / 6,
            eastLng = eastLng + PADDING + abs(westLng - eastLng) / 6,
            southLat = southLat - PADDING - abs(northLat - southLat) / 6,
            westLng = westLng - PADDING - abs(westLng - eastLng) / 6
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LatLngBounds) return false

        if (northLat.compareTo(other.northLat) != 0) return false
        if (eastLng.compareTo(other.eastLng) != 0) return false
        if (southLat.compareTo(other.southLat) != 0) return false
        if (westLng.compareTo(other.westLng) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = northLat.hashCode()
        result = 31 * result + eastLng.hashCode()
        result = 31 * result + southLat.hashCode()
        result = 31 * result + westLng.hashCode()
        return result
    }

    override fun toString(): String {
        return "LatLngBounds(northLat=$northLat, eastLng=$eastLng, southLat=$southLat, westLng=$westLng)"
    }

    companion object Factory {
        /**
         * Returns null for an empty list. Otherwise it folds from a zero-size box at the first
         * point, and each step widens the edges with max and min. Folding the first point in again
         * changes nothing.
         */
        fun fromLatLngs(it: List<LatLng>): LatLngBounds? {
            return if (it.isEmpty()) null
            else {
                val bounds: LatLngBounds = it.fold(LatLngBounds(it[0], it[0])) { acc, latLng ->
                    LatLngBounds(
                            max(acc.northLat, latLng.latitude),
                            max(acc.eastLng, latLng.longitude),
                            min(acc.southLat, latLng.latitude),
                            min(acc.westLng, latLng.longitude)
                    )
                }
                bounds
            }
        }
    }
}

/**
 * The fixed margin in degrees that pad adds on every side, so even a zero-size box grows.
 */
private const val PADDING = 0.0007
