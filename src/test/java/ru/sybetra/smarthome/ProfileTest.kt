/*
 * Drives the profile tab of MainActivity end to end under Robolectric against a fake backend. Each
 * test checks one area: that every profile entry opens its screen, logout, contract balance and
 * payment, the settings blocks, language, password change, active sessions and the about screen.
 * The profile helper signs in and selects the profile tab. A test then clicks views, waits until
 * screen() is the expected fragment, and asserts on shown texts, dialogs and the backend's
 * recorded state. View.texts and View.rows walk the view tree to read what is visible, and row
 * waits because RecyclerView rows only appear as the looper advances. Tests that change
 * process-wide state, such as OkHttp's logger, shared preferences or the locale, put it back
 * before they return.
 */
package ru.sybetra.smarthome

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.children
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.helpers.LocaleUtils
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.profile.about_app.AboutAppFragment
import ru.sybetra.smarthome.profile.active_devices.presenter.ActiveDevicesControlFragment
import ru.sybetra.smarthome.profile.balance.presenter.ContractBalanceAndServicesFragment
import ru.sybetra.smarthome.profile.balance.presenter.ContractListFragment
import ru.sybetra.smarthome.profile.logout.presenter.LogoutBottomFragment
import ru.sybetra.smarthome.profile.notification.presenter.NotificationFragment
import ru.sybetra.smarthome.profile.office.OfficeFragment
import ru.sybetra.smarthome.profile.passwordChange.presenter.PasswordChangeFragment
import ru.sybetra.smarthome.profile.promo.ProfileWebViewFragment
import ru.sybetra.smarthome.profile.settings.presenter.AllSettingsFragment
import ru.sybetra.smarthome.splash.presenter.SplashEnterAccFragment
import ru.sybetra.smarthomemodule.Helpers.Utils

/**
 * Every test starts from its own sign-in, and what the server saw is read back through backend
 * rather than trusted from the UI.
 */
class ProfileTest : AppTest() {

    /** Signed in as [login], on the profile tab. */
    private fun profile(login: String, password: String): MainActivity {
        // Signing in before the launch lets MainActivity open on its main screen rather than the
        // sign-in splash.
        signIn(login, password)
        val activity = launchMain().get()
        // The bottom navigation exists only once the main screen is built, so setting the tab
        // before this wait would reach a view that is not there yet.
        waitFor { activity.view(R.id.bottom_navigation) != null }
        // Selecting menuItemCity is what brings up the profile, whose lbSetting entry the next
        // wait looks for.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.menuItemCity
        waitFor { activity.view(R.id.lbSetting) != null }
        return activity
    }

    /**
     * Pops the current fragment's navigation back stack and waits for the profile's lbSetting
     * entry, so it assumes the popped screen was opened from the profile.
     */
    private fun MainActivity.back() {
        screen()!!.findNavController().popBackStack()
        waitFor { view(R.id.lbSetting) != null }
    }

    /** The texts showing in the view. */
    private fun View.texts(): List<String> = when {
        // A hidden view fails isShown, and so does every view under it, so a hidden subtree gives
        // no text; buttons are TextViews and their labels count.
        !isShown -> emptyList()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> children.flatMap { it.texts() }.toList()
        else -> emptyList()
    }

    /** The rows of the lists on the screen, top to bottom. */
    private fun View.rows(): List<View> = when (this) {
        is RecyclerView -> children.filter { it.isShown }.toList()
        is ViewGroup -> children.flatMap { it.rows() }.toList()
        else -> emptyList()
    }

    /**
     * Starts from this activity's decor view, so rows inside a dialog, which has a window of its
     * own, are not included.
     */
    private fun MainActivity.rows() = window.decorView.rows()

    /** Waits for a list row showing [text]. */
    private fun MainActivity.row(text: String): View {
        // Lists lay out in frames, which come as the clock moves on.
        waitFor(stepMs = 20) { rows().any { text in it.texts() } }
        // With duplicate texts the topmost matching row is returned.
        return rows().first { text in it.texts() }
    }

    /**
     * Returns the same activity so calls chain as profile(...).settings().
     */
    private fun MainActivity.settings(): MainActivity = apply {
        click(R.id.lbSetting)
        waitFor { screen() is AllSettingsFragment }
    }

    /**
     * Text of the most recent toast, or null when no toast has been shown.
     */
    private fun lastToast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun eachProfileEntryOpensItsScreen() {
        // What OkHttp logs (through java.util.logging off a device).
        val logged = mutableListOf<String>()
        // OkHttp writes its log through a java.util.logging Logger named after OkHttpClient, so a
        // handler on that logger sees every logged line.
        val okHttpLog = Logger.getLogger(OkHttpClient::class.java.name)
        // Keeps only each record's message string.
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { logged += record.message }
            override fun flush() {}
            override fun close() {}
        }
        // Attached before profile(), so requests made during sign-in and while loading the profile
        // are captured as well.
        okHttpLog.addHandler(handler)
        val activity = profile("ivanov", "qwerty")
        activity.click(R.id.lbNotification)
        waitFor { activity.screen() is NotificationFragment }
        activity.back()
        activity.click(R.id.lbSetting)
        waitFor { activity.screen() is AllSettingsFragment }
        activity.back()
        activity.click(R.id.lbAbout)
        waitFor { activity.screen() is AboutAppFragment }
        activity.back()
        activity.click(R.id.flPromoBanner)
        // The banner's request, which carries the token, is not logged in a normal build.
        okHttpLog.removeHandler(handler)
        // The active user's tokenAccess is matched as a substring, so the token appearing anywhere
        // inside a logged message fails the test.
        assertFalse(logged.any { UserManager.get()!!.activeUser.tokenAccess in it })
        waitFor { activity.screen() is ProfileWebViewFragment }
        // The WebView's shadow records the last URL it loaded, which shows the banner opened its
        // page inside the app's ProfileWebViewFragment.
        assertEquals("https://avanta.example/promo", shadowOf(activity.findViewById<WebView>(R.id.wvProfilePromo)).lastLoadedUrl)
        activity.back()
        activity.click(R.id.lbSupport)
        // Support opens a dialog whose tvFeedbackSite shows the provider's site.
        assertEquals("https://avanta.example", dialog().text(R.id.tvFeedbackSite))
        // Dismissed so that only the logout dialog is showing when the next click opens it.
        dialog().dismiss()
        activity.click(R.id.mbLogout)
        assertNotNull(dialog().findViewById<View>(R.id.cbDelete))
    }

    @Test
    fun logoutEndsTheSessionOnTheServerAndOpensTheSplash() {
        val activity = profile("ivanov", "qwerty")
        activity.click(R.id.mbLogout)
        // The confirm button inside the sheet shares the id mbLogout with the profile's button, so
        // it is looked up in the dialog.
        dialog().findViewById<View>(R.id.mbLogout).performClick()
        waitFor { activity.screen() is SplashEnterAccFragment }
        // backend.tokens has logins as its values, so the login being absent means the server
        // dropped every token of this user.
        assertFalse("ivanov" in backend.tokens.values)
        // The account itself survives, because the delete box was left unchecked.
        assertNotNull(backend.account("ivanov"))
    }

    @Test
    fun logoutSheetWithDeleteRemovesTheAccount() {
        val activity = profile("ivanov", "qwerty")
        // Shown over the main screen, which the splash replaces.
        LogoutBottomFragment.getInstance().show(activity.screen()!!.childFragmentManager, null)
        val sheet = dialog()
        // Ticking cbDelete before confirming turns the logout into account removal.
        sheet.findViewById<View>(R.id.cbDelete).performClick()
        sheet.findViewById<View>(R.id.mbLogout).performClick()
        waitFor { activity.screen() is SplashEnterAccFragment }
        assertFalse(sheet.isShowing)
        // The backend no longer holds the account.
        assertNull(backend.account("ivanov"))
    }

    @Test
    fun balanceOfTheContractsChangingItAndThePaymentLink() {
        val activity = profile("sidorov", "sidorov1")
        activity.click(R.id.mbDetail)
        // Also waits for tvLogin to read 501, because the fragment shows before the contract's
        // data arrive.
        waitFor { activity.screen() is ContractBalanceAndServicesFragment && activity.text(R.id.tvLogin) == "501" }
        assertEquals("ул. Кирова, 5, кв. 12", activity.text(R.id.tvAddress))
        // 250 on the contract; its services cost 750 a month.
        assertEquals("250,00 ₽", activity.text(R.id.tvBalance))
        // The amount due is the monthly cost less the balance: 750 − 250 = 500, shown as 500,00 ₽.
        assertEquals("500,00 ₽", activity.text(R.id.tvBalanceToPay))
        // A balance below the monthly cost gives the not-enough-money message.
        assertEquals(activity.getString(R.string.pay_no_enougt_mon), activity.text(R.id.tvNoMoney))
        // The first text of each row is the service name, and the contract has two services.
        waitFor(stepMs = 20) { activity.rows().map { it.texts().first() } == listOf("Интернет 100 Мбит/с", "Видеонаблюдение") }

        activity.click(R.id.mbChange)
        waitFor { activity.screen() is ContractListFragment }
        // Four rows whose first texts pair each service with its contract number, 501 and then
        // 502.
        waitFor(stepMs = 20) { activity.rows().map { it.texts().first() } == listOf("Интернет", "501", "Видеонаблюдение", "502") }
        // The contract now in use is marked by its row being activated.
        assertTrue(activity.row("501").isActivated)
        // Choosing another contract returns to the profile, where mbDetail appears again.
        activity.row("502").performClick()
        waitFor { activity.view(R.id.mbDetail) != null }
        activity.click(R.id.mbDetail)
        waitFor { activity.text(R.id.tvLogin) == "502" }
        // Contract 502 has enough money, so the other message is shown.
        assertEquals(activity.getString(R.string.pay_enough_mon), activity.text(R.id.tvNoMoney))

        activity.click(R.id.mbPay)
        val pay = dialog()
        // The payment dialog fills in the contract title only after its data load.
        waitFor { pay.text(R.id.tvContract) == activity.getString(R.string.contract_with_title, "502") }
        // Setting text on the field triggers its text watchers the same way typing does.
        pay.findViewById<TextView>(R.id.etAmount).text = "1500"
        pay.findViewById<TextView>(R.id.etEmail).text = "me@mail.ru"
        pay.findViewById<View>(R.id.mbPay).performClick()
        waitFor { activity.screen() is ProfileWebViewFragment }
        // single() fails unless the backend recorded exactly one payment.
        val payment = backend.state("payments").single().asJsonObject
        // The WebView opens the exact URL the backend issued for this payment.
        assertEquals(payment["url"].asString, shadowOf(activity.findViewById<WebView>(R.id.wvProfilePromo)).lastLoadedUrl)
        assertEquals(1500.0, payment["amount"].asDouble, 0.0)
        // Nothing completes the payment, so the backend still has it unpaid.
        assertFalse(payment["paid"].asBoolean)
    }

    @Test
    fun payTakesOneTo15000AndAnEmptyOrCorrectEmail() {
        val activity = profile("sidorov", "sidorov1")
        activity.click(R.id.mbDetail)
        activity.click(R.id.mbPay)
        val pay = dialog()
        val amount = pay.findViewById<TextView>(R.id.etAmount)
        val button = pay.findViewById<View>(R.id.mbPay)
        val error = pay.findViewById<TextInputLayout>(R.id.tilAmount)
        // The recommended payment is offered.
        waitFor { amount.text.toString() == "500.00" }
        assertTrue(button.isEnabled)
        // Zero is below the range, so the button is disabled and tilAmount shows the range
        // message.
        amount.text = "0"
        assertFalse(button.isEnabled)
        assertEquals(activity.getString(R.string.input_sum_range_1_15000), error.error)
        // The upper bound of 15000 is allowed, and the error is cleared.
        amount.text = "15000"
        assertTrue(button.isEnabled)
        assertNull(error.error)
        // One kopeck over the bound disables the button again.
        amount.text = "15000.01"
        assertFalse(button.isEnabled)
        // More than five digits before the point, or two after, is not taken.
        amount.text = "12345"
        amount.editableText.append("6")
        assertEquals("12345", amount.text.toString())
        // 1.23 stays in the field and becomes the amount that is finally paid.
        amount.text = "1.23"
        amount.editableText.append("4")
        assertEquals("1.23", amount.text.toString())

        pay.findViewById<TextView>(R.id.etEmail).text = "me@mail"
        button.performClick()
        // The toast is posted to the main looper, so the looper is run before its text is read.
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.error_not_correct_email), lastToast())
        // An empty email is accepted, and the payment goes through.
        pay.findViewById<TextView>(R.id.etEmail).text = ""
        button.performClick()
        waitFor { activity.screen() is ProfileWebViewFragment }
        // The backend records the 1.23 left in the field, compared within 0.001.
        assertEquals(1.23, backend.state("payments").single().asJsonObject["amount"].asDouble, 0.001)
    }

    @Test
    fun settingsShowTheAccountsBlocks() {
        val activity = profile("ivanov", "qwerty").settings()
        // The four block titles this account should see, in the order expected on screen.
        val titles = listOf(R.string.menu_profile, R.string.intercom, R.string.smart_home, R.string.other_settings).map { activity.getString(it) }
        // additional_services is added only to the filter, so matching exactly titles proves that
        // block is absent and that the order holds.
        val blocks = titles + activity.getString(R.string.additional_services)
        waitFor(stepMs = 20) { activity.rows().flatMap { it.texts() }.filter { it in blocks } == titles }
        activity.row(activity.getString(R.string.smart_home_notifications)).performClick()
        // nextStartedActivity takes the intent the row started, which opens the system's app
        // notification settings.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        activity.row(activity.getString(R.string.change_password)).performClick()
        waitFor { activity.screen() is PasswordChangeFragment }
    }

    @Test
    fun otherProvidersOfferTheirServicesOrNoPasswordChange() {
        val sidorov = profile("sidorov", "sidorov1").settings()
        // This account has a balance_and_services row in settings, which opens the contract
        // screen.
        sidorov.row(sidorov.getString(R.string.balance_and_services)).performClick()
        waitFor { sidorov.screen() is ContractBalanceAndServicesFragment }
        // Finished before the next account signs in, so two main activities are not running side
        // by side.
        sidorov.finish()

        val petrov = profile("petrov", "123456").settings()
        val password = petrov.row(petrov.getString(R.string.change_password))
        // For this account the password row itself carries the unavailable text.
        assertTrue(petrov.getString(R.string.password_change_unavailable) in password.texts())
        password.performClick()
        // After the posted click work has run, the screen is still the settings list, so the tap
        // went nowhere.
        ShadowLooper.idleMainLooper()
        assertTrue(petrov.screen() is AllSettingsFragment)
        // This account has no additional services block either.
        assertFalse(petrov.getString(R.string.additional_services) in petrov.rows().flatMap { it.texts() })
    }

    @Test
    fun intercomSettingsKeepSilentModeAndTheBlacklist() {
        val activity = profile("ivanov", "qwerty")
        activity.settings()
        // The settings object is read straight from SkudManager, so each tap is checked where it
        // is stored.
        val settings = SkudManager.get().settings
        activity.row(activity.getString(R.string.silent_mode)).performClick()
        assertTrue(settings.silentMode)
        activity.row(activity.getString(R.string.silent_from)).performClick()
        (dialog() as TimePickerDialog).apply {
            updateTime(22, 30)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // The start is stored as minutes since midnight: 22 × 60 + 30 = 1350.
        assertEquals(22 * 60 + 30, settings.silentModeFrom)
        // Waits for a row showing the new time.
        activity.row("22:30")
        activity.row(activity.getString(R.string.silent_all_day)).performClick()
        // Choosing all day stores -1 as the start.
        assertEquals(-1, settings.silentModeFrom)

        // Ivanov's flats 5 and 17 have intercoms; their calls come until switched off.
        val flat = activity.getString(R.string.flat_calls, "ул. Ленина, 10, подъезд 1", "5")
        // Waits for the second flat's row, so both intercom flats are listed.
        activity.row(activity.getString(R.string.flat_calls, "ул. Мира, 3, подъезд 2", "17"))
        activity.row(flat).performClick()
        // The first tap puts only the tapped flat into the blacklist; the other flat stays out.
        assertNotNull(SkudManager.get().withSkud().getSkudFromBl("ivanov", 11, "5"))
        assertNull(SkudManager.get().withSkud().getSkudFromBl("ivanov", 12, "17"))
        // A second tap takes the flat out of the blacklist again.
        activity.row(flat).performClick()
        assertNull(SkudManager.get().withSkud().getSkudFromBl("ivanov", 11, "5"))
    }

    @Test
    fun languageSettingRestartsTheScreenInTheChosenLanguage() {
        val activity = profile("ivanov", "qwerty").settings()
        // The device's language while none is chosen.
        val language = activity.row(activity.getString(R.string.language))
        assertTrue("Русский" in language.texts())
        language.performClick()
        // pickSheetItem counts the clickable items, so the sheet offers two languages.
        assertEquals(2, pickSheetItem("English"))
        // The choice is stored as "en" under local_language.
        assertEquals("en", BaseApp.sharedPreferences.getString("local_language", null))
        // The activity is finishing, which is how the screen restarts in the new language.
        assertTrue(activity.isFinishing)
        // The chosen language outlives the app's test; the next tests run on the device's Russian.
        BaseApp.sharedPreferences.edit().putString("local_language", "ru").commit()
        LocaleUtils.setLocale()
    }

    /** Taps [item] in the list sheet showing; gives the number of items. */
    private fun pickSheetItem(item: String): Int {
        // Only TextViews with click listeners count as items, so a sheet title is not counted.
        fun View.items(): List<TextView> = when (this) {
            is TextView -> listOf(this).filter { it.hasOnClickListeners() }
            is ViewGroup -> children.flatMap { it.items() }.toList()
            else -> emptyList()
        }
        val items = dialog().window!!.decorView.items()
        items.first { it.text == item }.performClick()
        // Runs the work the click posted to the main looper.
        ShadowLooper.idleMainLooper()
        // The count is taken from the list collected before the click.
        return items.size
    }

    @Test
    fun passwordChangeRefusesAWrongOldPasswordAndRestartsAfterSuccess() {
        val activity = profile("ivanov", "qwerty").settings()
        activity.row(activity.getString(R.string.change_password)).performClick()
        waitFor { activity.screen() is PasswordChangeFragment }
        // The current password is wrong by one character, while the new password and its
        // confirmation match.
        activity.type(R.id.tetCurrentPassword, "qwerty1")
        activity.type(R.id.tetNewPassword, "newpass12")
        activity.type(R.id.tetConfirmNewPassword, "newpass12")
        activity.click(R.id.mbChangePassword)
        waitFor { lastToast() == activity.getString(R.string.wrong_old_password) }
        // The refused attempt leaves the stored password unchanged.
        assertEquals("qwerty", backend.account("ivanov")!!["password"].asString)

        // Only the current password is retyped; the other two fields still hold newpass12.
        activity.type(R.id.tetCurrentPassword, "qwerty")
        activity.click(R.id.mbChangePassword)
        waitFor { lastToast() == activity.getString(R.string.password_changed_successfully) }
        assertEquals("newpass12", backend.account("ivanov")!!["password"].asString)
        // Pops started intents until one targets MainActivity; if none is left,
        // nextStartedActivity gives null, the sequence ends and first() throws.
        val restart = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.component?.className == MainActivity::class.java.name }
        // The restart clears the task, so no earlier screen survives the password change.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)
    }

    @Test
    fun passwordFieldsSayWhatIsWrong() {
        val activity = profile("ivanov", "qwerty").settings()
        activity.row(activity.getString(R.string.change_password)).performClick()
        waitFor { activity.screen() is PasswordChangeFragment }
        // Returns null when the field shows no error.
        fun error(id: Int) = activity.findViewById<TextInputLayout>(id).error?.toString()
        val button = activity.findViewById<View>(R.id.mbChangePassword)
        activity.type(R.id.tetCurrentPassword, "")
        assertEquals(activity.getString(R.string.empty_password), error(R.id.tilCurrentPassword))
        activity.type(R.id.tetCurrentPassword, "qwerty")
        // Each bad password is paired with the message expected for it. Eight spaces are of a
        // valid length yet get the spaces message; 4 and 21 characters fall outside 8–20; only
        // digits, or Cyrillic letters with digits, get the no-letter message.
        mapOf(
            "        " to R.string.password_must_not_contain_spaces,
            "abc1" to R.string.password_must_between_8_20_characters_long,
            "abcdefghijklmnopqrstu" to R.string.password_must_between_8_20_characters_long,
            "12345678" to R.string.password_must_containt_least_one_letter,
            "пароль123" to R.string.password_must_containt_least_one_letter,
        ).forEach { (password, message) ->
            activity.type(R.id.tetNewPassword, password)
            // The password is passed as the assertion message, naming the case that failed.
            assertEquals(password, activity.getString(message), error(R.id.tilNewPassword))
        }
        // Eight Latin letters, the shortest allowed length, give no error.
        activity.type(R.id.tetNewPassword, "abcdefgh")
        assertNull(error(R.id.tilNewPassword))
        // The confirmation differs in its last letter.
        activity.type(R.id.tetConfirmNewPassword, "abcdefgx")
        assertEquals(activity.getString(R.string.password_not_confirm), error(R.id.tilConfirmNewPassword))
        // While the confirmation mismatches, the button stays disabled.
        assertFalse(button.isEnabled)
        activity.type(R.id.tetConfirmNewPassword, "abcdefgh")
        assertNull(error(R.id.tilConfirmNewPassword))
        assertTrue(button.isEnabled)
    }

    @Test
    fun activeSessionsEndOneThenAllOthers() {
        val activity = profile("ivanov", "qwerty").settings()
        activity.row(activity.getString(R.string.active_sessions)).performClick()
        waitFor { activity.screen() is ActiveDevicesControlFragment }
        // This device first, then the others; this device is not among them.
        waitFor(stepMs = 20) { activity.rows().map { it.texts().first() } == listOf(Utils.getDeviceName(), "Samsung Galaxy S21", "ios", activity.getString(R.string.terminate_all_others)) }

        // The row's action button ends that one session after the confirm dialog.
        activity.row("Samsung Galaxy S21").findViewById<View>(R.id.mbRowAction).performClick()
        dialog().findViewById<View>(R.id.mbConfirm).performClick()
        waitFor { dialog().text(R.id.tvSubtitle) == activity.getString(R.string.active_device_successful) }
        // Continue closes the result dialog and the list reloads without that device.
        dialog().findViewById<View>(R.id.btnContinue).performClick()
        waitFor(stepMs = 20) { activity.rows().map { it.texts().first() } == listOf(Utils.getDeviceName(), "ios", activity.getString(R.string.terminate_all_others)) }

        // The same action on this device's row ends all other sessions, which the plural success
        // text shows.
        activity.row(Utils.getDeviceName()).findViewById<View>(R.id.mbRowAction).performClick()
        dialog().findViewById<View>(R.id.mbConfirm).performClick()
        waitFor { dialog().text(R.id.tvSubtitle) == activity.getString(R.string.active_devices_successful) }
        // Only two rows are left: this device, and a row saying there are no other sessions.
        waitFor(stepMs = 20) { activity.rows().size == 2 && activity.getString(R.string.no_other_sessions) in activity.rows()[1].texts() }
        // The backend keeps just one session for the account, the one whose id is this device's
        // UUID.
        assertEquals(listOf(Utils.getDeviceUUID(activity)), backend.state("sessions").map { it.asJsonObject }.filter { it["login"].asString == "ivanov" }.map { it["id"].asString })
    }

    @Test
    fun aboutShowsTheVersionOfficesAndAgreement() {
        val activity = profile("ivanov", "qwerty")
        activity.click(R.id.lbAbout)
        waitFor { activity.screen() is AboutAppFragment }
        // The version text is the app_vers string filled with the app's version.
        assertEquals(activity.getString(R.string.app_vers, "3.0.81"), activity.text(R.id.tvAppVersion))
        assertNotNull(activity.view(R.id.ivLogo))
        activity.click(R.id.lbUserAgreement)
        // The user agreement opens outside the app through an intent whose data is the document's
        // URL.
        assertEquals("https://api-lc.isp.example/media/documents/user_agreement.html", shadowOf(activity).nextStartedActivity.dataString)
        // The offices of the provider's default contact.
        activity.click(R.id.lbOffices)
        waitFor { activity.screen() is OfficeFragment }
        // Reads the first text of each child of llOffices, giving one address per office in list
        // order.
        assertEquals(listOf("ул. Ленина, 1, офис 3", "пр. Победы, 15"), activity.findViewById<ViewGroup>(R.id.llOffices).children.map { it.texts().first() }.toList())
    }
}
