/*
 * An extension on Device's companion that suspends until the server answers, then acts on the
 * Wi-Fi settings screen it is given.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi

import ru.dalmevia.camagentmodule.CamAgentManager
import ru.dalmevia.camagentmodule.models.Device
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.navigateToConnectWifiProcess

/**
 * Gives [device] its Wi-Fi network through the server, then clears [fragment]'s wait indicator
 * and, once sent, follows the device joining the network.
 */
suspend fun Device.Companion.updateWifiParams(device: Device?, fragment: ConnectToWifiSettings) {
    // device must not be null, or the !! throws before any request is sent.
    val result = CamAgentManager.getInstance().setWifiParams(UserManager.get()?.activeUser?.tokenAccess, device!!)
    // Cleared before branching, so the indicator goes away on both paths.
    fragment.showWait(false)
    result
        .onSuccess { fragment.navigateToConnectWifiProcess(device) }
        .onFailure { UtilsUI.coolToast(it.message ?: fragment.getString(R.string.error)) }
}
