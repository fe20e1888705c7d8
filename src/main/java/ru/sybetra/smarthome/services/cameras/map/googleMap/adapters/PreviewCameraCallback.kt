/*
 * Receives camera details for a row of SimpleCameraAdapter and loads the picture through
 * BaseApp.handler.
 */
package ru.sybetra.smarthome.services.cameras.map.googleMap.adapters

import com.bumptech.glide.Glide
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.ucamsmodule.Callback
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * Loads the picture of the camera whose details came into the row, unless the row shows another
 * camera by then; a failure leaves the placeholder.
 */
class PreviewCameraCallback(private val holder: SimpleCameraAdapter.ViewHolder) : Callback.CameraCallback {
    override fun onSuccess(camera: CameraModel) {
        BaseApp.handler.post {
            val preview = holder.binding.ivPreview
            // The image's tag must hold the number of the camera the row was bound to. If a
            // recycled row now has a different tag, this late result is ignored.
            if (preview.tag != camera.number) return@post
            Glide.with(preview)
                .load(UcamsManager.get().withMedia().getPreviewURL(camera, true))
                .placeholder(R.drawable.camera_preview_default)
                .centerCrop()
                .into(preview)
        }
    }

    override fun onError(code: Int, message: String?) {}
}
