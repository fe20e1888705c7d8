/*
 * Shows public cameras as clustered markers on a Google map and lets the user pick a city or
 * camera groups, search cameras by text, zoom, and jump to their own location. When the view is
 * created, the fragment requests the map asynchronously, sets up the toolbar, the fragment-result
 * listeners and the buttons, and passes the active user to an activity-scoped view model. Once the
 * map is ready and loaded, it builds the cluster manager, observes the view model's city and
 * camera LiveData, and asks for location permission. Each camera list from the view model or from
 * search becomes a set of map items that replaces the clusterer's contents, and the camera is then
 * fitted to those items. The map and cluster manager are lateinit fields shared by most methods,
 * so code that uses them must run after the map callback or check that they are initialized.
 */
package ru.sybetra.smarthome.services.cameras.map.googleMap.fragments

import android.Manifest
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm

import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.DialogCameraFromMapBinding
import ru.sybetra.smarthome.databinding.FragmentMapBinding
import ru.sybetra.smarthome.helpers.MainAppActions
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.extension.requestPermissions
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.player.PlayerActivity
import ru.sybetra.smarthome.services.cameras.CameraViewHolder
import ru.sybetra.smarthome.services.cameras.map.googleMap.adapters.MapClusterRenderer
import ru.sybetra.smarthome.services.cameras.map.googleMap.helpers.MapItem
import ru.sybetra.smarthome.services.cameras.map.googleMap.viewModels.GoogleMapViewModel
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.Models.CameraPublic

class GoogleMapFragment : Fragment(), CameraViewHolder.ICameraClick {

    companion object {
        /**
         * Search runs only once the query has at least this many characters; shorter text leaves
         * the current markers as they are.
         */
        const val MIN_SIZE_QUERY = 3
        /**
         * Degrees of latitude added above and below the user's position when building the find-me
         * box; 0.007° is about 0.78 km each way, at roughly 111 km per degree.
         */
        const val MY_LOCATION_PADDING = 0.007
        /**
         * Pixel gap kept between the find-me box and the map edges when the camera is fitted to
         * it.
         */
        const val SCREEN_PADDING_PX = 20
        /**
         * View id searched for inside the map fragment's view to find the built-in location button
         * whose icon is replaced.
         */
        const val LOCATION_BUTTON_ID = 2
        /**
         * Passed to the cluster renderer as its minimum cluster size.
         */
        const val MIN_CLUSTER_SIZE = 2
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws if it is read
     * outside that window.
     */
    private var _binding: FragmentMapBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so the same instance and its loaded data outlive this fragment's
     * view.
     */
    private lateinit var googleMapViewModel: GoogleMapViewModel

    /**
     * Built in setUpClusterer after the map has loaded; displayItems creates it if it is still
     * missing.
     */
    private lateinit var clusterManager: ClusterManager<MapItem>
    /**
     * Assigned in the map-ready callback; the zoom buttons check isInitialized because a user can
     * tap them before that.
     */
    private lateinit var map: GoogleMap
    /**
     * Runs once the map object exists. It sets static map options right away and defers the rest
     * until the tiles have loaded.
     */
    private val callback = OnMapReadyCallback { googleMap ->
        map = googleMap


        // 3D buildings are turned on only above API 25 (N_MR1), meaning API 26 and later.
        map.isBuildingsEnabled = Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1

        if (isDarkMode())
            setDarkMode(map)

        // Everything below needs a loaded map and is deferred until then. The permission request
        // comes last, so its granted action finds the map already assigned. A map that loads after
        // this view is gone is left alone: the next view asks for its map anew.
        googleMap.setOnMapLoadedCallback {
            if (view == null) return@setOnMapLoadedCallback
            setUpClusterer()
            configureButtons()
            observeCitiesList()
            observeCameras()
            loadGroups()
            setMarkerListeners()
            requestGeoPermission.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
        }
    }

    /**
     * Registered as a field, so it exists before the fragment is started. A grant turns on the
     * my-location layer and shows the find-me button. The positional second action and the
     * permanent-denial action both show the no-location toast and hide the button.
     */
    private val requestGeoPermission =
        requestPermissions(this,
            Manifest.permission.ACCESS_FINE_LOCATION,
            grantedAction = {
                map.isMyLocationEnabled = true
                setFindMeButtonVisibility(true)
            },
            {
                showNoGpsError()
                setFindMeButtonVisibility(false)
            },
            onDeniedPermanentlyAction = {
                showNoGpsError()
                setFindMeButtonVisibility(false)
            })


    /**
     * Assigned each time the search menu item is selected; initSearchListener reads it.
     */
    private lateinit var searchView: SearchView
    /**
     * Reads binding, so it may only be called while the view exists.
     */
    private fun setFindMeButtonVisibility(isVisible: Boolean) {
        if (isVisible) MapUtils.visible(binding.ivFindMe)
        else MapUtils.gone(binding.ivFindMe)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Required so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true)

        _binding = FragmentMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Using the activity as the owner returns the same view model every time this fragment's
        // view is rebuilt.
        googleMapViewModel = requireActivity().run {
            ViewModelProvider(this).get(GoogleMapViewModel::class.java)
        }


        // getMapAsync returns at once, and everything that needs the map waits in the callback.
        // The steps after this call only touch views.
        getMap()
        configureToolbar()
        setCityPickListener()
        setGroupsPickListener()
        customizeButtons()
        setButtonListeners()

        // UserManager.get() can return null, and then nothing is observed. Null users are skipped,
        // so the view model keeps the last user it was given.
        UserManager.get()?.activeUserLD?.observe(viewLifecycleOwner) {
            if (it != null)
                googleMapViewModel.setUser(it)
        }

    }

    /**
     * When no map fragment is found, the callback never runs and map stays uninitialized.
     */
    private fun getMap() {
        val mapFragment = childFragmentManager.findFragmentById(R.id.mapFragment)
                as SupportMapFragment?

        mapFragment?.getMapAsync(callback)
    }

    /**
     * Casts the host to AppCompatActivity, so this fails in any other kind of activity.
     */
    private fun configureToolbar() {
        (activity as AppCompatActivity).setSupportActionBar(binding.googleMapToolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.title =
            getString(R.string.title_map)
        setSystemBarPaddings(binding.ablMap)
        addBackButton()
    }

    private fun addBackButton() {

        val backButton = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_back_button
        )
        // Tints the back arrow with the app's primary color, the same color used for the menu
        // icons.
        backButton?.setTint(UtilsUI.getPrimaryColor(context))
        binding.googleMapToolbar.navigationIcon = backButton
    }

    /**
     * Collapsing the search field reloads the last selected city's cameras, which replaces any
     * search results on the map.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.map_menu, menu)
        val searchMenu = menu.findItem(R.id.menuItemSearch)
        val cityMenu = menu.findItem(R.id.menuItemCity)

        searchMenu.icon?.setTint(UtilsUI.getPrimaryColor(context))
        cityMenu.icon?.setTint(UtilsUI.getPrimaryColor(context))


        searchMenu.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                // selectedCityLayout can be null, and then loadCamerasByCity sends no request.
                loadCamerasByCity(googleMapViewModel.selectedCityLayout)
                return true
            }

        })
    }

    /**
     * Every branch falls through to the super call, so this method never consumes the item itself.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.menuItemSearch -> {
                searchView = item.actionView as SearchView
                // Int.MAX_VALUE removes the width limit, so the expanded search field can fill the
                // toolbar.
                searchView.maxWidth = Int.MAX_VALUE
                initSearchListener()
            }
            R.id.menuItemCity -> {
                openCityPickDialog()
            }
            // The toolbar's up arrow behaves like the back button.
            android.R.id.home -> {
                activity?.onBackPressed()
            }
        }

        return super.onOptionsItemSelected(item)

    }

    /**
     * Does nothing while the fragment is detached. clusterManager must be assigned before
     * getRenderer runs, because the renderer is built from it. Registering the manager as the
     * camera-idle listener makes it recluster after each pan or zoom.
     */
    private fun setUpClusterer() {
        if (!this.isAdded) return

        clusterManager = ClusterManager(requireContext(), map)
        clusterManager.renderer = getRenderer()
        clusterManager.algorithm = getAlgorithm()
        map.setOnCameraIdleListener(clusterManager)
    }

    /**
     * Only text changes filter the map. For example, "ab" is ignored and "abc" searches. A null
     * result from searchCameras leaves the markers unchanged. Both handlers return false, so
     * SearchView keeps its default handling.
     */
    private fun initSearchListener() {
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            override fun onQueryTextChange(newText: String?): Boolean {
                if (newText != null && newText.length >= MIN_SIZE_QUERY) {
                    val cameras = googleMapViewModel.searchCameras(newText)

                    if (cameras != null)
                        displayItems(camerasToMapItems(cameras))
                }
                return false
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

        })
    }


    /**
     * The renderer uses the same map and cluster manager, so the clusterer must already exist.
     */
    private fun getRenderer(): MapClusterRenderer {
        return MapClusterRenderer(requireContext(), map, clusterManager).apply {
            minClusterSize = MIN_CLUSTER_SIZE
        }
    }

    /**
     * The algorithm instance lives in the view model, so a rebuilt view reuses it.
     */
    private fun getAlgorithm(): NonHierarchicalDistanceBasedAlgorithm<MapItem> {
        return googleMapViewModel.clusterAlgorithm
    }

    private fun setButtonListeners() {
        setGroupsOnClickListener()
        setZoomInOnClickListener()
        setZoomOutClickListener()
        setFindMeOnClickListener()
    }

    private fun setFindMeOnClickListener() {
        binding.ivFindMe.setOnClickListener {
            findMe()
        }
    }

    /**
     * Steps the zoom by half a level; for example, 12 becomes 11.5. The zoom-in listener below
     * does the reverse.
     */
    private fun setZoomOutClickListener() {
        binding.ivZoomOut.setOnClickListener {
            if (::map.isInitialized)
                map.animateCamera(CameraUpdateFactory.zoomTo(map.cameraPosition.zoom - 0.5f))
        }
    }

    private fun setZoomInOnClickListener() {
        binding.ivZoomIn.setOnClickListener {
            if (::map.isInitialized)
                map.animateCamera(CameraUpdateFactory.zoomTo(map.cameraPosition.zoom + 0.5f))
        }
    }

    private fun setGroupsOnClickListener() {
        binding.ivLayers.setOnClickListener {
            openGroupsPickDialog()
        }
    }

    /**
     * Must run after setUpClusterer. A cluster is grouped by exact coordinates. If every item sits
     * on one point, zooming cannot split them, so their numbers are listed in a dialog. Otherwise
     * the camera is fitted to the cluster. Returning true stops the map's default marker handling.
     */
    private fun setMarkerListeners() {

        clusterManager.setOnClusterClickListener { cluster ->
            // validate markers in cluster
            val clusterGroups = cluster.items.groupBy {
                it.lat to it.lng
            }

            if (clusterGroups.keys.size == 1) {
                val cameras = cluster.items.mapTo(ArrayList()) { it.number }
                CamerasDialogFragment.newInstance(cameras)
                    .show(childFragmentManager, CamerasDialogFragment::class.simpleName)

            } else {
                zoomOnItems(cluster.items as MutableSet<MapItem>)
            }
            true
        }

        // Moves the map to the tapped camera at the current zoom, then opens its detail sheet.
        clusterManager.setOnClusterItemClickListener { item ->
            centerOntoItem(item)
            showCameraDialog(item.number)
            true
        }
    }

    /**
     * Uses the fused provider's last known location, which can be null when no fix is cached. Null
     * and failure both show the no-location toast.
     */
    private fun findMe() {

        val locationClient = LocationServices.getFusedLocationProviderClient(requireContext())

        val lastLocationTask = locationClient.lastLocation

        lastLocationTask
            .addOnSuccessListener { location ->
                if (location != null) {
                    // The box around the user is fitted with SCREEN_PADDING_PX of margin.
                    zoomOnBounds(getPaddedBoundsFromCoordinates(LatLng(location.latitude, location.longitude)))
                }
                else {
                    showNoGpsError()
                }
            }
            .addOnFailureListener {
                showNoGpsError()
            }

    }

    private fun zoomOnBounds(bounds: LatLngBounds) {
        map.animateCamera(
            CameraUpdateFactory.newLatLngBounds(bounds, SCREEN_PADDING_PX)
        )
    }

    /**
     * Both points share the same longitude, so the box has no east–west width and is 2 × 0.007°
     * tall. For example, latitude 55.75 gives a box from 55.743 to 55.757.
     */
    private fun getPaddedBoundsFromCoordinates(loc: LatLng): LatLngBounds {
        val southWestBounds =
            LatLng(loc.latitude + MY_LOCATION_PADDING, loc.longitude)
        val northEastBounds =
            LatLng(loc.latitude - MY_LOCATION_PADDING, loc.longitude)

        return LatLngBounds.builder()
            .include(southWestBounds)
            .include(northEastBounds)
            .build()
    }


    private fun showNoGpsError() {
        UtilsUI.CoolToast(getString(R.string.location_unavailable_error), Toast.LENGTH_LONG)
    }

    /**
     * The local binding shadows the fragment's binding and belongs to the sheet. The favourite
     * icon is hidden, and tapping the sheet starts the live player with just this camera. The
     * camera details, Glide callback, sheet and fragment are all handed to the loading callback.
     */
    private fun showCameraDialog(cameraNum: String) {
        val binding = DialogCameraFromMapBinding.inflate(layoutInflater)
        MapUtils.gone(binding.ivFav)

        val sheetLayout = BottomSheetLayout(binding.root)
        sheetLayout.setTransparentBackground()

        val glideCallback = GlideCallback(binding)

        binding.root.setOnClickListener {
            PlayerActivity.startMultiCameraLive(arrayListOf(cameraNum), cameraNum, true)
        }

        googleMapViewModel.getCameraDetail(
            cameraNum,
            CameraDataLoadingCallback(binding, glideCallback, sheetLayout, this)
        )

    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    private fun observeCitiesList() {
        // With no preset city on the user, a list of exactly one city is selected automatically,
        // and any other list opens the picker. The picker itself does nothing when the list is
        // empty. The !! holds because isNullOrEmpty returned false, which also means user is not
        // null.
        googleMapViewModel.cities.observe(viewLifecycleOwner) {
            if (googleMapViewModel.user?.publicCamsCity.isNullOrEmpty()) {
                val cities = it.data
                if (cities != null && cities.size == 1) {
                    onCitySelected(cities.first().layout)
                } else
                    openCityPickDialog()
            } else {
                onCitySelected(googleMapViewModel.user!!.publicCamsCity)
            }
        }
    }

    private fun observeCameras() {
        // Casts the activity to MainAppActions to toggle its wait indicator. Statuses other than
        // the three handled here are ignored.
        googleMapViewModel.cameras.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    (requireActivity() as MainAppActions).showWait(false)
                    // The indicator is hidden even when the data is null; in that case the map
                    // keeps its markers.
                    it.data?.let { cameras -> displayItems(camerasToMapItems(cameras)) }
                }
                Status.LOADING -> {
                    (requireActivity() as MainAppActions).showWait(true)
                }
                Status.ERROR -> {
                    (requireActivity() as MainAppActions).showWait(false)
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.map_loading_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                else -> {

                }
            }
        }
    }

    /**
     * Replaces every item rather than merging. It then reclusters at once instead of waiting for
     * camera idle, and fits the camera to the new set.
     */
    private fun displayItems(mapItems: Set<MapItem>) {
        if (!::clusterManager.isInitialized)
            setUpClusterer()

        clusterManager.clearItems()
        clusterManager.addItems(mapItems)
        clusterManager.cluster()

        zoomOnItems(mapItems)
    }


    /**
     * Each camera becomes one MapItem built from its coordinates, title, number, public flag and
     * marker id.
     */
    private fun camerasToMapItems(cameras: List<CameraPublic>): Set<MapItem> {
        return cameras.mapTo(mutableSetOf()) {
            MapItem(
                it.latitude,
                it.longitude,
                it.title,
                it.number,
                it.number,
                it.isPublic,
                it.markerId
            )
        }
    }

    private fun loadGroups() {
        googleMapViewModel.loadPublicGroups()
    }

    /**
     * A null layout sends no request.
     */
    private fun loadCamerasByCity(cityLayout: String?) {
        if (cityLayout != null)
            googleMapViewModel.loadCamerasByCity(cityLayout)
    }

    private fun loadCamerasByGroupIds(groupIds: List<Int>) {
        googleMapViewModel.loadCamerasByGroupIds(groupIds)
    }

    //    Map configure
    //region -------------------------------
    private fun configureButtons() {
        // Ends with the built-in zoom controls, map toolbar and my-location button switched off,
        // since the layout's own buttons replace them. Tilt gestures are disabled too.
        map.uiSettings.apply {
            isZoomControlsEnabled = true
            isMapToolbarEnabled = false
            isZoomControlsEnabled = false
            isTiltGesturesEnabled = false
            isMyLocationButtonEnabled = false
        }
    }

    /**
     * The tag check keeps a second picker from stacking on an open one. The picker opens only once
     * the city list is loaded and not empty.
     */
    private fun openCityPickDialog() {
        val cityPickDialog = CityPickDialog()
        if (childFragmentManager.findFragmentByTag("cityPickDialog") == null) {
            val data = googleMapViewModel.cities.value?.data
            if (!data.isNullOrEmpty())
                cityPickDialog.show(childFragmentManager, "cityPickDialog")
        }
    }

    private fun openGroupsPickDialog() {
        val groupsPickDialog = GroupsPickDialog()
        if (childFragmentManager.findFragmentByTag("groupsPickDialog") == null) {
            groupsPickDialog.show(childFragmentManager, "groupsPickDialog")
        }
    }

    /**
     * Listens for results with key "city" that carry a "city" string; a bundle without it is
     * ignored. Because the listener is tied to viewLifecycleOwner, it is removed with the view.
     */
    private fun setCityPickListener() {
        childFragmentManager.setFragmentResultListener(
            "city",
            viewLifecycleOwner) { _, bundle ->
            bundle.getString("city")?.let { onCitySelected(it) }
        }
    }

    /**
     * Expects an integer list under "groups" and ignores bundles that lack it.
     */
    private fun setGroupsPickListener() {
        childFragmentManager.setFragmentResultListener(
            "groups",
            viewLifecycleOwner) { _, bundle ->
            bundle.getIntegerArrayList("groups")?.let {
                onGroupSelected(it)
            }
        }
    }


    /**
     * Finds the map's built-in location button by view id to swap its icon. If the map fragment or
     * its view is missing, the lookup yields null and the icon is left alone.
     */
    private fun customizeButtons() {
        val mapFragment =
            (childFragmentManager.findFragmentById(R.id.mapFragment)
                    as SupportMapFragment?)

        val findMeButton = mapFragment
            ?.view
            ?.findViewById<ImageView>(LOCATION_BUTTON_ID)

        findMeButton?.setImageResource(R.drawable.ic_findme)

        if (isDarkMode())
            setDarkModeIcons()

    }
    //endregion -------------------------------


    // map listeners
    //region -------------------------------
    private fun onCitySelected(cityLayout: String) {
        loadCamerasByCity(cityLayout)
    }

    private fun onGroupSelected(groupIds: List<Int>) {
        loadCamerasByGroupIds(groupIds)
    }
    //endregion -------------------------------


    // support methods
    //region -------------------------------
    private fun zoomOnItems(mapItems: Set<MapItem>) {
        // Bounds span the items with the lowest and highest latitude and longitude. With one item
        // all ends are the same point. With an empty set the camera does not move.
        val minLat = mapItems.minByOrNull { item -> item.lat }
        val maxLat = mapItems.maxByOrNull { item -> item.lat }
        val minLng = mapItems.minByOrNull { item -> item.lng }
        val maxLng = mapItems.maxByOrNull { item -> item.lng }


        // These four are either all null, for an empty set, or all non-null.
        if (minLat != null && maxLat != null && minLng != null && maxLng != null) {
            val boundsBuilder = LatLngBounds.Builder()

            boundsBuilder.include(
                LatLng(minLat.lat, minLat.lng)
            )

            boundsBuilder.include(
                LatLng(maxLat.lat, maxLat.lng)
            )

            boundsBuilder.include(
                LatLng(minLng.lat, minLng.lng)
            )

            boundsBuilder.include(
                LatLng(maxLng.lat, maxLng.lng)
            )

            val bounds = boundsBuilder.build()

            // A padding of 0 lets the outermost markers sit right at the map edges.
            map.animateCamera(
                CameraUpdateFactory.newLatLngBounds(bounds, 0)
            )
        }
    }

    /**
     * A bounds made of one point has that point as its center, so the map pans to the item and
     * keeps its zoom.
     */
    private fun centerOntoItem(mapItem: MapItem) {
        val boundsBuilder = LatLngBounds.Builder()

        boundsBuilder.include(
            LatLng(mapItem.lat, mapItem.lng)
        )

        val bounds = boundsBuilder.build()

        map.animateCamera(
            CameraUpdateFactory.newLatLngZoom(bounds.center, map.cameraPosition.zoom)
        )
    }
    //endregion -------------------------------

    private fun isDarkMode(): Boolean {
        // Returns false when there is no context. Only the night bits of uiMode are compared.
        val uiMode = context?.resources?.configuration?.uiMode
        return uiMode != null && uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Applies the dark map style from a raw resource; this runs only when isDarkMode is true.
     */
    private fun setDarkMode(map: GoogleMap) {
        map.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                requireContext(), R.raw.map_style_dark
            )
        )
    }

    /**
     * Dropping the binding releases the destroyed views. Observers and result listeners tied to
     * viewLifecycleOwner stop on their own.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun OnClick(view: View, camera: CameraModel, position: Int) {
        TODO("Not yet implemented")
    }

    /**
     * Swaps the four custom map buttons to their night icons.
     */
    private fun setDarkModeIcons() {
        binding.ivLayers.setImageResource(R.drawable.ic_layers_night)
        binding.ivZoomIn.setImageResource(R.drawable.ic_zoomin_night)
        binding.ivZoomOut.setImageResource(R.drawable.ic_zoomout_night)
        binding.ivFindMe.setImageResource(R.drawable.ic_findme_night)
    }

}
