/*
 * Turns VPN state into banner visibility: each value passes through VpnBannerCollector, which
 * yields false once onCloseBanner has set userPressedClose.
 */
package ru.sybetra.smarthome.main.vpn

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class VpnViewModel(vpnManager: VpnManager) : ViewModel() {

    val shouldShowVpnBanner: Flow<Boolean> = flow {
        vpnManager.isVpnActive.collect(VpnBannerCollector(this, this@VpnViewModel))
    }
    /**
     * Read only at emit time, so pressing close hides the banner from the next VPN state emission
     * onward.
     */
    internal var userPressedClose = false

    fun onCloseBanner() {
        userPressedClose = true
    }

    class Factory(private val vpnManager: VpnManager) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            VpnViewModel(vpnManager) as T
    }
}
