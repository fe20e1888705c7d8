package ru.sybetra.smarthome

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.ImageAnalysis
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.MutableLiveData
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.common.util.concurrent.Futures
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.security.Permission
import org.junit.After
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.sybetra.smarthome.access.qr.QrReaderFragment
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.ucamsmodule.UcamsManager

/** Tests of the access tab: the app started signed in as ivanov, with the helpers its screens need. */
abstract class AccessTest : AppTest() {

    /** Starts the app with ivanov's account stored, as the start command does, on the access tab. */
    fun accessTab(): MainActivity {
        // The camera server's user outlives a test; the start signs in there again without it.
        UcamsManager.withUser().removeUser("ivanov")
        // The account is stored before the app initialises, so startup finds it as it would on a
        // real launch.
        signIn("ivanov", "qwerty")
        BaseApp.postInitApp()
        val activity = launchMain().get()
        // Both conditions are needed: the navigation bar alone shows before the camera server has
        // signed the user in again.
        waitFor { activity.view(R.id.bottom_navigation) != null && UcamsManager.withUser().getUser("ivanov") != null }
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.access
        return activity
    }

    /**
     * Lists the direct children in index order only; nested views are left to the callers.
     */
    fun ViewGroup.children() = (0 until childCount).map { getChildAt(it) }

    /**
     * Every row must hold a tvTitle TextView, or findViewById returns null and the call fails.
     */
    fun ViewGroup.titles() = children().map { it.findViewById<TextView>(R.id.tvTitle).text.toString() }

    /** The title lines of the rows [list] shows. */
    fun Activity.rows(list: Int): List<String> = (view(list) as? ViewGroup)?.titles().orEmpty()

    /**
     * first throws NoSuchElementException when no row has that title, so a missing row fails the
     * test here.
     */
    fun Activity.tapRow(list: Int, title: String) =
        (view(list) as ViewGroup).children().first { it.findViewById<TextView>(R.id.tvTitle).text == title }.performClick()

    /** Taps the view of the latest dialog that shows [text]. */
    fun tapInDialog(text: String) {
        // Depth-first search: a matching TextView is returned at once, otherwise each child group
        // is searched in order and the first hit wins.
        fun View.find(): View? = if (this is TextView && this.text == text) this else (this as? ViewGroup)?.children()?.firstNotNullOfOrNull { it.find() }
        // Both !! fail the test when the dialog has no window or no view shows the text.
        dialog().window!!.decorView.find()!!.performClick()
        // Runs the work the click posted to the main looper, so the caller sees its effect
        // straight away.
        ShadowLooper.idleMainLooper()
    }

    /**
     * The camera is set on ProcessCameraProvider globally, so without this reset a camera plugged
     * in by one test would still be there for the next.
     */
    @After
    fun unplugCamera() = ProcessCameraProvider.setCamera(null)

    /** Plugs a camera in and lets the app use it. */
    fun plugCamera() {
        // Without this grant the app would not get past its camera permission check to use the
        // camera set below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        ProcessCameraProvider.setCamera(object : Camera {
            // Every control call returns a future that has already completed, so the app never
            // waits on the camera.
            override fun getCameraControl() = CameraControl { Futures.immediateFuture(null) }
            override fun getCameraInfo() = CameraInfo { MutableLiveData(0) }
        })
    }

    /** Opens the reader with [button] and shows the camera the QR code of [text]. */
    fun MainActivity.scanQr(button: Int, text: String) {
        // The camera is plugged in before the reader opens, because the reader looks for it as it
        // starts.
        plugCamera()
        click(button)
        waitFor { screen() is QrReaderFragment }
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
        // Row-major fill: index it is column it % 200 and row it / 200, so index 201 is the pixel
        // at x 1, y 1, black where the QR matrix bit is set.
        val pixels = IntArray(200 * 200) { if (matrix.get(it % 200, it / 200)) Color.BLACK else Color.WHITE }
        val picture = Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888)
        // Held in front of the camera until the reader has read it and closed: the reader may bind
        // its camera only after it shows, and a picture shown before that is not seen.
        waitFor { if (screen() is QrReaderFragment) ImageAnalysis.showToCamera(picture); screen() !is QrReaderFragment }
    }

    /** Runs [step], which ends in Utils.restartApp: the process exit it asks for is refused. */
    fun refusingExit(step: () -> Unit) {
        // Kept so the JVM-wide manager can be put back however the step ends.
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            // Every other permission check passes, so the only thing refused is exiting the
            // process.
            override fun checkPermission(perm: Permission) {}
            // Turns the restart's exit call into an exception that leaves the step and is caught
            // below.
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            step()
            // Reached only if the step returned without asking to exit; AssertionError is not a
            // SecurityException, so it is not swallowed by the catch below.
            throw AssertionError("the app did not restart")
        } catch (e: SecurityException) {
        } finally {
            // Runs on every path, including the AssertionError, so later tests never keep the
            // refusing manager.
            System.setSecurityManager(previous)
        }
    }

    /** Waits for the app to offer a text to share through the chooser; that text. */
    fun Activity.sharedText(): String {
        // Set inside the polling lambda, because waitFor only reports whether its condition holds.
        var text: String? = null
        waitFor {
            // nextStartedActivity removes each intent it returns, so each poll drains the queue
            // and keeps the last chooser; its wrapped intent carries the shared text.
            text = generateSequence { shadowOf(this).nextStartedActivity }.lastOrNull { it.action == Intent.ACTION_CHOOSER }
                ?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT)
            text != null
        }
        // Not null once waitFor has returned, since its condition just checked it.
        return text!!
    }
}
