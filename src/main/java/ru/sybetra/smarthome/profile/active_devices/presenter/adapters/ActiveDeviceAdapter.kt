/*
 * Lays out fixed rows around the device list. Position 0 is this device, positions 1 to n are the
 * other devices, and position n+1 is the end-all row.
 */
package ru.sybetra.smarthome.profile.active_devices.presenter.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.authmodule.Models.active_devices.AuthorizedDevice
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.profile.ProfileRowHolder

/**
 * This device first, then the other signed-in devices, each with a button ending its session,
 * and a button ending them all at the foot; without others, a row saying so. This device's row
 * offers ending the others too.
 */
class ActiveDeviceAdapter(
    private val onTerminate: (AuthorizedDevice) -> Unit,
    private val onTerminateOthers: () -> Unit,
    private val onTerminateAll: () -> Unit
) : RecyclerView.Adapter<ProfileRowHolder>() {
    private var deviceName = ""
    private var devices: List<AuthorizedDevice>? = null

    fun setData(deviceName: String, deviceList: List<AuthorizedDevice>?) {
        this.deviceName = deviceName
        devices = deviceList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProfileRowHolder(parent)

    /**
     * Two fixed rows plus one per device; 3 devices give 5 rows. An empty list still yields the
     * end-all row at position 1. Only a null list gives the no-other-sessions row.
     */
    override fun getItemCount() = devices?.let { it.size + 2 } ?: 2

    override fun onBindViewHolder(holder: ProfileRowHolder, position: Int) {
        val context = holder.itemView.context
        val others = devices
        when {
            position == 0 -> holder.bind(
                deviceName, context.getString(R.string.this_device),
                others?.let { context.getString(R.string.terminate_others) }, onTerminateOthers
            )
            others == null -> holder.bind(context.getString(R.string.no_other_sessions))
            // With n devices only position n+1 passes this test; with 3 devices that is position
            // 4.
            position > others.size -> holder.bind(null, null, context.getString(R.string.terminate_all_others), onTerminateAll)
            else -> others[position - 1].let { holder.bind(it.definitiveTitle, null, context.getString(R.string.terminate)) { onTerminate(it) } }
        }
    }
}
