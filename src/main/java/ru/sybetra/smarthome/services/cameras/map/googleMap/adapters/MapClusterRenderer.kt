/*
 * Renders clustered camera markers with the library defaults, with one exception. A single
 * camera's marker takes the bitmap the media helper returns for its markerId. When no bitmap comes
 * back, the default marker stays.
 */
package ru.sybetra.smarthome.services.cameras.map.googleMap.adapters

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import ru.sybetra.smarthome.services.cameras.map.googleMap.helpers.MapItem
import ru.sybetra.ucamsmodule.UcamsManager

/** Draws a lone camera with its marker picture, when the camera server gave one. */
class MapClusterRenderer(
    context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<MapItem>
) : DefaultClusterRenderer<MapItem>(context, map, clusterManager) {

    override fun onBeforeClusterItemRendered(item: MapItem, markerOptions: MarkerOptions) {
        // super runs first, so only the icon it set is then replaced.
        super.onBeforeClusterItemRendered(item, markerOptions)
        UcamsManager.get().withMedia().getBitmapMarker(item.markerId)?.let {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(it))
        }
    }
}
