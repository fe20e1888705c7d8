/*
 * Feeds the intercom choice list to a RecyclerView. setData prepends one title row to the given
 * intercoms and submits the result to ListAdapter, which compares it with the old list using
 * diffCallback. getItemViewType turns each row into a ViewType ordinal, and onCreateViewHolder
 * maps that ordinal back to the matching holder. onBindViewHolder then fills the holder and routes
 * an intercom tap to onClickIntercom with the camera number.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.chooseIntercom.recycler

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBinding

import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemSmartEntryHintBinding
import ru.sybetra.smarthome.databinding.ItemSmartEntryIntercomAddressBinding
import ru.sybetra.smarthome.helpers.extension.context

internal class IntercomAddressesAdapter(
    private val onClickIntercom: (cameraNumber: String) -> Unit
) : ListAdapter<IntercomAddressRVItem, IntercomAddressViewHolder<out ViewBinding>>(diffCallback) {

    /**
     * An empty intercom list still yields one row, the title; two intercoms give three rows, with
     * the title at position 0.
     */
    fun setData(intercoms: List<IntercomAddressRVItem.Intercom>) {
        val list = buildList<IntercomAddressRVItem> {
            add(IntercomAddressRVItem.Title)
            addAll(intercoms)
        }
        submitList(list)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): IntercomAddressViewHolder<out ViewBinding> {
        val inflater = LayoutInflater.from(parent.context)

        // Any other ordinal, including an unknown one that fromOrdinal maps to null, falls back to
        // the title holder.
        return if (IntercomAddressViewHolder.ViewType.fromOrdinal(viewType) == IntercomAddressViewHolder.ViewType.INTERCOM) {
            val binding = ItemSmartEntryIntercomAddressBinding.inflate(inflater, parent, false)
            IntercomAddressViewHolder.IntercomViewHolder(binding)
        } else {
            val binding = ItemSmartEntryHintBinding.inflate(inflater, parent, false)
            IntercomAddressViewHolder.TitleViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: IntercomAddressViewHolder<out ViewBinding>, position: Int) {
        when(holder) {
            is IntercomAddressViewHolder.IntercomViewHolder -> {
                getItem(position).let {
                    // getItem returns the sealed base type, so the check is needed for the smart
                    // cast; a non-intercom row binds nothing here.
                    if (it is IntercomAddressRVItem.Intercom) {
                        // The click lambda captures this item, so a tap reports the camera number
                        // bound at that moment.
                        holder.bind(
                            address = it.address,
                            onClick = { onClickIntercom(it.cameraNumber) },
                            shouldRoundTop = it.shouldRoundTop,
                            shouldRoundBottom = it.shouldRoundBottom
                        )
                    }
                }
            }
            is IntercomAddressViewHolder.TitleViewHolder -> {
                // The title text comes from a string resource because the Title row carries no
                // data.
                val text = holder.context().getString(R.string.select_address)
                holder.bind(text)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val viewType = when(getItem(position)) {
            is IntercomAddressRVItem.Intercom -> IntercomAddressViewHolder.ViewType.INTERCOM
            is IntercomAddressRVItem.Title -> IntercomAddressViewHolder.ViewType.TITLE
        }

        // The ordinal depends on enum order; it stays consistent only because onCreateViewHolder
        // decodes it with fromOrdinal against the same enum.
        return viewType.ordinal
    }
}
