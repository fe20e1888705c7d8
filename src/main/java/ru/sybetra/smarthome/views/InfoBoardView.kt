/*
 * A view that inflates an icon, a title, a subtitle and an optional button into itself; a screen
 * fills it through setContent and learns of button taps through the listener.
 */
package ru.sybetra.smarthome.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.sybetra.smarthome.R

/**
 * A board standing in for a screen's content (e.g. when it failed to load): an icon, a title, a
 * description and a button.
 */
class InfoBoardView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val icon: ImageView
    private val title: TextView
    private val subTitle: TextView
    private val button: Button

    init {
        // Every id looked up below must be in this layout, because the fields are non-null.
        LayoutInflater.from(context).inflate(R.layout.view_info_board, this, true)
        icon = findViewById(R.id.ivInfoBoardIcon)
        title = findViewById(R.id.tvInfoBoardTitle)
        subTitle = findViewById(R.id.tvInfoBoardSubTitle)
        button = findViewById(R.id.btnInfoBoard)
    }

    /** Without [buttonTitle] the board has no button. */
    fun setContent(title: String, subTitle: String = "", @DrawableRes icon: Int, @StringRes buttonTitle: Int = 0) {
        this.title.text = title
        this.subTitle.text = subTitle
        this.icon.setImageResource(icon)
        // The button shows only for a real string resource; 0 hides it and leaves its old text.
        button.visibility = if (buttonTitle == 0) GONE else VISIBLE
        if (buttonTitle != 0) button.setText(buttonTitle)
    }

    /** The board without its button. */
    fun setContent(title: String, desc: String, @DrawableRes iconRes: Int) {
        // A three-argument positional call lands here, because Kotlin prefers the overload that
        // needs no default values; the result matches the other overload with buttonTitle 0.
        this.title.text = title
        subTitle.text = desc
        icon.setImageResource(iconRes)
        button.visibility = GONE
    }

    /** [listener] runs when the board's button is tapped. */
    fun setInfoBoardListener(listener: () -> Unit) {
        button.setOnClickListener { listener() }
    }
}
