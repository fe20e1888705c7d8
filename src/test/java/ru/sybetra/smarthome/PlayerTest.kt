/*
 * Exercises the camera player, its archive timeline, its options and settings dialogs, and the
 * camera events screen against the test backend. The tests read and change that backend's JSON
 * account data directly. Each scenario starts with main, which signs in and waits for the
 * camera-server user, and usually reaches a player through openLive on the access tab's cameras
 * page. Screens the app launches are taken from the application's started-activity queue by
 * started, which drops intents of other classes. dialog() always means the dialog shown last, and
 * checks poll with waitFor because loading and server calls finish asynchronously.
 */
package ru.sybetra.smarthome

import android.app.Activity
import android.app.DatePickerDialog
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.access.cameras.addCamera.adapters.TimeZoneSelectionAdapter
import ru.sybetra.smarthome.events.activities.CamerasEventActivity
import ru.sybetra.smarthome.events.activities.SkudHistoryDetailActivity
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.player.PlayerActivity
import ru.sybetra.smarthome.player.PlayerArchiveFragment
import ru.sybetra.smarthome.player.PlayerLiveFragment
import ru.sybetra.smarthome.player.PlayerViewModel
import ru.sybetra.smarthome.player.custom_views.timebar.EventDataExistTimeSegment
import ru.sybetra.smarthome.player.custom_views.timebar.TimeBarView
import ru.sybetra.ucamsmodule.Database.DbManager
import ru.sybetra.ucamsmodule.UcamsManager
import ru.sybetra.ucamsmodule.hasArchiveAtTime

/** A tall screen, so that every camera event is a row laid out. */
@Config(qualifiers = "h1200dp")
class PlayerTest : AppTest() {

    /** The app started with ivanov's stored account, signed in to the camera server too. */
    private fun main(): MainActivity {
        signIn("ivanov", "qwerty")
        // The camera server's user of an earlier test has a token the stand-in no longer knows.
        UcamsManager.setContext(WeakReference(BaseApp.instance))
        // The user is removed before postInitApp, so the wait below passes only once startup has
        // stored the camera-server user again.
        UcamsManager.get().withUser().removeUser("ivanov")
        BaseApp.postInitApp()
        val activity = launchMain().get()
        waitFor { activity.view(R.id.bottom_navigation) != null && UcamsManager.get().withUser().getUser("ivanov") != null }
        return activity
    }

    /**
     * Returns an empty list until the cameras list exists, so callers can poll its size.
     */
    private fun cameraRows(activity: Activity): List<View> =
        activity.findViewById<LinearLayout>(R.id.llCameras)?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }.orEmpty()

    /** From the access tab's cameras page, the live video opened by the camera's row. */
    private fun openLive(activity: MainActivity, title: String): PlayerActivity {
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.access
        waitFor { activity.view(R.id.vpAccess) != null }
        // Page 1 of the access pager is the cameras page.
        activity.findViewById<ViewPager2>(R.id.vpAccess).currentItem = 1
        // Two rows stand for the account's two cameras. first throws below if no row has the given
        // title.
        waitFor { cameraRows(activity).size == 2 }
        cameraRows(activity).first { it.findViewById<TextView>(R.id.tvTitle).text == title }.performClick()
        val player = started(PlayerActivity::class.java)
        // The player counts as ready once its live fragment has a current media item.
        waitFor { player.live()?.url() != null }
        return player
    }

    /** Runs the [cls] the app starts (what's new may come before it). */
    private fun <T : Activity> started(cls: Class<T>): T {
        // The application shadow records every activity the app starts, whichever screen starts
        // it.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        waitFor {
            // Reading the queue removes each intent, so skipped ones of other classes, such as
            // what's new, are gone for later calls. The search repeats until a matching intent
            // arrives.
            intent = generateSequence { app.nextStartedActivity }.firstOrNull { it.component!!.className == cls.name }
            intent != null
        }
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * Returns null while another fragment, or none, sits in rootView.
     */
    private fun FragmentActivity.live() = supportFragmentManager.findFragmentById(R.id.rootView) as? PlayerLiveFragment

    private fun FragmentActivity.archive() = supportFragmentManager.findFragmentById(R.id.rootView) as? PlayerArchiveFragment

    /** The address the player plays. */
    private fun PlayerLiveFragment.url() = player?.exoPlayer?.currentMediaItem?.localConfiguration?.uri?.toString()

    /**
     * Returns null at the first missing step: no player, no ExoPlayer, or no current item. start()
     * below takes the digits between "archive-" and the next dash, so an address holding
     * archive-1234- gives 1234.
     */
    private fun PlayerArchiveFragment.url() = player?.exoPlayer?.currentMediaItem?.localConfiguration?.uri?.toString()

    /** The start (s) of the archive address played. */
    private fun PlayerArchiveFragment.start() = Regex("archive-(\\d+)-").find(url().orEmpty())?.groupValues?.get(1)?.toLong()

    /**
     * Reads the backend's live JSON for the account, so changes the app makes there show up on
     * every call. first throws when no camera has that number.
     */
    private fun camera(number: String): JsonObject =
        backend.account("ivanov")!!.getAsJsonArray("cameras").map { it.asJsonObject }.first { it["number"].asString == number }

    /**
     * Returns the camera's settings object, looked up again on each call.
     */
    private fun settings(number: String) = camera(number).getAsJsonObject("settings")

    /** Clicks the view showing [text] in the dialog shown last. */
    private fun clickInDialog(text: String) {
        // Searches depth-first over the view tree and returns the first text view, in child order,
        // whose text equals the label.
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // Fails with a null error if no view shows the text. The idle lets the work posted by the
        // click run.
        find(dialog().window!!.decorView)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun dialogView(id: Int) = dialog().findViewById<View>(id)

    private fun PlayerActivity.options(id: Int) {
        click(R.id.mbOptions)
        // The item is clicked only after the options loaded into the menu dialog are shown.
        waitFor { dialog().findViewById<View>(R.id.llLoadedOptions)?.isShown == true }
        dialogView(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun rename(name: String) {
        // Fills the rename dialog's field and saves. Callers wait for the new title themselves.
        dialog().findViewById<EditText>(R.id.et).setText(name)
        dialogView(R.id.mbSaveButton).performClick()
    }

    @Test
    fun theCamerasPageListsTheAccountsCamerasAndARowOpensTheirLiveVideo() {
        // Opening the yard camera's row shows its title and plays its HLS playlist with a token in
        // the query.
        val player = openLive(main(), "Двор")
        assertEquals("Двор", player.text(R.id.tvTitle))
        val url = player.live()!!.url()!!
        // The lambda supplies the URL as the failure message.
        assert(url.startsWith("${backend.url}/cam-yard-1/index.m3u8?token=")) { url }
        // The stand-in's media server has no video, which the player tells the screen.
        waitFor(stepMs = 500) { player.text(R.id.tvState) == player.getString(R.string.video_error) }
    }

    @Test
    fun liveVideoOfTheCamerasWithTheFavouritesOfTheCameraAndTheIntercomAndTheIntercomsName() {
        val activity = main()
        // The intercoms, as the favourites tab loads them.
        SkudManager.get().withSkud().loadSkudObjects(UserManager.get()!!.activeUser.tokenAccess, object : Callback.SkudListResult {})
        // The empty callback is enough because the test waits on the stored intercoms, four of
        // them, and not on the callback.
        waitFor { SkudManager.get().withSkud().getAllSkud().size == 4 }
        val player = openLive(activity, "Двор")
        player.click(R.id.mbFav)
        // The button text flips to "remove" once the backend marks the camera as a favourite.
        waitFor { player.text(R.id.mbFav) == player.getString(R.string.remove_from_favourites) }
        assertEquals(true, camera("cam-yard-1")["is_fav"].asBoolean)

        // The next camera is intercom 1's, whose favourite and name are the intercom's.
        player.click(R.id.mbNext)
        waitFor { player.live()!!.url()!!.startsWith("${backend.url}/cam-101-1/index.m3u8") }
        // This camera's title is the intercom's address rather than a camera name.
        assertEquals("ул. Ленина, 10, подъезд 1", player.text(R.id.tvTitle))
        player.click(R.id.mbFav)
        waitFor { player.text(R.id.mbFav) == player.getString(R.string.add_to_favourites) }
        // The intercom was a favourite, and this tap turned that off on the backend.
        assertEquals(false, backend.account("ivanov")!!.getAsJsonArray("skuds")[0].asJsonObject["is_fav"].asBoolean)

        // Renaming from the options changes the intercom's address in the local intercom store,
        // and the title follows it.
        player.options(R.id.mbRenameIntercom)
        rename("Мой подъезд")
        waitFor { player.text(R.id.tvTitle) == "Мой подъезд" }
        assertEquals("Мой подъезд", SkudManager.get().withSkud().getSkudById(1)!!.address)
    }

    @Test
    fun aBarriersLiveVideoKeepsTheBarriersFavouriteAndOpensIt() {
        main()
        // Barriers load through a suspending call, hence runBlocking, using the camera-server
        // user's token.
        runBlocking { UcamsManager.get().withBarrier().loadBarriers(UcamsManager.get().withUser().getUser("ivanov")!!.token) }
        val barrier = UcamsManager.get().withBarrier().getBarrierByIdDao(7)!!
        // Starts the player on the barrier's first camera, passing all its cameras to page through
        // and the barrier id.
        PlayerActivity.startBarrierLive(ArrayList(barrier.cameras), barrier.cameras[0], barrier.id)
        val player = started(PlayerActivity::class.java)
        waitFor { player.live()?.url()?.startsWith("${backend.url}/cam-101-1/") == true }

        player.click(R.id.mbFav)
        waitFor { player.text(R.id.mbFav) == player.getString(R.string.remove_from_favourites) }
        // The favourite is set on the barrier, not on the camera.
        assertEquals(true, backend.account("ivanov")!!.getAsJsonArray("barriers")[0].asJsonObject["is_fav"].asBoolean)
        player.click(R.id.mbOpenBarrier)
        // The backend counts one opening for barrier 7 before the toast is checked.
        waitFor { backend.barriers.opened[7] == 1 }
        waitFor { ShadowToast.getTextOfLatestToast() == player.getString(R.string.barrier_opened) }
        // The barrier is turned off on the backend only, so the next tap gets the refusal shown as
        // a toast.
        backend.account("ivanov")!!.getAsJsonArray("barriers")[0].asJsonObject.addProperty("is_active", false)
        player.click(R.id.mbOpenBarrier)
        waitFor { ShadowToast.getTextOfLatestToast() == "Шлагбаум не активен" }
    }

    @Test
    fun theArchiveShowsTheRecordsAndEventsAndPlaysTheChosenTimeTheNextRecordAndTheEvents() {
        val player = openLive(main(), "Подъезд 1")
        player.click(R.id.mbArchive)
        // The archive fragment is ready once its playlist address holds a start time.
        waitFor { player.archive()?.start() != null }
        val archive = player.archive()!!
        val timeBar = player.findViewById<TimeBarView>(R.id.timeBar)
        waitFor { timeBar.events.size == 4 }
        // The seed's records: an hour three hours ago, half an hour an hour ago; the latest plays.
        val first = timeBar.records[0].startTime
        // The records, as start and end pairs, are first to first plus 1 h, then first plus 2 h to
        // first plus 2.5 h.
        assertEquals(listOf(first to first + 3_600_000, first + 7_200_000 to first + 9_000_000), timeBar.records.map { it.startTime to it.endTimeInMillisecond })
        val second = first + 7_200_000
        // The archive opens at the second record's start, in seconds.
        assertEquals(second / 1000, archive.start())
        // Events by type: motion, a car number and a face.
        val colours = listOf(first + 1_800_000 to R.color.textApproved, second + 300_000 to R.color.purple_500,
            second + 600_000 to R.color.light_blue_600, second + 1_200_000 to R.color.textApproved)
        // Events are keyed by start time, and each colour comes from the colour resource of its
        // type.
        assertEquals(colours.map { it.first to player.getColor(it.second) }, timeBar.events.values.map { it.startTime to it.color })

        // A tap a tenth along the bar: 15 minutes into the first record.
        val x = timeBar.width / 10f
        timeBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5f, 0))
        timeBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5f, 0))
        // The bar spans 9,000,000 ms from the first record's start, so a tenth of it is 900,000
        // ms, or 15 minutes. The started time may differ by up to 10 s.
        assertEquals((first + 900_000) / 1000.0, archive.start()!!.toDouble(), 10.0)
        // Skipping to the next record jumps from inside the first record to the second record's
        // start.
        player.click(R.id.mbNextFragment)
        assertEquals(second / 1000, archive.start())
        // From the second record's start, the next event is the one 5 minutes in. The event inside
        // the first record lies behind.
        player.click(R.id.mbNextEvent)
        assertEquals((second + 300_000) / 1000, archive.start())
        // Going forward to the 10-minute event and back again lands on the 5-minute one.
        player.click(R.id.mbNextEvent)
        player.click(R.id.mbPrevEvent)
        assertEquals((second + 300_000) / 1000, archive.start())
    }

    @Test
    fun theJoystickSendsTheLastPressAfter300msAndTheStopOnRelease() {
        val player = openLive(main(), "Двор")
        player.options(R.id.mbCameraSettings)
        waitFor { dialogView(R.id.enableMotionControl)?.isShown == true }
        (dialogView(R.id.enableMotionControl) as CompoundButton).isChecked = true
        // Turning on motion control in the settings dialog makes the joystick appear on the
        // player.
        waitFor { player.view(R.id.joystick) != null }

        fun touch(id: Int, action: Int) {
            player.findViewById<View>(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
        }
        // Up is let go for left within 300 ms, so only left is sent, 300 ms after its press.
        touch(R.id.mbUp, MotionEvent.ACTION_DOWN)
        // Up is held for 100 ms before left is pressed, inside the 300 ms window, so the up press
        // is replaced.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        touch(R.id.mbLeft, MotionEvent.ACTION_DOWN)
        touch(R.id.mbLeft, MotionEvent.ACTION_UP)
        // 250 ms after the left press nothing has reached the backend yet, because the send waits
        // a full 300 ms.
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
        assertEquals(null, backend.ucams.motions["cam-yard-1"])
        waitFor(stepMs = 10) { backend.ucams.motions["cam-yard-1"]?.size == 2 }
        // The motions are sorted because the order in which the start and the stop arrive is not
        // checked.
        assertEquals(listOf("start left", "stop"), backend.ucams.motions["cam-yard-1"]!!.sorted())
        // The next camera does not turn.
        player.click(R.id.mbNext)
        // Moving to a camera that cannot turn removes the joystick.
        waitFor { player.live()!!.url()!!.startsWith("${backend.url}/cam-101-1/") && player.view(R.id.joystick) == null }
    }

    @Test
    fun theOptionsGiveTheCameraInfoRenameRebootAndTheFirmwareUpgrade() {
        val player = openLive(main(), "Двор")
        player.options(R.id.mbCameraInfo)
        waitFor { dialog().findViewById<View>(R.id.tv_camera_number) != null }
        // Camera info shows the number and the tariff name exactly as the backend gives them.
        assertEquals("cam-yard-1", dialog().text(R.id.tv_camera_number))
        assertEquals("Без архива", dialog().text(R.id.tv_tariff))
        dialogView(R.id.mb_copy_button).performClick()
        val clipboard = player.getSystemService(ClipboardManager::class.java)
        // The copy button puts text containing the camera number on the clipboard.
        assert(clipboard.primaryClip!!.getItemAt(0).text.contains("cam-yard-1"))

        player.options(R.id.mbRenameCamera)
        rename("Двор, север")
        waitFor { player.text(R.id.tvTitle) == "Двор, север" }
        // Renaming a camera changes its title on the backend as well.
        assertEquals("Двор, север", camera("cam-yard-1")["title"].asString)

        player.options(R.id.mbRebootCamera)
        // A reboot makes exactly one request to the backend.
        waitFor { backend.ucams.reboots["cam-yard-1"] == 1 }

        player.options(R.id.mbUpgradeCamera)
        // The upgrade banner appears once the backend marks the camera as upgrading.
        waitFor { player.view(R.id.tvUpgrading) != null && settings("cam-yard-1")["upgrading"].asBoolean }
        // The status is asked for every 5 s until the upgrade ends.
        waitFor(stepMs = 1000) { player.view(R.id.tvUpgrading) == null }
        // When the upgrade ends, the backend reports the new firmware version.
        assertEquals("3.1.0", settings("cam-yard-1")["firmware_version"].asString)
    }

    @Test
    fun theSettingsChangeThePlayersStreamAndTheCamerasSetup() {
        val player = openLive(main(), "Двор")
        player.options(R.id.mbCameraSettings)
        waitFor { dialogView(R.id.enableSound)?.isShown == true }
        val settings = dialog()
        // This shadows the class helper, so later lookups stay inside the settings dialog even
        // after the pickers below become the dialog shown last.
        fun dialogView(id: Int) = settings.findViewById<View>(id)
        dialogView(R.id.option3).performClick()
        // Stream option 3 selects tracks v3a1 in the live address.
        waitFor { player.live()!!.url()!!.endsWith("tracks=v3a1") }
        // The next camera has two streams: it plays its second.
        player.click(R.id.mbNext)
        waitFor { player.live()!!.url()!!.run { startsWith("${backend.url}/cam-101-1/") && endsWith("tracks=v2a1") } }
        player.click(R.id.mbPrev)
        waitFor { player.live()!!.url()!!.startsWith("${backend.url}/cam-yard-1/") }
        // Option 1 is chosen together with no delay, RTSP and transport turned on.
        dialogView(R.id.option1).performClick()
        (dialogView(R.id.noDelay) as CompoundButton).isChecked = true
        (dialogView(R.id.plRtsp) as CompoundButton).isChecked = true
        (dialogView(R.id.transport) as CompoundButton).isChecked = true
        // The camera has low-latency HLS.
        waitFor { player.live()!!.url()!!.startsWith("${backend.url}/cam-yard-1/index.ll.m3u8") }
        // The stored player_udp flag is on after those switches.
        assertEquals(true, BaseApp.sharedPreferences.getBoolean("player_udp", false))

        (dialogView(R.id.enableVideofeed) as CompoundButton).isChecked = false
        // Each camera setting, once changed, reaches the backend's settings object.
        waitFor { !settings("cam-yard-1")["video_enabled"].asBoolean }
        (dialogView(R.id.enableSound) as CompoundButton).isChecked = false
        waitFor { !settings("cam-yard-1")["audio_enabled"].asBoolean }
        // Night mode, resolution and bitrate each open a list, and a choice is picked by its
        // label.
        dialogView(R.id.clNightMode).performClick()
        clickInDialog(player.getString(R.string.night_mode_on))
        waitFor { settings("cam-yard-1")["night_mode"].asString == "on" }
        dialogView(R.id.clResolution).performClick()
        clickInDialog("640x360")
        waitFor { settings("cam-yard-1")["resolution"].asString == "640x360" }
        dialogView(R.id.clBitrate).performClick()
        clickInDialog("512")
        waitFor { settings("cam-yard-1")["bitrate"].asString == "512" }

        dialogView(R.id.clTimezone).performClick()
        // The time-zone list shows on the player rather than in the dialog, and the test waits
        // until it has rows.
        waitFor { player.view(R.id.timezoneRecycler)?.let { (it as RecyclerView).childCount > 0 } == true }
        val list = player.findViewById<RecyclerView>(R.id.timezoneRecycler)
        // The key of the first listed zone is the value expected on both sides.
        val zone = (list.adapter as TimeZoneSelectionAdapter).currentList[0].key
        list.getChildAt(0).performClick()
        // Both the local camera record and the backend take the chosen zone.
        waitFor { UcamsManager.get().withCameras().getCameraByNumber("cam-yard-1")!!.timezone == zone }
        assertEquals(zone, settings("cam-yard-1")["timezone"].asString)
    }

    /** The camera events screen of the live video's camera. */
    private fun openEvents(): CamerasEventActivity {
        val player = openLive(main(), "Подъезд 1")
        player.click(R.id.mbEvents)
        // started finds the events screen among the intents the player started and runs it.
        return started(CamerasEventActivity::class.java)
    }

    /** The event types shown, newest first, of the rows laid out. */
    private fun CamerasEventActivity.types(): List<String> {
        val list = findViewById<RecyclerView>(R.id.rv)
        // Only laid-out rows are read, and the tall screen config lays all of them out.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvType).text.toString() }
    }

    /**
     * The adapter's count also includes rows that are not laid out.
     */
    private fun CamerasEventActivity.count() = findViewById<RecyclerView>(R.id.rv).adapter!!.itemCount

    @Test
    fun theEventsOfTheLastDayTheirRefreshAndTheFilterByDatesAndCamerasAndItsReset() {
        val events = openEvents()
        val motion = events.getString(R.string.event_motion_alarm)
        // cam-101-1's events, newest first: motion, motion, a face, a car number, motion.
        waitFor { events.count() == 5 }
        // Only the first three types are compared.
        assertEquals(listOf(motion, motion, events.getString(R.string.event_face_recognition)), events.types().take(3))

        // An event added to the backend JSON, from 60 s ago and lasting 20 s, appears after a
        // refresh.
        camera("cam-101-1").getAsJsonArray("events").add(JsonObject().apply {
            addProperty("id", "101-6")
            addProperty("type", "crowd")
            addProperty("ago", 60)
            addProperty("length", 20)
        })
        // onRefresh is called directly, just as a pull to refresh would call it.
        events.onRefresh()
        waitFor { events.count() == 6 }
        // As the newest event, the crowd event heads the list.
        assertEquals(events.getString(R.string.event_crowd), events.types()[0])

        // The yard camera too: its thermal event.
        events.click(R.id.cvFilterButton)
        // The filter's checkboxes are tagged with camera numbers.
        dialog().findViewById<LinearLayout>(R.id.llCameras).findViewWithTag<CompoundButton>("cam-yard-1").isChecked = true
        dialogView(R.id.mbApply).performClick()
        // Seven events: the six from the entrance camera plus the yard camera's one.
        waitFor { events.count() == 7 }

        // A day long ago has none.
        events.click(R.id.cvFilterButton)
        val filter = dialog()
        // Both ends of the range are set to the same old day. In the picker, month 0 means
        // January.
        for (date in listOf(R.id.mbDateFrom, R.id.mbDateTo)) {
            filter.findViewById<View>(date).performClick()
            val picker = dialog() as DatePickerDialog
            picker.updateDate(2020, 0, 1)
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Idling lets the picker's result reach the filter before the next button is pressed.
            ShadowLooper.idleMainLooper()
        }
        filter.findViewById<View>(R.id.mbApply).performClick()
        // With no events on that day, the empty layout replaces the list.
        waitFor { events.view(R.id.llEmptyLayout) != null }

        // The reset keeps the cameras.
        events.click(R.id.cvFilterButton)
        dialogView(R.id.mbReset).performClick()
        // Reset clears the dates but keeps the yard camera, so all seven events return and the
        // list shows again.
        waitFor { events.count() == 7 && events.view(R.id.rv) != null }
    }

    @Test
    fun aMotionEventWithArchiveOpensItsTimeOneWithoutSaysSoAndOthersOpenTheirScreenshot() {
        val events = openEvents()
        val list = events.findViewById<RecyclerView>(R.id.rv)
        // Returns the laid-out rows whose type text matches.
        fun rows(type: Int) = (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.findViewById<TextView>(R.id.tvType).text == events.getString(type) }
        waitFor { rows(R.string.event_face_recognition).isNotEmpty() }
        // The latest motion is after the archive's end, the one before in its second record.
        rows(R.string.event_motion_alarm)[0].performClick()
        // The newest motion lies past the end of the archive, so only a toast appears.
        waitFor { ShadowToast.getTextOfLatestToast() == events.getString(R.string.no_arch_for_event) }

        rows(R.string.event_motion_alarm)[1].performClick()
        val player = started(PlayerActivity::class.java)
        waitFor { player.archive()?.start() != null }
        // The player opens the archive at the event time from the intent's time extra, taken in
        // seconds.
        assertEquals(player.intent.getLongExtra("time", 0) / 1000, player.archive()!!.start())

        rows(R.string.event_face_recognition)[0].performClick()
        val detail = started(SkudHistoryDetailActivity::class.java)
        val token = UcamsManager.get().withCameras().getCameraByNumber("cam-101-1")!!.tokenLive
        // The preview is the screenshot at the event's second, signed with the camera's live
        // token.
        assertEquals("${backend.url}/api/v0/screenshots/cam-101-1-${detail.intent.getLongExtra("time", 0) / 1000}.jpg?token=$token", detail.intent.getStringExtra("preview"))
        assertEquals("Подъезд 1", detail.text(R.id.tvCamera))

        // The camera left the account, and the app holds it no more: its motion event says so.
        backend.account("ivanov")!!.getAsJsonArray("cameras").removeAll { it.asJsonObject["number"].asString == "cam-101-1" }
        // The camera is removed both on the backend and from the local private cameras, so neither
        // side holds it.
        DbManager.get().camerasClass.clearPrivateCameras()
        rows(R.string.event_motion_alarm)[1].performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Камера не найдена" }
        // Called directly, the archive check reports the missing camera through onError, and the
        // code is kept for the assert.
        var code = 0
        runBlocking {
            // hasArchiveAtTime suspends, hence runBlocking.
            hasArchiveAtTime("cam-101-1", UcamsManager.get().withUser().getUser("ivanov")!!, "ivanov", object : ru.sybetra.ucamsmodule.Callback.CallbackIs {
                override fun onSuccess(has: Boolean) {}
                override fun onError(c: Int, message: String) { code = c }
            }, System.currentTimeMillis())
        }
        assertEquals(701, code)
    }

    @Test
    fun anInactiveCameraKeepsWhenItStopped() {
        // The inactivity start is an ISO timestamp with microseconds.
        camera("cam-101-1").add("inactivity_period", JsonObject().apply {
            addProperty("reason", "Камера отключена")
            addProperty("start", "2024-03-01T10:00:00.123456Z")
            addProperty("todo", "Оплатите видеонаблюдение")
        })
        main()
        // Loading the private cameras parses the timestamp. The result keeps milliseconds, so the
        // fraction .123456 becomes the 123 at the end of the epoch value.
        runBlocking { UcamsManager.get().withCameras().loadPrivateCameras("ivanov", mutableListOf(), 1, null, null) }
        assertEquals(1709287200123, UcamsManager.get().withCameras().getCameraByNumber("cam-101-1")!!.inactivityStart)
    }

    @Test
    fun theEventBeforeSkipsOneWithin4sAndNoneIsZero() {
        // A bare view model is enough: events at 10, 20 and 30 s are added as segments, with no
        // screen needed.
        val viewModel = PlayerViewModel()
        listOf(10_000L, 20_000L, 30_000L).forEach { viewModel.eventsList[it] = EventDataExistTimeSegment(it, 0, 1) }
        viewModel.currentPosition = 22_000
        // Going back from 22 s: the 20 s event is 2 s behind, within 4 s, so it is skipped in
        // favour of 10 s.
        assertEquals(10_000, viewModel.getNextEvent(false))
        viewModel.currentPosition = 25_000
        // From 25 s, the 20 s event is 5 s behind and is taken. Going forward gives 30 s.
        assertEquals(20_000, viewModel.getNextEvent(false))
        assertEquals(30_000, viewModel.getNextEvent(true))
        viewModel.currentPosition = 30_000
        // There is nothing after 30 s and nothing before 10 s, and both cases give 0.
        assertEquals(0, viewModel.getNextEvent(true))
        viewModel.currentPosition = 10_000
        assertEquals(0, viewModel.getNextEvent(false))
    }

    @Test
    fun aRefusedSettingGoesBackToTheCamerasAndSaysWhy() {
        val player = openLive(main(), "Двор")
        player.options(R.id.mbCameraSettings)
        waitFor { dialogView(R.id.enableSound)?.isShown == true }
        val video = dialogView(R.id.enableVideofeed) as CompoundButton
        // The camera server no longer takes the app's token.
        backend.tokens.clear()
        // With no known tokens left, the backend refuses this change.
        video.isChecked = false
        waitFor { ShadowToast.getTextOfLatestToast() == "Signature has expired" }
        // The switch moves back on, the server's message is shown as a toast, and the backend
        // value stays on.
        assertEquals(true, video.isChecked)
        assertEquals(true, settings("cam-yard-1")["video_enabled"].asBoolean)
    }

    @Test
    fun aCameraWithoutLowLatencyHlsTurningOrNewFirmwareOffersNone() {
        val player = openLive(main(), "Подъезд 1")
        player.click(R.id.mbOptions)
        waitFor { dialogView(R.id.mbUpgradeCamera)?.isShown == true }
        // The upgrade entry is disabled and shows the current firmware, 2.1.0, instead.
        assertEquals(false, dialogView(R.id.mbUpgradeCamera).isEnabled)
        assertEquals(player.getString(R.string.camera_firmware_version, "2.1.0"), dialog().text(R.id.mbUpgradeCamera))
        dialogView(R.id.mbCameraSettings).performClick()
        waitFor { dialogView(R.id.enableSound)?.isShown == true }
        // This camera cannot turn, so motion control is hidden.
        assertEquals(false, dialogView(R.id.enableMotionControl).isShown)
        // Without low-latency HLS no delay is RTSP, which this player does not play.
        (dialogView(R.id.noDelay) as CompoundButton).isChecked = true
        waitFor { player.text(R.id.tvState) == player.getString(R.string.video_error) }
        // The address stays on the plain HLS playlist.
        assert(player.live()!!.url()!!.startsWith("${backend.url}/cam-101-1/index.m3u8"))
    }
}
