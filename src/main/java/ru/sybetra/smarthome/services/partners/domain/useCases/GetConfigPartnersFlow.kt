/*
 * Builds a cold flow that merges a remote-config switch with the repository's partner check for a
 * fixed city id and emits one ConfigPartners. Each collection first fetches and activates remote
 * config, then reads the isActive boolean from the JSON stored under the partnersBanner key.
 */
package ru.sybetra.smarthome.services.partners.domain.useCases

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await
import org.json.JSONObject
import ru.sybetra.smarthome.services.partners.data.PartnersRepositoryImpl
import ru.sybetra.smarthome.services.partners.domain.PartnersRepository
import ru.sybetra.smarthome.services.partners.domain.models.ConfigPartners

class GetConfigPartnersFlow(
    private val partnersRepository: PartnersRepository = PartnersRepositoryImpl()
) {
    operator fun invoke(): Flow<ConfigPartners> = flow {
        val bannerActivationResult = runCatching {
            Firebase.remoteConfig.fetchAndActivate().await()
            val remoteConfigString = Firebase.remoteConfig.getString(PARTNERS_REMOTE_CONFIG)
            JSONObject(remoteConfigString).getBoolean(IS_ACTIVATE)
        }

        // Any failure in fetching, reading or parsing the config becomes false, so the switch is
        // off unless the config explicitly enables it.
        val isActive = bannerActivationResult.getOrNull() ?: false
        val partnersRequestResult = partnersRepository.checkAvailablePartners(CITY_ID_UFA)

        // On success the repository's flag survives only if the switch is also on: for example,
        // true from the repository with false from config gives false.
        if (partnersRequestResult.isSuccess) {
            val configPartners = partnersRequestResult.getOrThrow()
            emit(configPartners.copy(isAvailable = configPartners.isAvailable && isActive))
        }

        // On failure the switch alone decides availability, with empty text and image; success and
        // failure exclude each other, so exactly one value is emitted.
        if (partnersRequestResult.isFailure) emit(
            value = ConfigPartners(
                isAvailable = isActive,
                text = "",
                image = ""
            )
        )
    }

    private companion object {
        const val CITY_ID_UFA = 1

        const val IS_ACTIVATE = "isActive"
        const val PARTNERS_REMOTE_CONFIG = "partnersBanner"
    }
}
