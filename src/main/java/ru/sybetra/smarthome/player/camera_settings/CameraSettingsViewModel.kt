/*
 * Holds a camera settings dialog's state as flows, fed by coroutines in viewModelScope that each
 * call UcamsManager's camera API. Every loaded setup, whether loaded once or while polling an
 * upgrade, goes through setLoaded, which updates both the current setup and its one-time event. A
 * configure call that succeeds merges its changed fields into the current setup and reports only
 * the change. Reboot and upgrade each report loading, then their result.
 */
package ru.sybetra.smarthome.player.camera_settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsKt
import ru.sybetra.ucamsmodule.Models.CameraSettings
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * The setup of one camera on the camera server: loading and changing it, reboot, and the firmware
 * upgrade, whose status is polled until it ends.
 */
class CameraSettingsViewModel : ViewModel() {

    /**
     * Loading, then the loaded setup or the failure, each as a one-time event.
     */
    private val _cameraSettingsEvent = MutableStateFlow<Event<CameraSettings>?>(null)
    val cameraSettingsEvent: StateFlow<Event<CameraSettings>?> = _cameraSettingsEvent

    /** The setup as last loaded, with the changes the camera took since. */
    private val _cameraSettings = MutableStateFlow<CameraSettings?>(null)
    val cameraSettings: StateFlow<CameraSettings?> = _cameraSettings

    /** A change the camera took (only the changed fields are set), or why it didn't. */
    private val _cameraConfigurationEvent = MutableStateFlow<Event<CameraSettings>?>(null)
    val cameraConfigurationEvent: Flow<Event<CameraSettings>?> = _cameraConfigurationEvent

    private val _rebootEvent = MutableStateFlow<Event<Unit>?>(null)
    val rebootEvent: Flow<Event<Unit>?> = _rebootEvent

    private val _upgradeEvent = MutableStateFlow<Event<Unit>?>(null)
    val upgradeEvent: Flow<Event<Unit>?> = _upgradeEvent

    /** LOADING while the firmware upgrade goes on, then SUCCESS, or ERROR when the setup can't be had. */
    private val _cameraUpgradeStatus = MutableStateFlow<Status?>(null)
    val cameraUpgradeStatus: Flow<Status?> = _cameraUpgradeStatus

    private val cameras get() = UcamsManager.get().withCameras()

    fun fetchCameraSetup(login: String, cameraNumber: String) {
        // Loading is set before the coroutine starts, so an observer sees it at once.
        _cameraSettingsEvent.value = Event.loading()
        viewModelScope.launch {
            cameras.getCameraSetup(login, cameraNumber)
                .onSuccess { setLoaded(it) }
                .onFailure { _cameraSettingsEvent.value = Event.error(it) }
        }
    }

    fun configureCamera(login: String, cameraNumber: String, config: CameraSettings) {
        viewModelScope.launch {
            cameras.configureCamera(login, cameraNumber, config)
                .onSuccess {
                    // Fields left null in config keep their old values, so a config with only a
                    // timezone changes nothing else. Nothing is merged when no setup has been
                    // loaded yet.
                    _cameraSettings.value = _cameraSettings.value?.run {
                        copy(
                            timezone = config.timezone ?: timezone,
                            videoEnabled = config.videoEnabled ?: videoEnabled,
                            audioEnabled = config.audioEnabled ?: audioEnabled,
                            nightModeStatus = config.nightModeStatus ?: nightModeStatus,
                            videoResolution = config.videoResolution ?: videoResolution,
                            videoBitrate = config.videoBitrate ?: videoBitrate,
                        )
                    }
                    _cameraConfigurationEvent.value = Event.success(config)
                }
                .onFailure { _cameraConfigurationEvent.value = Event.error(it) }
        }
    }

    fun rebootCamera(login: String, cameraNumber: String) {
        _rebootEvent.value = Event.loading()
        viewModelScope.launch {
            // fold turns the result into a success event or an error event.
            _rebootEvent.value = cameras.rebootCamera(login, cameraNumber).fold({ Event.success(it) }, { Event.error(it) })
        }
    }

    fun upgradeCamera(login: String, cameraNumber: String) {
        _upgradeEvent.value = Event.loading()
        viewModelScope.launch {
            _upgradeEvent.value = cameras.upgradeCamera(login, cameraNumber).fold({ Event.success(it) }, { Event.error(it) })
        }
    }

    /** Asks for the camera's setup every 5 s until the upgrade ends; the last setup becomes the loaded one. */
    suspend fun pollCameraUpgradeStatus(login: String, cameraNumber: String) {
        // Suspends the caller until polling stops, so it runs in the caller's scope and ends with
        // it. A failed request also stops the polling, because it holds no setup that is
        // upgrading.
        UtilsKt.pollingFlow(
            executable = { cameras.getCameraSetup(login, cameraNumber) },
            stopPollingWhen = { it.getOrNull()?.upgrading != true },
        ).collect { result ->
            result.onSuccess { setLoaded(it) }
            // A failure leaves the loaded setup as it was.
            _cameraUpgradeStatus.value = when {
                result.isFailure -> Status.ERROR
                // Example: setups that are upgrading, upgrading, then not give LOADING, LOADING,
                // SUCCESS.
                result.getOrNull()?.upgrading == true -> Status.LOADING
                else -> Status.SUCCESS
            }
        }
    }

    private fun setLoaded(settings: CameraSettings) {
        _cameraSettings.value = settings
        _cameraSettingsEvent.value = Event.success(settings)
    }
}
