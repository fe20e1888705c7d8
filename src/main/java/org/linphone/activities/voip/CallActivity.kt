/*
 * Shows the call screens in a navigation host that fills the activity, and finishes when the core
 * reports a call Released. The core listener lives from onCreate to onDestroy.
 */
package org.linphone.activities.voip

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import org.linphone.LinphoneApplication
import org.linphone.core.Call
import org.linphone.core.CoreListener
import ru.sybetra.smarthome.R

/**
 * The intercom call's screens (call_nav_graph): the incoming call, then the answered one. It
 * closes once the call is over.
 */
class CallActivity : AppCompatActivity() {
    /**
     * Only Released closes the activity; End, which CallsViewModel reports, leaves it open.
     */
    private val listener = CoreListener { _, _, state, _ -> if (state == Call.State.Released) finish() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // host itself.
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.navigation.call_nav_graph)
            supportFragmentManager.beginTransaction().replace(android.R.id.content, host).setPrimaryNavigationFragment(host).commit()
        }
        LinphoneApplication.coreContext.core.addListener(listener)
    }

    override fun onDestroy() {
        LinphoneApplication.coreContext.core.removeListener(listener)
        super.onDestroy()
    }
}
