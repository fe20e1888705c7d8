/*
 * Base class for the app tests. It runs the real application under Robolectric against a backend
 * started once per JVM, whose address goes into a system property before the app reads it. The
 * backend is reset before every test, and static state the app keeps is cleared after. Its helpers
 * drive the main looper together with real time for worker threads. They treat only views on
 * screen as present, and they sign in through the account module the way the screens do.
 */
package ru.sybetra.smarthome

import backend.Backend
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.LockSupport
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * Runs the real app (BaseApp from the manifest) against the backend stand-in, which one JVM
 * shares between the test classes and resets before each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    /**
     * Each test starts from the backend's initial data, so edits that one test makes to accounts,
     * cameras or barriers never reach the next.
     */
    @Before
    fun resetBackend() = backend.reset()

    /** The SKUD database outlives the app's test in a static; the next test starts without it, as a new process. */
    @After
    fun closeSkudDatabase() = ru.sybetra.skudmodule.Database.DbManager.destroy()

    /** So do the smart-home event listeners (the favourites tab's) of screens still open at its end. */
    @After
    fun dropSmartHomeEventListeners() =
        (HomeManager::class.java.getDeclaredField("eventListeners").apply { isAccessible = true }.get(null) as MutableList<*>).clear()

    /**
     * Lets the main looper (its clock moving on by [stepMs] each round) and the app's worker
     * threads (20 ms of real time each round) run until [done] holds.
     */
    fun waitFor(timeoutMs: Long = 10000, stepMs: Long = 0, done: () -> Boolean) {
        // Each round costs 20 ms of real time, so the default 10000 ms gives 500 rounds. A timeout
        // under 20 ms gives zero rounds and fails straight away.
        repeat((timeoutMs / 20).toInt()) {
            ShadowLooper.idleMainLooper()
            // The condition is checked after idling and before the clock step, so a condition that
            // already holds returns without moving the app's clock.
            if (done()) return
            // Moving Robolectric's clock lets delayed posts run: timers, debounced input,
            // countdowns and animations.
            if (stepMs > 0) ShadowLooper.idleMainLooper(stepMs, TimeUnit.MILLISECONDS)
            // Thread.sleep would move the app's clock on too.
            LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(20))
        }
        // An AssertionError fails the test like any failed assert. CallTest's rings() relies on
        // catching it.
        throw AssertionError("timed out")
    }

    /** Lets the answers still on their way come in, for a second. */
    fun settle() = repeat(50) {
        // Fifty rounds of 20 ms is about one second of real time. The clock is not moved, and
        // nothing is checked.
        ShadowLooper.idleMainLooper()
        LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(20))
    }

    /**
     * A view that exists but is hidden counts as absent, so the waits below hold off until it is
     * really shown.
     */
    fun Activity.view(id: Int): View? = findViewById<View>(id)?.takeIf { it.isShown }

    /** Waits for the view to show, then clicks it. */
    fun Activity.click(id: Int) {
        waitFor { view(id) != null }
        // The wait above returned only once the view was shown, so it is not null here unless it
        // hid in between.
        view(id)!!.performClick()
        // Idling after the click runs what the click posted, such as navigation or dialog
        // creation.
        ShadowLooper.idleMainLooper()
    }

    fun Activity.type(id: Int, text: String) {
        // Once the view is shown it is cast to EditText, so an id of another kind of view throws a
        // ClassCastException.
        waitFor { view(id) != null }
        (view(id) as EditText).setText(text)
    }

    /**
     * Null when the view is hidden or is not a TextView.
     */
    fun Activity.text(id: Int): String? = (view(id) as? TextView)?.text?.toString()

    /** The screen on top of the main graph. */
    fun MainActivity.screen(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    /** Waits for a dialog to show, the clock moving on by [stepMs] each round. */
    fun dialog(stepMs: Long = 100): Dialog {
        // Dialogs can appear after delayed posts, so each round moves the clock by 100 ms by
        // default.
        waitFor(stepMs = stepMs) { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    fun Dialog.text(id: Int): String? = findViewById<TextView>(id)?.text?.toString()

    /** Waits for an alert dialog, then picks [item] of its list; returns the items offered. */
    fun pickFromList(item: Int): Int {
        // The framework AlertDialog and the AppCompat one both expose their list, but through
        // different types.
        val list = when (val dialog = dialog()) {
            is android.app.AlertDialog -> dialog.listView
            is androidx.appcompat.app.AlertDialog -> dialog.listView
            else -> throw AssertionError("not a list: $dialog")
        }
        // The count is read before the click, because the click may dismiss the dialog and change
        // the adapter.
        val count = list.adapter.count
        // No row view is passed; the listener gets the position and the adapter's id for it.
        list.performItemClick(null, item, list.getItemIdAtPosition(item))
        ShadowLooper.idleMainLooper()
        return count
    }

    /** Signs in through the account module as the enter-account screen does. */
    fun signIn(login: String, password: String): UserModel {
        var user: UserModel? = null
        // The callback only records the user; the wait below does the blocking.
        UserManager.get()!!.authByLogin(login, password, object : Callback.UserAuthResult {
            override fun OnSuccess(u: UserModel) {
                user = u
            }

            override fun OnFail(code: Int, cause: String) = throw AssertionError(cause)
        })
        // Success alone is not enough: the active user must also be stored, because the screens
        // read it from UserManager.
        waitFor { user != null && UserManager.get()!!.activeUser != null }
        return user!!
    }

    /** Signs in to the camera server too, whose user of an earlier test has a token the stand-in no longer knows. */
    fun signInWithCameras(login: String, password: String): UserModel {
        // The account sign-in comes first, because the camera server's sign-in during postInitApp
        // needs an active user.
        val user = signIn(login, password)
        UcamsManager.setContext(WeakReference(BaseApp.instance))
        // Removing the stored camera user makes the app sign in to the camera server again.
        UcamsManager.get().withUser().removeUser(login)
        // Running the post-start init again is what fills in the camera user that the wait below
        // looks for.
        BaseApp.postInitApp()
        waitFor { UcamsManager.get().withUser().getUser(login) != null }
        return user
    }

    /**
     * setup() takes the activity through create, start and resume; the idle runs what those steps
     * posted.
     */
    fun launchMain(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { ShadowLooper.idleMainLooper() }

    companion object {
        /**
         * Lazy, so the backend starts once per JVM on first access and its URL is published as
         * part of that start.
         */
        val backend: Backend by lazy {
            Backend().start().also { System.setProperty("smarthome.url", it.url) }
        }

        /** The app reads the server's address once, so it must be set before the app starts. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Reading the property is what starts the lazy backend before any test class's app
            // comes up.
            backend
        }
    }
}
