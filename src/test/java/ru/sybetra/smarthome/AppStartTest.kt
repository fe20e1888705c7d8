package ru.sybetra.smarthome

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.sybetra.smarthome.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun freshInstallShowsEnterAccount() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.login).visibility)
    }
}
