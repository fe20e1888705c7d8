package ru.sybetra.smarthome.access.intercom.fragments

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.launch
import ru.dalmevia.camagentmodule.CamAgentManager
import ru.dalmevia.camagentmodule.models.Device
import ru.sybetra.authmodule.Models.ContractObject
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.skudmodule.Models.SkudRequestModel
import ru.sybetra.skudmodule.Models.TemporaryKey
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.adapters.ApplicationsByAddressAdapter
import ru.sybetra.smarthome.access.adapters.GuestAddressesAdapter
import ru.sybetra.smarthome.access.adapters.MyDevicesAdapter
import ru.sybetra.smarthome.access.adapters.MySkudAdapter
import ru.sybetra.smarthome.access.adapters.TemporaryKeyAdapter
import ru.sybetra.smarthome.access.addNewDevice.presentation.AddCameraIntercomActivity
import ru.sybetra.smarthome.access.intercom.activities.ManagePhotosByIntercomActivity
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.dialog.ShareTemporaryAccessFragment
import ru.sybetra.smarthome.access.intercom.intercomSharing.viewModel.TemporaryKeyViewModel
import ru.sybetra.smarthome.access.intercom.viewModel.IntercomListViewModel
import ru.sybetra.smarthome.databinding.FragmentAccessIntercomListBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.baseFragment.base.BaseConfirmDialogFragment
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.navigateToAddIntercomFragment
import ru.sybetra.smarthome.navigateToApplicationDetailsFragment
import ru.sybetra.smarthome.navigateToIntercomChoiceFragment
import ru.sybetra.smarthome.navigateToIntercomSharingKeysFragment
import ru.sybetra.smarthome.navigateToSmartEntryByFaceFragment
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils.gone
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils.visible
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.smarthome.views.NewDialog

/**
 * Acts as the swipe-to-refresh listener and as a CamAgentManager device listener, and both
 * callbacks end in a full loadData.
 */
class IntercomListFragment : BaseFragment(R.layout.fragment_access_intercom_list), SwipeRefreshLayout.OnRefreshListener,
    CamAgentManager.NewDeviceAdded {

    /**
     * The four adapters are created in initAdapters, which runs before initObservers, so observers
     * never touch an uninitialized lateinit adapter.
     */
    private lateinit var myDevicesAdapter: MyDevicesAdapter
    private lateinit var mySkudAdapter: MySkudAdapter
    private lateinit var guestIntercomsAdapter: GuestAddressesAdapter
    private lateinit var accessRequestAdapter: ApplicationsByAddressAdapter
    lateinit var dialog: Dialog
    /**
     * Set by the SKUD, device and request observers; checkShowPromo shows the promo only when all
     * three are false.
     */
    private var hasSkud = false
    private var hasDevices = false
    private var hasRequests: Boolean = false
    private val binding by FragmentViewBindingDelegate(FragmentAccessIntercomListBinding::class.java, this)
    private val viewModel by viewModels<IntercomListViewModel>()
    private val temporaryKeyViewModel by viewModels<TemporaryKeyViewModel>()
    /**
     * True when any loaded SKUD has scope "owner"; together with hasRequests it decides whether
     * the add-temporary-access button is offered.
     */
    private var hasOwnedSkuds = false
    /**
     * These loaded flags are reset in loadData and set on success or error, so the promo waits for
     * a fresh answer from every source after each reload.
     */
    private var loadedDevices = false
    private var loadedSkudIntercoms = false
    private var loadedGuest = false
    private var loadedAccessRequest = false
    /**
     * House ids of the loaded SKUDs. They are passed to both address adapters in setIntercoms, and
     * null means no SKUD success has arrived yet.
     */
    private var skudHouseIds: List<Int>? = null
    private var hasGuest = false

    /**
     * Lazy because it needs a context, which exists once initAdapters runs. One instance is added
     * to every list on this screen.
     */
    private val dividerDecoration by lazy {
        DividerDecoration(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Key loading starts here only when an active user with a token exists. loadData requests
        // the keys again on the first resume, with an empty-token fallback.
        UserManager.get()?.activeUser?.tokenAccess?.let { temporaryKeyViewModel.getAllTemporaryKeys(it) }

        // Listens for a string result left on this back-stack entry by a screen returning here.
        // Only the success marker triggers a full reload, and any other value is ignored.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<String>("RESULT")?.observe(viewLifecycleOwner) {
            if (it == "APPLICATION_CREATED_SUCCESSFULLY") {
                onRefresh()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is set right after setup, so later resumes do not add a second set of
        // listeners, observers or item decorations and do not reload. The order also matters:
        // adapters must exist before observers can deliver into them.
        if (!fragmentCreated) {
            initViews()
            initAdapters()
            initListeners()
            initObservers()
            loadData()

            fragmentCreated = true
        }
    }

    /**
     * Initial state: every content panel is hidden and the shimmer placeholder shows until the
     * first observer calls checkShowPromo, which hides it.
     */
    private fun initViews() {
        MapUtils.gone(binding.panelSkuds)
        MapUtils.gone(binding.panelAccessRequest)
        MapUtils.gone(binding.panelDevice)
        MapUtils.gone(binding.panelPromo)
        MapUtils.gone(binding.lbFaceRecognition)
        MapUtils.gone(binding.panelGuest)
        MapUtils.gone(binding.lbManagePhotos)
        MapUtils.gone(binding.panDiv)
        MapUtils.visible(binding.panelPlaceholder)
    }

    /**
     * Builds the four static lists, each with the same fall-down layout animation and the shared
     * divider. The temporary-key list gets its adapter later, in initTemporaryKeyAdapter.
     */
    private fun initAdapters() {
        myDevicesAdapter = MyDevicesAdapter(this@IntercomListFragment::OnDeviceClick)
        binding.rvDevices.apply {
            adapter = myDevicesAdapter
            layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down)
            addItemDecoration(dividerDecoration)
        }

        mySkudAdapter = MySkudAdapter(this@IntercomListFragment::onContractClick)
        binding.rvSkud.apply {
            adapter = mySkudAdapter
            layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down)
            addItemDecoration(dividerDecoration)
        }

        guestIntercomsAdapter = GuestAddressesAdapter(this@IntercomListFragment::openConfirmDialog)
        binding.rvGuestIntercoms.apply {
            adapter = guestIntercomsAdapter
            layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down)
            addItemDecoration(dividerDecoration)
        }

        accessRequestAdapter = ApplicationsByAddressAdapter { navigateToApplicationDetailsFragment(it) }
        binding.rvAccessRequest.apply {
            adapter = accessRequestAdapter
            layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down)
            addItemDecoration(dividerDecoration)
        }
    }

    /**
     * Bottom sheet with three fixed options, where the position is the index in the map: 0 opens
     * the tariff change for this device, 1 deletes it and 2 cancels.
     */
    private fun OnDeviceClick(device: Device) {
        BottomSheetLayout.createListDialog(
            requireContext(), mapOf(
                "Смена тарифа" to true,
                "Удалить" to true,
                "Отмена" to true,
            )
        ) { dialog, position ->
            when (position) {
                0 -> {
                    AddCameraIntercomActivity.startChangeTariff(requireContext(), device)
                    dialog?.dismiss()
                }
                // Runs in lifecycleScope, so the wait indicator stays up until deleteDevice
                // returns, and only then is the sheet dismissed.
                1 -> lifecycleScope.launch {
                    showWait(true)
                    viewModel.deleteDevice(device)
                    showWait(false)
                    dialog?.dismiss()
                }
            }
            if (position == 2 && dialog != null) dialog.dismiss()
        }.show(childFragmentManager, null)
    }

    private fun onContractClick(contractObject: ContractObject) {
        lifecycleScope.launch {
            showWait(true)
            // Asks for the SKUD ids under this contract, with a wait indicator shown around the
            // call.
            val skudIDs = viewModel.getSkudIDsByContract(contractObject.id)
            showWait(false)
            // Picks the destination by count. No ids opens the key-sharing screen without a SKUD
            // id, and one id, for example [12], opens it for 12. Two or more open the choice
            // screen for the contract.
            when {
                skudIDs.isEmpty() -> navigateToIntercomSharingKeysFragment(
                    contractObject.id,
                    null
                )
                skudIDs.size == 1 -> navigateToIntercomSharingKeysFragment(
                    contractObject.id,
                    skudIDs.first()
                )
                else -> navigateToIntercomChoiceFragment(contractObject.id)
            }
        }
    }

    /**
     * Only starts the removal. The LOADING/SUCCESS/ERROR states come back through
     * observeRemoveGuestAccessResponse, which drives the wait indicator.
     */
    private fun removeGuestAccess(contractObject: ContractObject) {
        viewModel.removeGuestAccessObject(contractObject.id)
    }

    private fun initListeners() {
        binding.swiper.setOnRefreshListener(this)
        // Registers with the CamAgentManager singleton. onDestroyView unregisters it, and each
        // onDeviceChanged callback reloads everything.
        CamAgentManager.getInstance().addNewDeviceListener(this)
        binding.lbFaceRecognition.setOnClickListener { navigateToSmartEntryByFaceFragment() }
        binding.lbManagePhotos.setOnClickListener {
            startActivity(Intent(context, ManagePhotosByIntercomActivity::class.java))
        }
        binding.ivGuestIntecomsInfo.setOnClickListener { showGuestIntercomsInfoDialog() }
        binding.btnGainAccessFromPromo.setOnClickListener { onAddIntercomClicked() }
        binding.btnAddIntercomSmall.setOnClickListener { onAddIntercomClicked() }

        // The share dialog opens only when Utils.hasConnection() is true; otherwise a
        // connection-error toast is shown.
        binding.mbAddTemporaryAccess.setOnClickListener {
            if (Utils.hasConnection()) {
                ShareTemporaryAccessFragment.getInstance().show(
                    childFragmentManager,
                    ShareTemporaryAccessFragment.javaClass.name
                )
                // Waits for the share dialog's "result" fragment result. Registering again on a
                // later click replaces the earlier listener for the same key.
                childFragmentManager.setFragmentResultListener(
                    "result",
                    viewLifecycleOwner
                ) { _, _ ->
                    BaseApp.mainQueue.postRunnable({
                        // Reloads the key list 1500 ms after the result, and an empty token is
                        // sent when there is no user.
                        temporaryKeyViewModel.getAllTemporaryKeys(
                            viewModel.user?.tokenAccess ?: ""
                        )
                    }, 1500)
                }
            } else {
                UtilsUI.CoolToast(getString(R.string.connection_error), Toast.LENGTH_LONG)
            }
        }
    }

    private fun onAddIntercomClicked() {
        navigateToAddIntercomFragment()
    }

    private fun showGuestIntercomsInfoDialog() {
        val dialog = NewDialog(R.layout.dialog_guest_intercoms_info)
        // The tag lookup keeps a second copy from being shown while one is already attached.
        if (childFragmentManager.findFragmentByTag("guestIntercomsInfoDialog") == null)
            dialog.show(childFragmentManager, "guestIntercomsInfoDialog")
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ThemeOverlay_MaterialComponents_Dialog_Alert)

        dialog.setOnBindViewListener {
            showGuestIntercomsInfoDialog()
            it.findViewById<TextView>(R.id.btnInfoOk).setOnClickListener {
                dialog.dismiss()
            }
        }
    }

    /**
     * Confirmation for removing a guest address. The title is filled with the contract's address.
     */
    private fun openConfirmDialog(contractObject: ContractObject) {
        NewDialog(R.layout.dialog_confirm_favorite_delete).apply {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.ThemeOverlay_MaterialComponents_Dialog_Alert)
            setOnBindViewListener {
                (it.findViewById<View>(R.id.tv_post_title) as TextView).run {
                    text = this@IntercomListFragment.getString(R.string.want_remove_intercom, contractObject.address)
                }
                // Both buttons share one listener: the remove button starts the removal, and
                // either button closes the dialog.
                val onClick = View.OnClickListener { view ->
                    if (view.id == R.id.mb_remove_button) {
                        removeGuestAccess(contractObject)
                    }
                    this.dismiss()
                }
                it.findViewById<View>(R.id.mb_remove_button).setOnClickListener(onClick)
                it.findViewById<View>(R.id.mb_cancel_button).setOnClickListener(onClick)
            }
            show(this@IntercomListFragment.parentFragmentManager, null)
        }
    }

    /**
     * On SUCCESS, hasSkud means at least one SKUD exists and hasOwnedSkuds means at least one is
     * owned. For example, scopes [guest] give hasSkud true and hasOwnedSkuds false, so the SKUD
     * panel shows while the "my intercoms" list and title are hidden.
     */
    private fun observeSkuds() {
        viewModel.skudsResponse.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    loadedSkudIntercoms = true
                    hasSkud = !it.data.isNullOrEmpty()
                    hasOwnedSkuds = it.data?.any { it.scope == "owner" } == true
                    if (!hasOwnedSkuds) {
                        gone(binding.rvSkud)
                        gone(binding.tvMyIntercoms)
                    }
                    if (hasSkud) {
                        gone(binding.panelPlaceholder)
                        visible(binding.panelSkuds)
                        visible(binding.panDiv)
                        binding.swiper.isEnabled = true
                        binding.swiper.isRefreshing = false
                    } else {
                        gone(binding.panelSkuds)
                    }
                    // Collects the house ids. Addresses are requested only when there is at least
                    // one id, so an empty SKUD list never triggers the address load.
                    skudHouseIds = it.data?.map { skudModel -> skudModel.house }
                    if (!skudHouseIds.isNullOrEmpty()) {
                        viewModel.loadAddresses()
                    }
                    // decideFaceOptionsVisibility can only show views, including the divider. The
                    // block below then sets both face labels either way, so they are also hidden
                    // when no SKUD has face detection.
                    decideFaceOptionsVisibility(it.data)
                    with(it.data?.any { it.isHasFaceDetect == true }) {
                        binding.lbManagePhotos.visibility = if (this == true) View.VISIBLE else View.GONE
                        binding.lbFaceRecognition.visibility = if (this == true) View.VISIBLE else View.GONE
                    }
                }
                // An error still counts as loaded, so the promo check is not blocked, but hasSkud
                // keeps its previous value.
                Status.ERROR -> {
                    loadedSkudIntercoms = true
                    binding.swiper.isRefreshing = false
                    UtilsUI.CoolToast(getString(R.string.connection_error), Toast.LENGTH_LONG)
                }
                Status.LOADING -> {
                    binding.swiper.isRefreshing = true
                }
                else -> Unit
            }
            // Runs for every status, so the promo decision and the temporary-key panel are
            // recomputed after each SKUD emission.
            checkShowPromo()
            // hasOwnedSkuds may have just changed, so the last key result is sent through its
            // observer again.
            temporaryKeyViewModel.showKeysAgain()
        }
    }

    /**
     * Only SUCCESS and ERROR mark devices as loaded. An error leaves the adapter and hasDevices as
     * they were.
     */
    private fun observeDevices() {
        viewModel.intercomsAddedResponse.observe(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS) {
                loadedDevices = true
                // A null list becomes an empty one, and the adapter gets its own mutable copy.
                myDevicesAdapter.data = (it.data ?: mutableListOf()).toMutableList()
                hasDevices = !it.data.isNullOrEmpty()
                if (hasDevices) {
                    gone(binding.panelPlaceholder)
                    visible(binding.panelDevice)
                    visible(binding.panDiv)
                    binding.swiper.isEnabled = true
                    binding.swiper.isRefreshing = false
                } else {
                    gone(binding.panelDevice)
                }
            }
            if (it.status == Status.ERROR) {
                loadedDevices = true
            }
            checkShowPromo()
        }
    }

    /**
     * The SKUD house ids must already be set for the lists to be filled. In practice they are,
     * because the address load only starts from the SKUD success branch.
     */
    private fun observeAddresses() {
        viewModel.addressesResponse.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    if (skudHouseIds != null) {
                        setIntercoms(it.data as MutableList<ContractObject>, skudHouseIds as List<Int>)
                    }
                    // Guests are observed once, after the first successful address load. LiveData
                    // then hands over any pending guest result, so updateGuestCount always runs on
                    // an adapter that already holds addresses.
                    if (!viewModel.guestsResponse.hasObservers()) observeGuests()
                }
                // On error, both address lists are cleared by passing empty data.
                Status.ERROR -> {
                    setIntercoms(mutableListOf(), emptyList())
                    UtilsUI.CoolToast(getString(R.string.connection_error), Toast.LENGTH_LONG)
                }
                else -> Unit
            }
        }
    }

    /**
     * Null data counts as no requests. Any pending request hides the add-temporary-access button
     * through canShareTemporaryKey.
     */
    private fun observeAccessRequest() {
        viewModel.accessRequestResponse.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    loadedAccessRequest = true
                    hasRequests = it.data.orEmpty().isNotEmpty()
                    if (hasRequests) {
                        gone(binding.panelPlaceholder)
                        visible(binding.panelAccessRequest)
                        binding.swiper.isEnabled = true
                        binding.swiper.isRefreshing = false
                        accessRequestAdapter.data = it.data as MutableList<SkudRequestModel>
                    } else {
                        MapUtils.gone(binding.panelAccessRequest)
                    }
                }
                // An error clears the list but keeps the previous hasRequests value.
                Status.ERROR -> {
                    loadedAccessRequest = true
                    accessRequestAdapter.data = mutableListOf()
                }
                else -> Unit
            }
            // The key panel is recomputed here as well, because hasRequests is part of
            // canShareTemporaryKey.
            checkShowPromo()
            temporaryKeyViewModel.showKeysAgain()
        }
    }

    /**
     * Splits addresses by scope. With scopes [owner, guest], the SKUD adapter gets only the owner
     * entry, while the guest adapter receives all of them.
     */
    private fun setIntercoms(addresses: List<ContractObject>, skudHouseIds: List<Int>) {
        mySkudAdapter.setData(addresses.filter { it.getScope() != TYPE_GUEST }.toMutableList(), skudHouseIds)
        guestIntercomsAdapter.setData(addresses, skudHouseIds)
        // The guest panel follows what the guest adapter holds after setData, not the size of the
        // raw address list.
        if (guestIntercomsAdapter.addresses.size > 0) {
            visible(binding.panelGuest)
        } else {
            gone(binding.panelGuest)
        }
    }

    /**
     * Registers every observer before the first loadData. The guests observer is not registered
     * here; observeAddresses adds it later.
     */
    private fun initObservers() {
        observeSkuds()
        observeDevices()
        observeAddresses()
        observeRemoveGuestAccessResponse()
        observeGetAllTemporaryKeysResponse()
        observeRemoveTemporaryAccessResponse()
        observeAccessRequest()
    }

    /**
     * Ties the wait indicator to the guest-removal request: shown while loading and hidden on
     * either outcome.
     */
    private fun observeRemoveGuestAccessResponse() {
        viewModel.removeGuestAccessResponse.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> showWait(false)
                Status.ERROR -> showWait(false)
                Status.LOADING -> showWait(true)
                else -> Unit
            }
        }
    }

    /**
     * After a successful delete, the full key list is fetched again and its observer rebuilds the
     * panel. Errors are ignored.
     */
    private fun observeRemoveTemporaryAccessResponse() {
        temporaryKeyViewModel.deleteTemporaryKeyResponse.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> Unit
                Status.SUCCESS -> {
                    temporaryKeyViewModel.getAllTemporaryKeys(UserManager.get()!!.activeUser.tokenAccess)
                }
                Status.ERROR -> Unit
                else -> Unit
            }
        }
    }

    private fun observeGetAllTemporaryKeysResponse() {
        temporaryKeyViewModel.getAllTemporaryKeysResponse.observe(viewLifecycleOwner) {
            // This is read at delivery time from flags set by the SKUD and access-request
            // observers, which deliver the keys again when they answer after them.
            val canShareTemporaryKey = hasOwnedSkuds && !hasRequests
            when (it.status) {
                Status.LOADING -> Unit
                Status.SUCCESS -> {
                    // Keys are sorted by skudId before display, so skudIds 7 and 3 appear as 3,
                    // then 7. Null data skips the adapter update.
                    it.data?.sortedBy { key -> key.skudId }?.let(::initTemporaryKeyAdapter)
                    // The panel shows when keys exist or sharing is allowed. For example, owned
                    // SKUDs, no requests and no keys show the panel and the add button but hide
                    // the list.
                    binding.clTemporaryAccess.isVisible = !it.data.isNullOrEmpty() || canShareTemporaryKey
                    binding.mbAddTemporaryAccess.isVisible = canShareTemporaryKey
                    binding.rvTemporaryKey.isVisible = !it.data.isNullOrEmpty()
                }
                // On error, the list is hidden. The panel and button are only ever shown here,
                // when sharing is allowed; otherwise their visibility is left unchanged.
                Status.ERROR -> {
                    gone(binding.rvTemporaryKey)
                    if (canShareTemporaryKey) {
                        binding.clTemporaryAccess.show()
                        binding.mbAddTemporaryAccess.show()
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * The adapter and divider are attached on the first delivery only. Later deliveries call
     * update, so the decoration is never added twice.
     */
    private fun initTemporaryKeyAdapter(keys: List<TemporaryKey>) {
        if (binding.rvTemporaryKey.adapter == null) {
            binding.rvTemporaryKey.apply {
                adapter = TemporaryKeyAdapter(configureTemporaryKeyWithAddress(keys), this@IntercomListFragment::temporaryKeyClick)
                addItemDecoration(dividerDecoration)
            }
        } else {
            (binding.rvTemporaryKey.adapter as TemporaryKeyAdapter).update(configureTemporaryKeyWithAddress(keys))
        }
    }

    private fun temporaryKeyClick(temporaryKey: TemporaryKey) {
        showTemporaryKeyDialog(temporaryKey)
    }

    /**
     * Pairs each key with its SKUD's address from SkudManager. Keys whose SKUD lookup returns null
     * are dropped, so the result can be shorter than the input.
     */
    private fun configureTemporaryKeyWithAddress(keys: List<TemporaryKey>): MutableList<Pair<TemporaryKey, String>> {
        val temporaryKeys = mutableListOf<Pair<TemporaryKey, String>>()
        keys.forEach {
            SkudManager.get().SkudClass().getSkudById(it.skudId)?.let { skud ->
                temporaryKeys.add(it to skud.address)
            }
        }
        return temporaryKeys
    }

    /**
     * Every call hides the placeholder shimmer and stops the refresh spinner. The promo replaces
     * the small add button only after devices, SKUDs and requests have all answered and all three
     * are empty. If requests are still pending, the small button shows instead.
     */
    private fun checkShowPromo() {
        gone(binding.panelPlaceholder)
        binding.panelPlaceholder.hideShimmer()
        binding.swiper.isRefreshing = false
        if (loadedDevices && loadedSkudIntercoms && loadedAccessRequest && !hasSkud && !hasDevices && !hasRequests) {
            gone(binding.panDiv)
            visible(binding.panelPromo)
            gone(binding.btnAddIntercomSmall)
        } else {
            gone(binding.panelPromo)
            visible(binding.btnAddIntercomSmall)
        }
    }

    /**
     * Guest data is passed to the SKUD adapter as counts, and an error passes an empty list so
     * stale counts are cleared.
     */
    private fun observeGuests() {
        viewModel.guestsResponse.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    // Any guest entry hides the placeholder and shows the divider. No guests
                    // leaves the current visibility as it is.
                    hasGuest = it.data.orEmpty().isNotEmpty()
                    if (hasGuest) {
                        gone(binding.panelPlaceholder)
                        visible(binding.panDiv)
                        binding.swiper.isEnabled = true
                        binding.swiper.isRefreshing = false
                    }
                    mySkudAdapter.updateGuestCount(it.data.orEmpty())
                }
                Status.ERROR -> {
                    mySkudAdapter.updateGuestCount(emptyList())
                    UtilsUI.CoolToast(getString(R.string.connection_error), Toast.LENGTH_LONG)
                }
                else -> Unit
            }
        }
    }

    /**
     * The chosen entry is matched by its text, taken from items by position. Cancel matches
     * neither branch, and every choice closes the sheet.
     */
    private fun showTemporaryKeyDialog(temporaryKey: TemporaryKey) {
        val items = listOf(
            getString(R.string.send_link_again),
            getString(R.string.remove_link),
            getString(R.string.cancel_button)
        )
        BottomSheetLayout.createListDialog(
            requireContext(), items.associateWith { true }
        ) { dialog, position ->
            when (items[position]) {
                getString(R.string.send_link_again) -> {
                    shareText(getString(R.string.temporary_access), temporaryKey.link)
                }
                getString(R.string.remove_link) -> {
                    showConfirmRemoveLinkDialog(temporaryKey)
                }
            }
            dialog.dismiss()
        }.show(childFragmentManager, null)
    }

    private fun showConfirmRemoveLinkDialog(temporaryKey: TemporaryKey) {
        BaseConfirmDialogFragment.getInstance(R.string.confirm_delete_temporary_key, temporaryKey, R.string.delete) {
            // The token is the text after the last "token=" in the link, so a link ending in
            // token=abc sends abc. A link without it sends the whole link.
            temporaryKeyViewModel.deleteTemporaryKey(
                temporaryKey.skudId,
                temporaryKey.link.split("token=").last(),
                UserManager.get()!!.activeUser.tokenAccess
            )
        }.show(childFragmentManager, BaseConfirmDialogFragment.javaClass.name)
    }

    /**
     * Builds a plain-text share intent (the action and extra are the standard SEND and EXTRA_TEXT
     * strings) and wraps it in a chooser with the given title.
     */
    private fun shareText(title: String, text: String?) {
        val intent = Intent("android.intent.action.SEND")
        intent.type = "text/plain"
        intent.putExtras(bundleOf("android.intent.extra.TEXT" to text))
        startActivity(Intent.createChooser(intent, title))
    }

    /**
     * Shows the face-recognition entries and the divider when any SKUD has face detection. It
     * never hides them.
     */
    private fun decideFaceOptionsVisibility(skudObjects: List<SkudModel>?) {
        if (skudObjects?.any { it.isHasFaceDetect == true } == true) {
            visible(binding.lbFaceRecognition)
            visible(binding.panDiv)
            visible(binding.lbManagePhotos)
        }
    }

    /**
     * Resets the loaded flags so the promo waits for new answers. Addresses are not requested
     * here, because the SKUD success branch requests them.
     */
    private fun loadData() {
        loadedGuest = false
        loadedDevices = false
        loadedSkudIntercoms = false
        loadedAccessRequest = false
        viewModel.run {
            loadIntercoms()
            loadSkudObject()
            loadGuests()
            loadAccessRequests()
        }
        temporaryKeyViewModel.getAllTemporaryKeys(viewModel.user?.tokenAccess ?: "")
    }

    /**
     * A swipe triggers the same full reload as the first load.
     */
    override fun onRefresh() {
        loadData()
    }

    /**
     * A device change reported by CamAgentManager also reloads every list.
     */
    override fun onDeviceChanged() {
        loadData()
    }

    /**
     * Unregisters the CamAgentManager listener that initListeners added, so no callback reaches
     * this fragment after its view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        CamAgentManager.getInstance().removeNewDeviceListener(this)
    }

    private companion object {
        /**
         * Scope value of guest addresses. setIntercoms uses it to keep them out of the SKUD list.
         */
        const val TYPE_GUEST = "guest"
    }
}
