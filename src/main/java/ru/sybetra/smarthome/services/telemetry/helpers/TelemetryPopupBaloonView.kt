/*
 * Keeps the x formatter and a unit name for the meter graph's popup. The unit stays empty until
 * setValueName is called.
 */
package ru.sybetra.smarthome.services.telemetry.helpers

import android.content.Context
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.formatter.IAxisValueFormatter

/**
 * The popup over a highlighted bar of the meter graph: its x named by [xAxisValueFormatter] and
 * its value with the unit set by [setValueName].
 */
class TelemetryPopupBaloonView(context: Context, private val xAxisValueFormatter: IAxisValueFormatter?) : MarkerView(context) {
    private var valueName = ""

    fun setValueName(name: String) {
        valueName = name
    }
}
