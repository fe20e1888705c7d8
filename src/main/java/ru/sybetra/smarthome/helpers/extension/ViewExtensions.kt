package ru.sybetra.smarthome.helpers.extension

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * GONE also gives up the view's room in the layout, unlike INVISIBLE.
 */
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
    // NEW_TASK lets a non-activity context start it; with no app for the link, startActivity
    // throws ActivityNotFoundException.
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(this)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * Visible from Java as openUrl, with the url first.
 */
@JvmName("openUrl")
fun openLink(url: String, context: Context) = url.openLink(context)

/** Opens a Telegram link; a bare name becomes https://t.me/name. */
fun String.openTelegaLink(context: Context) {
    (if (contains("://")) this else "https://t.me/" + removePrefix("@")).openLink(context)
}

fun View.context(): Context = context

fun RecyclerView.ViewHolder.context(): Context = itemView.context

/** Gives the view a background with these corner radii (dp), tinted by setBackgroundTint. */
fun View.setRoundedCorners(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
    // Radii are dp turned into pixels: 8 dp at density 2.75 is 22 px.
    val density = resources.displayMetrics.density
    // Replaces any background the view had.
    background = MaterialShapeDrawable(
        ShapeAppearanceModel.builder()
            .setTopLeftCorner(CornerFamily.ROUNDED, topLeft * density)
            .setTopRightCorner(CornerFamily.ROUNDED, topRight * density)
            .setBottomRightCorner(CornerFamily.ROUNDED, bottomRight * density)
            .setBottomLeftCorner(CornerFamily.ROUNDED, bottomLeft * density)
            .build()
    )
}

/**
 * The colour is resolved once, from this context's current theme.
 */
fun View.setBackgroundTint(context: Context, @ColorRes color: Int) {
    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
}

/** Offers no copy, cut or paste on the field's text. */
fun EditText.disableCopyPaste() {
    // One callback serves both the selection and the insertion menus.
    val noActions = object : ActionMode.Callback {
        // Returning false stops the action mode from starting, so no copy, cut or paste menu
        // appears.
        override fun onCreateActionMode(mode: ActionMode, menu: Menu) = false

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = false

        override fun onDestroyActionMode(mode: ActionMode) {}
    }
    // No long press, so the selection menu can't be reached that way.
    isLongClickable = false
    customSelectionActionModeCallback = noActions
    // The insertion callback covers the paste menu on the cursor handle.
    customInsertionActionModeCallback = noActions
}
