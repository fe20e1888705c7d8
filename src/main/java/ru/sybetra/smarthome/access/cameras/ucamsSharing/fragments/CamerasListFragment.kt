package ru.sybetra.smarthome.access.cameras.ucamsSharing.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * The account's cameras, as last loaded from the camera server.
 */
class CamerasListFragment : BaseFragment(R.layout.fragment_cameras_list) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cameras = if (UcamsManager.hasUrl()) UcamsManager.get().withCameras().getCachedPrivateCameras() else emptyList()
        view.findViewById<TextView>(R.id.tvCameras).text =
            cameras.joinToString("\n") { it.title ?: it.number }.ifEmpty { getString(R.string.no_cameras) }
    }
}
