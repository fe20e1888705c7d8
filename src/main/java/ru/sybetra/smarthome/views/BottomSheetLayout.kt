package ru.sybetra.smarthome.views

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.sybetra.smarthome.R

/**
 * A bottom sheet showing the given view.
 */
class BottomSheetLayout(private val content: View) : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (content.parent as? ViewGroup)?.removeView(content)
        return content
    }

    companion object {
        /**
         * A sheet with a title, a text and a button that runs [action]; with [cancelText] a second
         * button closes the sheet.
         */
        @JvmStatic
        fun createTextDialog(
            context: Context,
            title: String,
            body: String?,
            action: (BottomSheetLayout) -> Unit,
            buttonText: String,
            cancelText: String?
        ): BottomSheetLayout {
            val view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_text, null)
            val sheet = BottomSheetLayout(view)
            view.findViewById<TextView>(R.id.tvSheetTitle).text = title
            view.findViewById<TextView>(R.id.tvSheetBody).text = body
            view.findViewById<Button>(R.id.btnSheetAction).apply {
                text = buttonText
                setOnClickListener { action(sheet) }
            }
            view.findViewById<Button>(R.id.btnSheetCancel).apply {
                isVisible = cancelText != null
                text = cancelText
                setOnClickListener { sheet.dismiss() }
            }
            return sheet
        }
    }
}
