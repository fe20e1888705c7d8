/*
 * Shows a hub's devices in an expandable list and, when a row expands, draws temperature charts
 * for that device. onCreate reads the hub id from the launching intent and closes the screen if it
 * is negative; otherwise it sets up the list and observes the user LiveData, and each emission
 * rebuilds the device rows from the view model's devList. The adapter calls back into onExpanded,
 * which puts a fresh line chart of today's readings into the row and wires the today, yesterday
 * and period buttons. The period button opens a date-range picker and draws stacked min/max bars
 * per day. lastStartDate and lastEndDate are activity fields, so the last picked range is shared
 * by every expanded row.
 */
package ru.sybetra.smarthome.services.smartHome.Thermo

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ActivityTermoBinding
import ru.sybetra.smarthome.databinding.ItemTermoBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.services.smartHome.Thermo.adapters.ThermoRVAdapter
import ru.sybetra.smarthome.services.smartHome.Thermo.mvvm.ThermoViewModel
import ru.sybetra.smarthomemodule.Models.Thermo.ThermoMinMax
import ru.sybetra.smarthomemodule.Models.Thermo.ThermoSingle

/**
 * Implements OnExpand so the adapter, built in a field initializer with this activity as its
 * listener, can hand each expanded row's binding and device id back to onExpanded.
 */
class TermoGraphActivity: BaseActivity(), ThermoRVAdapter.OnExpand {

    companion object {
        @JvmStatic
        fun start(context: Context?, hubId: Int) {
            val intent = Intent(context, TermoGraphActivity::class.java)
                .putExtra("hubId", hubId)
            context?.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityTermoBinding
    private lateinit var viewModel: ThermoViewModel

    private val adapter = ThermoRVAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTermoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        val ab = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.toolbar.navigationIcon?.setTint(UtilsUI.getPrimaryColor(this))

        this.setSystemBarPaddings(
            binding.toolbar
        )

        // Init viewModel
        viewModel = ViewModelProvider(this).get(ThermoViewModel::class.java)
        // Get hub id from intent
        viewModel.setHub(intent.getIntExtra("hubId", -1))
        // A missing extra defaults to -1, so if the view model's hubId is negative the activity
        // finishes before any list or observer setup.
        if (viewModel.hubId < 0) {
            finish()
            return
        }

        // Main part of activity
        initView()
        // Setup livedata observers
        runObservers()
    }

    fun initView() {
        // The root gets bottom system-bar padding here, while the toolbar was padded separately in
        // onCreate.
        setSystemBarPaddings(binding.root, Inset.Bottom())
        binding.devicesRV.layoutManager = LinearLayoutManager(this)
        binding.devicesRV.adapter = adapter

        binding.notifBtn.setOnClickListener {
            TermoNotificationsActivity.start(this, viewModel.hubId)
        }
    }

    fun runObservers() {
        // The user is stored on the view model only when it is non-null and different, but
        // loadDevices runs on every emission, including null or unchanged ones.
        viewModel.getUser().observe(this) {
            if (viewModel.user != it && it != null) {
                viewModel.user = it
            }
            loadDevices()
        }
    }

    /**
     * Reads devList as it is at the moment of the call and replaces the adapter's whole list; a
     * device whose getName returns null is labelled with deviceReadableName.
     */
    fun loadDevices() {
        val res = mutableListOf<CategoryItem>()

        viewModel.devList.forEach { dev ->
            res.add(
                CategoryItem(
                    dev.getName() ?: dev.deviceReadableName,
                    dev.id
                )
            )
        }
        adapter.setData(res)
    }

    /**
     * Zero means no range has been picked yet, and showCalendar then falls back to its default
     * 30-day window.
     */
    private var lastStartDate: Long = 0
    private var lastEndDate: Long = 0

    /**
     * Active state uses primary text and a primary-colour stroke; setBtInActive greys out both
     * text and stroke.
     */
    private fun setBtActive(button: MaterialButton) {
        button.setTextColor(button.resources.getColor(R.color.textPrimary))
        button.strokeColor = ColorStateList.valueOf(button.resources.getColor(R.color.colorPrimary))
    }
    private fun setBtInActive(button: MaterialButton) {
        button.setTextColor(button.resources.getColor(R.color.textTertiary))
        button.strokeColor = ColorStateList.valueOf(button.resources.getColor(R.color.textTertiary))
    }

    /**
     * Each button tap builds a new chart instead of reusing curChart, removing the previous chart
     * view from the row before the load starts.
     */
    override fun onExpanded(
        container: ItemTermoBinding,
        devId: Int
    ) {
        var curChart = getBaseLineChart()
        container.chartContainer.removeAllViews()
        container.chartContainer.addView(curChart)
        loadDayData(devId, DateTime.now().millis, container, curChart)

        container.todayBtn.setOnClickListener {
            setBtActive(container.todayBtn)
            setBtInActive(container.yesterdayBtn)
            setBtInActive(container.periodBtn)
            curChart = getBaseLineChart()
            container.chartContainer.removeAllViews()
            container.chartContainer.addView(curChart)
            loadDayData(devId, DateTime.now().millis, container, curChart)
        }

        container.yesterdayBtn.setOnClickListener {
            setBtInActive(container.todayBtn)
            setBtActive(container.yesterdayBtn)
            setBtInActive(container.periodBtn)
            curChart = getBaseLineChart()
            container.chartContainer.removeAllViews()
            container.chartContainer.addView(curChart)
            // Passes the current instant minus one day; how the view model turns that instant into
            // a day is decided in loadDataDay.
            loadDayData(devId, DateTime.now().minusDays(1).millis, container, curChart)
        }

        container.periodBtn.setOnClickListener {
            setBtInActive(container.todayBtn)
            setBtInActive(container.yesterdayBtn)
            setBtActive(container.periodBtn)
            // The bar chart is added empty, so it shows the no-data text until a range is
            // confirmed; dismissing the picker leaves it that way.
            val curBarChart = getBaseBarChart()
            container.chartContainer.removeAllViews()
            container.chartContainer.addView(curBarChart)
            showCalendar(devId, container, curBarChart)
        }
    }

    private fun loadDayData(
        devId: Int,
        time: Long,
        container: ItemTermoBinding,
        chart: LineChart
    ) {
        // The returned LiveData is observed with the activity's lifecycle. The row's spinner shows
        // while loading and hides on success or error, and on error the chart keeps its no-data
        // text.
        viewModel.loadDataDay(devId, time).observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    container.wait.show()
                }
                Status.SUCCESS -> {
                    container.wait.hide()
                    prepareDayChart(it.data, chart)
                }
                Status.ERROR -> {
                    container.wait.hide()
                }
            }
        }
    }

    private fun loadPeriodData(
        devId: Int,
        startTime: Long,
        endTime: Long,
        container: ItemTermoBinding,
        chart: BarChart
    ) {
        // Same status handling as loadDayData, but the start and end come from the picker and the
        // result is drawn as bars.
        viewModel.loadDataMonth(devId, startTime, endTime).observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    container.wait.show()
                }
                Status.SUCCESS -> {
                    container.wait.hide()
                    preparePeriodChart(it.data, chart)
                }
                Status.ERROR -> {
                    container.wait.hide()
                }
            }
        }
    }

    private fun showCalendar(
        devId: Int,
        container: ItemTermoBinding,
        chart: BarChart
    ) {
        val startDate = DateTime.now().minusDays(30).millis
        val endDate = DateTime.now().millis
        // allOf requires both validators to pass, so only days between 30 days ago and now can be
        // picked.
        val dateValidatorMin: CalendarConstraints.DateValidator = DateValidatorPointForward.from(startDate)
        val dateValidatorMax: CalendarConstraints.DateValidator = DateValidatorPointBackward.before(endDate)
        val listValidators: ArrayList<CalendarConstraints.DateValidator> = ArrayList()
        listValidators.add(dateValidatorMin)
        listValidators.add(dateValidatorMax)
        val validators: CalendarConstraints.DateValidator = CompositeDateValidator.allOf(listValidators)

        val picker = MaterialDatePicker.Builder.dateRangePicker()
            .setTitleText(getString(R.string.select_dates))
            .setCalendarConstraints(CalendarConstraints.Builder().setValidator(validators).build())
            .setSelection(Pair(if (lastStartDate != 0L) lastStartDate else startDate, if (lastEndDate != 0L) lastEndDate else endDate))
            .build()
        picker.addOnPositiveButtonClickListener {
            // The range is saved before loading so the picker reopens on it for any row; the
            // picker reports both ends as epoch milliseconds.
            lastStartDate = it.first!!
            lastEndDate = it.second!!

            loadPeriodData(devId, it.first!!, it.second!!, container, chart)
        }
        picker.show(supportFragmentManager, null)
    }

    private fun prepareDayChart(
        data: List<ThermoSingle>?,
        chart: LineChart
    ) {
        val entries = ArrayList<Entry>()
        // Null or empty data leaves the chart without a data set, so only the no-data text is
        // drawn.
        if (data.isNullOrEmpty()) {
            chart.setNoDataText(getString(R.string.no_data))
            return
        }
        data.forEach {
            // The x value is getTime as returned, and the x-axis formatter in getBaseLineChart
            // prints it truncated to an integer.
            entries.add(Entry(it.getTime(), it.getTemperature()))
        }

        val dataSet = LineDataSet(entries, null)

        dataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
        dataSet.cubicIntensity = 0.05f
        dataSet.setDrawFilled(true)
        dataSet.setDrawValues(false)
        dataSet.lineWidth = 1.8f
        dataSet.highLightColor = resources.getColor(R.color.colorPrimary)
        dataSet.color = resources.getColor(R.color.colorPrimary)
        dataSet.fillDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(UtilsUI.getPrimaryColor(this), Color.TRANSPARENT)
        )
        dataSet.setDrawCircleHole(true)
        dataSet.setDrawCircles(true)
        dataSet.circleColor = resources.getColor(R.color.colorPrimary)
        dataSet.circleHoleColor = Color.WHITE
        dataSet.circleRadius = 4f
        dataSet.fillAlpha = 50
        dataSet.setGradientColor(resources.getColor(R.color.colorPrimary), Color.WHITE)
        dataSet.setDrawHorizontalHighlightIndicator(false)
        // The fill reaches down to the left axis minimum. The formatter reads that minimum when
        // the chart is drawn, after it has been set below.
        dataSet.fillFormatter = IFillFormatter { _, _ ->
            chart.axisLeft.axisMinimum
        }
        dataSet.fillFormatter = IFillFormatter { _, _ ->
            chart.axisLeft.axisMinimum
        }

        // Pads the y range by 10 degrees on each side, so readings from 18 to 24 give an axis from
        // 8 to 34.
        chart.axisLeft.axisMaximum = dataSet.yMax + 10f
        chart.axisLeft.axisMinimum = dataSet.yMin - 10f

        val lineData = LineData(dataSet)

        chart.data = lineData
        chart.legend.isEnabled = false
        // Makes the chart recompute its ranges from the new data before animating.
        chart.notifyDataSetChanged()

        chart.animateY(300)
    }

    private fun getBaseLineChart(): LineChart {
        val chart = LineChart(this)
        chart.setNoDataText(getString(R.string.no_data))
        chart.setNoDataTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        // Zoom is capped at twice the normal scale on each axis; the same caps are used for the
        // bar chart.
        chart.viewPortHandler.setMaximumScaleX(2f)
        chart.viewPortHandler.setMaximumScaleY(2f)

        chart.setBackgroundColor(chart.resources.getColor(R.color.backgroundContent))
        chart.description.isEnabled = false
        chart.isDragEnabled = true
        chart.isScaleEnabled = true
        chart.setGridBackgroundColor(Color.parseColor("#EEEEEE"))

        chart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return value.toInt().toString()
                }
            }
            textColor = resources.getColor(R.color.textPrimary)
        }

        chart.axisLeft.apply {
            position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return "${value.toInt()}°"
                }
            }
        }

        chart.axisRight.isEnabled = false

        return chart
    }

    private fun preparePeriodChart(
        data: List<ThermoMinMax>?,
        chart: BarChart
    ) {
        val entries = ArrayList<BarEntry>()
        if (data.isNullOrEmpty()) {
            chart.setNoDataText(getString(R.string.no_data))
            return
        }
        data.forEach {
            // The x value is whole days since the epoch, since toDays truncates. Each bar is a
            // two-part stack, so its top sits at the maximum: min 12 and max 19 give segments [12,
            // 7], the lower one in the first colour and the upper one in the second.
            entries.add(BarEntry(TimeUnit.MILLISECONDS.toDays(it.getTime()).toFloat(), floatArrayOf(it.getTemperatureMin(), it.getTemperatureMax() - it.getTemperatureMin()),null))
        }
        val dataSet = BarDataSet(entries, null)

        dataSet.setDrawIcons(false)
        dataSet.setDrawValues(false)
        dataSet.highLightColor = resources.getColor(R.color.colorPrimary)
        dataSet.colors = mutableListOf(Color.parseColor("#0081F9"), Color.parseColor("#FF7733"))

        // For stacked entries the data set's range comes from the stack sums. A day from 12 to 19
        // gives yMax 19 and an axis top of 49, leaving headroom above the bars. The minimum set
        // here replaces the 0 set in getBaseBarChart.
        chart.axisLeft.axisMaximum = dataSet.yMax + 30
        chart.axisLeft.axisMinimum = dataSet.yMin - 5

        val barData = BarData(dataSet)

        chart.data = barData
        chart.legend.isEnabled = false

        chart.animateY(300)
    }

    private fun getBaseBarChart(): BarChart {
        val chart = BarChart(this)
        chart.setNoDataText(getString(R.string.no_data))
        chart.setNoDataTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        chart.viewPortHandler.setMaximumScaleX(2f)
        chart.viewPortHandler.setMaximumScaleY(2f)

        chart.setBackgroundColor(chart.resources.getColor(R.color.backgroundContent))
        chart.description.isEnabled = false
        chart.isDragEnabled = true
        chart.isScaleEnabled = true
        chart.setGridBackgroundColor(Color.parseColor("#EEEEEE"))

        chart.setDrawValueAboveBar(false)
        // With full-bar highlighting off, a tap highlights the single stack segment under it
        // rather than the whole bar.
        chart.isHighlightFullBarEnabled = false

        // The listener re-applies the selected highlight and clears all highlights when nothing is
        // selected.
        chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                chart.highlightValue(h)
            }

            override fun onNothingSelected() {
                chart.highlightValues(null)
            }
        })

        chart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            textColor = resources.getColor(R.color.textPrimary)
            // X values are days since the epoch
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // Turns the day count back into milliseconds and formats it with DateTime's
                    // default time zone. Fractional values are truncated first, so labels land on
                    // whole days.
                    return DateTime(TimeUnit.DAYS.toMillis(value.toLong())).toString("dd.MM")
                }
            }
        }

        // The marker uses the same formatter as the x-axis, so the popup shows the same dd.MM
        // label.
        val mv = XYMarkerView(chart.context, chart.xAxis.valueFormatter)
        // The marker needs the chart reference to position its popup relative to the chart.
        mv.chartView = chart
        chart.marker = mv

        chart.axisLeft.apply {
            // This floor only holds until preparePeriodChart sets the axis range from the data.
            axisMinimum = 0f
            position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return "${value.toInt()}°"
                }
            }
        }

        chart.axisRight.isEnabled = false

        return chart
    }

}
