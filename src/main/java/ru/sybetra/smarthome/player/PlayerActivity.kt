/*
 * Starts the player screen from the application context and picks its one fragment from the
 * intent's extras: an archive fragment when a time is given, else a live fragment over a list of
 * cameras. The live fragment can later put the archive on top through openArchive, and back
 * returns to the live video.
 */
package ru.sybetra.smarthome.player

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R

/**
 * The player screen: the live video of a list of cameras, or the archive of one camera from a time,
 * in the container R.id.rootView.
 */
class PlayerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate, so the views the activity builds take it.
        setTheme(BaseApp.instance.currentTheme)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply {
            id = R.id.rootView
            setBackgroundColor(Color.BLACK)
        })
        // On recreation the fragment manager restores the fragment it had, and adding one again
        // would stack a second player.
        if (savedInstanceState != null) return
        val camera = intent.getStringExtra(EXTRA_CAMERA).orEmpty()
        // The presence of the time extra alone chooses the archive. A value of 0 then makes the
        // archive fragment start at the latest record.
        val fragment = if (intent.hasExtra(EXTRA_TIME)) {
            PlayerArchiveFragment.newInstance(camera, intent.getLongExtra(EXTRA_TIME, 0))
        } else {
            // Without a camera list, the one camera is the whole list. Without a barrier, the live
            // fragment gets NO_BARRIER and hides its open button.
            PlayerLiveFragment.newInstance(
                intent.getStringArrayListExtra(EXTRA_CAMERAS) ?: arrayListOf(camera),
                camera,
                intent.getIntExtra(EXTRA_BARRIER, PlayerLiveFragment.NO_BARRIER),
            )
        }
        supportFragmentManager.beginTransaction().add(R.id.rootView, fragment).commit()
    }

    /** The archive of the camera from timeMs (0: its latest record) over the live video, until back. */
    fun openArchive(camera: String, timeMs: Long) {
        // Replacing with a back stack entry destroys the live fragment's view and releases its
        // player. The fragment itself and its view model stay, so back shows the same camera
        // again.
        supportFragmentManager.beginTransaction()
            .replace(R.id.rootView, PlayerArchiveFragment.newInstance(camera, timeMs))
            .addToBackStack(null)
            .commit()
    }

    companion object {
        private const val EXTRA_CAMERAS = "cameras"
        private const val EXTRA_CAMERA = "camera"
        private const val EXTRA_BARRIER = "barrier"
        private const val EXTRA_TIME = "time"

        /** Live video of the cameras, from initialCamera; isUpload is not used by the player. */
        @JvmStatic
        fun startMultiCameraLive(cameras: ArrayList<String>, initialCamera: String, isUpload: Boolean) =
            start { putStringArrayListExtra(EXTRA_CAMERAS, cameras).putExtra(EXTRA_CAMERA, initialCamera) }

        /** Live video of the barrier's cameras, from cameraNumber, with the barrier's favourite and open buttons. */
        @JvmStatic
        fun startBarrierLive(cameras: ArrayList<String>, cameraNumber: String, barrierId: Int) = start {
            putStringArrayListExtra(EXTRA_CAMERAS, cameras).putExtra(EXTRA_CAMERA, cameraNumber).putExtra(EXTRA_BARRIER, barrierId)
        }

        /**
         * The archive of the camera from timeMs; a timeMs of 0 or less starts at the latest
         * record.
         */
        @JvmStatic
        fun startArchFromTime(cameraNumber: String, timeMs: Long) =
            start { putExtra(EXTRA_CAMERA, cameraNumber).putExtra(EXTRA_TIME, timeMs) }

        /**
         * It is started from the application context, which has no task of its own, hence
         * FLAG_ACTIVITY_NEW_TASK.
         */
        private fun start(extras: Intent.() -> Unit) = BaseApp.instance.startActivity(
            Intent(BaseApp.instance, PlayerActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).apply(extras)
        )
    }
}
