// Stand-in for the app's backend (the production API can't be had): the endpoints of what the map
// shows besides vehicles, i.e. the regions with their service areas and zones
// (api.AllRegionsService, api.RegionsAroundService), the cycle lanes (api.CycleLanesService) and
// the parking areas (parkingapi.ParkingAreaService). The layers are kept in memory, put there with
// addRegion / addCycleLane / addParkingArea (tests, a local run), as the JSON the API sends.
package backend

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.concurrent.CopyOnWriteArrayList

object MapLayerEndpoints : Endpoints {

    private val regions = CopyOnWriteArrayList<ObjectNode>()
    private val cycleLanes = CopyOnWriteArrayList<ObjectNode>()
    private val parkingAreas = CopyOnWriteArrayList<ObjectNode>()

    override fun register(server: BackendServer) {
        server.route("GET", "region") { call ->
            call.requireUid()
            Reply.ok(regions.toList())
        }
        server.route("GET", "region/around") { call ->
            call.requireUid()
            val north = call.number("north")
            val west = call.number("west")
            val south = call.number("south")
            val east = call.number("east")
            // The box may come with its corners either way round.
            val box = doubleArrayOf(maxOf(north, south), maxOf(east, west), minOf(north, south), minOf(east, west))
            Reply.ok(regions.filter { region -> overlaps(bounds(region), box) })
        }
        server.route("GET", "cycle-lane") { call ->
            call.requireUid()
            Reply.ok(cycleLanes.toList())
        }
        server.route("GET", "parking-area") { call ->
            call.requireUid()
            Reply.ok(parkingAreas.toList())
        }
    }

    /**
     * Adds a region as the API sends it: id, name, country, centreLatitude/centreLongitude,
     * serviceArea (a list of {latitude, longitude}) and zones (each with id, name, type, message
     * and its polygon). Returns the stored region.
     */
    @JvmStatic
    fun addRegion(regionJson: String): ObjectNode = add(regions, regionJson)

    /**
     * A region whose service area is the box [north]/[east]/[south]/[west], without zones; the
     * centre is the middle of the box.
     */
    @JvmStatic
    fun addRegion(id: Int, name: String, country: String, north: Double, east: Double, south: Double, west: Double): ObjectNode {
        val region = json.createObjectNode()
            .put("id", id).put("name", name).put("country", country).put("timezone", "Pacific/Auckland")
            .put("centreLatitude", (north + south) / 2).put("centreLongitude", (east + west) / 2)
        region.set<JsonNode>("serviceArea", polygon(listOf(north to west, north to east, south to east, south to west)))
        region.putArray("zones")
        region.putArray("vehicleTypes").add("SCOOTER").add("BIKE")
        regions.removeIf { it.path("id").asInt() == id }
        regions += region
        return region
    }

    /**
     * Adds a zone to the region [regionId]: its outline is [points] (latitude, longitude) and
     * [type] one of the zone types (NORIDING, LOWSPEED, NOPARKING, ...).
     */
    @JvmStatic
    fun addZone(regionId: Int, zoneId: Int, name: String, type: String, message: String, points: List<Pair<Double, Double>>): ObjectNode {
        val region = regions.firstOrNull { it.path("id").asInt() == regionId } ?: throw IllegalArgumentException("no region $regionId")
        val zone = json.createObjectNode().put("id", zoneId).put("name", name).put("type", type).put("message", message)
        zone.set<JsonNode>("polygon", polygon(points))
        (region.get("zones") as? com.fasterxml.jackson.databind.node.ArrayNode ?: region.putArray("zones")).add(zone)
        return zone
    }

    /**
     * Adds a cycle lane as the API sends it: id, regionId, title, type and encodedPolyline (a
     * Google encoded polyline, precision 5).
     */
    @JvmStatic
    fun addCycleLane(laneJson: String): ObjectNode = add(cycleLanes, laneJson)

    @JvmStatic
    fun addCycleLane(id: Int, regionId: Int, title: String, type: String, points: List<Pair<Double, Double>>): ObjectNode {
        val lane = json.createObjectNode().put("id", id).put("regionId", regionId).put("title", title).put("type", type)
            .put("encodedPolyline", encodePolyline(points))
        cycleLanes.removeIf { it.path("id").asInt() == id }
        cycleLanes += lane
        return lane
    }

    /**
     * Adds a parking area as the API sends it: id, name, description, photoUrl, latitude,
     * longitude, radius (metres), incentive, offer and beacons ({id, mac}).
     */
    @JvmStatic
    fun addParkingArea(areaJson: String): ObjectNode = add(parkingAreas, areaJson)

    @JvmStatic
    fun addParkingArea(id: Int, name: String, latitude: Double, longitude: Double, radius: Int = 20, photoUrl: String? = null): ObjectNode {
        val area = json.createObjectNode().put("id", id).put("name", name).put("description", "")
            .put("photoUrl", photoUrl).put("latitude", latitude).put("longitude", longitude).put("radius", radius)
            .put("incentive", false).put("offer", false)
        area.putArray("beacons")
        parkingAreas.removeIf { it.path("id").asInt() == id }
        parkingAreas += area
        return area
    }

    /** The no-parking zone (type NOPARKING) of any region that holds the point, if one does. */
    @JvmStatic
    fun noParkingZoneAt(latitude: Double, longitude: Double): ObjectNode? =
        regions.flatMap { it.path("zones").toList() }.filterIsInstance<ObjectNode>().firstOrNull { zone ->
            zone.path("type").asText() == "NOPARKING" &&
                contains(zone.path("polygon").map { it.path("latitude").asDouble() to it.path("longitude").asDouble() }, latitude, longitude)
        }

    /** The parking area nearest the point, if there is any. */
    @JvmStatic
    fun nearestParkingArea(latitude: Double, longitude: Double): ObjectNode? =
        parkingAreas.minByOrNull { distanceKm(it.path("latitude").asDouble(), it.path("longitude").asDouble(), latitude, longitude) }

    /** Ray casting: whether the polygon [points] holds the point. */
    private fun contains(points: List<Pair<Double, Double>>, lat: Double, lng: Double): Boolean {
        var inside = false
        var j = points.size - 1
        for (i in points.indices) {
            val (yi, xi) = points[i]
            val (yj, xj) = points[j]
            if ((yi > lat) != (yj > lat) && lng < (xj - xi) * (lat - yi) / (yj - yi) + xi) inside = !inside
            j = i
        }
        return inside
    }

    /** Forgets every region, cycle lane and parking area. */
    @JvmStatic
    fun reset() {
        regions.clear()
        cycleLanes.clear()
        parkingAreas.clear()
    }

    private fun add(list: MutableList<ObjectNode>, text: String): ObjectNode {
        val node = json.readTree(text) as? ObjectNode ?: throw IllegalArgumentException("not a JSON object")
        val id = node.path("id").asInt()
        list.removeIf { it.path("id").asInt() == id }
        list += node
        return node
    }

    private fun polygon(points: List<Pair<Double, Double>>) =
        json.createArrayNode().apply { points.forEach { (lat, lng) -> addObject().put("latitude", lat).put("longitude", lng) } }

    private fun Call.number(name: String): Double =
        query[name]?.toDoubleOrNull() ?: throw ApiFailure(400, "VALIDATION")

    /** north, east, south, west of a region's service area, or of its centre when it has none. */
    private fun bounds(region: ObjectNode): DoubleArray {
        val points = region.path("serviceArea").map { it.path("latitude").asDouble() to it.path("longitude").asDouble() }
        if (points.isEmpty()) {
            val lat = region.path("centreLatitude").asDouble()
            val lng = region.path("centreLongitude").asDouble()
            return doubleArrayOf(lat, lng, lat, lng)
        }
        return doubleArrayOf(points.maxOf { it.first }, points.maxOf { it.second }, points.minOf { it.first }, points.minOf { it.second })
    }

    private fun overlaps(a: DoubleArray, b: DoubleArray) =
        a[2] <= b[0] && a[0] >= b[2] && a[3] <= b[1] && a[1] >= b[3]

    /** Google's encoded polyline format with 5 decimals, the form the API sends lanes in. */
    private fun encodePolyline(points: List<Pair<Double, Double>>): String {
        val out = StringBuilder()
        var lastLat = 0L
        var lastLng = 0L
        for ((lat, lng) in points) {
            val latE5 = Math.round(lat * 1e5)
            val lngE5 = Math.round(lng * 1e5)
            encodeValue(latE5 - lastLat, out)
            encodeValue(lngE5 - lastLng, out)
            lastLat = latE5
            lastLng = lngE5
        }
        return out.toString()
    }

    private fun encodeValue(value: Long, out: StringBuilder) {
        var v = if (value < 0) (value shl 1).inv() else value shl 1
        while (v >= 0x20) {
            out.append(((0x20 or (v and 0x1f).toInt()) + 63).toChar())
            v = v shr 5
        }
        out.append((v + 63).toInt().toChar())
    }
}
