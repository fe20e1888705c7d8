/*
 * Fills the detail screen from three intent extras. preview is loaded with Glide into ivPreview,
 * camNumber is resolved to a camera title through UcamsManager, and time is a value in
 * milliseconds formatted for tvTime.
 */
package ru.sybetra.smarthome.events.activities

import android.os.Bundle
import android.text.format.DateFormat
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * A camera event's detail: its screenshot ("preview", when the camera is known), its camera and time.
 */
class SkudHistoryDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate and setContentView so the inflated views
        // pick it up.
        setTheme(BaseApp.instance.currentTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_skud_history_detail)
        setToolbar(findViewById<Toolbar>(R.id.toolbar).apply { setNavigationIcon(R.drawable.ic_back_button) })
        setTitleText(getString(R.string.event_screenshot))
        intent.getStringExtra("preview")?.let { Glide.with(this).load(it).into(findViewById<ImageView>(R.id.ivPreview)) }
        val number = intent.getStringExtra("camNumber").orEmpty()
        // A missing camNumber becomes an empty string. When no camera matches or its title is
        // null, the raw number is shown instead.
        findViewById<TextView>(R.id.tvCamera).text = UcamsManager.get().withCameras().getCameraByNumber(number)?.title ?: number
        // An absent time extra defaults to 0, which formats as the epoch in the device's time
        // zone.
        findViewById<TextView>(R.id.tvTime).text = DateFormat.format("dd.MM.yyyy HH:mm:ss", intent.getLongExtra("time", 0))
    }
}
