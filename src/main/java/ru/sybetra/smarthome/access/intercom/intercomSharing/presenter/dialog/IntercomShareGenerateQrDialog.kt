/*
 * Dialog that turns a token from its arguments into a QR code bitmap with ZXing, shows it, and
 * closes on its button. newInstance is the way to build it, because onCreateView reads the token
 * from the arguments.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.dialog

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import ru.sybetra.smarthome.databinding.DialogShareQrBinding

/** Shows the invite link as a QR code for another phone to scan. */
class IntercomShareGenerateQrDialog : DialogFragment() {

    companion object {
        private const val QR_SIZE_PX = 512

        /**
         * The token is kept in the fragment's arguments, which survive recreation of the dialog.
         */
        fun newInstance(token: String) = IntercomShareGenerateQrDialog().apply {
            arguments = bundleOf("token" to token)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogShareQrBinding.inflate(inflater, container, false)
        binding.ivQr.setImageBitmap(qrCode(requireArguments().getString("token").orEmpty()))
        binding.mbClose.setOnClickListener { dismiss() }
        return binding.root
    }

    private fun qrCode(text: String): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE_PX, QR_SIZE_PX)
        // Fills the pixels row by row: index `it` maps to x = it % width and y = it / width. With
        // width 512, index 513 is (1, 1). Set cells become black and the others white.
        val pixels = IntArray(matrix.width * matrix.height) { matrix.get(it % matrix.width, it / matrix.width).let { black -> if (black) Color.BLACK else Color.WHITE } }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
