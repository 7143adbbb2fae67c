// Stand-in for the Google Maps Directions web service and its Java client
// (com.google.maps:google-maps-services, whose classes the app had built in). The web service
// can't be reached from here, so this client computes the walking route itself: it leaves the
// origin along its meridian, turns at the destination's latitude and walks along that parallel to
// the destination, as on a street grid, at an ordinary walking pace. Only what the app calls is
// here: a context with the API key, a directions request by mode, origin and destination, and the
// asynchronous answer.
package com.google.maps

import com.google.maps.model.DirectionsLeg
import com.google.maps.model.DirectionsResult
import com.google.maps.model.DirectionsRoute
import com.google.maps.model.Distance
import com.google.maps.model.Duration
import com.google.maps.model.EncodedPolyline
import com.google.maps.model.LatLng
import com.google.maps.model.TravelMode
import java.util.concurrent.Executors
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

/** The client's settings: the API key every request carries. */
class GeoApiContext private constructor(val apiKey: String) {
    class Builder {
        private var apiKey: String? = null
        fun apiKey(apiKey: String) = apply { this.apiKey = apiKey }
        fun build(): GeoApiContext =
            GeoApiContext(apiKey ?: throw IllegalStateException("Must provide either API key or Maps for Work credentials."))
    }
}

/** An answer that comes later, to a [Callback]. */
interface PendingResult<T> {
    fun setCallback(callback: Callback<T>)

    interface Callback<T> {
        fun onResult(result: T)
        fun onFailure(e: Throwable)
    }
}

object DirectionsApi {
    @JvmStatic
    fun newRequest(context: GeoApiContext) = DirectionsApiRequest(context)
}

class DirectionsApiRequest(val context: GeoApiContext) : PendingResult<DirectionsResult> {
    private var mode = TravelMode.DRIVING
    private var origin: LatLng? = null
    private var destination: LatLng? = null
    private var sent = false

    fun mode(mode: TravelMode) = apply { this.mode = mode }
    fun origin(origin: LatLng) = apply { this.origin = origin }
    fun destination(destination: LatLng) = apply { this.destination = destination }

    override fun setCallback(callback: PendingResult.Callback<DirectionsResult>) {
        check(!sent) { "'await', 'awaitIgnoreError' or 'setCallback' was already called." }
        sent = true
        val from = origin ?: throw IllegalArgumentException("Request must contain 'origin'")
        val to = destination ?: throw IllegalArgumentException("Request must contain 'destination'")
        worker.execute {
            val result = try {
                route(from, to)
            } catch (e: Exception) {
                callback.onFailure(e)
                return@execute
            }
            callback.onResult(result)
        }
    }

    /** The grid-like walk from [from] to [to]: along the meridian first, then along the parallel. */
    private fun route(from: LatLng, to: LatLng): DirectionsResult {
        if (mode != TravelMode.WALKING) throw UnsupportedOperationException("only walking routes are computed here")
        val corner = LatLng(to.lat, from.lng)
        val path = listOf(from, corner, to)
        val metres = metresBetween(from, corner) + metresBetween(corner, to)
        val seconds = (metres / WALKING_SPEED).roundToLong()
        val leg = DirectionsLeg().apply {
            startLocation = from
            endLocation = to
            distance = Distance().apply { inMeters = metres.roundToLong(); humanReadable = "${inMeters} m" }
            duration = Duration().apply { inSeconds = seconds; humanReadable = "${(seconds + 59) / 60} min" }
        }
        val route = DirectionsRoute().apply {
            legs = arrayOf(leg)
            overviewPolyline = EncodedPolyline(path)
            summary = "walk"
        }
        return DirectionsResult().apply { routes = arrayOf(route) }
    }

    private fun metresBetween(a: LatLng, b: LatLng): Double {
        val dLat = Math.toRadians(b.lat - a.lat)
        val dLng = Math.toRadians(b.lng - a.lng)
        val h = sin(dLat / 2).pow(2) + cos(Math.toRadians(a.lat)) * cos(Math.toRadians(b.lat)) * sin(dLng / 2).pow(2)
        return 2 * EARTH_RADIUS * asin(sqrt(h))
    }

    private companion object {
        const val EARTH_RADIUS = 6_371_000.0
        const val WALKING_SPEED = 1.4 // metres per second
        val worker = Executors.newSingleThreadExecutor { r -> Thread(r, "directions-stand-in").apply { isDaemon = true } }
    }
}
