/*
 * Drives the face-entry photo screens through Robolectric against a fake backend, checking both
 * the photo grid and the backend's "photos" array for ivanov after each step. Each test starts
 * from faceEntry. grid, photos, toConfirm and cell read the list's adapter and views, while
 * serverPhotos reads the backend's JSON, so a test can compare what is shown with what is stored.
 * Tests also edit that backend array directly, so the app's next request sees a different server.
 * Every check goes through waitFor because loads and list updates finish later than the taps that
 * start them.
 */
package ru.sybetra.smarthome

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromCamera.analyzePhoto.TakenPhotoResultFragment
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromCamera.takePhoto.TakeRecognizablePhotoFragment
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.chooseIntercom.ChooseIntercomForPhotoFragment
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.takePhoto.TakePhotoFromIntercomFragment
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.confirmPhotos.ConfirmPhotosFragment
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.SmartEntryByFaceFragment
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryByFaceAdapter
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryRVItem
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryRVItem.Photo.State
import ru.sybetra.smarthome.main.MainActivity

/** Entry by face: the photos of ivanov's face that the intercoms know him by. */
class FaceEntryTest : AccessTest() {

    /**
     * Runs after every test, so faces set for the phone-photo test are not seen by the next test's
     * detector.
     */
    @After
    fun noFaces() = FaceDetection.setDetectedFaces(emptyList())

    /**
     * Returns only once the photo grid fragment is on screen, so callers may read the grid at
     * once, though its items may still be loading.
     */
    private fun faceEntry(): MainActivity {
        val activity = accessTab()
        activity.click(R.id.lbFaceRecognition)
        waitFor { activity.screen() is SmartEntryByFaceFragment }
        return activity
    }

    /**
     * Reads the adapter's currentList rather than the views, so off-screen items count too. The
     * as? casts yield an empty list while the list or its adapter is not there yet, which keeps
     * waitFor conditions false instead of throwing.
     */
    private fun MainActivity.grid(): List<SmartEntryRVItem> =
        ((view(R.id.rvPhotos) as? RecyclerView)?.adapter as? SmartEntryByFaceAdapter)?.currentList.orEmpty()

    /**
     * Pairs each photo's id with its state in grid order, leaving out the confirm button, the add
     * cell and the hint; a photo still uploading has a null id.
     */
    private fun MainActivity.photos() = grid().filterIsInstance<SmartEntryRVItem.Photo>().map { it.id to it.state }

    /**
     * Gives 0 when the grid has no confirm button, so "nothing to confirm" and "not loaded yet"
     * read the same.
     */
    private fun MainActivity.toConfirm() = grid().filterIsInstance<SmartEntryRVItem.ConfirmPhotosButton>().firstOrNull()?.photosToConfirmCount ?: 0

    /** The grid's cell at [position], once it is laid out. */
    private fun MainActivity.cell(position: Int): View {
        // findViewHolderForAdapterPosition gives null until the position is bound and laid out, so
        // the lookup below runs only after this wait succeeds.
        waitFor { (view(R.id.rvPhotos) as RecyclerView).findViewHolderForAdapterPosition(position) != null }
        return (view(R.id.rvPhotos) as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Reads the fake server's record as id to status string. Statuses map to grid states as the
     * tests' data show: READY stays READY, IN_PROCESS shows as LOADING and FAILED shows as ERROR.
     */
    private fun serverPhotos() = backend.account("ivanov")!!["photos"].asJsonArray.map { it.asJsonObject["id"].asInt to it.asJsonObject["status"].asString }

    @Test
    fun gridShowsEachStateDeletesRestoresARefusedDeleteAndReloadsOnUpdatePhotos() {
        val activity = faceEntry()
        // Three photos, one per state; two more, 4 and 5, wait for confirmation on the server and
        // show only as the count on the confirm button.
        waitFor { activity.photos() == listOf(1 to State.READY, 2 to State.LOADING, 3 to State.ERROR) && activity.toConfirm() == 2 }
        // Position 0 is the confirm button, so its count text is checked here.
        assertEquals(true, activity.cell(0).findViewById<TextView>(R.id.tvPhotosToConfirmCount).text.contains("2"))

        // Grid: to confirm, add, the photos, the hint.
        activity.cell(2).performClick()
        // Position 2 is photo 1, after the confirm and add cells; deleting it from its dialog
        // removes it from both the grid and the server.
        dialog().findViewById<View>(R.id.llDelete).performClick()
        waitFor { activity.photos() == listOf(2 to State.LOADING, 3 to State.ERROR) }
        // The server keeps 4 and 5, the photos awaiting confirmation; only photo 1 is gone.
        waitFor { serverPhotos().map { it.first } == listOf(2, 3, 4, 5) }

        // The server no longer has the failed photo: it comes back, with a toast.
        backend.account("ivanov")!!["photos"].asJsonArray.run { remove(first { it.asJsonObject["id"].asInt == 3 }) }
        // Position 3 is now photo 3, the failed one. Its progress indicator asks for its removal,
        // which now fails because the server's list lacks it.
        activity.cell(3).findViewById<View>(R.id.progressIndicator).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.removed_fail) }
        // The failed removal leaves the grid as it was.
        waitFor { activity.photos() == listOf(2 to State.LOADING, 3 to State.ERROR) }

        // Photo 9 is added only on the server, so the grid can learn of it only by reloading.
        backend.account("ivanov")!!["photos"].asJsonArray.add(JsonObject().apply {
            addProperty("id", 9)
            addProperty("status", "READY")
        })
        // The broadcast is limited to the app's package. It makes the grid fetch the list again,
        // which now lacks photo 3 and has photo 9.
        activity.sendBroadcast(Intent("update_photos").setPackage(activity.packageName))
        waitFor { activity.photos() == listOf(2 to State.LOADING, 9 to State.READY) }

        // Once the grid is left, it no longer listens for updates.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.screen() !is SmartEntryByFaceFragment }
        // Checks Robolectric's record of the application's receivers, so this passes only if the
        // grid unregisters its "update_photos" receiver when it is left.
        assertTrue(shadowOf(activity.application).registeredReceivers.none { it.intentFilter.hasAction("update_photos") })
    }

    /** Takes a photo with the phone's camera that shows one face looking at it, and keeps it. */
    private fun MainActivity.addPhotoFromPhone() {
        // Position 1 is the add cell; its dialog offers the phone or an intercom as the source.
        cell(1).performClick()
        dialog().findViewById<View>(R.id.llFromPhone).performClick()
        waitFor { screen() is TakeRecognizablePhotoFragment }
        // The advice on a good photo comes first.
        (dialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        click(R.id.ivTakePhoto)
        waitFor { screen() is TakenPhotoResultFragment }
        // Confirming returns to the grid, which callers wait for themselves.
        click(R.id.ivConfirmPhoto)
    }

    @Test
    fun phonePhotoThatPassesTheAnalyzerIsUploadedFirstAndAnUploadCanBeCancelled() {
        val activity = faceEntry()
        waitFor { activity.photos().size == 3 }
        // The camera and the detected face are set before addPhotoFromPhone, so the photo taken
        // there has a face to find.
        plugCamera()
        FaceDetection.setDetectedFaces(listOf(Face(0.1f, 2f, 1f)))
        activity.addPhotoFromPhone()
        // The new photo gets the next id, 6, after 1 to 5. It goes to the top of the grid, while
        // the server appends it to the end.
        waitFor { activity.screen() is SmartEntryByFaceFragment && activity.photos().first() == (6 to State.READY) }
        assertEquals(6 to "READY", serverPhotos().last())

        // With uploads held, the photo stays without an id and in LOADING, which gives the cancel
        // below time to act.
        backend.access.holdUploads = true
        activity.addPhotoFromPhone()
        waitFor { activity.screen() is SmartEntryByFaceFragment && activity.photos().first() == (null to State.LOADING) }
        // Position 2 is that top photo, still uploading. Its progress indicator cancels the
        // upload, and the grid goes back to photo 6 first.
        activity.cell(2).findViewById<View>(R.id.progressIndicator).performClick()
        waitFor { activity.photos().first() == (6 to State.READY) }
        // Released so the backend's uploads complete again.
        backend.access.holdUploads = false
    }

    @Test
    fun intercomPhotoWaitsForConfirmationAndPendingPhotosAreAcceptedOrDeleted() {
        val activity = faceEntry()
        // Starts from the two photos awaiting confirmation, 4 and 5.
        waitFor { activity.toConfirm() == 2 }
        activity.cell(1).performClick()
        dialog().findViewById<View>(R.id.llFromIntercom).performClick()
        // Matches the row by its address text among the list's current children, giving null until
        // that row is laid out.
        fun intercom() = (activity.view(R.id.rvIntercomAddresses) as? RecyclerView)?.children()
            ?.firstOrNull { it.findViewById<TextView>(R.id.tvAddress)?.text == "ул. Ленина, 10, подъезд 1" }
        waitFor { activity.screen() is ChooseIntercomForPhotoFragment && intercom() != null }
        intercom()!!.performClick()
        waitFor { activity.screen() is TakePhotoFromIntercomFragment }
        activity.click(R.id.mbTakePhoto)
        // An intercom photo is not ready at once: it raises the confirm count from 2 to 3 and is
        // stored with id 6 as AWAITING_CONFIRMATION.
        waitFor { activity.screen() is SmartEntryByFaceFragment && activity.toConfirm() == 3 }
        assertEquals(6 to "AWAITING_CONFIRMATION", serverPhotos().last())

        // The confirm button opens a list with the same view id and adapter, so photos() and
        // cell() work there too; there, position 0 is the first pending photo.
        activity.cell(0).performClick()
        waitFor { activity.screen() is ConfirmPhotosFragment && activity.photos().map { it.first } == listOf(4, 5, 6) }
        activity.cell(0).performClick()
        // Confirming photo 4 takes it off the pending list.
        dialog().findViewById<View>(R.id.llConfirm).performClick()
        waitFor { activity.photos().map { it.first } == listOf(5, 6) }
        activity.cell(0).performClick()
        // Deleting photo 5 drops it from the list and from the server.
        dialog().findViewById<View>(R.id.llDelete).performClick()
        waitFor { activity.photos().map { it.first } == listOf(6) }
        // The list drops the photo at once; the server's delete follows.
        waitFor { serverPhotos() == listOf(1 to "READY", 2 to "IN_PROCESS", 3 to "FAILED", 4 to "READY", 6 to "AWAITING_CONFIRMATION") }

        activity.onBackPressedDispatcher.onBackPressed()
        // Back on the grid, the count is 1, as only photo 6 is left, and photo 4 now shows as
        // READY.
        waitFor { activity.screen() is SmartEntryByFaceFragment && activity.toConfirm() == 1 && activity.photos().contains(4 to State.READY) }
    }
}
