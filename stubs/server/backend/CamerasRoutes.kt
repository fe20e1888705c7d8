// Part of the backend stand-in (see Backend.kt): the camera server's search of the account's
// cameras, the public camera groups (cities) and cameras with their marker pictures, the cameras'
// pictures, and the account server's partners banner with its picture.
package backend

import backend.Backend.Answer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

class CamerasRoutes(private val backend: Backend) {

    private fun public(key: String) = backend.obj("public_cameras")!!.getAsJsonArray(key).map { it.asJsonObject }

    fun publicCameras(): List<JsonObject> = public("cameras")

    /** A picture of [size] px filled with [color] (#RRGGBB), a circle when [round]. */
    private fun png(color: String, size: Int, round: Boolean): Answer {
        val image = BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB)
        image.createGraphics().apply {
            this.color = Color.decode(color)
            if (round) fillOval(0, 0, size, size) else fillRect(0, 0, size, size)
            dispose()
        }
        return Answer(200, JsonObject(), ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray())
    }

    fun register() = with(backend) {
        // {results: [camera]}: the account's cameras whose title, address or number has q in it.
        route("GET", "/api/v0/cameras/search/") { call, _ ->
            val query = call.query["q"].orEmpty()
            val found = ucams.cameras(call.login).filter { camera ->
                listOf("title", "address", "number").any { camera[it].asString.contains(query, ignoreCase = true) }
            }
            Answer.ok(JsonObject().apply { add("results", JsonArray().apply { found.forEach { add(ucams.cameraJson(it)) } }) })
        }
        // The public groups; the account has no groups of its own.
        route("GET", "/api/v0/groups/") { call, _ ->
            Answer.ok(JsonArray().apply { if (call.query["is_public"] == "true") public("groups").forEach { add(it) } })
        }
        // The public cameras of the groups named.
        route("GET", "/api/v0/cameras/public/") { call, _ ->
            val groups = call.query["groups"]?.split(",")?.mapNotNull { it.toIntOrNull() }.orEmpty()
            Answer.ok(JsonArray().apply { publicCameras().filter { it["group"].asInt in groups }.forEach { add(it) } })
        }
        route("GET", "/api/v0/markers/(\\d+)/", needsAuth = false) { _, match ->
            val color = obj("public_cameras")!!.getAsJsonObject("markers")[match.groupValues[1]]
                ?: return@route Answer.error(404, "Нет маркера")
            png(color.asString, MARKER_PX, round = true)
        }
        // {isAvailable, text, image}: the city's partners banner.
        route("GET", "/api/v1/partners/banner/") { call, _ ->
            obj("partners_banner")!![call.query["city"]]?.let { Answer.ok(it) } ?: Answer.error(404, "Город не найден")
        }
        // A camera's picture: its preview (number, "~600" the small one) or an event's (number-time).
        route("GET", "/api/v0/screenshots/(.+)\\.jpg", needsAuth = false) { _, match ->
            val cameras = accounts.flatMap { ucams.cameras(it.asJsonObject["login"].asString) } + publicCameras()
            if (cameras.none { Regex(Regex.escape(it["number"].asString) + "(~600|-\\d+)?").matches(match.groupValues[1]) }) {
                return@route Answer.error(404, "Камера не найдена")
            }
            png(SCREENSHOT_COLOR, IMAGE_PX, round = false)
        }
        route("GET", "/media/(\\w+)\\.png", needsAuth = false) { _, match ->
            val color = obj("images")!![match.groupValues[1]] ?: return@route Answer.error(404, "Нет картинки")
            png(color.asString, IMAGE_PX, round = false)
        }
    }

    companion object {
        const val MARKER_PX = 32
        const val IMAGE_PX = 64
        const val SCREENSHOT_COLOR = "#607D8B"
    }
}
