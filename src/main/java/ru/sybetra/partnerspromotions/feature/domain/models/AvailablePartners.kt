package ru.sybetra.partnerspromotions.feature.domain.models

import com.google.gson.annotations.SerializedName

/** The server's answer for a city; dateNewPartners is 0 while it has no new partners. */
class AvailablePartners(
    @SerializedName("has_partners") val hasPartners: Boolean,
    @SerializedName("date_new_partners") val dateNewPartners: Long,
    @SerializedName("count_new_partners") val countNewPartners: Int
)
