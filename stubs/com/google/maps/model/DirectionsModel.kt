// Stand-in for the result model of the Google Maps Directions client
// (com.google.maps:google-maps-services): the parts of a directions answer the app reads.
package com.google.maps.model

class LatLng(@JvmField val lat: Double, @JvmField val lng: Double) {
    override fun toString() = "$lat,$lng"
}

enum class TravelMode { DRIVING, WALKING, BICYCLING, TRANSIT }

class Distance {
    @JvmField var inMeters: Long = 0
    @JvmField var humanReadable: String? = null
}

class Duration {
    @JvmField var inSeconds: Long = 0
    @JvmField var humanReadable: String? = null
}

class DirectionsLeg {
    @JvmField var startLocation: LatLng? = null
    @JvmField var endLocation: LatLng? = null
    @JvmField var distance: Distance? = null
    @JvmField var duration: Duration? = null
}

class DirectionsRoute {
    @JvmField var legs: Array<DirectionsLeg> = emptyArray()
    @JvmField var overviewPolyline: EncodedPolyline? = null
    @JvmField var summary: String? = null
}

class DirectionsResult {
    @JvmField var routes: Array<DirectionsRoute> = emptyArray()
}

/** A path in Google's encoded polyline format (5 decimals). */
class EncodedPolyline(val encodedPath: String) {

    constructor(points: List<LatLng>) : this(encode(points))

    fun decodePath(): List<LatLng> {
        val points = ArrayList<LatLng>()
        var index = 0
        var lat = 0L
        var lng = 0L
        while (index < encodedPath.length) {
            val (dLat, next) = decodeValue(index)
            val (dLng, after) = decodeValue(next)
            lat += dLat
            lng += dLng
            index = after
            points += LatLng(lat / 1e5, lng / 1e5)
        }
        return points
    }

    private fun decodeValue(start: Int): Pair<Long, Int> {
        var index = start
        var result = 0L
        var shift = 0
        var b: Int
        do {
            b = encodedPath[index++].code - 63
            result = result or ((b and 0x1f).toLong() shl shift)
            shift += 5
        } while (b >= 0x20)
        return Pair(if (result and 1L != 0L) (result shr 1).inv() else result shr 1, index)
    }

    override fun toString() = encodedPath

    private companion object {
        fun encode(points: List<LatLng>): String {
            val out = StringBuilder()
            var lastLat = 0L
            var lastLng = 0L
            for (point in points) {
                val lat = Math.round(point.lat * 1e5)
                val lng = Math.round(point.lng * 1e5)
                value(lat - lastLat, out)
                value(lng - lastLng, out)
                lastLat = lat
                lastLng = lng
            }
            return out.toString()
        }

        fun value(v: Long, out: StringBuilder) {
            var rest = if (v < 0) (v shl 1).inv() else v shl 1
            while (rest >= 0x20) {
                out.append(((0x20 or (rest and 0x1f).toInt()) + 63).toChar())
                rest = rest shr 5
            }
            out.append((rest + 63).toInt().toChar())
        }
    }
}
