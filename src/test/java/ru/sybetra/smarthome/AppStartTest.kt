/*
 * Robolectric tests of what the app does at start and of a few app-wide helpers: a first launch
 * against a stored account, the trimming of the log file, the reading of token claims, and the VPN
 * warning. Each test launches MainActivity through AppTest's launchMain and then polls with
 * waitFor, because the app does its start-up work through posted callbacks and worker threads and
 * not in line with the launch.
 */
package ru.sybetra.smarthome

import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Network
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import java.io.File
import java.util.concurrent.CountDownLatch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import ru.sybetra.smarthome.helpers.Utils

class AppStartTest : AppTest() {

    @Test
    fun freshInstallShowsEnterAccount() {
        val activity = launchMain().get()
        // The login view is put on screen after the launch returns, so the test polls for it
        // before checking the password field.
        waitFor { activity.findViewById<View>(R.id.login) != null }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.passField).visibility)
    }

    @Test
    fun storedActiveAccountOpensMainWithTabsInTheProviderTheme() {
        signIn("petrov", "123456")
        // What a cold start runs with the account stored: it takes the provider's theme (5).
        BaseApp.postInitApp()
        val activity = launchMain().get()
        waitFor { activity.findViewById<View>(R.id.bottom_navigation) != null }
        val menu = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).menu
        // Both the order and the set of tabs are checked, so adding, removing or reordering a menu
        // item fails here.
        assertEquals(listOf(R.id.services, R.id.access, R.id.menuItemCity), (0 until menu.size()).map { menu.getItem(it).itemId })
        // Passing true resolves references, so data holds the colour itself and not the id of a
        // colour resource.
        val primary = TypedValue().also { activity.theme.resolveAttribute(R.attr.colorPrimary, it, true) }
        assertEquals(Color.parseColor("#279E5E"), primary.data)
    }

    @Test
    fun appLogKeepsTheLastLines() {
        // The calls queue their writes. The test needs them all done before it reads the file.
        repeat(900) { Utils.printInfo("line $it") }
        val drained = CountDownLatch(1)
        // This relies on mainQueue running its tasks in the order they were posted, so the latch
        // opens only after the 900 writes queued before it.
        BaseApp.mainQueue.postRunnable { drained.countDown() }
        drained.await()
        val lines = File(BaseApp.instance.cacheDir, "appLog.txt").readLines()
        assertEquals(801, lines.size)
        assertTrue(lines.first().endsWith("line 99"))
        assertTrue(lines.last().endsWith("line 899"))
    }

    @Test
    fun tokenClaimsAreReadFromItsUrlSafeParts() {
        // JWT parts are Base64url without the trailing "=" padding, so the parser must cope with
        // both the alphabet and the missing padding.
        fun part(json: String) = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray())
        // The name's part encodes with a "-", which only the URL-safe alphabet has.
        val token = part("""{"alg":"HS256","typ":"JWT"}""") + "." + part("""{"login":"ivanov","name":"Иван Иванов"}""") + ".c2ln"
        // Only the payload claim is checked; the third part is never verified here.
        assertEquals("Иван Иванов", Utils.parseJWT(token)["name"])
    }

    @Test
    fun vpnBannerShowsAndStaysClosed() {
        val activity = launchMain().get()
        // The shadow exposes the callbacks that the app registered, so the test can fire network
        // events by hand.
        val connectivity = shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val vpn: Network = ShadowNetwork.newInstance(1)
        // Until the app has registered its callback the forEach would reach no one, so the test
        // waits for at least one.
        waitFor { connectivity.networkCallbacks.isNotEmpty() }
        connectivity.networkCallbacks.forEach { it.onAvailable(vpn) }
        waitFor { snackbarText(activity) != null }
        assertEquals(activity.getString(R.string.vpn_warning), snackbarText(activity))

        // Pressing the snackbar's action dismisses the warning.
        activity.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        // Losing the network and getting it back must not raise the warning again once it has been
        // closed.
        connectivity.networkCallbacks.forEach { it.onLost(vpn); it.onAvailable(vpn) }
        waitFor { snackbarText(activity) == null }
        assertNull(snackbarText(activity))
    }

    /**
     * Null both when the view is missing and when it is not shown, so waiting for null also covers
     * a dismissed snackbar that is still attached.
     */
    private fun snackbarText(activity: android.app.Activity): String? =
        activity.findViewById<View>(com.google.android.material.R.id.snackbar_text)
            ?.takeIf { it.isShown }?.let { (it as TextView).text.toString() }
}
