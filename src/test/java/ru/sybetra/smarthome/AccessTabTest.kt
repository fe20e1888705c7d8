package ru.sybetra.smarthome

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.ImageAnalysis
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.common.util.concurrent.Futures
import com.google.gson.JsonArray
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.security.Permission
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.sybetra.smarthome.access.intercom.addIntercom.fragments.AddIntercomFragment
import ru.sybetra.smarthome.access.intercom.addIntercom.fragments.SybetraContactsFragment
import ru.sybetra.smarthome.access.intercom.fragments.AccessStatusFragment
import ru.sybetra.smarthome.access.intercom.fragments.ApplicationDetailsFragment
import ru.sybetra.smarthome.access.intercom.fragments.IntercomListFragment
import ru.sybetra.smarthome.access.qr.QrReaderFragment
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.ucamsmodule.UcamsManager

/** The access tab's intercom page, signed in as ivanov. */
class AccessTabTest : AppTest() {

    /** Starts the app with ivanov's account stored, as the start command does, on the access tab. */
    private fun accessTab(): MainActivity {
        // The camera server's user outlives a test; the start signs in there again without it.
        UcamsManager.withUser().removeUser("ivanov")
        signIn("ivanov", "qwerty")
        BaseApp.postInitApp()
        val activity = launchMain().get()
        waitFor { activity.view(R.id.bottom_navigation) != null && UcamsManager.withUser().getUser("ivanov") != null }
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.access
        return activity
    }

    /** The title lines of the rows [list] shows. */
    private fun MainActivity.rows(list: Int): List<String> {
        val view = view(list) as? RecyclerView ?: return emptyList()
        return (0 until view.childCount).map { view.getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString() }
    }

    private fun MainActivity.tapRow(list: Int, title: String) =
        (view(list) as RecyclerView).children().first { it.findViewById<TextView>(R.id.tvTitle).text == title }.performClick()

    private fun RecyclerView.children() = (0 until childCount).map { getChildAt(it) }

    private fun ViewGroup.titles() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString() }

    /** Taps the view of the latest dialog that shows [text]. */
    private fun tapInDialog(text: String) {
        fun View.find(): View? = if (this is TextView && this.text == text) this
        else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find() } }
        val dialog: Dialog = dialog()
        dialog.window!!.decorView.find()!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    @After
    fun unplugCamera() = ProcessCameraProvider.setCamera(null)

    /** Plugs a camera in, lets the app use it, opens the reader with [button] and shows it the QR code of [text]. */
    private fun MainActivity.scanQr(button: Int, text: String) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        ProcessCameraProvider.setCamera(object : Camera {
            override fun getCameraControl() = CameraControl { Futures.immediateFuture(null) }
            override fun getCameraInfo() = CameraInfo { MutableLiveData(0) }
        })
        click(button)
        waitFor { screen() is QrReaderFragment }
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
        val pixels = IntArray(200 * 200) { if (matrix.get(it % 200, it / 200)) Color.BLACK else Color.WHITE }
        ImageAnalysis.showToCamera(Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888))
    }

    /** Runs [step], which ends in Utils.restartApp: the process exit it asks for is refused. */
    private fun refusingExit(step: () -> Unit) {
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            step()
            throw AssertionError("the app did not restart")
        } catch (e: SecurityException) {
        } finally {
            System.setSecurityManager(previous)
        }
    }

    @Test
    fun intercomListShowsEachSectionARequestOpensItsDetailsAndAnEmptyAccountTheOffer() {
        val activity = accessTab()
        waitFor { activity.rows(R.id.rvTemporaryKey).isNotEmpty() && activity.rows(R.id.rvGuestIntercoms).isNotEmpty() }
        assertEquals(listOf("IC-5521"), activity.rows(R.id.rvDevices))
        assertEquals(listOf("ул. Ленина, 10, кв. 5", "ул. Мира, 3, кв. 17"), activity.rows(R.id.rvSkud))
        assertEquals(listOf("пр. Победы, 7, кв. 40"), activity.rows(R.id.rvGuestIntercoms))
        assertEquals(listOf("Заявка №42"), activity.rows(R.id.rvAccessRequest))
        // The key that ran out is not listed.
        assertEquals(listOf("ул. Ленина, 10, подъезд 1"), activity.rows(R.id.rvTemporaryKey))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.panelPromo).visibility)

        activity.tapRow(R.id.rvAccessRequest, "Заявка №42")
        waitFor { activity.screen() is ApplicationDetailsFragment }
        assertEquals("ул. Лесная, 4, кв. 8", activity.text(R.id.tvAddress))
        activity.click(R.id.lbCall)
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+78005553535", dial.dataString)
        activity.onBackPressedDispatcher.onBackPressed()

        // An account left with nothing gets the offer to add an intercom once the list is pulled.
        backend.account("ivanov")!!.run { listOf("skuds", "devices", "requests").forEach { add(it, JsonArray()) } }
        val list = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .first { it is IntercomListFragment } as SwipeRefreshLayout.OnRefreshListener
        list.onRefresh()
        waitFor { activity.view(R.id.panelPromo) != null }
        assertEquals(emptyList<String>(), activity.rows(R.id.rvDevices))
    }

    @Test
    fun intercomIsAddedByAddressContactsOrByAnInvitationsQrCode() {
        val activity = accessTab()
        activity.click(R.id.btnAddIntercomSmall)
        waitFor { activity.screen() is AddIntercomFragment }
        activity.click(R.id.btnByAddress)
        activity.type(R.id.etPhone, "+78001002030")
        activity.click(R.id.btnApply)
        waitFor { activity.screen() is SybetraContactsFragment }
        assertEquals(activity.getString(R.string.contacts_provider), activity.text(R.id.tvContacts))
        activity.click(R.id.btnCall)
        assertEquals("tel:+78001002030", shadowOf(activity).nextStartedActivity.dataString)

        while (activity.screen() !is AddIntercomFragment) activity.onBackPressedDispatcher.onBackPressed()
        activity.scanQr(R.id.btnByQr, "https://share.example/?token=" + backend.skud.share("petrov", 201))
        waitFor { activity.screen() is AccessStatusFragment }
        assertEquals(activity.getString(R.string.success_gaining_access), activity.text(R.id.tvStatus))
        // The new address needs a restart to show.
        activity.click(R.id.mbAction)
        refusingExit { dialog().findViewById<View>(R.id.btnSheetAction).performClick() }
        val restart = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)

        val again = launchMain().get()
        waitFor { again.view(R.id.bottom_navigation) != null }
        again.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.access
        waitFor { again.rows(R.id.rvGuestIntercoms) == listOf("пр. Победы, 7, кв. 40", "ул. Садовая, 1, кв. 2") }
    }

    @Test
    fun deviceIsDeletedFromItsSheet() {
        val activity = accessTab()
        waitFor { activity.rows(R.id.rvDevices) == listOf("IC-5521") }
        activity.tapRow(R.id.rvDevices, "IC-5521")
        tapInDialog("Удалить")
        waitFor { activity.view(R.id.panelDevice) == null }
        assertEquals(0, backend.account("ivanov")!!["devices"].asJsonArray.size())
    }

    @Test
    fun camerasPageSharesWithAccountsAndTakesAnInvitationsQrCode() {
        val activity = accessTab()
        activity.findViewById<ViewPager2>(R.id.vpAccess).currentItem = 1
        val parents = { activity.findViewById<ViewGroup>(R.id.llParents).titles() }
        val children = { activity.findViewById<ViewGroup>(R.id.llChildren).titles() }
        waitFor { parents() == listOf("sidorov") && children() == listOf("ivanova") }

        activity.click(R.id.btnAddShare)
        val sheet = dialog()
        sheet.findViewById<EditText>(R.id.etLogin).setText("petrov")
        sheet.findViewById<EditText>(R.id.etPassword).setText("123456")
        sheet.findViewById<View>(R.id.mbAddAccount).performClick()
        waitFor { children() == listOf("ivanova", "petrov") }

        activity.findViewById<ViewGroup>(R.id.llParents).getChildAt(0).performClick()
        dialog().findViewById<View>(R.id.btnSheetAction).performClick()
        waitFor { parents().isEmpty() }
        assertEquals(0, backend.account("ivanov")!!["share_parents"].asJsonArray.size())

        activity.scanQr(R.id.btnScanQr, "https://share.example/?token=" + backend.skud.share("petrov", 201))
        waitFor { activity.screen() is AccessStatusFragment }
        assertEquals(activity.getString(R.string.success_gaining_access), activity.text(R.id.tvStatus))
    }
}
