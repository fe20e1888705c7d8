/*
 * Shows public cameras on an OpenStreetMap view for one chosen city, with text search, group
 * filtering and a button that centres on the user's location. Startup asks the activity-scoped
 * OsmViewModel for camera groups. The groups observer turns them into a sorted city list and
 * selects the stored city or opens the city dialog. A selected city resets the selected groups to
 * all of that city's groups, and that change loads the city's cameras. Each camera result or
 * search result replaces the marker cluster overlay and zooms the map to fit the new markers.
 */
package ru.sybetra.smarthome.services.cameras.map.openStreetMap.fragments

import android.Manifest
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.permissionx.guolindev.PermissionX
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.gestures.RotationGestureOverlay
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentOsmBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.ThemeUtils
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.helpers.Cluster
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.helpers.ILocationListener
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.helpers.LocationManager
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.models.City
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.viewModels.OsmViewModel
import ru.sybetra.ucamsmodule.Models.CameraPublic

class OsmFragment : Fragment() {

    companion object {
        /**
         * Queries shorter than this are ignored, so "ab" starts no search while "abc" does.
         */
        const val MIN_SIZE_QUERY = 3
        /**
         * Zoom level used when centring on the user's position after a location fix.
         */
        private const val DEFAULT_ZOOM_FOR_USER_LOCATION = 16.0
        /**
         * The zoom limits are applied to the map view in configureMapView.
         */
        const val MIN_ZOOM = 5.0
        const val MAX_ZOOM = 17.0
    }

    /**
     * Assigned in onCreateView, so it is only valid between view creation and view destruction.
     */
    private lateinit var binding: FragmentOsmBinding
    private lateinit var mapViewModel: OsmViewModel
    /**
     * Assigned only when the search menu item is selected, and initSearchListener depends on that
     * assignment.
     */
    private lateinit var searchView: SearchView
    /**
     * The overlay holding the camera markers now on the map; it stays null until the first set of
     * markers is drawn and is replaced on every redraw.
     */
    private var cluster: Cluster? = null
    private var rotationGestureOverlay: RotationGestureOverlay? = null
    /**
     * Created on the first locate-me tap and reused afterwards.
     */
    private var locationManager: LocationManager? = null
    /**
     * Created on the first location fix and moved on later fixes.
     */
    private var userPositionMarker: Marker? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Needed so the fragment receives onCreateOptionsMenu and onOptionsItemSelected.
        setHasOptionsMenu(true)
        binding = FragmentOsmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the activity, so cities, the user city and the selections
        // outlive a recreated view.
        mapViewModel = ViewModelProvider(requireActivity())[OsmViewModel::class.java]
        mapViewModel.configureOsm()
        mapViewModel.loadCameraGroups()
        // The observers are registered after the groups request starts; LiveData delivers its
        // latest value on observe, so an early result is not lost.
        initObservers()
        initListeners()
        configureViews()
    }

    override fun onResume() {
        super.onResume()
        // Forwards the fragment lifecycle to the osmdroid map view.
        binding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
        // Closes any open camera info window so it does not remain when the fragment returns.
        cluster?.currentInfoWindow?.close()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the map explicitly, because configureMapView turns off the automatic destroy on
        // window detach.
        binding.mapView.onDetach()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.map_menu, menu)
        val searchItem = menu.findItem(R.id.menuItemSearch)
        val citySelectItem = menu.findItem(R.id.menuItemCity)
        val iconColor = UtilsUI.getPrimaryColor(context)
        searchItem.icon?.setTint(iconColor)
        citySelectItem.icon?.setTint(iconColor)
        // Collapsing the search reloads the selected city's cameras, replacing the search results
        // on the map.
        searchItem.setOnActionExpandListener(object : android.view.MenuItem.OnActionExpandListener {
            override fun onMenuItemActionCollapse(item: android.view.MenuItem?): Boolean {
                if (mapViewModel.selectedCity.value != null) {
                    loadCameras(mapViewModel.selectedCity.value!!)
                }
                return true
            }

            override fun onMenuItemActionExpand(item: android.view.MenuItem?): Boolean {
                return true
            }
        })
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> activity?.onBackPressed()
            R.id.menuItemCity -> openCitySelectionDialog()
            R.id.menuItemSearch -> {
                // The action view is read each time the item is selected, and the listener is set
                // on it again.
                searchView = item.actionView as SearchView
                searchView.maxWidth = Int.MAX_VALUE
                initSearchListener()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initSearchListener() {
        searchView.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false keeps the default submit behaviour; markers are updated only as
                // the text changes.
                return false
            }

            override fun onQueryTextChange(value: String?): Boolean {
                // A null or short query leaves the current markers unchanged.
                if (value != null && value.length >= MIN_SIZE_QUERY) {
                    // A null result redraws nothing.
                    val searchResponse = mapViewModel.searchCameras(value)
                    searchResponse?.let {
                        defineProperMarkers(it)
                    }
                }
                return false
            }

        })
    }

    private fun configureViews() {
        configureMapView()
        configureIcons()
        configureToolbar()
        // Pull-to-refresh stays disabled until a groups request fails.
        binding.srlCities.isEnabled = false
    }

    private fun configureIcons() {
        val context = requireContext()
        // In day mode the layout's own icons are kept.
        if (!ThemeUtils.isNightMode(context)) {
            return
        }
        binding.ivDefaultPosition.setImageResource(R.drawable.ic_findme_night)
        binding.ivZoomIn.setImageResource(R.drawable.ic_zoomin_night)
        binding.ivZoomOut.setImageResource(R.drawable.ic_zoomout_night)
        binding.ivMapLayout.setImageResource(R.drawable.ic_layers_night)
    }

    private fun initObservers() {
        observeOnCityChanging()
        observeOnCameraGroupsLoading()
        observeOnGroupsChanging()
        observeCamerasChange()
    }

    private fun checkCity() {
        // Prompts only when no city name is stored; a stored name that matches no city opens
        // nothing.
        if (mapViewModel.userCity == null) {
            openCitySelectionDialog()
        }
    }

    private fun observeOnGroupsChanging() {
        // Any change to the group selection reloads cameras for the selected city, and does
        // nothing while no city is selected.
        mapViewModel.selectedGroupsNames.observe(viewLifecycleOwner) {
            mapViewModel.selectedCity.value?.let { loadCameras(it) }
        }
    }

    private fun observeCamerasChange() {
        mapViewModel.camerasResponse.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let { cameras -> defineProperMarkers(cameras) }
                }
                Status.LOADING -> {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.map_status_loading),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                Status.ERROR -> {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.map_loading_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                else -> {}
            }
        }
    }

    private fun loadCameras(city: City) {
        mapViewModel.loadCamerasWithCity(city)
    }

    private fun observeOnCameraGroupsLoading() {
        mapViewModel.cameraGroupsResponse.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    // A null or empty group list leaves the cities and the selection untouched,
                    // but it still stops and disables the refresh.
                    if (!it.data.isNullOrEmpty()) {
                        // This flag gates the group selection dialog in the layers button
                        // listener.
                        mapViewModel.cityInfoDownloaded = true
                        // Sorting on the lowercased layout makes the order case-insensitive, so
                        // "b" and "A" come out as "A", "b".
                        mapViewModel.cities =
                            mapViewModel.convertCamerasGroupToCitiesList(
                                it.data,
                                binding.mapView
                            ).sortedBy { city -> city.layout.lowercase() }
                        initCity()
                    }
                    binding.srlCities.isRefreshing = false
                    binding.srlCities.isEnabled = false
                }
                Status.ERROR -> {
                    // Enabling refresh after an error lets the user pull to request the groups
                    // again.
                    binding.srlCities.isEnabled = true
                    Toast.makeText(
                        requireContext(),
                        it.error,
                        Toast.LENGTH_SHORT
                    ).show()
                    binding.srlCities.isRefreshing = false
                }
                else -> {}
            }
        }
    }

    private fun observeOnCityChanging() {
        mapViewModel.selectedCity.observe(viewLifecycleOwner) {
            // Storing the name lets initCity reselect the same city after the groups are reloaded.
            mapViewModel.userCity = it.name
            changeCity(it)
        }
    }

    private fun initCity() {
        // Matches by name against the loaded cities; with no match it falls back to checkCity.
        val city = mapViewModel.cities.find { it.name == mapViewModel.userCity }
        city?.let {
            mapViewModel.selectedCity.value = it
        } ?: run {
            checkCity()
        }
    }

    private fun openCitySelectionDialog() {
        // The tag check stops a second dialog from stacking, and isCitiesInit keeps the dialog
        // closed until cities exist.
        if (childFragmentManager.findFragmentByTag("CitySelectionDialogFragment") == null) {
            if (mapViewModel.isCitiesInit()) {
                CitySelectionDialogFragment().show(
                    childFragmentManager,
                    "CitySelectionDialogFragment"
                )
            }
        }
    }

    private fun changeCity(city: City) {
        val groupAmount = city.groups.size
        // The layers button appears only when the city has two or more groups; a city with one
        // group hides it.
        if (groupAmount > 1) {
            MapUtils.visible(binding.ivMapLayout)
        } else {
            MapUtils.gone(binding.ivMapLayout)
        }
        // Selecting a city resets the filter to every group of that city, which triggers the
        // camera load through observeOnGroupsChanging.
        enableAllCityGroups()
    }

    private fun enableAllCityGroups() {
        val groupsNames = mutableListOf<String>()
        // The !! relies on this running from the selectedCity observer, where a value has just
        // been set.
        mapViewModel.selectedCity.value?.groups!!.forEach {
            groupsNames.add(it.name)
        }
        mapViewModel.selectedGroupsNames.value = groupsNames
    }

    private fun defineProperMarkers(cameras: MutableList<CameraPublic>) {
        // Results that arrive before any group selection exists are dropped without drawing.
        if (mapViewModel.selectedGroupsNames.value != null) {
            // The previous cluster is removed before a new one is added, so cluster overlays do
            // not pile up on the map.
            removeMarkers()
            putMarkers(cameras)
            binding.mapView.invalidate()
        }
    }

    private fun removeMarkers() {
        cluster?.also {
            binding.mapView.overlays.remove(it)
        }
    }

    private fun putMarkers(cameras: MutableList<CameraPublic>) {
        // Each redraw builds a new cluster on the application context, and the old instance is
        // discarded.
        cluster = Cluster(BaseApp.instance, mapViewModel)
        val clusterable =
            mapViewModel.configureMarkers(cameras, binding.mapView)
        clusterable.forEach {
            cluster!!.add(it)
        }
        binding.mapView.overlays.add(cluster)
        // The map then zooms to fit the newly added markers.
        zoomOnMarkers(clusterable)
    }

    private fun zoomOnMarkers(markers: List<Marker>) {
        // A marker is dropped if either coordinate is exactly zero; for example (0.0, 37.6) is
        // excluded.
        val filteredMarkers = markers.filter { it.position.longitude != 0.0 && it.position.latitude != 0.0 }
        val maxLatitude = filteredMarkers.maxByOrNull { it.position.latitude }?.position?.latitude
        val minLatitude = filteredMarkers.minByOrNull { it.position.latitude }?.position?.latitude
        val minLongitude = filteredMarkers.minByOrNull { it.position.longitude }?.position?.longitude
        val maxLongitude = filteredMarkers.maxByOrNull { it.position.longitude }?.position?.longitude
        // With no markers left every extreme is null and the zoom stays as it was; a single marker
        // gives a box whose corners coincide.
        if (maxLatitude != null && maxLongitude != null && minLatitude != null && minLongitude != null) {
            // The constructor takes north, east, south, west, which is why max latitude comes
            // first and min longitude last.
            val boundingBox = BoundingBox(
                maxLatitude,
                maxLongitude,
                minLatitude,
                minLongitude
            )
            binding.mapView.zoomToBoundingBox(boundingBox, true)
        }
    }

    private fun initListeners() {
        // Pulling after a groups loading error loads them again.
        binding.srlCities.setOnRefreshListener { mapViewModel.loadCameraGroups() }
        binding.ivDefaultPosition.setOnClickListener {
            // findMe runs only when both location permissions are granted; otherwise a toast is
            // shown.
            PermissionX.init(this)
                .permissions(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                .request { allGranted, _, _ ->
                    if (allGranted) findMe()
                    else UtilsUI.coolToast(
                        requireContext(),
                        getString(R.string.permission_request_denied_toast)
                    )
                }
        }
        binding.ivZoomIn.setOnClickListener {
            binding.mapView.controller.zoomIn()
        }
        binding.ivZoomOut.setOnClickListener {
            binding.mapView.controller.zoomOut()
        }
        binding.ivMapLayout.setOnClickListener {
            // The group dialog opens only after city data has been downloaded.
            if (mapViewModel.cityInfoDownloaded) GroupSelectionDialogFragment().show(
                childFragmentManager,
                ""
            )
            else Toast.makeText(
                requireContext(),
                resources.getString(R.string.groups_has_not_downloaded),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun configureMapView() {
        binding.mapView.apply {
            setTileSource(TileSourceFactory.MAPNIK)
            // With automatic destroy off, the map survives detaching from the window until
            // onDestroyView calls onDetach.
            setDestroyMode(false)
            setTilesScaledToDpi(true)
            setHasTransientState(true)
            setMinZoomLevel(MIN_ZOOM)
            setMaxZoomLevel(MAX_ZOOM)
            setMultiTouchControls(true)
            // The built-in zoom buttons are hidden because ivZoomIn and ivZoomOut drive the
            // controller instead.
            zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
            initRotationGesture()
        }
    }

    private fun configureToolbar() {
        (activity as AppCompatActivity).setSupportActionBar(binding.osmToolbar)
        (activity as AppCompatActivity).supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.title_map)
        }
        setSystemBarPaddings(binding.ablMap)
        addBackButton()
    }

    private fun addBackButton() {
        val backArrow: Drawable? =
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_back_button)
        backArrow?.setTint(UtilsUI.getPrimaryColor(context))
        binding.osmToolbar.navigationIcon = backArrow
    }

    private fun initRotationGesture() {
        rotationGestureOverlay = RotationGestureOverlay(binding.mapView)
        // The rotation overlay is added but disabled, so two-finger rotation stays off.
        rotationGestureOverlay!!.isEnabled = false
        binding.mapView.overlays.add(rotationGestureOverlay)
    }

    private fun findMe() {
        if (locationManager == null) initLocationManager()
        // Results come back asynchronously through the listener set in initLocationManager, not
        // from this call.
        locationManager!!.getLastLocation()
    }

    private fun initLocationManager() {
        locationManager = LocationManager(BaseApp.instance)
        locationManager!!.setLocationListener(object :
            ILocationListener {
            override fun onLocationChanged(latitude: Double, longitude: Double) {
                // Creates the marker only on the first fix; later fixes reuse it and move it
                // through the next line.
                initUserPositionMarker(latitude, longitude)
                userPositionMarker!!.position = GeoPoint(latitude, longitude)
                binding.mapView.apply {
                    // Removing and then adding keeps one copy of the marker and puts it last in
                    // the overlay list, so it is drawn above the camera cluster.
                    overlays.remove(userPositionMarker)
                    overlays.add(userPositionMarker)
                    invalidate()
                }
                centralizeOnMarker(
                    userPositionMarker!!,
                    DEFAULT_ZOOM_FOR_USER_LOCATION
                )
            }

            override fun onError(message: String) {
                // Location errors are shown to the user as a short toast.
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun initUserPositionMarker(latitude: Double, longitude: Double) {
        if (userPositionMarker == null) {
            userPositionMarker = Marker(binding.mapView).apply {
                position = GeoPoint(latitude, longitude)
                icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_map_my_location)
                // With no info window, tapping the user marker opens no popup.
                infoWindow = null
                // The bottom centre of the icon sits on the geographic position.
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_BOTTOM)
            }
        }
    }

    private fun centralizeOnMarker(marker: Marker, zoomValue: Double) {
        binding.mapView.controller.apply {
            // The zoom is set first, then the map jumps to the point, then it animates to the same
            // point.
            setZoom(zoomValue)
            setCenter(marker.position)
            animateTo(marker.position)
        }
    }

}
