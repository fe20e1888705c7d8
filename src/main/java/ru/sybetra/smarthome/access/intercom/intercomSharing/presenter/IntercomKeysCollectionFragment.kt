/*
 * Screen that waits for a new access key to be read for the reader in args.skudID, showing a
 * countdown, then lets the user name the key. The view model sends UI states through a flow, and
 * bindUiState draws each one. While the screen is resumed, a listener on SkudManager gets the read
 * result. It stops the countdown and then either opens the naming sheet or draws an error. However
 * the sheet closes, a result goes to the keys list and this screen pops.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.sybetra.skudmodule.Callback
import ru.sybetra.skudmodule.SkudManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.helpers.IntercomKeysCollectionUIError
import ru.sybetra.smarthome.access.intercom.intercomSharing.viewModel.IntercomKeysCollectionViewModel
import ru.sybetra.smarthome.databinding.DialogGenericRenamingBinding
import ru.sybetra.smarthome.databinding.FragmentIntercomKeysCollectionBinding
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.isExistFragment
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils.gone
import ru.sybetra.smarthome.views.BottomSheetLayout

class IntercomKeysCollectionFragment : BaseFragment(R.layout.fragment_intercom_keys_collection) {

    private companion object {
        const val DIALOG_KEY_RENAMING_TAG = "dialog_key_renaming_tag"
        /**
         * Only this status, with a non-null key, counts as success; any other status or a null key
         * takes the error branch.
         */
        const val KEY_SUCCESS_STATUS = 0
    }

    private val binding: FragmentIntercomKeysCollectionBinding by FragmentViewBindingDelegate(
        FragmentIntercomKeysCollectionBinding::class.java,
        this
    )
    internal val viewModel: IntercomKeysCollectionViewModel by viewModels()
    private val args: IntercomKeysCollectionFragmentArgs by navArgs()
    /**
     * View updates here are posted with runOnUiThread. On the failure branch errorTitle and
     * errorDescription must be non-null, because they are read with !! and would throw otherwise.
     */
    private val onNewSkudKeyListener =
        Callback.OnNewSkudKeyListener { status, skudKey, errorTitle, errorDescription ->
            viewModel.cancelTimer()
            activity?.runOnUiThread {
                binding.tvTimerTitle.gone()
                binding.timerText.gone()
            }
            if (status == KEY_SUCCESS_STATUS && skudKey != null) {
                showRenameKeyDialog(skudKey)
            } else {
                activity?.runOnUiThread {
                    val error = IntercomKeysCollectionUIError.KeyAddingError(
                        title = errorTitle!!,
                        body = errorDescription!!
                    )
                    binding.bindUiState(UIState.Error(error))
                }
            }
        }

    sealed interface UIState {
        object Loading : UIState
        class CollectingKeys(val secondsLeft: Int) : UIState
        class Error(val cause: IntercomKeysCollectionUIError) : UIState
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObserver()
        // Collection starts each time the view is created; the retry button calls the same method
        // again.
        viewModel.enableKeysAutoCollection(args.skudID)
    }

    override fun onResume() {
        super.onResume()
        // The listener is set only between onResume and onPause, so results that arrive while the
        // screen is paused reach no one here.
        SkudManager.get().withSkudKeys().setOnNewSkudKeyListener(onNewSkudKeyListener)
    }

    override fun onPause() {
        // Clearing it before super.onPause keeps callbacks from touching the binding once the
        // screen leaves the foreground.
        SkudManager.get().withSkudKeys().setOnNewSkudKeyListener(null)
        super.onPause()
    }

    private fun initViews() {
        initToolbar()
        initMbRetry()
    }

    private fun initToolbar() {
        binding.toolbar.setNavigationOnClickListener { popUp() }
    }

    private fun initMbRetry() {
        binding.mbRetry.setOnClickListener {
            viewModel.enableKeysAutoCollection(args.skudID)
        }
    }

    private fun initObserver() {
        // flowWithLifecycle, at its default STARTED state, stops collecting while the view is
        // below STARTED and restarts after. Launching in the view's scope ends collection when the
        // view is destroyed.
        viewModel
            .uiState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { uiState ->
                binding.bindUiState(uiState)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun FragmentIntercomKeysCollectionBinding.bindUiState(uiState: UIState) {
        // Only Loading shows the wait indicator. Loading then falls to the empty else branch, so
        // the other views keep their last state.
        showWait(uiState == UIState.Loading)
        when (uiState) {
            is UIState.Error -> {
                errorToast.show()
                mbRetry.show()
                tvTimerTitle.gone()
                timerText.gone()
                // This generic title is what TimeRanOut, UnexpectedError and UserBlocked show;
                // KeyAddingError replaces it with its own title.
                tvErrorText.text = getString(R.string.error)
                when (uiState.cause) {
                    is IntercomKeysCollectionUIError.KeyAddingError -> {
                        tvErrorText.text = uiState.cause.title
                        tvErrorDescription.text = uiState.cause.body
                    }
                    is IntercomKeysCollectionUIError.TimeRanOut -> {
                        tvErrorDescription.text = getString(R.string.time_is_up)
                    }
                    is IntercomKeysCollectionUIError.UnexpectedError -> {
                        tvErrorDescription.text = getString(R.string.unexpected_error_occured)
                    }
                    is IntercomKeysCollectionUIError.UserBlocked -> {
                        // Retry was shown just above, but a blocked user gets it hidden again, so
                        // no new attempt can be started from this screen.
                        mbRetry.gone()
                        tvErrorDescription.text =
                            getString(R.string.key_adding_attempts_exceeded)
                    }
                }
            }
            is UIState.CollectingKeys -> {
                errorToast.gone()
                mbRetry.gone()
                tvKeyPropmpt.show()
                tvTimerTitle.show()
                timerText.show()
                // The seconds value picks the plural form and also fills in the number, so 1 and 5
                // can use different wording.
                timerText.text = resources.getQuantityString(
                    R.plurals.intercom_key_adding_seconds_left,
                    uiState.secondsLeft,
                    uiState.secondsLeft
                )
            }
            else -> {}
        }
    }

    private fun showRenameKeyDialog(keyID: Int) {
        // A second result while the sheet is still open does not stack another sheet.
        if (parentFragmentManager.isExistFragment(DIALOG_KEY_RENAMING_TAG)) return
        val genericRenamingBinding =
            DialogGenericRenamingBinding.inflate(layoutInflater)
        val layout = BottomSheetLayout(genericRenamingBinding.root)
        genericRenamingBinding.apply {
            with(tvTitle) {
                text = getString(R.string.key_added_enter_name_title)
            }
            with(mbSaveButton) {
                text = getString(R.string.ok)
            }
            with(et) {
                isSingleLine = true
                // Names are capped at the same maximum length that the keys list screen defines.
                filters = arrayOf(InputFilter.LengthFilter(IntercomSharingKeysFragment.KEY_NAME_MAX_LENGTH))
                hint = getString(R.string.enter_name_hint)
            }
            ivClose.setOnClickListener {
                layout.dismiss()
            }
            mbSaveButton.setOnClickListener {
                // The sheet closes only after renameKey returns, in the fragment's scope rather
                // than the view's.
                lifecycleScope.launch {
                    viewModel.renameKey(keyID, et.text.toString())
                    layout.dismiss()
                }
            }
            // Every dismissal, whether from close, save or another path, posts
            // RESULT_NEW_KEY_ADDED with an empty bundle and pops this screen, even if no name was
            // saved.
            layout.setOnDismissListener {
                setFragmentResult(IntercomSharingKeysFragment.RESULT_NEW_KEY_ADDED, bundleOf())
                popUp()
            }
            layout.show(parentFragmentManager, DIALOG_KEY_RENAMING_TAG)
        }
    }
}
