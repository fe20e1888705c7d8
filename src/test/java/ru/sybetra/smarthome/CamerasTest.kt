/*
 * Tests of the services tab's cameras and barriers pages and of the partners card. They cover
 * camera search, the public-camera maps for Google Maps and osmdroid, the barrier cards, and the
 * partners banner's config. Most tests start from camerasPage, which signs in to both the account
 * and the camera server before opening the page. Tests then edit the backend's JSON in place, or
 * set its hold, to force failures, narrow the data or delay one camera's details. Results are read
 * back as the first texts of list rows, as Glide's pending request on an image view, and as the
 * extras of the PlayerActivity intent that the app starts.
 */
package ru.sybetra.smarthome

import android.Manifest
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.CheckBox
import android.widget.EditText
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.bumptech.glide.request.Request
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import com.google.android.material.button.MaterialButton
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import androidx.fragment.app.findFragment
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.osmdroid.views.MapView
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.databinding.ItemDiscountsFromPartnersBinding
import ru.sybetra.smarthome.services.barrier.presenter.viewModel.BarrierViewModel
import ru.sybetra.smarthome.services.cameras.map.googleMap.adapters.SimpleCameraAdapter
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.adapters.CamerasInfoWindowAdapter
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.helpers.Cluster
import ru.sybetra.smarthome.services.partners.domain.models.ConfigPartners
import ru.sybetra.smarthome.services.partners.domain.useCases.GetConfigPartnersFlow
import ru.sybetra.smarthome.services.partners.presentation.PartnersWebViewFragment
import ru.sybetra.ucamsmodule.Database.DbManager
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.player.PlayerActivity
import ru.sybetra.smarthome.services.cameras.map.googleMap.fragments.GoogleMapFragment
import ru.sybetra.ucamsmodule.UcamsManager

class CamerasTest : AppTest() {

    /** The services tab's cameras page, signed in as ivanov, to the camera server too. */
    private fun camerasPage(): MainActivity {
        // Everything on the cameras page needs both the account and the camera server's token, so
        // both are set up before the launch.
        signIn("ivanov", "qwerty")
        // The camera server's user of an earlier test has a token the stand-in no longer knows.
        UcamsManager.setContext(WeakReference(BaseApp.instance))
        // Dropping the stored camera user makes postInitApp sign in anew and get a token that the
        // reset backend knows.
        UcamsManager.get().withUser().removeUser("ivanov")
        BaseApp.postInitApp()
        val activity = launchMain().get()
        // Both must hold before the page is used: the pager shown and the camera user stored.
        waitFor { activity.view(R.id.vpServices) != null && UcamsManager.get().withUser().getUser("ivanov") != null }
        // The pages are counted from 0; 1 is the cameras page, 2 the barriers page.
        activity.findViewById<ViewPager2>(R.id.vpServices).currentItem = 1
        // The search button showing means the page has bound its views.
        waitFor { activity.view(R.id.mbSearchCameras) != null }
        return activity
    }

    /** The texts of the list's rows (a row's first text). */
    private fun rows(list: RecyclerView?): List<String> =
        list?.let { (0 until it.childCount).map { i -> it.getChildAt(i).firstText() } }.orEmpty()

    /**
     * Depth-first over the children, taking the first text that isn't empty. An address header row
     * gives its address, a camera row its name, and a view with no text gives "".
     */
    private fun View.firstText(): String = when (this) {
        is TextView -> text.toString()
        is ViewGroup -> (0 until childCount).map { getChildAt(it).firstText() }.firstOrNull { it.isNotEmpty() }.orEmpty()
        else -> ""
    }

    /** The address of the picture that Glide puts into the view [id] of this one. */
    private fun View.picture(id: Int) = (findViewById<View>(id).getTag(R.id.glide_custom_view_target_tag) as? Request)?.toString()

    /** The cameras (and the first one) of the live video the app starts. */
    private fun startedLive(): Pair<List<String>, String> {
        // Started activities queue up on the shadow application. Each call to nextStartedActivity
        // takes one off.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        waitFor {
            // The queue is drained up to the player's intent; anything started before it is
            // dropped.
            intent = generateSequence { app.nextStartedActivity }.firstOrNull { it.component!!.className == PlayerActivity::class.java.name }
            intent != null
        }
        // The player gets every camera it may switch between plus the one to show first.
        return intent!!.getStringArrayListExtra("cameras")!! to intent!!.getStringExtra("camera")!!
    }

    @Test
    fun searchListsCamerasUnderTheirAddressesStarsThemAndOpensLive() {
        val activity = camerasPage()
        // The search field only appears after the button is pressed; type() below waits for it.
        activity.click(R.id.mbSearchCameras)
        // A row that shows another camera by the time the first one's details come keeps its picture.
        backend.hold = "numbers=cam-yard-1"
        activity.type(R.id.etSearch, "Двор")
        val list = activity.findViewById<RecyclerView>(R.id.rv)
        // Each round moves the clock by 20 ms so that delayed search work runs. A match gives one
        // header row and one camera row.
        waitFor(stepMs = 20) { rows(list) == listOf("ул. Ленина, 10, двор", "Двор") }
        activity.type(R.id.etSearch, "Подъезд")
        // The same row is now bound to the entrance camera, and its pending picture must be that
        // camera's.
        waitFor(stepMs = 20) { rows(list) == listOf("ул. Ленина, 10", "Подъезд 1") && list.getChildAt(1).picture(R.id.ivCameraSearchPreview)?.contains("cam-101-1") == true }
        backend.hold = null
        // With the hold lifted, the yard camera's late details are stored.
        waitFor { UcamsManager.get().withCameras().getCameraByNumber("cam-yard-1") != null }
        settle()
        // The late details must not overwrite the picture of the row that now shows another
        // camera.
        assertTrue(list.getChildAt(1).picture(R.id.ivCameraSearchPreview)!!.contains("cam-101-1"))

        // The cameras of a query typed over before they come don't show.
        activity.type(R.id.etSearch, "ленина")
        // Set directly, with no wait, so the new text replaces the query before its answers come
        // in.
        activity.findViewById<EditText>(R.id.etSearch).setText("Д")
        settle()
        // Neither the replaced query's cameras nor any for the single letter are listed.
        assertTrue(activity.view(R.id.layoutEmpty) != null)
        activity.type(R.id.etSearch, "ленина")
        // Two address headers and two camera rows make four.
        waitFor(stepMs = 20) { rows(list).size == 4 }
        assertEquals(listOf("ул. Ленина, 10", "Подъезд 1", "ул. Ленина, 10, двор", "Двор"), rows(list))

        // Row 3 is the yard camera; starring it sets is_fav on the backend's record.
        list.getChildAt(3).findViewById<View>(R.id.ivFavorite).performClick()
        waitFor { backend.account("ivanov")!!["cameras"].asJsonArray.first { it.asJsonObject["number"].asString == "cam-yard-1" }.asJsonObject["is_fav"].asBoolean }

        // Row 1 is the entrance camera. Opening it starts live video with that camera alone.
        list.getChildAt(1).performClick()
        assertEquals(listOf("cam-101-1") to "cam-101-1", startedLive())
    }

    /** The public cameras' Google map over the main screen, as the cameras page opens it where Google Play services are. */
    private fun googleMap(activity: MainActivity): GoogleMap {
        // Added on top of the content with a back-stack entry, the way the page opens it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, GoogleMapFragment()).addToBackStack(null).commit()
        waitFor { activity.view(R.id.googleMapToolbar) != null }
        var map: GoogleMap? = null
        (activity.supportFragmentManager.fragments.last().childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment)
            .getMapAsync { map = it }
        // The map arrives through a callback, so it is polled for.
        waitFor { map != null }
        return map!!
    }

    /**
     * A cluster has no title. Sorting treats null as "", so cluster markers come first.
     */
    private fun GoogleMap.titles() = markers.map { it.title }.sortedBy { it.orEmpty() }

    @Test
    fun googleMapAsksTheCityClustersItsCamerasAndAMarkerOpensItsSheetThenLive() {
        // No city is stored for the account, so opening the map asks for one.
        val activity = camerasPage()
        val map = googleMap(activity)
        // The city picker is a dialog listing the public-camera cities.
        val list = dialog().findViewById<RecyclerView>(R.id.rvCities)
        // The clock moves so that the list, which loads later, gets bound.
        waitFor(stepMs = 20) { rows(list).size == 2 }
        // "г. Уфа" shows without its prefix.
        assertEquals(listOf("Стерлитамак", "Уфа"), rows(list).sorted())
        // Rows are looked up by text, because the assert above sorted a copy.
        list.getChildAt(rows(list).indexOf("Уфа")).performClick()
        // The two cameras on one spot make a cluster (with no title), the park's camera its own marker.
        waitFor(stepMs = 100) { map.titles() == listOf(null, "Парк у набережной") }
        // The single camera's marker gets its own icon.
        assertTrue(map.markers.first { it.title != null }.icon != null)

        map.click(map.markers.first { it.title == "Парк у набережной" })
        // The marker opens a sheet with the camera's title and preview.
        val sheet = dialog()
        waitFor { sheet.text(R.id.tvTitle) == "Парк у набережной" }
        (sheet.findViewById<View>(R.id.ivPreview).parent as View).performClick()
        // A single marker's camera opens live on its own.
        assertEquals(listOf("pub-ufa-3") to "pub-ufa-3", startedLive())
    }

    @Test
    fun googleMapCoLocatedCamerasOpenTheirListAndItsRowOpensLive() {
        val activity = camerasPage()
        // Storing a city on the active user means the map skips the picker and loads that city
        // straight away.
        UserManager.get()!!.insertUser(UserManager.get()!!.activeUser.apply { publicCamsCity = "Уфа" })
        // The park is east of the square, on its latitude: the map takes in both.
        backend.cameras.publicCameras().first { it["number"].asString == "pub-ufa-3" }.addProperty("latitude", 54.727)
        // The fountain camera's details are held back until the hold is cleared below.
        backend.hold = "numbers=pub-ufa-1"
        val map = googleMap(activity)
        waitFor(stepMs = 100) { map.titles() == listOf(null, "Парк у набережной") }
        // The map centres between the cameras' longitudes: (55.947 + 55.99) / 2 = 55.9685.
        assertEquals((55.947 + 55.99) / 2, map.cameraPosition.target.longitude, 1e-9)
        // The cluster marker opens a list of the cameras at that spot.
        map.click(map.markers.first { it.title == null })
        val list = dialog().findViewById<RecyclerView>(R.id.rvCameras)
        waitFor(stepMs = 20) { rows(list).size == 2 }
        // Sorted, because the list's order is not what is being tested.
        assertEquals(listOf("Площадь у фонтана", "Площадь, вид на сквер"), rows(list).sorted())

        // The fountain's row, made to show the other camera before the fountain's details come, keeps that camera's picture.
        val fountain = list.getChildAt(rows(list).indexOf("Площадь у фонтана"))
        // The holder lets the test bind the row to another position by hand.
        val row = list.getChildViewHolder(fountain) as SimpleCameraAdapter.ViewHolder
        // The position is kept so the row can be bound back after the check.
        val position = row.bindingAdapterPosition
        (list.adapter as SimpleCameraAdapter).onBindViewHolder(row, 1 - position)
        // With two rows, 1 − position swaps 0 and 1, so the fountain's row now shows the square's
        // camera.
        waitFor(stepMs = 20) { fountain.picture(R.id.ivPreview)?.contains("pub-ufa-2") == true }
        backend.hold = null
        waitFor { UcamsManager.get().withCameras().getCameraByNumber("pub-ufa-1") != null }
        settle()
        // The fountain's details came late and must not replace the other camera's picture in this
        // row.
        assertTrue(fountain.picture(R.id.ivPreview)!!.contains("pub-ufa-2"))
        (list.adapter as SimpleCameraAdapter).onBindViewHolder(row, position)

        // Looked up by text again after the rebinding. Opening the row starts the fountain's
        // camera alone.
        list.getChildAt(rows(list).indexOf("Площадь у фонтана")).performClick()
        assertEquals(listOf("pub-ufa-1") to "pub-ufa-1", startedLive())
    }

    /** The device knows where it is, and the app may ask. */
    private fun deviceAt(latitude: Double, longitude: Double) {
        val app = RuntimeEnvironment.getApplication()
        // Both permissions are granted, so the app may read the location and show itself on the
        // map.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val here = Location(LocationManager.GPS_PROVIDER).also { it.latitude = latitude; it.longitude = longitude; it.time = 1 }
        // The simulated fix becomes the location provider's latest one.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(here)
    }

    /** Opens the groups of the city (Центр and Парки) with [button] and shows all but [group]. */
    private fun untickGroup(activity: MainActivity, button: Int, group: String) {
        // The picker lists the city's groups, all of them ticked.
        activity.click(button)
        val picker = dialog()
        val list = picker.findViewById<RecyclerView>(R.id.rvGroups)
        // Its list loads later, so the clock moves until both groups show.
        waitFor(stepMs = 20) { rows(list) == listOf("Центр", "Парки") }
        (list.getChildAt(rows(list).indexOf(group)) as CheckBox).performClick()
        // The choice takes effect only when applied.
        picker.findViewById<View>(R.id.btnApplyGroups).performClick()
    }

    @Test
    fun googleMapTakesTheOnlyCitySearchesFromThreeLettersPicksGroupsZoomsAndFindsMe() {
        // The device's position is used later by find-me.
        deviceAt(54.72, 55.95)
        val groups = backend.obj("public_cameras")!!.getAsJsonArray("groups")
        // With one city left, the picker has nothing to offer.
        groups.remove(groups.first { it.asJsonObject["layout"].asString == "Стерлитамак" })
        val activity = camerasPage()
        val map = googleMap(activity)
        // With one city there is nothing to ask.
        waitFor(stepMs = 100) { map.titles() == listOf(null, "Парк у набережной") }
        // The map loaded without asking, so no dialog is showing.
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)

        val toolbar = activity.findViewById<Toolbar>(R.id.googleMapToolbar)
        // Expands the search action so that its SearchView exists.
        toolbar.menu.performIdentifierAction(R.id.menuItemSearch, 0)
        val search = toolbar.menu.findItem(R.id.menuItemSearch).actionView as SearchView
        // Two letters do not filter, so both markers stay.
        search.setQuery("Па", false)
        waitFor(stepMs = 100) { map.titles() == listOf(null, "Парк у набережной") }
        // Three letters filter, leaving the park alone.
        search.setQuery("Пар", false)
        waitFor(stepMs = 100) { map.titles() == listOf("Парк у набережной") }
        // Collapsing the search ends its filter before the groups are picked.
        toolbar.collapseActionView()

        // Without the parks group only the co-located pair is left, as a cluster.
        untickGroup(activity, R.id.ivLayers, "Парки")
        waitFor(stepMs = 100) { map.titles() == listOf(null) }

        // One spot left: the map zooms in all the way, 21.
        assertEquals(21f, map.cameraPosition.zoom)
        // Each zoom button moves by 0.5: 21 → 20.5.
        activity.click(R.id.ivZoomOut)
        assertEquals(20.5f, map.cameraPosition.zoom)
        // 20.5 + 0.5 brings it back to 21.
        activity.click(R.id.ivZoomIn)
        assertEquals(21f, map.cameraPosition.zoom)

        // Location was granted, so the map shows it and the find-me button.
        assertTrue(map.isMyLocationEnabled)
        activity.click(R.id.ivFindMe)
        // Find-me moves the camera to the device's latitude.
        waitFor(stepMs = 100) { map.cameraPosition.target.latitude == 54.72 }

        // A group with no cameras shows none.
        val cameras = backend.obj("public_cameras")!!.getAsJsonArray("cameras")
        // After this, group 2 has no cameras at all.
        cameras.remove(cameras.first { it.asJsonObject["group"].asInt == 2 })
        activity.click(R.id.ivLayers)
        val picker = dialog()
        val list = picker.findViewById<RecyclerView>(R.id.rvGroups)
        waitFor(stepMs = 20) { rows(list) == listOf("Центр", "Парки") }
        // Each click flips a tick: the parks group becomes shown and the centre group hidden. Only
        // the group that has no cameras is left.
        listOf("Парки", "Центр").forEach { (list.getChildAt(rows(list).indexOf(it)) as CheckBox).performClick() }
        picker.findViewById<View>(R.id.btnApplyGroups).performClick()
        // That group draws no markers.
        waitFor(stepMs = 100) { map.markers.isEmpty() }
    }

    @Test
    fun googleMapThatLoadsAfterItsScreenIsLeftLeavesTheCamerasPageAsItWas() {
        val activity = camerasPage()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, GoogleMapFragment()).addToBackStack(null).commit()
        // The fragment is attached straight away, but its map has not loaded yet.
        activity.supportFragmentManager.executePendingTransactions()
        // The map screen is left before its callback arrives.
        activity.supportFragmentManager.popBackStackImmediate()
        // The map loads now.
        ShadowLooper.idleMainLooper()
        // The late load must leave the cameras page on screen and usable.
        assertTrue(activity.view(R.id.mbSearchCameras) != null)
    }

    /** The OpenStreetMap map over the main screen, as the cameras page opens it without Google Play services. */
    private fun osmMap(activity: MainActivity): MapView {
        // This button opens the osmdroid map here.
        activity.click(R.id.mbCamerasOnMap)
        waitFor { activity.view(R.id.mapView) != null }
        return activity.findViewById(R.id.mapView)
    }

    /**
     * single() fails unless exactly one Cluster overlay is on the map.
     */
    private fun MapView.cluster() = overlays.filterIsInstance<Cluster>().single()

    /** A finger pulls the layout down from its top and lets go; its spinner then moves into place. */
    private fun SwipeRefreshLayout.pull() {
        // One down time for every event, so the layout sees a single gesture.
        val down = SystemClock.uptimeMillis()
        val touch = { action: Int, y: Float ->
            dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, width / 2f, y, 0))
        }
        // The pull starts near the top, where the layout takes over from its child.
        touch(MotionEvent.ACTION_DOWN, 10f)
        listOf(100f, 300f, 500f).forEach {
            touch(MotionEvent.ACTION_MOVE, it)
            // The clock moves between moves, so the drag looks like one made over time.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }
        touch(MotionEvent.ACTION_UP, 500f)
        // One second lets the spinner's return animation run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // Robolectric runs the spinner's animation but, drawing no frames, never tells the spinner
        // that it ended, which is when the layout calls its refresh listener; a frame would.
        val spinner = (0 until childCount).map { getChildAt(it) }.single { it.javaClass.simpleName == "CircleImageView" }
        // Calling the end hook makes the layout call its refresh listener.
        spinner.javaClass.getMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
    }

    /** The cameras' titles of each marker drawn, as lists. */
    private fun MapView.groups() = cluster().groups(projection).map { (_, markers) -> markers.map { it.title }.sorted() }.sortedBy { it.size }

    /**
     * NATIVE graphics decode real bitmaps, so the getPixel check on the preview reads actual
     * pixels.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun osmMapAsksTheCityFitsItsMarkersAndTheirWindowOpensLive() {
        val activity = camerasPage()
        val map = osmMap(activity)
        val list = dialog().findViewById<RecyclerView>(R.id.rvCities)
        waitFor(stepMs = 20) { rows(list).size == 2 }
        // In the order shown, not sorted, so index 1 below is the second city.
        assertEquals(listOf("Стерлитамак", "Уфа"), rows(list))
        list.getChildAt(1).performClick()
        // A zoom past 12 shows that the map has fitted the city's markers after the cluster
        // overlay appeared.
        waitFor(stepMs = 100) { map.overlays.any { it is Cluster } && map.zoomLevelDouble > 12 }
        // Groups are sorted by size: the park's lone marker first, then the pair at one spot.
        assertEquals(listOf(listOf("Парк у набережной"), listOf("Площадь у фонтана", "Площадь, вид на сквер")), map.groups())
        // The picked city is saved on the account, so the next opening skips the picker.
        assertEquals("Уфа", UserManager.get()!!.activeUser.publicCamsCity)

        // The screen point of the two-camera marker, where the tap goes.
        val (point, _) = map.cluster().groups(map.projection).first { it.second.size == 2 }
        // A tap confirmed at that point opens the marker's info window.
        map.cluster().onSingleTapConfirmed(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, point.x.toFloat(), point.y.toFloat(), 0), map)
        val window = map.cluster().currentInfoWindow!!
        val previews = window.view.findViewById<RecyclerView>(R.id.rvInfoWindow)
        waitFor(stepMs = 20) { rows(previews).size == 2 }
        // A row made to show the other camera no longer opens its first one, until the other's details come.
        val fountain = previews.getChildAt(rows(previews).indexOf("Площадь у фонтана"))
        // A preview is clickable only once its camera's details have come.
        waitFor(stepMs = 20) { fountain.findViewById<View>(R.id.ivCameraPreviewMap).hasOnClickListeners() }
        val holder = previews.getChildViewHolder(fountain) as CamerasInfoWindowAdapter.CamerasInfoWindowViewHolder
        (previews.adapter as CamerasInfoWindowAdapter).onBindViewHolder(holder, 1 - holder.bindingAdapterPosition)
        // Bound to the other camera, whose details are missing, the row loses its listener.
        assertFalse(fountain.findViewById<View>(R.id.ivCameraPreviewMap).hasOnClickListeners())
        // A preview opens its camera once its details (and its token) come.
        val row = previews.getChildAt(rows(previews).indexOf("Площадь, вид на сквер"))
        // The square's camera gets its listener once its details and token arrive.
        waitFor(stepMs = 20) { row.findViewById<View>(R.id.ivCameraPreviewMap).hasOnClickListeners() }
        // Its picture is the camera server's (grey-blue).
        val preview = row.findViewById<ImageView>(R.id.ivCameraPreviewMap)
        // The bitmap's corner pixel tells whether the server's picture was loaded.
        waitFor(stepMs = 20) { (preview.drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0) == 0xFF607D8B.toInt() }
        row.findViewById<View>(R.id.ivCameraPreviewMap).performClick()
        // The preview opens live video with its camera alone.
        assertEquals(listOf("pub-ufa-2") to "pub-ufa-2", startedLive())
        // Opening live video closes the info window.
        assertTrue(!window.isOpen)
    }

    @Test
    fun osmMapGroupsThatFailToLoadLoadOnAPull() {
        val activity = camerasPage()
        // The camera server forgot the account: the groups fail, then load on a pull once it is back.
        val user = UcamsManager.get().withUser().getUser("ivanov")!!
        // Without the camera user the group requests fail.
        UcamsManager.get().withUser().removeUser("ivanov")
        osmMap(activity)
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.srlCities)
        // The layout is enabled only once the failed load lets a pull retry it.
        waitFor { refresh.isEnabled }
        // Stored straight into the camera database, skipping any sign-in.
        DbManager.get().userClass.insertUser(user)
        refresh.pull()
        val list = dialog().findViewById<RecyclerView>(R.id.rvCities)
        waitFor(stepMs = 20) { rows(list).size == 2 }
        // After a successful reload the spinner must have stopped.
        assertFalse(refresh.isRefreshing)
    }

    @Test
    fun osmMapKeepsTheCityPicksGroupsSearchesFromThreeLettersZoomsAndFindsMe() {
        deviceAt(54.72, 55.95)
        val activity = camerasPage()
        // The city is stored before the map opens, so it loads Ufa without asking.
        UserManager.get()!!.insertUser(UserManager.get()!!.activeUser.apply { publicCamsCity = "Уфа" })
        val map = osmMap(activity)
        // The square pair and the park make two drawn groups.
        waitFor(stepMs = 100) { map.overlays.any { it is Cluster } && map.groups().size == 2 }
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)

        // Hiding the centre group leaves only the park.
        untickGroup(activity, R.id.ivMapLayout, "Центр")
        waitFor(stepMs = 100) { map.groups() == listOf(listOf("Парк у набережной")) }

        val toolbar = activity.findViewById<Toolbar>(R.id.osmToolbar)
        toolbar.menu.performIdentifierAction(R.id.menuItemSearch, 0)
        val search = toolbar.menu.findItem(R.id.menuItemSearch).actionView as SearchView
        search.setQuery("Пл", false)
        // Two letters leave the markers as they are, with no wait needed.
        assertEquals(listOf(listOf("Парк у набережной")), map.groups())
        search.setQuery("Пар", false)
        // Three letters filter, and the park still matches.
        waitFor(stepMs = 100) { map.groups() == listOf(listOf("Парк у набережной")) }

        val zoom = map.zoomLevelDouble
        activity.click(R.id.ivZoomOut)
        // The zoom-out button moves osmdroid down one whole level.
        waitFor(stepMs = 100) { map.zoomLevelDouble == zoom - 1 }

        activity.click(R.id.ivDefaultPosition)
        // The default position is zoom 16 centred on the device, within 1e-4 degrees.
        waitFor(stepMs = 100) { map.zoomLevelDouble == 16.0 && Math.abs(map.mapCenter.latitude - 54.72) < 1e-4 }
    }

    /** The services tab's barriers page. */
    private fun barriersPage(): MainActivity {
        val activity = camerasPage()
        // Page 2 is the barriers page.
        activity.findViewById<ViewPager2>(R.id.vpServices).currentItem = 2
        // Either the list or the info board shows, depending on what loaded.
        waitFor { activity.view(R.id.rvBarrier) != null || activity.view(R.id.infoBoardView) != null }
        return activity
    }

    /**
     * A screen 1200dp tall lays out all three cards, so rows() counts every barrier.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    fun barriersShowAsBigOrSmallCardsOpenWithATenSecondCountdownAndACameraOpensLive() {
        val activity = barriersPage()
        val grid = activity.findViewById<RecyclerView>(R.id.rvBarrier)
        waitFor(stepMs = 20) { rows(grid).size == 3 }
        // The cards show in this order.
        assertEquals(listOf("Въезд во двор", "Парковка", "Хозяйственный въезд"), rows(grid))
        // The holder is looked up again on every call, because the countdown may rebind it.
        val open = { grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<MaterialButton>(R.id.mbOpen) }
        open().performClick()
        // The backend counts opens by barrier id, and the first card's barrier is id 7.
        waitFor { backend.barriers.opened[7] == 1 }
        // After opening, the button counts down from "10".
        waitFor(stepMs = 100) { open().text == "10" }
        // Moving the clock 500 ms a round walks the countdown to "5".
        waitFor(stepMs = 500) { open().text == "5" }
        // When the countdown ends, the button reads its open label again.
        waitFor(stepMs = 500) { open().text == activity.getString(R.string.to_open) }

        // The entrance's camera (its module's) opens the barrier's live video.
        val camera = grid.getChildAt(0).findViewById<ViewPager2>(R.id.vpCameras)
        // ViewPager2's first child is its inner RecyclerView. It must hold the single camera page.
        waitFor(stepMs = 20) { (camera.getChildAt(0) as RecyclerView).childCount == 1 }
        (camera.getChildAt(0) as RecyclerView).getChildAt(0).performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The click starts the activity straight away, so there is no wait here, and first()
        // throws if it is missing.
        val live = generateSequence { app.nextStartedActivity }.first { it.component!!.className == PlayerActivity::class.java.name }
        assertEquals("cam-101-1", live.getStringExtra("camera"))
        // The barrier's id travels with the live video.
        assertEquals(7, live.getIntExtra("barrier", 0))

        // The switch shows small cards, which have no camera pager.
        activity.click(R.id.switchViewBtn)
        waitFor(stepMs = 20) { rows(grid).size == 3 && grid.getChildAt(0).findViewById<View>(R.id.vpCameras) == null }
    }

    @Test
    @Config(qualifiers = "h1200dp")
    fun barriersThatFailToLoadRetryAnInactiveOneIsRefusedAndNoneShowTheEmptyBoard() {
        val activity = camerasPage()
        // The camera server forgot the account: the list fails, then loads once it is back.
        val user = UcamsManager.get().withUser().getUser("ivanov")!!
        UcamsManager.get().withUser().removeUser("ivanov")
        activity.findViewById<ViewPager2>(R.id.vpServices).currentItem = 2
        // A failed load shows the info board with its something-went-wrong title.
        waitFor(stepMs = 20) { activity.text(R.id.tvInfoBoardTitle) == activity.getString(R.string.title_something_wrong) }
        DbManager.get().userClass.insertUser(user)
        // The info board's button retries the load.
        activity.click(R.id.btnInfoBoard)
        val grid = activity.findViewById<RecyclerView>(R.id.rvBarrier)
        // After the retry, the list shows and the board goes away.
        waitFor(stepMs = 20) { rows(grid).size == 3 && activity.view(R.id.infoBoardView) == null }

        // The third card's barrier, id 9, is inactive. The app reports that and sends no open.
        grid.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.mbOpen).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Шлагбаум не активен" }
        // The backend recorded no open for barrier 9.
        assertEquals(null, backend.barriers.opened[9])

        backend.account("ivanov")!!.remove("barriers")
        // The fragment's own ViewModel reloads, now from an account that has no barriers.
        androidx.lifecycle.ViewModelProvider(grid.findFragment<Fragment>())[BarrierViewModel::class.java].loadBarriers()
        // With no barriers, the board says none exist.
        waitFor(stepMs = 20) { activity.text(R.id.tvInfoBoardTitle) == activity.getString(R.string.barrier_is_not_exist) }
        // That board offers no retry button.
        assertEquals(null, activity.view(R.id.btnInfoBoard))
    }

    @Test
    fun partnersCardShowsWithItsPictureWhenTheConfigAllowsAndOpensThePartnersPage() {
        signIn("ivanov", "qwerty")
        // The flag is set as a default before the launch so the start-up read sees it.
        Firebase.remoteConfig.setDefaultsAsync(mapOf("partnersBanner" to """{"isActive": true}"""))
        val activity = try {
            launchMain().get().also { activity ->
                waitFor { activity.view(R.id.incDiscountsPartners) != null }
            }
        } finally {
            // The defaults are cleared even when the wait fails, so later tests don't get the
            // banner.
            Firebase.remoteConfig.setDefaultsAsync(emptyMap())
        }
        // Binding to the included layout gives typed access to the card's views.
        val card = ItemDiscountsFromPartnersBinding.bind(activity.findViewById(R.id.incDiscountsPartners))
        assertEquals("Скидки у партнёров", card.tvTitle.text.toString())
        // The server's picture (orange) in place of the card's own.
        assertEquals(0xFFFB8C00.toInt(), (card.ivDiscountImage.drawable as BitmapDrawable).bitmap.getPixel(0, 0))
        card.root.performClick()
        // The card navigates to the partners screen inside the main graph.
        waitFor { activity.screen() is PartnersWebViewFragment }
        val page = activity.findViewById<WebView>(R.id.wvPartners)
        // The web view loads the partners page with its mobile-view fragment.
        assertEquals("https://portal.example/partners#mobile-view", shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun partnersBannerIsShownWhenTheServerAndTheRemoteFlagBothAllowIt() {
        signIn("ivanov", "qwerty")
        // Each call sets the remote default and then reads the one value that the use case's flow
        // emits.
        val config = { flag: String? ->
            Firebase.remoteConfig.setDefaultsAsync(if (flag == null) emptyMap() else mapOf("partnersBanner" to flag))
            runBlocking { GetConfigPartnersFlow()().single() }
        }
        // Server and flag both allow it: the title comes from the server, and the picture's
        // address is built from the backend's URL.
        assertEquals(ConfigPartners(true, "Скидки у партнёров", backend.url + "/media/partners.png"), config("""{"isActive": true}"""))
        // A false flag hides the banner even though the server allows it.
        assertEquals(false, config("""{"isActive": false}""").isAvailable)
        // No flag at all hides it as well.
        assertEquals(false, config(null).isAvailable)
        // Without the server's answer the flag alone decides.
        backend.obj("partners_banner")!!.remove("1")
        // With no server answer but the flag on, the banner is available with an empty title and
        // no picture.
        assertEquals(ConfigPartners(true, "", ""), config("""{"isActive": true}"""))
        // Clears the defaults for the tests that follow.
        config(null)
    }
}
