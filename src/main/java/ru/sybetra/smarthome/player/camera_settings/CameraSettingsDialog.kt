/*
 * Shows a settings dialog for one camera, chosen by the login and camera number in its arguments.
 * Player options (no-delay, legacy RTSP player, UDP transport and stream choice) are filled from
 * arguments and passed to playerInteractor when toggled. Camera options are loaded through
 * CameraSettingsViewModel. Their rows appear, and their listeners are attached, only after a
 * successful load. Each change sends a CameraSettings holding just that field, and the
 * configuration result redraws the rows. On an error it restores the last loaded settings and
 * shows a toast.
 */
package ru.sybetra.smarthome.player.camera_settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.DialogCameraSettingsBinding
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.helpers.getAllTimezones
import ru.sybetra.smarthome.player.PlayerLiveFragment
import ru.sybetra.smarthome.player.PlayerSettingsActions
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.ucamsmodule.Models.CameraSettings
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * Arguments must come from newInstance, because every lazy field reads them through
 * requireArguments, which throws when no bundle is set.
 */
class CameraSettingsDialog : BaseCameraDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding getter throws if it is used
     * outside that window, for example from a late listener.
     */
    private var _binding: DialogCameraSettingsBinding? = null
    private val viewModel by viewModels<CameraSettingsViewModel>()

    /**
     * Assigned by the caller after creation; every call goes through ?., so while it is null,
     * player changes and motion-control state are silently dropped.
     */
    var playerInteractor: PlayerSettingsActions? = null

    private val login by lazy { requireArguments().getString(KEY_LOGIN, "") }
    private val cameraNumber by lazy { requireArguments().getString(KEY_CAMERA_NUMBER, "") }
    /**
     * Bundle.getString returns the default for a missing key and also for a stored null, so a null
     * prevTimezoneID from newInstance reads as an empty string here.
     */
    private val prevTimezoneID by lazy { requireArguments().getString(KEY_PREV_TIMEZONE, "") }

    private val isRtsp by lazy { requireArguments().getBoolean(KEY_IS_RTSP, true) }
    private val isLegacyPlayer by lazy { requireArguments().getBoolean(KEY_LEGACY_PLAYER, true) }
    private val streamCount by lazy { requireArguments().getInt(KEY_STREAM_COUNT, 1) }
    /**
     * 1-based stream index, matched against option1 to option3 below; values outside 1..3 leave no
     * chip checked.
     */
    private val currentStream by lazy { requireArguments().getInt(KEY_CURRENT_STREAM, 1) }

    private val binding: DialogCameraSettingsBinding
        get() = _binding!!

    /**
     * as? yields null when the parent is not a PlayerLiveFragment; then the list dialogs below are
     * simply not shown.
     */
    private val playerFragment
        get() = requireParentFragment() as? PlayerLiveFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = DialogCameraSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initBasicSettingsListeners()
        initObservers()
        // Observers are started before the fetch, and the fetch result decides whether the camera
        // rows appear.
        viewModel.fetchCameraSetup(login, cameraNumber)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun initViews() = with(binding) {
        prepareDialogTransition()
        // Checked states are set here, before initBasicSettingsListeners attaches listeners, so
        // restoring them does not call back into playerInteractor.
        noDelay.isChecked = isRtsp
        plRtsp.isChecked = isLegacyPlayer
        transport.isChecked = requireArguments().getBoolean(KEY_IS_UDP, false)
        // With one stream the chooser is never prepared. With two, option3 is hidden. Only exactly
        // three streams shows all options.
        if (streamCount > 1) {
            option3.visibility = if (streamCount == 3) View.VISIBLE else View.GONE
            when (currentStream) {
                1 -> cgVideofeedType.check(option1.id)
                2 -> cgVideofeedType.check(option2.id)
                3 -> cgVideofeedType.check(option3.id)
            }
        }
        // A non-empty previous timezone is sent again as a timezone-only config. On success, the
        // configuration observer also writes it into the local camera record.
        if (prevTimezoneID.isNotEmpty()) {
            // Повторно применяем ранее выбранную таймзону
            viewModel.configureCamera(
                login = login,
                cameraNumber = cameraNumber,
                config = CameraSettings(timezone = prevTimezoneID)
            )
        }
    }

    private fun initBasicSettingsListeners() = with(binding) {
        noDelay.setOnCheckedChangeListener { _, isChecked ->
            prepareDialogTransition()
            // The legacy-player switch and its hint are shown only while no-delay is on.
            plRtsp.isVisible = isChecked
            plRtspHint.isVisible = isChecked
            playerInteractor?.onEnableNoDelay(isChecked)
        }
        plRtsp.setOnCheckedChangeListener { _, isChecked ->
            prepareDialogTransition()
            playerInteractor?.onRtspLegacyPlayer(isChecked)
        }
        transport.setOnCheckedChangeListener { _, isChecked ->
            prepareDialogTransition()
            playerInteractor?.onEnableUDP(isChecked)
        }
        cgVideofeedType.setOnCheckedStateChangeListener { _, checkedIds ->
            when (checkedIds.first()) {
                option1.id -> playerInteractor?.onChangeStream(stream = 1)
                option2.id -> playerInteractor?.onChangeStream(stream = 2)
                option3.id -> playerInteractor?.onChangeStream(stream = 3)
            }
        }
    }

    /**
     * Called only after a successful load, and after displayCameraSettings has set the checks, so
     * filling in the loaded state does not send it back to the camera. Repeated calls replace the
     * listeners rather than adding more.
     */
    private fun initNewSettingsListeners() = with(binding) {
        enableMotionControl.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) reportPtzEvent()
            playerInteractor?.onEnableMotionControl(isChecked)
        }
        enableVideofeed.setOnCheckedChangeListener { _, isChecked ->
            prepareDialogTransition()
            // The stream chooser stays visible only while video is on and the camera has more than
            // one stream.
            cgVideofeedType.isVisible = isChecked && streamCount > 1
            viewModel.configureCamera(
                login = login,
                cameraNumber = cameraNumber,
                config = CameraSettings(videoEnabled = isChecked)
            )
        }
        enableSound.setOnCheckedChangeListener { _, isChecked ->
            viewModel.configureCamera(
                login = login,
                cameraNumber = cameraNumber,
                config = CameraSettings(audioEnabled = isChecked)
            )
        }
        clNightMode.setOnClickListener {
            // The list order must match the index mapping below: 0 is ON, 1 is OFF, and anything
            // else is AUTO. Labels are map keys, so equal strings would merge and shift the
            // indices.
            val data = listOf(
                getString(R.string.night_mode_on),
                getString(R.string.night_mode_off),
                getString(R.string.night_mode_auto),
            ).associateWith { true }
            playerFragment?.childFragmentManager?.let {
                BottomSheetLayout.createListDialog(requireContext(), data) { dialog, index ->
                    dialog.dismiss()
                    viewModel.configureCamera(
                        login = login,
                        cameraNumber = cameraNumber,
                        config = CameraSettings(
                            nightModeStatus = when (index) {
                                0 -> CameraSettings.NightModeStatus.ON
                                1 -> CameraSettings.NightModeStatus.OFF
                                else -> CameraSettings.NightModeStatus.AUTO
                            }
                        )
                    )
                }.show(it, DIALOG_NIGHT_MODE_TAG)
            }
        }
        clResolution.setOnClickListener {
            // The same reversed list is used for the labels and for lookup by the picked index, so
            // index 0 is the last enum entry both times.
            val resolutions = CameraSettings.VideoResolution.entries.reversed()
            val data = resolutions.map { it.stringRepr }.associateWith { true }
            playerFragment?.childFragmentManager?.let {
                BottomSheetLayout.createListDialog(requireContext(), data) { dialog, index ->
                    dialog.dismiss()
                    viewModel.configureCamera(
                        login = login,
                        cameraNumber = cameraNumber,
                        config = CameraSettings(videoResolution = resolutions[index])
                    )
                }.show(it, DIALOG_RESOLUTION_TAG)
            }
        }
        clBitrate.setOnClickListener {
            val bitrates = CameraSettings.VideoBitrate.entries.reversed()
            // Labels are the plain kbPerSecond numbers. The picked index selects from the same
            // reversed bitrate list.
            val data = bitrates.map { it.kbPerSecond.toString() }.associateWith { true }
            playerFragment?.childFragmentManager?.let {
                BottomSheetLayout.createListDialog(requireContext(), data) { dialog, index ->
                    dialog.dismiss()
                    viewModel.configureCamera(
                        login = login,
                        cameraNumber = cameraNumber,
                        config = CameraSettings(videoBitrate = bitrates[index])
                    )
                }.show(it, DIALOG_BITRATE_TAG)
            }
        }
        clTimezone.setOnClickListener {
            // The dialog closes first, and the interactor then takes over navigation to the
            // timezone picker.
            dismiss()
            playerInteractor?.onNavigateToTimezone()
        }
    }

    private fun initObservers() {
        // Отобразить настройки камеры
        val firstInitialEvent = viewModel.cameraSettingsEvent.filterNotNull()
        // flowWithLifecycle collects only while the dialog is at least STARTED. Collection stops
        // below that state and restarts when it is reached again.
        firstInitialEvent.flowWithLifecycle(lifecycle)
            .onEach { event: Event<CameraSettings> ->
                when (event.status) {
                    Status.SUCCESS -> event.data?.let { cameraSettings ->
                        with(binding) {
                            displayCameraSettings(cameraSettings)
                            // Transition задаётся перед показом View
                            prepareDialogTransition()
                            // The motion-control switch and its hint appear only for cameras that
                            // report themselves as movable.
                            enableMotionControl.isVisible = cameraSettings.isMovable()
                            tvMotionControlHint.isVisible = cameraSettings.isMovable()
                            enableVideofeed.show()
                            cgVideofeedType.isVisible = streamCount > 1
                            enableSound.show()
                            dialogDivider.show()
                            clNightMode.show()
                            clResolution.show()
                            clBitrate.show()
                            clTimezone.show()
                            initNewSettingsListeners()
                        }
                    }
                    // On a load error, only the stream chooser is revealed, and only when there
                    // are several streams. The camera rows stay hidden and get no listeners.
                    Status.ERROR -> {
                        if (streamCount > 1) {
                            // Transition задаётся перед показом View
                            prepareDialogTransition()
                            binding.tvVideofeedType.show()
                            binding.cgVideofeedType.show()
                        }
                    }
                    else -> Unit
                }
            }.catch {
            }.launchIn(lifecycleScope)

        // Установка настройки камеры
        val setConfigToCameraEvent = viewModel.cameraConfigurationEvent.filterNotNull()
        setConfigToCameraEvent.flowWithLifecycle(lifecycle)
            .onEach { event: Event<CameraSettings> ->
                when (event.status) {
                    Status.SUCCESS -> event.data?.let { newCameraSettings ->
                        if (prevTimezoneID.isNotBlank()) {
                            // Runs after every successful configuration while a previous timezone
                            // is set, not only after the timezone one. The local camera record
                            // found by number gets that timezone and is saved back.
                            val camera = UcamsManager.get().withCameras().getCameraByNumber(cameraNumber)?.apply {
                                timezone = prevTimezoneID
                            }
                            UcamsManager.get().withCameras().updateCamera(camera)
                        }
                        displayCameraSettings(newCameraSettings)
                    }
                    Status.ERROR -> {
                        // Redraws from the last loaded settings held by the view model, which
                        // reverts the switch or row the user just changed.
                        viewModel.cameraSettings.value?.let { oldCameraConfiguration ->
                            displayCameraSettings(oldCameraConfiguration)
                        }
                        UtilsUI.coolToast(
                            requireContext(),
                            event.error?.ifBlank { getString(R.string.error) } ?: getString(R.string.error)
                        )
                    }
                    else -> Unit
                }
            }.catch {
            }.launchIn(lifecycleScope)
    }

    private fun reportPtzEvent() {
    }

    /**
     * Null fields leave their row as it is, so a result with only some fields set updates only
     * those rows. After initNewSettingsListeners has run, changing a switch's checked state here
     * also fires its listener.
     */
    private fun displayCameraSettings(cameraSettings: CameraSettings) = with(binding) {
        // Motion-control state comes from the player, not the camera. It is unchecked when no
        // interactor is set.
        enableMotionControl.isChecked = playerInteractor?.isMotionControlEnabled() ?: false
        cameraSettings.videoEnabled?.let { videoEnabled -> enableVideofeed.isChecked = videoEnabled }
        cameraSettings.audioEnabled?.let { audioEnabled -> enableSound.isChecked = audioEnabled }
        cameraSettings.nightModeStatus?.let { nightMode ->
            tvNightMode.text = when (nightMode) {
                CameraSettings.NightModeStatus.ON -> getString(R.string.night_mode_on)
                CameraSettings.NightModeStatus.OFF -> getString(R.string.night_mode_off)
                CameraSettings.NightModeStatus.AUTO -> getString(R.string.night_mode_auto)
            }
        }
        cameraSettings.videoResolution?.let { videoResolution ->
            videoResolution.stringRepr?.let { vr -> tvResolution.text = vr }
        }
        cameraSettings.videoBitrate?.let { videoBitrate ->
            tvBitrate.text = videoBitrate.kbPerSecond.toString()
        }
        cameraSettings.timezone?.let { timezone ->
            tvTimezone.text = getAllTimezones()[timezone]
        }
    }

    companion object {
        private const val PTZ_TOGGLE_EVENT_NAME = "ptz_camera_enabled"

        /**
         * Fragment tags for the list dialogs, which are shown in the player fragment's child
         * fragment manager.
         */
        private const val DIALOG_BITRATE_TAG = "dialog_bitrate_tag"
        private const val DIALOG_NIGHT_MODE_TAG = "dialog_night_mode_tag"
        private const val DIALOG_RESOLUTION_TAG = "dialog_resolution_tag"

        private const val KEY_LOGIN = "key_login"
        private const val KEY_CAMERA_NUMBER = "key_camera_number"
        private const val KEY_PREV_TIMEZONE = "key_prev_timezone"
        private const val KEY_IS_RTSP = "key_is_rtsp"
        private const val KEY_LEGACY_PLAYER = "key_is_rtsp_legacy"
        private const val KEY_IS_UDP = "key_is_udp"
        private const val KEY_STREAM_COUNT = "key_stream_count"
        private const val KEY_CURRENT_STREAM = "key_current_stream"

        @JvmStatic
        fun newInstance(
            login: String,
            cameraNumber: String,
            prevTimezoneID: String? = null,
            isRtsp: Boolean,
            isLegacyPlayer: Boolean,
            isUDP: Boolean,
            streamCount: Int,
            currentStream: Int
        ): CameraSettingsDialog = CameraSettingsDialog().apply {
            // Every flag is stored explicitly, so the defaults in the lazy readers apply only to
            // an absent or null value.
            arguments = bundleOf(
                KEY_LOGIN to login,
                KEY_CAMERA_NUMBER to cameraNumber,
                KEY_PREV_TIMEZONE to prevTimezoneID,
                KEY_IS_RTSP to isRtsp,
                KEY_LEGACY_PLAYER to isLegacyPlayer,
                KEY_IS_UDP to isUDP,
                KEY_STREAM_COUNT to streamCount,
                KEY_CURRENT_STREAM to currentStream
            )
        }
    }
}
