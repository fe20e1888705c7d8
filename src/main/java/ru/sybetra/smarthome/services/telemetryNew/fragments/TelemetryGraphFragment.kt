/*
 * Shows a bar chart of one metering device's telemetry over a range of days, months or years, with
 * the range's total or average beneath it. When the shared device list emits, the fragment picks
 * the device matching the "meter_id" argument, fills the header and runs InitHolder, whose
 * onPostExecute builds the chart and sets the default range. Tabs and date pickers change
 * periodStart and periodEnd through changePeriod, and loadDataPeriod turns that range into x-axis
 * bounds kept in finalStart and finalPeriodBetween before requesting details from the view model.
 * The telemetryDetails observer then passes those bounds to loadToGraph, which draws the bars and
 * posts the period total to totalPeriodHandler.
 */
package ru.sybetra.smarthome.services.telemetryNew.fragments

import android.app.DatePickerDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.google.android.material.tabs.TabLayout
import java.text.DecimalFormat
import kotlin.properties.Delegates
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Months
import org.joda.time.Years
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.DialogTelemetryDeviceInfoBinding
import ru.sybetra.smarthome.databinding.FragmentTelemetryGraphBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.doOnGetInsets
import ru.sybetra.smarthome.helpers.extension.hide
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.navigateToMeterCorrectionFragment
import ru.sybetra.smarthome.services.telemetry.graphics.CustomBarChart
import ru.sybetra.smarthome.services.telemetry.helpers.DayAxisValueFormatter
import ru.sybetra.smarthome.services.telemetry.helpers.TelemetryPopupBaloonView
import ru.sybetra.smarthome.services.telemetry.viewModels.TelemetryViewModel
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.telemetrymodule.Helpers.Utils
import ru.sybetra.telemetrymodule.Models.TelemetryDetailModel
import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel
import ru.sybetra.telemetrymodule.TelemetryManager

/**
 * Also acts as the pull-to-refresh listener; initLayout registers it on srlTelemetry once a device
 * list has arrived.
 */
class TelemetryGraphFragment : BaseFragment(R.layout.fragment_telemetry_graph, "telemetry"),
    SwipeRefreshLayout.OnRefreshListener {

    companion object {
        //Константы
        const val DAYS_TO_SHOW_BY_DEFAULT = 7 //Сколько дней показываем при первом открытии
        /**
         * The month tab moves the start back MONTHS_TO_SHOW_BY_DEFAULT - 1 months from the saved
         * daily start's month, and the year tab does the same in years with
         * YEARS_TO_SHOW_BY_DEFAULT.
         */
        const val MONTHS_TO_SHOW_BY_DEFAULT = 4 //Сколько месяцев показываем при первом открытии
        const val YEARS_TO_SHOW_BY_DEFAULT = 2 //Сколько лет показываем при первом открытии
    }

    //<editor-fold desc="Переменные">
    private val binding: FragmentTelemetryGraphBinding by FragmentViewBindingDelegate(
        FragmentTelemetryGraphBinding::class.java,
        this
    )
    private val viewModel: TelemetryViewModel by viewModels()

    /**
     * Latest result from telemetryDetails; loadToGraph reads its values map and zabbixField.
     */
    private var detailModel: TelemetryDetailModel? = null //Курент детейл модел

    //Временные переменные
    var finalStart = 0
    /**
     * X-axis bounds computed in loadDataPeriod and kept for the telemetryDetails observer, because
     * details arrive after the request returns; finalPeriodBetween is an exclusive end.
     */
    var finalPeriodBetween = 0

    /**
     * Set in onViewCreated from the "meter_id" argument, -1 when absent; reading it before that
     * throws because of Delegates.notNull.
     */
    private var deviceId by Delegates.notNull<Int>() //Идентификатор текущего прибора учета
    /**
     * Replaced only when a device with deviceId is found in an emitted list; otherwise it keeps
     * its previous value.
     */
    private var currentDevice: TelemetryDeviceModel? = null //Текущий первый прибор с типом
    /**
     * Filled by setTelemetryDevicesList with every device whose type id equals the current
     * device's, the current device included.
     */
    private val devicesThisTypeList =
        ArrayList<TelemetryDeviceModel>() //Лист приборов такого же типа как и текущий

    /**
     * Period codes double as tab positions, because initTabLayout adds the day, month and year
     * tabs in this order.
     */
    private val DAY = 0
    private val MONTH = 1
    private val YEAR = 2

    private var currentPeriodType = DAY //Текущий период

    /**
     * Assigned in initGraph; changePeriod dereferences it with !!, so a change that passes
     * validation needs the chart to be built first.
     */
    private var mChart: CustomBarChart? = null
    private var xAxis: XAxis? = null
    private var leftAxis: YAxis? = null
    private var markerView: TelemetryPopupBaloonView? = null
    /**
     * Recreated on each loadDataPeriod call; loadToGraph sends it the computed sum as the
     * "totalValue" double.
     */
    private var totalPeriodHandler: Handler? = null

    /**
     * Range currently requested and drawn; loadDataPeriod(true) snaps it to whole days, months or
     * years for the current period type.
     */
    private var periodStart: DateTime? = null //Начало периода
    private var periodEnd: DateTime? = null //Конец периода

    /**
     * Last range in effect in day mode; the day tab restores it and the month and year tabs derive
     * their ranges from it.
     */
    private var periodDailyS: DateTime? = null //Начало периода для дейли
    private var periodDailyE: DateTime? = null //Конец периода для дейли
    //</editor-fold>

    //<editor-fold desc="Создание">
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deviceId = requireArguments().getInt("meter_id", -1)

        // initViews sets the default period and registers the detail observer before the device
        // observer can start the chart setup.
        initViews()
        initObservers()
        initListeners()
    }

    /**
     * Toolbar gets system bar padding, and the swipe layout takes the bottom inset as bottom
     * padding.
     */
    override fun setRuntimePadding() {
        setSystemBarPaddings(binding.toolbar)
        binding.srlTelemetry.doOnGetInsets { view, insets ->
            view.updatePadding(bottom = insets.bottom)
        }
    }
    //</editor-fold>

    //<editor-fold desc="Инициализация">
    private fun initViews() {
        configureToolbar()

        //Задаем прошлый день начиная с 00 часов для инициализации периода телеметрии
        periodEnd = DateTime(System.currentTimeMillis()).withTimeAtStartOfDay().minusDays(1)
        // Seven days inclusive: the end is yesterday at midnight and the start six days earlier,
        // e.g. an end on day of year 106 gives a start on day 100.
        periodStart = periodEnd?.minusDays(DAYS_TO_SHOW_BY_DEFAULT - 1)

        initTabLayout()
        initDateListeners()
        observeDetails()
    }

    private fun configureToolbar() {
        addBackButton()
        addInfoButton()
    }

    private fun addBackButton() {
        binding.mbBack.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun addInfoButton() {
        binding.mbInfo.setOnClickListener {
            showDeviceInfo()
        }
    }

    /**
     * Visible only when the device's adjustment flag is true; a null device or flag hides the
     * button.
     */
    private fun initCorrectionButton() {
        if (currentDevice?.adjustment == true) {
            binding.mbCorrection.show()
        } else {
            binding.mbCorrection.hide()
        }
    }

    /**
     * Opens a bottom sheet with the current device's model, number, install date, address and
     * service type; a null device or field leaves that line empty.
     */
    private fun showDeviceInfo() {
        val dialogBinding: DialogTelemetryDeviceInfoBinding = DialogTelemetryDeviceInfoBinding.inflate(layoutInflater)
        val dialog = BottomSheetLayout(dialogBinding.root)

        dialogBinding.tvDeviceModelHolder.text = currentDevice?.model?.name
        dialogBinding.tvDeviceNumberHolder.text = currentDevice?.number
        dialogBinding.tvDeviceInstallDateHolder.text = currentDevice?.dateInstallation
        dialogBinding.tvDeviceAddressHolder.text = currentDevice?.cObj?.stringView
        dialogBinding.tvDeviceTypeHolder.text = currentDevice?.type?.verboseName

        dialogBinding.mbCopyButton.setOnClickListener {
            // The copied text repeats the same fields as label and value pairs; trimIndent removes
            // the raw string's common indentation.
            val text = """
                    ${getString(R.string.title_device_info)}:
                    
                    ${getString(R.string.model)}
                    ${currentDevice?.model?.name}
                    
                    ${getString(R.string.info_number)}
                    ${currentDevice?.number}
                    
                    ${getString(R.string.installation_date)}
                    ${currentDevice?.dateInstallation}
                    
                    ${getString(R.string.info_adress)}
                    ${currentDevice?.cObj?.stringView}
                    
                    ${getString(R.string.info_service)}
                    ${currentDevice?.type?.verboseName}
                    """.trimIndent()

            val clipboard: ClipboardManager = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip: ClipData = ClipData.newPlainText("", text)
            clipboard.setPrimaryClip(clip)

            UtilsUI.coolToast(getString(R.string.copy_to_buffer))

            dialog.dismiss()
        }

        dialog.show(parentFragmentManager, null)
    }

    private fun initObservers() {
        // Runs on every emission while the view is alive, so the current device, header and chart
        // setup are redone each time; each emission also asks the view model for devices.
        TelemetryManager.get().telemetryDevicesLD.observe(viewLifecycleOwner) { models ->
            viewModel.getTelemetryDevices()
            // The lookup must come first, since setTelemetryDevicesList and initLayout both read
            // currentDevice.
            setTelemetryDeviceById(deviceId, models)
            setTelemetryDevicesList(currentDevice, models)
            initLayout()
        }
    }

    private fun initListeners() {
        // Passes the serial number and service long name to the correction screen, with empty
        // strings when either is missing.
        binding.mbCorrection.setOnClickListener {
            val serialNumber = currentDevice?.number ?: ""
            val serviceName = currentDevice?.type?.longName ?: ""

            navigateToMeterCorrectionFragment(this, serviceName, serialNumber)
        }
    }

    /**
     * Linear search for the first non-null model with the given id; a null list does nothing, and
     * no match logs an error and leaves currentDevice as it was.
     */
    private fun setTelemetryDeviceById(deviceId: Int, telemetryDeviceModels: List<TelemetryDeviceModel>?) {
        if (telemetryDeviceModels == null) return
        var hasDevice = false
        var model: TelemetryDeviceModel? = null
        for (deviceModel in telemetryDeviceModels) {
            if (deviceModel != null && deviceModel.id == deviceId) {
                hasDevice = true
                model = deviceModel
                break
            }
        }
        if (hasDevice) {
            currentDevice = model
        } else {
            Utils.printError(":: setTelemetryDeviceById :: ошибка при получении девайса с данным ид $deviceId")
        }
    }

    /**
     * Appends each model whose type id equals deviceModel's; a null argument, model type or list
     * adds nothing.
     */
    private fun setTelemetryDevicesList(
        deviceModel: TelemetryDeviceModel?,
        modelList: List<TelemetryDeviceModel>?
    ) {
        if (deviceModel != null && modelList != null) {
            modelList.forEach { model ->
                val type = model?.type
                if (type != null && deviceModel.type.id == type.id) {
                    devicesThisTypeList.add(model)
                }
            }
        }
    }

    /**
     * Builds the three period tabs; a selection recomputes the range from the saved daily range,
     * rewrites both labels and reloads.
     */
    private fun initTabLayout() {
        val periodList = ArrayList<String?>()

        val day = getString(R.string.day)
        periodList.add(day)
        binding.tlGraphPeriods.addTab(
            binding.tlGraphPeriods.newTab().setText(periodList[DAY]), false
        )

        val month = getString(R.string.month)
        periodList.add(month)
        binding.tlGraphPeriods.addTab(
            binding.tlGraphPeriods.newTab().setText(periodList[MONTH]), false
        )

        val year = getString(R.string.year)
        periodList.add(year)
        binding.tlGraphPeriods.addTab(
            binding.tlGraphPeriods.newTab().setText(periodList[YEAR]), false
        )
        // Tab 0 is selected before the listener is attached, so the initial selection does not
        // start a load.
        binding.tlGraphPeriods.getTabAt(0)!!.select()
        binding.tlGraphPeriods.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A selection made while a request is running changes the tab but leaves the range
                // and chart as they were.
                if (!viewModel.isLoading) {
                    if (tab.position == DAY) {
                        currentPeriodType = DAY
                        // The start is applied first because changePeriod checks a new start only
                        // against the current end, and coming back from a wider month or year
                        // range that end is still at or after the saved daily start.
                        changePeriod(periodDailyS, periodStart, binding.tvDateFrom, false, 0) //Даем теже даты что были до
                        changePeriod(periodDailyE, periodEnd, binding.tvDateTo, false, 1)
                    } else if (tab.position == MONTH) {
                        currentPeriodType = MONTH
                        // Month start: first day of the saved daily start's month, moved back
                        // MONTHS_TO_SHOW_BY_DEFAULT - 1 months, e.g. a daily start in June gives
                        // March; a null daily start falls back to millis 0.
                        changePeriod(
                            DateTime()
                                .withMillis(periodDailyS?.millis ?: 0)
                                .dayOfMonth().withMinimumValue().minusMonths(MONTHS_TO_SHOW_BY_DEFAULT - 1),
                            periodStart,
                            binding.tvDateFrom,
                            false,
                            0
                        )
                        // Month end: last day of the saved daily end's month.
                        changePeriod(
                            DateTime()
                                .withMillis(periodDailyE?.millis?: 0)
                                .dayOfMonth().withMaximumValue(),
                            periodEnd,
                            binding.tvDateTo,
                            false,
                            1
                        )
                    } else if (tab.position == YEAR) {
                        currentPeriodType = YEAR
                        // Year start: January 1 of the saved daily start's year, moved back
                        // YEARS_TO_SHOW_BY_DEFAULT - 1 years, one year with the default of 2.
                        changePeriod(
                            DateTime()
                                .withMillis(periodDailyS?.millis ?: 0)
                                .monthOfYear().withMinimumValue().dayOfMonth().withMinimumValue()
                                .minusYears(YEARS_TO_SHOW_BY_DEFAULT - 1),
                            periodStart,
                            binding.tvDateFrom,
                            false,
                            0
                        )
                        // Only the month becomes December here; the day is moved to December's
                        // last day when loadDataPeriod(true) snaps the end.
                        changePeriod(
                            DateTime()
                                .withMillis(periodDailyE?.millis ?: 0)
                                .monthOfYear().withMaximumValue(),
                            periodEnd,
                            binding.tvDateTo,
                            false,
                            1
                        )
                    }
                    // Both labels are rewritten from the fields after the changes, so a rejected
                    // change still shows the bound that was kept.
                    binding.tvDateFrom.text = periodStart?.toString("dd.MM.yy")
                    binding.tvDateTo.text = periodEnd?.toString("dd.MM.yy")
                    // true makes loadDataPeriod snap the bounds to whole periods before the
                    // request.
                    loadDataPeriod(true)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }
    //</editor-fold>

    //<editor-fold desc="Настройка графика">
    private fun initGraph() {
        // The chart is configured once: no description, legend or right axis, no highlight while
        // dragging, zoom capped at 2x on each axis.
        mChart = binding.chartTelemetry

        if (mChart != null) {
            mChart!!.setDrawBarShadow(false)
            mChart!!.setDrawValueAboveBar(true)
            mChart!!.description.isEnabled = false
            mChart!!.legend.isEnabled = false
            mChart!!.setMaxVisibleValueCount(20)
            mChart!!.setDrawGridBackground(false)
            mChart!!.axisRight.isEnabled = false
            mChart!!.setScaleYEnabled(true)
            mChart!!.isHighlightPerDragEnabled = false
            mChart!!.setNoDataText(getString(R.string.no_data))
            mChart!!.axisLeft
                .textColor = ContextCompat.getColor(requireContext(), R.color.textPrimary)
            mChart!!.xAxis
                .textColor = ContextCompat.getColor(requireContext(), R.color.textPrimary)
            mChart!!.viewPortHandler.setMaximumScaleX(2f)
            mChart!!.viewPortHandler.setMaximumScaleY(2f)
        }

        // This first formatter is built from periodStart at creation; the telemetryDetails
        // observer later swaps in one that matches the period type.
        val xAxisFormatter: ValueFormatter = DayAxisValueFormatter(mChart, periodStart)

        // The marker popup shows the touched bar with the same formatter.
        markerView = TelemetryPopupBaloonView(binding.root.context, xAxisFormatter)
        markerView!!.setChartView(mChart)
        if (mChart != null) {
            mChart!!.setMarker(markerView)
        }

        xAxis = if (mChart != null) {
            mChart!!.xAxis
        } else {
            null
        }
        if (xAxis != null) {
            xAxis!!.position = XAxis.XAxisPosition.BOTTOM
            xAxis!!.setDrawGridLines(false)
            // Granularity 1 gives at most one label per whole x value, matching one bar per day,
            // month or year.
            xAxis!!.granularity = 1f
            xAxis!!.isGranularityEnabled = true
            xAxis!!.valueFormatter = xAxisFormatter
        }

        leftAxis = if (mChart != null) {
            mChart!!.axisLeft
        } else {
            null
        }
        if (leftAxis != null) {
            // The y axis starts at zero with 8 labels and 15 percent headroom above the tallest
            // bar.
            leftAxis!!.axisMinimum = 0f
            leftAxis!!.setLabelCount(8, false)
            leftAxis!!.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
            leftAxis!!.spaceTop = 15f
        }

        // Requests data for the range as it stands now, before InitHolder.onPostExecute adjusts
        // it.
        loadDataPeriod(true)
    }
    //</editor-fold>

    //<editor-fold desc="Работа с телеметрией">
    /**
     * @param startNew - проверка изменился ли промежуток(день, месяц или год)
     */
    private fun loadDataPeriod(startNew: Boolean) {
        // Turns the current range into x bounds for loadToGraph, optionally snapping it to whole
        // periods first, builds the handler that shows the total, then requests details; nothing
        // happens while either bound is null.
        if (periodStart == null || periodEnd == null) return

        //Начало и конец диапазона значений по оси X
        val finalStart: Float
        val finalEnd: Int

        if (currentPeriodType == DAY) {
            // Re-applying each bound through changePeriod revalidates it and refreshes its label;
            // in day mode the value itself stays the same.
            if (startNew) {
                //При изменении первого или последнего дня при ручном выборе даты меняем минимально - максимальное значение дня для периода
                changePeriod(periodEnd, periodEnd, binding.tvDateTo, false, 1)
                changePeriod(periodStart, periodStart, binding.tvDateFrom, false, 0)
            }
            // Day bounds: a start on day of year 100 and an end six days later give finalStart 101
            // and finalEnd 108, so loadToGraph loops over 101..107 and puts bars at x = 100..106,
            // the days of year themselves.
            finalStart = (periodStart!!.dayOfYear + 1).toFloat()
            finalEnd =
                periodStart!!.dayOfYear + Days.daysBetween(periodStart, periodEnd).days + 2
        } else if (currentPeriodType == MONTH) {
            // End is moved to the last day of its month, then start to the first day of its month.
            if (startNew) {
                //При изменении первого или последнего месяца при ручном выборе даты меняем минимально - максимальное значение дня для периода
                changePeriod(
                    periodEnd!!.dayOfMonth().withMaximumValue(), periodEnd, binding.tvDateTo, false, 1
                )
                changePeriod(
                    periodStart!!.dayOfMonth().withMinimumValue(),
                    periodStart,
                    binding.tvDateFrom,
                    false,
                    0
                )
            }
            // Month bounds: March to June has monthsBetween 3, giving finalStart 3 and finalEnd 7,
            // so bars at x = 3..6.
            finalStart = periodStart!!.monthOfYear.toFloat()
            finalEnd =
                periodStart!!.monthOfYear + Months.monthsBetween(periodStart, periodEnd).months + 1
        } else if (currentPeriodType == YEAR) {
            // End is moved to December's last day, then start to January 1 at midnight.
            if (startNew) {
                //При изменении первого или последнего года при ручном выборе даты меняем минимально - максимальное значение дня для периода
                changePeriod(
                    periodEnd!!.withMonthOfYear(12).dayOfMonth().withMaximumValue(),
                    periodEnd,
                    binding.tvDateTo,
                    false,
                    1
                )
                changePeriod(
                    periodStart!!.withMonthOfYear(1).withDayOfMonth(1).withTime(0, 0, 0, 0),
                    periodStart,
                    binding.tvDateFrom,
                    false,
                    0
                )
            }
            // Year bounds use the year number: a start in year Y and an end in Y + 1 give
            // yearsBetween 1, finalStart Y and finalEnd Y + 2, so bars at Y and Y + 1.
            finalStart = periodStart!!.year.toFloat()
            finalEnd = periodStart!!.year + Years.yearsBetween(periodStart, periodEnd).years + 1
        } else {
            // Any other period type gives an empty range, so loadToGraph adds no bars.
            finalStart = 0f
            finalEnd = 0
        }
        // Handler() uses the calling thread's looper; loadDataPeriod runs from listeners and
        // onPostExecute on the main thread, so handleMessage may update views.
        totalPeriodHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Without a readout or its field the unit is unknown: the marker gets no unit, a
                // zero sum shows a fixed placeholder, and any other sum is shown without a unit.
                if (currentDevice!!.readOutModelList == null || currentDevice!!.readOutModelList.isEmpty() || currentDevice!!.readOutModelList[0].zabbixField == null) {
                    Utils.printError("")
                    markerView!!.setValueName("")
                    if (msg.data.getDouble("totalValue") == 0.0) {
                        binding.tvTotalTelemetry.text = String.format(
                            requireContext().getString(R.string.total_for_period),
                            "\u043d/\u0434", ""
                        )
                    } else {
                        binding.tvTotalTelemetry.text = String.format(
                            requireContext().getString(R.string.total_for_period),
                            DecimalFormat("######.##").format(msg.data.getDouble("totalValue")),
                            ""
                        )
                    }
                } else {
                    markerView!!.setValueName(
                        currentDevice!!.readOutModelList[0]
                            .zabbixField.unitString
                    )
                    // Field type 0 is labelled as a total and any other type as an average;
                    // loadToGraph divides by the non-zero count only when detailModel's field type
                    // is 1.
                    if (currentDevice!!.readOutModelList[0].zabbixField.type == 0) {//Метрика кумулятивная
                        binding.tvTotalTelemetry.text = String.format(
                            requireContext().getString(R.string.total_for_period),
                            DecimalFormat("######.##").format(
                                msg.data.getDouble("totalValue")
                            ), currentDevice!!.readOutModelList[0].zabbixField.unitString
                        )
                    } else {//не кумулятивная
                        binding.tvTotalTelemetry.text = String.format(
                            requireContext().getString(R.string.average_value_for_period),
                            DecimalFormat("######.##").format(
                                msg.data.getDouble("totalValue")
                            ).toString(), currentDevice!!.readOutModelList[0].zabbixField.unitString
                        )
                    }
                }
            }
        }
        // Stored for the telemetryDetails observer, which calls loadToGraph when the request below
        // delivers data.
        this.finalStart = finalStart.toInt()
        this.finalPeriodBetween = finalEnd
        viewModel.getTelemetryDetails(deviceId, periodStart, periodEnd, currentPeriodType, binding.srlTelemetry, binding.cover)
    }

    private fun initLayout() {
        // Pull-to-refresh is enabled only after a device list has arrived.
        binding.srlTelemetry.setOnRefreshListener(this)

        // A null device, a device without readouts or a readout without a field throws here, and a
        // generic error toast replaces the current reading.
        try {
            binding.tvToolbarTitle.text = currentDevice!!.type.longName

            // The "########.##" pattern keeps at most two decimals and drops trailing zeros, so
            // 12.50 prints as 12.5.
            binding.tvTelemetryData.text = String.format(
                "%s %s",
                DecimalFormat("########.##").format(
                    currentDevice!!.readOutModelList[0].value
                ),
                currentDevice!!.readOutModelList[0].zabbixField.unitString
            )
        } catch (e: Exception) {
            UtilsUI.CoolToast(getString(R.string.error), Toast.LENGTH_LONG)
        }

        // execute returns at once, so initCorrectionButton below runs before onPostExecute builds
        // the chart.
        InitHolder().execute(currentDevice)

        initCorrectionButton()
    }

    /**
     * Re-requests the same range; finalStart and finalPeriodBetween stay as they were, so the
     * observer redraws with the same bounds. Ignored while a load is running.
     */
    override fun onRefresh() {
        if (!viewModel.isLoading) {
            viewModel.getTelemetryDetails(deviceId, periodStart, periodEnd, currentPeriodType, binding.srlTelemetry, binding.cover)
        }
    }

    /**
     * Draws each detail result with the bounds stored by the last loadDataPeriod, then sets the x
     * formatter and marker for the current period type; view model errors are only logged.
     */
    private fun observeDetails() {
        viewModel.telemetryDetails.observe(viewLifecycleOwner) { telemetryDetailModel ->
            detailModel = telemetryDetailModel
            //Проверка на то что массив пустой и дальше не нужно ничего делать
            if (detailModel!!.values == null || detailModel!!.values.isEmpty()) return@observe

            // A null or empty values map returns above, leaving the previous bars in place.
            loadToGraph(finalStart.toFloat(), finalPeriodBetween)
            Utils.printInfo("success")
            if (currentPeriodType == DAY) {
                // Day labels: x is a day of the current year, e.g. 100 maps to January 1 plus 99
                // days.
                xAxis?.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String =
                        DateTime().withDayOfYear(1).plusDays(value.toInt() - 1).toString("dd.MM")
                }
            } else if (currentPeriodType == MONTH) {
                // Month labels: x 3 maps to January plus two months, printed as the short month
                // name.
                xAxis?.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String =
                        DateTime().withMonthOfYear(1).plusMonths(value.toInt() - 1).toString("MMM")
                }
            } else if (currentPeriodType == YEAR) {
                xAxis?.valueFormatter = object : ValueFormatter() {
                    // Year labels: x is the year number itself.
                    override fun getFormattedValue(value: Float): String = value.toInt().toString()
                }
            }
            try {
                // Zoom is reset so the new bars show in full; if the device has no readout field,
                // setValueName throws and the chart keeps its previous marker.
                mChart?.fitScreen()

                markerView =
                    TelemetryPopupBaloonView(requireContext(), xAxis?.valueFormatter)
                markerView?.chartView = mChart

                markerView?.setValueName(
                    currentDevice!!.readOutModelList[0]
                        .zabbixField.unitString
                )
                mChart?.marker = markerView
            } catch (e: Exception) {
                Utils.printError(":: loadDataPeriod :: Ошибка ${e.message}")
            }
            mChart?.animateXY(800, 1500)
        }
        viewModel.errorStatus.observe(viewLifecycleOwner) {
            Utils.printError(it)
        }
    }

    /**
     * Слушатели для установки дат для периода
     */
    private fun initDateListeners() {
        // The listeners read periodStart and periodEnd when clicked, so each dialog opens on the
        // current bound; failures to show the dialog are logged.
        if (periodStart == null || periodEnd == null) return

        binding.tvDateFrom.setOnClickListener { view: View ->
            try {
                showDateDialog(view.context, binding.tvDateFrom, periodStart!!, 0)
            } catch (e: Exception) {
                Utils.printError(":: showDateDialog :: ошибка показа диалога ${e.message}")
            }
        }

        binding.tvDateTo.setOnClickListener { view: View ->
            try {
                showDateDialog(view.context, binding.tvDateTo, periodEnd!!, 1)
            } catch (e: Exception) {
                Utils.printError(":: showDateDialog :: ошибка показа диалога ${e.message}")
            }
        }
    }

    /**
     * Показ диалога выбора даты
     *
     * @param context  Контекст
     * @param tv       тв который мы выбираем по индексу 0 - tv1 или 1 - tv2
     * @param dateTime Дата которую выбираем
     * @param startEnd Начало или конец
     */
    private fun showDateDialog(
        context: Context,
        tv: TextView,
        dateTime: DateTime,
        startEnd: Int
    ) {
        // Day mode: a full date picker; the picked day becomes midnight of that date, with month +
        // 1 because the picker counts months from 0.
        if (currentPeriodType == DAY) {
            val datePicker = DatePickerDialog(
                context,
                android.R.style.Theme_Holo_Light_Dialog,
                { _, year, month, day ->
                    val newDateStart = DateTime(
                        year, month + 1, day, 0, 0
                    )
                    //Проверка на то что сейчас что то загружается или нет
                    if (!viewModel.isLoading) {
                        // true reloads right away; afterwards the new range is also saved as the
                        // daily range for the month and year tabs.
                        changePeriod(newDateStart, dateTime, tv, true, startEnd)
                        //Если выбран дневной период, сохраняем его и для дейли периода
                        if (currentPeriodType == DAY) {
                            periodDailyS = periodStart
                            periodDailyE = periodEnd
                        }
                    }
                },
                dateTime.year,
                dateTime.monthOfYear - 1,
                dateTime.dayOfMonth
            )
            datePicker.show()
            val background = if (datePicker.window != null && datePicker.window!!
                    .decorView != null
            ) datePicker.window!!.decorView.background else null
            if (background != null) background.alpha = 0
            // Earliest pick is the first day of the month that contains the date 180 days before
            // now.
            datePicker.datePicker.minDate = DateTime()
                .withMillis(System.currentTimeMillis())
                .minusDays(180)
                .dayOfMonth().withMinimumValue()
                .millis

            // Latest pick is 86400000 ms, 24 hours, before now, so today cannot be chosen.
            datePicker.datePicker.maxDate =
                System.currentTimeMillis() - 86400000 //не позже чем сутки назад
        } else if (currentPeriodType == MONTH) {
            // Month mode: a picked month becomes its first day for the start or its last day for
            // the end; changePeriod copies only the date onto the bound, so the 23:59 time is not
            // used.
            val datePicker = DatePickerDialog(
                context,
                android.R.style.Theme_Holo_Light_Dialog,
                { _, year, month, _ ->
                    if (!viewModel.isLoading) {
                        // dateTime is compared with the current bounds to choose between the
                        // month's last day and its first day below.
                        val newDateFinish = if (dateTime == periodEnd) DateTime(
                            year, month + 1, 1, 23, 59
                        ).dayOfMonth().withMaximumValue() else null
                        changePeriod(
                            if (dateTime == periodStart) DateTime(year, month + 1, 1, 0, 0) else newDateFinish,
                            dateTime,
                            tv,
                            true,
                            startEnd
                        )
                    }
                },
                dateTime.year,
                dateTime.monthOfYear - 1,
                dateTime.dayOfMonth
            ) //Т.к. дата в дейт тайм начинается с 1, а в DatePickerDialog с 0
            val background = if (datePicker.window != null
                && datePicker.window!!.decorView != null
            ) datePicker.window!!.decorView.background else null
            background?.alpha = 0
            // Unlike day mode, the current month may be picked, and picks here do not update the
            // saved daily range.
            datePicker.datePicker.maxDate = System.currentTimeMillis()
            datePicker.show()
            //Прячем вьюшку day(День)
            val daySpinnerId = context.resources.getIdentifier("android:id/day", null, null)
            if (daySpinnerId != 0) {
                val daySpinner = datePicker.datePicker.findViewById<View>(daySpinnerId)
                if (daySpinner != null) {
                    daySpinner.visibility = View.GONE
                    Log.d("hidePicker::", "day")
                }
            }
        } else if (currentPeriodType == YEAR) {
            // Year mode: the start becomes January 1 and the end December 31 of the picked year;
            // the day and month columns are hidden the same way.
            val datePicker = DatePickerDialog(
                context,
                android.R.style.Theme_Holo_Light_Dialog,
                { _, year, _, _ ->
                    if (!viewModel.isLoading) {
                        val newDateFinish = if (dateTime == periodEnd) DateTime(year, 12, 31, 23, 59) else null
                        changePeriod(
                            if (dateTime == periodStart) DateTime(year, 1, 1, 0, 0) else newDateFinish,
                            dateTime,
                            tv,
                            true,
                            startEnd
                        )
                    }
                },
                dateTime.year,
                dateTime.monthOfYear - 1,
                dateTime.dayOfMonth
            ) //Т.к. дата в дейт тайм начинается с 1, а в DatePickerDialog с 0
            datePicker.show()
            val background = datePicker.window?.decorView?.background
            background?.alpha = 0
            datePicker.datePicker.maxDate = System.currentTimeMillis()
            val daySpinnerId = context.resources.getIdentifier("android:id/day", null, null)
            val monthSpinnerId = context.resources.getIdentifier("android:id/month", null, null)
            if (daySpinnerId != 0) {
                val daySpinner = datePicker.datePicker.findViewById<View>(daySpinnerId)
                if (daySpinner != null) {
                    daySpinner.visibility = View.GONE
                    Log.d("hidePicker::", "day")
                }
            }
            if (monthSpinnerId != 0) {
                val monthSpinner = datePicker.datePicker.findViewById<View>(monthSpinnerId)
                if (monthSpinner != null) {
                    monthSpinner.visibility = View.GONE
                    Log.d("hidePicker::", "month")
                }
            }
        }
    }

    /**
     * Метод для изменения промежутка даты
     *
     * @param newDt    Новая дата
     * @param dt       Дата к которой сравниваем
     * @param tv       TextView которое будем изменять
     * @param startEnd Начало или конец
     */
    private fun changePeriod(
        newDt: DateTime?,
        dt: DateTime?,
        tv: TextView,
        withGetData: Boolean,
        startEnd: Int
    ) {
        // Applies newDt only if the range stays ordered: a new start may not be after periodEnd
        // and a new end may not be before periodStart; otherwise a toast is shown and nothing
        // changes. Equality of dt with a bound picks the check, and startEnd picks the field that
        // is written.
        var isIncorrect = true
        // Returns without a toast when the compared date or either bound is null.
        if (dt == null || periodEnd == null || periodStart == null) return

        if (periodStart == dt) { //изменяем первое записанное значение (tv1)
            if (newDt!!.millis <= periodEnd!!.millis) {
                isIncorrect = false
            }
        }
        if (periodEnd == dt) { //изменяем второе записанное значение (tv2)
            if (newDt!!.millis >= periodStart!!.millis) {
                isIncorrect = false
            }
        }
        if (!isIncorrect) {
            if (startEnd == 0) {
                // withDate keeps dt's time of day and takes only newDt's year, month and day, so a
                // start at 00:00 stays at 00:00 whatever time newDt carries.
                periodStart = dt.withDate(
                    newDt!!.year, newDt.monthOfYear, newDt.dayOfMonth
                )
            } else {
                periodEnd = dt.withDate(
                    newDt!!.year, newDt.monthOfYear, newDt.dayOfMonth
                )
            }
            // All three modes label the bound with the same dd.MM.yy pattern.
            if (currentPeriodType == DAY) {
                tv.text = newDt!!.toString("dd.MM.yy")
            }
            if (currentPeriodType == MONTH) {
                tv.text = newDt!!.toString("dd.MM.yy")
            }
            if (currentPeriodType == YEAR) {
                tv.text = newDt!!.toString("dd.MM.yy")
            }
            if (withGetData) {
                // false recomputes bounds and requests data without snapping the range to whole
                // periods.
                loadDataPeriod(false)
            }
            mChart!!.invalidate()
        }
        if (isIncorrect) {
            UtilsUI.CoolToast(getString(R.string.period_not_set_correctly), Toast.LENGTH_LONG)
        }
    }

    /**
     * Грузим данные в наш график
     *
     * @param start         создание графика, начальное значение
     * @param periodBetween конечное значение
     */
    private fun loadToGraph(start: Float, periodBetween: Int) {
        // Turns detailModel's values into one bar per x from start up to periodBetween, exclusive,
        // and sums them for the total line.
        if (detailModel == null) {
            Utils.printError(":: loadToGraph :: detailModel = null")
            return
        }
        val values = ArrayList<BarEntry>()
        // Entries are read by position, starting at the second one, so the x range 101..107 reads
        // entries 1..7.
        var i = 1 //Индекс записи в мапе значений, начинаем со второй
        var count = 0
        var totalPeriod = 0.0
        for (intA in start.toInt() until periodBetween) {
            //Проверка на вход курсору за пределы мапы
            if (detailModel!!.values.size <= i) break
            if (detailModel!!.values.entries.stream().toArray()[i] == null) break
            val value =
                detailModel!!.values.entries.toTypedArray()[i].value
            // count tracks non-zero values only; zero values still add to the sum.
            if (value != 0.0) ++count else {
                leftAxis?.axisMinimum = 0f
            }
            ++i
            totalPeriod += value
            // In day mode the bar sits one left of the loop index so its x equals the day of year;
            // month and year bars use the index as is.
            if (currentPeriodType == DAY) {
                values.add(
                    BarEntry((intA - 1).toFloat(), 1f * value.toFloat())
                )
            } else {
                values.add(
                    BarEntry(intA.toFloat(), value.toFloat() * 1f)
                )
            }
        }

        // With field type 1 the sum becomes the mean of the non-zero values, e.g. 2, 0 and 4 give
        // 6 / 2 = 3; with no non-zero values the sum stays 0.
        if (detailModel!!.zabbixField.type == 1 && count != 0) totalPeriod /= count
        // The total reaches the view through totalPeriodHandler; if no handler exists yet the
        // message is not sent.
        val message: Message? = Message.obtain()
        if (message == null) return
        val messageData = Bundle()
        messageData.putDouble("totalValue", totalPeriod)
        message.data = messageData
        totalPeriodHandler?.sendMessage(message)
        var dataSet: BarDataSet
        // Reuses the chart's first data set by replacing its values and notifying the chart.
        if (mChart?.data != null && mChart?.data!!.dataSetCount > 0) {
            dataSet = mChart?.data!!.getDataSetByIndex(0) as BarDataSet
            dataSet.values = values
            mChart?.data!!.notifyDataChanged()
            mChart?.notifyDataSetChanged()
        } else {
            // First draw: bars in the theme's colorPrimary, highlight in the same color with alpha
            // 0, no value labels, 0.9 units wide so neighbors keep a gap; failures are logged and
            // leave the chart without data.
            dataSet = BarDataSet(values, "")
            dataSet.setDrawIcons(false)
            val color: Int
            try {
                //Утанавливаем цвет для грфика
                val typedValue = TypedValue()
                requireActivity().theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)
                color = typedValue.data
                dataSet.color = color
                dataSet.highLightAlpha = 0
                dataSet.highLightColor = color

                //Убираем значения над столбцами
                dataSet.setDrawValues(false)

                //Добавляем сет данных
                val dataSets: MutableList<IBarDataSet> = ArrayList()
                dataSets.add(dataSet)

                //Конфигурируем данные и обновляем
                val data = BarData(dataSets)
                data.setValueTextSize(10f)
                data.barWidth = 0.9f
                mChart!!.data = data
                mChart!!.data!!.isHighlightEnabled = true
            } catch (e: Exception) {
                Utils.printError("Troubles to create graph", e)
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="Асинхронная инициализация графика">
    inner class InitHolder : AsyncTask<TelemetryDeviceModel?, Void?, Int?>() {

        /**
         * Returns 0 when no device is given, otherwise the number of arguments.
         */
        override fun doInBackground(vararg params: TelemetryDeviceModel?): Int? {
            if (params.isEmpty() || params[0] == null) {
                Utils.printError("::InitHolder doInBackground:: массив пустой")
                return 0
            }
            return params.size
        }

        /**
         * Runs on the main thread; initGraph already requests data for the range as it is before
         * the lines below change it.
         */
        override fun onPostExecute(response: Int?) {
            super.onPostExecute(response)
            initGraph()
            // With a saved daily range, it is restored for the current tab, moving the start to
            // its month's first day in month mode or to January 1 in year mode.
            if (periodDailyS != null && periodDailyE != null) {
                if (currentPeriodType == DAY) {
                    periodStart = DateTime(periodDailyS)
                    periodEnd = DateTime(periodDailyE)
                } else if (currentPeriodType == MONTH) {
                    periodStart =
                        DateTime(periodDailyS).dayOfMonth().withMinimumValue()
                    periodEnd = DateTime(periodDailyE)
                } else if (currentPeriodType == YEAR) {
                    periodStart = DateTime(periodDailyS).monthOfYear().withMinimumValue()
                        .dayOfMonth().withMinimumValue()
                    periodEnd = DateTime(periodDailyE)
                }
            } else {
                // First run: the end takes yesterday's date with its own midnight time, then the
                // start six days before it; the end goes first because a new start is checked
                // against the end.
                changePeriod(
                    DateTime(System.currentTimeMillis()).minusDays(1),
                    periodEnd,
                    binding.tvDateTo,
                    false,
                    1
                )
                changePeriod(periodEnd?.minusDays(6), periodStart, binding.tvDateFrom, false, 0)
            }
            // Whatever range results is saved as the daily range, in month and year mode as well.
            periodDailyS = periodStart
            periodDailyE = periodEnd
        }
    }
    //</editor-fold>

}
