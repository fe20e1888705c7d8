/*
 * Turns chart x values into day labels counted from the first day of the year the period starts
 * in, or of the current year when no start is given.
 */
package ru.sybetra.smarthome.services.telemetry.helpers

import com.github.mikephil.charting.formatter.ValueFormatter
import org.joda.time.DateTime
import ru.sybetra.smarthome.services.telemetry.graphics.CustomBarChart

/**
 * Names the days of the meter graph: x is a day of the year the period starts in, shown as
 * "dd.MM"; days past that year's end run on into the next.
 */
class DayAxisValueFormatter(chart: CustomBarChart?, private val periodStart: DateTime?) : ValueFormatter() {
    /**
     * The value is truncated to an Int: 1.0 is the year's first day, and 32.7 is 31 days after it.
     */
    override fun getFormattedValue(value: Float): String =
        (periodStart ?: DateTime()).withDayOfYear(1).plusDays(value.toInt() - 1).toString("dd.MM")
}
