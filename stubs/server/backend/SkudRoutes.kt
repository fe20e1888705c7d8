// Part of the backend stand-in (see Backend.kt): intercoms (SKUD) and what is shared of them.
package backend

import backend.Backend.Answer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.util.UUID

class SkudRoutes(private val backend: Backend) {
    /** share token -> the contract it gives guest access to */
    val shareLinks = mutableMapOf<String, JsonObject>()

    /** (login, SKUD id) whose reader takes new keys for the account */
    val collecting = mutableSetOf<Pair<String, Int>>()

    fun reset() {
        shareLinks.clear()
        collecting.clear()
    }

    /** The keys of [login]'s intercoms: {id, skud, name, external_id, date_created}. */
    fun keys(login: String?): JsonArray = backend.account(login)!!.run {
        getAsJsonArray("keys") ?: JsonArray().also { add("keys", it) }
    }

    private fun key(login: String?, id: Int?): JsonObject? = keys(login).map { it.asJsonObject }.firstOrNull { it["id"].asInt == id }

    /**
     * The key [externalId] put to the reader of [skudId]: kept as a new, unnamed key of [login]
     * when the reader takes keys for the account (it stops taking them then); its id, else null.
     */
    fun collectKey(login: String, skudId: Int, externalId: String): Int? {
        if (!collecting.remove(login to skudId)) return null
        val id = backend.accounts.flatMap { keys(it.asJsonObject["login"].asString).map { key -> key.asJsonObject["id"].asInt } }.maxOrNull()?.plus(1) ?: 1
        keys(login).add(JsonObject().apply {
            addProperty("id", id)
            addProperty("skud", skudId)
            add("name", null)
            addProperty("external_id", externalId)
            addProperty("date_created", Instant.now().toString())
        })
        return id
    }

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
        route("POST", "/api/v4/key/list/") { call, _ -> Answer.ok(keys(call.login)) }
        route("POST", "/api/v4/key/edit/") { call, _ ->
            val key = key(call.login, call.body["id"]?.asInt) ?: return@route Answer.error(404, "Ключ не найден")
            key.add("name", call.body["name"])
            Answer.ok(key)
        }
        route("POST", "/api/v4/key/delete/") { call, _ ->
            val key = key(call.login, call.body["id"]?.asInt) ?: return@route Answer.error(404, "Ключ не найден")
            keys(call.login).remove(key)
            Answer.ok()
        }
        // The reader of an intercom the account owns takes the next key put to it (see collectKey),
        // which the server then announces by a key push.
        route("POST", "/api/v4/key/skud/(\\d+)/auto_collect/enable/") { call, match ->
            val skudId = match.groupValues[1].toInt()
            val owned = account(call.login)!!["skuds"].asJsonArray.any { it.asJsonObject["id"].asInt == skudId && it.asJsonObject["scope"].asString == "owner" }
            if (!owned) return@route Answer.error(404, "Домофон не найден")
            collecting += call.login!! to skudId
            Answer.ok()
        }
        // Taking a shared link adds its address, with the owner's intercoms there, to the account
        // as a guest's; a new address needs the app to restart to show its intercoms.
        route("POST", "/api/v4/token/shared_device/") { call, _ ->
            val shared = shareLinks[call.body["token"]?.asString] ?: return@route Answer.error(404, "Ссылка недействительна")
            val account = account(call.login)!!
            val contracts = account["contracts"].asJsonArray
            val isNew = contracts.none { it.asJsonObject["id"] == shared["id"] }
            if (isNew) {
                contracts.add(shared.deepCopy().apply {
                    addProperty("scope", "guest")
                    addProperty("is_owner", false)
                })
                accounts.flatMap { it.asJsonObject["skuds"]?.asJsonArray ?: JsonArray() }
                    .filter { it.asJsonObject["contract"] == shared["id"] && it.asJsonObject["scope"].asString == "owner" }
                    .forEach { account["skuds"].asJsonArray.add(it.deepCopy().apply { asJsonObject.addProperty("scope", "guest") }) }
            }
            Answer.ok(JsonObject().apply { addProperty("need_restart", isNew) })
        }
    }
}
