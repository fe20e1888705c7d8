/*
 * Asks to confirm an action on one item and calls back with that item. getInstance puts the title
 * and button string ids in arguments and keeps the callback on the instance; onViewCreated binds
 * them.
 */
package ru.sybetra.smarthome.helpers.baseFragment.base

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.DialogGenericConfirmationBinding
import ru.sybetra.smarthome.helpers.baseFragment.BaseBottomDialogFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate

/** A sheet asking to confirm an action on an item: its question, the action button and a cancel button. */
class BaseConfirmDialogFragment : BaseBottomDialogFragment(R.layout.dialog_generic_confirmation) {
    private val binding by FragmentViewBindingDelegate(DialogGenericConfirmationBinding::class.java, this)
    /**
     * A no-op unless getInstance sets it.
     */
    private var onConfirm: () -> Unit = {}

    companion object {
        /** [onConfirm] gets [item] once the action button is pressed; the sheet then closes. */
        fun <T> getInstance(@StringRes title: Int, item: T, @StringRes button: Int, onConfirm: (T) -> Unit) =
            BaseConfirmDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("title", title)
                    putInt("button", button)
                }
                // Closes over item, so the callback gets it without a Bundle.
                this.onConfirm = { onConfirm(item) }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // A missing key reads as 0, which is no string resource.
            tvTitle.setText(requireArguments().getInt("title"))
            mbConfirm.setText(requireArguments().getInt("button"))
            mbCancel.setText(R.string.cancel)
            mbConfirm.setOnClickListener {
                // Runs the callback before closing, while the fragment is still attached.
                onConfirm()
                dismiss()
            }
            // Cancel and the close icon only close; onConfirm is not called.
            mbCancel.setOnClickListener { dismiss() }
            ivClose.setOnClickListener { dismiss() }
        }
    }
}
