/*
 * Presents a menu of actions for one camera, identified by a login and a camera number taken from
 * the fragment arguments: open settings, show info, rename the camera or intercom, reboot, and
 * upgrade firmware. Unless opened from the archive, the dialog shows a shimmer placeholder, asks
 * the view model for the camera setup, and swaps in the loaded options when that result arrives.
 * Reboot and upgrade requests go through the view model, and its event flows drive the buttons'
 * loading state and the toasts. Most actions dismiss the dialog first and then hand control to the
 * host through playerActions. A successful upgrade request also starts status polling in the
 * activity scope, and the status observer keeps the host informed after the dialog is gone.
 */
package ru.sybetra.smarthome.player.camera_settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.joda.time.DateTimeZone
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.DialogCameraOptionsMenuBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsKt.Companion.launchAtState
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.extension.setLoading
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.player.PlayerSettingsActions
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.smarthome.views.NewDialog
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * Options dialog for a single camera. Create it through newInstance, because the lazy properties
 * below read the argument bundle with requireArguments, which throws when no arguments were set.
 */
class CameraOptionMenuDialog : BaseCameraDialogFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView.
     */
    private var _binding: DialogCameraOptionsMenuBinding? = null
    /**
     * Throws if read while _binding is null, so code that can run after the view is destroyed has
     * to check first.
     */
    private val binding get() = _binding!!

    /**
     * The activity's lifecycle scope outlives this dialog, so coroutines launched in it are not
     * cancelled by dismissal.
     */
    private val parentActivityScope get() = requireActivity().lifecycleScope

    private val viewModel: CameraSettingsViewModel by viewModels()

    /**
     * Read lazily on first use and never re-read. An absent key falls back to the supplied default
     * instead of failing.
     */
    private val login by lazy { requireArguments().getString(KEY_LOGIN, "") }
    private val cameraNumber by lazy { requireArguments().getString(KEY_CAMERA_NUMBER, "") }

    /**
     * Absent flags count as false, so the matching rename button stays hidden.
     */
    private val canRenameCamera by lazy { requireArguments().getBoolean(KEY_CAN_RENAME_CAMERA, false) }
    private val canRenameIntercom by lazy { requireArguments().getBoolean(KEY_CAN_RENAME_INTERCOM, false) }

    /**
     * Archive mode skips the settings fetch and every event observer, so the options list is shown
     * without loading.
     */
    private val openedFromArchive by lazy { requireArguments().getBoolean(KEY_OPENED_FROM_ARCHIVE, false) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base result is discarded, and the inflated binding root becomes the dialog content.
        // The root is inflated with attachToRoot false because the fragment manager attaches it.
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = DialogCameraOptionsMenuBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Visibility is set before the listeners are wired. Observers are started only outside archive
     * mode, before the setup fetch that feeds them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initListeners()

        if (!openedFromArchive) {
            initObservers()
            viewModel.fetchCameraSetup(login = login, cameraNumber = cameraNumber)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy. The upgrade status observer can still
        // run afterwards in the activity scope, which is why it checks isAdded before using
        // binding.
        _binding = null
    }

    /**
     * In archive mode the loaded list shows immediately, and both the shimmer and the settings
     * button are hidden. Otherwise the shimmer stays visible until the settings observer swaps it
     * out.
     */
    private fun initViews() {
        with(binding) {
            mbRenameCamera.visibility = if (canRenameCamera) View.VISIBLE else View.GONE
            mbRenameIntercom.visibility = if (canRenameIntercom) View.VISIBLE else View.GONE

            llLoadedOptions.visibility = if (openedFromArchive) View.VISIBLE else View.GONE
            cameraOptionsShimmer.visibility = if (!openedFromArchive) View.VISIBLE else View.GONE

            mbCameraSettings.visibility = if (openedFromArchive) View.GONE else View.VISIBLE
        }
    }

    /**
     * Every button except reboot dismisses the dialog before delegating. Reboot keeps the dialog
     * open so its loading state and any error stay visible, and observeCameraRebootEvent dismisses
     * it on success. Delegating calls do nothing when playerActions is null.
     */
    private fun initListeners() {
        with(binding) {
            mbCameraSettings.setOnClickListener {
                dismiss()

                playerActions?.onOpenCameraSettings()
            }
            mbCameraInfo.setOnClickListener {
                dismiss()
                showInfoDialog(cameraNumber)
            }

            mbRenameCamera.setOnClickListener {
                dismiss()
                playerActions?.onRenameCamera()
            }

            mbRenameIntercom.setOnClickListener {
                dismiss()
                playerActions?.onRenameIntercom()
            }

            mbRebootCamera.setOnClickListener {
                viewModel.rebootCamera(login, cameraNumber)
            }
        }
    }

    // Runs in the activity scope so polling continues after the dialog is dismissed
    private fun pollCameraUpgradeStatus() {
        parentActivityScope.launch {
            viewModel.pollCameraUpgradeStatus(login, cameraNumber)
        }
    }

    /**
     * The three request observers run inside launchAtState. The upgrade status observer is started
     * separately because it is bound to the activity's lifecycle and scope, not this fragment's.
     */
    private fun initObservers() {
        launchAtState {
            observeCameraSettingsEvent()
            observeCameraRebootEvent()
            observeCameraUpgradeRequestEvent()
        }

        observeCameraUpgradeStatus()
    }

    /**
     * Null emissions are filtered out, and statuses other than SUCCESS and ERROR are ignored. On
     * ERROR the shimmer is replaced by the list, but reboot and upgrade are not explicitly shown.
     */
    private fun observeCameraSettingsEvent() {
        viewModel.cameraSettingsEvent
            .filterNotNull()
            .onEach {
                when (it.status) {
                    Status.SUCCESS -> {
                        // A non-empty result from isNewFirmwareAvailable() turns the upgrade
                        // button into an active update action. If data is null, the safe call
                        // yields null and isNullOrEmpty is true, so the else branch runs with a
                        // null firmware version in the label.
                        if (!it.data?.isNewFirmwareAvailable().isNullOrEmpty()) {
                            with(binding.mbUpgradeCamera) {
                                text = getString(R.string.update_camera)
                                setOnClickListener { viewModel.upgradeCamera(login, cameraNumber) }
                            }
                        } else {
                            with(binding.mbUpgradeCamera) {
                                isEnabled = false
                                setIconTintResource(R.color.textSecondary)
                                text = getString(R.string.camera_firmware_version, it.data?.firmwareVersion)
                            }
                        }

                        with(binding) {
                            // Reboot and upgrade are made visible only after a successful settings
                            // load.
                            listOf(mbRebootCamera, mbUpgradeCamera).forEach {
                                it.show()
                            }

                            prepareDialogTransition()
                            MapUtils.gone(cameraOptionsShimmer)
                            llLoadedOptions.show()
                        }
                    }

                    Status.ERROR -> {
                        with(binding) {
                            prepareDialogTransition()
                            MapUtils.gone(cameraOptionsShimmer)
                            llLoadedOptions.show()
                        }
                    }

                    else -> Unit
                }
            }
            .catch { }
            .launchIn(lifecycleScope)
    }

    /**
     * The flow is collected only while the fragment lifecycle is at least STARTED. ERROR restores
     * the refresh icon and label. SUCCESS confirms with a toast and closes the dialog. LOADING
     * swaps the label for the sending text.
     */
    private fun observeCameraRebootEvent() {
        viewModel.rebootEvent
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .onEach {
                when (it.status) {
                    Status.ERROR -> {
                        with(binding) {
                            mbRebootCamera.setLoading(
                                state = false,
                                icon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_refresh),
                                text = getString(R.string.reboot_camera)
                            )
                        }
                        UtilsUI.coolToast(
                            requireContext(),
                            it.error.takeUnless(String?::isNullOrBlank)
                                ?: getString(R.string.error)
                        )
                    }

                    Status.SUCCESS -> {
                        UtilsUI.longToast(
                            requireContext(),
                            getString(R.string.rebooting_camera_title)
                        )
                        dismiss()
                    }

                    Status.LOADING -> {
                        binding.mbRebootCamera.setLoading(
                            state = true,
                            text = getString(R.string.sending_request_title)
                        )
                    }

                    else -> Unit
                }
            }
            .catch { }
            .launchIn(lifecycleScope)
    }

    /**
     * Mirrors the reboot observer for firmware upgrade requests. The difference is that SUCCESS
     * hands over to status polling instead of only closing the dialog.
     */
    private fun observeCameraUpgradeRequestEvent() {
        viewModel.upgradeEvent
            .filterNotNull()
            .flowWithLifecycle(lifecycle)
            .onEach {
                when (it.status) {
                    Status.ERROR -> {
                        with(binding) {
                            mbUpgradeCamera.setLoading(
                                state = false,
                                icon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_update),
                                text = getString(R.string.update_camera)
                            )
                        }
                        UtilsUI.coolToast(
                            requireContext(),
                            it.error.takeUnless(String?::isNullOrBlank)
                                ?: getString(R.string.error)
                        )
                    }

                    Status.SUCCESS -> {
                        UtilsUI.longToast(
                            requireContext(),
                            getString(R.string.updating_cam_firmware_title)
                        )

                        // Polling is launched in the activity scope, so the dismiss on the next
                        // line does not cancel it.
                        pollCameraUpgradeStatus()
                        dismiss()
                    }

                    Status.LOADING -> {
                        binding.mbUpgradeCamera.setLoading(
                            state = true,
                            text = getString(R.string.sending_request_title)
                        )
                    }

                    else -> Unit
                }
            }
            .catch { }
            .launchIn(lifecycleScope)
    }

    /**
     * Collected in the activity scope and gated on the activity lifecycle, so polling results keep
     * arriving after this dialog is dismissed. The host is told about loading in every case. The
     * button is only touched while the fragment is still added.
     */
    private fun observeCameraUpgradeStatus() {
        viewModel.cameraUpgradeStatus
            .filterNotNull()
            .flowWithLifecycle(requireActivity().lifecycle)
            .onEach {
                when (it) {
                    Status.LOADING -> {
                        playerActions?.onLoading(true)

                        // After dismissal isAdded is false, which skips the binding access that
                        // would otherwise throw once _binding has been cleared.
                        if (isAdded) {
                            binding.mbUpgradeCamera.setLoading(
                                state = true,
                                text = getString(R.string.updating_cam_firmware_title)
                            )
                        }
                    }

                    else -> {
                        // Any status other than LOADING counts as finished: the host's loading
                        // indicator is cleared and the button is rebuilt.
                        playerActions?.onLoading(false)

                        if (isAdded) {
                            with(binding.mbUpgradeCamera) {
                                setLoading(
                                    state = false,
                                    icon = AppCompatResources.getDrawable(
                                        requireContext(),
                                        R.drawable.ic_update
                                    ),
                                    text = getString(R.string.update_camera)
                                )

                                // Takes the latest settings result synchronously rather than
                                // waiting for a new emission. If no result has arrived,
                                // cameraSettings is null and the else branch disables the button.
                                val cameraSettings = viewModel.cameraSettingsEvent.value

                                // Applies the same firmware rule as the SUCCESS branch of
                                // observeCameraSettingsEvent, so the button ends up in the same
                                // state it had after loading.
                                if (!cameraSettings?.data?.isNewFirmwareAvailable()
                                        .isNullOrEmpty()
                                ) {
                                    text = getString(R.string.update_camera)
                                    setOnClickListener {
                                        viewModel.upgradeCamera(
                                            login = login,
                                            cameraNumber = cameraNumber
                                        )
                                    }
                                } else {
                                    isEnabled = false
                                    setIconTintResource(R.color.textSecondary)
                                    text = getString(
                                        R.string.camera_firmware_version,
                                        cameraSettings?.data?.firmwareVersion
                                    )
                                }
                            }
                        }
                    }
                }
            }
            .launchIn(parentActivityScope)
    }

    /**
     * Builds a separate info dialog whose fields are filled when its view is bound. If no camera
     * matches cameraNumber, every field keeps its layout default and the copy button gets no
     * listener.
     */
    private fun showInfoDialog(cameraNumber: String) {
        val dialog = NewDialog(requireContext(), R.layout.dialog_camera_info)

        dialog.setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.ThemeOverlay_MaterialComponents_Dialog_Alert
        )

        // Fetched up front and captured by the copy listener below.
        val clipboard = requireActivity().getSystemService(
            Context.CLIPBOARD_SERVICE
        ) as ClipboardManager

        // Requires UcamsManager.get() to return an instance; the !! throws otherwise.
        dialog.setOnBindViewListener { viewer ->
            val camera =
                UcamsManager.get()!!.withCameras().getCameraByNumber(cameraNumber)
            if (camera != null) {
                val tariffLabel = viewer.findViewById<TextView>(R.id.tt_tarif)
                val tariff = viewer.findViewById<TextView>(R.id.tv_tariff)
                val timezone = viewer.findViewById<TextView>(R.id.tv_timezone)
                val number = viewer.findViewById<TextView>(R.id.tv_camera_number)
                val address = viewer.findViewById<TextView>(R.id.tv_adress)

                // A null or empty tariff name hides both the tariff value and its label. In both
                // cases the text is still assigned below.
                if (camera.tariffName == null) {
                    tariff.visibility = View.GONE
                    tariffLabel.visibility = View.GONE
                } else {
                    if (camera.tariffName.isEmpty()) {
                        tariff.visibility = View.GONE
                        tariffLabel.visibility = View.GONE
                    }
                }

                tariff.text = camera.tariffName
                number.text = camera.number
                address.text = camera.address
                // Joda resolves the zone by ID and gives its short name at instant 0, the Unix
                // epoch, in the default locale.
                timezone.text = DateTimeZone.forID(camera.timezone).getShortName(0)

                viewer.findViewById<MaterialButton>(R.id.mb_copy_button)
                    .setOnClickListener {
                        // Builds a plain-text summary of tariff, number and address, and
                        // trimIndent strips the common leading indentation from the template
                        // lines. The labels come from the dialog's context, which is nullable
                        // here.
                        val cameraInfo = """
                        ${dialog.context?.getString(R.string.info_about_camera)}: 
                       
                        ${dialog.context?.getString(R.string.tariff)}
                        ${camera.tariffName};
                        
                        ${dialog.context?.getString(R.string.camera_number)}
                        ${camera.number}
                        
                        ${dialog.context?.getString(R.string.address)}
                        ${camera.address}
                    """.trimIndent()
                        val clip = ClipData.newPlainText("", cameraInfo)
                        // Replaces the current clipboard contents, then confirms with a toast and
                        // closes the info dialog.
                        clipboard.setPrimaryClip(clip)
                        UtilsUI.coolToast(dialog.context?.getString(R.string.copy_to_buffer))
                        dialog.dismiss()
                    }
            }
        }

        // Shown through the activity's fragment manager, so it does not depend on this dialog,
        // which the click handler has already dismissed.
        dialog.show(requireActivity().supportFragmentManager, null)
    }

    /**
     * Host callbacks that the caller sets after construction; they are not part of the argument
     * bundle.
     */
    var playerActions: PlayerSettingsActions? = null

    companion object {

        /**
         * Bundle keys shared by newInstance and the lazy argument readers. They must match on both
         * sides, or a reader silently gets its default.
         */
        private const val KEY_LOGIN = "camera_options_login"
        private const val KEY_CAMERA_NUMBER = "camera_options_camera_number"
        private const val KEY_OPENED_FROM_ARCHIVE = "camera_options_opened_from_archive"
        private const val KEY_CAN_RENAME_CAMERA = "camera_options_can_rename_camera"
        private const val KEY_CAN_RENAME_INTERCOM = "camera_options_can_rename_intercom"
        private const val KEY_HAS_ANALYTICS = "camera_options_has_analytics"

        /**
         * Public so callers can use it as the fragment transaction tag.
         */
        const val TAG = "camera_options_dialog"

        @JvmStatic
        fun newInstance(
            login: String,
            cameraNumber: String,
            openedFromArchive: Boolean,
            canRenameCamera: Boolean,
            canRenameIntercom: Boolean,
        ): CameraOptionMenuDialog = CameraOptionMenuDialog().apply {
            // Packs every value the lazy properties read into the argument bundle, so each of them
            // finds its key.
            arguments = bundleOf(
                KEY_LOGIN to login,
                KEY_CAMERA_NUMBER to cameraNumber,
                KEY_OPENED_FROM_ARCHIVE to openedFromArchive,
                KEY_CAN_RENAME_CAMERA to canRenameCamera,
                KEY_CAN_RENAME_INTERCOM to canRenameIntercom
            )
        }
    }
}
