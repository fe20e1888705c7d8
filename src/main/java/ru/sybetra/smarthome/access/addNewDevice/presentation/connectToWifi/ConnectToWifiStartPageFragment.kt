/*
 * Lets the user pick the Wi-Fi network for a camera being added, either from a list of nearby
 * networks or by going straight to the manual settings step. The Device passed in the arguments is
 * kept on the wizard view model. Both paths hand it to navigateToConnectWifiSettings, and the list
 * path first writes the chosen SSID into it. The list path needs its permissions granted first. If
 * Wi-Fi is off, it turns Wi-Fi on and waits for a network-state broadcast before listing, and the
 * registered flag lets either the receiver or onDestroyView unregister it, but not both.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ArrayAdapter
import androidx.fragment.app.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.permissionx.guolindev.PermissionX
import ru.dalmevia.camagentmodule.models.Device
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.addNewDevice.presentation.BaseAddDeviceFragment
import ru.sybetra.smarthome.access.addNewDevice.viewModels.AddCameraWizardViewModel
import ru.sybetra.smarthome.databinding.FragmentConnectToWifiStartPageBinding
import ru.sybetra.smarthome.helpers.UtilsKt
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.navigateToConnectWifiSettings

class ConnectToWifiStartPageFragment :
    BaseAddDeviceFragment(R.layout.fragment_connect_to_wifi_start_page) {

    private val binding by FragmentViewBindingDelegate(FragmentConnectToWifiStartPageBinding::class.java, this)
    private lateinit var wifiManager: WifiManager
    private val viewModel: AddCameraWizardViewModel by viewModels()
    /**
     * True only between registering networkReceiver and unregistering it; Android throws when a
     * receiver that is not registered is unregistered, so each unregister call here checks this
     * flag first.
     */
    private var isWifiReceiverRegistered: Boolean = false
    private var isScanReceiverRegistered: Boolean = false
    /**
     * Wi-Fi state broadcasts can arrive before Wi-Fi is fully on, so the list is shown only once
     * the manager reports Wi-Fi enabled; the receiver then stops listening, so later broadcasts
     * (the network connecting, even one already on its way) offer it no more.
     */
    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (wifiManager.isWifiEnabled && isWifiReceiverRegistered) {
                requireContext().unregisterReceiver(this)
                isWifiReceiverRegistered = false
                getNetworks()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment must be opened with a Device under the "camera" argument key; if it is
        // missing, the !! throws and the screen fails on creation.
        viewModel.device = UtilsKt.obtainParcelable(requireArguments(), "camera", Device::class.java)!!
        showBackButton(true)
        wifiManager = requireActivity().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        binding.apply {
            btnAuto.setOnClickListener {
                PermissionX.init(this@ConnectToWifiStartPageFragment)
                    .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE)
                    .request { allGranted, _, _ ->
                        if (allGranted) {
                            // With Wi-Fi already on, the list is shown at once; otherwise the
                            // receiver is registered before Wi-Fi is switched on, so the broadcast
                            // that follows cannot be missed.
                            if (!wifiManager.isWifiEnabled) {
                                requireContext().registerReceiver(
                                    networkReceiver,
                                    IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                                )
                                isWifiReceiverRegistered = true

                                // From Android 10 apps can't toggle Wi-Fi themselves, so the system panel is shown
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    val panelIntent = Intent(Settings.Panel.ACTION_WIFI)
                                    startActivity(panelIntent)
                                } else {
                                    // Before Android 10 the app can turn Wi-Fi on itself; the
                                    // resulting network-state broadcast then opens the list
                                    // through networkReceiver.
                                    @Suppress("DEPRECATION")
                                    wifiManager.setWifiEnabled(true)
                                }
                            } else {
                                getNetworks()
                            }
                        } else {
                            // If any permission is refused, only a toast appears: no receiver is
                            // registered and Wi-Fi is left as it is.
                            UtilsUI.coolToast(requireContext(), getString(R.string.permission_request_denied_toast))
                        }
                    }
            }

            btnManual.setOnClickListener {
                navigateToConnectWifiSettings(viewModel.device)
            }
        }
    }

    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    private fun getNetworks() {
        isScanReceiverRegistered = true
        // Reads the results the manager holds from its latest scan; no new scan is started here,
        // so the list shows whatever the system last found.
        val scanResult = wifiManager.scanResults

        if (scanResult.isEmpty()) {
            UtilsUI.coolToast(getString(R.string.wifi_no_found))
        } else {
            // Rows are built from scanResult in order, so the tapped index picks the same entry
            // back. A network seen in several entries appears once per entry: for example, results
            // [A, B, A] give three rows, and tapping the second writes B.
            MaterialAlertDialogBuilder(requireContext())
                .setAdapter(
                    ArrayAdapter(
                        requireContext(),
                        android.R.layout.simple_list_item_1,
                        scanResult.map { it.SSID }
                    )
                ) { dialog, which ->
                    viewModel.device?.ssid = scanResult[which].SSID
                    navigateToConnectWifiSettings(viewModel.device)
                    dialog.dismiss()
                }
                .setCancelable(true)
                .show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // If the user leaves before Wi-Fi came on, the receiver is still registered and is removed
        // here so it stops receiving broadcasts once this screen's view is gone.
        if (isWifiReceiverRegistered) {
            requireContext().unregisterReceiver(networkReceiver)
            isWifiReceiverRegistered = false
        }
    }
}
