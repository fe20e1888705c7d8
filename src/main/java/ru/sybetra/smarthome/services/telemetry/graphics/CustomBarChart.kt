package ru.sybetra.smarthome.services.telemetry.graphics

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.BarChart

/**
 * The meter graph's bar chart, as the layout places it.
 */
class CustomBarChart(context: Context, attrs: AttributeSet?) : BarChart(context, attrs)
