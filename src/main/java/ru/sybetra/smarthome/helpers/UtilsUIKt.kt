package ru.sybetra.smarthome.helpers

class UtilsUIKt {
    companion object {
        @JvmStatic
        fun calculateColumnsForRV(itemWidthDp: Int): Int = ru.sybetra.smarthome.helpers.calculateColumnsForRV(itemWidthDp)
    }
}
