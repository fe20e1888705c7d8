/*
 * A top bar view that inflates its back button and title into itself, reading the title from XML.
 */
package ru.sybetra.smarthome.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ru.sybetra.smarthome.R

/**
 * A screen's top bar: a back button and the screen's title (android:title).
 */
class ToolbarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_toolbar, this, true)
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.title)).apply {
            // An absent android:title leaves the title empty.
            findViewById<TextView>(R.id.tvToolbarTitle).text = getText(0)
            recycle()
        }
    }

    fun setOnBackButtonClickListener(listener: () -> Unit) {
        // Each call replaces the back button's earlier listener.
        findViewById<View>(R.id.ibToolbarBack).setOnClickListener { listener() }
    }
}
