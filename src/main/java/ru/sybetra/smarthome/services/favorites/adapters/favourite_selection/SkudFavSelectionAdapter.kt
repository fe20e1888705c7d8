/*
 * Lists access-control entries (SkudModel) the user can tick for favourites, each shown as a card
 * with the preview of its linked camera. Selection keys are the entries' ids as strings. Binding
 * first resets the card and tags the preview with the camera number. It then takes one of four
 * paths: a cached camera, a camera-details request, an error for a camera that failed before, or a
 * "not installed" state when there is no camera number. The callbacks check the tag, so an answer
 * only updates a card that still shows the same camera.
 */
package ru.sybetra.smarthome.services.favorites.adapters.favourite_selection

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.SkudSmallItemBinding
import ru.sybetra.smarthome.services.favorites.adapters.favourite_selection.viewholder.SkudFavoriteViewHolder
import ru.sybetra.ucamsmodule.Callback
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager

class SkudFavSelectionAdapter(
    private val itemWidth: Int,
    private val listTitle: String,
    private val onClick: () -> Unit
) : BaseFavSelectionAdapter<SkudFavoriteViewHolder, String>() {
    /**
     * Gives the base adapter the text for the list title.
     */
    override fun getListTitle() = listTitle

    override fun createViewHolder(parent: ViewGroup): SkudFavoriteViewHolder {
        return SkudFavoriteViewHolder(
            SkudSmallItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).root
        )
    }

    fun setData(data: List<SkudModel>) {
        // Keeps the order the entries arrive in.
        submitList(data.map { SelectionItemDataUI.SkudItem(it) }.toMutableList())
    }

    override fun bindCustomViewHolder(holder: SkudFavoriteViewHolder, position: Int) {
        val item = getItem(position) as? SelectionItemDataUI.SkudItem ?: return
        val skud = item.data ?: return
        holder.setTitle(skud.address)
        // Resets the preview and error state first, because recycled holders may still show
        // another item's camera; the tag keeps a late answer for that camera off this card.
        holder.preview().setImageResource(R.drawable.camera_preview_default)
        holder.preview().tag = skud.cameraNumber
        holder.showCameraError(false)
        // Integer division runs first and truncates: an itemWidth of 320 gives 20 * 9 = 180, and
        // so does 335.
        val height: Int = itemWidth / 16 * 9
        val params = holder.shimmer.layoutParams
        params.height = height
        holder.shimmer.layoutParams = params
        // An entry counts as enabled only when it has no inactivityReason.
        holder.setSkudEnabled(skud.inactivityReason == null)
        holder.checkbox.visibility = View.VISIBLE
        // Ids are stored as strings, so the same toString must be used here and in the click
        // listener.
        holder.setChecked(selectedItems.contains(skud.id.toString()))
        holder.itemView.setOnClickListener {
            selectItem(skud.id.toString(), position)
            onClick.invoke()
        }
        // Uses the camera already known to UcamsManager if there is one; otherwise it asks for the
        // details, unless an earlier request for this entry already failed.
        if (skud.cameraNumber != null) {
            holder.showCameraError(false)
            val camera: CameraModel? =
                UcamsManager.get().withCameras().getCameraByNumber(skud.cameraNumber)
            if (camera != null) {
                getPreview(holder, camera)
                holder.cameraDisabled = false
            } else if (!skud.isCameraDisabled) {
                // The owner passed is the active user's login; UserManager.get() must be non-null
                // here or the !! throws.
                UcamsManager.get().withCameras()
                    .loadCameraDetails(UserManager.get()!!.activeUser.login,
                        skud.cameraNumber, false,
                        object : Callback.CameraCallback {
                            override fun onSuccess(camera: CameraModel) {
                                BaseApp.handler.post {
                                    if (holder.preview().tag == skud.cameraNumber) getPreview(holder, camera)
                                }
                            }

                            override fun onError(code: Int, cause: String?) {
                                // Set on the model and not the view, so later binds of this entry
                                // go straight to the error branch without a new request.
                                skud.isCameraDisabled = true
                                BaseApp.handler.post {
                                    // The card now shows a different camera, so the error belongs
                                    // to another bind and is dropped.
                                    if (holder.preview().tag != skud.cameraNumber) return@post
                                    holder.showCameraError(true)
                                    holder.cameraDisabled = true
                                }
                            }
                        })
            } else {
                holder.showCameraError(true)
                holder.cameraDisabled = true
            }
        } else {
            // The entry has no camera number, so the card shows the no-camera state and no preview
            // is loaded.
            holder.cameraNotInstalled()
        }
    }

    /**
     * Loads the camera's preview URL into the holder's image with the default cross-fade and
     * placeholder; both listener methods return false, so Glide handles success and failure in its
     * usual way.
     */
    private fun getPreview(
        holder: SkudFavoriteViewHolder,
        camera: CameraModel
    ) {
        Glide.with(BaseApp.instance)
            .load(UcamsManager.get().withMedia().getPreviewURL(camera, true))
            .placeholder(R.drawable.camera_preview_default)
            .centerCrop()
            .transition(DrawableTransitionOptions.withCrossFade())
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean = false

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean = false
            })
            .into(holder.preview())
    }

}
