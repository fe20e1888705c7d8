/*
 * Shows the take-photo button for one intercom camera, whose number arrives as a navigation
 * argument and is handed to the view model's factory. Pressing the button asks the view model to
 * take the photo. While it loads, the progress shows and the button is disabled, so it cannot be
 * pressed twice. The view model's events decide the outcome: an update means the photo was taken,
 * and an error shows a toast that the photo could not be uploaded.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromIntercom.takePhoto

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.launch
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.confirmPhotos.UIEvent
import ru.sybetra.smarthome.databinding.FragmentTakePhotoFromIntercomBinding
import ru.sybetra.smarthome.findMasterNavController
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.launchAtState
import ru.sybetra.smarthome.popUp

/** The user stands before the intercom and has its camera take the photo for entry by face. */
class TakePhotoFromIntercomFragment : BaseFragment(R.layout.fragment_take_photo_from_intercom) {

    private val binding by FragmentViewBindingDelegate(FragmentTakePhotoFromIntercomBinding::class.java, this)
    private val args by navArgs<TakePhotoFromIntercomFragmentArgs>()
    private val viewModel by viewModels<TakePhotoFromIntercomViewModel> {
        TakePhotoFromIntercomViewModel.Factory(args.cameraNumber)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.topAppBar.setNavigationOnClickListener { popUp() }
        binding.mbTakePhoto.setOnClickListener { viewModel.takePhoto() }
        // Both flows are collected in child coroutines, so neither collection blocks the other.
        viewLifecycleOwner.launchAtState {
            launch {
                viewModel.isLoading.collect {
                    binding.progress.isVisible = it
                    binding.mbTakePhoto.isEnabled = !it
                }
            }
            launch {
                viewModel.events.collect { event ->
                    when (event) {
                        UIEvent.Update -> onPhotoTaken()
                        is UIEvent.Error -> UtilsUI.coolToast(requireContext(), getString(R.string.ph_cant_upload))
                    }
                }
            }
        }
    }

    /** Back to the photo list, which reloads on the "update_photos" broadcast it listens for. */
    private fun onPhotoTaken() {
        UtilsUI.coolToast(requireContext(), getString(R.string.face_photo_taken))
        // setPackage keeps the broadcast inside this app, and it is sent before leaving so the
        // photo list can reload.
        requireContext().sendBroadcast(Intent("update_photos").setPackage(requireContext().packageName))
        // Passing false keeps the face-entry screen itself on the stack while everything above it
        // is popped.
        findMasterNavController().popBackStack(R.id.smartEntryByFaceFragment, false)
    }
}
