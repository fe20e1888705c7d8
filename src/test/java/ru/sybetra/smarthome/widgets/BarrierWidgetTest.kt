/*
 * Checks the barrier widget end to end under Robolectric: a widget made for BarrierWidgetProvider
 * is configured through BarrierWidgetConfigActivity, which gets the widget's id in its intent. The
 * screen must list three barriers, and choosing the first and saving must store barrier 7 for that
 * widget and put its name on the widget. A tap on the widget must then open that barrier once on
 * the backend and report it in a toast.
 */
package ru.sybetra.smarthome.widgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import java.lang.ref.WeakReference
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.sybetra.smarthome.AppTest
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.widgets.presenter.BarrierWidgetConfigActivity
import ru.sybetra.ucamsmodule.UcamsManager

class BarrierWidgetTest : AppTest() {

    @Test
    fun chosenBarrierIsShownOnTheWidgetAndATapOpensIt() {
        // The camera server's user outlives a test; without it the screen must sign in there itself.
        signIn("ivanov", "qwerty")
        UcamsManager.setContext(WeakReference(BaseApp.instance))
        UcamsManager.get().withUser().removeUser("ivanov")
        val widgets = shadowOf(AppWidgetManager.getInstance(BaseApp.instance))
        val widgetId = widgets.createWidget(BarrierWidgetProvider::class.java, R.layout.widget_barrier)
        val configure = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be looked up.
        val activity = Robolectric.buildActivity(BarrierWidgetConfigActivity::class.java, configure).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.rvBarriers)
        // Rebuilt on every call from the rows the RecyclerView has laid out, so later calls see
        // rows that arrive after loading.
        fun rows() = (0 until list.childCount).map { list.getChildAt(it).findViewById<RadioButton>(R.id.rbWidgetObject) }
        waitFor { rows().size == 3 }
        assertEquals(listOf("Въезд во двор", "Парковка", "Хозяйственный въезд"), rows().map { it.text.toString() })
        rows()[0].performClick()
        activity.click(R.id.btnSave)

        // RESULT_OK tells the widget host that configuration succeeded; a cancelled result would
        // make the host drop the widget.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(7, BarrierWidgetProvider.getBarrier(BaseApp.instance, widgetId)?.id)
        val widget = widgets.getViewFor(widgetId)
        assertEquals("Въезд во двор", widget.findViewById<TextView>(R.id.tvWidgetBarrierTitle).text.toString())

        widget.findViewById<View>(R.id.llWidgetBarrier).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Шлагбаум «Въезд во двор» открыт" }
        // This is the same barrier id that was stored for the widget; exactly one open is expected
        // for the single tap.
        assertEquals(1, backend.barriers.opened[7])
    }
}
