/*
 * Previews the photo at the path passed as a navigation argument and lets the view model's face
 * analysis decide what the user can do next. A SUCCESS result reveals the confirm and deny
 * buttons. Every listed failure opens a single non-cancelable dialog whose OK button leaves the
 * screen. Confirming publishes the path as a fragment result before popping back to
 * smartEntryByFaceFragment. The Glide listener reports the end of the image load to the view model
 * on both success and failure.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromCamera.analyzePhoto

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentTakenPhotoResultBinding
import ru.sybetra.smarthome.findMasterNavController
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromCamera.analyzePhoto.analyzer.FaceDetectorResult
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromCamera.analyzePhoto.analyzer.PhotoFaceAnalyzer
import ru.sybetra.smarthome.helpers.UtilsKt.Companion.launchAtState
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.setSystemBarMargins
import ru.sybetra.smarthome.helpers.extension.show

class TakenPhotoResultFragment : BaseFragment(R.layout.fragment_taken_photo_result) {

    private val binding by FragmentViewBindingDelegate(FragmentTakenPhotoResultBinding::class.java, this)
    private val args by navArgs<TakenPhotoResultFragmentArgs>()
    /**
     * viewModels is lazy, so the factory and its PhotoFaceAnalyzer are built on first access,
     * which happens after the view exists; requireContext is therefore called only once the
     * fragment is attached.
     */
    private val viewModel by viewModels<TakenPhotoResultViewModel> {
        TakenPhotoResultViewModel.Factory(
            args.photoPath,
            PhotoFaceAnalyzer(requireContext())
        )
    }

    /**
     * Only showErrorMessage assigns this field, and nothing resets it to null, so one fragment
     * instance shows at most one error dialog.
     */
    private var dialog: AlertDialog? = null

    override fun setRuntimePadding() {
        setSystemBarMargins(binding.ivDenyPhoto, Inset.Bottom(36))
        setSystemBarMargins(binding.ivConfirmPhoto, Inset.Bottom(36))
        setSystemBarMargins(binding.ivBack, Inset.Top(12))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    private fun initViews() {
        initBackNavigation()
        initConfirmButton()
        initDenyButton()
        initPreview()
    }

    private fun initObservers() {
        // Each state emission re-runs handleAnalyzerResult, so a failure state that is emitted
        // again is absorbed by the dialog guard rather than stacking dialogs.
        viewLifecycleOwner.launchAtState {
            viewModel.state.collect { state ->
                handleAnalyzerResult(state.analyzerResult)
            }
        }
    }

    private fun handleAnalyzerResult(analyzerResult: FaceDetectorResult) {
        // Results not listed fall through to the empty else branch and leave the screen unchanged,
        // so both buttons stay as they are until SUCCESS arrives.
        when (analyzerResult) {
            FaceDetectorResult.SUCCESS -> {
                binding.ivDenyPhoto.show()
                binding.ivConfirmPhoto.show()
            }
            FaceDetectorResult.NO_FACES -> {
                showErrorMessage(getString(R.string.ph_view_face_no))
            }
            FaceDetectorResult.TOO_MANY_FACES -> {
                showErrorMessage(getString(R.string.ph_view_one_face))
            }
            FaceDetectorResult.SMILING -> {
                showErrorMessage(getString(R.string.ph_view_no_smile))
            }
            FaceDetectorResult.NOT_LOOKING -> {
                showErrorMessage(getString(R.string.ph_view_look_to_cam))
            }
            FaceDetectorResult.HEAD_TILTING -> {
                showErrorMessage(getString(R.string.ph_view_head))
            }
            FaceDetectorResult.UNEXPECTED_ERROR -> {
                showErrorMessage(getString(R.string.unexpected_error_occured))
            }
            else -> {}
        }
    }

    private fun initBackNavigation() {
        binding.ivBack.setOnClickListener {
            navigateBackToPhotos()
        }

        // The callback disables itself before navigating, so a second back press during the pop
        // goes to the next handler instead of popping again; binding it to viewLifecycleOwner
        // removes it when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressed = {
            isEnabled = false
            navigateBackToPhotos()
        })
    }

    private fun navigateBackToPhotos() {
        findNavController().popBackStack(R.id.smartEntryByFaceFragment, false)
    }

    private fun initConfirmButton() {
        binding.ivConfirmPhoto.setOnClickListener {
            // The bundle carries args.photoPath under TAKE_PHOTO_REQUEST_SAVED_PATH_ARG for
            // whichever listener is registered on TAKE_PHOTO_REQUEST_KEY.
            setFragmentResult(
                requestKey = TAKE_PHOTO_REQUEST_KEY,
                result = bundleOf(TAKE_PHOTO_REQUEST_SAVED_PATH_ARG to args.photoPath)
            )
            // Confirming pops through the master nav controller, while back and close use this
            // fragment's own controller. Both stop at smartEntryByFaceFragment and keep it,
            // because inclusive is false.
            findMasterNavController().popBackStack(R.id.smartEntryByFaceFragment, false)
        }
    }

    private fun initDenyButton() {
        binding.ivDenyPhoto.setOnClickListener {
            // Unlike confirm, deny sets no fragment result, so no path reaches the request-key
            // listener.
            popUp()
        }
    }

    private fun initPreview() {
        // With both the disk cache and the memory cache off, the file is decoded anew each time,
        // so a new photo written to the same path is never shown as the old bitmap.
        Glide.with(binding.ivPhotoPreview)
            .load(args.photoPath)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .priority(Priority.IMMEDIATE)
            .listener(object : RequestListener<Drawable> {

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Failure must also end the view model's loading phase, otherwise it would
                    // wait on an image that will never arrive; returning false keeps Glide's
                    // default error handling.
                    viewModel.onStopLoadingPhoto()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide set the drawable on the target itself.
                    viewModel.onStopLoadingPhoto()
                    return false
                }
            })
            .into(binding.ivPhotoPreview)
    }

    private fun showErrorMessage(message: String) {
        // Later failures are dropped while a dialog has already been created, even if it was
        // dismissed.
        if (dialog != null) return

        dialog = MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_App_MaterialAlertDialog)
            .setCancelable(false)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                // The dialog is dismissed before popUp runs, so acknowledging any analysis error
                // also leaves this screen.
                popUp()
            }
            .show()
        // The positive button exists only after show(), which is why the color is applied here and
        // not in the builder.
        dialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(UtilsUI.getPrimaryColor(requireContext()))
    }

    companion object {
        /**
         * Both keys must match what the receiving fragment uses to listen for and read the result.
         */
        const val TAKE_PHOTO_REQUEST_KEY = "take_photo_request_key"
        const val TAKE_PHOTO_REQUEST_SAVED_PATH_ARG = "take_photo_request_saved_path_arg"
    }
}
