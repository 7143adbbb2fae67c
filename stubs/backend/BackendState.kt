// Stand-in for the app's backend: the state it keeps, in memory, as the JSON the app reads.
package backend

import com.fasterxml.jackson.databind.node.ObjectNode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Trips, uploaded files, push tokens and the rest, each a JSON object shaped like the app's model,
 * keyed by the user's id where they belong to one. Areas keep further state in [extra].
 */
class BackendState {
    /** Profiles as these endpoints changed them; the profiles themselves are LoginEndpoints'. */
    val users = ConcurrentHashMap<String, ObjectNode>()
    val trips = ConcurrentHashMap<Int, ObjectNode>()

    /** Ids of the vehicles (MapEndpoints' fleet) that are in a trip. */
    val vehiclesInUse: MutableSet<Int> = ConcurrentHashMap.newKeySet()

    /** Owner (user id) of each trip. */
    val tripOwners = ConcurrentHashMap<Int, String>()
    val vouchers = ConcurrentHashMap<Int, ObjectNode>()
    val uploadedFiles = ConcurrentHashMap<Int, ObjectNode>()
    val pushTokens = ConcurrentHashMap<String, String>()
    val analyticsEvents: MutableList<ObjectNode> = java.util.Collections.synchronizedList(mutableListOf())
    val extra = ConcurrentHashMap<String, Any>()

    private val ids = AtomicInteger(1000)

    fun nextId(): Int = ids.incrementAndGet()

    fun tripsOf(uid: String): List<ObjectNode> =
        tripOwners.filterValues { it == uid }.keys.sorted().mapNotNull { trips[it] }

    companion object {
        /** Dates as the app reads them: ISO 8601 in UTC. */
        fun format(date: Date): String =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)

        fun now(): String = format(Date())

        fun parse(text: String?): Date? =
            text?.let {
                runCatching {
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(it)
                }.getOrNull()
            }
    }
}

/** Great-circle distance in kilometres. */
fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLng = Math.toRadians(lng2 - lng1)
    val a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
        Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2)
    return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
}
