package ru.sybetra.smarthome.access.cameras.ucamsSharing.fragments

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.player.PlayerActivity
import ru.sybetra.ucamsmodule.CameraSorting
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * The account's cameras as rows, as last loaded from the camera server until it answers again; a
 * row opens the cameras' live video from that camera.
 */
class CamerasListFragment : BaseFragment(R.layout.fragment_cameras_list) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!UcamsManager.hasUrl()) return showCameras(emptyList())
        val cameras = UcamsManager.get().withCameras()
        showCameras(cameras.getCachedPrivateCameras())
        val login = UserManager.get()?.activeUser?.login ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            cameras.loadPrivateCameras(login, mutableListOf(), 1, CameraSorting.CAM_ORDER_ADDRESS_ASC, null)
                .onSuccess { showCameras(it.first) }
        }
    }

    private fun showCameras(cameras: List<CameraModel>) {
        val view = requireView()
        view.findViewById<TextView>(R.id.tvCameras).isVisible = cameras.isEmpty()
        val rows = view.findViewById<LinearLayout>(R.id.llCameras)
        rows.removeAllViews()
        val numbers = ArrayList(cameras.map { it.number })
        cameras.forEach { camera ->
            rows.addView(layoutInflater.inflate(R.layout.item_camera, rows, false).apply {
                findViewById<TextView>(R.id.tvTitle).text = camera.title ?: camera.number
                findViewById<TextView>(R.id.tvAddress).text = camera.address
                setOnClickListener { PlayerActivity.startMultiCameraLive(numbers, camera.number, false) }
            })
        }
    }
}
