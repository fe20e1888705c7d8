/*
 * Walks the add-device wizard, AddCameraIntercomActivity, through its branches against the fake
 * backend: home cameras found over cable or Wi-Fi, tariffs free or paid, a company found by tax
 * number asking for a call back, an entrepreneur confirming an email by code, and the time zone
 * picker. Tests either click through from the start, with wizard(), findTheCamera() and
 * toTheTariffs() building on each other, or jump to a step with the wizard's NavController and a
 * Device argument. step() reads the fragment the nav host shows and halfAdded() reads the backend
 * record of the camera being added, which many asserts check. The started-activity queue is shared
 * and consumed as it is read, so started() and viewed() discard whatever else precedes the intent
 * they look for.
 */
package ru.sybetra.smarthome

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.progressindicator.LinearProgressIndicator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowToast
import ru.dalmevia.camagentmodule.CamAgentManager
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.sybetra.smarthome.access.addNewDevice.presentation.AddCameraIntercomActivity
import ru.sybetra.smarthome.access.addNewDevice.presentation.AddCameraIntercomResultFragment
import ru.sybetra.smarthome.access.addNewDevice.presentation.PreviewFragment
import ru.sybetra.smarthome.access.addNewDevice.presentation.connectToWifi.ConnectToWifiSettings
import ru.sybetra.smarthome.access.addNewDevice.presentation.selection.SelectModelFragment
import ru.sybetra.smarthome.access.addNewDevice.presentation.selection.SelectScreenFragment
import ru.sybetra.smarthome.access.addNewDevice.presentation.selection.SelectTariffAndPaymentFragment
import ru.sybetra.smarthome.access.addNewDevice.presentation.wizard.MenuYurikWizardFragment
import ru.sybetra.smarthome.access.cameras.addCamera.fragments.ChooseTimeZoneFragment
import ru.sybetra.smarthome.main.MainActivity

/**
 * Each test builds its own wizard; backend state changed in one test is set up again by AppTest
 * for the next.
 */
class AddDeviceTest : AppTest() {

    /**
     * Shadow of the application, used to read the activities the app starts and to grant
     * permissions.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /**
     * Takes started intents in order and drops the ones that do not match; throws if none starts
     * the class.
     */
    private fun started(activity: Class<*>): Intent =
        generateSequence { app.nextStartedActivity }.first { it.component?.className == activity.name }

    /** The wizard as the app starts it, for the signed-in account, once it offers home or business. */
    private fun wizard(login: String = "ivanov", password: String = "qwerty"): AddCameraIntercomActivity {
        // The wizard reads the signed-in account, so signing in comes before the main activity
        // launches it.
        signIn(login, password)
        // start only asks for the activity; Robolectric does not create it, hence open() on the
        // intent taken from the queue.
        AddCameraIntercomActivity.start(launchMain().get())
        return open(started(AddCameraIntercomActivity::class.java)).also { wizard ->
            waitFor { wizard.text(R.id.btOneTitle) == string(R.string.for_home) }
        }
    }

    /**
     * setup() runs the activity through create, start and resume so its first step is shown.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(AddCameraIntercomActivity::class.java, intent).setup().get()

    /**
     * Lets tests jump straight to a step, skipping the clicks before it.
     */
    private fun AddCameraIntercomActivity.nav() = findNavController(R.id.nav_host_fragment_content_add_camera_intercom)

    /**
     * The step on screen is the primary navigation fragment of the nav host's child manager; !!
     * fails if the host is missing.
     */
    private fun AddCameraIntercomActivity.step() =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_add_camera_intercom)!!.childFragmentManager.primaryNavigationFragment

    /**
     * Formats the resource with args, as the app does for its own texts.
     */
    private fun string(id: Int, vararg args: Any) = RuntimeEnvironment.getApplication().getString(id, *args)

    /** The titles of a list's rows. */
    private fun rows(list: RecyclerView?): List<String> =
        (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString() }

    /**
     * The index of a title among laid-out rows is also the index of its child view, so only rows
     * already laid out can be clicked.
     */
    private fun clickRow(list: () -> RecyclerView?, title: String) {
        waitFor { title in rows(list()) }
        list()!!.getChildAt(rows(list()).indexOf(title)).performClick()
    }

    private fun AddCameraIntercomActivity.clickRow(id: Int, title: String) = clickRow({ view(id) as RecyclerView? }, title)

    /**
     * Depth-first: a TextView with exactly this text is returned, otherwise children are searched
     * in order.
     */
    private fun View.find(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    /** Clicks the button of the bottom sheet that shows, once its body reads [body]. */
    private fun AddCameraIntercomActivity.sheet(body: String?) {
        waitFor { dialog().text(R.id.tvSheetBody) == body }
        dialog().findViewById<View>(R.id.btnSheetAction).performClick()
    }

    /**
     * Compares against the resolved string, so a resource title works without its id being shown
     * on screen.
     */
    private fun AddCameraIntercomActivity.waitForTitle(title: Int) = waitFor { text(R.id.title) == string(title) }

    /**
     * Null once the record is removed; the camera number is the one the backend keeps half-added
     * for this account.
     */
    private fun halfAdded() = backend.camAgent.devices("ivanov").firstOrNull { it["number"].asString == "cam-502" }

    /** Home, camera, the model, its setup steps: the half-added camera is found. */
    private fun findTheCamera(wizard: AddCameraIntercomActivity) = with(wizard) {
        click(R.id.btnOne)
        waitFor { text(R.id.btOneTitle) == string(R.string.camera) }
        click(R.id.btnOne)
        clickRow(R.id.rv, "Avanta Cam Mini")
        waitFor { text(R.id.message) == "Подключите камеру к питанию" }
        click(R.id.btnNext)
        waitFor { text(R.id.message) == "Дождитесь, пока индикатор загорится зелёным" }
        click(R.id.btnNext)
        // Both conditions matter: the screen can show before the backend's search has answered.
        waitFor { text(R.id.screenTitle) == string(R.string.select_connection_type) && currentDevice?.number == "cam-502" }
    }

    /**
     * Cable is the first option; the tariff list is asserted in full so the row clicks that follow
     * find both tariffs.
     */
    private fun toTheTariffs(wizard: AddCameraIntercomActivity) = with(wizard) {
        findTheCamera(this)
        click(R.id.btnOne)
        waitFor { step() is PreviewFragment && text(R.id.message) == "cam-502" }
        click(R.id.btnNext)
        waitFor { step() is SelectTariffAndPaymentFragment && rows(findViewById(R.id.rv)) == listOf("Базовый", "Архив 7 дней") }
    }

    @Test
    fun homeLeadsThroughTheDeviceTypeToTheModels() {
        val wizard = wizard()
        wizard.click(R.id.btnOne)
        waitFor { wizard.text(R.id.screenTitle) == string(R.string.what_do_you_want_tp_connect) }
        // The offer terms must show on the device-type screen.
        assertTrue(wizard.view(R.id.oferta) != null)
        wizard.click(R.id.btnOne)
        waitFor { wizard.step() is SelectModelFragment && rows(wizard.findViewById(R.id.rv)) == listOf("Avanta Cam Mini", "Avanta Cam Outdoor") }
    }

    @Test
    fun aCompanysAccountAddingForHomeIsSentToSignInAgain() {
        val wizard = wizard("petrov", "123456")
        wizard.click(R.id.btnOne)
        // An account whose kind does not match the home branch is told another account is needed,
        // named by the formatted resource text.
        waitFor { wizard.text(R.id.description) == string(R.string.another_account_is_required_to_continue, string(R.string.physical_person)) }
        wizard.click(R.id.btnNext)
        // Continuing restarts the main activity with the reauthorisation action and closes the
        // wizard.
        assertEquals("need_to_reauthorize", started(MainActivity::class.java).action)
        assertTrue(wizard.isFinishing)
    }

    /**
     * Three refusals in sequence; each one builds on the backend state the previous one left.
     */
    @Test
    fun theWizardsRefusals() {
        // A model without setup steps.
        val wizard = wizard()
        wizard.click(R.id.btnOne)
        waitFor { wizard.text(R.id.btOneTitle) == string(R.string.camera) }
        wizard.click(R.id.btnOne)
        wizard.clickRow(R.id.rv, "Avanta Cam Outdoor")
        // The wizard stays on the model list, so the next model can be picked from it straight
        // away.
        waitFor { ShadowToast.getTextOfLatestToast() == string(R.string.failed_to_open_camera_setup_wizard) }
        // No camera of the model waits to be added.
        backend.obj("camagent")!!.getAsJsonArray("devices").remove(halfAdded())
        wizard.clickRow(R.id.rv, "Avanta Cam Mini")
        // The two clicks go through the model's two setup steps.
        wizard.click(R.id.btnNext)
        wizard.click(R.id.btnNext)
        waitFor { ShadowToast.getTextOfLatestToast() == "Устройство не найдено. Проверьте, что оно включено" }
        // The camera agent does not know the account: its error closes the wizard.
        backend.obj("camagent")!!.getAsJsonArray("users").remove(0)
        // A fresh wizard for an explicit intent; the one before stays open and is not used again.
        val another = open(Intent(wizard, AddCameraIntercomActivity::class.java))
        another.sheet("Пользователь не найден")
        assertTrue(another.isFinishing)
    }

    @Test
    fun theFoundCameraGoesByCableToThePreview() {
        val wizard = wizard()
        findTheCamera(wizard)
        // The progress bar's value on the connection-type step.
        assertEquals(40, wizard.findViewById<LinearProgressIndicator>(R.id.progressIndicator).progress)
        wizard.click(R.id.btnOne)
        waitFor { wizard.step() is PreviewFragment && wizard.text(R.id.title) == string(R.string.camera_is_connected) }
    }

    private fun toTheWifiSettings(wizard: AddCameraIntercomActivity) {
        // Jumps to the Wi-Fi settings with the camera argument those steps need, skipping the
        // search.
        wizard.nav().navigate(R.id.connectToWifiSettings, bundleOf("camera" to Device("cam-502", DeviceType.CAMERA)))
        waitFor { wizard.step() is ConnectToWifiSettings }
    }

    private fun AddCameraIntercomActivity.sendNetwork(ssid: String, password: String) {
        // Also waits when the call follows a retry that navigates back to the settings.
        waitFor { step() is ConnectToWifiSettings }
        type(R.id.teSSID, ssid)
        type(R.id.tePass, password)
        click(R.id.btnNext)
    }

    @Test
    fun wifiTakesTheNetworkPickedAndFollowsTheCameraJoiningIt() {
        val wizard = wizard()
        // Starts from the connection-type step for this camera; btnTwo picks Wi-Fi.
        wizard.nav().navigate(R.id.FirstFragment, bundleOf("camera" to Device("cam-502", DeviceType.CAMERA)))
        wizard.click(R.id.btnTwo)
        // Both are needed for the app to read scan results.
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE)
        val wifi = RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Two networks the fake scan returns, in this order.
        shadowOf(wifi).setScanResults(listOf("Guest", "Home").map { ShadowScanResult.newInstance(it, "", "", -50, 2412) })
        // Wi-Fi is off: its panel opens, and the networks are offered once it is on.
        wifi.isWifiEnabled = false
        // With Wi-Fi off, auto-pick opens the system Wi-Fi panel rather than a list.
        wizard.click(R.id.btnAuto)
        assertEquals(Settings.Panel.ACTION_WIFI, app.nextStartedActivity.action)
        wifi.isWifiEnabled = true
        // Wi-Fi turns on, then joins a network: the networks are offered once.
        wizard.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION))
        wizard.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION))
        // Index 1 of the two scanned networks is the second one, which is what the SSID field is
        // then expected to hold.
        assertEquals(2, pickFromList(1))
        waitFor { wizard.text(R.id.teSSID) == "Home" }
        // No second list is left showing behind the one picked from.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        wizard.sendNetwork("Home", "secret123")

        waitFor { wizard.step() is AddCameraIntercomResultFragment && wizard.text(R.id.title) == string(R.string.camera_is_connecting) }
        // The network is what the backend received for the half-added camera.
        assertEquals("Home", halfAdded()!!["wifi"].asJsonObject["ssid"].asString)
        // Even while the camera connects, the next button leads on to the tariffs.
        assertEquals(string(R.string.choose_tariff), wizard.text(R.id.btnNext))
        wizard.click(R.id.btnNext)
        waitFor { wizard.step() is SelectTariffAndPaymentFragment }
    }

    @Test
    fun wifiFailures() {
        val wizard = wizard()
        toTheWifiSettings(wizard)
        // Empty fields are refused before anything is sent.
        wizard.sendNetwork("", "")
        waitFor { ShadowToast.getTextOfLatestToast() == string(R.string.chech_input) }
        // The camera refuses the password.
        wizard.sendNetwork("Home", "wrong")
        waitFor { wizard.text(R.id.messageExtra) == "Неверный пароль сети" }
        assertEquals(string(R.string.camera_connection_failed_title), wizard.text(R.id.title))
        assertEquals(string(R.string.choose_tariff), wizard.text(R.id.btnNext))
        // Retry goes back to the settings, where sendNetwork waits for them.
        wizard.click(R.id.btnRetry)
        // The camera never reaches the network.
        wizard.sendNetwork("Guest", "secret123")
        // Polled in 5-second steps, since the timeout message only shows after the app has waited
        // for the camera for some time.
        waitFor(stepMs = 5000) { wizard.text(R.id.messageExtra) == "Время ожидания истекло" }
        // The server's refusals: no such camera, no network given to it, another account's camera.
        for ((number, text) in listOf("cam-999" to R.string.camera_not_found, "cam-501" to R.string.incorrect_data, "cam-601" to R.string.access_denied)) {
            // Navigating straight to the process step starts it again for that number.
            wizard.nav().navigate(R.id.connectToWifiProcess, bundleOf("camera" to Device(number, DeviceType.CAMERA)))
            waitFor { wizard.text(R.id.messageExtra) == string(text) }
        }
        // A tariff is chosen after a failure; back from it, the camera is followed again, once.
        val network = halfAdded()!!["wifi"].asJsonObject.apply { addProperty("ssid", "Home"); addProperty("password", "wrong") }
        wizard.nav().navigate(R.id.connectToWifiProcess, bundleOf("camera" to Device("cam-502", DeviceType.CAMERA)))
        waitFor { wizard.text(R.id.messageExtra) == "Неверный пароль сети" }
        wizard.click(R.id.btnNext)
        waitFor { wizard.step() is SelectTariffAndPaymentFragment }
        // Corrected before going back, so the camera followed again can join.
        network.addProperty("password", "secret123")
        wizard.onBackPressedDispatcher.onBackPressed()
        waitFor { wizard.step() is AddCameraIntercomResultFragment }
        // Back from the tariffs lands on the result, with the process step still directly below it
        // on the back stack.
        assertEquals(R.id.connectToWifiProcess, wizard.nav().previousBackStackEntry?.destination?.id)
    }

    /** The next page opened for viewing (a link). */
    private fun viewed(): Intent {
        // Set inside the wait's lambda, since waitFor only reports whether its condition holds.
        var intent: Intent? = null
        waitFor {
            // Started intents that are not views are drained and discarded.
            intent = generateSequence { app.nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
            intent != null
        }
        return intent!!
    }

    /**
     * After this, halfAdded() returns null and the backend no longer knows the camera.
     */
    private fun removeHalfAdded() = backend.obj("camagent")!!.getAsJsonArray("devices").remove(halfAdded())

    @Test
    fun aFreeTariffAddsTheDeviceAndAnotherMayBeAdded() {
        val wizard = wizard()
        // Counts how often the camera agent reports a device added.
        var told = 0
        CamAgentManager.getInstance().addNewDeviceListener(object : CamAgentManager.NewDeviceAdded {
            override fun onDeviceChanged() {
                told++
            }
        })
        toTheTariffs(wizard)
        // The free tariff completes at once, without a payment page.
        wizard.clickRow(R.id.rv, "Базовый")
        wizard.waitForTitle(R.string.all_done)
        // The free row's tariff is stored on the device record as 1.
        assertEquals(1, halfAdded()!!["tariff"].asInt)
        wizard.click(R.id.btnRetry)
        // Adding another goes back to the first choice, with the wizard's current device cleared.
        waitFor { wizard.step() is SelectScreenFragment && wizard.text(R.id.btOneTitle) == string(R.string.for_home) }
        assertNull(wizard.currentDevice)
        // The device-added listener fired exactly once for the whole run.
        assertEquals(1, told)
        // A result without its device is a failure, which closes the wizard.
        wizard.nav().navigate(R.id.resultFragment, bundleOf("screen_type" to AddCameraIntercomResultFragment.ADDING_DEVICE_RESULT))
        wizard.waitForTitle(R.string.camera_connection_failed_title)
        wizard.click(R.id.btnNext)
        assertTrue(wizard.isFinishing)
    }

    @Test
    fun aPaidTariffOpensItsPaymentLinkAndAServerErrorShowsItsSheet() {
        val wizard = wizard()
        toTheTariffs(wizard)
        wizard.clickRow(R.id.rv, "Архив 7 дней")
        // The page the paid row opened is a payment link that the backend issued for this camera
        // and the second tariff.
        assertEquals("cam-502" to 2, backend.camAgent.payments[viewed().dataString])
        // The tariff is only recorded after payment, so it stays null here.
        assertTrue(halfAdded()!!["tariff"].isJsonNull)
        // The camera is gone from the server: its error shows over the screen before.
        removeHalfAdded()
        wizard.clickRow(R.id.rv, "Базовый")
        // The backend's error shows as a sheet; its button leads back to the preview.
        wizard.sheet("Устройство не найдено")
        waitFor { wizard.step() is PreviewFragment }
    }

    @Test
    fun closingConfirmedRemovesTheHalfAddedDevice() {
        val wizard = wizard()
        findTheCamera(wizard)
        wizard.click(R.id.mbClose)
        // Closing asks for confirmation; the sheet's button confirms it.
        wizard.sheet(string(R.string.are_you_quitting))
        waitFor { wizard.isFinishing }
        // Quitting removes the camera the wizard had half added.
        assertNull(halfAdded())
    }

    @Test
    fun anOwnedIntercomsTariffChangesFromTheIntercomList() {
        signIn("ivanov", "qwerty")
        val main = launchMain().get()
        waitFor { main.view(R.id.bottom_navigation) != null }
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.access
        // Tapping an owned intercom in the main activity's list opens its options dialog.
        clickRow({ main.view(R.id.rvDevices) as RecyclerView? }, "dom-301")
        // The option's text is matched in the dialog's views, since the dialog gives it no id.
        dialog().window!!.decorView.find("Смена тарифа")!!.performClick()
        // Turned while its tariffs load: the wizard made again goes on to them, and the one it
        // replaced does not crash the app.
        val crashes = mutableListOf<Throwable>()
        // Catches exceptions that would otherwise end the test thread, so a crash in the replaced
        // wizard is collected here.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        // Holds the backend's tariff answer, so the recreate below happens while the tariffs are
        // still loading.
        backend.camAgent.holdTariffs = true
        // recreate() destroys the wizard built from the started intent and makes a new one from
        // the same intent.
        val wizard = Robolectric.buildActivity(AddCameraIntercomActivity::class.java, started(AddCameraIntercomActivity::class.java)).setup().recreate().get()
        // Released after recreate, so the new wizard receives the held answer.
        backend.camAgent.holdTariffs = false
        wizard.clickRow(R.id.rv, "Домофон")
        // Removed before the assert, so handling stays normal for the remainder of the test.
        Thread.currentThread().uncaughtExceptionHandler = null
        assertEquals(listOf<Throwable>(), crashes)
        wizard.waitForTitle(R.string.all_done)
        // The tariff the intercom row chose is stored on that device's record.
        assertEquals(11, backend.camAgent.devices("ivanov").single { it["number"].asString == "dom-301" }["tariff"].asInt)
        wizard.click(R.id.btnNext)
        assertTrue(wizard.isFinishing)
    }

    /**
     * btnTwo is the business branch, which asks for the organisation's tax number first.
     */
    private fun toTheInn() = wizard().also {
        it.click(R.id.btnTwo)
        it.waitForTitle(R.string.enter_organization_tin)
    }

    @Test
    fun aCompanyFoundByInnAsksForACallBack() {
        val wizard = toTheInn()
        // Ten digits give a search result row to pick.
        wizard.type(R.id.teOne, "7701234567")
        wizard.clickRow(R.id.rvCustomers, "ООО «Ромашка»")
        wizard.waitForTitle(R.string.create_an_application)
        wizard.type(R.id.teOne, "Пётр")
        val phone = wizard.findViewById<EditText>(R.id.teTwo)
        "79161234567".forEach { phone.append("$it") }
        // The field shows the number formatted, while the request below carries the digits only.
        assertEquals("+ 7 916 123-45-67", phone.text.toString())
        wizard.click(R.id.btnNext)
        wizard.waitForTitle(R.string.application_sent)
        val request = backend.obj("camagent")!!.getAsJsonArray("requests").single().asJsonObject
        // The request sent holds the name, the bare phone digits and the customer's id.
        assertEquals(listOf("Пётр", "79161234567", "501"), listOf("name", "phone", "customer").map { request[it].asString })
        wizard.click(R.id.btnRetry)
        assertTrue(wizard.isFinishing)
    }

    @Test
    fun anEntrepreneurConfirmsTheEmailByCodeAndIsAskedToSignIn() {
        val wizard = toTheInn()
        wizard.type(R.id.teOne, "770212345678")
        wizard.clickRow(R.id.rvCustomers, "ИП Сидоров Пётр Иванович")
        wizard.waitForTitle(R.string.enter_email)
        wizard.type(R.id.teOne, "sidorov@mail.example")
        wizard.click(R.id.btnNext)
        waitFor { wizard.text(R.id.description) == string(R.string.sent_it_to, "sidorov@mail.example") }
        // The resend button starts disabled, showing a 60-second countdown.
        assertEquals(string(R.string.resend_code_prompt_with_time, 60), wizard.text(R.id.btnCancel))
        assertTrue(!wizard.view(R.id.btnCancel)!!.isEnabled)
        // The backend keeps the last code sent per account as the second item of a pair.
        val code = backend.camAgent.emailCodes["ivanov"]!!.second
        // Always wrong but still six digits: 123456 becomes 123457, and 999999 wraps to 0,
        // formatted as 000000.
        wizard.type(R.id.teOne, "%06d".format((code.toInt() + 1) % 1_000_000))
        wizard.click(R.id.btnNext)
        waitFor { ShadowToast.getTextOfLatestToast() == "Неверный код" }
        // A minute on, the code may be sent again.
        waitFor(stepMs = 1000) { wizard.text(R.id.btnCancel) == string(R.string.resend_code_prompt) }
        wizard.click(R.id.btnCancel)
        // Resending restarts the countdown at 60.
        waitFor { wizard.text(R.id.btnCancel) == string(R.string.resend_code_prompt_with_time, 60) }
        // The backend replaced the code on resend, so it is read again here.
        wizard.type(R.id.teOne, backend.camAgent.emailCodes["ivanov"]!!.second)
        wizard.click(R.id.btnNext)
        waitFor { wizard.text(R.id.description) == string(R.string.need_auth_to_continue_email, "sidorov@mail.example") }
        // The confirmed address is saved on the first camera-agent user.
        assertEquals("sidorov@mail.example", backend.obj("camagent")!!.getAsJsonArray("users")[0].asJsonObject["email"].asString)
        // As in the home branch, continuing restarts the main activity to sign in again.
        wizard.click(R.id.btnNext)
        assertEquals("need_to_reauthorize", started(MainActivity::class.java).action)
    }

    @Test
    fun theInnPlaceholdersAndAnotherAccountsEmail() {
        val wizard = toTheInn()
        // Eleven digits is neither length the search takes, so the placeholder asks for 10 or 12
        // digits.
        wizard.type(R.id.teOne, "77012345678")
        waitFor { wizard.text(R.id.rvPlaceholderText) == string(R.string.enter_10_12_digits) }
        // Ten digits that match no customer show the nothing-found placeholder.
        wizard.type(R.id.teOne, "7700000000")
        waitFor { wizard.text(R.id.rvPlaceholderText) == string(R.string.nothing_found) }
        // The placeholder leads to an application even without a customer found.
        wizard.click(R.id.clPlaceholder)
        wizard.waitForTitle(R.string.create_an_application)
        // The address is another account's: that account is to be signed in with.
        wizard.nav().navigate(R.id.menuScreenFragment, bundleOf("screen_type" to MenuYurikWizardFragment.ENTER_EMAIL))
        wizard.waitForTitle(R.string.enter_email)
        wizard.type(R.id.teOne, "info@romashka.example")
        wizard.click(R.id.btnNext)
        waitFor { wizard.text(R.id.description) == string(R.string.need_auth_to_continue_email, "info@romashka.example") }
        // For another account's address no code is sent to this account.
        assertNull(backend.camAgent.emailCodes["ivanov"])
    }

    @Test
    fun theTariffBannerOpensItsLink() {
        val wizard = wizard()
        // Type 1 opens the tariff step with its banner dialog over it.
        wizard.nav().navigate(R.id.selectTariffAndPaymentFragment, bundleOf("type" to 1, "camera" to Device("cam-502", DeviceType.CAMERA)))
        waitFor { dialog().findViewById<View>(R.id.mbLinkButton) != null }
        dialog().findViewById<View>(R.id.mbLinkButton).performClick()
        assertEquals("https://vendor.example/products/app", viewed().dataString)
        // The dialog closes after its link opens.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == false }
    }

    private fun timezones(number: String, shouldSendServerRequest: Boolean, picked: (String) -> Unit): MainActivity {
        signIn("ivanov", "qwerty")
        val main = launchMain().get()
        waitFor { main.view(R.id.bottom_navigation) != null }
        // The current fragment opens the picker with the camera number, the current zone, whether
        // the server is to be updated, and the callback to receive the pick.
        main.screen()!!.navigateToChooseTimeZoneFragment(number, "Europe/Moscow", shouldSendServerRequest, picked)
        waitFor { main.screen() is ChooseTimeZoneFragment }
        return main
    }

    private fun pickTimezone(main: MainActivity, query: String, row: String) {
        val list = { main.view(R.id.timezoneRecycler) as RecyclerView? }
        // Before any search the list holds only the current zone's row.
        waitFor { (0 until (list()?.childCount ?: 0)).map { (list()!!.getChildAt(it) as TextView).text.toString() } == listOf("(UTC+03:00) Europe/Moscow") }
        // false only sets the query, without submitting it; the list filters on the text itself.
        main.findViewById<SearchView>(R.id.timezoneSearchView).setQuery(query, false)
        // The search result's first row must be the expected one before it is clicked.
        waitFor { list()!!.getChildAt(0)?.let { (it as TextView).text.toString() } == row }
        list()!!.getChildAt(0).performClick()
    }

    @Test
    fun aCameraTimeZoneFoundBySearchIsSetOnTheServerAndReturned() {
        var picked: String? = null
        val main = timezones("cam-501", true) { picked = it }
        pickTimezone(main, "Novosibirsk", "(UTC+07:00) Asia/Novosibirsk")
        waitFor { picked == "Asia/Novosibirsk" && main.screen() !is ChooseTimeZoneFragment }
        // With the server updated, a success toast shows and the device record holds the new zone.
        assertEquals(string(R.string.success_timezone_redaction), ShadowToast.getTextOfLatestToast())
        assertEquals("Asia/Novosibirsk", backend.camAgent.devices("ivanov").single { it["number"].asString == "cam-501" }["timezone"].asString)
    }

    @Test
    fun aTimeZonePickedWithoutTheServerReturnsAtOnceAndAFailedUpdateNothing() {
        var picked: String? = null
        val main = timezones("cam-501", false) { picked = it }
        pickTimezone(main, "Tokyo", "(UTC+09:00) Asia/Tokyo")
        waitFor { picked == "Asia/Tokyo" && main.screen() !is ChooseTimeZoneFragment }
        // Without a server request, the pick is only returned through the callback and the record
        // keeps its zone.
        assertEquals("Europe/Moscow", backend.camAgent.devices("ivanov").single { it["number"].asString == "cam-501" }["timezone"].asString)
        // Another account's camera.
        picked = null
        // Another account's camera: the server refuses the update.
        main.screen()!!.navigateToChooseTimeZoneFragment("cam-601", "Europe/Moscow", true) { picked = it }
        pickTimezone(main, "Tokyo", "(UTC+09:00) Asia/Tokyo")
        waitFor { ShadowToast.getTextOfLatestToast() == string(R.string.error_timezone_redaction) && main.screen() !is ChooseTimeZoneFragment }
        // On a failed update the callback is never called, and the picker still closes.
        assertNull(picked)
    }
}
