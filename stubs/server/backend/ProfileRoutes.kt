// Part of the backend stand-in (see Backend.kt): the billing server's contracts, balances and
// payment links (the payment itself is the billing service's, which never reports one here),
// password changes, and the sessions of the devices signed in to an account.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import backend.Backend.Answer

class ProfileRoutes(private val backend: Backend) {

    /** The device that signed in with [token] becomes a session of [login], in place of its old one. */
    fun openSession(login: String, token: String, device: JsonObject) {
        val id = device["device_id"]?.asString ?: return
        sessions(login).filter { it["id"].asString == id }.forEach { backend.state("sessions").remove(it) }
        backend.state("sessions").add(JsonObject().apply {
            addProperty("login", login)
            addProperty("id", id)
            add("name", device["device_name"])
            addProperty("platform", "android")
            addProperty("token", token)
        })
    }

    fun register() = with(backend) {
        route("GET", "/api/v1/billing/contracts/") { call, _ ->
            Answer.ok(JsonArray().apply {
                billing(call.login).forEach { c -> add(JsonObject().apply { listOf("id", "title", "type", "address").forEach { add(it, c[it]) } }) }
            })
        }
        // The recommended payment is what the services cost a month beyond the money on the contract.
        route("GET", "/api/v1/billing/contracts/(\\d+)/") { call, match ->
            val contract = billing(call.login).firstOrNull { it["id"].asString == match.groupValues[1] }
                ?: return@route Answer.error(404, "Договор не найден")
            val saldo = contract["saldo"].asDouble
            val monthly = contract["services"].asJsonArray.sumOf { it.asJsonObject["price"].asDouble }
            Answer.ok(JsonObject().apply {
                listOf("id", "billing_id", "title", "services").forEach { add(it, contract[it]) }
                add("address", JsonObject().apply { add("short_string", contract["address"]) })
                add("balance", JsonObject().apply {
                    addProperty("saldo_output", saldo)
                    addProperty("recommended", maxOf(0.0, monthly - saldo))
                })
            })
        }
        route("POST", "/api/v1/billing/payment/") { call, _ ->
            val contract = billing(call.login).firstOrNull {
                it["id"] == call.body["contract"] && it["billing_id"] == call.body["billing_id"]
            } ?: return@route Answer.error(404, "Договор не найден")
            val amount = call.body["amount"]?.asDouble ?: 0.0
            if (amount < 1 || amount > 15000) return@route Answer.error(400, "Сумма должна быть от 1 до 15000 ₽")
            val url = "https://pay.example/order/${state("payments").size() + 1}"
            state("payments").add(JsonObject().apply {
                add("contract", contract["id"])
                addProperty("amount", amount)
                add("email", call.body["email"])
                addProperty("url", url)
                addProperty("paid", false)
            })
            Answer.ok(JsonObject().apply { addProperty("url", url) })
        }
        route("POST", "/api/v1/auth/password/") { call, _ ->
            val account = account(call.login)!!
            if (account["password"].asString != call.body["old_password"]?.asString) {
                Answer.error(400, "Wrong old password.")
            } else {
                account.add("password", call.body["new_password"])
                Answer.ok()
            }
        }
        route("GET", "/api/v1/auth/devices/") { call, _ ->
            Answer.ok(JsonArray().apply {
                sessions(call.login).forEach { s -> add(JsonObject().apply { listOf("id", "name", "platform").forEach { add(it, s[it]) } }) }
            })
        }
        // Ends the sessions of the devices {ids}; their tokens stop working.
        route("POST", "/api/v1/auth/devices/terminate/") { call, _ ->
            val ids = call.body["ids"]?.asJsonArray?.map { it.asString }.orEmpty()
            val ended = sessions(call.login).filter { it["id"].asString in ids }
            if (ended.isEmpty()) return@route Answer.error(404, "Сеанс не найден")
            ended.forEach { session ->
                state("sessions").remove(session)
                session["token"]?.let { tokens.remove(it.asString) }
            }
            Answer.ok()
        }
    }

    private fun billing(login: String?) = backend.state("billing").map { it.asJsonObject }.filter { it["login"].asString == login }

    private fun sessions(login: String?) = backend.state("sessions").map { it.asJsonObject }.filter { it["login"].asString == login }
}
