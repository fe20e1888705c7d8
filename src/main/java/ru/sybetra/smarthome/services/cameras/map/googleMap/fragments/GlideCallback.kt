/*
 * A Glide listener for the camera sheet's picture.
 */
package ru.sybetra.smarthome.services.cameras.map.googleMap.fragments

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.DialogCameraFromMapBinding

/** The camera sheet's picture: a picture that does not load shows as unavailable. */
class GlideCallback(private val binding: DialogCameraFromMapBinding) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        binding.ivPreview.setImageResource(R.drawable.ph_camera_na)
        // Returning true tells Glide the failure is handled, so it does not apply its own error
        // handling over the icon just set.
        return true
    }

    /**
     * Returning false lets Glide put the loaded picture into the view as usual.
     */
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean) = false
}
