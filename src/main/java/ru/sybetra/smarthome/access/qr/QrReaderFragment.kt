/*
 * Asks for camera permission, then binds a back-camera preview and an image analyzer to the view's
 * lifecycle. Frames are turned into bitmaps and decoded with ZXing's QR reader on one background
 * thread. The first text read is posted to the main thread, where the found flag lets only one
 * result through before the reader closes. The analyzer is cleared and the executor shut down when
 * the view is destroyed.
 */
package ru.sybetra.smarthome.access.qr

import android.Manifest
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.concurrent.futures.await
import com.google.zxing.BinaryBitmap
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.permissionx.guolindev.PermissionX
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.launch
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.popUp

/**
 * Reads a QR code with the camera. The text goes to the activity's fragment manager under
 * "QR_FIND_RESULT" ("PARAM_BARCODE"), then the reader closes.
 */
class QrReaderFragment : BaseFragment(R.layout.fragment_qr_reader) {

    private lateinit var executor: ExecutorService
    /**
     * Kept as a field so onDestroyView can clear the analyzer set on it.
     */
    private val analysis = ImageAnalysis.Builder().build()
    /**
     * Read and written only inside view.post on the main thread, so frames decoded after the first
     * cannot send a second result.
     */
    private var found = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.hideToolbar(false)?.showBackButton(true)?.setTitleText(getString(R.string.qr_reader_title))
        executor = Executors.newSingleThreadExecutor()
        PermissionX.init(this).permissions(Manifest.permission.CAMERA).request { allGranted, _, _ ->
            if (allGranted) viewLifecycleOwner.lifecycleScope.launch { startCamera(view.findViewById(R.id.previewQr)) }
            else UtilsUI.coolToast(requireContext(), getString(R.string.permission_request_denied_toast))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        analysis.clearAnalyzer()
        executor.shutdown()
    }

    private suspend fun startCamera(previewView: PreviewView) {
        val cameraProvider = ProcessCameraProvider.getInstance(requireContext()).await()
        val preview = Preview.Builder().build().apply { setSurfaceProvider(previewView.surfaceProvider) }
        analysis.setAnalyzer(executor, ::analyze)
        try {
            cameraProvider.unbindAll()
            val back = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
            cameraProvider.bindToLifecycle(viewLifecycleOwner, back, preview, analysis)
        } catch (e: Exception) {
            // A failed bind only shows a toast; the reader stays open without a camera.
            UtilsUI.coolToast(requireContext(), getString(R.string.camera_load_data_error))
        }
    }

    /** Runs on the analysis thread; the first code read is handed on on the main thread. */
    private fun analyze(image: ImageProxy) {
        // use closes the frame after decoding, even when decoding throws, so the camera keeps
        // delivering frames. A frame with no code returns here.
        val text = image.use { decode(it.toBitmap()) } ?: return
        // view is null once the view is gone, and in that case the text is dropped.
        view?.post {
            if (found) return@post
            found = true
            requireActivity().supportFragmentManager.setFragmentResult("QR_FIND_RESULT", bundleOf("PARAM_BARCODE" to text))
            popUp()
        }
    }

    private fun decode(bitmap: Bitmap): String? {
        // One Int per pixel, filled row by row with a stride equal to the width; a 640 by 480
        // frame gives 307200 entries.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return try {
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        } catch (e: ReaderException) {
            // A frame with no QR code, or one that fails its checksum or format checks, gives
            // null, so the next frame is tried.
            null
        }
    }
}
