// Stand-in for the Google Directions web service (maps.googleapis.com/maps/api/directions/json),
// which the app asks for the walking route to a nearby vehicle through the Google Maps Services
// client. The web service can't be reached from here, so this computes the walking route itself:
// it leaves the origin along its meridian, turns at the destination's latitude and walks along
// that parallel to the destination, as on a street grid, at an ordinary walking pace. The answer
// has the web service's JSON shape; the route's path is sent in Google's encoded polyline format.
// The backend stand-in names its own address as the web service's host in [URL_PROPERTY].
package backend

import com.fasterxml.jackson.databind.node.ObjectNode
import com.google.maps.internal.PolylineEncoding
import com.google.maps.model.LatLng
import kotlin.math.roundToLong

object DirectionsEndpoints : Endpoints {

    /** The system property the app reads the Google Maps web services' host from. */
    const val URL_PROPERTY = "google.maps.api.url"

    private const val WALKING_SPEED = 1.4 // metres per second

    override fun register(server: BackendServer) {
        server.route("GET", "maps/api/directions/json") { call ->
            val origin = call.query["origin"]?.let(::latLng)
            val destination = call.query["destination"]?.let(::latLng)
            val mode = call.query["mode"] ?: "driving"
            when {
                // Any non-empty key is accepted here, whereas the Google web service also refuses
                // a key that is invalid or not enabled for the Directions API.
                call.query["key"].isNullOrEmpty() -> status("REQUEST_DENIED", "You must use an API key to authenticate each request.")
                origin == null || destination == null -> status("INVALID_REQUEST", "Invalid request. Missing the 'origin' or 'destination' parameter.")
                mode != "walking" -> status("INVALID_REQUEST", "Only walking routes are computed by this stand-in.")
                else -> Reply(200, json.writeValueAsString(walk(origin, destination)))
            }
        }
    }

    /** The grid-like walk from [from] to [to]: along the meridian first, then along the parallel. */
    private fun walk(from: LatLng, to: LatLng): ObjectNode {
        val corner = LatLng(to.lat, from.lng)
        val steps = listOf(from to corner, corner to to).filter { (a, b) -> a.lat != b.lat || a.lng != b.lng }
        val answer = json.createObjectNode().put("status", "OK")
        // Left empty, whereas Google returns one geocoded waypoint for the origin, the destination
        // and each waypoint.
        answer.putArray("geocoded_waypoints")
        val route = answer.putArray("routes").addObject()
        route.put("summary", "walk").put("copyrights", "").putArray("warnings")
        route.putArray("waypoint_order")
        route.putObject("bounds").also {
            it.set<ObjectNode>("northeast", point(LatLng(maxOf(from.lat, to.lat), maxOf(from.lng, to.lng))))
            it.set<ObjectNode>("southwest", point(LatLng(minOf(from.lat, to.lat), minOf(from.lng, to.lng))))
        }
        route.putObject("overview_polyline").put("points", PolylineEncoding.encode(listOf(from, corner, to)))
        val leg = route.putArray("legs").addObject()
        leg.set<ObjectNode>("start_location", point(from))
        leg.set<ObjectNode>("end_location", point(to))
        val legSteps = leg.putArray("steps")
        var metres = 0L
        for ((a, b) in steps) {
            val stepMetres = (1000 * distanceKm(a.lat, a.lng, b.lat, b.lng)).roundToLong()
            metres += stepMetres
            // Google's steps also carry html_instructions; these steps have none.
            legSteps.addObject().also { step ->
                step.put("travel_mode", "WALKING")
                step.set<ObjectNode>("start_location", point(a))
                step.set<ObjectNode>("end_location", point(b))
                step.set<ObjectNode>("distance", distance(stepMetres))
                step.set<ObjectNode>("duration", duration(stepMetres))
                step.putObject("polyline").put("points", PolylineEncoding.encode(listOf(a, b)))
            }
        }
        leg.set<ObjectNode>("distance", distance(metres))
        leg.set<ObjectNode>("duration", duration(metres))
        return answer
    }

    private fun status(status: String, message: String) =
        Reply(200, json.writeValueAsString(json.createObjectNode().put("status", status).put("error_message", message).also { it.putArray("routes") }))

    /** "lat,lng" as the client sends it; null for anything else. */
    private fun latLng(text: String): LatLng? {
        val parts = text.split(',').map { it.trim().toDoubleOrNull() }
        return if (parts.size == 2 && parts[0] != null && parts[1] != null) LatLng(parts[0]!!, parts[1]!!) else null
    }

    private fun point(p: LatLng) = json.createObjectNode().put("lat", p.lat).put("lng", p.lng)

    private fun distance(metres: Long) = json.createObjectNode().put("value", metres).put("text", "$metres m")

    private fun duration(metres: Long): ObjectNode {
        val seconds = (metres / WALKING_SPEED).roundToLong()
        return json.createObjectNode().put("value", seconds).put("text", "${(seconds + 59) / 60} min")
    }
}
