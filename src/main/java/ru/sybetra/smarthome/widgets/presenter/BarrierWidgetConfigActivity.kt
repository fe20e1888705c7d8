/*
 * A widget configuration screen. It checks for an active account and a widget id, then lists that
 * account's barriers from the camera module. On save, it stores the chosen barrier with the login
 * for the widget. Any early exit leaves the cancelled result, so the widget is placed only after a
 * successful save.
 */
package ru.sybetra.smarthome.widgets.presenter

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ActivityBarrierWidgetConfigBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.extension.hide
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.widgets.BarrierWidgetProvider
import ru.sybetra.smarthome.widgets.adapters.BarriersWidgetAdapter
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * Started by the launcher when a barrier widget is placed: the active account's barriers, one of
 * which is kept for the widget.
 */
class BarrierWidgetConfigActivity : BaseActivity() {
    private lateinit var binding: ActivityBarrierWidgetConfigBinding
    private val adapter = BarriersWidgetAdapter(listOf())
    private var widgetId = AppWidgetManager.INVALID_APPWIDGET_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the window is built with this theme.
        setTheme(BaseApp.instance.currentTheme)
        super.onCreate(savedInstanceState)
        // Leaving without saving tells the launcher not to place the widget.
        setResult(RESULT_CANCELED)
        widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        val user = UserManager.get()?.activeUser
        if (user == null) UtilsUI.CoolToast(getString(R.string.widget_barrier_need_login), Toast.LENGTH_LONG)
        // Either lack ends the screen with the cancelled result set above.
        if (user == null || widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        binding = ActivityBarrierWidgetConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.rvBarriers.layoutManager = LinearLayoutManager(this)
        binding.rvBarriers.adapter = adapter
        // user is non-null here; its login is stored with the barrier so the widget can open it
        // later on its own.
        binding.btnSave.setOnClickListener { save(user.login) }
        loadBarriers(user)
    }

    private fun loadBarriers(user: UserModel) {
        // Tied to the activity's lifecycle, so leaving the screen cancels the load.
        lifecycleScope.launch {
            val barriers = withContext(Dispatchers.IO) {
                val ucams = UcamsManager.get().withUser()
                // Without a camera server token yet, sign in there with the app's token first.
                if (ucams.getUser(user.login) == null) ucams.authByTokenBlocking(user.tokenAccess)
                // Read again, because the sign-in above may have just stored the user.
                val token = ucams.getUser(user.login)?.token
                // When loading fails, the barriers stored by an earlier load are offered.
                token?.let { UcamsManager.get().withBarrier().loadBarriers(it).getOrNull() }
                    ?: UcamsManager.get().withBarrier().getBarriersDao()
            }
            adapter.setData(barriers)
            binding.tvEmpty.setText(R.string.widget_barrier_empty)
            // The empty text shows only when neither source gave a barrier.
            if (barriers.isEmpty()) binding.tvEmpty.show() else binding.tvEmpty.hide()
        }
    }

    private fun save(login: String) {
        val barrier = adapter.getSelectedBarrier()
        if (barrier == null) {
            UtilsUI.CoolToast(getString(R.string.widget_barrier_choose), Toast.LENGTH_SHORT)
            return
        }
        // Stored before the update, because updateWidget reads the barrier back from the
        // preferences.
        BarrierWidgetProvider.saveBarrier(this, widgetId, barrier, login)
        BarrierWidgetProvider.updateWidget(this, AppWidgetManager.getInstance(this), widgetId)
        // The OK result carries the widget id, as the launcher expects.
        setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
        finish()
    }
}
