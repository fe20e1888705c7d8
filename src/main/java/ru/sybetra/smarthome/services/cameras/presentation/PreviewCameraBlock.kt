package ru.sybetra.smarthome.services.cameras.presentation

import com.bumptech.glide.Glide
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemCameraSearchBinding
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager

/** Loads the camera's picture into its search row. */
fun previewCameraBlock(camera: CameraModel, holder: SearchCameraListViewHolder) {
    val preview = (holder.binding as ItemCameraSearchBinding).ivCameraSearchPreview
    Glide.with(preview)
        .load(UcamsManager.get().withMedia().getPreviewURL(camera, true))
        .placeholder(R.drawable.camera_preview_default)
        .centerCrop()
        .into(preview)
}
