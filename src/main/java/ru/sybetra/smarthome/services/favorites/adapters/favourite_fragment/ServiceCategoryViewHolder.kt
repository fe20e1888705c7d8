/*
 * Binds a favourites category row with a title and a collapsible body. The expanded state is read
 * from the CategoryItem at each bind and written back on each tap, so a recycled holder shows the
 * state the item last had.
 */
package ru.sybetra.smarthome.services.favorites.adapters.favourite_fragment

import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemServicesFavCategoryBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.services.favorites.helpers.CategoryItem

class ServiceCategoryViewHolder(
    override val binding: ItemServicesFavCategoryBinding
) : FavouriteViewHolder(binding) {
    /**
     * Takes item.isExpanded at each bind. toggle flips both values together.
     */
    private var isExpanded = true
    fun bind(categoryItem: CategoryItem) {
        // Because holders are reused, the layout and arrow are set straight from the item with no
        // animation: 0 degrees when expanded, -90 when collapsed.
        isExpanded = categoryItem.isExpanded
        if (isExpanded) UtilsUI.expandView(binding.expandableLayout) else UtilsUI.collapse(binding.expandableLayout)
        binding.expandBtn.rotation = if (isExpanded) 0f else -90f
        binding.title.text = binding.root.context.run {
            // Both camera titles give the same label, and any other title leaves the text empty.
            when (categoryItem.title) {
                "smart_home" -> {
                    this.getString(R.string.serv_smarthome)
                }
                "public_cctv" -> {
                    this.getString(R.string.serv_cams)
                }
                "cctv" -> {
                    this.getString(R.string.serv_cams)
                }
                "skud" -> {
                    this.getString(R.string.serv_intercom)
                }
                "ucams_barrier" -> {
                    this.getString(R.string.service_barriers)
                }
                else -> ""
            }
        }
        binding.root.setOnClickListener {
            toggle(categoryItem)
        }
    }

    private fun toggle(item: CategoryItem) {
        if (isExpanded) UtilsUI.collapse(binding.expandableLayout) else UtilsUI.expandView(binding.expandableLayout)
        // The arrow is animated before isExpanded flips, so it turns toward the new state: from
        // expanded it rotates to -90 in 200 ms.
        toggleArrow()
        isExpanded = !isExpanded
        item.isExpanded = !item.isExpanded
    }

    private fun toggleArrow() {
        binding.expandBtn.animate().apply {
            duration = 200
            rotation(if (isExpanded) -90f else 0f)
        }
    }
}
