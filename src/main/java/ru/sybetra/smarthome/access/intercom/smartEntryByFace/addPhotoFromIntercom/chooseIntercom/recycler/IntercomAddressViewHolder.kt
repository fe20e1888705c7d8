/*
 * Provides the two view holders for the intercom list: a bold title row and a clickable,
 * corner-rounded address row. Holders are chosen by ViewType, whose ordinal the adapter uses as
 * the RecyclerView view type and decodes back with fromOrdinal, so both ends must agree on the
 * enum order. Binding rewrites every visual property and the click listener, so a recycled holder
 * shows only the latest item.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.chooseIntercom.recycler

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import android.graphics.Typeface

import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemSmartEntryHintBinding
import ru.sybetra.smarthome.databinding.ItemSmartEntryIntercomAddressBinding
import ru.sybetra.smarthome.helpers.extension.context
import ru.sybetra.smarthome.helpers.extension.setBackgroundTint
import ru.sybetra.smarthome.helpers.extension.setRoundedCorners

internal sealed class IntercomAddressViewHolder<T: ViewBinding>(open val binding: T): RecyclerView.ViewHolder(binding.root) {

    class TitleViewHolder(
        override val binding: ItemSmartEntryHintBinding,
    ): IntercomAddressViewHolder<ItemSmartEntryHintBinding>(binding) {

        fun bind(text: String) = with(binding) {
            root.run {
                setText(text)
                // Passing the current typeface keeps its family and only adds bold.
                setTypeface(typeface, Typeface.BOLD)
            }
        }
    }


    class IntercomViewHolder(
        override val binding: ItemSmartEntryIntercomAddressBinding
    ): IntercomAddressViewHolder<ItemSmartEntryIntercomAddressBinding>(binding) {

        fun bind(
            address: String,
            onClick: () -> Unit,
            shouldRoundTop: Boolean,
            shouldRoundBottom: Boolean,
        ) = with(binding) {
            tvAddress.text = address

            // Replaces any listener from an earlier bind, so a recycled row reports the newly
            // bound item.
            root.setOnClickListener { onClick() }

            // With both flags true all four corners get 16; with both false the row is square.
            val topCornersSize = if (shouldRoundTop) 16f else 0f
            val bottomCornersSize = if (shouldRoundBottom) 16f else 0f

            root.setRoundedCorners(topCornersSize, topCornersSize, bottomCornersSize, bottomCornersSize)

            root.setBackgroundTint(context(), R.color.surface)
        }

    }

    enum class ViewType {
        TITLE,
        INTERCOM;

        companion object {
            /**
             * Returns null for an ordinal with no matching entry, e.g. -1 or 2.
             */
            fun fromOrdinal(ordinal: Int): ViewType? = entries.find { it.ordinal == ordinal }
        }
    }
}
