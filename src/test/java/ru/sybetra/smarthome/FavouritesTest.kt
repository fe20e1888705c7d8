/*
 * Drives ivanov's favourites tab in MainActivity against the fake backend: sections per category,
 * folding and dragging them, the picking screen, and reloads after a smart home push. favourites
 * signs in and waits for all five sections. sections and texts turn the visible rows into plain
 * strings to compare, while item and device read or edit the backend's JSON, and the app sees
 * those edits on its next load. main keeps the activity's controller so tests can pause, resume or
 * destroy it to force reloads and a fresh start.
 */
package ru.sybetra.smarthome

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.Request
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.main.MainFragment
import ru.sybetra.smarthome.push.PushService
import ru.sybetra.smarthome.services.cameras.CameraViewHolder
import ru.sybetra.smarthome.services.favorites.adapters.favourite_selection.CameraFavSelectionPagingAdapter
import ru.sybetra.smarthome.services.favorites.adapters.favourite_selection.SelectionItemDataUI
import ru.sybetra.smarthome.services.favorites.adapters.favourite_selection.SkudFavSelectionAdapter
import ru.sybetra.smarthome.services.favorites.adapters.favourite_selection.viewholder.SkudFavoriteViewHolder
import ru.sybetra.smarthome.services.favorites.presenter.FavouriteItemSelectionFragment
import ru.sybetra.smarthome.services.smartHome.DeviceInfoActivity

/**
 * Makes the screen 2400dp tall so all five sections and their rows fit; sections() reads only the
 * list's attached child views, which cover only what is laid out.
 */
@Config(qualifiers = "+h2400dp")
class FavouritesTest : AppTest() {

    /**
     * Set by favourites, so it is usable only in tests that call it first.
     */
    private lateinit var main: ActivityController<MainActivity>

    /** ivanov's favourites tab, signed in to the camera server too, once its categories are filled. */
    private fun favourites(): MainActivity {
        signInWithCameras("ivanov", "qwerty")
        main = launchMain()
        val activity = main.get()
        // Polls every 100 ms until there are five sections and each shows a title plus at least
        // one row text, so categories that load later are in too.
        waitFor(stepMs = 100) { activity.sections().size == 5 && activity.sections().all { it.size > 1 } }
        return activity
    }

    private fun MainActivity.list() = findViewById<RecyclerView>(R.id.rvFavourites)

    /** Each section's texts as shown: its title, then its rows'. */
    private fun MainActivity.sections() = list().let { list -> (0 until list.childCount).map { texts(list.getChildAt(it)) } }

    /**
     * Walks the view tree depth-first in child order. Views not shown give nothing, so a folded
     * section yields only its title; empty texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * One entry of ivanov's list under section in the backend's JSON; edits to it change what the
     * app loads next.
     */
    private fun item(section: String, index: Int) = backend.account("ivanov")!![section].asJsonArray[index].asJsonObject

    /**
     * The device at index in the first smart home of ivanov in the backend's smart_home data.
     */
    private fun device(index: Int) = backend.obj("smart_home")!!.getAsJsonArray("ivanov")[0].asJsonObject["devices"].asJsonArray[index].asJsonObject

    /** Drags the section at [index] below the next one: a long press, then a move. */
    private fun RecyclerView.dragDown(index: Int) {
        // Lets pending layout finish first, since the view holders looked up below must be laid
        // out.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val row = findViewHolderForAdapterPosition(index)!!.itemView
        // The finger ends 10px below the next section's bottom, so the dragged one passes it:
        // bottoms of 300 and 500 give 210.
        val distance = findViewHolderForAdapterPosition(index + 1)!!.itemView.bottom - row.bottom + 10f
        // Every event shares this down time, so the list sees them as one gesture.
        val down = SystemClock.uptimeMillis()
        // Each event lands at the row's horizontal centre and at its vertical centre shifted by
        // dy.
        val touch = { action: Int, dy: Float ->
            dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, row.width / 2f, row.top + row.height / 2f + dy, 0))
        }
        touch(MotionEvent.ACTION_DOWN, 0f)
        // Held past the long-press timeout so the press turns into a drag before any move.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100L, TimeUnit.MILLISECONDS)
        // Moves half way, then to the end twice, idling 20 ms after each so the list can follow
        // the finger between events.
        listOf(distance / 2, distance, distance).forEach {
            touch(MotionEvent.ACTION_MOVE, it)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }
        touch(MotionEvent.ACTION_UP, distance)
    }

    @Test
    fun theTabShowsTheFavouritesByCategoryWhichFoldAndKeepTheOrderTheyAreDraggedInto() {
        val activity = favourites()
        // Each section lists its title first, then its rows' texts in view order.
        assertEquals(listOf(
            listOf("Акции партнёров", "2"),
            listOf("Камеры", "Подъезд 1", "ул. Ленина, 10"),
            listOf("Умный дом", "Гостиная", "22,5°"),
            listOf("Домофоны", "ул. Ленина, 10, подъезд 1"),
            listOf("Шлагбаумы", "Парковка")
        ), activity.sections())

        // A device's row opens its info.
        activity.list().getChildAt(2).findViewById<RecyclerView>(R.id.childRv).getChildAt(0).performClick()
        // The row's click starts an activity, so it is read from Robolectric's record of started
        // activities.
        val info = shadowOf(BaseApp.instance).nextStartedActivity
        // A missing "id" extra would read as 0, not 12.
        assertEquals(DeviceInfoActivity::class.java.name to 12, info.component!!.className to info.getIntExtra("id", 0))
        // Renamed there, it shows its new name back on the tab.
        device(1).addProperty("name", "Зал")
        // Pausing and resuming makes the tab reload, which picks up the renamed device from the
        // backend.
        main.pause().resume()
        waitFor(stepMs = 100) { activity.sections()[2] == listOf("Умный дом", "Зал", "22,5°") }

        // Tapping the Камеры title folds its section, hiding its rows.
        activity.list().getChildAt(1).performClick()
        assertEquals(listOf("Камеры"), activity.sections()[1])

        // Drags Камеры, folded now, below Умный дом.
        activity.list().dragDown(1)
        val order = listOf("Акции партнёров", "Умный дом", "Камеры", "Домофоны", "Шлагбаумы")
        waitFor(stepMs = 100) { activity.sections().map { it[0] } == order }
        // The order is kept for the next start.
        main.pause().stop().destroy()
        // A new activity reads the order afresh, so a match shows the order outlived the old
        // activity.
        val again = launchMain().get()
        waitFor(stepMs = 100) { again.sections().size == 5 }
        assertEquals(order, again.sections().map { it[0] })
    }

    /** Opens the picking screen from the tab, on its [tab], and ticks the rows showing [texts]; then saves. */
    private fun MainActivity.pick(tab: Int, vararg texts: String) {
        // Each call opens the screen from the tab and leaves through mbApply back to MainFragment,
        // so calls can follow one another.
        click(R.id.mbEditFavourites)
        waitFor { screen() is FavouriteItemSelectionFragment }
        // As the tests' use shows, ticking on tab 0 sets is_fav to true and ticking on tab 1 sets
        // it to false.
        findViewById<TabLayout>(R.id.tlMode).getTabAt(tab)!!.select()
        val list = screen()!!.requireView().findViewById<RecyclerView>(R.id.rv)
        texts.forEach { text ->
            val row = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in texts(it) } }
            waitFor(stepMs = 100) { row() != null }
            row()!!.performClick()
        }
        click(R.id.mbApply)
        waitFor { screen() is MainFragment }
    }

    @Test
    fun pickingTicksItemsThatBecomeFavouritesOnTheServerOrStopBeingOnes() {
        val activity = favourites()
        activity.pick(0, "Двор", "ул. Мира, 3, подъезд 2", "Прихожая", "Въезд во двор")
        // Checked right after the screen closes, so the saves must have reached the backend by
        // then.
        assertEquals(listOf(true, true, true, true),
            listOf(item("cameras", 1), item("skuds", 1), device(0), item("barriers", 0)).map { it["is_fav"].asBoolean })
        // Двор joins Камеры after Подъезд 1, with its address.
        waitFor(stepMs = 100) { activity.sections().getOrNull(1) == listOf("Камеры", "Подъезд 1", "ул. Ленина, 10", "Двор", "ул. Ленина, 10, двор") }

        // On tab 1, ticking favourites removes them.
        activity.pick(1, "Подъезд 1", "Гостиная")
        assertEquals(listOf(false, false), listOf(item("cameras", 0), device(1)).map { it["is_fav"].asBoolean })
    }

    @Test
    fun aPickingRowMadeToShowAnotherItemKeepsItWhenTheFirstItemsCameraAnswersLate() {
        val activity = favourites()
        // Not favourites now, so they are offered with the others.
        item("cameras", 0).addProperty("is_fav", false)
        item("skuds", 0).addProperty("is_fav", false)
        // Двор's token has expired, so its details load anew; the camera of ул. Мира, 3, подъезд 2 answers late.
        backend.ucams.expired += "cam-yard-1"
        backend.hold = "numbers=cam-102-1"
        activity.click(R.id.mbEditFavourites)
        waitFor { activity.screen() is FavouriteItemSelectionFragment }
        val list = activity.screen()!!.requireView().findViewById<RecyclerView>(R.id.rv)
        // The picking list joins a paged camera adapter and an intercom adapter in that order, so
        // intercom positions start after cameras.itemCount.
        val cameras = (list.adapter as ConcatAdapter).adapters[0] as CameraFavSelectionPagingAdapter
        val skuds = (list.adapter as ConcatAdapter).adapters[1] as SkudFavSelectionAdapter
        // Waits until both adapters have loaded: 3 camera items and 5 intercom items.
        waitFor(stepMs = 100) { cameras.itemCount == 3 && skuds.itemCount == 5 }
        // Cameras that come after the intercoms may come in above them, out of sight.
        list.scrollToPosition(0)
        // Waits for bound holders of the right kind at positions 1 and 5; 5 is cameras.itemCount
        // plus 2, the intercom at index 2.
        waitFor(stepMs = 100) {
            !list.hasPendingAdapterUpdates() && list.findViewHolderForAdapterPosition(1) is CameraViewHolder &&
                list.findViewHolderForAdapterPosition(5) is SkudFavoriteViewHolder
        }

        // A camera row bound to Двор and at once to the other camera shows the other's picture.
        val camera = list.findViewHolderForAdapterPosition(1) as CameraViewHolder
        // Camera items sit at positions 1 and 2. yard is the one showing cam-yard-1, and 3 - yard
        // is the other: 1 gives 2, 2 gives 1.
        val yard = (1..2).first { (cameras.peek(it) as SelectionItemDataUI.CameraItem).data!!.number == "cam-yard-1" }
        // Binding twice in a row acts like a recycled holder, rebound while Двор's details are
        // still loading.
        cameras.onBindViewHolder(camera, yard)
        cameras.onBindViewHolder(camera, 3 - yard)
        // The Glide request stored in the preview's view tag; its text names the camera whose
        // picture is loading.
        val picture = { (camera.preview().getTag(R.id.glide_custom_view_target_tag) as? Request)?.toString() }
        waitFor(stepMs = 20) { picture()?.contains("cam-101-1") == true }
        // After everything pending has run, including Двор's late answer, the holder must still
        // show the other camera.
        settle()
        assertTrue(picture()!!.contains("cam-101-1"))

        // An intercom row bound to ул. Мира, 3, подъезд 2 and then to ул. Ленина, 10, подъезд 1 is not marked failed when the first one's camera fails.
        val skud = list.findViewHolderForAdapterPosition(cameras.itemCount + 2) as SkudFavoriteViewHolder
        // Index 2 of the intercom list is ул. Мира, 3, подъезд 2, whose camera request is held.
        val late = (skuds.currentList[2] as SelectionItemDataUI.SkudItem).data!!
        assertEquals("cam-102-1", late.cameraNumber)
        // Rebinds the holder at position 5 to the intercom at index 1 while the held request is
        // still open.
        skuds.onBindViewHolder(skud, 1)
        // Releases the held request; its answer marks the item's camera disabled.
        backend.hold = null
        waitFor { late.isCameraDisabled }
        settle()
        // The item is marked, yet the holder, now showing another intercom, is not.
        assertFalse(skud.cameraDisabled)
    }

    @Test
    fun aSmartHomeEventShowsOnTheTabAndItsDevicesLoadAnew() {
        val activity = favourites()
        device(1).addProperty("name", "Зал")
        // The service is built directly and given a message as Firebase would deliver one;
        // "reason" set to smarthome selects this kind of push.
        val service = Robolectric.buildService(PushService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("app").setData(mapOf("reason" to "smarthome", "title" to "Движение", "body" to "Движение в зале")).build())
        // The message's title is shown as a toast.
        waitFor { ShadowToast.getTextOfLatestToast() == "Движение" }
        // The renamed device shows its new name without a pause or resume, so the push alone made
        // the devices reload.
        waitFor(stepMs = 100) { activity.sections()[2] == listOf("Умный дом", "Зал", "22,5°") }
    }
}
