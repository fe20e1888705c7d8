/*
 * A home-screen widget that shows one stored barrier and opens it on a tap. The configuration
 * screen calls saveBarrier and then updateWidget. The widget holds a broadcast back to this
 * provider, and onReceive reads that widget's barrier and login and asks the camera module to open
 * it. Each widget's choice lives in private preferences under keys ending in its id, and onDeleted
 * removes them.
 */
package ru.sybetra.smarthome.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.widget.RemoteViews
import android.widget.Toast
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * The barrier widget: shows the barrier chosen for it and opens that barrier when tapped.
 */
class BarrierWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { updateWidget(context, appWidgetManager, it) }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        val editor = prefs(context).edit()
        // Each widget has two keys: for widget 12, "barrier_12" and "login_12".
        appWidgetIds.forEach { editor.remove(KEY_BARRIER + it).remove(KEY_LOGIN + it) }
        editor.apply()
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The base class handles the standard widget broadcasts first; only the open action goes
        // on past this point.
        super.onReceive(context, intent)
        if (intent.action != ACTION_OPEN) return
        val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        // An intent without an id is read under the invalid id, where nothing is stored, and stops
        // here; so does a widget whose barrier or login is missing.
        val barrier = getBarrier(context, widgetId) ?: return
        val login = prefs(context).getString(KEY_LOGIN + widgetId, null) ?: return
        // The open is a network call: it runs off the main thread while the broadcast is kept alive.
        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = UcamsManager.get().withBarrier().openBarrier(login, barrier.id, barrier.moduleId)
                val text = if (result.isSuccess) R.string.widget_barrier_opened else R.string.widget_barrier_open_failed
                UtilsUI.CoolToast(context.getString(text, barrier.title), Toast.LENGTH_SHORT)
            } finally {
                // This sits in finally, so the broadcast is released even when the open throws.
                pending.finish()
            }
        }
    }

    companion object {
        const val ACTION_OPEN = "ru.sybetra.smarthome.widgets.OPEN_BARRIER"
        private const val KEY_BARRIER = "barrier_"
        private const val KEY_LOGIN = "login_"

        private fun prefs(context: Context): SharedPreferences =
            context.getSharedPreferences("barrier_widget", Context.MODE_PRIVATE)

        /** Keeps [barrier] of the account [login] for the widget [widgetId]. */
        fun saveBarrier(context: Context, widgetId: Int, barrier: Barrier, login: String) {
            // The barrier is stored as Gson JSON and read back into the same class by getBarrier.
            prefs(context).edit()
                .putString(KEY_BARRIER + widgetId, Gson().toJson(barrier))
                .putString(KEY_LOGIN + widgetId, login)
                .apply()
        }

        /** The barrier chosen for the widget, or null before one is chosen. */
        fun getBarrier(context: Context, widgetId: Int): Barrier? =
            prefs(context).getString(KEY_BARRIER + widgetId, null)?.let { Gson().fromJson(it, Barrier::class.java) }

        /** Shows the widget's barrier; a tap sends [ACTION_OPEN] for this widget back to the provider. */
        fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, widgetId: Int) {
            val views = RemoteViews(context.packageName, R.layout.widget_barrier)
            // A widget with no stored barrier shows the not-chosen text.
            views.setTextViewText(
                R.id.tvWidgetBarrierTitle,
                getBarrier(context, widgetId)?.title ?: context.getString(R.string.widget_barrier_not_chosen)
            )
            // An explicit intent to this provider, carrying the widget id that onReceive reads
            // back; FLAG_UPDATE_CURRENT keeps that extra current in an existing pending intent.
            val open = Intent(context, BarrierWidgetProvider::class.java)
                .setAction(ACTION_OPEN)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            // The widget id as request code gives each widget its own pending intent.
            views.setOnClickPendingIntent(
                R.id.llWidgetBarrier,
                PendingIntent.getBroadcast(context, widgetId, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
            // Replaces the widget's whole view with these views, text and tap target together.
            appWidgetManager.updateAppWidget(widgetId, views)
        }
    }
}
