// Stand-in for the app's backend (account, SKUD, camera and meter servers), which can't be had
// here: a small HTTP server on loopback serving the paths the app's own code calls, from an
// in-memory state seeded by stubs/server/seed.json. Each request works on that state.
package backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import kotlin.concurrent.thread

class Backend(private val seed: File = File("stubs/server/seed.json")) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val url = "http://127.0.0.1:${server.address.port}"
    private lateinit var state: JsonObject
    private val routes = mutableListOf<Route>()

    /** token -> login of the account it signs in */
    val tokens = mutableMapOf<String, String>()

    /** Paths (regexes) that refuse every token with 401, as a server that no longer takes it there. */
    val refused = mutableListOf<Regex>()

    /** login -> push tokens the account registered */
    val pushTokens = mutableMapOf<String, MutableList<String>>()

    /** A request whose path and query have this text in them is answered late: once it is cleared. */
    @Volatile
    var hold: String? = null

    val phone = PhoneRoutes(this)

    val barriers = BarrierRoutes(this)
    val skud = SkudRoutes(this)
    val camAgent = CamAgentRoutes(this)
    val profile = ProfileRoutes(this)
    val access = AccessRoutes(this)
    val ucams = UcamsRoutes(this)
    val cameras = CamerasRoutes(this)

    /** Back to the seed's state, with no tokens issued. */
    fun reset() {
        state = JsonParser.parseString(seed.readText().replace("\${BASE}", url)).asJsonObject
        tokens.clear()
        refused.clear()
        pushTokens.clear()
        phone.reset()
        barriers.reset()
        skud.reset()
        camAgent.reset()
        access.holdUploads = false
        hold = null
        ucams.reset()
    }

    /** A query key given several times holds its values joined by commas. */
    class Call(val method: String, val path: String, val query: Map<String, String>, val body: JsonObject, val login: String?)

    /** A JSON [body], or a PNG picture when [png] is given. */
    class Answer(val code: Int, val body: JsonElement, val png: ByteArray? = null) {
        companion object {
            fun ok(body: JsonElement = JsonObject()) = Answer(200, body)
            fun error(code: Int, detail: String) = Answer(code, JsonObject().apply { addProperty("detail", detail) })
        }
    }

    private class Route(val method: String, val path: Regex, val needsAuth: Boolean, val handle: (Call, MatchResult) -> Answer)

    /** Serves [method] [path] (a regex; groups reach the handler); [needsAuth] answers 401 without a known token. */
    fun route(method: String, path: String, needsAuth: Boolean = true, handle: (Call, MatchResult) -> Answer) {
        routes += Route(method, Regex(path), needsAuth, handle)
    }

    init {
        reset()
        AccountRoutes(this).register()
        phone.register()
        skud.register()
        barriers.register()
        NotificationRoutes(this).register()
        TelemetryRoutes(this).register()
        camAgent.register()
        profile.register()
        access.register()
        SmartHomeRoutes(this).register()
        FavouritesRoutes(this).register()
        ucams.register()
        CallsRoutes(this).register()
        cameras.register()
        server.createContext("/") { exchange ->
            val held = hold?.takeIf { it in "${exchange.requestURI.path}?${exchange.requestURI.query}" }
            // A held request waits on a thread of its own, so that the others are answered meanwhile.
            if (held == null) exchange.use { serve(it) } else thread(isDaemon = true) { while (hold == held) Thread.sleep(10); exchange.use { serve(it) } }
        }
    }

    fun start(): Backend = apply { server.start() }

    fun stop() = server.stop(0)

    val accounts: JsonArray get() = state.getAsJsonArray("accounts")
    val providers: JsonArray get() = state.getAsJsonArray("providers")
    fun obj(key: String): JsonObject? = state.getAsJsonObject(key)
    fun state(key: String): JsonArray = state.getAsJsonArray(key)

    fun account(login: String?): JsonObject? =
        accounts.map { it.asJsonObject }.firstOrNull { it["login"].asString.equals(login, ignoreCase = true) }

    /** The account [login] whose password is [password], or null. */
    fun account(login: String?, password: String?): JsonObject? = account(login)?.takeIf { it["password"].asString == password }

    fun provider(id: Int): JsonObject? = providers.map { it.asJsonObject }.firstOrNull { it["id"].asInt == id }

    /** A new access token for the account. */
    fun issueToken(login: String): String = UUID.randomUUID().toString().also { tokens[it] = login }

    private fun serve(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path
        val query = exchange.requestURI.rawQuery?.split("&")?.filter { it.isNotEmpty() }
            ?.groupBy({ it.substringBefore("=") }, { java.net.URLDecoder.decode(it.substringAfter("=", ""), "UTF-8") })
            ?.mapValues { it.value.joinToString(",") }.orEmpty()
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: JsonObject()
        val token = exchange.requestHeaders.getFirst("Authorization")?.substringAfter(" ")
        val login = tokens[token]
        val answer = routes.firstNotNullOfOrNull { route ->
            if (route.method != method) return@firstNotNullOfOrNull null
            val match = route.path.matchEntire(path) ?: return@firstNotNullOfOrNull null
            if (route.needsAuth && (login == null || refused.any { it.matches(path) })) Answer.error(401, "Signature has expired")
            else route.handle(Call(method, path, query, body, login), match)
        } ?: Answer.error(404, "Not found")
        // Nulls are kept: a client may tell a null field from a missing one.
        val bytes = answer.png ?: GsonBuilder().serializeNulls().create().toJson(answer.body).toByteArray()
        exchange.responseHeaders.add("Content-Type", if (answer.png != null) "image/png" else "application/json; charset=utf-8")
        exchange.sendResponseHeaders(answer.code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
