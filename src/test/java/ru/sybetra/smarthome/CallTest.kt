/*
 * Tests of the intercom call flow from push to hang-up. A call push is built as a Firebase
 * RemoteMessage and given to a freshly created PushService. The test then checks whether the
 * Linphone core rings, opens the CallActivity from the intent that the app started, and checks
 * what it shows and sends. The camera player's stops and resumes are read back from the log. After
 * each test the core is stopped, every call screen opened is closed, and the Joda clock goes back
 * to the system time.
 */
package ru.sybetra.smarthome

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.view.ViewGroup
import android.widget.ImageView
import com.google.firebase.messaging.RemoteMessage
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.linphone.LinphoneApplication
import org.linphone.activities.voip.CallActivity
import org.linphone.core.Core
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import ru.sybetra.authmodule.UserManager
import ru.sybetra.simpleplayer.PlayerView
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.FlatModel
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.push.PushService

class CallTest : AppTest() {
    /**
     * Every call screen that open() builds goes here, so that endCall can close them all,
     * including screens reopened from the same intent.
     */
    private val screens = mutableListOf<ActivityController<CallActivity>>()

    @After
    fun endCall() {
        // The core is stopped before the screens close, so no call carries over into the next
        // test. The idle runs what the stop posted.
        LinphoneApplication.coreContext.core.stop()
        ShadowLooper.idleMainLooper()
        screens.forEach { it.close() }
        // Tests that fix Joda's clock to a time of day rely on this to undo it.
        DateTimeUtils.setCurrentMillisSystem()
    }

    /** ivanov signed in, with his intercoms stored as the access tab stores them. */
    private fun signedIn() {
        signIn("ivanov", "qwerty")
        var stored = false
        // Storing the intercoms is what lets a push's intercom id be matched to its name and
        // camera. The flag flips only on a response.
        SkudManager.get().withSkud().loadSkudObjects(UserManager.get()!!.activeUser.tokenAccess, object : Callback.SkudListResult {
            override fun onResponse(skudList: List<SkudModel>) {
                stored = true
            }
        })
        waitFor { stored }
    }

    /** The push that tells of a call from the intercom [skud] to the flat [flat] of the house [house]. */
    private fun callPush(skud: Int = 1, house: Int = 11, flat: String = "5", contract: String = "ivanov") {
        // A new service per push, built and created as the system would, so onMessageReceived sees
        // an initialised service.
        val service = Robolectric.buildService(PushService::class.java).create().get()
        // Push data is all strings, so the ids are formatted. The defaults name the signed-in
        // login's stored intercom and flat.
        val data = mapOf("reason" to "sip", "contract" to contract, "house_id" to "$house", "flat" to flat, "skud_id" to "$skud")
        service.onMessageReceived(RemoteMessage.Builder("app").setData(data).build())
    }

    /** Whether the intercom's call reaches the phone within a second of its push. */
    private fun rings(): Boolean = runCatching { waitFor(timeoutMs = 1000) { Core.ring() } }.isSuccess

    /**
     * Kept so that open() can build another call screen from the same intent after the first one
     * is closed.
     */
    private var callIntent: Intent? = null

    /** The intercom calls; the call screen the app opens for it. */
    private fun ring(): CallActivity {
        // The call rings first; the screen's intent is looked for after that.
        waitFor { Core.ring() }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitFor {
            // nextStartedActivity removes each intent it returns, so the sequence drains the queue
            // until it reaches the call screen. Other intents started before it are lost.
            callIntent = generateSequence { app.nextStartedActivity }.firstOrNull { it.component!!.className == CallActivity::class.java.name }
            callIntent != null
        }
        return open()
    }

    /** The call screen of the call's intent, opened (again). */
    private fun open(): CallActivity = Robolectric.buildActivity(CallActivity::class.java, callIntent).setup().also { screens += it }.get()

    /**
     * The first child of the container: by the checks below, a PlayerView when the camera streams
     * and an ImageView as the placeholder.
     */
    private fun CallActivity.preview(id: Int = R.id.avatar) = findViewById<ViewGroup>(id)?.getChildAt(0)

    /** What the call screens had the intercom camera's player do: "stopped" or "resumed", in order. */
    private fun player() = ShadowLog.getLogsForTag("----- MainApp Error").map { it.msg }
        .filter { it.startsWith(":: getVideoPreview :: Player ") }.map { it.substringBefore(";").substringAfterLast(" ") }

    @Test
    fun callPushShowsTheCallerAndTheCameraVideo() {
        signedIn()
        callPush()
        val call = ring()
        // The caller is shown by the name of the intercom's stored entrance.
        assertEquals("ул. Ленина, 10, подъезд 1", call.text(R.id.callerName))
        // The preview turns into a player once the intercom camera's video starts.
        waitFor { call.preview() is PlayerView }
    }

    @Test
    fun callPushIsDroppedForAnotherLoginInSilentModeOrFromABlacklistedFlat() {
        signedIn()
        // The push names another login than the signed-in one, so it is dropped.
        callPush(contract = "petrov")
        assertFalse(rings())

        val settings = SkudManager.get().settings
        settings.silentMode = true
        // With silent mode on and this start value, the call is dropped as well.
        settings.silentModeFrom = -1
        callPush()
        assertFalse(rings())

        // Silent from 22:00 to 6:00, across midnight.
        settings.silentModeFrom = 22 * 60
        // Times are minutes of the day: 22 × 60 = 1320 and 6 × 60 = 360. A start later than the
        // end makes the window wrap midnight.
        settings.silentModeTo = 6 * 60
        val today = DateTime.now()
        for (hour in listOf(23, 3)) {
            // 23:30 is 1410 minutes, past 1320; 3:30 is 210 minutes, before 360. Both fall inside
            // the wrapped window.
            DateTimeUtils.setCurrentMillisFixed(today.withTime(hour, 30, 0, 0).millis)
            callPush()
            assertFalse(rings())
        }
        // Noon, 720 minutes, lies outside 22:00–6:00. It stays fixed for the rest of the test.
        DateTimeUtils.setCurrentMillisFixed(today.withTime(12, 0, 0, 0).millis)
        // Silent mode is turned off so that only the blacklist can drop the next call.
        settings.silentMode = false

        val flat = FlatModel("ivanov", 1, 11, "5", "ул. Ленина, 10, кв. 5", "11-5")
        SkudManager.get().withSkud().addFlatToBl(flat)
        callPush()
        assertFalse(rings())
        // The flat is taken off by login, house and flat, the same values that the FlatModel above
        // was built with.
        SkudManager.get().withSkud().removeFlatFromBl("ivanov", 11, "5")

        settings.silentMode = true
        callPush()
        // Silent mode is on again, but at noon the window does not cover the time, so the call
        // rings.
        assertTrue(rings())
        // Settings persist across tests, so silent mode is turned off again.
        settings.silentMode = false
    }

    @Test
    fun callOfACameraTheServerLacksShowsThePlaceholderAndADoorItCannotOpenSaysSo() {
        signedIn()
        // Intercom 2 of house 12, whose camera the server does not have, so the preview falls back
        // to an ImageView.
        callPush(skud = 2, house = 12, flat = "17")
        val call = ring()
        waitFor { call.preview() is ImageView }
        // Removing intercom 2 from the account on the backend makes the door request fail.
        backend.account("ivanov")!!["skuds"].asJsonArray.removeAll { it.asJsonObject["id"].asInt == 2 }
        call.click(R.id.open)
        // After a failure the button must be enabled again, not only show the toast.
        waitFor { ShadowToast.getTextOfLatestToast() == "Не удалось открыть" && call.view(R.id.open)!!.isEnabled }
    }

    @Test
    fun answeredCallShowsTheIntercomOnTheSpeakerOpensItsDoorAndEnds() {
        signedIn()
        callPush()
        val call = ring()
        call.click(R.id.answer)
        waitFor { call.text(R.id.remoteName) == "ул. Ленина, 10, подъезд 1" }
        // After answering, the audio goes to the speakerphone.
        assertTrue((call.getSystemService(Context.AUDIO_SERVICE) as AudioManager).isSpeakerphoneOn)

        val open = call.view(R.id.open)!!
        open.performClick()
        // While the request is on its way, the button is disabled and half transparent, which
        // keeps a second tap from sending it twice.
        assertFalse(open.isEnabled)
        assertEquals(0.5f, open.alpha)
        waitFor { open.isEnabled && ShadowToast.getTextOfLatestToast() == "Открыто" }
        val skud = backend.account("ivanov")!!["skuds"].asJsonArray.map { it.asJsonObject }.first { it["id"].asInt == 1 }
        // The backend counts opens per intercom, so exactly one request reached it.
        assertEquals(1, skud["opened"].asInt)

        call.click(R.id.hangUp)
        // Hanging up finishes the call screen.
        waitFor { call.isFinishing }
    }

    @Test
    fun callScreensStopThePlayerUnlessTheCallStreamsAndResumeIt() {
        signedIn()
        callPush()
        ring()
        // The first call screen resumes the camera's player once its preview is up.
        waitFor { player().lastOrNull() == "resumed" }
        // Closing that screen has to stop the player, so the last log entry is "stopped".
        screens.removeAt(screens.lastIndex).close()
        assertEquals("stopped", player().last())

        // Reopening from the same intent resumes the player and shows its preview again.
        val again = open()
        waitFor { player().last() == "resumed" && again.preview() is PlayerView }
        // Only the log entries after answering are compared.
        val before = player().size
        again.click(R.id.answer)
        waitFor { again.preview(R.id.voipContactAvatar) is PlayerView }
        // When the video moves to the answered call's avatar, the player is resumed once and never
        // stopped.
        assertEquals(listOf("resumed"), player().drop(before))
    }
}
