/*
 * Binds a barrier's small card. It stores the barrier in the base holder, sets the title, lets
 * configureViews style the Open button and sends taps to openBarrier. Only the button is styled
 * here; the preview hooks keep their empty base versions.
 */
package ru.sybetra.smarthome.services.barrier.presenter.viewHolder

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemBarrierSmallBinding
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

/** A barrier's small card: its title and Open button. */
class BarrierSmallViewHolder(
    private val binding: ItemBarrierSmallBinding,
    onOpenClick: (position: Int, barrier: Barrier) -> Unit
) : BarrierViewHolder(binding, onOpenClick) {

    fun bind(barrier: Barrier) {
        // This must come first, because configureViews and openBarrier both read the field.
        this.barrier = barrier
        binding.tvTitle.text = barrier.title
        configureViews()
        binding.mbOpen.setOnClickListener { openBarrier() }
    }

    override fun setButtonStyle(color: Int, icon: Int, alpha: Float, textColor: Int, iconGravity: Int) {
        binding.mbOpen.apply {
            this.iconGravity = iconGravity
            setBackgroundColor(color)
            this.alpha = alpha
            setText(R.string.to_open)
            this.icon = ContextCompat.getDrawable(context, icon)
            // textColor arrives as a colour resource id. It is resolved here and the same tint
            // colours both the icon and the text.
            iconTint = ColorStateList.valueOf(ContextCompat.getColor(context, textColor))
            setTextColor(iconTint)
        }
    }

    override fun setButtonText(text: String) {
        binding.mbOpen.text = text
    }
}
