/*
 * Runs the splash sign-in flows on a fresh MainActivity: login and password, a phone number
 * confirmed by calling a shown number, and a code sent by SMS. Each flow is checked for its error,
 * timeout and retry, and for the contract choice that ends on the main screen. backend.phone plays
 * the other side, placing the call or giving out the current SMS code. Dialogs are driven through
 * pickFromList and dialog, and the clock through waitFor and its step. enterPin fills the code
 * boxes and waits for any sign that the entry was handled.
 */
package ru.sybetra.smarthome

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.splash.presenter.SelectAccountFragment
import ru.sybetra.smarthome.splash.presenter.SplashEnterAccFragment

class SignInTest : AppTest() {
    /**
     * The number as the backend knows it, in plain digits.
     */
    private val phone = "79990001122"

    private fun MainActivity.openPhoneTab(number: String) {
        // Tab 1 is the phone sign-in tab.
        waitFor { view(R.id.tabs) != null || findViewById<View>(R.id.tabs) != null }
        findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        type(R.id.code, number)
    }

    /**
     * Sign-in goes through several requests, so the wait advances in 50 ms steps.
     */
    private fun MainActivity.waitForMain() = waitFor(stepMs = 50) { view(R.id.bottom_navigation) != null }

    @Test
    fun loginAndPassword() {
        val activity = launchMain().get()
        activity.type(R.id.login, "ivanov")
        activity.type(R.id.passField, "wrong")
        activity.click(R.id.nextBtn)
        val passTIL = activity.findViewById<TextInputLayout>(R.id.passTIL)
        // The error is set only after the server answers.
        waitFor { passTIL.error != null }
        assertEquals("Неверный логин или пароль", passTIL.error)
        assertTrue(activity.screen() is SplashEnterAccFragment)
        // A refused password leaves no active user.
        assertNull(UserManager.get()!!.activeUser)

        activity.type(R.id.passField, "qwerty")
        activity.click(R.id.nextBtn)
        activity.waitForMain()
        assertEquals("ivanov", UserManager.get()!!.activeUser.login)
        // The failed attempt stored no user, so the only stored user is the one that signed in.
        assertEquals(listOf("ivanov"), UserManager.get()!!.storedUsers.map { it.login })
        // After sign-in the app registers its push token with the backend.
        waitFor { backend.pushTokens["ivanov"] != null }
    }

    @Test
    fun phoneCallBackWithContractChoice() {
        val activity = launchMain().get()
        // Typed with a space and a dash, while the backend is called with plain digits, so
        // formatting in the field is ignored.
        activity.openPhoneTab("999 000-11-22")
        activity.click(R.id.nextBtn)
        waitFor { activity.view(R.id.callBtn) != null }
        // The number the user is asked to call.
        assertEquals("+78001002030", activity.text(R.id.callBtn))
        assertTrue(activity.text(R.id.callText)!!.contains(phone))
        assertTrue(activity.text(R.id.callText)!!.contains("120"))

        // The backend places the confirming call, after which the contract choice appears.
        backend.phone.phoneCall(phone)
        // Picks the second of three offered contracts.
        assertEquals(3, pickFromList(1))
        activity.waitForMain()
        assertEquals("ivanov", UserManager.get()!!.activeUser.login)
    }

    @Test
    fun phoneCallTimeoutOffersRetry() {
        val activity = launchMain().get()
        activity.openPhoneTab("9990001122")
        activity.click(R.id.nextBtn)
        waitFor { activity.view(R.id.callBtn) != null }
        // With no call placed, the retry dialog appears as the clock moves on in one-second steps.
        val retry = dialog(stepMs = 1000) as AlertDialog
        assertEquals(activity.getString(R.string.try_again), retry.text(android.R.id.message))
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        backend.phone.phoneCall(phone)
        // After the retry the call is placed and the first contract is taken.
        pickFromList(0)
        activity.waitForMain()
    }

    @Test
    fun smsCodeWithTriesResendAndContractChoice() {
        val activity = launchMain().get()
        activity.openPhoneTab("9990001122")
        activity.click(R.id.countrySelector)
        pickFromList(1) // Казахстан: code by SMS
        activity.click(R.id.nextBtn)
        waitFor { activity.view(R.id.pinCodeView) != null }
        val code = backend.phone.smsCode(phone)!!
        // Resend stays disabled while its countdown runs.
        assertFalse(activity.findViewById<View>(R.id.resendCodeTv).isEnabled)

        // Picks a four-digit code that surely differs from the real one.
        enterPin(activity, if (code == "0000") "1111" else "0000")
        waitFor { activity.view(R.id.wrongCodeMessage) != null }
        assertEquals(activity.getString(R.string.wrong_pin), activity.text(R.id.wrongCodeMessage))

        // Advances in one-second steps until the countdown ends.
        waitFor(stepMs = 1000) { activity.findViewById<View>(R.id.resendCodeTv).isEnabled }
        activity.click(R.id.resendCodeTv)
        // Resending starts a new countdown and disables the link again.
        waitFor { !activity.findViewById<View>(R.id.resendCodeTv).isEnabled }

        // The code is read again after the resend and then entered.
        enterPin(activity, backend.phone.smsCode(phone)!!)
        // Picks the third of three offered contracts.
        assertEquals(3, pickFromList(2))
        activity.waitForMain()
        assertEquals("ivanov", UserManager.get()!!.activeUser.login)
    }

    @Test
    fun smsTriesRunOutAndContractChoiceExpires() {
        val activity = launchMain().get()
        activity.openPhoneTab("9990001122")
        activity.click(R.id.countrySelector)
        pickFromList(1)
        activity.click(R.id.nextBtn)
        waitFor { activity.view(R.id.pinCodeView) != null }
        val right = backend.phone.smsCode(phone)!!
        enterPin(activity, right)
        val picker = dialog()
        // Leaving the contract picker alone until another dialog replaces it lets the choice time
        // out.
        waitFor(stepMs = 1000) { dialog() != picker }
        assertEquals(activity.getString(R.string.time_is_up), dialog().text(R.id.tvSheetTitle))
        // The sheet's action returns to the sign-in splash.
        dialog().findViewById<View>(R.id.btnSheetAction).performClick()
        waitFor { activity.screen() is SplashEnterAccFragment }

        activity.openPhoneTab("9990001122")
        // No country is picked this time, yet the pin screen appears, so the earlier choice is
        // kept.
        activity.click(R.id.nextBtn)
        waitFor { activity.view(R.id.pinCodeView) != null }
        val wrong = if (backend.phone.smsCode(phone) == "0000") "1111" else "0000"
        // Five wrong codes reach the tries limit.
        repeat(5) { enterPin(activity, wrong) }
        waitFor { activity.text(R.id.wrongCodeMessage) == activity.getString(R.string.wrong_pin_limit_reached) }
        // After the limit, nextBtn is disabled.
        assertFalse(activity.findViewById<View>(R.id.nextBtn).isEnabled)
    }

    private fun enterPin(activity: MainActivity, pin: String) {
        val pinView = activity.findViewById<ru.sybetra.smarthome.views.customView.pinCodeView.PinCodeView>(R.id.pinCodeView)
        // Fills the boxes one character each, so the pin must not be longer than pinViews.
        pin.forEachIndexed { i, c -> pinView.pinViews[i].setText(c.toString()) }
        activity.click(R.id.nextBtn)
        // Waits for any sign that the entry was handled: the code in the boxes changed, the boxes
        // were disabled, or a dialog is showing.
        waitFor { pinView.currentPinCode != pin || !pinView.pinViews[0].isEnabled || ShadowDialog.getLatestDialog()?.isShowing == true }
    }
}
