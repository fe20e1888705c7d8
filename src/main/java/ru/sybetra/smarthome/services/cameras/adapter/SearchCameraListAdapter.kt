/*
 * update groups the found cameras by address into one flat list of header rows and camera rows,
 * then redraws everything. The view type depends only on whether a row is a header, and one holder
 * class binds both layouts.
 */
package ru.sybetra.smarthome.services.cameras.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.databinding.ItemCameraSearchBinding
import ru.sybetra.smarthome.databinding.ItemCameraSearchDividerBinding
import ru.sybetra.smarthome.services.cameras.presentation.SearchCameraListViewHolder
import ru.sybetra.ucamsmodule.Models.CameraModel

/** Found cameras under a header for each address, in the order the addresses first come. */
class SearchCameraListAdapter(
    private val cameraClick: (CameraModel) -> Unit,
    private val favoriteClick: (CameraModel) -> Unit
) : RecyclerView.Adapter<SearchCameraListViewHolder>() {

    var adapterData: List<DataModel> = emptyList()
        private set

    fun update(cameras: List<CameraModel>) {
        // groupBy keeps the order in which addresses first appear. For example, cameras with
        // addresses A, B, A give [Header A, camera 1, camera 3, Header B, camera 2]. Each camera
        // row holds both constructor callbacks.
        adapterData = cameras.groupBy { it.address }.flatMap { (address, group) ->
            listOf(DataModel.Header(address)) + group.map { DataModel.Camera(it, cameraClick, favoriteClick) }
        }
        // Every row is redrawn; no per-row change is worked out.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int) = if (adapterData[position] is DataModel.Header) HEADER else CAMERA

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchCameraListViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return SearchCameraListViewHolder(
            if (viewType == HEADER) ItemCameraSearchDividerBinding.inflate(inflater, parent, false)
            else ItemCameraSearchBinding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: SearchCameraListViewHolder, position: Int) = holder.bind(adapterData[position])

    override fun getItemCount() = adapterData.size

    private companion object {
        const val HEADER = 0
        const val CAMERA = 1
    }
}
