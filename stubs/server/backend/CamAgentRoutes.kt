// Part of the backend stand-in (see Backend.kt): the camera agent, which adds cameras and intercoms
// to an account: the models it knows, the account's devices with their tariffs and Wi-Fi, and the
// companies' call-back requests and e-mail checks. Payment is a billing service's: a paid tariff
// gets a payment link, and no payment is ever reported.
package backend

import backend.Backend.Answer
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.UUID
import kotlin.random.Random

class CamAgentRoutes(private val backend: Backend) {
    /** login -> (e-mail, code) last sent for the account */
    val emailCodes = mutableMapOf<String, Pair<String, String>>()

    /** payment link -> (device number, tariff id) it is to pay for */
    val payments = mutableMapOf<String, Pair<String, Int>>()

    /** While set, a device's tariffs wait before the server lists them. */
    @Volatile
    var holdTariffs = false

    fun reset() {
        emailCodes.clear()
        payments.clear()
        holdTariffs = false
    }

    private val state get() = backend.obj("camagent")!!

    private fun list(key: String) = state.getAsJsonArray(key).map { it.asJsonObject }

    /** [login]'s devices: {login, number, type, model, tariff (null while it is being added), ...}. */
    fun devices(login: String?) = list("devices").filter { it["login"].asString == login }

    private fun kindOf(item: JsonObject) = if (item["type"].asString == "INTERCOM") "intercoms" else "cameras"

    private fun device(login: String?, kind: String, number: String) =
        devices(login).firstOrNull { kindOf(it) == kind && it["number"].asString == number }

    private fun tariffs(kind: String) = list("tariffs").filter { kindOf(it) == kind }

    private fun ok(response: JsonElement?) = Answer.ok(JsonObject().apply { add("response", response) })

    private fun array(items: List<JsonElement>) = JsonArray().apply { items.forEach { add(it) } }

    private val notFound get() = Answer.error(404, "Устройство не найдено")

    fun register() = with(backend) {
        val p = "/api/v1/camagent"
        val kind = "(cameras|intercoms)"
        route("GET", "$p/user/") { call, _ ->
            ok(list("users").firstOrNull { it["login"].asString == call.login } ?: return@route Answer.error(404, "Пользователь не найден"))
        }
        route("GET", "$p/$kind/") { call, m -> ok(array(devices(call.login).filter { kindOf(it) == m.groupValues[1] })) }
        route("DELETE", "$p/$kind/([^/]+)/") { call, m ->
            state.getAsJsonArray("devices").remove(device(call.login, m.groupValues[1], m.groupValues[2]) ?: return@route notFound)
            ok(null)
        }
        route("GET", "$p/$kind/catalog/") { _, m -> ok(array(list("catalog").filter { kindOf(it) == m.groupValues[1] })) }
        // The account's plugged-in device of the model that has no tariff yet, with the tariffs it may take.
        route("GET", "$p/$kind/new/") { call, m ->
            val model = call.query["model"]?.toIntOrNull()
            val device = devices(call.login).firstOrNull {
                kindOf(it) == m.groupValues[1] && it["model"].asInt == model && it["tariff"].isJsonNull
            } ?: return@route Answer.error(404, "Устройство не найдено. Проверьте, что оно включено")
            ok(JsonObject().apply {
                add("number", device["number"])
                add(if (kindOf(device) == "intercoms") "availableTariffIntercom" else "availableTariffCameras", array(tariffs(kindOf(device))))
            })
        }
        route("GET", "$p/$kind/([^/]+)/tariffs/") { call, m ->
            while (holdTariffs) Thread.sleep(10)
            device(call.login, m.groupValues[1], m.groupValues[2]) ?: return@route notFound
            ok(array(tariffs(m.groupValues[1])))
        }
        // A free tariff is set at once; a paid one waits for the payment its link is for.
        route("POST", "$p/$kind/([^/]+)/tariff/") { call, m ->
            val device = device(call.login, m.groupValues[1], m.groupValues[2]) ?: return@route notFound
            val tariff = tariffs(m.groupValues[1]).firstOrNull { it["id"].asInt == call.body["tariff"]?.asInt }
                ?: return@route Answer.error(400, "Тариф недоступен")
            if (tariff["price"].asInt == 0) {
                device.add("tariff", tariff["id"])
                return@route ok(JsonObject())
            }
            val url = "https://pay.example/order/${UUID.randomUUID()}"
            payments[url] = device["number"].asString to tariff["id"].asInt
            ok(JsonObject().apply { addProperty("url", url) })
        }
        route("POST", "$p/$kind/([^/]+)/wifi/") { call, m ->
            val device = device(call.login, m.groupValues[1], m.groupValues[2]) ?: return@route notFound
            device.add("wifi", JsonObject().apply {
                add("ssid", call.body["ssid"])
                add("password", call.body["password"])
            })
            ok(null)
        }
        // The device tries the network it was given among those it reaches ("networks"): it joins
        // with the right password, fails with a wrong one and keeps looking for one out of reach.
        route("GET", "$p/$kind/([^/]+)/wifi/") { call, m ->
            val device = list("devices").firstOrNull { kindOf(it) == m.groupValues[1] && it["number"].asString == m.groupValues[2] }
                ?: return@route notFound
            if (device["login"].asString != call.login) return@route Answer.error(403, "Нет доступа к устройству")
            val wifi = device["wifi"]?.asJsonObject ?: return@route Answer.error(400, "Сеть не задана")
            val network = device["networks"]?.asJsonArray?.map { it.asJsonObject }?.firstOrNull { it["ssid"] == wifi["ssid"] }
            ok(JsonObject().apply {
                when {
                    network == null -> addProperty("status", "connecting")
                    network["password"] == wifi["password"] -> addProperty("status", "connected")
                    else -> {
                        addProperty("status", "failed")
                        addProperty("message", "Неверный пароль сети")
                    }
                }
            })
        }
        route("GET", "$p/customers/") { call, _ -> ok(array(list("customers").filter { it["inn"].asString == call.query["inn"] })) }
        route("POST", "$p/requests/") { call, _ ->
            if (call.body["phone"]?.asString?.matches(Regex("7\\d{10}")) != true) return@route Answer.error(400, "Неверный номер телефона")
            state.getAsJsonArray("requests").add(call.body.deepCopy().apply { addProperty("login", call.login) })
            ok(null)
        }
        // An address of another account is to be signed in with; any other gets a code by e-mail.
        route("POST", "$p/email/") { call, _ ->
            val email = call.body["email"]?.asString ?: return@route Answer.error(400, "Не указана почта")
            if (list("users").any { it["email"].asString.equals(email, true) && it["login"].asString != call.login }) {
                return@route ok(JsonObject().apply { addProperty("shouldAuth", true) })
            }
            emailCodes[call.login!!] = email to "%06d".format(Random.nextInt(1_000_000))
            ok(JsonObject().apply { addProperty("success", true) })
        }
        // The right code makes the address the account's.
        route("POST", "$p/email/confirm/") { call, _ ->
            val (email, code) = emailCodes[call.login] ?: return@route Answer.error(400, "Код не запрашивался")
            if (call.body["code"]?.asString != code) return@route Answer.error(400, "Неверный код")
            emailCodes.remove(call.login)
            list("users").first { it["login"].asString == call.login }.addProperty("email", email)
            ok(JsonObject().apply { addProperty("success", true) })
        }
        route("PATCH", "$p/cameras/([^/]+)/timezone/") { call, m ->
            (device(call.login, "cameras", m.groupValues[1]) ?: return@route notFound).add("timezone", call.body["timezone"])
            ok(null)
        }
    }
}
