// Stand-in for the app's backend: the endpoints of starting a ride and of helmets and locks, i.e.
// ride restrictions (restriction.api.RestrictionService, RestrictionResultService), scanned promo
// codes (promo.PromoCodeApi), rider training (training.InstructionApi), wired helmet locks
// (app.valralix.api.HelmetUnlockApi, ValraLixApi), scanned Bluetooth helmet statuses
// (app.valralix.api.HelmetStatusApi), mechanical bike locks (app.lockapi.TorroNiaService) and helmet
// selfies (helmet.api.HelmetSelfieService), and the refusals of a trip start (training, payment,
// restrictions) with the helmet lock a started vehicle carries. State is kept in memory; restrictions, promo codes,
// instructions and the state of mechanical locks are put there with the functions below (tests, a
// local run).
package backend

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

object RideEndpoints : Endpoints {

    /** How long a passed or failed restriction holds. */
    const val RESTRICTION_MILLIS = 24 * 60 * 60 * 1000L

    private val restrictions = ConcurrentHashMap<Int, ObjectNode>()
    private val restrictionResults = ConcurrentHashMap<String, ObjectNode>()
    private val promoPages = ConcurrentHashMap<String, String>()
    private val promoRedemptions = ConcurrentHashMap<String, MutableSet<String>>()
    private val instructions = ConcurrentHashMap<Int, ObjectNode>()
    private val instructionAreas = ConcurrentHashMap<Int, DoubleArray>()
    private val scannedHelmets = ConcurrentHashMap<String, ObjectNode>()
    private val openMechanicalLocks: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    private val selfies = ConcurrentHashMap<Int, ObjectNode>()
    private val helmetLocks = ConcurrentHashMap<Int, ObjectNode>()
    private val startRestrictions: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    @Volatile private var startRefusal: ApiFailure? = null

    /** A restriction the rider has to pass, e.g. a quiz page at [url]. */
    fun putRestriction(id: Int, type: String, url: String) {
        restrictions[id] = json.createObjectNode().put("id", id).put("type", type).put("url", url)
    }

    /** A restriction that refuses every ride start of a rider until they passed it. */
    fun restrictStarts(id: Int) {
        startRestrictions += id
    }

    /**
     * Refuses every ride start with [code] (e.g. INSTRUCTION with the training ids in
     * [instruction], PAYMENT_NO_METHODS), as the server does for a rider in that
     * state; null starts rides again.
     */
    fun refuseStarts(code: String?, instruction: List<Int> = emptyList()) {
        startRefusal = code?.let { ApiFailure(400, it, if (instruction.isEmpty()) emptyMap() else mapOf("instruction" to instruction)) }
    }

    /** A helmet lock (shaped like the app's ValraLix) that comes with the vehicle [vehicleId]. */
    fun putHelmetLock(vehicleId: Int, lock: ObjectNode) {
        helmetLocks[vehicleId] = lock
    }

    /** The selfie posted for the trip [tripId]. */
    fun selfie(tripId: Int): ObjectNode? = selfies[tripId]

    /** Checked by the trip start (CoreEndpoints): refuses it, or puts the vehicle's helmet lock on it. */
    fun checkStart(call: Call, uid: String, vehicle: ObjectNode) {
        startRefusal?.let { throw it }
        if (call.state.tripsOf(uid).any(PaymentEndpoints::isUnpaid)) throw ApiFailure(400, "PAYMENT_UNPAID_TRIP")
        val pending = startRestrictions.sorted().filter { restrictionResults["$uid/$it"]?.path("status")?.asText() != "passed" }
        if (pending.isNotEmpty()) throw ApiFailure(400, "RESTRICTION", mapOf("restriction" to pending))
        helmetLocks[vehicle.path("id").asInt()]?.let { vehicle.set<JsonNode>("valraLix", it.deepCopy()) }
    }

    /** A promo code that opens the page at [webview] when scanned. */
    fun putPromoCode(code: String, webview: String) {
        promoPages[code.lowercase()] = webview
    }

    /**
     * A training (a JSON object with id, name, version, language and items) offered within
     * [radiusKm] of a point.
     */
    fun putInstruction(instruction: ObjectNode, latitude: Double, longitude: Double, radiusKm: Double) {
        val id = instruction.path("id").asInt()
        instructions[id] = instruction
        instructionAreas[id] = doubleArrayOf(latitude, longitude, radiusKm)
    }

    /** Whether the mechanical lock of the vehicle [vehicleId] is still open. */
    fun setMechanicalLockOpen(vehicleId: Int, open: Boolean) {
        if (open) openMechanicalLocks += vehicleId else openMechanicalLocks -= vehicleId
    }

    /** The helmet statuses the app reported from its scans, by lock identifier. */
    fun scannedHelmet(identifier: String): ObjectNode? = scannedHelmets[identifier]

    /** Forgets everything put here or posted. */
    fun reset() {
        restrictions.clear()
        restrictionResults.clear()
        promoPages.clear()
        promoRedemptions.clear()
        instructions.clear()
        instructionAreas.clear()
        scannedHelmets.clear()
        openMechanicalLocks.clear()
        selfies.clear()
        helmetLocks.clear()
        startRestrictions.clear()
        startRefusal = null
    }

    override fun register(server: BackendServer) {
        server.route("GET", "region/restriction/{restrictionId}") { call ->
            call.requireUid()
            Reply.ok(restriction(call))
        }
        server.route("POST", "region/restriction/{restrictionId}") { call ->
            val uid = call.requireUid()
            val restriction = restriction(call)
            val status = call.body().path("status").asText("")
            if (status.isEmpty()) throw ApiFailure(400, "VALIDATION")
            val result = json.createObjectNode()
                .put("id", restriction.path("id").asInt())
                .put("type", restriction.path("type").asText())
                .put("status", status)
                .put("expires", BackendState.format(Date(System.currentTimeMillis() + RESTRICTION_MILLIS)))
            restrictionResults["$uid/${restriction.path("id").asInt()}"] = result
            Reply.ok(result)
        }
        server.route("POST", "voucher/promo") { call ->
            val uid = call.requireUid()
            val code = call.body().path("code").asText("").trim().lowercase()
            if (code.isEmpty()) throw ApiFailure(400, "VALIDATION")
            val page = promoPages[code] ?: throw ApiFailure(404, "NOT_FOUND")
            promoRedemptions.getOrPut(uid) { ConcurrentHashMap.newKeySet() } += code
            Reply.ok(json.createObjectNode().put("webview", page))
        }
        server.route("GET", "instruction/{instructionId}") { call ->
            call.requireUid()
            val id = call.param("instructionId").toIntOrNull() ?: throw ApiFailure(404, "NOT_FOUND")
            val instruction = instructions[id] ?: throw ApiFailure(404, "NOT_FOUND")
            val language = call.query["language"]
            Reply.ok(instruction.deepCopy().also { if (language != null) it.put("language", language) })
        }
        server.route("POST", "instruction/location") { call ->
            call.requireUid()
            val body = call.body()
            if (!body.hasNonNull("latitude") || !body.hasNonNull("longitude")) throw ApiFailure(400, "VALIDATION")
            val lat = body.path("latitude").asDouble()
            val lng = body.path("longitude").asDouble()
            val near = instructions.keys.sorted().filter { id ->
                val area = instructionAreas[id] ?: return@filter false
                distanceKm(lat, lng, area[0], area[1]) <= area[2]
            }
            Reply.ok(near.mapNotNull { instructions[it] })
        }
        server.route("POST", "trip/{tripId}/helmet-unlock") { call ->
            val lock = wiredLock(ownTrip(call))
            // The wired lock lets the helmet go: it is no longer in the lock.
            lock.put("hasHelmet", false)
            Reply.ok(lock)
        }
        server.route("GET", "trip/{tripId}/helmet") { call ->
            Reply.ok(wiredLock(ownTrip(call)))
        }
        server.route("POST", "helmet/status") { call ->
            call.requireUid()
            val helmets = call.body().path("helmets")
            if (!helmets.isArray) throw ApiFailure(400, "VALIDATION")
            val locks = helmets.map { scanned ->
                val identifier = scanned.path("identifier").asText("")
                if (identifier.isEmpty()) throw ApiFailure(400, "VALIDATION")
                val lock = json.createObjectNode()
                    .put("identifier", identifier)
                    .put("connectionType", "bluetooth")
                    .put("hasHelmet", scanned.path("hasHelmet").asBoolean())
                if (scanned.hasNonNull("batteryPercent")) lock.put("batteryPercent", scanned.path("batteryPercent").asDouble())
                scannedHelmets[identifier] = lock
                lock
            }
            Reply.ok(locks)
        }
        server.route("POST", "trip/mechanical-lock") { call ->
            val uid = call.requireUid()
            val ids = call.body().path("tripIds")
            if (!ids.isArray) throw ApiFailure(400, "VALIDATION")
            val locks = ids.mapNotNull { node ->
                val id = node.asInt()
                if (call.state.tripOwners[id] != uid) return@mapNotNull null
                val vehicle = call.state.trips[id]?.path("vehicle") as? ObjectNode ?: return@mapNotNull null
                if (vehicle.path("type").asText() != "BIKE") return@mapNotNull null
                val open = vehicle.path("id").asInt() in openMechanicalLocks
                json.createObjectNode().put("status", if (open) "unlocked" else "locked").set<JsonNode>("vehicle", vehicle)
            }
            Reply.ok(locks)
        }
        server.route("POST", "helmet/selfie") { call ->
            val uid = call.requireUid()
            val body = call.body()
            val tripId = body.path("tripId").asInt()
            val photoUrl = body.path("photoUrl").asText("")
            if (call.state.tripOwners[tripId] != uid) throw ApiFailure(404, "NOT_FOUND")
            if (photoUrl.isEmpty()) throw ApiFailure(400, "VALIDATION")
            val selfie = json.createObjectNode()
                .put("id", call.state.nextId())
                .put("photoUrl", photoUrl)
                .put("status", "pending")
                .put("createdAt", BackendState.now())
            selfies[tripId] = selfie
            Reply.ok(selfie)
        }
    }

    private fun restriction(call: Call): ObjectNode {
        val id = call.param("restrictionId").toIntOrNull() ?: throw ApiFailure(404, "NOT_FOUND")
        return restrictions[id] ?: throw ApiFailure(404, "NOT_FOUND")
    }

    private fun ownTrip(call: Call): ObjectNode {
        val uid = call.requireUid()
        val id = call.param("tripId").toIntOrNull() ?: throw ApiFailure(404, "NOT_FOUND")
        if (call.state.tripOwners[id] != uid) throw ApiFailure(404, "NOT_FOUND")
        return call.state.trips[id] ?: throw ApiFailure(404, "NOT_FOUND")
    }

    /** The wired helmet lock of the trip's vehicle; other vehicles have none to open. */
    private fun wiredLock(trip: ObjectNode): ObjectNode {
        val lock = trip.path("vehicle").path("valraLix") as? ObjectNode ?: throw ApiFailure(400, "HELMET_NOT_SUPPORTED")
        if (lock.path("connectionType").asText("wired") != "wired") throw ApiFailure(400, "HELMET_NOT_SUPPORTED")
        return lock
    }
}
