/*
 * An input filter that keeps an amount field a decimal number.
 */
package ru.sybetra.smarthome.profile.balance.helpers

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets an amount field hold at most [maxLeft] digits before the point and [maxRight] after it.
 */
class AmountInputFilter(maxLeft: Int, maxRight: Int) : InputFilter {
    private val pattern = Regex("\\d{0,$maxLeft}(\\.\\d{0,$maxRight})?")

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.substring(0, dstart) + source.substring(start, end) + dest.substring(dend)
        // Tests the text the edit would produce. Null accepts the edit, and returning the replaced
        // span unchanged rejects it. With maxLeft 5 and maxRight 2, typing 3 after "12.34" is
        // refused.
        return if (pattern.matches(result)) null else dest.subSequence(dstart, dend)
    }
}
