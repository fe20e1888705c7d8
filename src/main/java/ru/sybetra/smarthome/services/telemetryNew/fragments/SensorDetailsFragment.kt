package ru.sybetra.smarthome.services.telemetryNew.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.services.telemetry.viewModels.TelemetryViewModel
import ru.sybetra.smarthome.views.ToolbarView
import ru.sybetra.telemetrymodule.TelemetryManager

/**
 * A sensor's details (arg sensor_id, a meter's id): each of its readings, its model, number,
 * address and installation date. Reached from the meters page and from a telemetry push, when the
 * meters may not be loaded yet: then they are.
 */
class SensorDetailsFragment : BaseFragment(R.layout.fragment_sensor_details) {
    private val viewModel: TelemetryViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sensorId = SensorDetailsFragmentArgs.fromBundle(requireArguments()).sensorId
        val toolbar = view.findViewById<ToolbarView>(R.id.toolbar)
        toolbar.setOnBackButtonClickListener { popUp() }
        val readings = view.findViewById<TextView>(R.id.tvSensorReadings)
        TelemetryManager.get().telemetryDevicesLD.observe(viewLifecycleOwner) { devices ->
            val sensor = devices.firstOrNull { it.id == sensorId } ?: return@observe viewModel.getTelemetryDevices()
            toolbar.findViewById<TextView>(R.id.tvToolbarTitle).text = sensor.type?.longName
            readings.text = sensor.readOutModelList?.joinToString("\n") {
                "${it.zabbixField?.name}: ${it.readingText() ?: getString(R.string.no_data)}"
            }
            view.findViewById<TextView>(R.id.tvSensorInfo).text = listOf(
                R.string.model to sensor.model?.name,
                R.string.info_number to sensor.number,
                R.string.info_adress to sensor.cObj?.stringView,
                R.string.installation_date to sensor.dateInstallation
            ).joinToString("\n\n") { (caption, value) -> "${getString(caption)}\n${value.orEmpty()}" }
        }
        viewModel.errorStatus.observe(viewLifecycleOwner) { readings.text = it }
    }
}
