/*
 * Checks that tapping an informational push opens the notification screen inside the main
 * activity. The screen lists the server's notifications together with the one added locally, and
 * everything counts as read once shown.
 */
package ru.sybetra.smarthome

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import ru.sybetra.authmodule.Models.NotificationModel
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.profile.notification.presenter.NotificationBaseFragment
import ru.sybetra.smarthome.profile.notification.presenter.NotificationFragment
import ru.sybetra.smarthome.push.helpers.TypeNotificationEnum

class NotificationScreenTest : AppTest() {

    // A screen tall enough for every row.
    @Config(qualifiers = "h1000dp")
    @Test
    fun infoPushOpensTheServersNotificationsAndMarksThemRead() {
        signIn("ivanov", "qwerty")
        // A push received a second ago is unread until the notification screen is seen.
        NotificationBaseFragment.addNotification(NotificationModel().apply {
            title = "Плановые работы"
            date = (System.currentTimeMillis() - 1000).toString()
        })
        // Exactly one notification is unread before the screen opens.
        assertEquals(1, NotificationBaseFragment.getUnreadCount())

        // The push type travels as the enum's ordinal in the type_notification extra.
        val tap = Intent("open_fragment").putExtra("type_notification", TypeNotificationEnum.INFO.ordinal)
        val activity = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        waitFor { activity.screen() is NotificationFragment }
        val list = activity.findViewById<RecyclerView>(R.id.rvNotification)
        // Only rows that are laid out are counted, which is why the screen height is raised. Rows
        // without a title view are skipped.
        fun titles() = (0 until list.childCount).mapNotNull {
            list.getChildAt(it).findViewById<TextView>(R.id.tvNotificationTitle)?.text?.toString()
        }
        // Newest first, over the stand-in's two pages.
        waitFor(stepMs = 20) { titles().size == 5 }
        // The local push, one second old, comes last, after the four fetched from the server.
        assertEquals(listOf("Счётчики", "Обновление приложения", "Оплата получена", "Новый ключ", "Плановые работы"), titles())
        // Having been seen, the screen leaves no unread notification.
        assertEquals(0, NotificationBaseFragment.getUnreadCount())
    }
}
