// Part of the backend stand-in (see Backend.kt): the meter (telemetry) server: each account's
// meters with their current readings, their values over a period, and reading corrections.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import backend.Backend.Answer

class TelemetryRoutes(private val backend: Backend) {

    /** The account's meters as seeded, each with its "current" readings and a "daily" cycle of values. */
    private fun meters(login: String?): List<JsonObject> =
        backend.obj("telemetry")?.getAsJsonArray(login)?.map { it.asJsonObject }.orEmpty()

    private fun meter(login: String?, id: String): JsonObject? = meters(login).firstOrNull { it["id"].asString == id }

    /** The reading of the meter's default metric. */
    private fun JsonObject.defaultReading(): JsonObject = this["current"].asJsonArray.map { it.asJsonObject }
        .first { it["zabbix_field"].asJsonObject["is_default"].asBoolean }

    fun register() = with(backend) {
        route("GET", "/api/v0/telemetry/devices/") { call, _ ->
            Answer.ok(JsonArray().apply {
                meters(call.login).forEach { add(it.deepCopy().apply { remove("current"); remove("daily") }) }
            })
        }
        route("GET", "/api/v0/telemetry/devices/(\\d+)/current/") { call, match ->
            meter(call.login, match.groupValues[1])?.let { Answer.ok(it["current"]) } ?: Answer.error(404, "Прибор учёта не найден")
        }
        // [{zabbix_field, values: {period: value}}] for the default metric: one value per day, month
        // or year from date_from to date_to, the sum of its days (their mean for an averaged metric),
        // 0 while none of its days has passed.
        route("GET", "/api/v0/telemetry/devices/(\\d+)/detail/") { call, match ->
            val meter = meter(call.login, match.groupValues[1]) ?: return@route Answer.error(404, "Прибор учёта не найден")
            val period: (LocalDate) -> String = when (call.query["type"]) {
                "daily" -> { day -> day.toString() }
                "monthly" -> { day -> day.toString().take(7) }
                "yearly" -> { day -> day.toString().take(4) }
                else -> return@route Answer.error(400, "Неверный тип периода")
            }
            val from = runCatching { LocalDate.parse(call.query["date_from"]) }.getOrNull()
            val to = runCatching { LocalDate.parse(call.query["date_to"]) }.getOrNull()
            if (from == null || to == null || from > to) return@route Answer.error(400, "Неверный период")
            val field = meter.defaultReading()["zabbix_field"].asJsonObject
            val daily = meter["daily"].asJsonArray.map { it.asDouble }
            // A meter that has no values has none for any period.
            if (daily.isEmpty()) return@route Answer.ok(JsonArray())
            val values = JsonObject()
            generateSequence(from) { it.plusDays(1) }.takeWhile { it <= to }.groupBy(period).forEach { (key, days) ->
                val known = days.filter { it < LocalDate.now() }.map { daily[Math.floorMod(it.toEpochDay(), daily.size)] }
                values.addProperty(key, if (known.isEmpty()) 0.0 else if (field["type"].asInt == 1) known.average() else known.sum())
            }
            Answer.ok(JsonArray().apply { add(JsonObject().apply { add("zabbix_field", field); add("values", values) }) })
        }
        // {number, value}: the new current reading of the account's meter, if it takes corrections.
        route("POST", "/api/v0/telemetry/devices/correction/") { call, _ ->
            val meter = meters(call.login).firstOrNull { it["number"].asString == call.body["number"]?.asString }
                ?: return@route Answer.error(404, "Прибор учёта не найден")
            if (!meter["adjustment"].asBoolean) return@route Answer.error(403, "Прибор не принимает корректировку")
            val value = runCatching { call.body["value"].asDouble }.getOrNull()
            if (value == null || value < 0) return@route Answer.error(400, "Неверное показание")
            meter.defaultReading().addProperty("value", value)
            Answer.ok()
        }
    }
}
