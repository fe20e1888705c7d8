package ru.sybetra.smarthome

import backend.Backend
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import ru.sybetra.authmodule.Callback
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.main.MainActivity

/**
 * Runs the real app (BaseApp from the manifest) against the backend stand-in, which one JVM
 * shares between the test classes and resets before each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    @Before
    fun resetBackend() = backend.reset()

    /** Lets the main looper and the app's worker threads run until [done] holds. */
    fun waitFor(timeoutMs: Long = 5000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /** Signs in through the account module as the enter-account screen does. */
    fun signIn(login: String, password: String): UserModel {
        var user: UserModel? = null
        UserManager.get()!!.authByLogin(login, password, object : Callback.UserAuthResult {
            override fun OnSuccess(u: UserModel) {
                user = u
            }

            override fun OnFail(code: Int, cause: String) = throw AssertionError(cause)
        })
        waitFor { user != null && UserManager.get()!!.activeUser != null }
        return user!!
    }

    fun launchMain(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { ShadowLooper.idleMainLooper() }

    companion object {
        val backend: Backend by lazy {
            Backend().start().also { System.setProperty("smarthome.url", it.url) }
        }

        /** The app reads the server's address once, so it must be set before the app starts. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend
        }
    }
}
