/*
 * Stores one Long per contract in its own preferences file, keyed by the contract id as a string:
 * contract 42 is kept under "42".
 */
package ru.sybetra.partnerspromotions.feature.data

import android.content.Context

/** Per contract, the date of the new partners last shown on this device. */
class LocalDataStorage(context: Context) {
    private val preferences = context.getSharedPreferences("partners_promotions", Context.MODE_PRIVATE)

    /** Fails while none was shown. */
    fun getDateShowedNewPartnersPromotions(contractId: Int): Result<Long> = runCatching {
        // contains is checked first because getLong would otherwise return the default 0 as if it
        // were a real date; the failure comes back inside the Result.
        check(preferences.contains("$contractId")) { "No new partners shown on contract $contractId" }
        preferences.getLong("$contractId", 0)
    }

    fun setDateShowedNewPartnersPromotions(contractId: Int, date: Long) {
        preferences.edit().putLong("$contractId", date).apply()
    }
}
