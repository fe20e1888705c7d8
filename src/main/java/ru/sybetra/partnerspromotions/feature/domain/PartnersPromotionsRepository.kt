/*
 * Suspending lookups by city id: whether partners exist, with the newest partners' date and count,
 * and the promotions list, each wrapped in Result.
 */
package ru.sybetra.partnerspromotions.feature.domain

import ru.sybetra.partnerspromotions.feature.domain.models.AvailablePartners
import ru.sybetra.partnerspromotions.feature.domain.models.Promotion

interface PartnersPromotionsRepository {
    suspend fun getAvailable(cityId: Int): Result<AvailablePartners>

    suspend fun getPromotions(cityId: Int): Result<List<Promotion>>
}
