/*
 * Converts dp to pixels by screen density, rounding: 10 dp at 2.75 gives 28.
 */
package ru.sybetra.utils.extensions

import android.content.Context
import kotlin.math.roundToInt

fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()
