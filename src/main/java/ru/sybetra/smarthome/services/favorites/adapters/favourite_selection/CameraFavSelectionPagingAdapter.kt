/*
 * Shows a paged list of cameras that the user can tick for favourites, with a title row in front
 * of the pages. setData wraps each CameraModel in SelectionItemDataUI.CameraItem, adds the header
 * and hands the stream to the Paging adapter. Binding fills in a camera card and sets its checkbox
 * from selectedItems, keyed by camera number. The preview loads after the view is posted; a camera
 * whose token has expired first has its details reloaded through UcamsManager. A click records the
 * camera number with selectItem, redraws that row and then calls onSelectCamera.
 */
package ru.sybetra.smarthome.services.favorites.adapters.favourite_selection

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.paging.insertHeaderItem
import androidx.paging.map
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.CameraSmallItemBinding
import ru.sybetra.smarthome.databinding.ItemFavSelectionTitleBinding
import ru.sybetra.smarthome.services.cameras.CameraViewHolder
import ru.sybetra.smarthome.services.favorites.adapters.favourite_selection.viewholder.TitleViewHolder
import ru.sybetra.smarthome.services.favorites.helpers.SelectableStorage
import ru.sybetra.smarthome.services.favorites.helpers.SelectionItemViewType
import ru.sybetra.ucamsmodule.Callback
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager

import kotlin.math.roundToInt

class CameraFavSelectionPagingAdapter(
    previewWidth: Int,
    private val listTitle: String,
    private val onSelectCamera: () -> Unit
) : PagingDataAdapter<SelectionItemDataUI, RecyclerView.ViewHolder>(BaseFavSelectionAdapter.FavSelectionItemCallback),
    SelectableStorage<String> {

    /**
     * Holds the numbers of the selected cameras; bindCamera checks data.number against this list.
     */
    override val selectedItems: MutableList<String> = mutableListOf()

    /**
     * Runs the interface's default selectItem, then redraws only the clicked row so its checkbox
     * matches selectedItems again.
     */
    override fun selectItem(item: String, position: Int) {
        super.selectItem(item, position)
        notifyItemChanged(position)
    }

    /**
     * A 1.4:1 card: a previewWidth of 700 gives a height of 500, and a previewWidth of 0 gives 0,
     * which triggers the fallback in bindCamera.
     */
    private val previewHeight = (previewWidth / 1.4).roundToInt()

    /**
     * Suspends inside submitData, so call it from a coroutine; if the mapped data fails the cast,
     * the call returns and nothing is submitted.
     */
    suspend fun setData(data: PagingData<CameraModel>) {
        // The mapped PagingData is cast to the sealed base type so that the Title header can sit
        // in the same stream.
        val dataUI = data.map { SelectionItemDataUI.CameraItem(it) } as? PagingData<SelectionItemDataUI> ?: return
        val dataWithHeader =
            dataUI.insertHeaderItem(item = SelectionItemDataUI.Title(listTitle))
        submitData(dataWithHeader)
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is always the header that setData inserts; the ordinal is the view type, and
        // onCreateViewHolder matches on that ordinal.
        return (if (position == 0) SelectionItemViewType.Title else SelectionItemViewType.Other).ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SelectionItemViewType.Title.ordinal -> TitleViewHolder(
                ItemFavSelectionTitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> CameraViewHolder(
                CameraSmallItemBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                    .root
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The title row uses listTitle directly and not the data in its Title item.
        when (holder) {
            is TitleViewHolder -> holder.bind(listTitle)
            is CameraViewHolder -> bindCamera(holder, position)
        }
    }

    private fun bindCamera(holder: CameraViewHolder, position: Int) {
        // Skips positions that hold no camera item, such as an unloaded placeholder, for which
        // getItem returns null.
        val item = getItem(position) as? SelectionItemDataUI.CameraItem ?: return
        val data = item.data ?: return
        // A height of zero or less keeps the shimmer at MATCH_PARENT in both directions instead of
        // a fixed height.
        if (previewHeight > 0) holder.shimmer.layoutParams.height = previewHeight
        else holder.shimmer.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // Stores the camera on the holder; the callbacks below compare against holder.camera, so
        // this must run before the preview is requested.
        holder.setCamera(data)
        holder.title.text = data.title
        holder.setPosition(position)
        holder.subTitle.text = data.address
        holder.setViewsForCheckbox()
        holder.setChecked(selectedItems.contains(data.number))
        // The preview request waits until the view has been posted to its message queue.
        holder.preview().post {
            // With an expired token, camera details are reloaded first. On error, the placeholder
            // shows. An answer that comes once the holder shows another camera is left out.
            if (!data.isTokenValid()) {
                UcamsManager.get().withCameras()
                    .loadCameraDetails(
                        data.owner,
                        data.number,
                        false,
                        object : Callback.CameraCallback {
                            override fun onSuccess(camera: CameraModel) {
                                BaseApp.handler.post {
                                    // Loads the preview only if the holder was not rebound to
                                    // another camera while the request ran.
                                    if (holder.camera?.number == camera.number) getPreview(holder, camera)
                                }
                            }

                            override fun onError(code: Int, cause: String?) {
                                BaseApp.handler.post {
                                    if (holder.camera?.number == data.number) Glide.with(BaseApp.instance).load(R.drawable.camera_preview_default).into(holder.preview())
                                }
                            }
                        }
                    )
            } else getPreview(holder, data)
        }
        holder.itemView.setOnClickListener {
            // The position comes from the bind that set this listener.
            selectItem(data.number, position)
            onSelectCamera.invoke()
        }
    }


    private companion object {
        /**
         * Length of the cross-fade from the placeholder to the loaded preview.
         */
        const val TRANSITION_DURATION_MILLIS = 200
    }

    /**
     * Loads the camera's preview URL from UcamsManager into the holder's image, with the default
     * drawable as placeholder; both listener methods return false, so Glide goes on with its
     * normal failure and success handling.
     */
    private fun getPreview(
        holder: CameraViewHolder,
        camera: CameraModel
    ) {
        Glide.with(BaseApp.instance)
            .load(UcamsManager.get().withMedia().getPreviewURL(camera, true))
            .placeholder(R.drawable.camera_preview_default)
            .fitCenter()
            .centerCrop()
            .transition(
                DrawableTransitionOptions.withCrossFade(
                    TRANSITION_DURATION_MILLIS
                )
            )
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
