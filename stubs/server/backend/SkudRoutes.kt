// Part of the backend stand-in (see Backend.kt): intercoms (SKUD) and what is shared of them.
package backend

import backend.Backend.Answer
import com.google.gson.JsonObject
import java.util.UUID

class SkudRoutes(private val backend: Backend) {
    /** share token -> the contract it gives guest access to */
    val shareLinks = mutableMapOf<String, JsonObject>()

    /** A link by which [login] shares the address of [contractId]; its token. */
    fun share(login: String, contractId: Int): String = UUID.randomUUID().toString().also { token ->
        shareLinks[token] = backend.account(login)!!["contracts"].asJsonArray.map { it.asJsonObject }.first { it["id"].asInt == contractId }
    }

    fun register() = with(backend) {
        route("GET", "/api/v0/skud/") { call, _ -> Answer.ok(account(call.login)!!["skuds"]) }
        route("POST", "/api/v4/token/guest_token/") { call, _ ->
            val contractId = call.body["contract"]?.asInt
            if (account(call.login)!!["contracts"].asJsonArray.none { it.asJsonObject["id"].asInt == contractId }) {
                return@route Answer.error(404, "Договор не найден")
            }
            Answer.ok(JsonObject().apply { addProperty("link", "https://share.example/?token=${share(call.login!!, contractId!!)}") })
        }
        // Taking a shared link adds its address to the account as a guest's; a new address needs
        // the app to restart to show its intercoms.
        route("POST", "/api/v4/token/shared_device/") { call, _ ->
            val shared = shareLinks[call.body["token"]?.asString] ?: return@route Answer.error(404, "Ссылка недействительна")
            val contracts = account(call.login)!!["contracts"].asJsonArray
            val isNew = contracts.none { it.asJsonObject["id"] == shared["id"] }
            if (isNew) contracts.add(shared.deepCopy().apply {
                addProperty("scope", "guest")
                addProperty("is_owner", false)
            })
            Answer.ok(JsonObject().apply { addProperty("need_restart", isNew) })
        }
    }
}
