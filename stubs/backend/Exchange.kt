// Stand-in for the app's backend: one request and its answer, in the app's JSON envelope.
package backend

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.google.firebase.auth.FirebaseAuthStandIn
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

/** Shared JSON mapper of the stand-in. */
val json: ObjectMapper = ObjectMapper()

/** A request as an endpoint sees it. */
class Call(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val contentType: String?,
    val bodyBytes: ByteArray,
    val state: BackendState,
    val pathParams: Map<String, String> = emptyMap(),
) {
    fun withPathParams(params: Map<String, String>) =
        Call(method, path, query, headers, contentType, bodyBytes, state, params)

    fun param(name: String): String = pathParams[name] ?: throw ApiFailure(400, "VALIDATION")

    /** The JSON body, or an empty object when there is none. */
    fun body(): JsonNode =
        if (bodyBytes.isEmpty()) json.createObjectNode()
        else runCatching { json.readTree(bodyBytes) }.getOrNull() ?: throw ApiFailure(400, "VALIDATION")

    val authorization: String?
        get() = headers["authorization"]

    /** The user the request's Firebase ID token names, unless the token is invalid or disabled. */
    val uid: String?
        get() {
            val token = authorization?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() } ?: return null
            val uid = FirebaseAuthStandIn.verifyIdToken(token)?.optString("user_id").orEmpty()
            return uid.takeIf { it.isNotEmpty() && !FirebaseAuthStandIn.isDisabled(it) }
        }

    /** The signed-in user's id, or 401. */
    fun requireUid(): String = uid ?: throw ApiFailure(401, "UNAUTHORIZED")

    /** The signed-in user's profile; 401 without a valid token, 400 NOT_SIGNED_UP without a profile. */
    fun requireUser(): ObjectNode {
        val uid = requireUid()
        return state.users[uid]
            ?: (LoginEndpoints.profile(uid)?.let { json.readTree(it.toString()) as ObjectNode } ?: throw ApiFailure(400, "NOT_SIGNED_UP"))
                .also { state.users[uid] = it }
    }

    /** The text parts of a multipart/form-data body by name, and the file parts' names. */
    fun multipart(): Map<String, String> {
        val boundary = contentType?.substringAfter("boundary=", "")?.trim('"') ?: return emptyMap()
        if (boundary.isEmpty()) return emptyMap()
        val text = String(bodyBytes, Charsets.ISO_8859_1)
        val parts = mutableMapOf<String, String>()
        for (part in text.split("--$boundary")) {
            val headerEnd = part.indexOf("\r\n\r\n")
            if (headerEnd < 0) continue
            val partHeaders = part.substring(0, headerEnd)
            val name = Regex("name=\"([^\"]*)\"").find(partHeaders)?.groupValues?.get(1) ?: continue
            val fileName = Regex("filename=\"([^\"]*)\"").find(partHeaders)?.groupValues?.get(1)
            val content = part.substring(headerEnd + 4).removeSuffix("\r\n")
            parts[name] = fileName ?: content
            if (fileName != null) parts["$name.size"] = content.length.toString()
        }
        return parts
    }

    companion object {
        fun from(exchange: HttpExchange, state: BackendState): Call {
            val uri = exchange.requestURI
            val query =
                uri.rawQuery?.split('&')?.filter { it.isNotEmpty() }?.associate {
                    val key = URLDecoder.decode(it.substringBefore('='), "UTF-8")
                    key to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
                } ?: emptyMap()
            val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.joinToString(",") }
            return Call(
                exchange.requestMethod.uppercase(),
                uri.path,
                query,
                headers,
                headers["content-type"],
                exchange.requestBody.use { it.readBytes() },
                state,
            )
        }
    }
}

/** A failed request: the HTTP status, the error code the app reads and lists sent beside it (e.g. restriction ids). */
class ApiFailure(val status: Int, val code: String, val lists: Map<String, List<Int>> = emptyMap()) : RuntimeException(code)

/** An answer: the HTTP status and the JSON text. */
class Reply(val status: Int, val body: String) {
    companion object {
        /** {"success": true, "data": data}. */
        fun ok(data: Any?): Reply {
            val envelope = json.createObjectNode().put("success", true)
            envelope.set<JsonNode>("data", json.valueToTree(data))
            return Reply(200, json.writeValueAsString(envelope))
        }

        /** {"success": false, "error": {"code": code}}. */
        fun error(status: Int, code: String, lists: Map<String, List<Int>> = emptyMap()): Reply {
            val envelope = json.createObjectNode().put("success", false)
            val error = envelope.putObject("error").put("code", code)
            lists.forEach { (name, ids) -> error.putArray(name).also { array -> ids.forEach { array.add(it) } } }
            return Reply(status, json.writeValueAsString(envelope))
        }
    }
}
