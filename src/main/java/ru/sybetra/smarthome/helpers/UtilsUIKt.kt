/*
 * Offers the column-count helper to Java as a static method, and to Kotlin as an extension on a
 * width in dp.
 */
package ru.sybetra.smarthome.helpers

class UtilsUIKt {
    companion object {
        @JvmStatic
        fun calculateColumnsForRV(itemWidthDp: Int): Int = ru.sybetra.smarthome.helpers.calculateColumnsForRV(itemWidthDp)

        /** The same, this being the item's width in dp. */
        @JvmName("calculateColumnsForWidth")
        fun Int.calculateColumnsForRV(): Int = calculateColumnsForRV(this)
    }
}
