/*
 * Plays one camera's archive: it loads the camera's details, then its list of records, draws them
 * on the time bar and starts at the asked time or at the latest record's start, and adds the
 * events when they arrive. Every way to move ends in playAt: a tap on the bar, the retry text and
 * the jump buttons. playAt picks the record holding the time, stores it and the time in
 * PlayerViewModel, and restarts the player on that record's address. The player exists only
 * between onViewCreated and onDestroyView.
 */
package ru.sybetra.smarthome.player

import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import ru.sybetra.simpleplayer.SimplePlayer
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.UtilsKt
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.player.camera_settings.CameraOptionMenuDialog
import ru.sybetra.smarthome.player.custom_views.timebar.RecordDataExistTimeSegment
import ru.sybetra.smarthome.player.custom_views.timebar.TimeBarView
import ru.sybetra.ucamsmodule.Callback
import ru.sybetra.ucamsmodule.Models.ArchivePart
import ru.sybetra.ucamsmodule.Models.CameraModel

/**
 * The archive of one camera, inside the player screen: its records and events (coloured by type)
 * on the time bar, played from the time chosen there; the next record, the next and previous event.
 */
class PlayerArchiveFragment : BaseFragment(R.layout.fragment_player_archive) {

    private val viewModel: PlayerViewModel by viewModels()
    internal var player: SimplePlayer? = null

    private val cameraNumber by lazy { requireArguments().getString(KEY_CAMERA).orEmpty() }
    /**
     * It is looked up on each use, so it may be read only while the view exists.
     */
    private val timeBar get() = requireView().findViewById<TimeBarView>(R.id.timeBar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        player = SimplePlayer(requireContext()).apply {
            setRenderView(view.findViewById(R.id.playerView))
            onStateChanged = { view.showPlayerState(it) }
        }
        timeBar.onTimeChosen = { playAt(it) }
        // The state text shows only on an error, and a tap on it retries from the last time
        // played.
        view.findViewById<View>(R.id.tvState).setOnClickListener { playAt(viewModel.currentPosition) }
        view.findViewById<View>(R.id.mbNextFragment).setOnClickListener { jump { viewModel.getNextArchFragment(viewModel.currentPosition) } }
        view.findViewById<View>(R.id.mbNextEvent).setOnClickListener { jump { viewModel.getNextEvent(true) } }
        view.findViewById<View>(R.id.mbPrevEvent).setOnClickListener { jump { viewModel.getNextEvent(false) } }
        view.findViewById<View>(R.id.mbOptions).setOnClickListener {
            CameraOptionMenuDialog.newInstance(viewModel.user?.login.orEmpty(), cameraNumber, true, false, false)
                .show(childFragmentManager, CameraOptionMenuDialog.TAG)
        }
        // Loading shows until the player reports its own state or an error replaces it.
        view.showPlayerState(SimplePlayer.State.LOADING)
        viewModel.loadCamerasDetail(listOf(cameraNumber), object : Callback.CameraListCallback {
            override fun onSuccess(cameras: List<CameraModel>, nextPage: Int) {
                viewModel.camera = cameras.firstOrNull()
                view.findViewById<TextView>(R.id.tvTitle).text = viewModel.camera?.title
                viewModel.loadArchList(cameraNumber, object : Callback.ArchivePartsCallback {
                    override fun onSuccess(parts: List<ArchivePart>) = showArchive(parts)

                    override fun onError(code: Int, message: String?) = showError(getString(R.string.no_archive))
                })
            }

            override fun onError(code: Int, message: String?) = showError(message)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        player?.release()
        player = null
    }

    private fun showArchive(parts: List<ArchivePart>) {
        // The answer can arrive after the view is gone, and the time bar lives in the view.
        if (view == null) return
        if (parts.isEmpty()) return showError(getString(R.string.no_archive))
        timeBar.records = UtilsKt.sortArch(parts.map { RecordDataExistTimeSegment(it.timeStartMs, it.timeEndMs) })
        val time = requireArguments().getLong(KEY_TIME)
        // Example: a time argument of 0, with records starting at 1000 and 5000, plays from 5000.
        playAt(if (time > 0) time else parts.maxOf { it.timeStartMs })
        // The events can also arrive after the view is gone, hence the same check.
        viewModel.loadEvents { if (view != null) timeBar.events = viewModel.eventsList }
    }

    /** Plays from the time [next] finds from where the video is now (0: there is none). */
    private fun jump(next: () -> Long) {
        // The time now is the current part's start plus how far the player has played into it, or
        // the part's start alone with no player. The jump is taken from that time.
        viewModel.accessablePart?.let { viewModel.currentPosition = it.startMs + (player?.position ?: 0) }
        val time = next()
        // A result of 0 or less from next means there is nothing further that way.
        if (time > 0) playAt(time) else UtilsUI.coolToast(getString(R.string.nothing_further))
    }

    /** Plays the record that holds [time] from there, up to the end of the record. */
    private fun playAt(time: Long) {
        // A record holds times from its start up to, but not including, its end. With a record
        // 1000..2000, a time of 2000 finds none: only a toast shows, and playback stays as it was.
        val part = viewModel.archList?.firstOrNull { time in it.timeStartMs until it.timeEndMs }
            ?: return UtilsUI.coolToast(getString(R.string.no_archive_at_time))
        viewModel.currentSector = RecordDataExistTimeSegment(part.timeStartMs, part.timeEndMs)
        viewModel.currentPosition = time
        val url = viewModel.getArchUrl(time)
        // No address shows the default video error text.
        if (url.isNullOrEmpty()) return showError(null)
        timeBar.position = time
        requireView().findViewById<TextView>(R.id.tvTime).text = DateFormat.format("dd.MM.yyyy HH:mm:ss", time)
        player?.restartPlayer(url)
    }

    private fun showError(message: String?) {
        view?.showPlayerState(SimplePlayer.State.ERROR, message)
    }

    companion object {
        private const val KEY_CAMERA = "camera"
        private const val KEY_TIME = "time"

        fun newInstance(camera: String, timeMs: Long) = PlayerArchiveFragment().apply {
            arguments = bundleOf(KEY_CAMERA to camera, KEY_TIME to timeMs)
        }
    }
}
