// Part of the backend stand-in (see Backend.kt): the smart-home server: each account's hubs with
// their devices, the devices' events, thermo readings and notification limits.
package backend

import backend.Backend.Answer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset

class SmartHomeRoutes(private val backend: Backend) {

    /** The account's hubs as seeded, each with its "devices": a device has its "affects", a thermo sensor its readings. */
    private fun hubs(login: String?): List<JsonObject> =
        backend.obj("smart_home")?.getAsJsonArray(login)?.map { it.asJsonObject }.orEmpty()

    private fun JsonObject.devices(): JsonArray = this["devices"].asJsonArray

    /** The device [id] of the account, with its hub. */
    private fun device(login: String?, id: String): Pair<JsonObject, JsonObject>? = hubs(login)
        .flatMap { hub -> hub.devices().map { hub to it.asJsonObject } }.firstOrNull { it.second["id"].asString == id }

    /** The device as the app gets it: with its hub's id, without the stand-in's own keys. */
    private fun shown(hub: JsonObject, device: JsonObject) = device.deepCopy().apply {
        addProperty("hub", hub["id"].asInt)
        listOf("affects", "hourly", "shift").forEach { remove(it) }
    }

    /**
     * The readings of a thermo sensor on [day], one an hour up to now: its seeded "hourly" cycle
     * moved by the day's value of its "shift" cycle.
     */
    private fun JsonObject.readings(day: LocalDate): List<Pair<Int, Double>> {
        val shift = this["shift"].asJsonArray
        return (0..23).filter { day.atTime(it, 0) <= LocalDateTime.now() }
            .map { it to this["hourly"].asJsonArray[it].asDouble + shift[Math.floorMod(day.toEpochDay(), shift.size())].asDouble }
    }

    fun register() = with(backend) {
        route("GET", "/api/v0/smarthome/hubs/") { call, _ ->
            Answer.ok(JsonArray().apply {
                hubs(call.login).forEach { hub ->
                    add(hub.deepCopy().apply { add("devices", JsonArray().apply { hub.devices().forEach { add(shown(hub, it.asJsonObject)) } }) })
                }
            })
        }
        route("GET", "/api/v0/smarthome/hubs/(\\d+)/affects/") { call, match ->
            val device = device(call.login, call.query["device"].orEmpty())?.takeIf { it.first["id"].asString == match.groupValues[1] }
                ?: return@route Answer.error(404, "Устройство не найдено")
            Answer.ok(device.second["affects"] ?: JsonArray())
        }
        // Changes the fields given: name, camera (a camera number) and the notification limits
        // temp_max and temp_min (-999 unsets one).
        route("PATCH", "/api/v0/smarthome/devices/(\\d+)/") { call, match ->
            val (hub, device) = device(call.login, match.groupValues[1]) ?: return@route Answer.error(404, "Устройство не найдено")
            listOf("name", "camera", "temp_max", "temp_min").forEach { key -> call.body[key]?.let { device.add(key, it) } }
            Answer.ok(shown(hub, device))
        }
        route("DELETE", "/api/v0/smarthome/devices/(\\d+)/") { call, match ->
            val (hub, device) = device(call.login, match.groupValues[1]) ?: return@route Answer.error(404, "Устройство не найдено")
            hub.devices().remove(device)
            Answer.ok()
        }
        // With date: [{time (hour of the day), temperature}]; with date_from and date_to:
        // [{time (the day's UTC start in ms), temperature_min, temperature_max}] for each day that has readings.
        route("GET", "/api/v0/smarthome/devices/(\\d+)/temperature/") { call, match ->
            val device = device(call.login, match.groupValues[1])?.second ?: return@route Answer.error(404, "Устройство не найдено")
            if (!device.has("hourly")) return@route Answer.error(400, "Устройство не измеряет температуру")
            val date = { key: String -> runCatching { LocalDate.parse(call.query[key]) }.getOrNull() }
            val day = date("date")
            if (day != null) return@route Answer.ok(JsonArray().apply {
                device.readings(day).forEach { (hour, value) -> add(JsonObject().apply { addProperty("time", hour); addProperty("temperature", value) }) }
            })
            val from = date("date_from")
            val to = date("date_to")
            if (from == null || to == null || from > to) return@route Answer.error(400, "Неверный период")
            Answer.ok(JsonArray().apply {
                generateSequence(from) { it.plusDays(1) }.takeWhile { it <= to }.forEach { d ->
                    val values = device.readings(d).map { it.second }.ifEmpty { return@forEach }
                    add(JsonObject().apply {
                        addProperty("time", d.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli())
                        addProperty("temperature_min", values.min())
                        addProperty("temperature_max", values.max())
                    })
                }
            })
        }
    }
}
