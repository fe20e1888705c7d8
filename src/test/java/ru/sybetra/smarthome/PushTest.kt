/*
 * Feeds push payloads straight into PushService.onMessageReceived and checks how each reason is
 * handled. Notifications are read from Robolectric's shadow NotificationManager, and the intent
 * behind each one is taken from its content PendingIntent. A tap is simulated by handing that
 * intent to MainActivity, either as a new intent or as the launch intent of a cold start. Some
 * reasons go to a SkudManager or HomeManager listener instead, and the tests register those
 * listeners only around the push.
 */
package ru.sybetra.smarthome

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.profile.notification.presenter.NotificationBaseFragment
import ru.sybetra.smarthome.push.PushService
import ru.sybetra.smarthomemodule.HomeManager

class PushTest : AppTest() {

    /**
     * A new service is built and created for each push; the data pairs become the message's data
     * map.
     */
    private fun push(vararg data: Pair<String, String>) {
        val service = Robolectric.buildService(PushService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("app").setData(mapOf(*data)).build())
    }

    /**
     * Everything posted since the test began, so the list grows with each push.
     */
    private fun notifications(): List<Notification> =
        shadowOf(BaseApp.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /**
     * The intent that tapping the notification would send, taken from its content PendingIntent's
     * shadow.
     */
    private fun Notification.launch(): Intent = shadowOf(contentIntent).savedIntent

    @Test
    fun accessPushNotifiesAndOpensTheAccessTab() {
        signIn("ivanov", "qwerty")
        // setup() runs the activity through create, start and resume.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { controller.get().view(R.id.bottom_navigation) != null }
        push("reason" to "frsi", "title" to "Лицо подтверждено", "body" to "Фото принято")
        val notification = notifications().single()
        assertEquals("Лицо подтверждено", notification.extras.getString(Notification.EXTRA_TITLE))
        // Delivered through onNewIntent, as when the app is already open.
        controller.newIntent(notification.launch())
        // Page 1 of the main pager is the access tab.
        waitFor { controller.get().findViewById<ViewPager2>(R.id.vp).currentItem == 1 }
    }

    @Test
    fun keyPushGoesToTheListenerElseNotifies() {
        signIn("ivanov", "qwerty")
        push("reason" to "key_add", "key_status" to "1", "key_id" to "5", "title" to "Ключ", "body" to "Ключ добавлен")
        // With no listener set, the key push becomes a notification.
        assertEquals(1, notifications().size)

        var received: Int? = null
        SkudManager.get().withSkudKeys().setOnNewSkudKeyListener(Callback.OnNewSkudKeyListener { _, keyId, _, _ -> received = keyId })
        // Once a listener is set, the next key push goes to it; key_id arrives as a string and
        // reaches the listener as 6.
        push("reason" to "key_add", "key_status" to "1", "key_id" to "6", "title" to "Ключ", "body" to "Ключ добавлен")
        waitFor { received != null }
        assertEquals(6, received)
        // Still one notification, so the push that went to the listener posted none.
        assertEquals(1, notifications().size)
    }

    @Test
    fun infoPushIsNotifiedAndSaved() {
        signIn("ivanov", "qwerty")
        push("reason" to "info", "title" to "Плановые работы", "body" to "Интернет отключат в 3:00")
        assertEquals("Плановые работы", notifications().single().extras.getString(Notification.EXTRA_TITLE))
        // The push is also stored, newest first, and counted as unread.
        assertEquals("Интернет отключат в 3:00", NotificationBaseFragment.getNotifications().first().body)
        assertEquals(1, NotificationBaseFragment.getUnreadCount())
    }

    @Test
    fun sensorPushLinksToTheSensorAndOtherPushesGoToSmartHome() {
        signIn("ivanov", "qwerty")
        push("reason" to "telemetry_sensor", "id" to "42", "title" to "Протечка", "body" to "Датчик сработал")
        val link = notifications().single().launch()
        // The sensor id is carried in the Navigation deep-link extras, as the int 42.
        assertEquals(42, link.getBundleExtra("android-support-nav:controller:deepLinkExtras")!!.getInt("sensor_id"))
        // The last destination in the deep link is the device details screen.
        assertEquals(R.id.deviceDetailsFragment, link.getIntArrayExtra("android-support-nav:controller:deepLinkIds")!!.last())

        // Without a sensor it opens the meters page of the services tab, from another tab or on a cold start.
        push("reason" to "telemetry_sensor", "title" to "Показания", "body" to "Пора передать показания")
        // Picked by title, because two notifications are posted by now.
        val meters = notifications().first { it.extras.getString(Notification.EXTRA_TITLE) == "Показания" }.launch()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val shown = { activity: MainActivity ->
            activity.findViewById<ViewPager2>(R.id.vp).currentItem == 0 && activity.findViewById<ViewPager2>(R.id.vpServices)?.currentItem == 3
        }
        waitFor { controller.get().view(R.id.bottom_navigation) != null }
        // Moves to the access tab first, so the link has to bring the services tab back.
        controller.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.access
        // The same intent is delivered to the running activity.
        controller.newIntent(Intent(meters))
        waitFor { shown(controller.get()) }
        // Then to a fresh activity as its launch intent, the cold start.
        val cold = Robolectric.buildActivity(MainActivity::class.java, Intent(meters)).setup().get()
        waitFor { cold.view(R.id.bottom_navigation) != null && shown(cold) }

        var event: String? = null
        val listener = object : HomeManager.SmartHomeEventListener {
            override fun OnNewEvent(accountId: String?, firebasePostfix: Int, notificationId: Int, title: String?, body: String?) {
                event = "$accountId/$title"
            }
        }
        // The listener is removed right after the push so it does not outlive this test.
        HomeManager.get().addSmartHomeEventListener(listener)
        push("reason" to "smarthome", "account_id" to "7", "title" to "Движение", "body" to "Движение в прихожей")
        HomeManager.get().removeSmartHomeEventListener(listener)
        // The check runs after removal with no wait, so the event must reach the listener during
        // onMessageReceived; account_id and title come through as sent.
        assertEquals("7/Движение", event)
    }
}
