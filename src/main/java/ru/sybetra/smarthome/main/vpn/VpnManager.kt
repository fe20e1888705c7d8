/*
 * Reports VPN state as a stream of booleans.
 */
package ru.sybetra.smarthome.main.vpn

import kotlinx.coroutines.flow.Flow

interface VpnManager {
    /** true while the device has a network over VPN. */
    val isVpnActive: Flow<Boolean>
}
