// Part of the backend stand-in (see Backend.kt): opening an intercom's door during its call.
package backend

import backend.Backend.Answer

class CallsRoutes(private val backend: Backend) {
    fun register() = with(backend) {
        // The door of one of the account's intercoms opens: the intercom counts it in "opened".
        route("GET", "/api/v0/skud/(\\d+)/open/") { call, match ->
            val skud = account(call.login)!!["skuds"].asJsonArray.map { it.asJsonObject }
                .firstOrNull { it["id"].asInt == match.groupValues[1].toInt() } ?: return@route Answer.error(404, "Домофон не найден")
            skud.addProperty("opened", (skud["opened"]?.asInt ?: 0) + 1)
            Answer.ok()
        }
    }
}
