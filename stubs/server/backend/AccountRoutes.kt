// Part of the backend stand-in (see Backend.kt): sign-in, accounts and providers.
package backend

import com.google.gson.JsonObject
import backend.Backend.Answer

class AccountRoutes(private val backend: Backend) {

    /**
     * The account as the app stores it, with a new token, its services and its provider; the
     * [device] that signed in (the sign-in's device_id and device_name) gets a session.
     */
    fun userJson(account: JsonObject, device: JsonObject = JsonObject()): JsonObject {
        val login = account["login"].asString
        val providerId = account["providerId"].asInt
        val token = backend.issueToken(login)
        backend.profile.openSession(login, token, device)
        return JsonObject().apply {
            addProperty("login", login)
            addProperty("tokenAccess", token)
            addProperty("providerId", providerId)
            add("services", account["services"])
            add("provider", backend.provider(providerId))
        }
    }

    fun register() = with(backend) {
        route("POST", "/api/v1/auth/login/", needsAuth = false) { call, _ ->
            val account = account(call.body["login"]?.asString, call.body["password"]?.asString)
            if (account == null) {
                Answer.error(400, "Неверный логин или пароль")
            } else {
                Answer.ok(userJson(account, call.body))
            }
        }
        // A token the server no longer knows fails as an undecodable signature.
        route("GET", "/api/v1/auth/check/", needsAuth = false) { call, _ ->
            if (call.login == null) Answer.error(400, "Signature has expired") else Answer.ok()
        }
        route("GET", "/api/v1/provider/") { call, _ -> Answer.ok(provider(account(call.login)!!["providerId"].asInt)!!) }
        route("GET", "/api/v1/settings/", needsAuth = false) { _, _ -> Answer.ok(obj("settings")!!) }
        route("GET", "/api/v1/contracts/") { call, _ -> Answer.ok(account(call.login)!!["contracts"]) }
        route("POST", "/api/v1/push/register/") { call, _ ->
            pushTokens.getOrPut(call.login!!) { mutableListOf() }.add(call.body["token"].asString)
            Answer.ok()
        }
        route("POST", "/api/v1/auth/logout/") { call, _ ->
            tokens.values.removeAll { it == call.login }
            if (call.body["delete"]?.asBoolean == true) accounts.remove(account(call.login))
            Answer.ok()
        }
        route("GET", "/api/v1/profile/banner/") { _, _ -> obj("banner")?.let { Answer.ok(it) } ?: Answer.error(404, "Нет баннера") }
        // The camera server exchanges the app's token for its own.
        route("POST", "/api/v0/auth/token/", needsAuth = false) { call, _ ->
            val login = tokens[call.body["token"]?.asString] ?: return@route Answer.error(401, "Signature has expired")
            Answer.ok(JsonObject().apply {
                addProperty("token", issueToken(login))
                addProperty("username", login)
            })
        }
    }
}
