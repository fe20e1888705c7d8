/*
 * Drives the main screen through Robolectric: bottom-menu paging, the notification badge, the
 * what's-new screen shown only once, the start counter, shared access links, intents delivered to
 * a running screen, and a language switch that restarts the screen. Most tests sign in first and
 * build the screen with start, which returns only once the bottom menu can be found. Started
 * activities are read from a shadow's queue, and each read removes one intent, so every check
 * consumes what it inspects.
 */
package ru.sybetra.smarthome

import android.content.Intent
import android.net.Uri
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.sybetra.authmodule.Models.NotificationModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.aboutNew.presenter.WhatsNewActivity
import ru.sybetra.smarthome.access.intercom.activities.ShareByLinkResultActivity
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.profile.notification.presenter.NotificationBaseFragment
import ru.sybetra.smarthome.push.helpers.TypeNotificationEnum
import ru.sybetra.smarthome.services.partners.presentation.PartnersWebViewFragment

class MainShellTest : AppTest() {

    private fun start(intent: Intent? = null): MainActivity {
        // setup() takes the screen through create, start, resume and becoming visible. The wait
        // then holds the test until the bottom menu can be found.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitFor { activity.view(R.id.bottom_navigation) != null }
        return activity
    }

    @Test
    fun tabsBadgeAndWhatsNew() {
        signIn("ivanov", "qwerty")
        val activity = start()
        val pager = activity.findViewById<ViewPager2>(R.id.vp)
        val menu = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // There are three pages. The menu items below map access to page 1 and the city item to
        // page 2.
        assertEquals(3, pager.adapter!!.itemCount)
        menu.selectedItemId = R.id.access
        assertEquals(1, pager.currentItem)
        menu.selectedItemId = R.id.menuItemCity
        assertEquals(2, pager.currentItem)

        // A badge may exist but be hidden, so only a visible badge counts as shown.
        assertNull(menu.getBadge(R.id.menuItemCity)?.takeIf { it.isVisible })
        NotificationBaseFragment.addNotification(NotificationModel().apply {
            title = "Новости"
            date = System.currentTimeMillis().toString()
        })
        // One unread notification raises the city item's badge, and its number becomes 1.
        waitFor { menu.getBadge(R.id.menuItemCity)?.isVisible == true }
        assertEquals(1, menu.getBadge(R.id.menuItemCity)!!.number)

        // Two seconds of main-looper time let the delayed what's-new launch fire.
        // nextStartedActivity removes the intent it returns.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val whatsNew = shadowOf(activity).nextStartedActivity
        assertEquals(WhatsNewActivity::class.java.name, whatsNew.component!!.className)
        // Running the what's-new screen once is what keeps the next start from launching it again.
        Robolectric.buildActivity(WhatsNewActivity::class.java, whatsNew).setup()
        val again = start()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // The result is null because the new screen's queue holds no what's-new intent.
        assertNull(shadowOf(again).nextStartedActivity)
    }

    @Test
    fun everyStartCountsForTheRatePrompt() {
        signIn("ivanov", "qwerty")
        // Each of the 11 starts builds a fresh screen, and each adds one to app_start_count.
        repeat(11) { start() }
        assertEquals(11, BaseApp.sharedPreferences.getInt("app_start_count", 0))
        // Without Google services the review is never asked for, so the count is not reset.
        assertEquals(0L, BaseApp.sharedPreferences.getLong("app_last_start", 0))
    }

    @Test
    fun shareLinkOpensTheResultOrAsksToSignIn() {
        // The link carries a share token taken from the backend's access records. The intent is
        // first opened with nobody signed in.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/?token=" + backend.skud.share("petrov", 201)))
        val signedOut = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        // When signed out, the link shows a sheet titled with gain_access_title instead of opening
        // the result screen.
        assertEquals(signedOut.getString(R.string.gain_access_title), dialog().text(R.id.tvSheetTitle))
        dialog().dismiss()

        signIn("ivanov", "qwerty")
        val activity = start(Intent(link))
        // Other started intents are drained and dropped until the share result screen turns up.
        // first throws if the queue runs out before that.
        val opened = generateSequence { shadowOf(activity).nextStartedActivity }
            .first { it.component?.className == ShareByLinkResultActivity::class.java.name }
        val result = Robolectric.buildActivity(ShareByLinkResultActivity::class.java, opened).setup().get()
        // Confirming in the dialog claims the shared access, and the status then turns to the
        // success text.
        dialog().findViewById<android.view.View>(R.id.btnOkConfirmGain).performClick()
        waitFor { result.text(R.id.tvStatus) == result.getString(R.string.success_gaining_access) }
        // Accepting the share leaves the signed-in account as the active user.
        assertTrue(UserManager.get()!!.activeUser.login == "ivanov")
    }

    @Test
    fun notificationAndPartnerIntentsOpenTheirPages() {
        signIn("ivanov", "qwerty")
        // The controller is kept so that later intents reach this same running screen through
        // newIntent.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        waitFor { activity.view(R.id.bottom_navigation) != null }
        // An open_fragment intent carrying the face-confirmation push type, as the enum's ordinal,
        // moves the pager to page 1.
        controller.newIntent(Intent("open_fragment").putExtra("type_notification", TypeNotificationEnum.CONFIRM_FACE.ordinal))
        waitFor { activity.findViewById<ViewPager2>(R.id.vp).currentItem == 1 }

        // A partners link on the cabinet host puts the partners web page on screen.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://cabinet.example/partners")))
        waitFor { activity.screen() is PartnersWebViewFragment }
    }

    @Test
    fun languageChangeRestartsTheScreenInIt() {
        signIn("ivanov", "qwerty")
        // launchMain returns the controller, which is needed later to destroy the first screen and
        // read its queue.
        val first = launchMain()
        var activity = first.get()
        waitFor { activity.view(R.id.bottom_navigation) != null }
        // The test device is Russian (robolectric.properties): English, then Russian again.
        for ((language, texts) in listOf(
            "en" to listOf("Services", "Access", "Profile", "Favourites"),
            "ru" to listOf("Сервисы", "Доступ", "Профиль", "Избранное"))) {
            // commit stores the language at once. The reaction to it runs on the main looper, so
            // idling the looper makes the screen finish and start its replacement.
            BaseApp.sharedPreferences.edit().putString("local_language", language).commit()
            ShadowLooper.idleMainLooper()
            assertTrue(activity.isFinishing)
            val restart = shadowOf(activity).nextStartedActivity
            assertEquals(MainActivity::class.java.name, restart.component!!.className)
            // The process default locale changes too, not only the stored preference.
            assertEquals(language, Locale.getDefault().language)
            // Each pass continues with the restarted screen, so the second change is seen by it.
            activity = start(restart)
            // The finished first screen is destroyed, as the system does; it no longer restarts.
            if (!first.get().isDestroyed) first.pause().stop().destroy()
            // The texts checked are the bottom-menu titles in order, followed by the first
            // services tab's label.
            val menu = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).menu
            waitFor { activity.findViewById<TabLayout>(R.id.tlServices)?.getTabAt(0) != null }
            assertEquals(texts, (0 until menu.size()).map { menu.getItem(it).title.toString() } +
                activity.findViewById<TabLayout>(R.id.tlServices).getTabAt(0)!!.text.toString())
        }
        // After both changes, the destroyed first screen has started no further MainActivity. Its
        // one restart was already taken from its queue in the first pass.
        assertTrue(generateSequence { shadowOf(first.get()).nextStartedActivity }.none { it.component?.className == MainActivity::class.java.name })
    }
}
