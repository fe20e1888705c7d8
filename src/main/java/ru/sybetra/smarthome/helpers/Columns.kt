package ru.sybetra.smarthome.helpers

import ru.sybetra.smarthome.BaseApp

/** How many items [itemWidthDp] wide fit side by side across the screen; at least one. */
fun calculateColumnsForRV(itemWidthDp: Int): Int =
    (BaseApp.instance.resources.configuration.screenWidthDp / itemWidthDp).coerceAtLeast(1)
