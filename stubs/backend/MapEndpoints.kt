// Stand-in for the app's backend (the production API can't be had): the endpoints of the map
// area, i.e. the vehicles around the camera (api.VehiclesApi), one vehicle by id or public code
// (api.VehicleByIdApi, api.VehicleByGbfsIdApi), ringing a vehicle (api.VehicleApi), reserving and
// cancelling (app.vehicle.api.ReserveService, CancelReservationService, ReservedVehiclesService),
// the last parking photo of a vehicle (service.ParkingService) and the riding instructions
// (com.miroza.android.instruction.InstructionsApi). The fleet is kept in memory; vehicles and
// photos are put there with addVehicle / setParkingPhoto (tests, a local run). The caller is known
// from the Firebase ID token the request carries (Authorization: Bearer ...).
package backend

import com.google.firebase.auth.FirebaseAuthStandIn
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLDecoder
import java.util.Date

object MapEndpoints {

    /** How long a reservation holds a vehicle. */
    const val RESERVATION_MILLIS = 15 * 60 * 1000L

    /** A vehicle rung within this time answers VEHICLE_ALREADY_RINGING. */
    const val RING_MILLIS = 30 * 1000L

    /** An HTTP answer: status and JSON body. */
    class Reply(val status: Int, val body: String)

    private class FleetVehicle(
        val id: Int,
        val type: String,
        val registration: String,
        val code: String,
        var latitude: Double,
        var longitude: Double,
        var batteryPercent: Double,
        var remainingRange: Int,
        val pricingDescription: String?,
    ) {
        var reservedBy: String? = null
        var reservationId = 0
        var reservationStart = 0L
        var reservationExpires = 0L
        var lastRing = 0L
        var parkingPhotoUrl: String? = null
    }

    private val fleet = LinkedHashMap<Int, FleetVehicle>()
    private val instructions = HashMap<String, JSONArray>()
    private var nextVehicleId = 1
    private var nextReservationId = 1

    /**
     * Answers a request to one of the map endpoints, or returns null when [path] (relative to the
     * API base) is not one of them. The query may come separately or after a '?' in [path].
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun handle(method: String, path: String, authorization: String?, body: String?, query: String? = null): Reply? {
        val parts = path.split('?', limit = 2)
        val segments = parts[0].trim('/').split('/')
        val params = parseQuery(query ?: parts.getOrNull(1))
        releaseExpired(System.currentTimeMillis())
        return when {
            method == "GET" && segments == listOf("vehicle") -> withCaller(authorization) { uid -> vehiclesAround(uid, params) }
            method == "GET" && segments == listOf("vehicle", "reserved") -> withCaller(authorization) { uid -> reserved(uid) }
            method == "GET" && segments.size == 3 && segments[0] == "vehicle" && segments[1] == "gbfs" ->
                withCaller(authorization) { uid -> byCode(uid, segments[2]) }
            method == "GET" && segments.size == 2 && segments[0] == "vehicle" -> withCaller(authorization) { uid -> byId(uid, segments[1]) }
            method == "POST" && segments.size == 3 && segments[0] == "vehicle" && segments[2] == "ring" ->
                withCaller(authorization) { uid -> ring(uid, segments[1]) }
            method == "POST" && segments.size == 3 && segments[0] == "vehicle" && segments[2] == "reservation" ->
                withCaller(authorization) { uid -> reserve(uid, segments[1]) }
            method == "DELETE" && segments.size == 3 && segments[0] == "vehicle" && segments[2] == "reservation" ->
                withCaller(authorization) { uid -> cancel(uid, segments[1]) }
            method == "GET" && segments.size == 3 && segments[0] == "vehicle" && segments[2] == "parking-photo" ->
                withCaller(authorization) { parkingPhoto(segments[1]) }
            method == "GET" && segments == listOf("instruction") ->
                withCaller(authorization) { data(instructions[params["language"] ?: "en"] ?: JSONArray()) }
            else -> null
        }
    }

    /**
     * Puts a vehicle in the fleet and returns its id. code is the public code riders scan or type
     * (for example "123-456").
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun addVehicle(
        type: String,
        registration: String,
        code: String,
        latitude: Double,
        longitude: Double,
        batteryPercent: Double = 1.0,
        remainingRange: Int = 30,
        pricingDescription: String? = null,
    ): Int {
        val id = nextVehicleId++
        fleet[id] = FleetVehicle(id, type, registration, code, latitude, longitude, batteryPercent, remainingRange, pricingDescription)
        return id
    }

    /** Sets the photo of where the vehicle was last parked. */
    @JvmStatic
    @Synchronized
    fun setParkingPhoto(vehicleId: Int, photoUrl: String?) {
        fleet[vehicleId]?.parkingPhotoUrl = photoUrl
    }

    /** Sets the riding instructions served for [language] (a JSON array of instructions). */
    @JvmStatic
    @Synchronized
    fun setInstructions(language: String, list: JSONArray) {
        instructions[language] = JSONArray(list.toString())
    }

    /** The vehicle as the API sends it, or null. */
    @JvmStatic
    @Synchronized
    fun vehicle(vehicleId: Int): JSONObject? = fleet[vehicleId]?.let { toJson(it, it.reservedBy) }

    /** Forgets the fleet, reservations and instructions. */
    @JvmStatic
    @Synchronized
    fun reset() {
        fleet.clear()
        instructions.clear()
        nextVehicleId = 1
        nextReservationId = 1
    }

    /**
     * Vehicles inside the box that are at most radius km from its centre. Vehicles reserved by
     * someone else are left out.
     */
    private fun vehiclesAround(uid: String, params: Map<String, String>): Reply {
        val minLat = params["minLat"]?.toDoubleOrNull()
        val minLng = params["minLng"]?.toDoubleOrNull()
        val maxLat = params["maxLat"]?.toDoubleOrNull()
        val maxLng = params["maxLng"]?.toDoubleOrNull()
        val radius = params["radius"]?.toDoubleOrNull()
        if (minLat == null || minLng == null || maxLat == null || maxLng == null || radius == null) {
            return error(400, "VALIDATION", listOf("minLat", "minLng", "maxLat", "maxLng", "radius").filter { params[it]?.toDoubleOrNull() == null })
        }
        val centreLat = (minLat + maxLat) / 2
        val centreLng = (minLng + maxLng) / 2
        val found = JSONArray()
        fleet.values
            .filter { it.latitude in minLat..maxLat && it.longitude in minLng..maxLng }
            .filter { distanceKm(centreLat, centreLng, it.latitude, it.longitude) <= radius }
            .filter { it.reservedBy == null || it.reservedBy == uid }
            .forEach { found.put(toJson(it, uid)) }
        return data(found)
    }

    private fun reserved(uid: String): Reply {
        val found = JSONArray()
        fleet.values.filter { it.reservedBy == uid }.forEach { found.put(toJson(it, uid)) }
        return data(found)
    }

    private fun byId(uid: String, id: String): Reply {
        val vehicle = id.toIntOrNull()?.let { fleet[it] } ?: return error(404, "VEHICLE_NOT_FOUND")
        return data(toJson(vehicle, uid))
    }

    private fun byCode(uid: String, code: String): Reply {
        val wanted = normalize(code)
        val vehicle = fleet.values.firstOrNull { normalize(it.code) == wanted || normalize(it.registration) == wanted }
            ?: return error(404, "VEHICLE_NOT_FOUND")
        return data(toJson(vehicle, uid))
    }

    private fun ring(uid: String, id: String): Reply {
        val vehicle = id.toIntOrNull()?.let { fleet[it] } ?: return error(404, "VEHICLE_NOT_FOUND")
        if (vehicle.reservedBy != null && vehicle.reservedBy != uid) return error(400, "VEHICLE_NOT_FOUND")
        val now = System.currentTimeMillis()
        if (now - vehicle.lastRing < RING_MILLIS) return error(400, "VEHICLE_ALREADY_RINGING")
        vehicle.lastRing = now
        return data(toJson(vehicle, uid))
    }

    private fun reserve(uid: String, id: String): Reply {
        val vehicle = id.toIntOrNull()?.let { fleet[it] } ?: return error(404, "VEHICLE_NOT_FOUND")
        if (vehicle.reservedBy == uid) return data(toJson(vehicle, uid))
        if (vehicle.reservedBy != null) return error(400, "VEHICLE_NOT_AVAILABLE")
        // One reservation at a time.
        if (fleet.values.any { it.reservedBy == uid }) return error(400, "RESERVATION_EXISTS")
        val now = System.currentTimeMillis()
        vehicle.reservedBy = uid
        vehicle.reservationId = nextReservationId++
        vehicle.reservationStart = now
        vehicle.reservationExpires = now + RESERVATION_MILLIS
        return data(toJson(vehicle, uid))
    }

    private fun cancel(uid: String, id: String): Reply {
        val vehicle = id.toIntOrNull()?.let { fleet[it] } ?: return error(404, "VEHICLE_NOT_FOUND")
        if (vehicle.reservedBy != uid) return error(400, "NO_RESERVATION")
        vehicle.reservedBy = null
        return data(toJson(vehicle, uid))
    }

    private fun parkingPhoto(id: String): Reply {
        val vehicle = id.toIntOrNull()?.let { fleet[it] } ?: return error(404, "VEHICLE_NOT_FOUND")
        val url = vehicle.parkingPhotoUrl ?: return error(404, "PHOTO_NOT_FOUND")
        return data(JSONObject().put("vehicleId", vehicle.id).put("photoUrl", url))
    }

    private fun releaseExpired(now: Long) {
        fleet.values.filter { it.reservedBy != null && it.reservationExpires <= now }.forEach { it.reservedBy = null }
    }

    /** The vehicle as the API sends it; its reservation only to the rider who holds it. */
    private fun toJson(vehicle: FleetVehicle, uid: String?): JSONObject {
        val reservedHere = vehicle.reservedBy != null && vehicle.reservedBy == uid
        val json = JSONObject()
            .put("id", vehicle.id)
            .put("type", vehicle.type)
            .put("registration", vehicle.registration)
            .put("status", if (vehicle.reservedBy != null) "RESERVED" else "AVAILABLE")
            .put("latitude", vehicle.latitude)
            .put("longitude", vehicle.longitude)
            .put("batteryPercent", vehicle.batteryPercent)
            .put("remainingRange", vehicle.remainingRange)
        vehicle.pricingDescription?.let { json.put("pricing", JSONObject().put("description", it)) }
        if (reservedHere) {
            json.put(
                "reservation", JSONObject()
                    .put("id", vehicle.reservationId)
                    .put("status", "active")
                    .put("startTime", BackendState.format(Date(vehicle.reservationStart)))
                    .put("expires", BackendState.format(Date(vehicle.reservationExpires)))
            )
        }
        return json
    }

    /** Runs [block] for the account the bearer token names; 401 without a valid token. */
    private fun withCaller(authorization: String?, block: (uid: String) -> Reply): Reply {
        val token = authorization?.removePrefix("Bearer ")?.trim()
        val claims = token?.let { FirebaseAuthStandIn.verifyIdToken(it) } ?: return error(401, "UNAUTHORIZED")
        val uid = claims.optString("user_id")
        if (uid.isEmpty() || FirebaseAuthStandIn.isDisabled(uid)) return error(401, "UNAUTHORIZED")
        return block(uid)
    }

    private fun data(value: Any) = Reply(200, JSONObject().put("success", true).put("data", value).toString())

    private fun error(status: Int, code: String, validation: List<String>? = null): Reply {
        val error = JSONObject().put("code", code)
        validation?.let { error.put("validation", JSONArray(it)) }
        return Reply(status, JSONObject().put("success", false).put("error", error).toString())
    }

    private fun parseQuery(query: String?): Map<String, String> =
        query.orEmpty().split('&').filter { it.isNotEmpty() }.associate { pair ->
            val (key, value) = pair.split('=', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    private fun normalize(code: String) = code.filter { it.isLetterOrDigit() }.uppercase()
}
