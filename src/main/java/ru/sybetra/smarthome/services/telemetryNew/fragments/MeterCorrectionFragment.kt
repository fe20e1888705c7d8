package ru.sybetra.smarthome.services.telemetryNew.fragments

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.views.ToolbarView
import ru.sybetra.telemetrymodule.TelemetryManager

/**
 * Sends a corrected reading of meter "number" (titled by "serviceName"). Once the server keeps
 * it, the meters are loaded again, so the graph shows it, and the screen closes.
 */
class MeterCorrectionFragment : BaseFragment(R.layout.fragment_meter_correction) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val number = requireArguments().getString("number")!!
        val toolbar = view.findViewById<ToolbarView>(R.id.toolbar)
        toolbar.findViewById<TextView>(R.id.tvToolbarTitle).text = requireArguments().getString("serviceName")
        toolbar.setOnBackButtonClickListener { popUp() }
        view.findViewById<TextView>(R.id.tvCorrectionNumber).text = getString(R.string.telemetry_number, number)
        val reading = view.findViewById<EditText>(R.id.etCorrectionValue)
        val send = view.findViewById<View>(R.id.mbCorrectionSend)
        send.setOnClickListener {
            val value = reading.text.toString().replace(',', '.').toDoubleOrNull()
                ?: return@setOnClickListener UtilsUI.coolToast(getString(R.string.telemetry_wrong_value))
            send.isEnabled = false
            viewLifecycleOwner.lifecycleScope.launch {
                val echo = withContext(Dispatchers.IO) {
                    val token = UserManager.get()?.activeUser?.tokenAccess
                    TelemetryManager.get().sendCorrection(token, number, value)
                        .also { if (it.isSuccess) TelemetryManager.get().loadAllTelemetryDevices(token) }
                }
                send.isEnabled = true
                if (echo.isSuccess) {
                    UtilsUI.coolToast(getString(R.string.telemetry_correction_sent))
                    popUp()
                } else {
                    UtilsUI.coolToast(echo.message)
                }
            }
        }
    }
}
