// Stand-in for the app's backend (the production API can't be had): registering an installation of
// the app (com.miroza.android.analytics.DeviceApi). The devices are kept in memory by UUID, each with
// the user who registered it and its last position, readable through devices().
package backend

import com.fasterxml.jackson.databind.node.ObjectNode

object DeviceEndpoints : Endpoints {

    private val devices = LinkedHashMap<String, ObjectNode>()

    override fun register(server: BackendServer) {
        server.route("POST", "device") { call -> Reply.ok(registerDevice(call)) }
    }

    /** The registered devices, first registered first. */
    @Synchronized
    fun devices(): List<ObjectNode> = devices.values.toList()

    @Synchronized
    fun reset() {
        devices.clear()
    }

    /** A device registered again under the same UUID is updated; a missing UUID answers 400. */
    @Synchronized
    private fun registerDevice(call: Call): ObjectNode {
        val uid = call.requireUid()
        val body = call.body()
        val uuid = body.path("uuid").asText("").ifEmpty { throw ApiFailure(400, "VALIDATION") }
        val device = devices.getOrPut(uuid) { json.createObjectNode().put("uuid", uuid) }
        device.put("userId", uid)
        if (body.hasNonNull("latitude") && body.hasNonNull("longitude")) {
            device.put("latitude", body.path("latitude").asDouble())
            device.put("longitude", body.path("longitude").asDouble())
        }
        device.put("updatedAt", BackendState.now())
        return device
    }
}
