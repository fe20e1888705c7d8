/*
 * Drives the smart-home screens under Robolectric against the backend's JSON. Each change is
 * checked twice: in the server copy, read through device, and in HomeManager's device cache. The
 * helpers first sign in and load the hubs. They then open an activity by capturing the intent that
 * the code under test started and building it with setup, so each screen gets the extras the app
 * itself passed. Every check after a load, save or toast goes through waitFor, because these land
 * later than the click that caused them.
 */
package ru.sybetra.smarthome

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.sybetra.smarthome.databinding.DialogThermoNotifAddBinding
import ru.sybetra.smarthome.services.smartHome.DeviceInfoActivity
import ru.sybetra.smarthome.services.smartHome.Thermo.TermoGraphActivity
import ru.sybetra.smarthome.services.smartHome.Thermo.TermoNotificationsActivity
import ru.sybetra.smarthomemodule.Callback
import ru.sybetra.smarthomemodule.HomeManager

class SmartHomeTest : AppTest() {

    /** Signed in as ivanov, with the hubs and devices loaded as the favourites screen loads them; the token. */
    private fun signInWithDevices(): String {
        val user = signIn("ivanov", "qwerty")
        var loaded = false
        // Hub loading is asynchronous. waitFor polls the flag set in OnSuccess, so the helper only
        // returns once HomeManager holds the hubs and their devices.
        HomeManager.get().withHubs().loadHubs(user.tokenAccess, object : Callback.Result {
            override fun OnSuccess() {
                loaded = true
            }

            // A failed load throws at once, so the test fails with the server's message instead of
            // running into waitFor.
            override fun OnFail(code: Int, msg: String) = throw AssertionError(msg)
        })
        waitFor { loaded }
        return user.tokenAccess
    }

    /**
     * Reads the backend's own JSON for the account. It flattens every hub's devices array and
     * returns the first entry with a matching id, or null once the server no longer has it; the
     * delete checks rely on that null.
     */
    private fun device(id: Int): JsonObject? = backend.obj("smart_home")!!.getAsJsonArray("ivanov")
        .flatMap { it.asJsonObject["devices"].asJsonArray }.map { it.asJsonObject }.firstOrNull { it["id"].asInt == id }

    private fun deviceInfo(id: Int): DeviceInfoActivity {
        signInWithDevices()
        // startActivity is only recorded by Robolectric. nextStartedActivity hands back its
        // intent, so the activity is built with the extras the app put in, and setup takes it
        // through create, start and resume.
        DeviceInfoActivity.startActivity(id)
        return Robolectric.buildActivity(DeviceInfoActivity::class.java, shadowOf(BaseApp.instance).nextStartedActivity).setup().get()
    }

    /** The activity [start] opens from the main screen. */
    private fun <T : Activity> startedFromMain(type: Class<T>, start: (Activity) -> Unit): T {
        signInWithDevices()
        val main = launchMain().get()
        start(main)
        // The intent is read from the main activity's own shadow, because start is handed that
        // activity.
        return Robolectric.buildActivity(type, shadowOf(main).nextStartedActivity).setup().get()
    }

    private fun rowTexts(list: RecyclerView, id: Int = android.R.id.text1): List<String> {
        // Only laid-out children are read. The wait keeps the rows from being read before the
        // adapter fills, and a list longer than the screen yields only its visible rows.
        waitFor(stepMs = 20) { list.childCount > 0 }
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    private fun Activity.title() = findViewById<Toolbar>(R.id.toolbar).title.toString()

    /** Opens the device's edit sheet from the toolbar's menu and taps [button] on it. */
    private fun DeviceInfoActivity.edit(button: Int) {
        // The menu item opens the edit sheet, and the button is then looked up in dialog(), so the
        // click has to come first.
        shadowOf(this).clickMenuItem(R.id.i_edit_device)
        dialog().findViewById<View>(button).performClick()
    }

    /** Saves [name] in the rename sheet; the sheet. */
    private fun DeviceInfoActivity.rename(name: String): Dialog {
        edit(R.id.mb_rename_button)
        // The sheet is returned after Save so that callers can check it is still showing when a
        // name is refused.
        return dialog().apply {
            findViewById<EditText>(R.id.et).setText(name)
            findViewById<View>(R.id.mb_save_button).performClick()
        }
    }

    @Test
    fun deviceInfoShowsTheDeviceItsEventsAndRenamesAndDeletesIt() {
        val activity = deviceInfo(11)
        assertEquals("Прихожая", activity.title())
        assertEquals("Датчик движения", activity.text(R.id.tv_type_device))
        assertEquals("100234", activity.text(R.id.tv_number_device))
        assertEquals("ул. Ленина, 10, кв. 5", activity.text(R.id.tv_adress_device))
        assertEquals("85%", activity.text(R.id.tv_battery_state))
        assertEquals("Средний сигнал", activity.text(R.id.tv_cell_state))
        // This device has no firmware version, so view gives null for it.
        assertNull(activity.view(R.id.tv_version_device))
        // The most important event first, then the latest.
        assertEquals(listOf("Низкий заряд батареи", "Открытие двери", "Движение"), rowTexts(activity.findViewById(R.id.rv)))
        assertEquals("06.05.2024 21:15", rowTexts(activity.findViewById(R.id.rv), android.R.id.text2)[1])

        activity.rename("Коридор")
        // The title is only checked once the backend holds the new name, so the rename has made
        // the whole round trip.
        waitFor { device(11)!!["name"].asString == "Коридор" }
        assertEquals("Коридор", activity.title())

        activity.edit(R.id.mb_delete_button)
        // A successful delete finishes the screen, and the device must then be gone both from the
        // server data and from HomeManager's cache.
        waitFor { activity.isFinishing }
        assertNull(device(11))
        assertNull(HomeManager.get().withDevices().getDeviceById(11))
    }

    @Test
    fun aCameraOfTheAccountIsLinkedAndCancelLeavesTheDevicesOwn() {
        signInWithCameras("ivanov", "qwerty")
        val activity = deviceInfo(11)
        // The radio group is looked up anew on each call, because every opening of the sheet is a
        // new dialog.
        val cameras = { dialog().findViewById<RadioGroup>(R.id.radio_group) }
        // Opens the camera sheet, waits until the account's two cameras are listed, checks the
        // radio button at index and closes the sheet with button.
        val pick = { index: Int, button: Int ->
            activity.edit(R.id.mb_change_camera_button)
            waitFor { cameras().childCount == 2 }
            (cameras().getChildAt(index) as RadioButton).isChecked = true
            dialog().findViewById<View>(button).performClick()
        }
        pick(1, R.id.mbCancelButton)
        // Cancel must not save the checked camera, so the cached device still has none.
        assertNull(HomeManager.get().withDevices().getDeviceById(11)!!.camera)
        // Closed with the back button, the sheet leaves it too, and a rename keeps it.
        activity.edit(R.id.mb_change_camera_button)
        waitFor { cameras().childCount == 2 }
        (cameras().getChildAt(1) as RadioButton).isChecked = true
        // cancel is what the back button does to a dialog, so this closes the sheet without either
        // button.
        dialog().cancel()
        activity.rename("Коридор")
        waitFor { device(11)!!["name"].asString == "Коридор" }
        // The rename sends only the name. The camera that was checked but never saved must not
        // reach the server with it.
        assertNull(device(11)!!["camera"])

        pick(1, R.id.mb_save_button)
        // Once saved, the second camera's id reaches the server. When the sheet is reopened it
        // shows that camera checked and the first one unchecked.
        waitFor { device(11)!!["camera"]?.asString == "cam-yard-1" }
        activity.edit(R.id.mb_change_camera_button)
        waitFor { cameras().childCount == 2 }
        assertEquals(listOf("Подъезд 1" to false, "Двор" to true), (0 until 2).map { cameras().getChildAt(it) as RadioButton }.map { it.text.toString() to it.isChecked })
    }

    @Test
    fun aHubOnGuardRefusesChangesAndAVirtualHubShowsNoBatteryOrSignal() {
        val activity = deviceInfo(21)
        assertNull(activity.view(R.id.tv_battery_state))
        assertNull(activity.view(R.id.iv_cell_level))
        shadowOf(activity).clickMenuItem(R.id.i_edit_device)
        waitFor { ShadowToast.getTextOfLatestToast() == "Снимите объект с охраны, чтобы изменить устройство" }
        // The refusal is only a toast; no edit sheet is opened.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun theCentralUnitShowsItsReadableNameAndTheHubsFirmwareAndSignal() {
        val activity = deviceInfo(14)
        assertEquals("Центральный блок", activity.title())
        assertEquals("2.4.1", activity.text(R.id.tv_version_device))
        assertEquals("Отличный сигнал", activity.text(R.id.tv_cell_state))
    }

    @Test
    fun aNameOver30CharactersIsRefusedAndTheSheetStays() {
        val activity = deviceInfo(11)
        // The name is 41 characters, over the 30 allowed. The refusal comes as a toast, the sheet
        // stays open and the server keeps the old name.
        val rename = activity.rename("Очень длинное название датчика в прихожей")
        waitFor { ShadowToast.getTextOfLatestToast() == "Название не длиннее 30 символов" }
        assert(rename.isShowing)
        assertEquals("Прихожая", device(11)!!["name"].asString)
    }

    @Test
    fun aDeleteTheServerRefusesShowsItsReasonAndTheScreenStays() {
        val activity = deviceInfo(11)
        // Device 11, the first entry of the first hub, is dropped on the server only. The app
        // still shows it, and its delete request meets a device the server no longer has.
        backend.obj("smart_home")!!.getAsJsonArray("ivanov")[0].asJsonObject["devices"].asJsonArray.remove(0)
        activity.edit(R.id.mb_delete_button)
        waitFor { ShadowToast.getTextOfLatestToast() == "Устройство не найдено" }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun devicesBecomeFavouritesAndStopBeingOnesOnTheServer() {
        val token = signInWithDevices()
        // Sends one favourite change and waits until OnSuccess reports the state that was asked
        // for. Any other isFav leaves done false, so waitFor keeps waiting.
        val favourite = { toAdd: Boolean, ids: List<Int> ->
            var done = false
            HomeManager.get().withDevices().addRemoveFav(token, ids, toAdd, object : Callback.ResultFav {
                override fun OnSuccess(isFav: Boolean) {
                    done = isFav == toAdd
                }

                override fun OnFail(code: Int, msg: String) = throw AssertionError(msg)
            })
            waitFor { done }
        }
        // Adding 11 and 12 and then removing 12 must leave 11 alone. The server and the cache must
        // agree on true for 11 and false for 12, and 13, which was never touched, stays false.
        favourite(true, listOf(11, 12))
        favourite(false, listOf(12))
        assertEquals(listOf(true, false), listOf(11, 12).map { device(it)!!["is_fav"].asBoolean })
        assertEquals(listOf(true, false, false), listOf(11, 12, 13).map { HomeManager.get().withDevices().getDeviceById(it)!!.isFav })
    }

    @Test
    fun thermoGraphsShowTodayYesterdayAndAPeriod() {
        val activity = startedFromMain(TermoGraphActivity::class.java) { TermoGraphActivity.start(it, 1) }
        val list = activity.findViewById<RecyclerView>(R.id.devicesRV)
        assertEquals(listOf("Гостиная", "Детская"), rowTexts(list, R.id.title))
        val row = list.getChildAt(0)
        // Tapping the title expands the row. The chart is read as chartContainer's first child on
        // every call, because the LineChart and the BarChart take turns there.
        row.findViewById<View>(R.id.title).performClick()
        val chart = { row.findViewById<ViewGroup>(R.id.chartContainer).getChildAt(0) }
        // Today: a reading an hour up to now.
        waitFor { (chart() as LineChart).data?.getDataSetByIndex(0) != null }
        // There is one reading per whole hour from midnight up to the current hour. At 14:20 that
        // is hours 0 through 14, which makes 15 values.
        assertEquals(LocalTime.now().hour + 1, lineValues(chart() as LineChart).size)

        // Yesterday: the seeded day cycle moved by that day's shift.
        row.findViewById<View>(R.id.yesterdayBtn).performClick()
        waitFor { (chart() as LineChart).data != null }
        val yesterday = LocalDate.now().minusDays(1)
        // The shift is picked by yesterday's epoch day modulo 3. For epoch day 19800 the index is
        // 0 and the shift 0f, so the first reading is 19f; for 19801 it is 20f. floorMod keeps the
        // index in 0..2 even for negative days.
        val shift = listOf(0f, 1f, -1.5f)[Math.floorMod(yesterday.toEpochDay(), 3).toInt()]
        assertEquals(24, lineValues(chart() as LineChart).size)
        assertEquals(19f + shift, lineValues(chart() as LineChart)[0])

        // Period: the last 30 days and today, each day's minimum and its range to the maximum.
        row.findViewById<View>(R.id.periodBtn).performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is MaterialDatePicker<*> } }
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().single()
        // The picker's confirm button exists only once its dialog has been created. The click then
        // accepts the range the picker opened with.
        waitFor { picker.dialog?.findViewById<View>(com.google.android.material.R.id.confirm_button) != null }
        picker.dialog!!.findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        waitFor { (chart() as BarChart).data != null }
        val bars = ((chart() as BarChart).data.getDataSetByIndex(0) as BarDataSet).values
        // Each bar's x is its day's epoch day, which is how yesterday's bar is found below.
        assert(bars.size in 30..31)
        // This is a stacked bar: yVals holds the day's minimum and the span up to its maximum.
        // With shift 0 the day runs from 18 to 23.5.
        assertEquals(listOf(18f + shift, 5.5f), bars.single { it.x == yesterday.toEpochDay().toFloat() }.yVals.toList())
    }

    /** Taps the item of the list sheet that shows. */
    private fun pick(item: String) = arrayListOf<View>().also {
        // Searches the dialog's whole view tree by text. single fails the test if the item is
        // missing or appears more than once.
        dialog().window!!.decorView.findViewsWithText(it, item, View.FIND_VIEWS_WITH_TEXT)
    }.single().performClick()

    private fun lineValues(chart: LineChart) = (chart.data.getDataSetByIndex(0) as LineDataSet).values.map { it.y }

    @Test
    fun thermoNotificationsAddAndDeleteLimits() {
        val activity = startedFromMain(TermoNotificationsActivity::class.java) { TermoNotificationsActivity.start(it, 1) }
        val list = activity.findViewById<RecyclerView>(R.id.notifRV)
        assertEquals(listOf("выше 28,0°, ниже 18,0°"), rowTexts(list, android.R.id.text2))

        activity.findViewById<View>(R.id.addBtn).performClick()
        // The add dialog's root is found as the parent of devTE and bound, so that its fields can
        // be driven directly.
        val add = DialogThermoNotifAddBinding.bind(dialog().findViewById<View>(R.id.devTE).parent as View)
        // The device list offers one entry. Picking position 0 with null views selects it, and the
        // save below lands on device 12.
        assertEquals(1, add.devTE.adapter.count)
        add.devTE.onItemClickListener.onItemClick(null, null, 0, 0)
        add.topTempSw.isChecked = true
        add.lowTempSw.isChecked = true
        add.topTempEd.setText("30")
        // A lone minus sign is no temperature.
        add.lowTempEd.setText("-")
        add.saveBtn.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Проверьте введённые данные" }
        add.lowTempEd.setText("16")
        add.saveBtn.performClick()
        // With both switches on, 30 and 16 are stored on the server, and the list grows to two
        // rows.
        waitFor { device(12)!!["temp_max"]?.asFloat == 30f && device(12)!!["temp_min"].asFloat == 16f }
        waitFor { list.childCount == 2 }
        assertEquals(listOf("Гостиная", "Детская"), rowTexts(list))

        // The second row opens a list sheet. Choosing Удалить and then the confirm dialog's
        // positive button clears both limits, which the server stores as -999.
        list.getChildAt(1).performClick()
        pick("Удалить")
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { device(13)!!["temp_max"].asFloat == -999f && device(13)!!["temp_min"].asFloat == -999f }
        waitFor { list.childCount == 1 }
    }

    @Test
    fun editingWithALimitSwitchedOffUnsetsItAndAnUpperLimitNotAboveTheLowerIsRefused() {
        val activity = startedFromMain(TermoNotificationsActivity::class.java) { TermoNotificationsActivity.start(it, 1) }
        val list = activity.findViewById<RecyclerView>(R.id.notifRV)
        assertEquals(listOf("Детская"), rowTexts(list))
        list.getChildAt(0).performClick()
        pick("Изменить")
        val edit = DialogThermoNotifAddBinding.bind(dialog().findViewById<View>(R.id.devTE).parent as View)
        assert(edit.topTempSw.isChecked && edit.lowTempSw.isChecked)
        // 17 is below the lower limit of 18 kept from before, so the save is refused and the
        // server keeps 28.
        edit.topTempEd.setText("17")
        edit.saveBtn.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Проверьте введённые данные" }
        assertEquals(28f, device(13)!!["temp_max"].asFloat)

        // With the upper switch off, the save unsets only that limit. temp_max becomes -999,
        // temp_min stays 18, and the row shows just the lower bound.
        edit.topTempSw.isChecked = false
        edit.saveBtn.performClick()
        waitFor { device(13)!!["temp_max"].asFloat == -999f }
        assertEquals(18f, device(13)!!["temp_min"].asFloat)
        waitFor { rowTexts(list, android.R.id.text2) == listOf("ниже 18,0°") }
    }
}
