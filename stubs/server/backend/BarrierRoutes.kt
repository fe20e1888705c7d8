// Part of the backend stand-in (see Backend.kt): the camera server's barriers of each account.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import backend.Backend.Answer

class BarrierRoutes(private val backend: Backend) {

    /** barrier id -> how many times it was opened */
    val opened = mutableMapOf<Int, Int>()

    fun reset() = opened.clear()

    private fun barriers(login: String?): List<JsonObject> =
        backend.account(login)?.getAsJsonArray("barriers")?.map { it.asJsonObject }.orEmpty()

    private fun setFav(login: String?, id: Int, fav: Boolean): Answer {
        val barrier = barriers(login).firstOrNull { it["id"].asInt == id } ?: return Answer.error(404, "Шлагбаум не найден")
        barrier.addProperty("is_fav", fav)
        return Answer.ok()
    }

    fun register() = with(backend) {
        // {results: [device], extra: {module: [the modules the page's devices name]}, page: {next, previous}};
        // only the favourites under favorites/.
        route("GET", "/api/v0/barriers/(favorites/)?") { call, match ->
            val all = barriers(call.login).filter { match.groupValues[1].isEmpty() || it["is_fav"]?.asBoolean == true }
            val page = call.query["page"]?.toIntOrNull() ?: 1
            val results = all.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)
            val moduleIds = results.flatMap { it["module_ids"].asJsonArray.map { id -> id.asString.toInt() } }
            val modules = account(call.login)?.getAsJsonArray("barrier_modules")
                ?.filter { it.asJsonObject["id"].asInt in moduleIds }.orEmpty()
            Answer.ok(JsonObject().apply {
                add("results", JsonArray().apply { results.forEach { add(it) } })
                add("extra", JsonObject().apply { add("module", JsonArray().apply { modules.forEach { add(it) } }) })
                add("page", JsonObject().apply {
                    addProperty("next", if (page * PAGE_SIZE < all.size) page + 1 else null)
                    addProperty("previous", if (page > 1) page - 1 else null)
                })
            })
        }
        // An active barrier of the account opens, through one of its modules when it has them.
        route("POST", "/api/v0/barriers/(\\d+)/open/") { call, match ->
            val id = match.groupValues[1].toInt()
            val barrier = barriers(call.login).firstOrNull { it["id"].asInt == id }
                ?: return@route Answer.error(404, "Шлагбаум не найден")
            if (!barrier["is_active"].asBoolean) return@route Answer.error(400, "Шлагбаум не активен")
            val modules = barrier["module_ids"].asJsonArray.map { it.asString }
            val moduleId = call.query["module_id"]
            if (modules.isNotEmpty() && moduleId !in modules) return@route Answer.error(400, "Неверный модуль")
            opened[id] = (opened[id] ?: 0) + 1
            Answer.ok()
        }
        route("POST", "/api/v0/barriers/(\\d+)/favorite/") { call, match -> setFav(call.login, match.groupValues[1].toInt(), true) }
        route("DELETE", "/api/v0/barriers/(\\d+)/favorite/") { call, match -> setFav(call.login, match.groupValues[1].toInt(), false) }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
