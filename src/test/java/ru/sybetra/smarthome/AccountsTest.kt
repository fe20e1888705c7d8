/*
 * Checks how the app handles several stored accounts: choosing one from the account chooser,
 * leaving the chooser while one activates, removing one, replacing a rejected one by a scanned QR,
 * and the effects of the backend dropping its tokens. Most tests start from chooser(), which
 * stores two accounts and opens the main activity with the reauthorisation action so the chooser
 * shows. Clearing backend.tokens makes the backend refuse every stored token, which is how tests
 * bring on a fatal refusal; relogins() counts the NEED_RELOGIN broadcasts the app sends in reply.
 */
package ru.sybetra.smarthome

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.splash.presenter.SelectAccountFragment
import ru.sybetra.smarthome.splash.presenter.SplashEnterAccFragment
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * Each test starts from AppTest's setup and signs its own accounts in.
 */
class AccountsTest : AppTest() {

    /** Both accounts stored, ivanov active; the app is asked to sign in again. */
    private fun chooser(): MainActivity {
        // Signed in second, ivanov becomes the active account.
        signIn("petrov", "123456")
        signIn("ivanov", "qwerty")
        // The reauthorisation action makes the main activity show the account chooser rather than
        // the main screens.
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent("need_to_reauthorize")).setup().get()
        // Three rows: one per stored account plus the last row, which test
        // removingAfterConfirmAndAddingAnother taps to add another account.
        waitFor { activity.screen() is SelectAccountFragment && rows(activity).size == 3 }
        return activity
    }

    /**
     * Empty until the chooser has laid its list out, so waits can poll this without failing.
     */
    private fun rows(activity: MainActivity): List<View> {
        // Only children already laid out are returned.
        val list = activity.findViewById<RecyclerView>(R.id.accs) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * first throws when no row carries that title, failing the test.
     */
    private fun row(activity: MainActivity, title: String): View =
        rows(activity).first { it.findViewById<TextView>(R.id.title)?.text == title }

    /**
     * Counts every broadcast the application sent with this action since the test began.
     */
    private fun relogins() = shadowOf(BaseApp.instance).broadcastIntents.count { it.action == "NEED_RELOGIN" }

    @Test
    fun activatingAStoredAccountAppliesItsProvidersTheme() {
        val activity = chooser()
        row(activity, "petrov").performClick()
        waitFor { activity.view(R.id.bottom_navigation) != null }
        assertEquals("petrov", UserManager.get()!!.activeUser.login)
        // The theme asserted is the one stored for that account's provider.
        assertEquals(R.style.pres5, BaseApp.instance.currentTheme)
    }

    @Test
    fun leavingTheChoiceWhileAnAccountActivates() {
        val activity = chooser()
        row(activity, "petrov").performClick()
        // Leaves the chooser before the activation has answered.
        activity.onBackPressedDispatcher.onBackPressed()
        // The answer comes to the chooser left behind.
        waitFor { UserManager.get()!!.activeUser?.login == "petrov" }
        // Runs what the late answer posted to the main looper; the test passes if that does not
        // throw.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun removingAfterConfirmAndAddingAnother() {
        val activity = chooser()
        row(activity, "petrov").findViewById<View>(R.id.delBtn).performClick()
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // One account row and the add row are left.
        waitFor { rows(activity).size == 2 }
        assertEquals(listOf("ivanov"), UserManager.get()!!.storedUsers.map { it.login })

        // The last row is the one that adds another account.
        rows(activity).last().performClick()
        waitFor { activity.screen() is SplashEnterAccFragment }
        val toolbar = activity.screen()!!.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        // The sign-in screen reached this way shows a navigation icon to go back to the chooser.
        assertNotNull(toolbar.navigationIcon)
    }

    @Test
    fun rejectedStoredAccountIsRemovedAndQrSignsIn() {
        val activity = chooser()
        // With no tokens left, the backend refuses the stored account when it is chosen.
        backend.tokens.clear()
        row(activity, "ivanov").performClick()
        // The refused account's row is removed, leaving the other account and the add row.
        waitFor { rows(activity).size == 2 }
        assertEquals(listOf("petrov"), UserManager.get()!!.storedUsers.map { it.login })

        // A scan result in the form the chooser reads from its scanner, given straight to
        // onActivityResult instead of running a scanner.
        val qr = Intent().putExtra("SCAN_RESULT", "sybetra|ivanov|qwerty")
        @Suppress("DEPRECATION")
        (activity.screen() as SelectAccountFragment).onActivityResult(0, 0, qr)
        // Polls every 50 ms, since signing in from the scanned data takes several backend round
        // trips.
        waitFor(stepMs = 50) { activity.view(R.id.bottom_navigation) != null }
        assertEquals("ivanov", UserManager.get()!!.activeUser.login)
    }

    @Test
    fun startChecksTheStoredAccount() {
        signIn("ivanov", "qwerty")
        BaseApp.postInitApp()
        val activity = launchMain().get()
        // Waits for the camera server sign-in as well, so the second start below does not overlap
        // it.
        waitFor { activity.view(R.id.bottom_navigation) != null && UcamsManager.get().withUser().getUser("ivanov") != null }
        // Set by startup from the stored account's provider.
        assertEquals(R.style.pres15, BaseApp.instance.currentTheme)

        backend.tokens.clear()
        // A second start with all tokens refused sends the app to the chooser.
        BaseApp.postInitApp()
        waitFor { activity.screen() is SelectAccountFragment }
        // Calling the bad-signature callback directly after that must leave one NEED_RELOGIN
        // broadcast in total.
        UserManager.get()!!.needLogout.OnBadSignature(null)
        assertEquals(1, relogins())
    }

    @Test
    fun anAccountWhoseProviderIsUnknownStillGetsItsToken() {
        // The server no longer lists ivanov's provider, so the app knows none.
        backend.providers.remove(backend.provider(2))
        val user = signIn("ivanov", "qwerty")
        // Passing false asks for the token as stored; it must be the one signInreturned.
        assertEquals(user.tokenAccess, BaseApp.instance.proceedToken(false))
    }

    @Test
    fun modulesGetTheActiveTokenAndAFatalRefusalLogsOut() {
        signIn("ivanov", "qwerty")
        val activity = launchMain().get()
        waitFor { activity.view(R.id.bottom_navigation) != null }
        var intercoms: List<SkudModel>? = null
        val result = object : Callback.SkudListResult {
            override fun OnSuccess(skudList: List<SkudModel>) {
                intercoms = skudList
            }
        }
        // The stale token passed in must not stop the load: all four intercoms of the account come
        // back.
        SkudManager.get().withSkud().loadSkudObjects("stale token", result)
        waitFor { intercoms != null }
        assertEquals(4, intercoms!!.size)

        backend.tokens.clear()
        // This time the backend refuses every token, which is a fatal refusal.
        SkudManager.get().withSkud().loadSkudObjects(UserManager.get()!!.activeUser.tokenAccess, result)
        waitFor { activity.screen() is SelectAccountFragment }
        // After logging out, proceedToken(true) has no token to give.
        assertNull(BaseApp.instance.proceedToken(true))
    }
}
