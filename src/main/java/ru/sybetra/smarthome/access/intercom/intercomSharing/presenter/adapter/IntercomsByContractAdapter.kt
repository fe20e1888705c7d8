/*
 * Shows a list made of one title row followed by one card per SKUD entry, each with a rounded
 * preview image and a numbered label; tapping a card passes that entry's skudID to onSkudClick.
 * submitData puts the header in front of the entries and hands the result to ListAdapter, which
 * diffs old against new with IntercomsByContractCallback. The row type comes from the position
 * alone, so the header must stay at index 0 for views and items to line up.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.swnishan.materialdatetimepicker.common.Utils

import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.Header
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.IntercomChoiceItem
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.SkudWithPreviewURL
import ru.sybetra.smarthome.databinding.ItemIntercomByContractBinding
import ru.sybetra.smarthome.databinding.ItemIntercomChoiceTitleBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.extension.context
import ru.sybetra.smarthome.helpers.extension.setRoundedCorners

class IntercomsByContractAdapter(
    private val onSkudClick: (skudID: Int) -> Unit
) : ListAdapter<IntercomChoiceItem, RecyclerView.ViewHolder>(IntercomsByContractCallback) {

    /**
     * With an empty data list the adapter still shows one row, the header.
     */
    fun submitData(data: List<SkudWithPreviewURL>) {
        buildList {
            add(Header)
            addAll(data)
        }.run(::submitList)
    }

    /**
     * Only the position is checked, not the item, so this relies on submitData always putting
     * Header at index 0.
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        0 -> ViewType.HEADER.ordinal
        else -> ViewType.SKUD.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ViewType.HEADER.ordinal) {
            // The title row binds no data, so an anonymous holder just wraps the inflated root.
            object : RecyclerView.ViewHolder(
                ItemIntercomChoiceTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
            ) {}
        } else {
            IntercomByContractViewHolder(
                ItemIntercomByContractBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header holders are skipped here, and the safe cast also skips any item at a SKUD
        // position that is not a SkudWithPreviewURL.
        if (holder is IntercomByContractViewHolder) {
            (getItem(position) as? SkudWithPreviewURL)
                ?.run { holder.bind(this, position) }

        }
    }

    private enum class ViewType {
        HEADER,
        SKUD
    }

    inner class IntercomByContractViewHolder(
        private val binding: ItemIntercomByContractBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: SkudWithPreviewURL, position: Int) {
            binding.root.setOnClickListener { onSkudClick(model.skudID) }

            binding.cvTextviewContainer.setRoundedCorners(0F, 0F, 8F, 8F)
            binding.cvTextviewContainer.backgroundTintList =
                ColorStateList.valueOf(UtilsUI.getPrimaryColor(context()))
            // The number is the adapter position, and the header occupies 0, so the first entry
            // gets 1 and the third gets 3.
            binding.tvIntercomNumber.text = "${context().getString(R.string.intercom)} $position"

            // GranularRoundedCorners rounds only the top-left and top-right corners by 8 dp
            // converted to pixels, while the bottom two are left square.
            Glide.with(context())
                .load(model.previewURL ?: "")
                .placeholder(R.drawable.ph_camera_no_pic)
                .apply(
                    RequestOptions()
                        .transform(
                            GranularRoundedCorners(
                                Utils.dpToPx(8F), Utils.dpToPx(8F),
                                0F, 0F
                            )
                        )
                )
                .into(binding.ivPreview)
        }
    }

    /**
     * SKUD entries count as the same row when their skudIDs match, so a changed preview URL
     * rebinds the existing row in place; any other item pair matches only when equal.
     */
    object IntercomsByContractCallback : DiffUtil.ItemCallback<IntercomChoiceItem>() {
        override fun areItemsTheSame(
            oldItem: IntercomChoiceItem,
            newItem: IntercomChoiceItem
        ): Boolean =
            if (oldItem is SkudWithPreviewURL && newItem is SkudWithPreviewURL) {
                oldItem.skudID == newItem.skudID
            } else {
                oldItem == newItem
            }

        /**
         * Any difference found by equals makes DiffUtil rebind the row.
         */
        override fun areContentsTheSame(
            oldItem: IntercomChoiceItem,
            newItem: IntercomChoiceItem
        ): Boolean = oldItem == newItem
    }
}
