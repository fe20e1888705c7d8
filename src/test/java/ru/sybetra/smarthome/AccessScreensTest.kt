/*
 * Robolectric tests that drive access screens from a signed-in main activity. The first walks key
 * collection: the intercom's key list, the confirmation dialog, the countdown screen, a push
 * announcing the key the reader took, the rename dialog, and the list again with the new key last.
 * The second opens the access status screen with a success result and checks that leaving it
 * restores normal back handling.
 */
package ru.sybetra.smarthome

import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import ru.sybetra.smarthome.access.intercom.fragments.AccessStatusFragment
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.IntercomKeysCollectionFragment
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.IntercomSharingKeysFragment
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.model.IntercomSharingKeysArgs
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.main.MainFragmentDirections
import ru.sybetra.smarthome.push.PushService

class AccessScreensTest : AppTest() {

    /**
     * Every test starts here. It signs in one test account, launches the main activity and returns
     * it once the bottom navigation is in the layout.
     */
    private fun main(): MainActivity {
        signIn("ivanov", "qwerty")
        val activity = launchMain().get()
        waitFor { activity.view(R.id.bottom_navigation) != null }
        return activity
    }

    private fun keyNames(activity: MainActivity): List<String> {
        // Reads only the rows the RecyclerView has laid out, and gives an empty list while the
        // keys screen is absent, so it can be polled before the screen shows.
        val list = activity.findViewById<RecyclerView>(R.id.rvKeys) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString() }
    }

    @Test
    fun keyCollectionAddsTheKeyTheReaderTookToTheIntercomsKeys() {
        val activity = main()
        activity.screen()!!.findMasterNavController()
            .navigate(MainFragmentDirections.actionMainFragmentToIntercomSharingKeysFragment(IntercomSharingKeysArgs(101, 1)))
        // The stand-in's keys of intercom 1, not those of intercom 2.
        waitFor { keyNames(activity) == listOf("Ключ Маши", "Брелок") }

        // Adding a key asks to confirm first.
        activity.click(R.id.mbAddKey)
        dialog().findViewById<TextView>(R.id.btnContinue).performClick()
        // The countdown must stand at 60 before the key is collected.
        waitFor { activity.screen() is IntercomKeysCollectionFragment && activity.text(R.id.timerText)?.startsWith("60 ") == true }
        // The reader takes a key and the server announces it by a push.
        val keyId = backend.skud.collectKey("ivanov", 1, "04FFEE01")!!
        val push = mapOf("reason" to "key_add", "key_status" to "0", "key_id" to "$keyId", "title" to "Ключ", "body" to "Ключ добавлен")
        // The service is built by Robolectric and handed the message directly, as a delivered push
        // would be. The data carries the new key's id taken from the backend.
        Robolectric.buildService(PushService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("app").setData(push).build())
        // The push makes the app ask for the new key's name.
        val rename = dialog()
        rename.findViewById<EditText>(R.id.et).setText("Ключ Пети")
        rename.findViewById<TextView>(R.id.mbSaveButton).performClick()

        waitFor { activity.screen() is IntercomSharingKeysFragment && keyNames(activity) == listOf("Ключ Маши", "Брелок", "Ключ Пети") }
    }

    @Test
    fun accessStatusShowsTheSuccess() {
        val activity = main()
        activity.screen()!!.findMasterNavController()
            .navigate(R.id.action_mainFragment_to_accessStatusFragment, bundleOf("status" to true, "need_to_restart" to false))
        waitFor { activity.screen() is AccessStatusFragment }
        assertEquals(activity.getString(R.string.success_gaining_access), activity.text(R.id.tvStatus))
        // Once the screen is gone back presses go on as before: from the main screen, they leave the app.
        activity.screen()!!.findMasterNavController().popBackStack()
        waitFor { activity.screen() !is AccessStatusFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
