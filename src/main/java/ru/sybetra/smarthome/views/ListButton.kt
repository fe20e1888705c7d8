/*
 * A menu row that inflates its title and count views into itself, takes its title from the XML
 * text attribute, and later shows a count badge.
 */
package ru.sybetra.smarthome.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import ru.sybetra.smarthome.R

/**
 * A row of a menu list: its title (android:text) and a counter badge.
 */
class ListButton(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val title: TextView
    private val count: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_list_button, this, true)
        title = findViewById(R.id.tvListButtonTitle)
        count = findViewById(R.id.tvListButtonCount)
        // Reads the single requested attribute at index 0; when it is absent the title is empty.
        // The array is recycled after use.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).apply {
            title.text = getText(0)
            recycle()
        }
    }

    /** Shows [value] in place of the title. */
    fun setContent(value: String?) {
        title.text = value
    }

    /** Shows [value] in the badge; 0 hides it. */
    fun setCount(value: Int) {
        count.text = value.toString()
        // Negative counts hide the badge too.
        count.isVisible = value > 0
    }
}
