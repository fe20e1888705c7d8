/*
 * Renders one row of a camera search list, either a section header or a camera entry, from a
 * DataModel. For a camera, bind fills the text fields, wires the row and star clicks, draws the
 * favourite icon and requests camera details through UcamsManager. The details callback hands its
 * result to previewCameraBlock on the main thread, and only if the view tag still matches.
 */
package ru.sybetra.smarthome.services.cameras.presentation

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ItemCameraSearchBinding
import ru.sybetra.smarthome.databinding.ItemCameraSearchDividerBinding
import ru.sybetra.smarthome.services.cameras.adapter.DataModel
import ru.sybetra.ucamsmodule.Callback
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * binding is an ItemCameraSearchBinding for camera rows or an ItemCameraSearchDividerBinding for
 * headers; the casts below throw ClassCastException if a model reaches a holder of the other kind.
 */
class SearchCameraListViewHolder(val binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(dataModel: DataModel) {
        when (dataModel) {
            is DataModel.Camera -> {
                bindCamera(dataModel)
            }
            is DataModel.Header -> {
                bindHeader(dataModel.title)
            }
        }
    }

    /**
     * Each call resets every field and both listeners, so a recycled holder keeps nothing from the
     * camera it showed before.
     */
    fun bindCamera(dataModel: DataModel.Camera) {
        setAddress(dataModel.camera.address)
        setName(dataModel.camera.title)
        setRootClickable(dataModel)
        setFavoriteClick(dataModel)
        setFavoriteState(dataModel.camera.isFav)
        setPreview(dataModel.camera.number)
    }

    fun bindHeader(text: String) {
        with(binding as ItemCameraSearchDividerBinding) {
            title.text = text
        }
    }

    /**
     * isFavorite is the favourite flag. True shows the filled icon, false shows the empty one.
     */
    private fun setFavoriteState(isFavorite: Boolean) {
        when {
            isFavorite -> with(binding as ItemCameraSearchBinding) {
                ivFavorite.setImageDrawable(
                    ContextCompat.getDrawable(
                        root.context, R.drawable.ic_favor_filled
                    )
                )
            }
            isFavorite.not() ->
                with(binding as ItemCameraSearchBinding) {
                    ivFavorite.setImageDrawable(
                        ContextCompat.getDrawable(
                            root.context, R.drawable.ic_favor_empty
                        )
                    )
                }
        }
    }

    private fun setFavoriteClick(data: DataModel.Camera) {
        with(binding as ItemCameraSearchBinding) {
            ivFavorite.setOnClickListener {
                // The model's flag is flipped first and the icon redrawn, then favoriteClick gets
                // the camera with the new value: false becomes true, the filled icon shows, and
                // the callback sees isFav true.
                data.camera.isFav = !data.camera.isFav
                setFavoriteState(data.camera.isFav)
                data.favoriteClick.invoke(data.camera)
            }
        }
    }

    private fun setRootClickable(data: DataModel.Camera) {
        // cameraClick may be null, in which case a tap on the row does nothing.
        binding.root.setOnClickListener { data.cameraClick?.invoke(data.camera) }
    }

    private fun setAddress(address: String) {
        with(binding as ItemCameraSearchBinding) {
            tvCameraSearchAddress.text = address
        }
    }

    private fun setName(name: String) {
        with(binding as ItemCameraSearchBinding) {
            tvCameraSearchTitle.text = name
        }
    }

    private fun setPreview(number: String) {
        // Details load asynchronously. The login is null when no manager or no active user exists.
        // The tag keeps a late answer for the camera this holder showed before off its preview.
        (binding as ItemCameraSearchBinding).ivCameraSearchPreview.tag = number
        UcamsManager.get().withCameras()
            .loadCameraDetails(
                UserManager.get()?.activeUser?.login,
                number,
                false,
                object : Callback.CameraCallback {
                    override fun onSuccess(camera: CameraModel) {
                        // The launch on Dispatchers.Main runs the view update on the main thread,
                        // whatever thread the callback runs on.
                        GlobalScope.launch(Dispatchers.Main) {
                            if ((binding as ItemCameraSearchBinding).ivCameraSearchPreview.tag == number) {
                                previewCameraBlock(camera, this@SearchCameraListViewHolder)
                            }
                        }
                    }

                    // Errors leave the preview as it was.
                    override fun onError(code: Int, cause: String) {
                        //nothing to do here
                    }
                })
    }
}
