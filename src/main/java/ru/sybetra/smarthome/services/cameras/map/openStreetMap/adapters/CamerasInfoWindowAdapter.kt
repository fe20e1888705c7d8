package ru.sybetra.smarthome.services.cameras.map.openStreetMap.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.MapCameraPreviewBinding
import ru.sybetra.smarthome.player.PlayerActivity
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.helpers.CustomInfoWindow
import ru.sybetra.ucamsmodule.Callback
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager

class CamerasInfoWindowAdapter(
    private var cameraModelList: List<CameraModel>,
    private val customInfoWindow: CustomInfoWindow
) : RecyclerView.Adapter<CamerasInfoWindowAdapter.CamerasInfoWindowViewHolder>() {

    /**
     * Holds the binding so binding does not have to look up its views again.
     */
    class CamerasInfoWindowViewHolder(val binding: MapCameraPreviewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CamerasInfoWindowViewHolder {
        val binding = MapCameraPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CamerasInfoWindowViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CamerasInfoWindowViewHolder, position: Int) {
        val cameraModel = cameraModelList[position]
        holder.binding.tvCameraNameMap.text = cameraModel.title
        initListeners(holder.binding, cameraModel)
        // Configuring the preview
        val ivPreview = holder.binding.ivCameraPreviewMap
        configurePreview(ivPreview, cameraModel)
    }

    override fun getItemCount() = cameraModelList.size

    private fun initListeners(binding: MapCameraPreviewBinding, cameraModel: CameraModel) {

    }

    /**
     * Configures the preview display for the given camera.
     * If the camera's token is not valid, loads new camera details and updates the preview.
     * If the camera's token is valid, loads the preview directly.
     *
     * @param ivPreview The ImageView to display the camera preview.
     * @param cameraModel The camera model containing camera details.
     */
    private fun configurePreview(ivPreview: ImageView, cameraModel: CameraModel) {
        // A camera whose token is not valid is fetched again, and the preview and tap action use
        // the returned camera. Only this branch sets a click listener on ivPreview. With a valid
        // token, the preview loads straight from the existing model. A recycled view drops the tap
        // action of the camera it showed before, and the tag keeps a late answer for that camera
        // off it.
        ivPreview.setOnClickListener(null)
        ivPreview.tag = cameraModel.number
        if (!cameraModel.isTokenValid) {
            val ucamsCameras = UcamsManager.get().withCameras()
            // Null when there is no active user. It is passed to loadCameraDetails unchanged.
            val username = UserManager.get()?.activeUser?.login
            ucamsCameras.loadCameraDetails(
                username,
                cameraModel.number,
                false,
                object : Callback.CameraCallback {
                    override fun onSuccess(camera: CameraModel) {
                        // All view changes for the fetched camera run inside the block posted to
                        // BaseApp.handler.
                        BaseApp.handler.post {
                            if (ivPreview.tag != cameraModel.number) return@post
                            ivPreview.setOnClickListener {
                                // For an inactive camera, a tap shows a toast of the form
                                // "<reason>. <what to do>" and the player is not started.
                                if (!camera.inactivityReason.isNullOrEmpty()) {
                                    Toast.makeText(
                                        ivPreview.context,
                                        "${camera.inactivityReason}. ${camera.inactivityToDo}",
                                        Toast.LENGTH_LONG
                                    ).show()
                                } else {
                                    // Opens live view with a one-item list whose only entry is
                                    // also the starting camera. The map info window is then
                                    // closed.
                                    PlayerActivity.startMultiCameraLive(
                                        arrayListOf(camera.number),
                                        camera.number,
                                        false
                                    )
                                    customInfoWindow.close()
                                }
                            }
                            // Inactive cameras get the default drawable and no preview URL is
                            // requested.
                            if (!camera.inactivityReason.isNullOrEmpty()) {
                                Glide.with(ivPreview.context)
                                    .load(R.drawable.camera_preview_default)
                                    .fitCenter()
                                    .optionalCenterInside()
                                    .into(ivPreview)
                            } else {
                                Glide.with(ivPreview.context).load(
                                    UcamsManager.get().withMedia().getPreviewURL(camera, true)
                                )
                                    .placeholder(R.drawable.camera_preview_default)
                                    .fitCenter()
                                    .centerCrop()
                                    .into(ivPreview)
                            }
                        }
                    }

                    override fun onError(code: Int, cause: String?) {
                        BaseApp.handler.post {
                            if (ivPreview.tag == cameraModel.number) Glide.with(ivPreview.context).load(R.drawable.ph_camera_na).into(ivPreview)
                        }
                    }
                })
        } else {
            Glide.with(ivPreview.context).load(
                UcamsManager.get().withMedia().getPreviewURL(cameraModel, true)
            )
                .placeholder(R.drawable.ph_camera_na)
                .fitCenter()
                .centerCrop()
                .into(ivPreview)
        }
    }
}
