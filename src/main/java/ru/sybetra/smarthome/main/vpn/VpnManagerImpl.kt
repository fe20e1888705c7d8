/*
 * Reports whether a VPN network is up as a cold flow. Without a ConnectivityManager it emits false
 * once. Otherwise each collector registers its own callback and gets true when a matching network
 * becomes available and false when one is lost.
 */
package ru.sybetra.smarthome.main.vpn

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOf

class VpnManagerImpl(
    private val connectivityManager: ConnectivityManager?
) : VpnManager {

    override val isVpnActive: Flow<Boolean> = if (connectivityManager == null) {
        flowOf(false)
    } else {
        callbackFlow {
            // initial value until the callback reports a VPN network
            trySend(false)
            val networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    trySend(true)
                }

                override fun onLost(network: Network) {
                    trySend(false)
                }
            }
            // The request needs the VPN transport, and removing NOT_VPN is required because
            // requests include that capability by default, which would exclude every VPN network.
            val request = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                .build()
            connectivityManager.registerNetworkCallback(request, networkCallback)
            // Unregisters when collection is cancelled, so the callback does not outlive its
            // collector.
            awaitClose {
                connectivityManager.unregisterNetworkCallback(networkCallback)
            }
        }
    }
}
