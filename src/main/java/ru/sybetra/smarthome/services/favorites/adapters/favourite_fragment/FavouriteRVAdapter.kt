/*
 * Adapter for the favourites screen that shows one row per CategoryItem in services, in list
 * order. Rows titled promo_button become promotion buttons drawn from a separately held config.
 * All other rows become collapsible categories whose inner RecyclerView is handed to
 * OnBindCategoryListener to fill. Item IDs come from the FavServices enum, and onItemMove swaps
 * entries, so drag reordering changes the list itself.
 */
package ru.sybetra.smarthome.services.favorites.adapters.favourite_fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import ru.sybetra.partnerspromotions.feature.domain.models.ConfigPartners
import ru.sybetra.smarthome.databinding.ItemPartnerPromotionButtonBinding
import ru.sybetra.smarthome.databinding.ItemServicesFavCategoryBinding
import ru.sybetra.smarthome.helpers.RVTouchHelper.ItemTouchHelperAdapter
import ru.sybetra.smarthome.services.favorites.helpers.CategoryItem

class FavouriteRVAdapter(
    private val onBindCategoryListener: OnBindCategoryListener,
    private val onPromoButtonClick: () -> Unit = {}
) : RecyclerView.Adapter<FavouriteViewHolder>(), ItemTouchHelperAdapter {

    private companion object {
        const val BUTTON_VIEW_TYPE = 0
        const val SERVICE_CATEGORY_VIEW_TYPE = 1
    }

    private var promoButtonConfig: ConfigPartners? = null
    // Assigning a new list redraws everything; changing the current list in place notifies
    // nothing.
    var services: MutableList<CategoryItem> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    // The config is kept even when services has no promo_button entry; it is then only used once
    // such a row is bound.
    fun setPromoButtonConfig(configPartners: ConfigPartners?) {
        promoButtonConfig = configPartners
        services.indexOfFirst { it.title == FavServices.PROMO_BUTTON.serviceName }
            .takeIf { it != -1 }
            ?.let {
                notifyItemChanged(it)
            }
    }

    init {
        // Stable IDs are switched on in init, before any observer is registered.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FavouriteViewHolder =
        when (viewType) {
            BUTTON_VIEW_TYPE -> ItemPartnerPromotionButtonBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ).let { PromoButtonViewHolder(it, onPromoButtonClick) }
            else -> ItemServicesFavCategoryBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
                .let(::ServiceCategoryViewHolder)
        }

    override fun onBindViewHolder(holder: FavouriteViewHolder, position: Int) {
        when (holder) {
            is PromoButtonViewHolder -> holder.bind(promoButtonConfig)
            is ServiceCategoryViewHolder -> {
                holder.bind(services[position])
                // The listener gets the inner RecyclerView and the raw title, for example "cctv",
                // and fills the list itself.
                holder.binding.childRv.also { rv ->
                    onBindCategoryListener.onBind(rv, services[position].title)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (services[position].title) {
            FavServices.PROMO_BUTTON.serviceName -> BUTTON_VIEW_TYPE
            else -> SERVICE_CATEGORY_VIEW_TYPE
        }
    }

    override fun getItemId(position: Int): Long {
        // The ID is the enum ordinal of the matching title, so "cctv" gives 2 and "ucams_barrier"
        // gives 5; any title not in FavServices gives -1.
        return FavServices.getByServiceName(services[position].title)?.ordinal?.toLong()
            ?: -1L
    }

    override fun getItemCount(): Int = services.size

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // The two entries trade places, so the list order matches what the drag shows; returning
        // true accepts the move.
        Collections.swap(services, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    private enum class FavServices(val serviceName: String) {
        PROMO_BUTTON("promo_button"),
        PUBLIC_CAMS("public_cctv"),
        CCTV("cctv"),
        SMART_HOUSE("smart_home"),
        SKUD("skud"),
        BARRIER("ucams_barrier");

        companion object {
            fun getByServiceName(serviceName: String): FavServices? {
                return values().firstOrNull { it.serviceName == serviceName }
            }
        }
    }

    interface OnBindCategoryListener {
        fun onBind(recyclerView: RecyclerView, type: String)
    }
}
