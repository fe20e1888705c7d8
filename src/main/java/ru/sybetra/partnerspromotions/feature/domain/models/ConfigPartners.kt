package ru.sybetra.partnerspromotions.feature.domain.models

/**
 * Whether the city has partners' promotions, the date and count of its newest partners, and
 * whether those are not yet shown on this contract.
 */
data class ConfigPartners(
    val hasPartners: Boolean,
    val dateNewPartners: Long,
    val countNewPartners: Int,
    val isNotShowedNewPartners: Boolean
)
