package ru.sybetra.smarthome.profile.profile.model

import com.google.gson.annotations.SerializedName

/** The promo banner of the profile screen, opening a web page. */
data class ProfileBannerModel(
    val title: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("web_page_url") val webPageUrl: String?
)
