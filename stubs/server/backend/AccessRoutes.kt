// Part of the backend stand-in (see Backend.kt): the access tab's paths of each account: the
// devices it added, its access requests, the guests of its objects, temporary keys, the SKUDs of
// a contract, face access and face photos, and the camera server's account sharing.
package backend

import backend.Backend.Answer
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.Instant
import java.util.UUID

class AccessRoutes(private val backend: Backend) {

    /** While set, photo uploads wait before the server takes them. */
    @Volatile
    var holdUploads = false

    /** The account's list under [key], made empty when the seed has none. */
    private fun list(login: String?, key: String): JsonArray = backend.account(login)!!.run {
        getAsJsonArray(key) ?: JsonArray().also { add(key, it) }
    }

    private fun JsonArray.objects() = map { it.asJsonObject }

    /** Removes the entries of the account's [key] list that match; false when none did. */
    private fun remove(login: String?, key: String, match: (JsonObject) -> Boolean): Boolean =
        list(login, key).let { list -> list.objects().filter(match).onEach { list.remove(it) }.isNotEmpty() }

    private fun nextId(login: String?, key: String, idKey: String = "id") =
        (list(login, key).objects().maxOfOrNull { it[idKey].asInt } ?: 0) + 1

    private fun photo(login: String?, id: Int) = list(login, "photos").objects().firstOrNull { it["id"].asInt == id }

    private fun newPhoto(login: String?, status: String) = JsonObject().apply {
        addProperty("id", nextId(login, "photos"))
        addProperty("status", status)
        add("url", null)
        list(login, "photos").add(this)
    }

    private fun array(items: List<JsonElement>) = JsonArray().apply { items.forEach { add(it) } }

    fun register() = with(backend) {
        route("POST", "/api/v4/token/get_tickets/") { call, _ -> Answer.ok(list(call.login, "requests")) }
        route("POST", "/api/v4/token/list/") { call, _ -> Answer.ok(list(call.login, "guests")) }
        // {id}: the guest loses the access; {contract}: the account gives up its guest access to it.
        route("POST", "/api/v4/token/delete/") { call, _ ->
            val guestId = call.body["id"]?.asInt
            val contractId = call.body["contract"]?.asInt
            val removed = if (guestId != null) remove(call.login, "guests") { it["id"].asInt == guestId }
            else remove(call.login, "contracts") { it["id"].asInt == contractId && it["scope"].asString == "guest" }
                .also { if (it) remove(call.login, "skuds") { skud -> skud["contract"].asInt == contractId } }
            if (removed) Answer.ok() else Answer.error(404, "Доступ не найден")
        }
        // Temporary keys: a link that opens an owned SKUD until time_end; expired keys are not listed.
        route("GET", "/api/v1/skuds/skud_share_open/") { call, _ ->
            Answer.ok(array(list(call.login, "temporary_keys").objects().filter { Instant.parse(it["time_end"].asString).isAfter(Instant.now()) }))
        }
        route("POST", "/api/v1/skuds/skud_share_open/") { call, _ ->
            val skudId = call.body["skud"]?.asInt
            val minutes = call.body["minutes"]?.asLong ?: 0
            val owned = list(call.login, "skuds").objects().any { it["id"].asInt == skudId && it["scope"].asString == "owner" }
            if (!owned) return@route Answer.error(404, "Домофон не найден")
            if (minutes <= 0) return@route Answer.error(400, "Неверный срок")
            val key = JsonObject().apply {
                addProperty("skud", skudId)
                addProperty("link", "https://share.example/open/?token=${UUID.randomUUID()}")
                addProperty("time_end", Instant.now().plusSeconds(minutes * 60).toString())
            }
            list(call.login, "temporary_keys").add(key)
            Answer.ok(key)
        }
        route("DELETE", "/api/v1/skuds/skud_share_open/") { call, _ ->
            val skudId = call.body["skud"]?.asInt
            val token = call.body["token"]?.asString
            val removed = remove(call.login, "temporary_keys") { it["skud"].asInt == skudId && it["link"].asString.substringAfterLast("token=") == token }
            if (removed) Answer.ok() else Answer.error(404, "Ключ не найден")
        }
        route("POST", "/api/v4/contract/skud_id/") { call, _ ->
            val contractId = call.body["contract"]?.asInt
            if (list(call.login, "contracts").objects().none { it["id"].asInt == contractId }) return@route Answer.error(404, "Договор не найден")
            Answer.ok(array(list(call.login, "skuds").objects().filter { it["contract"].asInt == contractId }.map { it["id"] }))
        }
        // Face photos by the intercom cameras of the object (the account's contract).
        route("PATCH", "/api/v0/object/(\\d+)/camera/access/") { call, match ->
            val contract = list(call.login, "contracts").objects().firstOrNull { it["id"].asInt == match.groupValues[1].toInt() }
                ?: return@route Answer.error(404, "Объект не найден")
            contract.add("camera_access", call.body["enable"])
            Answer.ok(JsonObject().apply { add("enable", contract["camera_access"]) })
        }
        route("POST", "/api/v4/photo/") { call, _ -> Answer.ok(list(call.login, "photos")) }
        route("POST", "/api/v4/photo/upload/") { call, _ ->
            while (holdUploads) Thread.sleep(10)
            Answer.ok(newPhoto(call.login, "READY"))
        }
        // An intercom camera's photo of the user waits for the user to confirm it.
        route("POST", "/api/v4/photo/take_photo/") { call, _ ->
            val camera = call.body["cctv_number"]?.asString
            if (list(call.login, "skuds").objects().none { it["cctv_number"].asString == camera }) return@route Answer.error(404, "Камера не найдена")
            Answer.ok(newPhoto(call.login, "AWAITING_CONFIRMATION"))
        }
        route("POST", "/api/v4/photo/(\\d+)/delete/") { call, match ->
            val id = match.groupValues[1].toInt()
            if (remove(call.login, "photos") { it["id"].asInt == id }) Answer.ok() else Answer.error(404, "Фото не найдено")
        }
        route("POST", "/api/v4/photo/(\\d+)/accept/") { call, match ->
            val photo = photo(call.login, match.groupValues[1].toInt()) ?: return@route Answer.error(404, "Фото не найдено")
            if (photo["status"].asString != "AWAITING_CONFIRMATION") return@route Answer.error(400, "Фото уже подтверждено")
            photo.addProperty("status", "READY")
            Answer.ok(photo)
        }
        // The camera server's sharing: parents share their cameras with the account, children get its cameras.
        for (side in listOf("parents", "children")) {
            val key = "share_$side"
            route("GET", "/api/v0/share/$side/") { call, _ -> Answer.ok(JsonObject().apply { add("results", list(call.login, key)) }) }
            route("DELETE", "/api/v0/share/$side/(\\d+)/") { call, match ->
                val id = match.groupValues[1].toInt()
                if (remove(call.login, key) { it["user_id"].asInt == id }) Answer.ok() else Answer.error(404, "Аккаунт не найден")
            }
        }
        route("POST", "/api/v0/share/children/") { call, _ ->
            val username = call.body["username"]?.asString.orEmpty()
            if (username.isBlank() || call.body["password"]?.asString.isNullOrBlank()) return@route Answer.error(400, "Укажите логин и пароль")
            if (account(username, call.body["password"].asString) == null) return@route Answer.error(400, "Неверный логин или пароль")
            if (list(call.login, "share_children").objects().any { it["username"].asString == username }) {
                return@route Answer.error(400, "Аккаунт уже добавлен")
            }
            list(call.login, "share_children").add(JsonObject().apply {
                addProperty("date", Instant.now().toString())
                addProperty("user_id", nextId(call.login, "share_children", "user_id"))
                addProperty("username", username)
            })
            Answer.ok()
        }
    }
}
