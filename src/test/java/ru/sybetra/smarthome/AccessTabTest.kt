/*
 * Robolectric tests of the access tab's two pages against the backend's account data. On the
 * intercom page they check each section's rows, a request's details and dial intent, and guest
 * counts and the promo panel after pulls to refresh. They also add an intercom by address or by an
 * invitation QR code with the restart that follows, delete a device and give up guest access. On
 * the cameras page they share with other accounts, remove a parent account and take invitation QR
 * codes, both valid and unknown.
 */
package ru.sybetra.smarthome

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.sybetra.smarthome.access.intercom.addIntercom.fragments.AddIntercomFragment
import ru.sybetra.smarthome.access.intercom.addIntercom.fragments.SybetraContactsFragment
import ru.sybetra.smarthome.access.intercom.fragments.AccessStatusFragment
import ru.sybetra.smarthome.access.intercom.fragments.ApplicationDetailsFragment
import ru.sybetra.smarthome.access.intercom.fragments.IntercomListFragment
import ru.sybetra.smarthome.access.intercom.viewModel.IntercomListViewModel
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.main.MainActivity

/** The access tab's pages: intercoms and cameras. */
class AccessTabTest : AccessTest() {

    @Test
    fun intercomListShowsEachSectionARequestOpensItsDetailsAndAnEmptyAccountTheOffer() {
        val activity = accessTab()
        // Sections in screen order: devices, contracts, guest intercoms, requests, temporary keys.
        // They are compared as one list, so all five must match in the same check.
        val lists = listOf(R.id.rvDevices, R.id.rvSkud, R.id.rvGuestIntercoms, R.id.rvAccessRequest, R.id.rvTemporaryKey)
        waitFor {
            lists.map { activity.rows(it) } == listOf(
                listOf("dom-301"),
                listOf("ул. Ленина, 10, кв. 5", "ул. Мира, 3, кв. 17"),
                listOf("пр. Победы, 7, кв. 40"),
                listOf("Заявка №42"),
                // The key that ran out is not listed.
                listOf("ул. Ленина, 10, подъезд 1"),
            )
        }
        // The promo panel stays hidden while the account has something to list.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.panelPromo).visibility)

        activity.tapRow(R.id.rvAccessRequest, "Заявка №42")
        waitFor { activity.screen() is ApplicationDetailsFragment }
        assertEquals("ул. Лесная, 4, кв. 8", activity.text(R.id.tvAddress))
        activity.click(R.id.lbCall)
        // The call button starts an ACTION_DIAL intent, which only opens the dialer with the
        // number.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+78005553535", dial.dataString)
        activity.onBackPressedDispatcher.onBackPressed()

        // Finds the IntercomListFragment among the child fragments of every top-level fragment.
        // The cast lets the test run a refresh without a swipe.
        val list = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .first { it is IntercomListFragment } as SwipeRefreshLayout.OnRefreshListener
        // Each address counts its guests, until none are left.
        fun guests() = (activity.view(R.id.rvSkud) as ViewGroup).children().map { it.findViewById<TextView>(R.id.tvSubtitle).takeIf { it.isShown }?.text?.toString() }
        // guests() gives each contract row's subtitle when shown and null when hidden. Here both
        // rows show one guest.
        waitFor { guests() == listOf("Гостей: 1", "Гостей: 1") }
        // Empties the account's guests and requests on the backend before the pull.
        backend.account("ivanov")!!.run { listOf("guests", "requests").forEach { add(it, JsonArray()) } }
        list.onRefresh()
        waitFor { guests() == listOf(null, null) && activity.rows(R.id.rvAccessRequest).isEmpty() }
        // That pull's other loads end before the rest is taken away, so none of theirs comes after.
        val loads = ViewModelProvider(list as Fragment)[IntercomListViewModel::class.java]
        // ViewModelProvider with the fragment as owner returns the fragment's own view model, so
        // these are the states the screen observes.
        waitFor { listOf(loads.skudsResponse, loads.intercomsAddedResponse).all { it.value?.status == Status.SUCCESS } }

        // An account left with nothing gets the offer to add an intercom once the list is pulled.
        backend.account("ivanov")!!.add("skuds", JsonArray())
        // Removes each of the account's devices from the camagent object's devices array.
        backend.camAgent.devices("ivanov").forEach { backend.obj("camagent")!!.getAsJsonArray("devices").remove(it) }
        list.onRefresh()
        waitFor { activity.view(R.id.panelPromo) != null }
    }

    @Test
    fun intercomIsAddedByAddressContactsOrByAnInvitationsQrCode() {
        val activity = accessTab()
        activity.click(R.id.btnAddIntercomSmall)
        waitFor { activity.screen() is AddIntercomFragment }
        activity.click(R.id.btnByAddress)
        activity.click(R.id.btnApply)
        waitFor { activity.screen() is SybetraContactsFragment }
        // The contacts screen names the provider.
        assertEquals(activity.getString(R.string.contacts_provider), activity.text(R.id.tvContacts))
        // The provider's office phone.
        activity.click(R.id.btnCall)
        assertEquals("tel:+7 800 200-20-20", shadowOf(activity).nextStartedActivity.dataString)

        // Goes back only as far as the add screen, where the QR button is.
        while (activity.screen() !is AddIntercomFragment) activity.onBackPressedDispatcher.onBackPressed()
        // An invitation link for another account's contract 201, read through the QR scanner.
        activity.scanQr(R.id.btnByQr, "https://share.example/?token=" + backend.skud.share("petrov", 201))
        waitFor { activity.screen() is AccessStatusFragment }
        assertEquals(activity.getString(R.string.success_gaining_access), activity.text(R.id.tvStatus))
        // The new address needs a restart to show.
        activity.click(R.id.mbAction)
        refusingExit { dialog().findViewById<View>(R.id.btnSheetAction).performClick() }
        val restart = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // Bitwise check: the restart intent must carry FLAG_ACTIVITY_CLEAR_TASK, so the old task
        // is cleared.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)

        // A fresh main activity, as after the restart, with the access tab selected through the
        // bottom navigation.
        val again = launchMain().get()
        waitFor { again.view(R.id.bottom_navigation) != null }
        again.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.access
        // The new guest intercom follows the one already there.
        waitFor { again.rows(R.id.rvGuestIntercoms) == listOf("пр. Победы, 7, кв. 40", "ул. Садовая, 1, кв. 2") }
    }

    @Test
    fun deviceIsDeletedFromItsSheet() {
        val activity = accessTab()
        waitFor { "dom-301" in activity.rows(R.id.rvDevices) }
        activity.tapRow(R.id.rvDevices, "dom-301")
        // The device sheet's delete option is found by its text.
        tapInDialog("Удалить")
        waitFor { "dom-301" !in activity.rows(R.id.rvDevices) }
        // No device of the account on the backend keeps that number.
        assertTrue(backend.camAgent.devices("ivanov").none { it["number"].asString == "dom-301" })
    }

    @Test
    fun camerasPageSharesWithAccountsAndTakesAnInvitationsQrCode() {
        val activity = accessTab()
        // Page 1 of the pager is the cameras page.
        activity.findViewById<ViewPager2>(R.id.vpAccess).currentItem = 1
        // Lambdas, so each check reads the titles afresh.
        val parents = { activity.findViewById<ViewGroup>(R.id.llParents).titles() }
        val children = { activity.findViewById<ViewGroup>(R.id.llChildren).titles() }
        waitFor { parents() == listOf("sidorov") && children() == listOf("ivanova") }

        // Fills the add-account sheet with one login and the given password, then submits it.
        fun share(password: String) {
            activity.click(R.id.btnAddShare)
            val sheet = dialog()
            sheet.findViewById<EditText>(R.id.etLogin).setText("petrov")
            sheet.findViewById<EditText>(R.id.etPassword).setText(password)
            sheet.findViewById<View>(R.id.mbAddAccount).performClick()
        }
        // A wrong password adds nothing and ends in the refusal toast.
        share("654321")
        waitFor { ShadowToast.getTextOfLatestToast() == "Неверный логин или пароль" }
        // The right one appends the account to the children.
        share("123456")
        waitFor { children() == listOf("ivanova", "petrov") }
        // Adding it a second time is refused with a toast.
        share("123456")
        waitFor { ShadowToast.getTextOfLatestToast() == "Аккаунт уже добавлен" }

        // Tapping the first parent and confirming on its sheet removes it, both here and on the
        // backend.
        activity.findViewById<ViewGroup>(R.id.llParents).getChildAt(0).performClick()
        dialog().findViewById<View>(R.id.btnSheetAction).performClick()
        waitFor { parents().isEmpty() }
        assertEquals(0, backend.account("ivanov")!!["share_parents"].asJsonArray.size())

        // The cameras page's own QR button leads to the same success screen.
        activity.scanQr(R.id.btnScanQr, "https://share.example/?token=" + backend.skud.share("petrov", 201))
        waitFor { activity.screen() is AccessStatusFragment }
        assertEquals(activity.getString(R.string.success_gaining_access), activity.text(R.id.tvStatus))
    }

    @Test
    fun guestAccessIsGivenUpAfterConfirming() {
        val activity = accessTab()
        waitFor { activity.rows(R.id.rvGuestIntercoms) == listOf("пр. Победы, 7, кв. 40") }
        activity.tapRow(R.id.rvGuestIntercoms, "пр. Победы, 7, кв. 40")
        dialog().findViewById<View>(R.id.mb_remove_button).performClick()
        // The whole guest panel leaves the layout along with its only row.
        waitFor { activity.view(R.id.panelGuest) == null }
        // Contract 103 is gone from the account on the backend.
        assertTrue(backend.account("ivanov")!!["contracts"].asJsonArray.none { it.asJsonObject["id"].asInt == 103 })
    }

    @Test
    fun invitationQrCodeWithAnUnknownTokenEndsOnTheFailureWhoseOkRestarts() {
        val activity = accessTab()
        activity.findViewById<ViewPager2>(R.id.vpAccess).currentItem = 1
        // A token the backend never issued.
        activity.scanQr(R.id.btnScanQr, "https://share.example/?token=unknown")
        waitFor { activity.screen() is AccessStatusFragment }
        assertEquals(activity.getString(R.string.error_gaining_access), activity.text(R.id.tvStatus))
        refusingExit { activity.click(R.id.mbAction) }
    }
}
