package ru.sybetra.smarthome.services.cameras.map.openStreetMap.helpers

import androidx.recyclerview.widget.RecyclerView
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.infowindow.InfoWindow
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.adapters.CamerasInfoWindowAdapter
import ru.sybetra.ucamsmodule.Models.CameraModel

/** The popup of a marker or a group of them: its cameras with their pictures. */
class CustomInfoWindow(mapView: MapView, private val cameras: List<CameraModel>) :
    InfoWindow(R.layout.map_info_window, mapView) {

    override fun onOpen(item: Any?) {
        mView.findViewById<RecyclerView>(R.id.rvInfoWindow).adapter = CamerasInfoWindowAdapter(cameras, this)
    }

    override fun onClose() {}
}
