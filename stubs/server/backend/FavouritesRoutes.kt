// Part of the backend stand-in (see Backend.kt): what the favourites tab shows besides the
// devices: the contract's favourites, the provider's stories and the city's partner promotions.
package backend

import backend.Backend.Answer
import com.google.gson.JsonObject

class FavouritesRoutes(private val backend: Backend) {

    /** The city's promotions as seeded: {date_new_partners, promotions: [{partner, title, is_new}]}. */
    private fun promotions(city: String?): JsonObject? = backend.obj("partner_promotions")?.getAsJsonObject(city)

    fun register() = with(backend) {
        // {type, ids}: the account's items of that type with those ids become favourites, or stop being ones.
        listOf("PATCH", "DELETE").forEach { method ->
            route(method, "/api/v0/contract/favorites/") { call, _ ->
                val items = when (call.body["type"]?.asString) {
                    "smart_home" -> obj("smart_home")!!.getAsJsonArray(call.login).flatMap { it.asJsonObject["devices"].asJsonArray }
                    "skud" -> account(call.login)!!["skuds"].asJsonArray.toList()
                    else -> return@route Answer.error(400, "Неизвестный тип избранного")
                }
                val ids = call.body["ids"]?.asJsonArray?.map { it.asInt }.orEmpty()
                items.map { it.asJsonObject }.filter { it["id"].asInt in ids }.forEach { it.addProperty("is_fav", method == "PATCH") }
                Answer.ok()
            }
        }
        route("GET", "/api/v1/stories/") { call, _ ->
            val provider = account(call.login)!!["providerId"].asString
            Answer.ok(JsonObject().apply { add("stories", obj("stories")!![provider]) })
        }
        // The count of the city's new partners and the date they came.
        route("GET", "/api/v1/partners/promotions/available/") { call, _ ->
            val city = promotions(call.query["city"])
            val list = city?.getAsJsonArray("promotions")?.map { it.asJsonObject }.orEmpty()
            Answer.ok(JsonObject().apply {
                addProperty("has_partners", list.isNotEmpty())
                addProperty("date_new_partners", city?.get("date_new_partners")?.asLong ?: 0)
                addProperty("count_new_partners", list.count { it["is_new"].asBoolean })
            })
        }
        route("GET", "/api/v1/partners/promotions/") { call, _ ->
            promotions(call.query["city"])?.let { Answer.ok(it["promotions"]) } ?: Answer.error(404, "Город не найден")
        }
    }
}
