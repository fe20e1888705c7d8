/*
 * Holds a partners availability flag together with its text and image.
 */
package ru.sybetra.smarthome.services.partners.domain.models

data class ConfigPartners(
    val isAvailable: Boolean,
    val text: String,
    val image: String
)
