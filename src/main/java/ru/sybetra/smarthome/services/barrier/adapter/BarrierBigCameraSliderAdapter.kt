/*
 * Turns a list of camera numbers into full-size slider pages, with one image view per camera. On
 * each bind, getCameraPreview gives the picture's address and Glide loads it over a default
 * placeholder. A tap passes that page's camera number to click.
 */
package ru.sybetra.smarthome.services.barrier.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.sybetra.smarthome.R

/** The pages of a barrier's cameras: each camera's picture; a tap hands on its number. */
class BarrierBigCameraSliderAdapter(
    private val cameras: List<String>,
    private val click: (String) -> Unit,
    private val getCameraPreview: (String) -> String?
) : RecyclerView.Adapter<BarrierBigCameraSliderAdapter.ViewHolder>() {

    class ViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(ImageView(parent.context).apply {
        /**
         * MATCH_PARENT in both directions, so each page fills the slider.
         */
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.CENTER_CROP
    })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val camera = cameras[position]
        // When getCameraPreview returns null, Glide keeps showing the placeholder.
        Glide.with(holder.image).load(getCameraPreview(camera)).placeholder(R.drawable.camera_preview_default).into(holder.image)
        holder.image.setOnClickListener { click(camera) }
    }

    override fun getItemCount() = cameras.size
}
