/*
 * Robolectric tests of sharing from the access tab. Each checks the rows on screen and then the
 * backend's account JSON, so a change counts only once the server state holds it too. They cover a
 * contract's guests, keys, link and QR through the intercom sharing screen, and temporary keys
 * bound to an address and a number of hours. They also cover guests and a link from the intercom
 * detail activity, the face access switch, and a shared link opened through the main activity,
 * both valid and unknown.
 */
package ru.sybetra.smarthome

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.gson.JsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.smarthome.access.intercom.activities.IntercomDetailActivity
import ru.sybetra.smarthome.access.intercom.activities.ManagePhotosByIntercomActivity
import ru.sybetra.smarthome.access.intercom.activities.ShareByLinkResultActivity
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.IntercomChoiceFragment
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.IntercomSharingKeysFragment
import ru.sybetra.smarthome.main.MainActivity

/** Sharing the account's objects: guests, keys, links and temporary keys, face access, links taken. */
class AccessSharingTest : AccessTest() {

    /**
     * Ids of the entries under key in the test account's JSON, in stored order. The !! fails the
     * test with a NullPointerException if the account is missing.
     */
    private fun ids(key: String) = backend.account("ivanov")!![key].asJsonArray.map { it.asJsonObject["id"].asInt }

    @Test
    fun contractIsSharedThroughItsIntercomGuestsKeysLinkAndQr() {
        val activity = accessTab()
        waitFor { activity.rows(R.id.rvSkud).size == 2 }
        // Two intercoms serve this contract: one is chosen first.
        activity.tapRow(R.id.rvSkud, "ул. Мира, 3, кв. 17")
        // The choice list must have laid out three rows before its second child is tapped.
        waitFor { activity.screen() is IntercomChoiceFragment && (activity.view(R.id.rvIntercoms) as RecyclerView).childCount == 3 }
        (activity.view(R.id.rvIntercoms) as RecyclerView).getChildAt(1).performClick()
        waitFor { activity.screen() is IntercomSharingKeysFragment && activity.rows(R.id.rvKeys) == listOf("Ключ дачи") && activity.rows(R.id.rvSharedGuests) == listOf("Ирина") }
        // Back twice, past the sharing screen and the choice, to the list of contracts.
        activity.onBackPressedDispatcher.onBackPressed()
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.rows(R.id.rvSkud).size == 2 }

        // One intercom opens its sharing at once.
        activity.tapRow(R.id.rvSkud, "ул. Ленина, 10, кв. 5")
        waitFor { activity.screen() is IntercomSharingKeysFragment && activity.rows(R.id.rvKeys) == listOf("Ключ Маши", "Брелок") && activity.rows(R.id.rvSharedGuests) == listOf("Мария") }
        activity.tapRow(R.id.rvSharedGuests, "Мария")
        dialog().findViewById<View>(R.id.mbConfirm).performClick()
        waitFor { activity.rows(R.id.rvSharedGuests).isEmpty() }
        // The deleted guest is gone from the backend as well: ids 2 and 3 remain.
        assertEquals(listOf(2, 3), ids("guests"))

        activity.tapRow(R.id.rvKeys, "Брелок")
        assertEquals("04D4E5F6", dialog().text(R.id.tvKeyId))
        // Renaming opens a second dialog, fetched afresh with dialog().
        dialog().findViewById<View>(R.id.mbRenameKey).performClick()
        val rename = dialog()
        rename.findViewById<EditText>(R.id.et).setText("Брелок Пети")
        rename.findViewById<View>(R.id.mbSaveButton).performClick()
        waitFor { activity.rows(R.id.rvKeys) == listOf("Ключ Маши", "Брелок Пети") }
        activity.tapRow(R.id.rvKeys, "Ключ Маши")
        dialog().findViewById<View>(R.id.mbDeleteKey).performClick()
        waitFor { activity.rows(R.id.rvKeys) == listOf("Брелок Пети") }
        assertEquals(listOf(2, 3), ids("keys"))

        activity.click(R.id.mbShareAccess)
        tapInDialog(activity.getString(R.string.link_to))
        assertTrue(activity.sharedText().contains("https://share.example/?token="))
        activity.click(R.id.mbShareAccess)
        tapInDialog(activity.getString(R.string.by_qr_code))
        // Passes once the QR image view holds a drawable.
        waitFor { dialog().findViewById<ImageView>(R.id.ivQr)?.drawable != null }
    }

    @Test
    fun temporaryKeyIsMadeForHoursAndAnAddressSentAgainAndRemoved() {
        // Only an account with no pending requests hands out temporary keys.
        backend.account("ivanov")!!.add("requests", JsonArray())
        val activity = accessTab()
        activity.click(R.id.mbAddTemporaryAccess)
        val sheet = dialog()
        val address = sheet.findViewById<MaterialAutoCompleteTextView>(R.id.etIntercom)
        // Waits for the address dropdown's adapter to hold 3 entries, then takes the one at index
        // 1.
        waitFor { address.adapter?.count == 3 }
        val skud = address.adapter.getItem(1) as SkudModel
        // The false argument sets the text without filtering, so the field reads like a pick
        // although no item was chosen.
        address.setText(skud.address, false)
        // The second hours option; the expiry check below expects three hours.
        sheet.findViewById<RecyclerView>(R.id.rvHours).getChildAt(1).performClick()
        // The address's text alone, as the sheet restores it, is no pick: no key is made.
        sheet.findViewById<View>(R.id.mbAction).performClick()
        // Still 2 keys: the press made none.
        assertEquals(2, backend.account("ivanov")!!["temporary_keys"].asJsonArray.size())
        // Reports a click on position 1 as the dropdown would, through a throwaway ListView
        // sharing the field's adapter. Only now is the address picked.
        address.onItemClickListener.onItemClick(ListView(activity).apply { adapter = address.adapter }, null, 1, 0)
        sheet.findViewById<View>(R.id.mbAction).performClick()
        val link = activity.sharedText()
        val key = backend.account("ivanov")!!["temporary_keys"].asJsonArray.last().asJsonObject
        // The link shared is the one the backend stored, and the key is for skud 2.
        assertEquals(link, key["link"].asString)
        assertEquals(2, key["skud"].asInt)
        // Three hours from now.
        val left = java.time.Instant.parse(key["time_end"].asString).epochSecond - java.time.Instant.now().epochSecond
        // Accepts 10740 to 10800 seconds left: three hours, less up to a minute spent between
        // making the key and this check.
        assertTrue(left in 3 * 3600 - 60..3 * 3600)

        waitFor(stepMs = 100) { activity.rows(R.id.rvTemporaryKey) == listOf("ул. Ленина, 10, подъезд 1", "ул. Мира, 3, подъезд 2") }
        activity.tapRow(R.id.rvTemporaryKey, "ул. Мира, 3, подъезд 2")
        tapInDialog(activity.getString(R.string.send_link_again))
        // Sending again shares the same link rather than making a new key.
        assertEquals(link, activity.sharedText())
        activity.tapRow(R.id.rvTemporaryKey, "ул. Мира, 3, подъезд 2")
        tapInDialog(activity.getString(R.string.remove_link))
        dialog().findViewById<View>(R.id.mbConfirm).performClick()
        waitFor { activity.rows(R.id.rvTemporaryKey) == listOf("ул. Ленина, 10, подъезд 1") }
        // No stored key carries the removed link any more.
        assertTrue(backend.account("ivanov")!!["temporary_keys"].asJsonArray.none { it.asJsonObject["link"].asString == link })
    }

    @Test
    fun guestsOfAnObjectAreListedDeletedAndInvitedByLink() {
        accessTab()
        // Reads the user manager on every call, so the wait below sees contract 101 once it has
        // loaded.
        val contract = { UserManager.get()!!.contractObjectsByCurrentUser.firstOrNull { it.id == 101 } }
        waitFor { contract() != null }
        IntercomDetailActivity.startWithContract(contract()!!)
        // The intent startWithContract sent is taken from the application's shadow, and the detail
        // activity is built from it.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val detail = Robolectric.buildActivity(IntercomDetailActivity::class.java, started).setup().get()
        // The guests of the flat and those of the whole house.
        waitFor { detail.rows(R.id.rvSharedGuests) == listOf("Мария", "Олег") }
        detail.tapRow(R.id.rvSharedGuests, "Мария")
        tapInDialog(detail.getString(R.string.delete_photo))
        // No row shows a guest twice on the way.
        val shown = mutableListOf<List<String>>()
        // Every row list seen while waiting is kept, so a duplicate shown at any point fails the
        // check below, which prints all of them.
        waitFor { detail.rows(R.id.rvSharedGuests).also { shown += it } == listOf("Олег") }
        assertTrue(shown.toString(), shown.all { it.distinct() == it })
        assertEquals(listOf(2, 3), ids("guests"))

        detail.click(R.id.btnShare)
        tapInDialog(detail.getString(R.string.link_to))
        assertTrue(detail.sharedText().contains("https://share.example/?token="))
    }

    @Test
    fun faceAccessSwitchReachesTheServer() {
        val activity = accessTab()
        activity.click(R.id.lbManagePhotos)
        // The manage screen is built from the intent the tab's activity started.
        val manage = Robolectric.buildActivity(ManagePhotosByIntercomActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val list = manage.findViewById<RecyclerView>(R.id.rvIntercomPhotoManager)
        waitFor { list.childCount == 1 }
        assertEquals("ул. Ленина, 10, кв. 5", list.getChildAt(0).findViewById<TextView>(R.id.tvAddress).text)
        val switch = list.getChildAt(0).findViewById<SwitchCompat>(R.id.switchAccess)
        // The switch asks for confirmation before it changes.
        switch.performClick()
        tapInDialog(manage.getString(R.string.confirm_button))
        waitFor { switch.isChecked }
        // Contract 101 now has camera_access true on the backend.
        assertTrue(backend.account("ivanov")!!["contracts"].asJsonArray.first { it.asJsonObject["id"].asInt == 101 }.asJsonObject["camera_access"].asBoolean)
    }

    @Test
    fun sharedLinkGrantsItsAddressOnTheServerAndABadOneFails() {
        signIn("ivanov", "qwerty")
        // A view intent for a share link whose token the backend made for another account's
        // contract 201.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/?token=" + backend.skud.share("petrov", 201)))
        val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        // Takes started intents until the result screen's. generateSequence ends at the first
        // null, and first throws if that null comes before a match.
        val opened = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == ShareByLinkResultActivity::class.java.name }
        // The controller is kept rather than its activity, so the screen can be recreated.
        val screen = Robolectric.buildActivity(ShareByLinkResultActivity::class.java, opened).setup()
        // Made again while it asks (as when the theme changes): the dialog it restores takes the answer.
        screen.recreate()
        // get() now returns the recreated activity, which the checks below use.
        val result = screen.get()
        dialog().findViewById<View>(R.id.btnOkConfirmGain).performClick()
        waitFor { result.text(R.id.tvStatus) == result.getString(R.string.success_gaining_access) }
        val guest = backend.account("ivanov")!!["contracts"].asJsonArray.map { it.asJsonObject }.first { it["id"].asInt == 201 }
        // The granted contract is a guest one, and skud 3 joins the account.
        assertEquals("guest", guest["scope"].asString)
        assertTrue(ids("skuds").contains(3))
        // The new address shows once the app restarts.
        result.findViewById<View>(R.id.btnOk).performClick()
        refusingExit { dialog().findViewById<View>(R.id.btnSheetAction).performClick() }

        // A token the backend does not know: confirming ends on the error text, and OK finishes
        // the screen.
        ShareByLinkResultActivity.startWithToken(main, "no-such-token", false)
        val bad = Robolectric.buildActivity(ShareByLinkResultActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        dialog().findViewById<View>(R.id.btnOkConfirmGain).performClick()
        waitFor { bad.text(R.id.tvStatus) == bad.getString(R.string.error_gaining_access) }
        bad.findViewById<View>(R.id.btnOk).performClick()
        assertTrue(bad.isFinishing)
    }
}
