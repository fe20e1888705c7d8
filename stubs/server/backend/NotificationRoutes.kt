// Part of the backend stand-in (see Backend.kt): the account server's notifications of each account.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import backend.Backend.Answer

class NotificationRoutes(private val backend: Backend) {
    fun register() = with(backend) {
        // {results: [{title, body, date}], next: the following page or null}; newest first.
        route("GET", "/api/v1/notifications/") { call, _ ->
            val all = account(call.login)?.getAsJsonArray("notifications")?.map { it.asJsonObject }.orEmpty()
                .sortedByDescending { it["date"].asString.toLong() }
            val page = call.query["page"]?.toIntOrNull() ?: 1
            if (page < 1) return@route Answer.error(400, "Неверная страница")
            val results = all.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)
            Answer.ok(JsonObject().apply {
                add("results", JsonArray().apply { results.forEach { add(it) } })
                addProperty("next", if (page * PAGE_SIZE < all.size) page + 1 else null)
            })
        }
    }

    companion object {
        // Small, so that the seed's few notifications take more than one page.
        const val PAGE_SIZE = 3
    }
}
