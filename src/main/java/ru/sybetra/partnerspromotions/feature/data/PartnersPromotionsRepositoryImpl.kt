/*
 * Calls the two promotions endpoints through Retrofit with Gson conversion, passing the token from
 * PartnersPromotionsDeps as the Authorization header and the city id as a query parameter. body
 * turns each response into a Result, so network errors and refused answers come back as failures
 * rather than thrown exceptions.
 */
package ru.sybetra.partnerspromotions.feature.data

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import ru.sybetra.partnerspromotions.feature.domain.PartnersPromotionsRepository
import ru.sybetra.partnerspromotions.feature.domain.models.AvailablePartners
import ru.sybetra.partnerspromotions.feature.domain.models.Promotion

/** The promotions server (the account server), asked with the token the module was given. */
class PartnersPromotionsRepositoryImpl : PartnersPromotionsRepository {

    private interface Api {
        @GET("api/v1/partners/promotions/available/")
        suspend fun getAvailable(@Header("Authorization") token: String?, @Query("city") cityId: Int): Response<AvailablePartners>

        @GET("api/v1/partners/promotions/")
        suspend fun getPromotions(@Header("Authorization") token: String?, @Query("city") cityId: Int): Response<List<Promotion>>
    }

    private val api = Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create()).build().create(Api::class.java)

    /**
     * The token is read at call time, so a later setAccessToken applies to the next request;
     * Retrofit leaves the header out when the token is null.
     */
    override suspend fun getAvailable(cityId: Int) = body { api.getAvailable(PartnersPromotionsDeps.accessToken, cityId) }

    override suspend fun getPromotions(cityId: Int) = body { api.getPromotions(PartnersPromotionsDeps.accessToken, cityId) }

    /** The answer's body; a refused request fails with the server's answer. */
    private suspend fun <T> body(request: suspend () -> Response<T>): Result<T> = runCatching {
        val response = request()
        // A 2xx answer with an empty body also fails, because body() is null then; the exception's
        // message is the error body text, or null.
        response.body().takeIf { response.isSuccessful } ?: throw Exception(response.errorBody()?.string())
    }

    private companion object {
        // The backend stand-in is reached through the "smarthome.url" system property.
        val BASE_URL = System.getProperty("smarthome.url")?.plus("/") ?: "https://api.example/"
    }
}
