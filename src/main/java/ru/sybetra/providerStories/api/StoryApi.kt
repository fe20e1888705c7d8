/*
 * A Retrofit GET for stories. Returning Response keeps non-success HTTP codes from throwing, and
 * stories is null when the body lacks it.
 */
package ru.sybetra.providerStories.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import ru.sybetra.providerStories.model.StoryModel

/** The stories of the account's provider; the token goes as is into the Authorization header. */
interface StoryApi {
    @GET("api/v1/stories/")
    suspend fun getStories(@Header("Authorization") token: String): Response<Stories>

    class Stories(val stories: List<StoryModel>?)
}
