/*
 * Drives a public camera map screen. Loaded groups are kept in allGroups, and one group per layout
 * is posted as the cities feed. The active user's stored city picks the groups whose cameras load
 * next. Each camera load posts a loading event and then hands the view model to
 * loadCamerasForGroups inside viewModelScope. onPublicCamerasLoaded replaces cameraNumbers and
 * selectedGroupIds, which later searches and selections read. City lookups find nothing until
 * loadPublicGroups has filled allGroups.
 */
package ru.sybetra.smarthome.services.cameras.map.googleMap.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.services.cameras.map.googleMap.helpers.MapItem
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.Models.CameraPublic
import ru.sybetra.ucamsmodule.Models.GroupModel
import ru.sybetra.ucamsmodule.UcamsManager
import java.util.Locale

class GoogleMapViewModel : ViewModel() {

    var cities: MutableLiveData<Event<List<GroupModel>?>> = MutableLiveData()
    var cameras: MutableLiveData<Event<List<CameraPublic>?>> = MutableLiveData()
    /**
     * Replaced wholesale on each camera result, and gets the only group's id when exactly one
     * group loads.
     */
    var selectedGroupIds = ArrayList<Int>()

    private var allGroups: MutableList<GroupModel> = ArrayList()
    /**
     * The pool that searchCameras searches, so search covers only the cameras from the last load.
     */
    private var cameraNumbers: MutableList<String> = ArrayList()
    /**
     * Starts as the stored city name and is swapped for a layout once a matching group is found.
     */
    var selectedCityLayout = ""
    /**
     * Renames the property setter so its JVM signature does not clash with setUser(UserModel).
     */
    @set:JvmName("assignUser")
    var user: UserModel? = null

    init {
        selectedCityLayout = getSelectedCity()
        user = UserManager.get()?.activeUser
    }

    fun setUser(user: UserModel) {
        this.user = user
    }

    fun loadPublicGroups() {
        // After a success or error has been posted, further calls do nothing.
        if (cities.value == null) {
            viewModelScope.launch {
                val groups = UcamsManager.get().withGroups().loadPublicGroups(UserManager.get()?.activeUser?.login)
                if (groups.isSuccess) groups.getOrThrow().let {
                    if (it.isNotEmpty()) {
                        onPublicGroupsLoaded(it.toMutableList())
                        // This id is added after onPublicGroupsLoaded, which may already have
                        // started a camera load.
                        if (it.count() == 1) {
                            selectedGroupIds.add(it.first().id)
                        }
                    }
                }
                // An empty success posts nothing, so cities stays null and a later call loads
                // again.
                if (groups.isFailure) {
                    cities.postValue(Event.error(BaseApp.getInstance().getString(R.string.map_loading_error)))
                }
            }
        }
    }

    /**
     * Stores the layout before loading, so later city matches compare against it.
     */
    fun loadCamerasByCity(cityLayout: String) {
        cameras.postValue(Event.loading())
        selectedCityLayout = cityLayout
        loadCameras(getGroupIdsOfCity(cityLayout))
    }

    fun loadCamerasByGroupIds(groupIds: List<Int>) {
        cameras.postValue(Event.loading())
        loadCameras(groupIds)
    }

    internal fun onPublicCamerasLoaded(camerasList: MutableList<CameraPublic>, groupIds: List<Int>) {
        // An empty result is a result too: it replaces the previous camera numbers and group ids,
        // and its success ends the loading event.
        cameraNumbers.clear()
        cameraNumbers = camerasList.map { it.number }.toMutableList()
        selectedGroupIds = groupIds as ArrayList<Int>
        cameras.postValue(Event.success(camerasList))
    }

    private fun onPublicGroupsLoaded(groups: MutableList<GroupModel>) {
        allGroups = groups
        val cities = filterGroupsToCities(groups)
        this.cities.postValue(Event.success(cities))
        loadSelectedCity()
    }

    /**
     * Matches by name because the field still holds the stored city name here, then loads cameras
     * by that group's layout.
     */
    private fun loadSelectedCity() {
        if (selectedCityLayout.isNotEmpty()) {
            val cityGroup = allGroups.firstOrNull { it.name == selectedCityLayout }
            cityGroup?.let {
                loadCamerasByCity(it.layout)
                selectedCityLayout = it.layout
            }
        }
    }

    /**
     * Search covers only the cameras from the last load.
     */
    fun searchCameras(query: String) = UcamsManager.get().withCameras().searchCameras(query, cameraNumbers)?.toMutableList()

    private fun loadCameras(groupIds: List<Int>) {
        viewModelScope.launch {
            loadCamerasForGroups(groupIds, this@GoogleMapViewModel)
        }
    }

    // Keeps one group per city layout, sorted by layout
    private fun filterGroupsToCities(groups: List<GroupModel>): MutableList<GroupModel> {
        // Keeps the first group of each layout, which is case-sensitive, then sorts
        // case-insensitively. For example, layouts b, A, a stay three entries and sort stably to
        // A, a, b.
        val result = groups.distinctBy { it.layout }
            .sortedBy { it.layout.lowercase(Locale.getDefault()) }

        return result as MutableList<GroupModel>
    }

    private fun getGroupIdsOfCity(cityLayout: String): ArrayList<Int> {
        return getCityGroups(cityLayout).map { it.id } as ArrayList<Int>
    }

    /**
     * Saves the city for the user, but picks its layout only if cities already holds data. It does
     * not load cameras.
     */
    fun setCity(cityName: String) {
        val user = UserManager.get()?.activeUser
        user?.publicCamsCity = cityName
        UserManager.get()?.insertUser(user)

        val groupModel = cities.value?.data?.firstOrNull { it.name == cityName }
        groupModel?.let {
            selectedCityLayout = it.layout
        }
    }

    private fun getSelectedCity(): String {
        // Returns an empty string when there is no active user or no stored city.
        UserManager.get()?.activeUser?.publicCamsCity ?: return ""
        return UserManager.get()?.activeUser?.publicCamsCity ?: ""
    }

    fun getLayersForCity(cityLayout: String) = getCityGroups(cityLayout)

    private fun getCityGroups(cityLayout: String) = allGroups.filter { it.layout == cityLayout }

    /**
     * Each read builds a new algorithm using the sensitivity constant.
     */
    val clusterAlgorithm: NonHierarchicalDistanceBasedAlgorithm<MapItem> get() {
        val algorithm = NonHierarchicalDistanceBasedAlgorithm<MapItem>()
        algorithm.setMaxDistanceBetweenClusteredItems(CLUSTERING_SENSITIVITY)
        return algorithm
    }

    /**
     * Returns at once; the callback fills the LiveData later.
     */
    fun getCameraPreview(number: String): MutableLiveData<Event<String>> {
        val result = MutableLiveData<Event<String>>()
        UcamsManager.get().withCameras().loadCameraDetails(UserManager.get()?.activeUser?.login, number, false, cameraPreviewCallback(result))
        return result
    }

    /**
     * Strips the listed abbreviations from the titles of the posted groups in place, so the cities
     * data changes as well. It then returns a sorted copy.
     */
    val clearCities: List<GroupModel>? get() {
        val new = cities.value?.data ?: return null
        new.forEach {
            it.title = it.title.replace(Regex("(С|с|г|п)\\."), "").trim()
        }

        return new.sortedBy { it.title }
    }

    /**
     * OnBinded gets the camera by number at once, before the details request. That request uses
     * the stored user's login, not the current active user.
     */
    fun getCameraDetail(cameraNumber: String, result: CameraDataLoading) {
        result.OnBinded(UcamsManager.get().withCameras().getPublicCameraByNumber(cameraNumber))
        UcamsManager.get().withCameras().loadCameraDetails(user?.login, cameraNumber, false, cameraDetailCallback(result))
    }

    /**
     * Listener for getCameraDetail: a bind with the camera found by number, then a
     * detail-with-preview result or a failure.
     */
    interface CameraDataLoading {
        fun OnBinded(camera: CameraModel)
        fun OnDetailLoaded(camera: CameraModel, previewUrl: String)
        fun OnFail()
    }

    companion object {
        const val CLUSTERING_SENSITIVITY = 60
    }
}
