// Stand-in for the app's backend: the trip, file, user and push endpoints of the API interfaces in
// api/, userapi/, app/push/ and analytics2/.
package backend

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.Date

object CoreEndpoints : Endpoints {

    override fun register(server: BackendServer) {
        server.route("POST", "trip") { call -> Reply.ok(startTrip(call)) }
        server.route("GET", "trip") { call ->
            val uid = call.requireUid()
            Reply.ok(call.state.tripsOf(uid).filter { it.path("status").asText() == "ACTIVE" })
        }
        server.route("GET", "trip/history") { call ->
            val uid = call.requireUid()
            val limit = call.query["limit"]?.toIntOrNull()?.coerceAtLeast(1) ?: 20
            // Pages count from 1, as the app asks for them.
            val page = call.query["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
            val finished = call.state.tripsOf(uid).filter { it.path("status").asText() != "ACTIVE" }.reversed()
            Reply.ok(finished.drop((page - 1) * limit).take(limit))
        }
        server.route("POST", "trip/end") { call -> Reply.ok(endTrips(call)) }
        server.route("POST", "trip/parking") { call ->
            val body = call.body()
            val trips = ownTrips(call, body.path("tripIds"))
            Reply.ok(
                trips.map { trip ->
                    // Where the rider stands, else where the vehicle is; a no-parking zone there fails the check.
                    val vehicle = trip.path("vehicle")
                    val zone = MapLayerEndpoints.noParkingZoneAt(
                        body.path("userLatitude").asDouble(vehicle.path("latitude").asDouble()),
                        body.path("userLongitude").asDouble(vehicle.path("longitude").asDouble()),
                    )
                    json.createObjectNode().put("status", if (zone == null) "ok" else "noParkingZone")
                        .also { parking ->
                            if (zone != null) {
                                parking.set<JsonNode>("noParkingZone", zone)
                                // A refused check suggests the parking area nearest the vehicle, where there is one.
                                MapLayerEndpoints.nearestParkingArea(vehicle.path("latitude").asDouble(), vehicle.path("longitude").asDouble())
                                    ?.let { parking.set<JsonNode>("suggestedParkingArea", it) }
                            }
                        }
                        .set<JsonNode>("vehicle", vehicle)
                },
            )
        }
        server.route("POST", "trip/parking-photo") { call ->
            val body = call.body()
            val trips = ownTrips(call, body.path("tripIds"))
            trips.forEach { it.put("parkingPhotoUrl", body.path("photoUrl").asText(null)) }
            Reply.ok(trips)
        }
        server.route("POST", "trip/{tripId}/review") { call ->
            val trip = ownTrip(call)
            val body = call.body()
            trip.putObject("review").put("rating", body.path("rating").asInt()).put("comment", body.path("comment").asText(null))
            Reply.ok(trip)
        }
        server.route("POST", "trip/{tripId}/mode") { call ->
            val trip = ownTrip(call)
            val mode = call.body().path("mode").asText("")
            if (mode.isEmpty()) throw ApiFailure(400, "VALIDATION")
            (trip.path("vehicle") as? ObjectNode)?.put("mode", mode)
            Reply.ok(trip)
        }
        server.route("POST", "trip/{tripId}/pause") { call -> Reply.ok(activeTrip(call).put("paused", true)) }
        server.route("POST", "trip/{tripId}/resume") { call -> Reply.ok(activeTrip(call).put("paused", false)) }
        server.route("POST", "trip/{tripId}/email-receipt") { call ->
            val trip = ownTrip(call)
            val email = call.requireUser().path("email").asText("")
            if (email.isEmpty()) throw ApiFailure(400, "VALIDATION")
            // Where the receipt was sent, as the mail service would have it.
            Reply.ok(trip.put("receiptEmailedTo", email))
        }
        server.route("POST", "trip/{tripId}/helmet-status") { call ->
            val trip = ownTrip(call)
            val body = call.body()
            val vehicle = trip.path("vehicle") as? ObjectNode ?: throw ApiFailure(404, "NOT_FOUND")
            val lock = vehicle.path("valraLix") as? ObjectNode ?: throw ApiFailure(404, "NOT_FOUND")
            // The app reports "unlocked" (the rider took the helmet) or "missing" (no helmet in the lock).
            lock.put("hasHelmet", body.path("eventType").asText() !in setOf("HELMET_REMOVED", "unlocked", "missing"))
                .put("lastEvent", body.path("eventType").asText())
            if (body.hasNonNull("batteryPercent")) lock.put("batteryPercent", body.path("batteryPercent").asDouble())
            Reply.ok(lock)
        }
        server.route("GET", "trip/{tripId}/alternative-vehicles") { call ->
            val trip = ownTrip(call)
            val lat = trip.path("startLatitude").asDouble()
            val lng = trip.path("startLongitude").asDouble()
            // Vehicles within about a kilometre of where the trip started, nearest first.
            val around = fleet(call, "vehicle", "minLat=${lat - 0.01}&minLng=${lng - 0.01}&maxLat=${lat + 0.01}&maxLng=${lng + 0.01}&radius=1")
            Reply.ok(
                around?.path("data")?.filter { it.path("id").asInt() !in call.state.vehiclesInUse }
                    ?.sortedBy { Math.hypot(it.path("latitude").asDouble() - lat, it.path("longitude").asDouble() - lng) }
                    ?.take(5) ?: emptyList<JsonNode>(),
            )
        }
        server.route("POST", "file/upload") { call ->
            call.requireUid()
            val parts = call.multipart()
            val fileName = parts["file"] ?: throw ApiFailure(400, "invalid_file")
            if ((parts["file.size"]?.toIntOrNull() ?: 0) == 0) throw ApiFailure(400, "invalid_file")
            val id = call.state.nextId()
            val file = json.createObjectNode().put("type", parts["type"]).put("url", "${BackendServer.filesUrl(call)}$id/$fileName")
            call.state.uploadedFiles[id] = file
            Reply.ok(file)
        }
        server.route("POST", "user/avas") { call ->
            val user = call.requireUser()
            user.put("avasEnabled", call.body().path("enabled").asBoolean(false))
            Reply.ok(user)
        }
        server.route("POST", "user/push-token") { call ->
            val uid = call.requireUid()
            val token = call.body().path("token").asText("")
            if (token.isEmpty()) throw ApiFailure(400, "VALIDATION")
            call.state.pushTokens[uid] = token
            Reply.ok(null)
        }
        server.route("POST", "analytics") { call ->
            call.state.analyticsEvents += call.body() as? ObjectNode ?: throw ApiFailure(400, "VALIDATION")
            Reply.ok(null)
        }
    }

    /** Starts a trip on the vehicle whose code the user scanned, where the user stands. */
    private fun startTrip(call: Call): ObjectNode {
        val uid = call.requireUid()
        call.requireUser()
        val body = call.body()
        val vehicle = fleet(call, "vehicle/gbfs/${body.path("qrCode").asText("")}")?.path("data") as? ObjectNode
            // An unknown vehicle is a request the app can't make good (422), which it reads in its validation branch.
            ?: throw ApiFailure(422, "VEHICLE_NOT_FOUND")
        RideEndpoints.checkStart(call, uid, vehicle)
        if (!call.state.vehiclesInUse.add(vehicle.path("id").asInt())) throw ApiFailure(400, "VALIDATION")
        val id = call.state.nextId()
        val pricing = vehicle.path("pricing")
        val trip =
            json.createObjectNode()
                .put("id", id)
                .put("status", "ACTIVE")
                .put("startTime", BackendState.now())
                .put("paused", false)
                .put("startLatitude", body.path("userLatitude").asDouble(vehicle.path("latitude").asDouble()))
                .put("startLongitude", body.path("userLongitude").asDouble(vehicle.path("longitude").asDouble()))
                .put("currency", pricing.path("currency").asText("NZD"))
                .put("priceUnlock", pricing.path("priceUnlock").asInt(0))
                .put("pricePerMin", pricing.path("pricePerMin").asInt(0))
        trip.set<JsonNode>("vehicle", vehicle)
        trip.putArray("costLines")
        call.state.trips[id] = trip
        call.state.tripOwners[id] = uid
        return trip
    }

    /** Ends the user's trips named in the body, where the user stands, and prices them. */
    private fun endTrips(call: Call): List<ObjectNode> {
        val body = call.body()
        val trips = ownTrips(call, body.path("tripIds")).filter { it.path("status").asText() == "ACTIVE" }
        if (trips.isEmpty()) throw ApiFailure(404, "NOT_FOUND")
        // A rider with a finished trip still unpaid pays it before a ride is ended, as before one is started.
        if (call.state.tripsOf(call.requireUid()).any(PaymentEndpoints::isUnpaid)) throw ApiFailure(400, "PAYMENT_UNPAID_TRIP")
        // A priced ride is only ended for a rider with a card to charge.
        val priced = trips.any { it.path("priceUnlock").asInt() > 0 || it.path("pricePerMin").asInt() > 0 }
        if (priced && !PaymentEndpoints.hasPaymentMethod(call.requireUid())) throw ApiFailure(400, "PAYMENT_NO_METHODS")
        val end = Date()
        for (trip in trips) {
            val start = BackendState.parse(trip.path("startTime").asText()) ?: end
            val seconds = ((end.time - start.time) / 1000).toInt()
            val minutes = seconds / 60 + 1
            val cost = trip.path("priceUnlock").asInt() + minutes * trip.path("pricePerMin").asInt()
            trip.put("status", "FINISHED")
                .put("endTime", BackendState.format(end))
                .put("endLatitude", body.path("userLatitude").asDouble(trip.path("startLatitude").asDouble()))
                .put("endLongitude", body.path("userLongitude").asDouble(trip.path("startLongitude").asDouble()))
                .put("duration", seconds)
                .put("distance", 0)
                .put("paused", false)
                .put("standardCost", cost)
                .put("actualCost", cost)
                .put("paymentStatus", "PAID")
            call.state.vehiclesInUse.remove(trip.path("vehicle").path("id").asInt())
        }
        return trips
    }

    /** A GET answer of the map area's fleet (MapEndpoints), when it succeeded. */
    private fun fleet(call: Call, path: String, query: String? = null): JsonNode? {
        val reply = MapEndpoints.handle("GET", path, call.authorization, null, query) ?: return null
        return if (reply.status == 200) json.readTree(reply.body) else null
    }

    private fun ownTrip(call: Call): ObjectNode {
        val uid = call.requireUid()
        val id = call.param("tripId").toIntOrNull() ?: throw ApiFailure(404, "NOT_FOUND")
        if (call.state.tripOwners[id] != uid) throw ApiFailure(404, "NOT_FOUND")
        return call.state.trips[id] ?: throw ApiFailure(404, "NOT_FOUND")
    }

    private fun activeTrip(call: Call): ObjectNode =
        ownTrip(call).also { if (it.path("status").asText() != "ACTIVE") throw ApiFailure(400, "VALIDATION") }

    private fun ownTrips(call: Call, ids: JsonNode): List<ObjectNode> {
        val uid = call.requireUid()
        if (!ids.isArray) throw ApiFailure(400, "VALIDATION")
        return ids.mapNotNull { id -> id.asInt().takeIf { call.state.tripOwners[it] == uid }?.let { call.state.trips[it] } }
    }
}
