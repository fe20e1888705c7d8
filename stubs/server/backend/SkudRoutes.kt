// Part of the backend stand-in (see Backend.kt): intercoms (SKUD) and what is shared of them.
package backend

import backend.Backend.Answer

class SkudRoutes(private val backend: Backend) {
    fun register() = with(backend) {
        route("GET", "/api/v0/skud/") { call, _ -> Answer.ok(account(call.login)!!["skuds"]) }
    }
}
