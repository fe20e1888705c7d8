/*
 * A Retrofit endpoint for the profile screen's promo banner; Retrofit leaves the Authorization
 * header out when token is null.
 */
package ru.sybetra.smarthome.profile.profile.network

import retrofit2.http.GET
import retrofit2.http.Header
import ru.sybetra.smarthome.network.NetworkResult
import ru.sybetra.smarthome.profile.profile.model.ProfileBannerModel

interface ProfileApi {
    @GET("api/v1/profile/banner/")
    suspend fun getPromoBanner(@Header("Authorization") token: String?): NetworkResult<ProfileBannerModel>
}
