/*
 * Builds rows by hand into LinearLayouts, for the cameras and for both directions of sharing. On
 * view creation it starts the sharing load and shows the cached cameras at once, then the
 * server's, provided a camera server URL is set and someone is signed in. Each change to the
 * sharing, whether adding or removing an account, runs on the server and then reloads both lists.
 */
package ru.sybetra.smarthome.access.cameras.ucamsSharing.fragments

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.adapters.AccessRowViewHolder
import ru.sybetra.smarthome.access.intercom.intercomSharing.viewModel.ShareByLinkResultViewModel
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.navigateToAccessStatusFragment
import ru.sybetra.smarthome.navigateToReaderQRFragment
import ru.sybetra.smarthome.player.PlayerActivity
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.ucamsmodule.CameraSorting
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.Models.ShareModel
import ru.sybetra.ucamsmodule.Network.CameraLoadingError
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * The account's cameras as rows, as last loaded from the camera server until it answers again (a
 * row opens the cameras' live video from that camera), and their sharing: the accounts that share
 * their cameras with this one and those it shares its cameras with.
 */
class CamerasListFragment : BaseFragment(R.layout.fragment_cameras_list) {

    private val gainAccessViewModel by viewModels<ShareByLinkResultViewModel>()

    private val login: String?
        get() = UserManager.get()?.activeUser?.login

    /** Loads of the sharing take turns, so an earlier load's late answer can't show over a later one's. */
    private val sharesLoading = Mutex()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btnAddShare).setOnClickListener { showAddAccountDialog() }
        view.findViewById<View>(R.id.btnScanQr).setOnClickListener {
            // The scanned link is spent on gaining access, with navigateToAccessStatusFragment
            // passed on as the next step.
            navigateToReaderQRFragment { link ->
                gainAccessViewModel.gainAccessByLink(viewLifecycleOwner, link, this::navigateToAccessStatusFragment)
            }
        }
        // Called before the URL check below, but loadShares checks the URL itself.
        loadShares()
        // Without a camera server URL, the empty text shows and nothing loads.
        if (!UcamsManager.hasUrl()) return showCameras(emptyList())
        val cameras = UcamsManager.get().withCameras()
        // The cache fills the rows at once, and the load below replaces them only on success.
        showCameras(cameras.getCachedPrivateCameras())
        // With no one signed in, only the cache is shown.
        val login = login ?: return
        // The view's scope cancels the load along with the view, so showCameras never calls
        // requireView on a missing view.
        viewLifecycleOwner.lifecycleScope.launch {
            // Only the camera list, the first of the answer's pair, is used.
            cameras.loadPrivateCameras(login, mutableListOf(), 1, CameraSorting.CAM_ORDER_ADDRESS_ASC, null)
                .onSuccess { showCameras(it.first) }
        }
    }

    private fun loadShares() {
        val login = login ?: return
        if (!UcamsManager.hasUrl()) return
        val share = UcamsManager.get().withShare()
        viewLifecycleOwner.lifecycleScope.launch {
            // Parents, then children, are loaded and drawn under the lock, so a second load waits
            // until the first has drawn both.
            sharesLoading.withLock {
                // Each list gets its own delete call, so a row ends the sharing in its own list's
                // direction.
                showAccounts(R.id.llParents, share.loadParentAccounts(login)) { share.deleteParentAccount(login, it) }
                showAccounts(R.id.llChildren, share.loadChildrenAccounts(login)) { share.deleteChildAccount(login, it) }
            }
        }
    }

    /** A row per account; a tap offers to end the sharing with [delete]. */
    private fun showAccounts(@IdRes containerId: Int, accounts: Result<List<ShareModel>>, delete: suspend (userId: Int) -> Result<Unit>) {
        val container = requireView().findViewById<LinearLayout>(containerId)
        // Cleared first, so a failed load leaves the list empty beside the toast rather than
        // showing stale rows.
        container.removeAllViews()
        accounts.onFailure { UtilsUI.coolToast(requireContext(), getString(R.string.connection_error)) }
        accounts.getOrNull()?.forEach { account ->
            val row = AccessRowViewHolder(container)
            row.bind(account.username, null) { confirmDelete(account, delete) }
            container.addView(row.itemView)
        }
    }

    private fun confirmDelete(account: ShareModel, delete: suspend (userId: Int) -> Result<Unit>) {
        BottomSheetLayout.createTextDialog(requireContext(), getString(R.string.share_delete_title), account.username, { sheet ->
            sheet.dismiss()
            // The sheet closes first; the delete and the reload then run in the view's scope.
            updateShares { delete(account.user_id) }
        }, getString(R.string.delete), getString(R.string.cancel)).show(childFragmentManager, null)
    }

    /** Shares the account's cameras with another account, by its login and password. */
    private fun showAddAccountDialog() {
        val content = layoutInflater.inflate(R.layout.dialog_add_share_account, null)
        val sheet = BottomSheetLayout(content)
        content.findViewById<View>(R.id.mbAddAccount).setOnClickListener {
            val username = content.findViewById<EditText>(R.id.etLogin).text.toString()
            val password = content.findViewById<EditText>(R.id.etPassword).text.toString()
            sheet.dismiss()
            // With no one signed in, the sheet still closes and nothing is sent.
            val login = login ?: return@setOnClickListener
            updateShares { UcamsManager.get().withShare().addChildAccount(login, username, password) }
        }
        sheet.show(childFragmentManager, null)
    }

    /** Runs [change] on the server, then shows the sharing as it is. */
    private fun updateShares(change: suspend () -> Result<Unit>) {
        viewLifecycleOwner.lifecycleScope.launch {
            // A CameraLoadingError shows its responseMessage. Any other error, or a null message,
            // shows the generic button error.
            change().onFailure { UtilsUI.coolToast(requireContext(), (it as? CameraLoadingError)?.responseMessage ?: getString(R.string.button_error)) }
            // Reloads after a failure too, so the lists show the server's state either way.
            loadShares()
        }
    }

    private fun showCameras(cameras: List<CameraModel>) {
        val view = requireView()
        view.findViewById<TextView>(R.id.tvCameras).isVisible = cameras.isEmpty()
        val rows = view.findViewById<LinearLayout>(R.id.llCameras)
        rows.removeAllViews()
        // One list of all numbers in display order is made once and shared by every row. It goes
        // to the player along with the tapped camera's number.
        val numbers = ArrayList(cameras.map { it.number })
        cameras.forEach { camera ->
            rows.addView(layoutInflater.inflate(R.layout.item_camera, rows, false).apply {
                // A camera without a title shows its number.
                findViewById<TextView>(R.id.tvTitle).text = camera.title ?: camera.number
                findViewById<TextView>(R.id.tvAddress).text = camera.address
                setOnClickListener { PlayerActivity.startMultiCameraLive(numbers, camera.number, false) }
            })
        }
    }
}
