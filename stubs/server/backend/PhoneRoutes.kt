// Part of the backend stand-in (see Backend.kt): sign-in by a call to a number and by SMS code.
// No call or SMS is real: a test (or the README's start) makes the call with phoneCall() and
// reads the code with smsCode().
package backend

import backend.Backend.Answer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.UUID
import kotlin.random.Random

class PhoneRoutes(private val backend: Backend) {
    private class Request(val phone: String, var done: Boolean = false)

    private val requests = mutableMapOf<String, Request>()
    private val codes = mutableMapOf<String, String>()

    fun reset() {
        requests.clear()
        codes.clear()
    }

    /** The user calls the number from [phone]: its waiting requests are confirmed. */
    fun phoneCall(phone: String) = requests.values.filter { it.phone == phone }.forEach { it.done = true }

    /** The last code sent by SMS to [phone]. */
    fun smsCode(phone: String): String? = codes[phone]

    private val settings get() = backend.obj("phone_auth")!!

    private fun accountsOf(phone: String?) = backend.accounts.map { it.asJsonObject }.filter { it["phone"]?.asString == phone }

    /** The contracts a phone can sign in to, and the seconds to choose. */
    private fun contracts(phone: String) = JsonObject().apply {
        add("contracts", JsonArray().apply {
            accountsOf(phone).flatMap { it["contracts"].asJsonArray }.forEach { contract ->
                add(JsonObject().apply {
                    add("id", contract.asJsonObject["id"])
                    add("title", contract.asJsonObject["address"])
                })
            }
        })
        add("timeout", settings["choice_timeout"])
    }

    /** Signs in to the account that owns [contractId] among the phone's, or the phone's only one. */
    private fun signIn(phone: String, contractId: Int?): Answer {
        val accounts = accountsOf(phone)
        val account = if (contractId == null) accounts.singleOrNull() else accounts.firstOrNull { a ->
            a["contracts"].asJsonArray.any { it.asJsonObject["id"].asInt == contractId }
        }
        return account?.let { Answer.ok(AccountRoutes(backend).userJson(it)) } ?: Answer.error(400, "Договор не найден")
    }

    private fun sendCode(phone: String): JsonObject {
        codes[phone] = "%04d".format(Random.nextInt(10000))
        return JsonObject().apply { add("data", JsonObject().apply { add("timeout", settings["sms_timeout"]) }) }
    }

    private fun codeOk(call: Backend.Call) = call.body["code"]?.asString.let { it != null && it == codes[call.body["phone"]?.asString] }

    fun register() = with(backend) {
        route("GET", "/api/v1/countries/", needsAuth = false) { _, _ -> Answer.ok(state("countries")) }
        route("POST", "/api/v1/auth/phone/", needsAuth = false) { call, _ ->
            val phone = call.body["phone"].asString
            val country = state("countries").map { it.asJsonObject }.firstOrNull { it["id"].asInt == call.body["country"]?.asInt }
            when {
                accountsOf(phone).isEmpty() -> Answer.error(404, "Номер не найден")
                country?.get("auth")?.asString == "call" -> {
                    val reqId = UUID.randomUUID().toString()
                    requests[reqId] = Request(phone)
                    Answer.ok(JsonObject().apply {
                        addProperty("method", "call")
                        add("call", settings["call_number"])
                        addProperty("reqId", reqId)
                        add("timeout", settings["call_timeout"])
                    })
                }
                else -> Answer.ok(sendCode(phone).apply { addProperty("method", "sms") })
            }
        }
        route("GET", "/api/v1/auth/phone/([^/]+)/", needsAuth = false) { _, match ->
            val request = requests[match.groupValues[1]] ?: return@route Answer.error(408, "Запрос не найден")
            Answer.ok(JsonObject().apply { addProperty("status", if (request.done) "done" else "waiting") })
        }
        route("POST", "/api/v1/auth/phone/([^/]+)/contracts/", needsAuth = false) { _, match ->
            val request = requests[match.groupValues[1]]?.takeIf { it.done } ?: return@route Answer.error(408, "Запрос не найден")
            Answer.ok(contracts(request.phone))
        }
        route("POST", "/api/v1/auth/phone/([^/]+)/apply/", needsAuth = false) { call, match ->
            val request = requests[match.groupValues[1]]?.takeIf { it.done } ?: return@route Answer.error(408, "Запрос не найден")
            signIn(request.phone, call.body["contract"].asInt)
        }
        route("POST", "/api/v1/auth/sms/", needsAuth = false) { call, _ ->
            val phone = call.body["phone"].asString
            if (accountsOf(phone).isEmpty()) Answer.error(404, "Номер не найден") else Answer.ok(sendCode(phone))
        }
        route("POST", "/api/v1/auth/sms/contracts/", needsAuth = false) { call, _ ->
            if (codeOk(call)) Answer.ok(contracts(call.body["phone"].asString)) else Answer.error(400, "Неверный код")
        }
        route("POST", "/api/v1/auth/sms/apply/", needsAuth = false) { call, _ ->
            if (!codeOk(call)) return@route Answer.error(400, "Неверный код")
            signIn(call.body["phone"].asString, call.body["contract"]?.takeIf { !it.isJsonNull }?.asInt)
        }
    }
}
