/*
 * Shows the user's face photos for smart entry in a grid and lets them add photos, delete them or
 * go on to confirm them. The view model's state flow feeds the adapter, and its error flow shows
 * toasts. Adapter callbacks either open a bottom-sheet dialog, navigate to another screen or call
 * the view model directly. A broadcast receiver lives from onCreate to onDestroy and reloads data
 * when a push reports a confirmed photo. The adapter exists only from onViewCreated to
 * onDestroyView, and the temporary photo folder is cleared each time the view is destroyed.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.launch
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.common.ErrorFRSI
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.common.getOrCreateTempImageFolder
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryByFaceAdapter
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.photosList.recycler.SmartEntryViewHolder
import ru.sybetra.smarthome.databinding.DialogAddPhotoChoiceBinding
import ru.sybetra.smarthome.databinding.DialogConfirmOrDeletePhotoBinding
import ru.sybetra.smarthome.databinding.FragmentSmartEntryByFaceBinding
import ru.sybetra.smarthome.helpers.PhotoUtils
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.calculateColumnsForRV
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.isExistFragment
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.helpers.launchAtState
import ru.sybetra.smarthome.navigateToChooseIntercomForPhotoFragment
import ru.sybetra.smarthome.navigateToConfirmPhotosFragment
import ru.sybetra.smarthome.navigateToTakeRecognizablePhotoFragment
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.smarthome.views.BottomSheetLayout

/** Добавление фотографии в Умный вход по лицу */
class SmartEntryByFaceFragment : BaseFragment(R.layout.fragment_smart_entry_by_face) {

    private val binding by FragmentViewBindingDelegate(FragmentSmartEntryByFaceBinding::class.java, this)
    private val viewModel by viewModels<SmartEntryViewModel>()

    /**
     * Nullable backing field so the adapter can be dropped in onDestroyView. photosAdapter throws
     * if read before initAdapter or after onDestroyView, and this includes reads from the span
     * lookup and the state collector.
     */
    private var _photosAdapter: SmartEntryByFaceAdapter? = null
    private val photosAdapter get() = _photosAdapter!!

    /** Registered in onCreate and unregistered in onDestroy. */
    private lateinit var updateFromPushReceiver: BroadcastReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, not onViewCreated, so the receiver keeps working while the view
        // is destroyed and recreated. It must stay paired with the unregister call in onDestroy.
        registerUpdateFromPushReceiver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initObservers()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // A new GridLayoutManager replaces the old one, so the column count and the span lookup
        // are both rebuilt for the new width.
        initLayoutManager() // пересчёт числа столбцов при смене конфигурации
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _photosAdapter = null

        // Runs on every view destruction, not only when the fragment is finished, so any temporary
        // photos from the phone camera are removed at that point.
        clearTempPicturesDirectory()
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy while the fragment is still attached, so
        // requireContext still returns a context.
        requireContext().unregisterReceiver(updateFromPushReceiver)
        super.onDestroy()
    }

    override fun setRuntimePadding() {
        setSystemBarPaddings(binding.rvPhotos, Inset.Bottom())
    }

    /**
     * Если фотография была подтверждена через пуш-уведомаление, то список фотографий
     * для подтверждения нужно обновить
     */
    private fun registerUpdateFromPushReceiver() {
        // The action string must match the one used by the sender. Because the receiver is
        // registered as RECEIVER_NOT_EXPORTED, it accepts broadcasts only from this app.
        val intentFilter = IntentFilter("update_photos")
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // The intent's contents are ignored. Any matching broadcast triggers a full reload
                // through the view model, which then updates state.
                viewModel.loadData()
            }
        }
        updateFromPushReceiver = receiver
        ContextCompat.registerReceiver(
            requireContext(),
            receiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    private fun initViews() {
        initToolbar()
        initRV()
    }

    private fun initObservers() {
        // Each collector runs in its own child coroutine, so a long wait on one flow does not hold
        // back the other.
        viewLifecycleOwner.launchAtState {
            launch { observeState() }
            launch { observeErrors() }
        }
    }

    private suspend fun observeState() {
        viewModel.state.collect {
            // A count of -1 skips the update, so the list stays hidden and the progress indicator
            // stays visible until a real count arrives.
            if (it.photosToConfirmCount == -1) return@collect

            binding.rvPhotos.show()
            MapUtils.gone(binding.progress)

            // canAddPhotos is always true on this screen. The hint text is resolved on every state
            // emission.
            photosAdapter.setData(
                photosToConfirmCount = it.photosToConfirmCount,
                canAddPhotos = true,
                photos = it.photos,
                hintText = getString(R.string.hint_for_better_recognition)
            )
        }
    }

    private suspend fun observeErrors() {
        viewModel.errors.collect {
            when (it) {
                ErrorFRSI.LoadPhotosError ->
                    UtilsUI.coolToast(requireContext(), getString(R.string.photos_loading_error))

                ErrorFRSI.UploadError ->
                    UtilsUI.coolToast(requireContext(), getString(R.string.ph_cant_upload))

                ErrorFRSI.DeletionError ->
                    UtilsUI.coolToast(requireContext(), getString(R.string.removed_fail))

                // Confirmation errors produce no toast here.
                ErrorFRSI.ConfirmationError -> Unit
            }
        }
    }

    private fun initToolbar() = with(binding) {
        topAppBar.setNavigationOnClickListener { popUp() }
    }

    private fun initRV() {
        initLayoutManager()
        initAdapter()
    }

    /**
     * [ITEM_WIDTH] - примерная ширина элемента RV
     * минимальное количество столбцов = 2 ([MIN_SPAN_COUNT])
     */
    private fun initLayoutManager() {
        // For example, if calculateColumnsForRV(180) returns 1 on a narrow screen, the grid still
        // gets 2 columns. A result of 4 is kept as 4.
        binding.rvPhotos.layoutManager =
            GridLayoutManager(
                requireContext(),
                calculateColumnsForRV(ITEM_WIDTH).coerceAtLeast(MIN_SPAN_COUNT)
            ).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // The view type is read from the adapter for each position. This ties the
                        // grid layout to the adapter's item order.
                        val viewType = photosAdapter.getItemViewType(position)
                        return when (SmartEntryViewHolder.ViewType.fromOrdinal(viewType)) {
                            // Confirm-button and hint items span the whole row, for example 3
                            // cells in a 3-column grid. Every other item takes one cell.
                            SmartEntryViewHolder.ViewType.CONFIRM_PHOTO,
                            SmartEntryViewHolder.ViewType.HINT -> this@apply.spanCount
                            else -> 1
                        }
                    }
                }
            }
    }

    private fun initAdapter() {
        // Cancelling a loading photo and tapping a photo after an error go straight to the view
        // model. The other three callbacks open a dialog or navigate first.
        _photosAdapter = SmartEntryByFaceAdapter(
            onClickConfirmPhotos = ::onClickConfirmPhotoButton,
            onClickAddPhoto = ::onClickAddPhotoButton,
            onClickReadyPhoto = ::onClickReadyPhoto,
            onClickCancelLoadingPhoto = viewModel::cancelLoadingPhoto,
            onClickPhotoAfterError = viewModel::deletePhoto
        )
        binding.rvPhotos.adapter = photosAdapter
    }

    private fun onClickConfirmPhotoButton() {
        // Data is reloaded only when the confirmation screen reports that something changed.
        navigateToConfirmPhotosFragment(
            onDataUpdated = { viewModel.loadData() }
        )
    }

    private fun onClickAddPhotoButton() {
        showAddPhotoDialog(
            onClickAddByPhone = {
                navigateToTakeRecognizablePhotoFragment(viewModel::uploadPhoto)
            },
            onClickAddByIntercom = { navigateToChooseIntercomForPhotoFragment() }
        )
    }

    /** Вызов диалога для возможности удаления готового фото */
    private fun onClickReadyPhoto(photoId: Int) {
        showDeletePhotoDialog(
            onClickDelete = { viewModel.deletePhoto(photoId) }
        )
    }

    private fun showAddPhotoDialog(onClickAddByPhone: () -> Unit, onClickAddByIntercom: () -> Unit) {
        // The tag check stops a second copy of the dialog from opening, for example on a fast
        // double tap.
        if (parentFragmentManager.isExistFragment(DIALOG_ADD_PHOTO_TAG)) return

        val dialogBinding = DialogAddPhotoChoiceBinding.inflate(layoutInflater)
        BottomSheetLayout(dialogBinding.root).apply {
            dialogBinding.llFromPhone.setOnClickListener {
                // The chosen action runs before the sheet is dismissed, and the dialog closes
                // after either choice.
                onClickAddByPhone()
                this.dismiss()
            }

            dialogBinding.llFromIntercom.setOnClickListener {
                onClickAddByIntercom()
                this.dismiss()
            }

            show(this@SmartEntryByFaceFragment.parentFragmentManager, DIALOG_ADD_PHOTO_TAG)
        }
    }

    private fun showDeletePhotoDialog(onClickDelete: () -> Unit) {
        if (parentFragmentManager.isExistFragment(DIALOG_DELETE_PHOTO_TAG)) return

        val dialogBinding = DialogConfirmOrDeletePhotoBinding.inflate(layoutInflater)
        BottomSheetLayout(dialogBinding.root).apply {
            // The shared confirm-or-delete layout is reused with the confirm row hidden, leaving
            // delete as the only action for a ready photo.
            MapUtils.gone(dialogBinding.llConfirm)
            dialogBinding.llDelete.setOnClickListener {
                onClickDelete()
                this.dismiss()
            }
            show(this@SmartEntryByFaceFragment.parentFragmentManager, DIALOG_DELETE_PHOTO_TAG)
        }
    }

    /** Очищение папки с фотографиями. В нее складываются сделанные фото на устройстве */
    private fun clearTempPicturesDirectory() {
        val directory = requireContext().getOrCreateTempImageFolder()
        // The success check and the failure check are separate. A successful result clears the
        // folder, and a failed result only logs a message.
        if (directory.isSuccess) {
            PhotoUtils.clearPicturesDirectory(directory.getOrNull()!!)
        }
        if (directory.exceptionOrNull() != null) {
            Utils.printError("Не удалось очистить папку с временными фотографиями")
        }
    }

    companion object {
        /** Тег для диалога с выбором "добавить с телефона / с домофона" */
        private const val DIALOG_ADD_PHOTO_TAG = "dialog_add_photo_tag"
        /** Тег для диалога с подтверждением удаления фотографии */
        private const val DIALOG_DELETE_PHOTO_TAG = "dialog_delete_photo_tag"
        /** Размер элемента RecyclerView для уменьшения/увеличения числа столбцов */
        private const val ITEM_WIDTH = 180
        /** Минимальное число столбцов */
        private const val MIN_SPAN_COUNT = 2
    }
}
