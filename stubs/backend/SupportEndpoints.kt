// Stand-in for the app's backend (the production API can't be had): the support, report, trip
// help, server message and account endpoints of app.repository.*, app.report.api.TripSupportService,
// api.ExtraHelpApi, app.support.api.SupportApi, api.ActiveMessage(s)Api, api.MessageFetchApi and
// account.DeactivateUserApi. Help topics, the trip help tree and server messages are put in with
// addTopic / addSupportElement / addMessage (tests, a local run); what users send is kept in memory
// and readable through contactMessages / reports / tickets.
package backend

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode

object SupportEndpoints : Endpoints {

    private val topics = mutableListOf<ObjectNode>()

    /** Trip help: the element answered for each support key ("" is the first menu). */
    private val elements = HashMap<String, ObjectNode>()
    private val messages = mutableListOf<ObjectNode>()

    /** Ids of the messages each user acknowledged. */
    private val acknowledged = HashMap<String, MutableSet<Long>>()
    private val contacts = mutableListOf<ObjectNode>()
    private val vehicleReports = mutableListOf<ObjectNode>()
    private val supportTickets = mutableListOf<ObjectNode>()
    private var nextId = 1

    /**
     * A help topic in [language] with its articles, given as title to content; returns its id.
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun addTopic(title: String, description: String, articles: Map<String, String>, language: String = "en", iconUrl: String = ""): Int {
        val id = nextId++
        val topic = json.createObjectNode()
            .put("id", id)
            .put("title", title)
            .put("description", description)
            .put("language", language)
            .put("iconUrl", iconUrl)
        val items = topic.putArray("items")
        for ((articleTitle, content) in articles) {
            items.addObject().put("id", nextId++).put("title", articleTitle).put("content", content)
        }
        topics += topic
        return id
    }

    /**
     * The trip help element answered for [key] ("" for the first one): a menu of [options] (key to
     * title), a form ("input") or a "resolution" with [description].
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun addSupportElement(key: String, type: String, title: String, description: String? = null, options: Map<String, String> = emptyMap()) {
        val element = json.createObjectNode()
            .put("id", nextId++)
            .put("key", key.ifEmpty { null })
            .put("type", type)
            .put("title", title)
            .put("description", description)
        val list = element.putArray("options")
        for ((optionKey, optionTitle) in options) list.addObject().put("id", nextId++).put("key", optionKey).put("title", optionTitle)
        elements[key] = element
    }

    /**
     * A server message ("popup" or "banner"); with a [latitude]/[longitude] and [radiusMeters] it
     * only applies near that place. Returns its id.
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun addMessage(
        title: String,
        message: String,
        type: String = "popup",
        primaryAction: String? = null,
        primaryActionText: String? = null,
        primaryActionUrl: String? = null,
        latitude: Double? = null,
        longitude: Double? = null,
        radiusMeters: Double? = null,
        secondaryAction: String? = null,
        secondaryActionText: String? = null,
        secondaryActionUrl: String? = null,
    ): Long {
        val id = (nextId++).toLong()
        messages += json.createObjectNode()
            .put("id", id)
            .put("title", title)
            .put("message", message)
            .put("type", type)
            .put("primaryAction", primaryAction)
            .put("primaryActionText", primaryActionText)
            .put("primaryActionUrl", primaryActionUrl)
            .put("latitude", latitude)
            .put("longitude", longitude)
            .put("radius", radiusMeters)
            .put("secondaryAction", secondaryAction)
            .put("secondaryActionText", secondaryActionText)
            .put("secondaryActionUrl", secondaryActionUrl)
        return id
    }

    /** Marks a ticket resolved in the app version [versionCode] ([versionName]). */
    @JvmStatic
    @Synchronized
    fun resolveTicket(ticketId: Int, versionCode: Int, versionName: String) {
        val ticket = supportTickets.firstOrNull { it.path("id").asInt() == ticketId } ?: return
        ticket.putObject("resolvedInAppVersion").put("versionCode", versionCode).put("versionName", versionName).put("os", "android")
    }

    /** Ids of the server messages the user [uid] acknowledged. */
    @JvmStatic
    @Synchronized
    fun acknowledgedBy(uid: String): Set<Long> = acknowledged[uid]?.toSet() ?: emptySet()

    /** The contact messages received, oldest first. */
    @JvmStatic
    @Synchronized
    fun contactMessages(): List<ObjectNode> = contacts.toList()

    /** The vehicle reports received, oldest first. */
    @JvmStatic
    @Synchronized
    fun reports(): List<ObjectNode> = vehicleReports.toList()

    /** The support tickets opened (trip help and extra help), oldest first. */
    @JvmStatic
    @Synchronized
    fun tickets(): List<ObjectNode> = supportTickets.toList()

    @JvmStatic
    @Synchronized
    fun reset() {
        topics.clear()
        elements.clear()
        messages.clear()
        acknowledged.clear()
        contacts.clear()
        vehicleReports.clear()
        supportTickets.clear()
        nextId = 1
    }

    override fun register(server: BackendServer) {
        server.route("GET", "support/topic") { Reply.ok(synchronized(this) { topics.toList() }) }
        server.route("POST", "support/contact") { call ->
            val uid = call.requireUid()
            val body = call.body()
            if (body.path("message").asText("").isBlank()) throw ApiFailure(400, "VALIDATION")
            val message = (body.deepCopy<JsonNode>() as? ObjectNode ?: json.createObjectNode()).put("userId", uid)
            synchronized(this) { contacts += message }
            Reply.ok(null)
        }
        server.route("POST", "support/report") { call ->
            val uid = call.requireUid()
            val body = call.body()
            if (body.path("vehicle").asText("").isBlank() || body.path("type").asText("").isBlank()) throw ApiFailure(400, "VALIDATION")
            val report = (body.deepCopy<JsonNode>() as ObjectNode).put("userId", uid).put("createdAt", BackendState.now())
            synchronized(this) { vehicleReports += report }
            Reply.ok(null)
        }
        server.route("GET", "support/ticket/resolved") { call ->
            val uid = call.requireUid()
            val ticket = synchronized(this) { supportTickets.lastOrNull { it.path("userId").asText() == uid && it.has("resolvedInAppVersion") } }
            Reply.ok(ticket)
        }
        server.route("POST", "trip/support") { call -> Reply.ok(tripSupport(call)) }
        server.route("POST", "support/ticket/{ticketId}/extra-help") { call ->
            val uid = call.requireUid()
            val content = call.body().path("content").asText("")
            if (content.isBlank()) throw ApiFailure(400, "VALIDATION")
            val ticketId = call.param("ticketId").toIntOrNull() ?: throw ApiFailure(404, "NOT_FOUND")
            synchronized(this) {
                val ticket = supportTickets.firstOrNull { it.path("id").asInt() == ticketId && it.path("userId").asText() == uid }
                    ?: throw ApiFailure(404, "NOT_FOUND")
                (ticket.path("extraHelp") as? ArrayNode ?: ticket.putArray("extraHelp")).add(content)
            }
            Reply.ok(null)
        }
        server.route("GET", "message/active") { call ->
            val uid = call.uid
            val latitude = call.query["lat"]?.toDoubleOrNull()
            val longitude = call.query["lng"]?.toDoubleOrNull()
            Reply.ok(synchronized(this) {
                messages.filter { appliesAt(it, latitude, longitude) && (uid == null || acknowledged[uid]?.contains(it.path("id").asLong()) != true) }
            })
        }
        server.route("GET", "message/{messageId}") { call ->
            val id = call.param("messageId").toLongOrNull()
            Reply.ok(synchronized(this) { messages.firstOrNull { it.path("id").asLong() == id } } ?: throw ApiFailure(404, "NOT_FOUND"))
        }
        server.route("POST", "message/{messageId}/acknowledge") { call ->
            val uid = call.requireUid()
            val id = call.param("messageId").toLongOrNull()
            val message = synchronized(this) {
                messages.firstOrNull { it.path("id").asLong() == id }?.also { acknowledged.getOrPut(uid) { mutableSetOf() } += id!! }
            } ?: throw ApiFailure(404, "NOT_FOUND")
            Reply.ok(message)
        }
        server.route("POST", "user/deactivate") { call ->
            val user = call.requireUser()
            val unpaid = call.state.tripsOf(call.requireUid()).any {
                it.path("status").asText() == "FINISHED" && it.path("paymentStatus").asText() in setOf("failed", "pending", "unpaid")
            }
            if (unpaid) throw ApiFailure(400, "USER_DEACTIVATE_UNPAID")
            user.put("deactivated", true).put("deactivationReason", call.body().path("reason").asText(null))
            Reply.ok(user)
        }
    }

    /**
     * A request without a value asks for the element of its key (404 without one); with a value
     * (the user's description) it opens a ticket for the trip and answers a resolution carrying it.
     */
    private fun tripSupport(call: Call): ObjectNode {
        val uid = call.requireUid()
        val body = call.body()
        val tripId = body.path("tripId").asInt()
        if (call.state.tripOwners[tripId] != uid) throw ApiFailure(404, "NOT_FOUND")
        val key = body.path("key").asText("")
        val value = body.path("value").asText("")
        synchronized(this) {
            if (value.isEmpty()) {
                return elements[key]?.deepCopy() ?: throw ApiFailure(404, "NOT_FOUND")
            }
            val ticketId = nextId++
            supportTickets += json.createObjectNode()
                .put("id", ticketId)
                .put("userId", uid)
                .put("tripId", tripId)
                .put("type", key)
                .put("subject", value)
            val asked = elements[key]
            return json.createObjectNode()
                .put("id", nextId++)
                .put("key", key)
                .put("type", "resolution")
                .put("title", asked?.path("title")?.asText(null))
                .put("description", asked?.path("description")?.asText(null))
                .put("supportTicketId", ticketId)
                .also { it.putArray("options") }
        }
    }

    /** Whether a message applies at a position: everywhere without a place, else within its radius. */
    private fun appliesAt(message: ObjectNode, latitude: Double?, longitude: Double?): Boolean {
        if (!message.path("latitude").isNumber || !message.path("radius").isNumber) return true
        if (latitude == null || longitude == null) return false
        val meters = 1000 * distanceKm(latitude, longitude, message.path("latitude").asDouble(), message.path("longitude").asDouble())
        return meters <= message.path("radius").asDouble()
    }
}
