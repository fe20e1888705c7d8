package ru.sybetra.smarthome.helpers.extension

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/** Loads the picture at [url]; with [fitCenter] it is scaled to fit the view whole. */
fun ImageView.loadImage(url: String?, fitCenter: Boolean) {
    val request = Glide.with(this).load(url)
    (if (fitCenter) request.fitCenter() else request).into(this)
}

/** Opens the link in the app that handles it (a browser for web pages). */
fun String.openLink(context: Context) {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(this)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Opens a Telegram link; a bare name becomes https://t.me/name. */
fun String.openTelegaLink(context: Context) {
    (if (contains("://")) this else "https://t.me/" + removePrefix("@")).openLink(context)
}
