/*
 * The cameras page has two buttons: one opens the camera search, the other opens a map screen. The
 * map screen is chosen by whether Google services are present on the device. Both screens are
 * added over the activity's whole content view through the activity's fragment manager, not this
 * fragment's child manager.
 */
package ru.sybetra.smarthome.services.cameras

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentCamerasPageBinding
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.push.PushUtils
import ru.sybetra.smarthome.services.cameras.map.googleMap.fragments.GoogleMapFragment
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.fragments.OsmFragment

/**
 * The services tab's cameras page: the camera search, and the public cameras on the map (Google's
 * where Google Play services are, OpenStreetMap elsewhere), each opened over the main screen.
 */
class CamerasPageFragment : BaseFragment(R.layout.fragment_cameras_page) {

    private val binding by FragmentViewBindingDelegate(FragmentCamerasPageBinding::class.java, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.mbSearchCameras.setOnClickListener { open(SearchCameraListFragment.getInstance()) }
        binding.mbCamerasOnMap.setOnClickListener {
            // Checked on every tap, and a new map fragment is built each time.
            open(if (PushUtils.hasGoogleServices(requireContext())) GoogleMapFragment() else OsmFragment())
        }
    }

    /** Shows [screen] over the main screen until back (or its close button) pops it. */
    private fun open(screen: Fragment) {
        // add, rather than replace, keeps this page alive underneath. addToBackStack(null) lets
        // back remove the added screen.
        requireActivity().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, screen)
            .addToBackStack(null)
            .commit()
    }
}
