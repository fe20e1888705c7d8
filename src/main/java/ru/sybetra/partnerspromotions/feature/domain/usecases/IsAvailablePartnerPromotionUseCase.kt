/*
 * Works out whether the partner promotion should flag new partners for a contract. It first stores
 * the optional token and the city in PartnersPromotionsDeps. It then fetches availability for the
 * city's id and compares its new-partners date with the date saved locally for that contract.
 * Whatever the outcome, it publishes the resulting config, or null on failure, to the shared state
 * flow.
 */
package ru.sybetra.partnerspromotions.feature.domain.usecases

import ru.sybetra.partnerspromotions.feature.data.PartnersPromotionsDeps
import ru.sybetra.partnerspromotions.feature.data.PartnersPromotionsRepositoryImpl
import ru.sybetra.partnerspromotions.feature.domain.PartnersPromotionsRepository
import ru.sybetra.partnerspromotions.feature.domain.models.City
import ru.sybetra.partnerspromotions.feature.domain.models.ConfigPartners

class IsAvailablePartnerPromotionUseCase internal constructor() {

    companion object {
        /** Дата получения значения по-умолчанию. */
        private const val EMPTY_DATE_NEW_PARTNERS = 0L

        /** Значение количества новых партнеров по-умолчанию. */
        private const val EMPTY_NEW_PARTNERS = 0
    }

    private val partnersPromotionsRepository: PartnersPromotionsRepository = PartnersPromotionsRepositoryImpl()
    private val localDataStorage = PartnersPromotionsDeps.localDataStorage

    suspend operator fun invoke(city: City, contractId: Int, accessToken: String? = null): Result<ConfigPartners> {
        return runCatching {
            // A null token leaves whatever token was set earlier unchanged.
            accessToken?.let { PartnersPromotionsDeps.setAccessToken(it) }
            PartnersPromotionsDeps.setCity(city)
            // getOrThrow turns a repository failure into a failed Result through runCatching,
            // while a missing saved date only becomes null.
            val availablePartners = partnersPromotionsRepository.getAvailable(city.id).getOrThrow()
            val showedNewPartners = localDataStorage.getDateShowedNewPartnersPromotions(contractId).getOrNull()

            // For example, date 500 with saved date 400 and count 3 gives true; saved date 500,
            // count 0, or date 0 each give false.
            val newPartners = availablePartners.dateNewPartners != EMPTY_DATE_NEW_PARTNERS &&
                    (showedNewPartners == null || availablePartners.dateNewPartners != showedNewPartners) &&
                    availablePartners.countNewPartners > EMPTY_NEW_PARTNERS

            ConfigPartners(
                availablePartners.hasPartners,
                availablePartners.dateNewPartners,
                availablePartners.countNewPartners,
                newPartners
            )
        }.also { result ->
            PartnersPromotionsDeps.configPartnersStateFlow.value = result.getOrNull()
        }
    }
}
