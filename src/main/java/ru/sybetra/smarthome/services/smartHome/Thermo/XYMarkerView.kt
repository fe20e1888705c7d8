package ru.sybetra.smarthome.services.smartHome.Thermo

import android.content.Context
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.formatter.IAxisValueFormatter

/** The popup over a highlighted bar of the period chart, its x named by [xAxisValueFormatter]. */
class XYMarkerView(context: Context, private val xAxisValueFormatter: IAxisValueFormatter) : MarkerView(context)
