/*
 * Binds the promotion button row: a fixed label, clicks forwarded to the adapter's callback, and a
 * new-partners counter.
 */
package ru.sybetra.smarthome.services.favorites.adapters.favourite_fragment

import ru.sybetra.partnerspromotions.feature.domain.models.ConfigPartners
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemPartnerPromotionButtonBinding

class PromoButtonViewHolder(
    override val binding: ItemPartnerPromotionButtonBinding,
    private val onPromoButtonClick: () -> Unit
) : FavouriteViewHolder(binding) {

    fun bind(promoButtonConfig: ConfigPartners? = null) {
        binding.promoButton.apply {
            text = itemView.context.getString(R.string.promo_button_text)
            setOnClickListener { onPromoButtonClick() }
            // The counter shows only when a config is present and isNotShowedNewPartners is true;
            // a null config hides it.
            setVisibleCounter(promoButtonConfig?.isNotShowedNewPartners == true)
            setCounter(promoButtonConfig?.countNewPartners)
        }
    }
}
