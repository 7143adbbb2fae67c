// Stand-in for the app's backend, the server that commands the scooters: a plain HTTP server on
// localhost that keeps its state in memory and answers the endpoints of the app's API interfaces.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.JarURLConnection
import java.util.concurrent.Executors

/**
 * The backend stand-in. [start] listens on a free local port, points the app at it (the system
 * property [BASE_URL_PROPERTY], read by the app's service factory) and returns its base URL.
 *
 * Endpoints come from the objects of this package whose names end in "Endpoints", one file per
 * area, found when the server starts: an [Endpoints] object registers routes; any other such
 * object answers through its `handle(method, path, authorization, body[, query])`, which returns
 * a reply with `status` and `body`, or null for a path that is not its own.
 */
class BackendServer(val state: BackendState = BackendState()) {

    private val routes = mutableListOf<Route>()
    private val handlers = mutableListOf<(Call) -> Reply?>()
    private val areas = mutableListOf<Any>()
    private var server: HttpServer? = null

    /** Base URL, ending in "/", once started. */
    var url: String? = null
        private set

    /** Answers [method] requests whose path matches [pattern]; "{name}" matches one segment. */
    fun route(method: String, pattern: String, handler: (Call) -> Reply) {
        routes += Route(method, pattern.trim('/').split('/'), handler)
    }

    fun start(port: Int = 0): String {
        url?.let { return it }
        for (area in discoverAreas()) {
            areas += area
            if (area is Endpoints) area.register(this) else handleMethod(area)?.let { handlers += it }
        }
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { exchange -> handle(exchange) }
        http.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
        http.start()
        server = http
        val base = "http://${http.address.address.hostAddress}:${http.address.port}/"
        url = base
        System.setProperty(BASE_URL_PROPERTY, base)
        System.setProperty(DirectionsEndpoints.URL_PROPERTY, base.removeSuffix("/"))
        return base
    }

    fun stop() {
        server?.stop(0)
        server = null
        if (System.getProperty(BASE_URL_PROPERTY) == url) System.clearProperty(BASE_URL_PROPERTY)
        url = null
    }

    private fun handle(exchange: HttpExchange) {
        val reply =
            try {
                val call = Call.from(exchange, state)
                dispatch(call)
            } catch (e: ApiFailure) {
                Reply.error(e.status, e.code, e.lists)
            } catch (e: Exception) {
                Reply.error(500, "SERVER_ERROR")
            }
        val bytes = reply.body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun dispatch(call: Call): Reply {
        val segments = call.path.trim('/').split('/')
        var pathFound = false
        for (route in routes) {
            val params = route.match(segments) ?: continue
            pathFound = true
            if (route.method == call.method) return route.handler(call.withPathParams(params))
        }
        if (pathFound) return Reply.error(405, "METHOD_NOT_ALLOWED")
        for (handler in handlers) handler(call)?.let { return it }
        return Reply.error(404, "NOT_FOUND")
    }

    /** Calls [area]'s handle(method, path, authorization, body[, query]) for each request. */
    private fun handleMethod(area: Any): ((Call) -> Reply?)? {
        val method =
            area.javaClass.methods
                .filter { m -> m.name == "handle" && m.parameterTypes.size in 4..5 && m.parameterTypes.all { it == String::class.java } }
                .maxByOrNull { it.parameterCount } ?: return null
        return { call ->
            val body = if (call.bodyBytes.isEmpty()) null else String(call.bodyBytes, Charsets.UTF_8)
            val query = call.query.entries.joinToString("&") { "${it.key}=${java.net.URLEncoder.encode(it.value, "UTF-8")}" }.ifEmpty { null }
            val args = listOf(call.method, call.path, call.authorization, body, query).take(method.parameterCount)
            method.invoke(area, *args.toTypedArray())?.let { reply ->
                Reply(reply.javaClass.getMethod("getStatus").invoke(reply) as Int, reply.javaClass.getMethod("getBody").invoke(reply) as String)
            }
        }
    }

    /** Resets every area that keeps its own state (a no-argument reset()). */
    fun resetAreas() {
        for (area in areas) runCatching { area.javaClass.getMethod("reset").invoke(area) }
    }

    private class Route(val method: String, val pattern: List<String>, val handler: (Call) -> Reply) {
        fun match(segments: List<String>): Map<String, String>? {
            if (segments.size != pattern.size) return null
            val params = mutableMapOf<String, String>()
            for ((part, segment) in pattern.zip(segments)) {
                if (part.startsWith("{") && part.endsWith("}")) {
                    params[part.substring(1, part.length - 1)] = segment
                } else if (part != segment) {
                    return null
                }
            }
            return params
        }
    }

    /** The "*Endpoints" objects of this package, found by listing the package on the class path. */
    private fun discoverAreas(): List<Any> {
        val loader = javaClass.classLoader
        val packagePath = javaClass.`package`.name.replace('.', '/')
        val names = sortedSetOf<String>()
        for (resource in loader.getResources(packagePath)) {
            when (resource.protocol) {
                "file" -> File(resource.toURI()).list()?.let { names += it }
                "jar" -> (resource.openConnection() as JarURLConnection).jarFile.use { jar ->
                    for (entry in jar.entries()) {
                        if (entry.name.startsWith("$packagePath/") && entry.name.indexOf('/', packagePath.length + 1) < 0) {
                            names += entry.name.substring(packagePath.length + 1)
                        }
                    }
                }
            }
        }
        return names
            .filter { it.endsWith("Endpoints.class") && !it.contains('$') }
            .map { loader.loadClass("${javaClass.`package`.name}.${it.removeSuffix(".class")}") }
            .filter { !it.isInterface }
            .mapNotNull { cls -> runCatching { cls.getField("INSTANCE").get(null) }.getOrNull() }
    }

    companion object {
        /** The system property the app reads its backend base URL from. */
        const val BASE_URL_PROPERTY = "app.api.url"

        /** Starts a server with fresh state everywhere and returns it; its [url] is the app's base URL now. */
        @JvmStatic
        fun startNew(): BackendServer = BackendServer().apply { start(); resetAreas() }

        /** Where uploaded files are said to be served: under this server's "files/". */
        fun filesUrl(call: Call): String = "http://${call.headers["host"] ?: "localhost"}/files/"
    }
}

/** One area's endpoints; an object named "<Area>Endpoints" in this package. */
interface Endpoints {
    fun register(server: BackendServer)
}
