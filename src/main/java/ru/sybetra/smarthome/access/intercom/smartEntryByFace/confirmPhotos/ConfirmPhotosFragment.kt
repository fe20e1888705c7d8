/*
 * Renders ConfirmPhotosViewModel's state through SmartEntryByFaceAdapter, with every callback
 * except the ready-photo tap turned into a no-op. While the view exists, it collects the state and
 * the one-shot events side by side. A tap opens a bottom sheet whose two actions call the view
 * model and close the sheet. The view model's Update events become the fragment result, and its
 * errors become toasts.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.confirmPhotos

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.common.ErrorFRSI
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryByFaceAdapter
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryViewHolder
import ru.sybetra.smarthome.databinding.DialogConfirmOrDeletePhotoBinding
import ru.sybetra.smarthome.databinding.FragmentSmartEntryByFaceBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.calculateColumnsForRV
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.isExistFragment
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.helpers.launchAtState
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.smarthome.views.BottomSheetLayout

/**
 * Photos awaiting the user's confirmation that they show him: a tap offers to confirm or delete
 * one. Every change sets the "data_updated" result, so the photo list reloads on return. It
 * uses the photo list's layout under its own title.
 */
class ConfirmPhotosFragment : BaseFragment(R.layout.fragment_smart_entry_by_face) {

    private val binding by FragmentViewBindingDelegate(FragmentSmartEntryByFaceBinding::class.java, this)
    private val viewModel by viewModels<ConfirmPhotosViewModel>()

    private var _photosAdapter: SmartEntryByFaceAdapter? = null
    /**
     * Non-null only between initRV and onDestroyView; reading it outside that window throws.
     */
    private val photosAdapter get() = _photosAdapter!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.topAppBar.setTitle(R.string.face_confirm_title)
        binding.topAppBar.setNavigationOnClickListener { popUp() }
        initRV()
        // Each collector runs in its own child coroutine, because a collect does not return and a
        // single sequence would never reach the second one.
        viewLifecycleOwner.launchAtState {
            launch { observeState() }
            launch { observeEvents() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is released with the view; initRV builds a new one in the next
        // onViewCreated.
        _photosAdapter = null
    }

    override fun setRuntimePadding() {
        setSystemBarPaddings(binding.rvPhotos, Inset.Bottom())
    }

    private fun initRV() {
        // Every photo here is READY, so only a tap on a ready photo does something.
        _photosAdapter = SmartEntryByFaceAdapter(
            onClickConfirmPhotos = {},
            onClickAddPhoto = {},
            onClickReadyPhoto = ::showConfirmOrDeleteDialog,
            onClickCancelLoadingPhoto = { _, _ -> },
            onClickPhotoAfterError = NoOpPhotoClick
        )
        // The column count is what calculateColumnsForRV gives for ITEM_WIDTH, but never below
        // MIN_SPAN_COUNT. If the helper returns 1, the grid still gets 2 columns.
        binding.rvPhotos.layoutManager = GridLayoutManager(
            requireContext(),
            calculateColumnsForRV(ITEM_WIDTH).coerceAtLeast(MIN_SPAN_COUNT)
        ).apply {
            // The hint fills the whole row.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // With 3 columns, a hint returns spanCount, so it takes all 3 spans, while each
                // photo takes 1 and sits three to a row.
                override fun getSpanSize(position: Int): Int =
                    if (photosAdapter.getItemViewType(position) == SmartEntryViewHolder.ViewType.HINT.ordinal) spanCount else 1
            }
        }
        binding.rvPhotos.adapter = photosAdapter
    }

    private suspend fun observeState() {
        // The state stays null until the first load has finished.
        viewModel.state.filterNotNull().collect { state ->
            MapUtils.gone(binding.progress)
            binding.rvPhotos.show()
            // Zero and false are passed for the confirm count and for adding photos, since this
            // screen offers neither. The hint is face_confirm_empty once no photo is left, and
            // face_confirm_hint otherwise.
            photosAdapter.setData(
                photosToConfirmCount = 0,
                canAddPhotos = false,
                photos = state.photosToConfirm,
                hintText = getString(
                    if (state.photosToConfirm.isEmpty()) R.string.face_confirm_empty else R.string.face_confirm_hint
                )
            )
        }
    }

    private suspend fun observeEvents() {
        viewModel.events.collect { event ->
            when (event) {
                // The bundle is empty because only the arrival of the key matters. Each Update
                // sets the result again, replacing one not yet read.
                UIEvent.Update -> setFragmentResult(DATA_UPDATED_REQUEST_KEY, bundleOf())
                is UIEvent.Error -> UtilsUI.coolToast(requireContext(), getString(event.error.messageRes()))
            }
        }
    }

    /**
     * A when with no else branch, so a new ErrorFRSI kind will not compile until it gets a message
     * here.
     */
    private fun ErrorFRSI.messageRes(): Int = when (this) {
        ErrorFRSI.ConfirmationError -> R.string.face_confirm_fail
        ErrorFRSI.DeletionError -> R.string.removed_fail
        ErrorFRSI.LoadPhotosError -> R.string.photos_loading_error
        ErrorFRSI.UploadError -> R.string.ph_cant_upload
    }

    private fun showConfirmOrDeleteDialog(photoId: Int) {
        // A fragment already registered under this tag means a sheet is open, so a quick second
        // tap does not stack another.
        if (parentFragmentManager.isExistFragment(DIALOG_CONFIRM_PHOTO_TAG)) return

        val dialogBinding = DialogConfirmOrDeletePhotoBinding.inflate(layoutInflater)
        // Both actions close the sheet right after calling the view model. Their outcome arrives
        // later through state and events, not through the sheet.
        BottomSheetLayout(dialogBinding.root).apply {
            dialogBinding.llConfirm.setOnClickListener {
                viewModel.confirmPhoto(photoId)
                dismiss()
            }
            dialogBinding.llDelete.setOnClickListener {
                viewModel.deletePhoto(photoId)
                dismiss()
            }
            show(this@ConfirmPhotosFragment.parentFragmentManager, DIALOG_CONFIRM_PHOTO_TAG)
        }
    }

    companion object {
        /** The list screen reloads its photos when this result comes. */
        private const val DATA_UPDATED_REQUEST_KEY = "data_updated"
        private const val DIALOG_CONFIRM_PHOTO_TAG = "dialog_confirm_photo_tag"
        private const val ITEM_WIDTH = 180
        private const val MIN_SPAN_COUNT = 2
    }
}
