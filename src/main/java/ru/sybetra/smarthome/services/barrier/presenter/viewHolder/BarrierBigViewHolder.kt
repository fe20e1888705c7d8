/*
 * Displays one barrier in the large card layout: a title, a camera pager with page tabs, a
 * preview-error view and an open button. bind stores the barrier first, then sets up the views and
 * the click listener. The barrier must be stored first because the title, the camera pager and the
 * camera click callback all read it. The button-style and preview overrides only change views in
 * this binding. The open click goes through openBarrier.
 */
package ru.sybetra.smarthome.services.barrier.presenter.viewHolder

import android.content.res.ColorStateList
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayoutMediator
import com.swnishan.materialdatetimepicker.common.Utils

import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemBarrierBigBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.services.barrier.adapter.BarrierBigCameraSliderAdapter
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier

class BarrierBigViewHolder(
    private val binding: ItemBarrierBigBinding,
    private val onCameraClick: (cameraNumber: String, barrier: Barrier) -> Unit,
    private val getCameraPreview: (serialId: String) -> String?,
    onOpenClick: (position: Int, barrier: Barrier) -> Unit
) : BarrierViewHolder(binding, onOpenClick) {
    fun bind(barrier: Barrier) {
        // Must come before configureViews, because setTitleText and initViewPager read this field.
        this.barrier = barrier
        configureViews()
        setListeners()
    }

    override fun configureViews() {
        super.configureViews()
        setTitleText()
    }

    private fun setListeners() {
        setOpenClick()
    }

    private fun setOpenClick() {
        binding.mbOpen.setOnClickListener {
            openBarrier()
        }
    }

    private fun setTitleText() {
        binding.tvTitle.setText(barrier.title)
    }

    /**
     * The camera block is 300dp converted to pixels, scaled to 16:9. For example, if dpToPx gives
     * 600, the height is 600 / 16 * 9 = 337.5, truncated to 337.
     */
    override fun setPreviewBlockHeight() {
        binding.flCameraBlock.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            (Utils.dpToPx(300f) / 16 * 9).toInt()
        )
    }

    override fun setButtonStyleOpened() {
        setButtonStyle(
            color = UtilsUI.getPrimaryColor(context),
            icon = R.drawable.ic_lock,
            textColor = R.color.white,
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
        )
    }

    override fun setButtonStyleActioned() {
        setButtonStyle(
            color = ContextCompat.getColor(context, R.color.backgroundContent),
            icon = R.drawable.ic_lock_unlocked_white,
            textColor = R.color.textTertiary,
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
        )
    }

    /**
     * Alpha and textColor are omitted here, so they take the defaults declared on the base method,
     * because Kotlin overrides inherit default arguments.
     */
    override fun setButtonStyleDisabled() {
        setButtonStyle(
            color = ContextCompat.getColor(context, R.color.textTertiary),
            icon = R.drawable.ic_btn_open_disabled,
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
        )
    }

    override fun setButtonStyle(
        color: Int,
        icon: Int,
        alpha: Float,
        textColor: Int,
        iconGravity: Int
    ) {
        binding.mbOpen.iconGravity = iconGravity
        binding.mbOpen.setBackgroundColor(color)
        binding.mbOpen.alpha = alpha
        // The label is reset to the to_open string on every style change, which replaces any text
        // set earlier through setButtonText.
        binding.mbOpen.setText(context.getString(R.string.to_open))
        binding.mbOpen.icon = ContextCompat.getDrawable(context, icon)
        // The icon tint and the label colour use the same textColor resource, so they always
        // match.
        binding.mbOpen.iconTint = ColorStateList.valueOf(ContextCompat.getColor(context, textColor))
        binding.mbOpen.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, textColor)))
    }

    override fun initViewPager() {
        // A null camera list becomes an empty pager. Each page click passes only a camera number,
        // and onCameraClick below adds the current barrier to it.
        binding.vpCameras.adapter = BarrierBigCameraSliderAdapter(
            cameras = barrier.cameras ?: listOf(),
            click = { cameraNumber: String -> onCameraClick(cameraNumber) },
            getCameraPreview
        )

        val cameras = barrier.cameras ?: listOf()

        if (cameras.size > 1) {
            // The tab callback sets no text or icon, so the tabs act only as page indicators. They
            // are shown only for two or more cameras.
            TabLayoutMediator(binding.tlBarrierCameras, binding.vpCameras) { _, _ ->
            }.attach()
            binding.tlBarrierCameras.show()
        } else {
            MapUtils.gone(binding.tlBarrierCameras)
        }
    }

    fun onCameraClick(cameraNumber: String) {
        onCameraClick.invoke(cameraNumber, barrier)
    }

    override fun setButtonText(text: String) {
        binding.mbOpen.setText(text)
    }

    /**
     * The preview and the error view are swapped so that only one of them is visible at a time.
     */
    override fun setPreview() {
        binding.vpCameras.show()
        MapUtils.gone(binding.itemCameraError.root)
    }

    override fun setPreviewError(icon: Int) {
        val previewError = binding.itemCameraError

        MapUtils.gone(binding.vpCameras)
        previewError.root.show()
        previewError.ivError.setImageDrawable(ContextCompat.getDrawable(context, icon))
    }
}
