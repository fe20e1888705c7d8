/*
 * Lets the main screen's pending work settle, then walks the visible view tree for its texts and
 * draws the window's decor view into an ARGB bitmap written out as a PNG.
 */
package ru.sybetra.smarthome

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The program's start (README): the backend stand-in runs, the real BaseApp starts from the
 * manifest and the launcher activity opens; the texts on the screen are printed and the screen
 * is saved to target/start.png. Run alone with -Dtest=Start.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start : AppTest() {

    @Test
    fun start() {
        val activity = launchMain().get()
        // Twenty idle passes 50 ms apart give the startup work about a second to land before the
        // screen is read.
        repeat(20) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        val root = activity.window.decorView
        println("Screen texts:")
        texts(root).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/start.png")
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        // A TextView with blank text falls back to its hint, and hidden views are skipped along
        // with all their children.
        view is TextView -> listOfNotNull((view.text.takeIf { it.isNotBlank() } ?: view.hint)?.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
