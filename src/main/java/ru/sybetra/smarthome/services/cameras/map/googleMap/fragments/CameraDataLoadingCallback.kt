/*
 * Answers the map view model's camera loading. OnBinded fills the texts and shows the sheet.
 * OnDetailLoaded loads the picture through Glide, with glideCallback catching failures. OnFail
 * shows the unavailable icon. The image work is posted through BaseApp.handler, but OnBinded
 * touches the views directly.
 */
package ru.sybetra.smarthome.services.cameras.map.googleMap.fragments

import com.bumptech.glide.Glide
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.DialogCameraFromMapBinding
import ru.sybetra.smarthome.services.cameras.map.googleMap.viewModels.GoogleMapViewModel
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.ucamsmodule.Models.CameraModel

/**
 * Fills the camera sheet of a tapped marker: the camera's title and address at once (and the sheet
 * shows), its picture once its details come.
 */
class CameraDataLoadingCallback(
    private val binding: DialogCameraFromMapBinding,
    private val glideCallback: GlideCallback,
    private val sheet: BottomSheetLayout,
    private val fragment: GoogleMapFragment
) : GoogleMapViewModel.CameraDataLoading {

    override fun OnBinded(camera: CameraModel) {
        binding.tvTitle.text = camera.title
        binding.tvAddress.text = camera.address
        // The sheet is shown only while the fragment is added, because its childFragmentManager is
        // used to show it.
        if (fragment.isAdded) sheet.show(fragment.childFragmentManager, BottomSheetLayout::class.simpleName)
    }

    override fun OnDetailLoaded(camera: CameraModel, previewUrl: String) {
        BaseApp.handler.post {
            Glide.with(binding.ivPreview)
                .load(previewUrl)
                .placeholder(R.drawable.camera_preview_default)
                .listener(glideCallback)
                .centerCrop()
                .into(binding.ivPreview)
        }
    }

    override fun OnFail() {
        // This icon replaces whatever picture or placeholder was on screen.
        BaseApp.handler.post { binding.ivPreview.setImageResource(R.drawable.ph_camera_na) }
    }
}
