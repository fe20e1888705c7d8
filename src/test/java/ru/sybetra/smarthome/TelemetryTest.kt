/*
 * Exercises the meter screens of the main activity against the backend's JSON, from the services
 * pager's meters page through the graph, the correction form, the info sheet and push links. Tests
 * reach the graph through metersPage and graph. Every change made in the graph is followed by
 * settle, because a period change brings a meter reload and then fresh values. Server data is read
 * and altered in place through meter, and direct TelemetryManager calls run on their own thread
 * through offMain.
 */
package ru.sybetra.smarthome

import android.app.DatePickerDialog
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.github.mikephil.charting.data.BarDataSet
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.LockSupport
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.push.PushService
import ru.sybetra.smarthome.services.telemetry.graphics.CustomBarChart
import ru.sybetra.smarthome.services.telemetryNew.fragments.MeterCorrectionFragment
import ru.sybetra.smarthome.services.telemetryNew.fragments.SensorDetailsFragment
import ru.sybetra.smarthome.services.telemetryNew.fragments.TelemetryGraphFragment
import ru.sybetra.smarthome.splash.presenter.SelectAccountFragment
import ru.sybetra.telemetrymodule.TelemetryManager

class TelemetryTest : AppTest() {

    /** The meters page of the services tab, signed in as ivanov, once its three meters show. */
    private fun metersPage(): MainActivity {
        signIn("ivanov", "qwerty")
        val activity = launchMain().get()
        waitFor { activity.view(R.id.vpServices) != null }
        // The meters page is index 3 of vpServices. The pager is only looked up once its view
        // exists.
        activity.findViewById<ViewPager2>(R.id.vpServices).currentItem = 3
        waitFor(stepMs = 20) { rows(activity).size == 3 }
        return activity
    }

    /**
     * Before the meters page is built the list is absent and the result is empty, so waitFor keeps
     * polling instead of throwing.
     */
    private fun rows(activity: MainActivity): List<View> = activity.findViewById<RecyclerView>(R.id.rvTelemetry)
        ?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }.orEmpty()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The graph of the meter in row [row], once its requests are done. */
    private fun graph(activity: MainActivity, row: Int): MainActivity {
        rows(activity)[row].performClick()
        waitFor { activity.screen() is TelemetryGraphFragment }
        settle(activity)
        return activity
    }

    /** Waits out the graph's requests: a reload of the meters, then the values anew. */
    private fun settle(activity: MainActivity) {
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.srlTelemetry)
        repeat(2) {
            // Each round waits until the spinner stops and the chart holds data. It then runs the
            // main looper twenty times, 20 ms apart, so late results are drawn before the next
            // round or assertion.
            waitFor(stepMs = 100) { !refresh.isRefreshing && bars(activity) != null }
            repeat(20) { ShadowLooper.idleMainLooper(); LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(20)) }
        }
    }

    /**
     * Gives null while the chart has no data yet, and settle treats that as not ready.
     */
    private fun bars(activity: MainActivity): List<Float>? =
        (activity.findViewById<CustomBarChart>(R.id.chartTelemetry).data?.getDataSetByIndex(0) as BarDataSet?)?.values?.map { it.y }

    private fun pickDate(field: Int, activity: MainActivity, date: LocalDate) {
        activity.click(field)
        val picker = dialog() as DatePickerDialog
        // Joda months run 1 to 12 and DatePickerDialog months 0 to 11, so March, month 3, is
        // passed as 2. The positive button applies the date, and the looper is idled so the screen
        // reacts to it.
        picker.updateDate(date.year, date.monthOfYear - 1, date.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun <T> offMain(load: () -> T): T {
        // The load runs on a new thread while the test thread waits. Its result must be non-null,
        // because only a set value ends the wait.
        var result: T? = null
        Thread { result = load() }.start()
        waitFor { result != null }
        return result!!
    }

    private fun meter(number: String): JsonObject =
        backend.obj("telemetry")!!.getAsJsonArray("ivanov").map { it.asJsonObject }.first { it["number"].asString == number }

    private fun push(vararg data: Pair<String, String>): Intent {
        // Creates a PushService and hands it a data message built from the pairs. Exactly one
        // notification must then be posted, and the intent wrapped by its content PendingIntent is
        // returned for the test to launch or deliver.
        Robolectric.buildService(PushService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("app").setData(mapOf(*data)).build())
        val notifications = shadowOf(BaseApp.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        return shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
    }

    @Test
    fun metersLoadIntoTheDatabaseAndShowWithTheirReadings() {
        val activity = metersPage()
        // An observer is attached so that the LiveData is active while the test waits on its
        // value.
        val cached = TelemetryManager.get().telemetryDevicesLD.also { it.observeForever {} }
        waitFor { cached.value != null }
        // The cache keeps each meter with its readings: two for the electricity meter and one each
        // for the others.
        assertEquals(listOf(1, 2, 1), cached.value!!.map { it.readOutModelList.size })
        assertEquals(listOf("Холодная вода", "Электроэнергия", "Температура в квартире"), rows(activity).map { it.text(R.id.tvTelemetryTitle) })
        // Each meter shows its default metric: the electricity meter's day tariff.
        assertEquals(listOf("123,45 м³", "4521,7 кВт·ч", "21,5 °C"), rows(activity).map { it.text(R.id.tvTelemetryValue) })

        rows(activity)[2].findViewById<View>(R.id.mbTelemetryDetails).performClick()
        waitFor { activity.screen() is SensorDetailsFragment }
    }

    @Test
    fun graphShowsTheReadingAndTheBarsOfTheChosenPeriod() {
        val activity = graph(metersPage(), 0)
        assertEquals("Холодная вода", activity.text(R.id.tvToolbarTitle))
        assertEquals("123,45 м³", activity.text(R.id.tvTelemetryData))
        assertTrue(activity.view(R.id.mbCorrection) != null)
        // A week to yesterday holds each day of the stand-in's weekly cycle once.
        assertEquals(listOf(0.18f, 0.19f, 0.21f, 0.22f, 0.25f, 0.27f, 0.3f), bars(activity)!!.sorted())
        // The total is the sum of the seven bars, 0.18 + 0.19 + 0.21 + 0.22 + 0.25 + 0.27 + 0.3 =
        // 1.62, shown with a decimal comma.
        assertEquals("Итого за период: 1,62 м³", activity.text(R.id.tvTotalTelemetry))

        val yesterday = LocalDate.now().minusDays(1)
        // From two days before yesterday up to yesterday is three days, so three bars.
        pickDate(R.id.tvDateFrom, activity, yesterday.minusDays(2))
        settle(activity)
        assertEquals(3, bars(activity)!!.size)

        val tabs = activity.findViewById<TabLayout>(R.id.tlGraphPeriods)
        // Tab 1 counts by month from the first of a month, and tab 2 by year from the first of
        // January. The month total is checked against the sum of the bars, formatted with at most
        // two decimals.
        tabs.getTabAt(1)!!.select()
        settle(activity)
        assertTrue(activity.text(R.id.tvDateFrom)!!.startsWith("01."))
        val months = bars(activity)!!
        assertTrue(months.size >= 4)
        assertEquals("Итого за период: ${java.text.DecimalFormat("######.##").format(months.sum())} м³", activity.text(R.id.tvTotalTelemetry))
        tabs.getTabAt(2)!!.select()
        settle(activity)
        assertTrue(activity.text(R.id.tvDateFrom)!!.startsWith("01.01."))
        assertTrue(bars(activity)!!.size >= 2)

        // Pulled down, the graph asks again and shows what the server holds now.
        meter("ХВ-100234").add("daily", JsonArray().apply { add(1.0) })
        (activity.screen() as TelemetryGraphFragment).onRefresh()
        settle(activity)
        // This year's bar: one per day of it that has passed.
        assertEquals(yesterday.dayOfYear.toFloat(), bars(activity)!!.last())

        activity.click(R.id.mbInfo)
        val sheet = dialog()
        // The info sheet shows the meter's model. Copy puts text containing the meter number on
        // the clipboard and confirms it with a toast.
        assertEquals("Пульсар", sheet.text(R.id.tvDeviceModelHolder))
        sheet.findViewById<View>(R.id.mbCopyButton).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.contains("ХВ-100234"))
        waitFor { ShadowToast.getTextOfLatestToast() == "Скопировано в буфер обмена" }
    }

    @Test
    fun anAveragedMetricShowsItsMeanAndAWrongPeriodIsRefused() {
        val activity = graph(metersPage(), 2)
        // The averaged temperature metric offers no correction button, and its footer shows a mean
        // instead of a sum.
        assertNull(activity.view(R.id.mbCorrection))
        assertEquals("Среднее за период: 22,5 °C", activity.text(R.id.tvTotalTelemetry))
        // An end date ten days back falls before the week's start. The period is refused with a
        // toast, and the seven bars stay.
        pickDate(R.id.tvDateTo, activity, LocalDate.now().minusDays(10))
        waitFor { ShadowToast.getTextOfLatestToast() == "Период задан неверно" }
        assertEquals(7, bars(activity)!!.size)

        // A meter the server has no values of: the graph asks again and keeps what it shows.
        meter("ТД-000781").add("daily", JsonArray())
        (activity.screen() as TelemetryGraphFragment).onRefresh()
        settle(activity)
        // An empty daily array from the server leaves the seven bars as they were.
        assertEquals(7, bars(activity)!!.size)
    }

    @Test
    fun aCorrectedReadingIsKeptAndShownOnTheGraph() {
        val activity = graph(metersPage(), 0)
        activity.click(R.id.mbCorrection)
        waitFor { activity.screen() is MeterCorrectionFragment }
        assertEquals("Холодная вода", activity.text(R.id.tvToolbarTitle))
        activity.type(R.id.etCorrectionValue, "130.5")
        activity.click(R.id.mbCorrectionSend)
        waitFor { activity.screen() is TelemetryGraphFragment }
        // 130.5 is typed with a dot and shown with a decimal comma once the graph is back. The
        // server's first current value holds it.
        waitFor { activity.text(R.id.tvTelemetryData) == "130,5 м³" }
        assertEquals(130.5, meter("ХВ-100234")["current"].asJsonArray[0].asJsonObject["value"].asDouble, 0.0)
    }

    @Test
    fun aCorrectionTheServerRefusesLeavesTheReading() {
        val activity = graph(metersPage(), 0)
        activity.click(R.id.mbCorrection)
        activity.click(R.id.mbCorrectionSend)
        // An empty field and then -1 are each refused with their own toast, and the form stays
        // open.
        waitFor { ShadowToast.getTextOfLatestToast() == "Введите показание" }
        activity.type(R.id.etCorrectionValue, "-1")
        activity.click(R.id.mbCorrectionSend)
        waitFor { ShadowToast.getTextOfLatestToast() == "Неверное показание" }
        assertTrue(activity.screen() is MeterCorrectionFragment)
        val token = UserManager.get()!!.activeUser.tokenAccess
        // sendCorrection is called directly for the electricity meter. The server answers 403, and
        // neither that meter's second current value nor the water meter's first one changes.
        val refused = offMain { TelemetryManager.get().sendCorrection(token, "ЭЛ-554201", 4600.0) }
        assertEquals(403, refused.code)
        assertEquals(4521.7, meter("ЭЛ-554201")["current"].asJsonArray[1].asJsonObject["value"].asDouble, 0.0)
        assertEquals(123.45, meter("ХВ-100234")["current"].asJsonArray[0].asJsonObject["value"].asDouble, 0.0)
    }

    @Test
    fun sensorDetailsOpenFromThePushLink() {
        signIn("ivanov", "qwerty")
        val link = push("reason" to "telemetry_sensor", "id" to "3", "title" to "Температура", "body" to "Ниже нормы")
        // The activity is launched with the notification's own intent, so id 3 in the push leads
        // straight to that sensor's details.
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        waitFor { activity.screen() is SensorDetailsFragment }
        waitFor(stepMs = 20) { activity.text(R.id.tvSensorReadings) == "Температура: 21,5 °C" }
        assertEquals("Температура в квартире", activity.text(R.id.tvToolbarTitle))
        assertTrue(activity.text(R.id.tvSensorInfo)!!.contains("ТД-000781"))
    }

    @Test
    fun aTelemetryPushWithoutASensorOpensTheMetersPage() {
        signIn("ivanov", "qwerty")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { controller.get().view(R.id.vpServices) != null }
        // Without an id, the same push is delivered to the running activity through newIntent. It
        // only switches the pager to the meters page, index 3.
        controller.newIntent(push("reason" to "telemetry_sensor", "title" to "Счётчики", "body" to "Передайте показания"))
        val pages = controller.get().findViewById<ViewPager2>(R.id.vpServices)
        waitFor { pages.currentItem == 3 }
        waitFor { controller.get().view(R.id.rvTelemetry) != null }
    }

    @Test
    fun anExpiredTokenIsRenewedAndTheLoadGoesOn() {
        signIn("ivanov", "qwerty")
        val activity = launchMain().get()
        waitFor { activity.view(R.id.bottom_navigation) != null }
        // The meter server refuses the token for the readings alone: the meters are kept without them.
        backend.refused += Regex("/api/v0/telemetry/devices/\\d+/current/")
        // The refused paths are matched as a Regex, so any device id is refused, yet the load as a
        // whole still reports success.
        assertTrue(offMain { TelemetryManager.get().loadAllTelemetryDevices(UserManager.get()!!.activeUser.tokenAccess) }.isSuccess)
        val cached = TelemetryManager.get().telemetryDevicesLD.also { it.observeForever {} }
        waitFor { cached.value?.size == 3 && cached.value!!.all { it.readOutModelList == null } }
        backend.refused.clear()

        // A token the server does not know is renewed instead of failing the load. The same stale
        // token then serves the detail request for the seven days up to yesterday.
        assertTrue(offMain { TelemetryManager.get().loadAllTelemetryDevices("stale token") }.isSuccess)
        val week = offMain {
            TelemetryManager.get()._loadTelemetryDetail("stale token", 1, DateTime.now().minusDays(7), DateTime.now().minusDays(1), 1)
        }
        // The day before the period comes first.
        assertEquals(8, week.detailModel.values.size)

        // A token the server refuses outright ends the load and asks to sign in again.
        backend.tokens.clear()
        // With no valid token left on the server the load fails, and the app falls back to the
        // account choice screen.
        assertFalse(offMain { TelemetryManager.get().loadAllTelemetryDevices(UserManager.get()!!.activeUser.tokenAccess) }.isSuccess)
        waitFor { activity.screen() is SelectAccountFragment }
    }
}
