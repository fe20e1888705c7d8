/*
 * Shows the guests who share access to a contract or skud entry and the keys bound to that skud,
 * and lets the user share, revoke, rename, delete or add access. The nav args supply contractID
 * and an optional skudID. These feed the ViewModel factory and pick the address source. The
 * ViewModel's errors, isLoading, guests and keys flows are collected while the view is RESUMED and
 * drive the toasts, refresh spinner and two lists. User actions either call ViewModel methods
 * directly or open bottom-sheet dialogs, and each dialog is shown at most once per tag on
 * parentFragmentManager.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Models.SkudKey
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.adapter.SharedGuestsAdapter
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.adapter.SharedKeysAdapter
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.dialog.IntercomShareGenerateQrDialog
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.dialog.ShareTemporaryAccessFragment
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.helpers.IntercomSharingKeysUIError
import ru.sybetra.smarthome.access.intercom.intercomSharing.viewModel.IntercomSharingKeysViewModel
import ru.sybetra.smarthome.databinding.DialogGenericConfirmationBinding
import ru.sybetra.smarthome.databinding.DialogGenericRenamingBinding
import ru.sybetra.smarthome.databinding.DialogGenericResultBinding
import ru.sybetra.smarthome.databinding.DialogSkudKeyInfoBinding
import ru.sybetra.smarthome.databinding.FragmentIntercomSharingKeysBinding
import ru.sybetra.smarthome.helpers.LocaleUtils
import ru.sybetra.smarthome.helpers.launchAtState
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.isExistFragment
import ru.sybetra.smarthome.helpers.extension.setBackgroundTint
import ru.sybetra.smarthome.helpers.extension.setRoundedCorners
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.navigateToKeyCollectionFragment
import ru.sybetra.smarthome.views.BottomSheetLayout
import java.util.Locale

/**
 * Screen for the fragment_intercom_sharing_keys layout. All data comes from the ViewModel, and
 * this class only renders it and forwards user input.
 */
class IntercomSharingKeysFragment :
    BaseFragment(R.layout.fragment_intercom_sharing_keys) {
    /**
     * The binding is resolved through the delegate, so touch it only while the view exists.
     */
    private val binding by FragmentViewBindingDelegate(FragmentIntercomSharingKeysBinding::class.java, this)

    private val args: IntercomSharingKeysFragmentArgs by navArgs()

    /**
     * viewModels scopes the ViewModel to this fragment, and the factory gets the contract and skud
     * IDs from the nav args. skudID may be null, in which case the key-related UI stays hidden.
     */
    private val viewModel: IntercomSharingKeysViewModel by viewModels {
        IntercomSharingKeysViewModel.Factory(args.screenInfo.contractID, args.screenInfo.skudID)
    }
    /**
     * Row clicks come back into onGuestClick with the guest ID.
     */
    private val guestsAdapter: SharedGuestsAdapter by lazy {
        SharedGuestsAdapter(::onGuestClick)
    }
    /**
     * Row clicks come back into onKeyClick with the whole SkudKey, so the dialogs can read its
     * name, dates and IDs.
     */
    private val keysAdapter: SharedKeysAdapter by lazy {
        SharedKeysAdapter(::onKeyClick)
    }

    /**
     * The address is resolved once, on first use in initAccessCard. Without a skudID, it comes
     * from the current user's contract object whose id equals contractID. With a skudID, it comes
     * from the skud record. A missing user, contract, skud or address falls back to
     * unknown_address. getString needs the fragment attached, so the value must not be read before
     * that.
     */
    private val address by lazy {
        when (args.screenInfo.skudID) {
            null -> {
                UserManager.get()
                    ?.contractObjectsByCurrentUser
                    ?.firstOrNull { it.id == args.screenInfo.contractID }
                    ?.address ?: getString(R.string.unknown_address)
            }

            else -> {
                // This branch runs only when skudID is non-null, which is what lets the !! hold.
                SkudManager.get().withSkud()
                    .getSkudById(args.screenInfo.skudID!!)?.address
                    ?: getString(R.string.unknown_address)
            }
        }
    }

    /**
     * Views are set up before observers, so the adapters are attached before the first list
     * emission arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    override fun setRuntimePadding() {
        with(binding) {
            setSystemBarPaddings(appbar)
            // With clipToPadding off, list content can scroll into the bottom inset padding
            // instead of being cut off above it.
            nestedScrollContainer.clipToPadding = false
            setSystemBarPaddings(nestedScrollContainer, Inset.Bottom())
        }
    }

    private fun initViews() {
        initAccessCard()
        initToolbar()
        initRVs()
        initRefresher()
        initAddKeyButton()
    }

    private fun initAccessCard() {
        // The expanded state is a local captured by the click listener, so the card starts
        // collapsed each time the view is recreated.
        var isCardExpanded = false
        with(binding) {
            tvAddress.text = address
            mbInfo.setOnClickListener {
                isCardExpanded = !isCardExpanded
                mbInfo.text = getString(
                    when (isCardExpanded) {
                        true -> R.string.hide
                        false -> R.string.more_details
                    }
                )

                // The transition must begin before the visibility change so the change animates.
                // mbInfo is excluded so its label swap is not animated.
                TransitionManager.beginDelayedTransition(
                    llScrollContainer,
                    AutoTransition()
                        .setDuration(200L)
                        .excludeTarget(mbInfo, true)
                )
                tvDescription.isVisible = isCardExpanded
            }
            mbShareAccess.setOnClickListener {
                showShareAccessDialog()
            }
        }
    }

    private fun initToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun initRVs() {
        with(binding) {
            rvSharedGuests.adapter = guestsAdapter
            rvKeys.adapter = keysAdapter
        }
    }

    private fun initRefresher() {
        with(binding) {
            // Pull-to-refresh only asks for a refetch, and the spinner is turned off later by
            // observeLoading when isLoading emits false.
            refresher.setOnRefreshListener {
                viewModel.fetchData()
            }
        }
    }

    private fun initAddKeyButton() {
        // The add-key section is shown only with a skudID, because showAddKeyDialog navigates with
        // skudID!!.
        binding.clAddKeys.isVisible = args.screenInfo.skudID != null
        binding.mbAddKey.setOnClickListener {
            showAddKeyDialog(address)
        }
    }

    private fun initObservers() {
        // Each collect suspends for as long as its flow is active, so the four collectors run in
        // sibling coroutines. Called one after another, only the first would run. launchAtState
        // restarts them whenever the view returns to RESUMED.
        viewLifecycleOwner.launchAtState(Lifecycle.State.RESUMED) {
            launch { observeErrors() }
            launch { observeLoading() }
            launch { observeGuests() }
            launch { observeKeys() }
        }
    }

    private suspend fun observeErrors() {
        // Each UI error type maps to one message resource shown as a toast, and nothing else in
        // the screen changes on error.
        viewModel.errors.collect {
            val errorMsg = when (it) {
                is IntercomSharingKeysUIError.GuestLoadingError ->
                    getString(R.string.guest_access_loading_error_text)
                is IntercomSharingKeysUIError.GuestDeletionError ->
                    getString(R.string.guest_access_deletion_error_text)
                is IntercomSharingKeysUIError.InviteGenerationError ->
                    getString(R.string.access_link_creation_error_text)
                is IntercomSharingKeysUIError.KeysLoadingError ->
                    getString(R.string.keys_loading_error_text)
                is IntercomSharingKeysUIError.KeyDeletionError ->
                    getString(R.string.key_deletion_error_text)
                is IntercomSharingKeysUIError.KeyRenamingError ->
                    getString(R.string.key_renaming_error_text)
            }
            UtilsUI.coolToast(requireContext(), errorMsg)
        }
    }

    private suspend fun observeLoading() {
        viewModel.isLoading.collect { isLoading ->
            binding.refresher.isRefreshing = isLoading
        }
    }

    private suspend fun observeGuests() {
        viewModel.guests.collect { guests ->

            with(binding) {
                // With no guests, the access card is rounded on all four corners. With guests, the
                // two trailing corners are square so the card joins the guest list under it. The
                // tint is the same in both branches.
                when (guests.isEmpty()) {
                    true -> {
                        cvAccess.setRoundedCorners(CORNER_SIZE, CORNER_SIZE, CORNER_SIZE, CORNER_SIZE)
                        cvAccess.setBackgroundTint(requireContext(), R.color.backgroundContent)
                    }

                    false -> {
                        cvAccess.setRoundedCorners(CORNER_SIZE, CORNER_SIZE, 0f, 0f)
                        cvAccess.setBackgroundTint(requireContext(), R.color.backgroundContent)
                    }
                }
            }

            // submitList runs after the card styling, for every emission, including an empty list.
            guestsAdapter.submitList(guests)
        }
    }

    private suspend fun observeKeys() {
        viewModel.keys.collect { keys ->
            binding.placeholder.isVisible = args.screenInfo.skudID != null && keys?.isEmpty() == true
            binding.rvKeys.isVisible = !keys.isNullOrEmpty()
            keysAdapter.submitList(keys)
        }
    }

    private fun onGuestClick(guestID: Int) {
        // Removing a guest always goes through the confirmation sheet, and the delete runs only if
        // the user confirms.
        showConfirmAccessRemovalDialog {
            viewModel.deleteGuest(guestID)
        }
    }

    private fun onKeyClick(key: SkudKey) {
        // The info sheet gets two callbacks. Rename opens a second sheet whose result goes to
        // renameKey, while delete calls deleteKey at once with no extra confirmation.
        showKeyInfoDialog(
            key,
            {
                showRenameKeyDialog(key) { newName ->
                    viewModel.renameKey(key.id, newName)
                }
            },
            { viewModel.deleteKey(key.id) }
        )
    }

    private fun showShareAccessDialog() {
        // The tag check stops repeated taps from stacking copies of the same sheet. Every show*
        // method below uses the same guard with its own tag.
        if (parentFragmentManager.isExistFragment(DIALOG_SHARE_ACCESS_TAG)) {
            return
        }
        val shareOptions = listOf(
            getString(R.string.link_to),
            getString(R.string.by_qr_code),
            getString(R.string.temporary_key),
            getString(R.string.cancel_button)
        )
        // associateWith pairs each option with true. The choice is dispatched by comparing the
        // option's text with the same string resources, so the labels must stay distinct. Cancel
        // matches no branch and just closes the sheet.
        BottomSheetLayout.createListDialog(
            requireContext(),
            shareOptions.associateWith { true }
        )
        { bottomSheet, position ->
            when (shareOptions[position]) {
                getString(R.string.link_to) -> {
                    // generateInvite is asynchronous, and the callback gets the invite string used
                    // as the share link or the QR token. The sheet is dismissed right away,
                    // without waiting for it.
                    viewModel.generateInvite { invite ->
                        showShareDialog(buildShareText(invite))
                    }
                }

                getString(R.string.by_qr_code) -> {
                    viewModel.generateInvite { invite ->
                        showGeneratedQRDialog(invite)
                    }
                }

                getString(R.string.temporary_key) -> showTemporaryAccessDialog()
                else -> {}
            }
            bottomSheet.dismiss()
        }.show(parentFragmentManager, DIALOG_SHARE_ACCESS_TAG)
    }

    private fun buildShareText(shareURL: String): String {
        // The app name is read from the label resource of this app's own ApplicationInfo. It is
        // then formatted into the link_long_prefix string, and the URL is appended with no
        // separator.
        val appName = getString(
            requireContext().packageManager
                .getPackageInfo(requireContext().packageName, 0)
                .applicationInfo!!.labelRes
        )
        return getString(R.string.link_long_prefix, appName) + shareURL
    }

    private fun showShareDialog(shareText: String) {
        // This is a plain-text ACTION_SEND wrapped in a system chooser with no title, so the user
        // picks the target app.
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, shareText)
            type = "text/plain"
        }
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }

    private fun showGeneratedQRDialog(token: String) {
        if (parentFragmentManager.isExistFragment(DIALOG_GENERATED_QR_TAG)) {
            return
        }
        // The token is handed to the QR dialog, which renders it.
        IntercomShareGenerateQrDialog.newInstance(token)
            .show(parentFragmentManager, DIALOG_GENERATED_QR_TAG)
    }

    private fun showTemporaryAccessDialog() {
        if (parentFragmentManager.isExistFragment(DIALOG_TEMPORARY_ACCESS_TAG)) {
            return
        }
        // The temporary-access flow lives entirely in its own dialog, and nothing is passed to it
        // from here.
        ShareTemporaryAccessFragment.getInstance()
            .show(parentFragmentManager, DIALOG_TEMPORARY_ACCESS_TAG)
    }

    private fun showConfirmAccessRemovalDialog(onClickConfirm: () -> Unit) {
        if (parentFragmentManager.isExistFragment(DIALOG_ACCESS_REMOVAL_TAG)) {
            return
        }
        val dialogBinding = DialogGenericConfirmationBinding.inflate(layoutInflater)
        val dialog = BottomSheetLayout(dialogBinding.root)
        dialogBinding.apply {
            tvTitle.text = getString(R.string.access_removal_confirmation)
            mbConfirm.text = getString(R.string.yes)
            mbCancel.text = requireContext().getString(R.string.no)

            // The callback runs before dismissal, so the delete request starts even though the
            // sheet closes immediately.
            mbConfirm.setOnClickListener {
                onClickConfirm()
                dialog.dismiss()
            }

            mbCancel.setOnClickListener {
                dialog.dismiss()
            }

            ivClose.setOnClickListener {
                dialog.dismiss()
            }
        }
        dialog.show(parentFragmentManager, DIALOG_ACCESS_REMOVAL_TAG)
    }

    private fun showKeyInfoDialog(
        key: SkudKey,
        onClickRenameKey: () -> Unit,
        onClickDeleteKey: () -> Unit
    ) {
        if (parentFragmentManager.isExistFragment(DIALOG_KEY_INFO_TAG)) {
            return
        }
        val dialogBinding = DialogSkudKeyInfoBinding.inflate(layoutInflater)
        val dialog = BottomSheetLayout(dialogBinding.root)
        dialogBinding.apply {
            // The creation date is formatted with the app's current locale, or the device default
            // when none is set. The ID shown is externalID rather than the internal id used for
            // rename and delete.
            tvKeyCreationDate.text = key.getCreationDateString(
                LocaleUtils.getCurrentLocale() ?: Locale.getDefault()
            )
            tvKeyId.text = key.externalID
            // Each action runs its callback and then closes this sheet. For rename, that means the
            // rename sheet opens while this one is being dismissed.
            mbRenameKey.setOnClickListener {
                onClickRenameKey()
                dialog.dismiss()
            }

            mbDeleteKey.setOnClickListener {
                onClickDeleteKey()
                dialog.dismiss()
            }

            mbCancel.setOnClickListener {
                dialog.dismiss()
            }
        }

        dialog.show(parentFragmentManager, DIALOG_KEY_INFO_TAG)
    }

    private fun showRenameKeyDialog(
        key: SkudKey,
        onConfirmRenameKey: (newName: String) -> Unit
    ) {
        if (parentFragmentManager.isExistFragment(DIALOG_KEY_RENAMING_TAG)) {
            return
        }
        val dialogBinding = DialogGenericRenamingBinding.inflate(layoutInflater)
        val dialog = BottomSheetLayout(dialogBinding.root)
        dialogBinding.apply {
            tvTitle.text = getString(R.string.enter_name_title)
            mbSaveButton.text = getString(R.string.ok)
            et.apply {
                // The input is one line, capped at KEY_NAME_MAX_LENGTH characters by the filter,
                // and prefilled with the current name. Typing beyond the cap is rejected rather
                // than truncated later.
                isSingleLine = true
                filters = arrayOf(InputFilter.LengthFilter(KEY_NAME_MAX_LENGTH))
                hint = getString(R.string.enter_name_hint)
                setText(key.name)
            }

            ivClose.setOnClickListener {
                dialog.dismiss()
            }

            mbSaveButton.setOnClickListener {
                // The text is passed as typed, with no trimming or empty check here.
                onConfirmRenameKey(et.text.toString())
                dialog.dismiss()
            }
        }
        dialog.show(parentFragmentManager, DIALOG_KEY_RENAMING_TAG)
    }

    private fun showAddKeyDialog(address: String) {
        if (parentFragmentManager.isExistFragment(DIALOG_ADD_KEY_TAG)) {
            return
        }
        val dialogBinding = DialogGenericResultBinding.inflate(layoutInflater)
        val dialog = BottomSheetLayout(dialogBinding.root)
        dialogBinding.apply {
            // The same generic result layout is reused here, with the drag handle and cancel
            // button switched on for this sheet.
            dragHandle.show()
            tvTitle.text = getString(R.string.confirm)
            // The text is split around its "b;" ... "/b;" markers; the address goes bold in between
            tvSubtitle.text = buildSpannedString {
                append(
                    getString(R.string.key_adding_dialog_title)
                        .substringBefore("b;") + "\n"
                )

                bold {
                    append("${address}\n")
                }

                append(
                    getString(R.string.key_adding_dialog_title)
                        .substringAfter("/b;")
                )
            }
            btnCancel.show()
            btnCancel.setOnClickListener {
                dialog.dismiss()
            }
            btnContinue.text = getString(R.string.ok)
            btnContinue.setOnClickListener {
                // The listener is registered before navigating, so a result posted under
                // RESULT_NEW_KEY_ADDED by the key collection screen triggers a refetch when the
                // user comes back. The result is delivered through parentFragmentManager, the
                // manager that the fragment-ktx listener extension uses.
                setFragmentResultListener(RESULT_NEW_KEY_ADDED) { _, _ ->
                    viewModel.fetchData()
                }
                // The !! relies on clAddKeys being visible only when skudID is set.
                navigateToKeyCollectionFragment(args.screenInfo.skudID!!)
                dialog.dismiss()
            }
        }

        dialog.show(parentFragmentManager, DIALOG_ADD_KEY_TAG)
    }

    /**
     * The tags identify each bottom sheet in parentFragmentManager for the duplicate-show checks.
     * KEY_NAME_MAX_LENGTH and RESULT_NEW_KEY_ADDED are public so other screens can share the same
     * limit and result key.
     */
    companion object {
        private const val CORNER_SIZE = 16f
        private const val DIALOG_ACCESS_REMOVAL_TAG = "dialog_access_removal_tag"
        private const val DIALOG_ADD_KEY_TAG = "dialog_add_key_tag"
        private const val DIALOG_GENERATED_QR_TAG = "dialog_generated_qr_tag"
        private const val DIALOG_KEY_INFO_TAG = "dialog_key_info_tag"
        private const val DIALOG_KEY_RENAMING_TAG = "dialog_key_renaming_tag"
        private const val DIALOG_SHARE_ACCESS_TAG = "dialog_share_access_tag"
        private const val DIALOG_TEMPORARY_ACCESS_TAG = "dialog_temporary_access_tag"
        const val KEY_NAME_MAX_LENGTH = 50
        const val RESULT_NEW_KEY_ADDED = "result_new_key_added"
    }
}
