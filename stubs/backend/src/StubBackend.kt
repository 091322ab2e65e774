// Stand-in for the app's backend, the REST server behind fr.brinelia.api, which can't be had here: a small
// in-memory server on 127.0.0.1 that serves every operation the app reaches, writing
// the project's own models with the Json settings of the app's client. State lives in memory for the run.
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.JsonNull

/** The Json settings of the app's own client (api/BackendStatus.kt createHttpClient): what this writes is what the app reads. */
internal val stubJson = Json { ignoreUnknownKeys = true }

/** A refused request: its status and the ErrorRead code the app branches on. */
internal class Refusal(val status: Int, val code: String, detail: String) : RuntimeException(detail)

/** Refuses the request with [status] and [code], as the real server's ErrorRead body. */
internal fun fail(status: Int, code: String, detail: String = code): Nothing = throw Refusal(status, code, detail)

/** One HTTP answer: a status, its bytes and their content type. */
internal class Reply(val status: Int, val bytes: ByteArray = ByteArray(0), val type: String = "application/json")

/** A JSON answer of one of the project's models. */
internal inline fun <reified T> ok(value: T, status: Int = 200) = Reply(status, stubJson.encodeToString(value).encodeToByteArray())

/** The answer of an operation that returns nothing. */
internal fun noContent() = Reply(204)

/** One request as the handlers read it: path parameters, query, body and the caller. */
internal class Call(val stub: StubBackend, val exchange: HttpExchange, private val params: Map<String, String>) {
    /** The query string, one list per key, as the Api classes repeat a key once per value. */
    val query: Map<String, List<String>> = (exchange.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }
        .map { it.substringBefore('=').decoded() to it.substringAfter('=', "").decoded() }
        .groupBy({ it.first }, { it.second })

    /** The raw request body. */
    val body: ByteArray = exchange.requestBody.readBytes()

    /** The first value of a query parameter. */
    fun q(name: String): String? = query[name]?.firstOrNull()

    /** A path parameter of the route's template. */
    fun p(name: String): String = params.getValue(name)

    /** The body as one of the project's models; an unreadable body is a 422, as a validating server answers. */
    inline fun <reified T> read(): T = try {
        stubJson.decodeFromString<T>(body.decodeToString())
    } catch (e: IllegalArgumentException) {
        fail(422, "VALIDATION_ERROR", e.message ?: "invalid body")
    }

    /** The signed-in user, or null without a valid access token. */
    val userOrNull: User? by lazy {
        exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { stub.world.userOfToken(it) }
    }

    /** The signed-in user; a 401 without one. */
    val user: User get() = userOrNull ?: fail(401, "UNAUTHORIZED", "Not authenticated")

    /** Scheme, host and port this request came to, for the URLs the server hands out. */
    val origin: String get() = "http://" + (exchange.requestHeaders.getFirst("Host") ?: "127.0.0.1:${stub.port}")

    private fun String.decoded() = URLDecoder.decode(this, Charsets.UTF_8)
}

/** One operation: its method, path template and handler. */
internal class Route(val method: String, template: String, val public: Boolean, val handle: Call.() -> Reply) {
    /** The names of the template's `{…}` parts, in order. */
    val names: List<String> = Regex("\\{(\\w+)}").findAll(template).map { it.groupValues[1] }.toList()

    /** The template as a pattern: each `{…}` is one path segment. */
    val pattern = Regex(template.split(Regex("\\{\\w+}")).joinToString("([^/]+)") { Regex.escape(it) })
}

/** The table of operations, filled by each group's `*Routes` function. */
internal class Routes {
    /** Every operation, first match wins. */
    val all = mutableListOf<Route>()

    /** Adds an operation; [public] ones need no token. */
    fun on(method: String, template: String, public: Boolean = false, handle: Call.() -> Reply) {
        all += Route(method, template, public, handle)
    }
}

/**
 * The stand-in server. Tests use the one shared instance ([shared]) and [reset] it between tests; [setPaid] is
 * the only way to a paid household, and only test code calls it.
 */
class StubBackend(port: Int = 0) {
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val routes = Routes().apply {
        accountRoutes(); householdRoutes(); recipeRoutes(); planRoutes(); cookingRoutes(); kitchenRoutes(); shopRoutes()
    }

    /** Everything the server knows; replaced whole by [reset]. */
    internal var world = World(Seed.load())
        private set

    /** The port it listens on. */
    val port: Int get() = server.address.port

    /** The base URL to give the app. */
    val url: String get() = "http://127.0.0.1:$port"

    /** While true, every request is dropped unanswered, as when the phone has lost its connection. For tests only. */
    @Volatile
    var unreachable = false

    init {
        server.createContext("/") { exchange -> exchange.use { if (!unreachable) answer(it) } }
        server.start()
    }

    /** Forgets every account, household and plan: the state a fresh start has. */
    @Synchronized
    fun reset() {
        world = World(world.seed)
        unreachable = false
    }

    /** Marks a household paid or unpaid; every household starts unpaid. For tests only. */
    @Synchronized
    fun setPaid(householdId: String, paid: Boolean) {
        world.households.getValue(householdId).paid = paid
    }

    /** The password-reset code last sent to [email] in this run, as the server logs it. */
    @Synchronized
    fun resetCode(email: String): String? = world.resetCodes[email.trim().lowercase()]

    /** Stops listening. */
    fun stop() = server.stop(0)

    /** Routes one exchange and writes its answer; refusals become ErrorRead bodies. */
    @Synchronized
    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath
        val reply = try {
            val matches = routes.all.mapNotNull { r -> r.pattern.matchEntire(path)?.let { r to it } }
            val (route, match) = matches.firstOrNull { it.first.method == exchange.requestMethod }
                ?: fail(if (matches.isEmpty()) 404 else 405, if (matches.isEmpty()) "NOT_FOUND" else "METHOD_NOT_ALLOWED")
            val call = Call(this, exchange, route.names.zip(match.groupValues.drop(1)).toMap())
            if (!route.public) call.user
            route.handle(call)
        } catch (r: Refusal) {
            Reply(r.status, buildJsonObject {
                put("code", r.code); put("detail", r.message); put("details", JsonNull)
            }.toString().encodeToByteArray())
        }
        exchange.responseHeaders.add("Content-Type", reply.type)
        val empty = reply.bytes.isEmpty()
        exchange.sendResponseHeaders(reply.status, if (empty) -1 else reply.bytes.size.toLong())
        if (!empty) exchange.responseBody.write(reply.bytes)
    }

    companion object {
        /** The system property the app's BuildConfig.API_BASE_URL reads. */
        const val BASE_URL_PROPERTY = "draravo.api"

        private var instance: StubBackend? = null

        /**
         * The one server of this test JVM (per class loader), started on a free port on first use, with
         * [BASE_URL_PROPERTY] pointing the app at it. Call it before anything reads BuildConfig.
         */
        @JvmStatic
        @Synchronized
        fun shared(): StubBackend = instance ?: StubBackend().also {
            instance = it
            System.setProperty(BASE_URL_PROPERTY, it.url)
        }
    }
}

/** Starts the stand-in on the port given as first argument (8080 by default) and serves until stopped. */
fun main(args: Array<String>) {
    val stub = StubBackend(args.firstOrNull()?.toInt() ?: 8080)
    println("[stub] backend on ${stub.url}")
    Thread.currentThread().join()
}
