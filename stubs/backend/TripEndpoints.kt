// Stand-in for the app's backend: the endpoints of the end-ride photo workers, i.e. reporting the
// parking problem the photo classifier found (api.parking.ParkingReportApi) and attaching the
// uploaded photo to those reports (api.parking.ParkingPhotoApi). The trips and other trip endpoints
// are CoreEndpoints'.
package backend

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode

object TripEndpoints : Endpoints {

    /** The reports by id, shaped like TripParkingDetectionWarning. */
    private val warnings = LinkedHashMap<Long, ObjectNode>()

    override fun register(server: BackendServer) {
        server.route("POST", "trip/parking-detection-warning") { call -> Reply.ok(reportWarning(call)) }
        server.route("POST", "trip/parking-detection-warning/photo") { call -> Reply.ok(attachPhoto(call)) }
    }

    /** The reports made so far, oldest first. */
    @Synchronized
    fun warnings(): List<ObjectNode> = warnings.values.toList()

    @Synchronized
    fun reset() {
        warnings.clear()
    }

    /** One report per trip of the caller's; a trip that is not theirs answers 404. */
    @Synchronized
    private fun reportWarning(call: Call): List<ObjectNode> {
        val uid = call.requireUid()
        val body = call.body()
        val detection = body.path("parkingDetection").asText("").ifEmpty { throw ApiFailure(400, "VALIDATION") }
        val tripIds = ids(body.path("tripIds")).ifEmpty { throw ApiFailure(400, "VALIDATION") }
        tripIds.forEach { id -> if (call.state.tripOwners[id.toInt()] != uid) throw ApiFailure(404, "NOT_FOUND") }
        return tripIds.map { tripId ->
            val id = call.state.nextId().toLong()
            json.createObjectNode()
                .put("id", id)
                .put("parkingDetection", detection)
                .put("detectionScore", body.path("detectionScore").asDouble())
                .put("createdAt", BackendState.now())
                .also { warning ->
                    if (body.hasNonNull("cameraTilt")) warning.put("devicePitch", body.path("cameraTilt").asDouble())
                }
                .put("tripId", tripId)
                .put("userId", uid.hashCode().toLong())
                .also { warnings[id] = it }
        }
    }

    /** Sets the photo of each report named; a report that is unknown or not the caller's answers 404. */
    @Synchronized
    private fun attachPhoto(call: Call): List<ObjectNode> {
        val uid = call.requireUid()
        val body = call.body()
        val url = body.path("parkingPhotoUrl").asText("").ifEmpty { throw ApiFailure(400, "VALIDATION") }
        val ids = ids(body.path("tripParkingDetectionWarningIds")).ifEmpty { throw ApiFailure(400, "VALIDATION") }
        val found = ids.map { id ->
            val warning = warnings[id] ?: throw ApiFailure(404, "NOT_FOUND")
            if (call.state.tripOwners[warning.path("tripId").asInt()] != uid) throw ApiFailure(404, "NOT_FOUND")
            warning
        }
        return found.onEach { it.put("parkingPhotoUrl", url) }
    }

    private fun ids(node: JsonNode): List<Long> = node.mapNotNull { if (it.canConvertToLong()) it.asLong() else null }
}
