// Part of the backend stand-in (see Backend.kt): the camera server's cameras of each account (details,
// names, favourites, settings, reboot, firmware, PTZ, events), and the cameras' media server, which
// tells the archive's ranges (it has no video to stream, so a player asking it for a stream gets 404).
package backend

import backend.Backend.Answer
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.time.Instant
import java.util.Base64

class UcamsRoutes(private val backend: Backend) {
    /**
     * The time, in seconds, that the seed's archive ranges and events count back from ("ago"): the
     * server's start, so that they stay where they are across resets.
     */
    private val now = System.currentTimeMillis() / 1000

    /** camera number -> the PTZ commands it took, as "action direction" */
    val motions = mutableMapOf<String, MutableList<String>>()

    /** camera number -> how many times it was rebooted */
    val reboots = mutableMapOf<String, Int>()

    /** camera number -> when (ms) its firmware upgrade ends */
    private val upgrades = mutableMapOf<String, Long>()

    /** The cameras whose tokens the server hands out already expired. */
    val expired = mutableSetOf<String>()

    fun reset() {
        motions.clear()
        reboots.clear()
        upgrades.clear()
        expired.clear()
    }

    fun cameras(login: String?): List<JsonObject> =
        backend.account(login)?.getAsJsonArray("cameras")?.map { it.asJsonObject }.orEmpty()

    private fun camera(login: String?, number: String) = cameras(login).firstOrNull { it["number"].asString == number }

    /** The media server's token for the camera's live ("l") or archive ("r") video: a JWT that ends in a day, or has ended. */
    private fun token(number: String, kind: String): String {
        val payload = """{"cam":"$number","kind":"$kind","exp":${if (number in expired) now - 60 else now + 86400}}"""
        return "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString(payload.toByteArray()) + ".stand-in"
    }

    /** The camera as the camera server gives it: the seed's fields, its media server and tokens. */
    fun cameraJson(camera: JsonObject) = camera.deepCopy().apply {
        listOf("settings", "archive", "events").forEach { remove(it) }
        if (!has("inactivity_period")) add("inactivity_period", JsonNull.INSTANCE)
        val number = this["number"].asString
        addProperty("token_l", token(number, "l"))
        addProperty("token_r", token(number, "r"))
        val domain = backend.url.removePrefix("http://")
        add("server", JsonObject().apply {
            addProperty("domain", domain)
            addProperty("vendor_name", "Flussonic")
            addProperty("screenshot_domain", domain)
        })
    }

    /** The camera's settings; a finished firmware upgrade is applied first. */
    private fun settings(number: String, camera: JsonObject): JsonObject {
        val settings = camera.getAsJsonObject("settings")
        val until = upgrades[number]
        if (until != null && System.currentTimeMillis() >= until) {
            upgrades.remove(number)
            settings.add("firmware_version", settings["new_firmware"])
            settings.add("new_firmware", JsonNull.INSTANCE)
        }
        settings.addProperty("upgrading", upgrades.containsKey(number))
        return settings
    }

    /** The cameras the body's "cameras" names get is_fav [fav]. */
    private fun setFav(login: String?, body: JsonObject, fav: Boolean): Answer {
        val numbers = body.getAsJsonArray("cameras")?.map { it.asString }.orEmpty()
        val found = cameras(login).filter { it["number"].asString in numbers }
        if (found.size != numbers.size || numbers.isEmpty()) return Answer.error(404, "Камера не найдена")
        found.forEach { it.addProperty("is_fav", fav) }
        return Answer.ok()
    }

    /** The camera's events from [from] to [to] (seconds), of [type] when given. */
    private fun events(camera: JsonObject, from: Long, to: Long, type: String?): List<JsonObject> =
        camera.getAsJsonArray("events").map { it.asJsonObject }
            .filter { (now - it["ago"].asLong) in from..to && (type == null || it["type"].asString == type) }
            .map { event ->
                val time = now - event["ago"].asLong
                JsonObject().apply {
                    add("id", event["id"])
                    add("type", event["type"])
                    addProperty("date", Instant.ofEpochSecond(time).toString())
                    add("length", event["length"])
                    addProperty("full_screenshot", "//${backend.url.removePrefix("http://")}/api/v0/screenshots/${camera["number"].asString}-$time.jpg")
                }
            }

    fun register() = with(backend) {
        // {results: [camera], page: {next, previous}}; only favourites with is_fav=true, by address with ordering=address.
        route("GET", "/api/v0/cameras/") { call, _ ->
            var all = cameras(call.login)
            if (call.query["is_fav"] == "true") all = all.filter { it["is_fav"].asBoolean }
            if (call.query["ordering"] == "address") all = all.sortedBy { it["address"].asString }
            val page = call.query["page"]?.toIntOrNull() ?: 1
            Answer.ok(JsonObject().apply {
                add("results", JsonArray().apply { all.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).forEach { add(cameraJson(it)) } })
                add("page", JsonObject().apply {
                    addProperty("next", if (page * PAGE_SIZE < all.size) page + 1 else null)
                    addProperty("previous", if (page > 1) page - 1 else null)
                })
            })
        }
        // {results: [camera]}: the account's cameras, and the public ones, of those numbers.
        route("GET", "/api/v0/cameras/detail/") { call, _ ->
            val numbers = call.query["numbers"]?.split(",").orEmpty()
            Answer.ok(JsonObject().apply {
                add("results", JsonArray().apply { (cameras(call.login) + backend.cameras.publicCameras()).filter { it["number"].asString in numbers }.forEach { add(cameraJson(it)) } })
            })
        }
        route("POST", "/api/v0/cameras/favorites/") { call, _ -> setFav(call.login, call.body, true) }
        route("DELETE", "/api/v0/cameras/favorites/") { call, _ -> setFav(call.login, call.body, false) }
        route("PATCH", "/api/v0/cameras/([^/]+)/") { call, match ->
            val camera = camera(call.login, match.groupValues[1]) ?: return@route Answer.error(404, "Камера не найдена")
            val title = call.body["title"]?.asString?.trim()
            if (title.isNullOrEmpty()) return@route Answer.error(400, "Пустое название")
            camera.addProperty("title", title)
            Answer.ok()
        }
        route("GET", "/api/v0/cameras/([^/]+)/settings/") { call, match ->
            val number = match.groupValues[1]
            val camera = camera(call.login, number) ?: return@route Answer.error(404, "Камера не найдена")
            Answer.ok(settings(number, camera))
        }
        // Sets the settings the body names; one the camera hasn't fails the whole change.
        route("PATCH", "/api/v0/cameras/([^/]+)/settings/") { call, match ->
            val number = match.groupValues[1]
            val camera = camera(call.login, number) ?: return@route Answer.error(404, "Камера не найдена")
            val settings = settings(number, camera)
            if (call.body.keySet().any { it !in EDITABLE }) return@route Answer.error(400, "Камера не поддерживает эту настройку")
            call.body.entrySet().forEach { (key, value) -> settings.add(key, value) }
            Answer.ok()
        }
        route("POST", "/api/v0/cameras/([^/]+)/reboot/") { call, match ->
            val number = match.groupValues[1]
            camera(call.login, number) ?: return@route Answer.error(404, "Камера не найдена")
            reboots[number] = (reboots[number] ?: 0) + 1
            Answer.ok()
        }
        // The upgrade to the camera's new firmware takes UPGRADE_MS.
        route("POST", "/api/v0/cameras/([^/]+)/upgrade/") { call, match ->
            val number = match.groupValues[1]
            val camera = camera(call.login, number) ?: return@route Answer.error(404, "Камера не найдена")
            val settings = settings(number, camera)
            if (settings["new_firmware"].isJsonNull) return@route Answer.error(400, "Нет новой прошивки")
            if (upgrades.containsKey(number)) return@route Answer.error(400, "Прошивка уже обновляется")
            upgrades[number] = System.currentTimeMillis() + UPGRADE_MS
            Answer.ok()
        }
        route("POST", "/api/v0/cameras/([^/]+)/ptz/") { call, match ->
            val number = match.groupValues[1]
            val camera = camera(call.login, number) ?: return@route Answer.error(404, "Камера не найдена")
            if (!camera.getAsJsonObject("settings")["ptz"].asBoolean) return@route Answer.error(400, "Камера не поворачивается")
            val direction = call.body["direction"]?.takeUnless { it.isJsonNull }?.asString
            motions.getOrPut(number) { mutableListOf() } += listOfNotNull(call.body["action"].asString, direction).joinToString(" ")
            Answer.ok()
        }
        // {results: [{id, type, date, length, full_screenshot}]} between date_from and date_to, by date ("-date": newest first).
        route("GET", "/api/v0/cameras/([^/]+)/events/") { call, match ->
            val camera = camera(call.login, match.groupValues[1]) ?: return@route Answer.error(404, "Камера не найдена")
            val from = Instant.parse(call.query["date_from"]).epochSecond
            val to = Instant.parse(call.query["date_to"]).epochSecond
            val events = events(camera, from, to, call.query["type"]).sortedBy { it["date"].asString }
            Answer.ok(JsonObject().apply {
                add("results", JsonArray().apply { (if (call.query["ordering"] == "-date") events.reversed() else events).forEach { add(it) } })
            })
        }
        // The media server: [{ranges: [{from, duration}]}] in seconds, all of them when duration is 0;
        // [{error}] for a token that isn't the camera's archive token.
        route("GET", "/([^/]+)/recording_status.json", needsAuth = false) { call, match ->
            val number = match.groupValues[1]
            val camera = accounts.flatMap { cameras(it.asJsonObject["login"].asString) }.firstOrNull { it["number"].asString == number }
            if (camera == null || call.query["token"] != token(number, "r")) {
                return@route Answer.ok(JsonArray().apply { add(JsonObject().apply { addProperty("error", "forbidden") }) })
            }
            val from = call.query["from"]?.toLongOrNull() ?: 0
            val duration = call.query["duration"]?.toLongOrNull() ?: 0
            val ranges = camera.getAsJsonArray("archive").map { it.asJsonObject }
                .map { (now - it["ago"].asLong) to it["duration"].asLong }
                .filter { (start, length) -> duration == 0L || start < from + duration && start + length > from }
            Answer.ok(JsonArray().apply {
                add(JsonObject().apply {
                    add("ranges", JsonArray().apply {
                        ranges.forEach { (start, length) -> add(JsonObject().apply { addProperty("from", start); addProperty("duration", length) }) }
                    })
                })
            })
        }
    }

    companion object {
        const val PAGE_SIZE = 20
        const val UPGRADE_MS = 1500L

        /** The settings a camera takes from the app. */
        val EDITABLE = setOf("timezone", "video_enabled", "audio_enabled", "night_mode", "resolution", "bitrate")
    }
}
