/*
 * Shows a bottom sheet listing public cameras picked out by their numbers, and opens live playback
 * when one is tapped. newInstance stores the numbers in the fragment arguments. Once the view
 * exists, initAdapter resolves each number through UcamsManager and hands the resulting models to
 * SimpleCameraAdapter, whose click callback calls onCameraClick. The view binding is held only
 * between onCreateView and onDestroy.
 */
package ru.sybetra.smarthome.services.cameras.map.googleMap.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.BottomDialogCamerasBinding
import ru.sybetra.smarthome.player.PlayerActivity
import ru.sybetra.smarthome.services.cameras.map.googleMap.adapters.SimpleCameraAdapter
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager

class CamerasDialogFragment : BottomSheetDialogFragment() {
    private var _binding: BottomDialogCamerasBinding? = null
    /**
     * Throws if read before onCreateView runs or after onDestroy has cleared _binding.
     */
    private val binding: BottomDialogCamerasBinding get() = _binding!!

    /**
     * Read on first use, so the arguments must already hold KEY_CAMERAS, as newInstance sets them;
     * requireArguments throws otherwise.
     */
    private val cameraList: List<String> by lazy {
        requireArguments().getSerializable(KEY_CAMERAS) as List<String>
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = BottomDialogCamerasBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initAdapter()
    }

    /**
     * Numbers with no matching public camera are dropped, so three numbers with one unknown give
     * two rows.
     */
    private fun getCamerasByNumber(list: List<String>): List<CameraModel> = list.mapNotNull {
        UcamsManager.get().withCameras().getPublicCameraByNumber(it)
    }

    private fun initAdapter() {
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val adapter = SimpleCameraAdapter(getCamerasByNumber(cameraList).toMutableList()) {
            onCameraClick(it)
        }
        binding.rvCameras.apply {
            this.layoutManager = layoutManager
            layoutAnimation =
                AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down)
            this.adapter = adapter
        }
    }

    private fun onCameraClick(camera: CameraModel) {
        // Passes a one-item list holding the tapped camera's number, and the same number as the
        // camera to show.
        PlayerActivity.startMultiCameraLive(arrayListOf(camera.number), camera.number, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the binding so the fragment keeps no reference to its destroyed views.
        _binding = null
    }

    companion object {
        private const val KEY_CAMERAS = "cameras"

        fun newInstance(cameraList: List<String>): CamerasDialogFragment {
            val dialog = CamerasDialogFragment()
            dialog.arguments = bundleOf(KEY_CAMERAS to cameraList)

            return dialog
        }
    }
}
