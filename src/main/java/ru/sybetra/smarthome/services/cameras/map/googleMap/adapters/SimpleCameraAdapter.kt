package ru.sybetra.smarthome.services.cameras.map.googleMap.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.databinding.ItemCameraSimpleBinding
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * Binds a fixed camera list. Item count and positions read cameraList directly, so it must not
 * change without notifying the adapter.
 */
class SimpleCameraAdapter(
    val cameraList: List<CameraModel> = mutableListOf(),
    private val cameraClick: (CameraModel) -> Unit
) : RecyclerView.Adapter<SimpleCameraAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCameraSimpleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(cameraList[position])
    }

    override fun getItemCount() = cameraList.size

    inner class ViewHolder(val binding: ItemCameraSimpleBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(cameraModel: CameraModel) {
            setTitle(cameraModel.title)
            setPostTitle(cameraModel.address)

            setRootClickListener(cameraModel)
            setPreview(cameraModel.number)
        }

        private fun setTitle(text: String) {
            binding.tvTitle.text = text
        }

        private fun setPostTitle(text: String) {
            binding.tvPostTitle.text = text
        }

        private fun setRootClickListener(cameraModel: CameraModel){
            // The listener captures this bind's model, and each rebind replaces it, so a recycled
            // row reports its current camera.
            binding.root.setOnClickListener {
                cameraClick(cameraModel)
            }
        }

        // Loads camera details for the active user to show the preview
        private fun setPreview(number: String) {
            // Starts a details load on every bind. The login is null when there is no manager
            // instance or no active user. The tag keeps a late answer for the camera this row
            // showed before off its preview.
            binding.ivPreview.tag = number
            UcamsManager.get().withCameras().loadCameraDetails(
                UserManager.get()?.activeUser?.login,
                number,
                false,
                PreviewCameraCallback(this)
            )
        }
    }
}
