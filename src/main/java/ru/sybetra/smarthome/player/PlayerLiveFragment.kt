/*
 * Plays the live video of one camera of a list, and steps through the list with the previous and
 * next buttons. onViewCreated wires the buttons, then loads the details of all the listed cameras
 * into PlayerViewModel. play shows the chosen camera, its buttons and its favourite state, then
 * launches a coroutine that asks for the camera's setup before it gets the stream's address and
 * restarts the player. The option and settings dialogs call back through PlayerSettingsActions,
 * and most of those callbacks store a choice and call play again, which cancels any setup request
 * still running. Player options live in the shared preferences; the chosen camera and stream live
 * in the view model.
 */
package ru.sybetra.smarthome.player

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.sybetra.simpleplayer.SimplePlayer
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.DialogGenericRenamingBinding
import ru.sybetra.smarthome.events.activities.CamerasEventActivity
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.player.camera_settings.CameraOptionMenuDialog
import ru.sybetra.smarthome.player.camera_settings.CameraSettingsDialog
import ru.sybetra.smarthome.player.custom_views.joystick.JoystickView
import ru.sybetra.smarthome.replaceWithTimezoneFragment
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.ucamsmodule.Callback
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * The live video of a list of cameras, inside the player screen whose container is R.id.rootView:
 * PlayerViewModel loads the cameras' details and the stream's address, which the player plays.
 * The favourite button is the barrier's in a barrier's live video, else the intercom's whose camera
 * it is, else the camera's.
 */
class PlayerLiveFragment : BaseFragment(R.layout.fragment_player_live), PlayerSettingsActions {

    /**
     * It is scoped to this fragment, so it outlives the view when the archive replaces it, and the
     * chosen camera and stream are still there after back.
     */
    private val viewModel: PlayerViewModel by viewModels()
    /**
     * It is shared with the activity and holds whether motion control is on.
     */
    private val activityViewModel: PlayerActivityViewModel by activityViewModels()
    internal var player: SimplePlayer? = null

    /** Asks for the camera's setup, then plays it. */
    private var playing: Job? = null

    private val cameraNumbers by lazy { requireArguments().getStringArrayList(KEY_CAMERAS).orEmpty() }
    private val barrierId by lazy { requireArguments().getInt(KEY_BARRIER) }
    private val login get() = viewModel.user?.login.orEmpty()
    private val prefs get() = BaseApp.sharedPreferences

    /** The intercom whose camera is shown, if it is one's. */
    private val skud get() = viewModel.camera?.let { SkudManager.get().withSkud().getSkudByCameraNumber(it.number) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        player = SimplePlayer(requireContext()).apply {
            setRenderView(view.findViewById(R.id.playerView))
            onStateChanged = { view.showPlayerState(it) }
        }
        // This runs only on the first view, because a rebuilt view finds the camera the view model
        // kept. A camera missing from the list gives indexOf -1, which becomes 0, the first
        // camera.
        if (viewModel.camera == null) {
            viewModel.currentIndex = cameraNumbers.indexOf(requireArguments().getString(KEY_CAMERA)).coerceAtLeast(0)
        }
        view.findViewById<View>(R.id.tvState).setOnClickListener { play() }
        view.findViewById<View>(R.id.mbPrev).setOnClickListener { switchCamera(-1) }
        view.findViewById<View>(R.id.mbNext).setOnClickListener { switchCamera(1) }
        view.findViewById<View>(R.id.mbFav).setOnClickListener { switchFav() }
        // Without a barrier, play hides this button.
        view.findViewById<View>(R.id.mbOpenBarrier).setOnClickListener { viewModel.openBarrier(barrierId) }
        view.findViewById<View>(R.id.mbArchive).setOnClickListener {
            // A time of 0 makes the archive start at the camera's latest record.
            viewModel.camera?.let { (requireActivity() as PlayerActivity).openArchive(it.number, 0) }
        }
        view.findViewById<View>(R.id.mbEvents).setOnClickListener {
            viewModel.camera?.let { CamerasEventActivity.startActivity(it.number) }
        }
        view.findViewById<View>(R.id.mbOptions).setOnClickListener { showOptions() }
        // The camera turns while a direction is held and stops on release. Nothing is sent before
        // a camera is chosen.
        view.findViewById<JoystickView>(R.id.joystick).setDirectionalOnPressListener(
            onPress = { direction -> viewModel.camera?.let { viewModel.moveCamera(it.number, direction) } },
            onRelease = { viewModel.camera?.let { viewModel.stopCamera(it.number) } },
        )
        viewModel.openBarrierResponse.observe(viewLifecycleOwner) {
            // Any status other than SUCCESS shows its error, or a general error text when it has
            // none.
            UtilsUI.coolToast(if (it.status == Status.SUCCESS) getString(R.string.barrier_opened) else it.error ?: getString(R.string.error))
        }
        view.showPlayerState(SimplePlayer.State.LOADING)
        viewModel.loadCamerasDetail(cameraNumbers, object : Callback.CameraListCallback {
            override fun onSuccess(cameras: List<CameraModel>, nextPage: Int) {
                // A currentIndex past the loaded list leaves no camera, and play then shows an
                // error.
                viewModel.camera = cameras.getOrNull(viewModel.currentIndex)
                play()
            }

            override fun onError(code: Int, message: String?) = showError(message)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        player?.release()
        player = null
    }

    private fun switchCamera(step: Int) {
        val cameras = viewModel.cameras ?: return
        // mod keeps the index in range both ways. With 3 cameras, index 0 stepping -1 gives 2, and
        // index 2 stepping 1 gives 0.
        viewModel.currentIndex = (viewModel.currentIndex + step).mod(cameras.size)
        viewModel.camera = cameras[viewModel.currentIndex]
        play()
    }

    /** Shows the camera and plays its stream, in the type and number the player settings choose. */
    private fun play() {
        val camera = viewModel.camera ?: return showError(null)
        val view = requireView()
        // The intercom's address wins over the camera's title, and the camera's number is the last
        // resort.
        view.findViewById<TextView>(R.id.tvTitle).text = skud?.address ?: camera.title ?: camera.number
        view.findViewById<View>(R.id.mbPrev).isVisible = cameraNumbers.size > 1
        view.findViewById<View>(R.id.mbNext).isVisible = cameraNumbers.size > 1
        view.findViewById<View>(R.id.mbOpenBarrier).isVisible = barrierId != NO_BARRIER
        view.findViewById<View>(R.id.mbArchive).isVisible = camera.canArchive()
        // The favourite state is read from the same owner that switchFav changes: the barrier,
        // else the intercom, else the camera.
        showFav(if (barrierId != NO_BARRIER) viewModel.isBarrierFav(barrierId) else skud?.isFav ?: camera.isFav)
        // Without no-delay the stream is HLS. With it, the stream is LL-HLS for a camera that has
        // it enabled, else RTSP.
        val type = when {
            !prefs.getBoolean(PREF_NO_DELAY, false) -> UcamsManager.StreamType.STREAM_TYPE_HLS
            camera.isLlhlsEnabled -> UcamsManager.StreamType.STREAM_TYPE_LLHLS
            else -> UcamsManager.StreamType.STREAM_TYPE_RTSP
        }
        // A setup request for the previous camera or settings may still be running, and if left it
        // would restart the player with an old address.
        playing?.cancel()
        // The joystick only for a camera that turns, and a stream the camera has (one when its setup can't be had).
        playing = viewLifecycleOwner.lifecycleScope.launch {
            val setup = UcamsManager.get().withCameras().getCameraSetup(login, camera.number).getOrNull()
            view.findViewById<View>(R.id.joystick).isVisible = activityViewModel.isMotionControlEnabled() && setup?.isMovable() == true
            // Example: a stream of 3, kept from a camera that had three, becomes 2 on a camera
            // whose setup has two.
            viewModel.currentStream = viewModel.currentStream.coerceAtMost(setup?.streams ?: 1)
            val url = UcamsManager.get().withMedia().getStreamURL(camera, type, viewModel.currentStream)
            // Without an address the camera's inactivity reason is shown, or the default text when
            // that reason is blank.
            if (url.isNullOrEmpty()) return@launch showError(camera.inactivityReason)
            player?.restartPlayer(url)
        }
    }

    private fun showError(message: String?) {
        view?.showPlayerState(SimplePlayer.State.ERROR, message)
    }

    private fun showFav(isFav: Boolean) {
        view?.findViewById<TextView>(R.id.mbFav)?.setText(if (isFav) R.string.remove_from_favourites else R.string.add_to_favourites)
    }

    private fun switchFav() {
        val camera = viewModel.camera ?: return
        // The intercom is read once, because the getter looks it up again on each use; the local
        // also lets the branch below use it as non-null.
        val skud = skud
        when {
            // A code of 0 counts as success, and the barrier's favourite state is then read back
            // from the view model.
            barrierId != NO_BARRIER -> viewModel.switchFavBarrier(barrierId) { _, code, message ->
                if (code == 0) showFav(viewModel.isBarrierFav(barrierId)) else UtilsUI.coolToast(message)
            }
            skud != null -> viewModel.switchFavSkud(skud.id, object : ru.sybetra.skudmodule.Callback.ResultFav {
                override fun OnSuccess(isFav: Boolean) = showFav(isFav)

                override fun OnFail(code: Int, message: String?) = UtilsUI.coolToast(message)
            })
            else -> viewModel.switchFavCamera(camera.number, object : Callback.CallbackIs {
                override fun onSuccess(isFav: Boolean) = showFav(isFav)

                override fun onError(code: Int, message: String?) = UtilsUI.coolToast(message)
            })
        }
    }

    private fun showOptions() {
        val camera = viewModel.camera ?: return
        // The last two arguments say whether no intercom has this camera and whether one has it.
        // The dialog calls back into this fragment through playerActions.
        CameraOptionMenuDialog.newInstance(login, camera.number, false, skud == null, skud != null)
            .also { it.playerActions = this }
            .show(childFragmentManager, CameraOptionMenuDialog.TAG)
    }

    /** Asks for a name, starting from [name]. */
    private fun askName(name: String?, onName: (String) -> Unit) {
        val binding = DialogGenericRenamingBinding.inflate(layoutInflater)
        val dialog = BottomSheetLayout(binding.root)
        binding.tvTitle.text = getString(R.string.enter_name_title)
        binding.mbSaveButton.text = getString(R.string.ok)
        binding.et.setText(name)
        binding.ivClose.setOnClickListener { dialog.dismiss() }
        binding.mbSaveButton.setOnClickListener {
            dialog.dismiss()
            // A name that is empty after trimming is dropped, although the dialog still closes.
            binding.et.text.toString().trim().takeIf { it.isNotEmpty() }?.let(onName)
        }
        dialog.show(childFragmentManager, DIALOG_RENAME_TAG)
    }

    override fun onRenameIntercom() {
        val skud = skud ?: return
        askName(skud.address) {
            viewModel.setIntercomCustomName(skud.id, it)
            // play redraws the title, which prefers the intercom's address.
            play()
        }
    }

    override fun onRenameCamera() {
        val camera = viewModel.camera ?: return
        askName(camera.title) { name ->
            UcamsManager.get().withCameras().renameCamera(login, name, camera.number, object : Callback.Result {
                override fun onSuccess(result: String) {
                    // The title change and redraw are posted through BaseApp.handler. By then the
                    // view may be gone, hence the check before play.
                    BaseApp.handler.post {
                        // The server's answer becomes the title, and updateCamera passes the
                        // changed model to UcamsManager.
                        camera.title = result
                        UcamsManager.get().withCameras().updateCamera(camera)
                        if (view != null) play()
                    }
                }

                override fun onError(code: Int, message: String?) = UtilsUI.coolToast(message)
            })
        }
    }

    /** The settings dialog, offering as many streams as the camera's setup has (one when it can't be had). */
    override fun onOpenCameraSettings(prevTimezone: String?) {
        val camera = viewModel.camera ?: return
        // This runs in the fragment's scope rather than the view's, and it fetches the setup again
        // each time the dialog opens.
        lifecycleScope.launch {
            val streams = UcamsManager.get().withCameras().getCameraSetup(login, camera.number).getOrNull()?.streams ?: 1
            CameraSettingsDialog.newInstance(
                login = login,
                cameraNumber = camera.number,
                prevTimezoneID = prevTimezone,
                isRtsp = prefs.getBoolean(PREF_NO_DELAY, false),
                isLegacyPlayer = prefs.getBoolean(PREF_LEGACY_PLAYER, false),
                isUDP = prefs.getBoolean(PREF_UDP, false),
                streamCount = streams,
                currentStream = viewModel.currentStream,
            ).also { it.playerInteractor = this@PlayerLiveFragment }.show(childFragmentManager, DIALOG_SETTINGS_TAG)
        }
    }

    override fun onEnableMotionControl(toEnable: Boolean) {
        activityViewModel.enableMotionControl(toEnable)
        // Here the switch alone sets the joystick's visibility; the next play also requires a
        // camera that turns.
        view?.findViewById<View>(R.id.joystick)?.isVisible = toEnable
    }

    override fun isMotionControlEnabled() = activityViewModel.isMotionControlEnabled()

    override fun onEnableNoDelay(toEnable: Boolean) = setPlayerOption(PREF_NO_DELAY, toEnable)

    override fun onRtspLegacyPlayer(toEnable: Boolean) = setPlayerOption(PREF_LEGACY_PLAYER, toEnable)

    override fun onEnableUDP(toEnable: Boolean) = setPlayerOption(PREF_UDP, toEnable)

    /** The player options are kept for every camera; the stream restarts with them. */
    private fun setPlayerOption(key: String, value: Boolean) {
        // edit applies the change in memory at once and writes it to disk later, so play reads the
        // new value.
        prefs.edit { putBoolean(key, value) }
        play()
    }

    override fun onChangeStream(stream: Int) {
        // The number is not bounded here; play lowers it to the number of streams the setup has.
        viewModel.currentStream = stream
        play()
    }

    /**
     * The timezone screen hands back its result, and the settings dialog opens again with it as
     * the previous timezone.
     */
    override fun onNavigateToTimezone() = replaceWithTimezoneFragment { onOpenCameraSettings(it) }

    /** Shown while the camera's firmware upgrades. */
    override fun onLoading(toShowLoading: Boolean) {
        view?.findViewById<View>(R.id.tvUpgrading)?.isVisible = toShowLoading
    }

    override fun onRestartPlayer() = play()

    companion object {
        // For this barrier id, play hides the open button, and switchFav uses the intercom's or
        // the camera's favourite.
        const val NO_BARRIER = -1
        private const val KEY_CAMERAS = "cameras"
        private const val KEY_CAMERA = "camera"
        private const val KEY_BARRIER = "barrier"
        // These preference keys are global: one value serves every camera and every user.
        private const val PREF_NO_DELAY = "player_no_delay"
        private const val PREF_LEGACY_PLAYER = "player_legacy"
        private const val PREF_UDP = "player_udp"
        private const val DIALOG_RENAME_TAG = "dialog_rename"
        private const val DIALOG_SETTINGS_TAG = "dialog_camera_settings"

        fun newInstance(cameras: ArrayList<String>, camera: String, barrierId: Int) = PlayerLiveFragment().apply {
            arguments = bundleOf(KEY_CAMERAS to cameras, KEY_CAMERA to camera, KEY_BARRIER to barrierId)
        }
    }
}
