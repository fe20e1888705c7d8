/*
 * Fits a camera's coordinates, title and snippet to the clustering library's item interface;
 * number and isPublic are carried along unchanged.
 */
package ru.sybetra.smarthome.services.cameras.map.googleMap.helpers

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

/** A public camera on the Google map; [markerId] names its marker picture (0: none). */
class MapItem(
    val lat: Double,
    val lng: Double,
    private val title: String,
    private val snippet: String,
    val number: String,
    val isPublic: Boolean,
    val markerId: Int
) : ClusterItem {
    override fun getPosition() = LatLng(lat, lng)

    override fun getTitle() = title

    override fun getSnippet() = snippet

    /**
     * Null leaves the marker's z-index at the library default.
     */
    override fun getZIndex(): Float? = null
}
