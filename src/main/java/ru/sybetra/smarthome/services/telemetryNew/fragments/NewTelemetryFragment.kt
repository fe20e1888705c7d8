package ru.sybetra.smarthome.services.telemetryNew.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import java.text.DecimalFormat
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.findMasterNavController
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.main.MainFragmentDirections
import ru.sybetra.smarthome.services.telemetry.viewModels.TelemetryViewModel
import ru.sybetra.telemetrymodule.Models.TelemetryDeviceModel
import ru.sybetra.telemetrymodule.Models.TelemetryReadOutModel
import ru.sybetra.telemetrymodule.TelemetryManager

/**
 * The meters page of the services tab: the account's meters with their current readings, loaded
 * into the database; a row opens the meter's graph, its details button the sensor details.
 */
class NewTelemetryFragment : BaseFragment(R.layout.fragment_new_telemetry) {
    private val viewModel: TelemetryViewModel by viewModels()
    private val adapter = MetersAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rvTelemetry).adapter = adapter
        val empty = view.findViewById<TextView>(R.id.tvTelemetryEmpty)
        TelemetryManager.get().telemetryDevicesLD.observe(viewLifecycleOwner) { meters ->
            adapter.meters = meters
            adapter.notifyDataSetChanged()
            empty.isVisible = meters.isEmpty()
        }
        viewModel.errorStatus.observe(viewLifecycleOwner) { empty.text = it }
        viewModel.getTelemetryDevices()
    }

    private inner class MetersAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var meters: List<TelemetryDeviceModel> = emptyList()

        override fun getItemCount() = meters.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_telemetry_device, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val meter = meters[position]
            val row = holder.itemView
            row.findViewById<TextView>(R.id.tvTelemetryTitle).text = meter.type?.longName
            row.findViewById<TextView>(R.id.tvTelemetryValue).text =
                meter.readOutModelList?.firstOrNull()?.readingText() ?: getString(R.string.no_data)
            row.findViewById<TextView>(R.id.tvTelemetryAddress).text = meter.cObj?.stringView
            row.setOnClickListener {
                findMasterNavController().navigate(MainFragmentDirections.actionMainFragmentToTelemetryGraphFragment(meter.id))
            }
            row.findViewById<View>(R.id.mbTelemetryDetails).setOnClickListener {
                findMasterNavController().navigate(MainFragmentDirections.actionMainFragmentToDeviceDetailsFragment(meter.id))
            }
        }
    }
}

/** The reading with its unit, as the graph shows it; null for a reading without its metric. */
internal fun TelemetryReadOutModel.readingText(): String? =
    zabbixField?.let { "${DecimalFormat("########.##").format(value)} ${it.unitString}" }
