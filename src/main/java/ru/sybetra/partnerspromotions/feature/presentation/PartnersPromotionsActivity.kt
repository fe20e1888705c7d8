/*
 * Shows the promotions of the city held in PartnersPromotionsDeps for a contract passed through
 * start(). On creation it first writes the newest partners' date for that contract to local
 * storage and clears the not-shown flag in the shared config flow. It then loads promotions in
 * lifecycleScope, adding one two-line row per promotion or showing a toast on failure.
 */
package ru.sybetra.partnerspromotions.feature.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.sybetra.partnerspromotions.feature.data.PartnersPromotionsDeps
import ru.sybetra.partnerspromotions.feature.data.PartnersPromotionsRepositoryImpl
import ru.sybetra.smarthome.R

/**
 * The partners' promotions in the city last checked. Opening it marks the new partners as shown
 * on the contract, which hides the promo button's counter.
 */
class PartnersPromotionsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_partners_promotions)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        // This runs before the city check, so the new partners count as shown even when nothing
        // loads; without the extra the id is -1.
        markNewPartnersShown(intent.getIntExtra(CONTRACT_ID, -1))
        val list = findViewById<LinearLayout>(R.id.llPromotions)
        // With no city the method stops here, so no request is made and the empty-list message
        // keeps its layout visibility.
        val city = PartnersPromotionsDeps.city ?: return
        lifecycleScope.launch {
            PartnersPromotionsRepositoryImpl().getPromotions(city.id).onSuccess { promotions ->
                promotions.forEach { promotion ->
                    list.addView(layoutInflater.inflate(android.R.layout.simple_list_item_2, list, false).apply {
                        findViewById<TextView>(android.R.id.text1).text = promotion.title
                        findViewById<TextView>(android.R.id.text2).text = promotion.partner
                    })
                }
                // This is set only on success; after a failure the message keeps its layout
                // visibility.
                findViewById<View>(R.id.tvNoPromotions).visibility = if (promotions.isEmpty()) View.VISIBLE else View.GONE
            }.onFailure {
                Toast.makeText(this@PartnersPromotionsActivity, R.string.promotions_load_error, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun markNewPartnersShown(contractId: Int) {
        val config = PartnersPromotionsDeps.configPartnersStateFlow.value ?: return
        PartnersPromotionsDeps.localDataStorage.setDateShowedNewPartnersPromotions(contractId, config.dateNewPartners)
        // copy keeps the other fields, and a new value on the state flow reaches its collectors; a
        // config already false equals its copy, so nothing is emitted then.
        PartnersPromotionsDeps.configPartnersStateFlow.value = config.copy(isNotShowedNewPartners = false)
    }

    companion object {
        private const val CONTRACT_ID = "contract_id"

        @JvmStatic
        fun start(context: Context, contractId: Int) {
            context.startActivity(Intent(context, PartnersPromotionsActivity::class.java).putExtra(CONTRACT_ID, contractId))
        }
    }
}
