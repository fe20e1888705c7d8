/*
 * A horizontal row with a white label and a white badge 16 px after it. The badge starts hidden,
 * and its visibility and its number are set separately, so a caller sets both.
 */
package ru.sybetra.partnerspromotions.feature.presentation

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import ru.sybetra.smarthome.R

/** The partners' promotions button: its label, and the count of new partners on a badge. */
class PromoButton(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val label = TextView(context).apply { setTextColor(Color.WHITE) }
    private val counter = TextView(context).apply {
        setTextColor(Color.WHITE)
        setBackgroundResource(R.drawable.bg_badge)
        // Padding and margin values are raw pixels, not dp.
        setPadding(16, 0, 16, 0)
        isVisible = false
    }

    var text: CharSequence?
        get() = label.text
        set(value) {
            label.text = value
        }

    init {
        gravity = Gravity.CENTER
        addView(label)
        addView(counter, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { marginStart = 16 })
    }

    fun setVisibleCounter(visible: Boolean) {
        counter.isVisible = visible
    }

    /**
     * A null count clears the badge text but leaves its visibility as it was.
     */
    fun setCounter(count: Int?) {
        counter.text = count?.toString()
    }
}
