package ru.sybetra.smarthome.services.cameras.map.openStreetMap.viewModels

import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.osmdroid.config.Configuration
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.models.City
import ru.sybetra.ucamsmodule.Models.CameraPublic
import ru.sybetra.ucamsmodule.Models.GroupModel
import ru.sybetra.ucamsmodule.UcamsManager
import java.io.File

/** The public cameras on the OpenStreetMap map: cities from the camera groups, and their cameras. */
class OsmViewModel : ViewModel() {

    val selectedCity = MutableLiveData<City>()
    val selectedGroupsNames = MutableLiveData<MutableList<String>>()
    val camerasResponse = MutableLiveData<Event<MutableList<CameraPublic>>>()
    val cameraGroupsResponse = MutableLiveData<Event<List<GroupModel>>>()
    var cityInfoDownloaded = false
    lateinit var cities: List<City>

    /** The numbers of the cameras loaded last, which the search looks through. */
    private var cameraNumbers: List<String> = emptyList()

    private val login get() = UserManager.get()?.activeUser?.login

    /** The city the user chose last, kept with the account. */
    var userCity: String?
        get() = UserManager.get()?.activeUser?.publicCamsCity
        set(value) {
            val user = UserManager.get()?.activeUser ?: return
            user.publicCamsCity = value
            UserManager.get()?.insertUser(user)
        }

    fun isCitiesInit() = ::cities.isInitialized

    /** osmdroid asks the tile servers under the app's name and caches their tiles in the app's cache. */
    fun configureOsm() {
        Configuration.getInstance().apply {
            userAgentValue = BaseApp.instance.packageName
            osmdroidBasePath = File(BaseApp.instance.cacheDir, "osmdroid")
            osmdroidTileCache = File(osmdroidBasePath, "tiles")
        }
    }

    fun loadCameraGroups() {
        viewModelScope.launch {
            UcamsManager.get().withGroups().loadPublicGroups(login)
                .onSuccess { cameraGroupsResponse.value = Event.success(it) }
                .onFailure { cameraGroupsResponse.value = Event.error(it) }
        }
    }

    /** A city for each layout the groups name, with its groups. */
    fun convertCamerasGroupToCitiesList(groups: List<GroupModel>, mapView: MapView): List<City> =
        groups.groupBy { it.layout }.map { (layout, cityGroups) -> City(layout, layout, cityGroups) }

    /** Loads the cameras of the city's groups that are chosen. */
    fun loadCamerasWithCity(city: City) {
        val names = selectedGroupsNames.value.orEmpty()
        val groupIds = city.groups.filter { it.name in names }.map { it.id }
        camerasResponse.value = Event.loading()
        viewModelScope.launch {
            UcamsManager.get().withCameras().loadPublicCamerasByGroups(login.orEmpty(), groupIds.toMutableList())
                .onSuccess {
                    cameraNumbers = it.map { camera -> camera.number }
                    camerasResponse.value = Event.success(it.toMutableList())
                }
                .onFailure { camerasResponse.value = Event.error(it) }
        }
    }

    /** The loaded cameras whose title or number has [query] in it. */
    fun searchCameras(query: String): MutableList<CameraPublic>? =
        UcamsManager.get().withCameras().searchCameras(query, cameraNumbers).toMutableList()

    /** A marker for each camera, with its marker picture when the camera server gave one. */
    fun configureMarkers(cameras: MutableList<CameraPublic>, mapView: MapView): List<Marker> = cameras.map { camera ->
        Marker(mapView).apply {
            position = GeoPoint(camera.latitude, camera.longitude)
            title = camera.title
            relatedObject = camera
            setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
            UcamsManager.get().withMedia().getBitmapMarker(camera.markerId)?.let {
                icon = BitmapDrawable(mapView.resources, it)
            }
        }
    }
}
