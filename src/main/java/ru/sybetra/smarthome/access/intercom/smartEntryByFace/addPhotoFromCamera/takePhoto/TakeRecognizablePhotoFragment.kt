/*
 * Shows a live camera preview under a dark overlay with a clear oval cut out, and lets the user
 * flip between the front and back lens, toggle the torch and capture a photo into a temporary
 * folder. The path runs from onViewCreated, which shows a warning dialog unless the view model
 * says it was already seen, to initViews, which draws the overlay, wires the buttons and requests
 * the camera permission before calling startCamera. startCamera binds a preview and an
 * ImageCapture to the view lifecycle and stores them in the camera and imageCaptureUseCase fields,
 * which the torch and shutter buttons then read. A saved capture hands its file path to the result
 * screen.
 */
package ru.sybetra.smarthome.access.intercom.smartEntryByFace.addPhotoFromCamera.takePhoto

import android.Manifest
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Bundle
import android.util.Size
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.await
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.permissionx.guolindev.PermissionX

import kotlinx.coroutines.launch

import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.navigateToTakenPhotoResultFragment
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.access.intercom.smartEntryByFace.common.getOrCreateTempImageFolder
import ru.sybetra.smarthome.databinding.FragmentTakeRecognizablePhotoBinding
import ru.sybetra.smarthome.helpers.PhotoUtils
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.setSystemBarMargins

class TakeRecognizablePhotoFragment : BaseFragment(R.layout.fragment_take_recognizable_photo) {

    companion object {
        /**
         * The target size is 1600x1200, a 4:3 ratio that matches the aspect-ratio strategy used in
         * startCamera.
         */
        private const val PHOTO_RESOLUTION_WIDTH = 1600
        private const val PHOTO_RESOLUTION_HEIGHT = 1200
        /**
         * In the #AARRGGBB form, alpha 0x99 makes black about 60% opaque (153 of 255).
         */
        private const val VIGNETTE_COLOR_STRING = "#99000000"
    }

    private val binding: FragmentTakeRecognizablePhotoBinding by FragmentViewBindingDelegate(
        FragmentTakeRecognizablePhotoBinding::class.java,
        this
    )
    private val viewModel: TakeRecognizablePhotoViewModel by viewModels()

    private var camera: Camera? = null
    /**
     * Starts true, so the first bind uses the front lens; each press of the invert button flips it
     * and rebinds.
     */
    private var isFrontalCamera: Boolean = true
    private var imageCaptureUseCase: ImageCapture? = null

    override fun setRuntimePadding() {
        setSystemBarMargins(binding.ivBack, Inset.Top(8))
        setSystemBarMargins(binding.ivTakePhoto, Inset.Bottom(48))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag lives in the view model, which outlives the view, so a recreated view skips the
        // dialog.
        if (viewModel.hasUserSeenWarning) initViews()
        else showMandatoryWarning({
            viewModel.hasUserSeenWarning = true
            initViews()
        }) {
            popUp()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The overlay bitmap is sized to the screen, so a change in width or height needs a fresh
        // bitmap.
        drawVignette()
    }

    private fun showMandatoryWarning(
        onAgreed: () -> Unit,
        onDenied: () -> Unit
    ) {
        val color = UtilsUI.getPrimaryColor(requireContext())
        // Because setCancelable(false) is set, the dialog can only be closed by a button, and
        // Cancel leaves the screen.
        MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_App_MaterialAlertDialog)
            .setCancelable(false)
            .setTitle(R.string.photo_instruction_title)
            .setMessage(R.string.photo_instruction_content)
            .setPositiveButton(R.string.ok) { dialogInterface, _ ->
                dialogInterface.dismiss()
                onAgreed()
            }
            .setNegativeButton(R.string.cancel) { dialogInterface, _ ->
                dialogInterface.dismiss()
                onDenied()
            }
            .show().apply {
                // getButton returns the buttons only after show(), so the text colours are set
                // afterwards.
                getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(color)
                getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(color)
            }
    }

    private fun initViews() {
        drawVignette()
        initCloseButton()
        initFlashlightButton()
        initInvertCameraButton()
        initTakePhotoButton()
        // The camera is bound only once the permission is granted; startCamera suspends, so it
        // runs in lifecycleScope.
        requestCameraPermission {
            lifecycleScope.launch {
                startCamera()
            }
        }
    }

    private fun initCloseButton() {
        binding.ivBack.setOnClickListener {
            popUp()
        }
    }

    private fun initFlashlightButton() {
        binding.ivFlashlight.setOnClickListener {
            // When no camera is bound yet, the state is null, which counts as off, and the safe
            // call on camera makes the toggle do nothing.
            val isFlashlightOn = (camera?.cameraInfo?.torchState?.value == TorchState.ON)
            camera?.cameraControl?.enableTorch(!isFlashlightOn)
        }
    }

    private fun initInvertCameraButton() {
        binding.ivInvertCamera.setOnClickListener {
            isFrontalCamera = isFrontalCamera.not()
            // The flashlight button is hidden while the front lens is in use.
            binding.ivFlashlight.isVisible = isFrontalCamera.not()
            lifecycleScope.launch {
                startCamera()
            }
        }
    }

    private fun initTakePhotoButton() {
        binding.ivTakePhoto.setOnClickListener {
            takePhoto(::onImageSaved) {
                UtilsUI.coolToast(requireContext(), getString(R.string.ph_cant_upload))
            }
        }
    }

    internal fun onImageSaved(filePath: String) {
        navigateToTakenPhotoResultFragment(filePath)
    }

    private fun takePhoto(
        onImageSaved: (filePath: String) -> Unit,
        onError: () -> Unit
    ) {
        // Does nothing until startCamera has stored a use case, for example while the permission
        // is still not granted.
        val imageCaptureUseCase = this.imageCaptureUseCase ?: return
        requireContext().getOrCreateTempImageFolder()
            .onFailure {
                onError()
            }.onSuccess {
                // The capture is written to this file, which is created in the folder returned
                // above.
                val outputFile = PhotoUtils.createNewImageFile(requireContext(), baseFolder = it)
                val outputOptions = ImageCapture.OutputFileOptions.Builder(
                    outputFile
                ).build()
                imageCaptureUseCase.takePicture(
                    outputOptions,
                    ContextCompat.getMainExecutor(requireContext()),
                    object : ImageCapture.OnImageSavedCallback {
                        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                            // A file-based output gives a file URI, whose path is the file's
                            // location on disk; a null URI or path is reported as an error.
                            val savedPath = outputFileResults.savedUri?.path
                            if (savedPath != null) onImageSaved(savedPath) else onError()
                        }

                        override fun onError(exception: ImageCaptureException) {
                            onError()
                        }
                    }
                )
            }
    }

    internal suspend fun startCamera() {
        val cameraProvider = ProcessCameraProvider.getInstance(
            requireContext()
        ).await()
        val preview = Preview.Builder().build()
        val previewView = binding.preview
        preview.setSurfaceProvider(
            previewView.surfaceProvider
        )
        // Picks the size closest to 1600x1200 at or below it, and only if none exists the closest
        // above; 4:3 is preferred, with automatic fallback to another ratio.
        val resolutionSelector = ResolutionSelector.Builder().setResolutionStrategy(
            ResolutionStrategy(
                Size(PHOTO_RESOLUTION_WIDTH, PHOTO_RESOLUTION_HEIGHT),
                ResolutionStrategy.FALLBACK_RULE_CLOSEST_LOWER_THEN_HIGHER
            )
        ).setAspectRatioStrategy(AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY).build()
        val imageCaptureUseCase = ImageCapture.Builder().setResolutionSelector(
            resolutionSelector
        ).build().apply {
            // Stores the new instance, so takePhoto captures with the use case built for the
            // current lens.
            this@TakeRecognizablePhotoFragment.imageCaptureUseCase = this
        }
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(if (isFrontalCamera) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK)
            .build()
        try {
            // Unbinding first lets a lens switch replace the old preview and capture rather than
            // adding more use cases.
            cameraProvider.unbindAll()
            camera =
                cameraProvider.bindToLifecycle(
                    this@TakeRecognizablePhotoFragment.viewLifecycleOwner,
                    cameraSelector,
                    preview,
                    imageCaptureUseCase
                )
        } catch (e: Exception) {
            // Reached when binding throws, for example when no camera matches the requested lens
            // facing.
            UtilsUI.coolToast(
                requireContext(),
                getString(R.string.camera_load_data_error)
            )
        }
    }

    private fun drawVignette() {
        // Both radii come from the screen height. For a 1080x2400 portrait screen, the vertical
        // radius is 600 and the horizontal radius is about 461.5, centred at (540, 960). For a
        // 2400x1080 landscape screen, they are about 490.9 and 360, centred at (1200, 540).
        val screenWidth = UtilsUI.getScreenWidth()
        val screenHeight = UtilsUI.getScreenHeight()
        val isLandscape = screenWidth > screenHeight

        val radiusVertical = screenHeight / (if (isLandscape) 2.2f else 4.0f)
        val radiusHorizontal = screenHeight / (if (isLandscape) 3.0f else 5.2f)
        val centerX = screenWidth / 2f
        val centerY = screenHeight / (if (isLandscape) 2.0f else 2.5f)
        val oval = RectF(
            centerX - radiusHorizontal,
            centerY - radiusVertical,
            centerX + radiusHorizontal,
            centerY + radiusVertical
        )

        val bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // Fills the whole bitmap with the translucent black.
        canvas.drawColor(Color.parseColor(VIGNETTE_COLOR_STRING))

        val paint = Paint().apply {
            isAntiAlias = true
            color = Color.TRANSPARENT
            // CLEAR zeroes every pixel the oval covers, whatever the paint colour, which punches a
            // transparent hole through which the preview shows.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        canvas.drawOval(oval, paint)
        binding.ivVignette.setImageBitmap(bitmap)
    }

    private fun requestCameraPermission(onGranted: () -> Unit) {
        // If the permission is refused, only a toast is shown and no camera is bound, so the
        // preview stays empty.
        PermissionX.init(this)
            .permissions(Manifest.permission.CAMERA)
            .request { allGranted, _, _ ->
                if (allGranted) {
                    onGranted()
                } else {
                    UtilsUI.coolToast(
                        requireContext(),
                        getString(R.string.permission_request_denied_toast)
                    )
                }
            }
    }

    // This screen uses no enter/exit transitions
    override fun setTransitions(enterTransitionRes: Int, exitTransitionRes: Int) {}
}
