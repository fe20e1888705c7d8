/*
 * Implements PartnersRepository with a Retrofit client built once per instance on BaseApp.url,
 * using Gson. The banner endpoint is called with the city id and the active user's bearer token.
 * runCatching turns every outcome into a Result: the parsed body on success, otherwise a failure
 * carrying the error body's text.
 */
package ru.sybetra.smarthome.services.partners.data

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.services.partners.domain.PartnersRepository
import ru.sybetra.smarthome.services.partners.domain.models.ConfigPartners

/** The partners' banner from the account server, asked with the account's token. */
class PartnersRepositoryImpl : PartnersRepository {

    private interface Api {
        @GET("api/v1/partners/banner/")
        suspend fun banner(@Header("Authorization") auth: String?, @Query("city") cityId: Int): Response<ConfigPartners>
    }

    /**
     * Retrofit requires a base URL that ends in a slash, so one is appended.
     */
    private val api = Retrofit.Builder().baseUrl(BaseApp.url + "/")
        .addConverterFactory(GsonConverterFactory.create()).build().create(Api::class.java)

    override suspend fun checkAvailablePartners(cityId: Int): Result<ConfigPartners> = runCatching {
        // With no active user the header value is null, and Retrofit then sends no Authorization
        // header at all.
        val response = api.banner(UserManager.get()?.activeUser?.tokenAccess?.let { "Bearer $it" }, cityId)
        // A 2xx answer with an empty body also throws. For example, a 404 fails with the error
        // body's text as its message, which may be null.
        response.body().takeIf { response.isSuccessful } ?: throw Exception(response.errorBody()?.string())
    }
}
