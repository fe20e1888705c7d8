/*
 * Holds the module's shared state in one object. init has to run before localDataStorage is read,
 * or Kotlin throws for the uninitialised lateinit; the token and city stay null until they are
 * set.
 */
package ru.sybetra.partnerspromotions.feature.data

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import ru.sybetra.partnerspromotions.feature.domain.models.City
import ru.sybetra.partnerspromotions.feature.domain.models.ConfigPartners

/** What the module shares: its storage, the account's token and city, and the latest config. */
object PartnersPromotionsDeps {
    lateinit var localDataStorage: LocalDataStorage
        private set
    internal var accessToken: String? = null
    internal var city: City? = null
    /**
     * Holds null until a config is emitted.
     */
    val configPartnersStateFlow = MutableStateFlow<ConfigPartners?>(null)

    fun init(context: Context) {
        localDataStorage = LocalDataStorage(context.applicationContext)
    }

    fun setAccessToken(token: String) {
        accessToken = token
    }

    fun setCity(city: City) {
        this.city = city
    }
}
