/*
 * The source the partners screens depend on for the banner, with failures carried in the returned
 * Result instead of being thrown.
 */
package ru.sybetra.smarthome.services.partners.domain

import ru.sybetra.smarthome.services.partners.domain.models.ConfigPartners

interface PartnersRepository {
    /** The partners' banner of the city: whether it is shown, its text and picture. */
    suspend fun checkAvailablePartners(cityId: Int): Result<ConfigPartners>
}
