/*
 * Shows an advertising banner as a bottom sheet that opens fully expanded and fills the screen.
 * Glide loads the image from a fixed address into the sheet. One button closes the sheet, and the
 * other opens a fixed link and then closes it. Expansion is forced at three points: when the
 * dialog is created, when it is shown (which also skips the collapsed state), and in onStart,
 * which stretches the sheet container to full width and height.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation.selection

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.DialogTariffBannerBinding
import ru.sybetra.smarthome.helpers.extension.openLink

class BottomTariffBannerFragment : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(): BottomTariffBannerFragment = BottomTariffBannerFragment()

        const val BANNER_IMG_LINK = "https://cdn.example/files/advertising.png"
        private const val BANNER_LINK = "https://vendor.example/products/app"
    }

    private var _binding: DialogTariffBannerBinding? = null
    /**
     * Throws if read before onCreateView sets _binding, so it is used only from onCreateView
     * onward.
     */
    private val binding get() = _binding!!

    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            val dialog = this as BottomSheetDialog
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // DialogFragment builds the dialog before calling onCreateView, so it exists here; the
        // listener runs when the sheet is shown.
        dialog?.setOnShowListener {
            val dialog = it as BottomSheetDialog
            val bottomSheetInternal: View? = dialog.findViewById(R.id.design_bottom_sheet)
            bottomSheetInternal?.let {
                val behaviour = BottomSheetBehavior.from(it)
                // Skipping the collapsed state makes a downward drag hide the sheet instead of
                // stopping at its peek height.
                behaviour.skipCollapsed = true
                behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        _binding = DialogTariffBannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.mbCloseBanner.setOnClickListener { dismiss() }
        binding.mbLinkButton.setOnClickListener {
            BANNER_LINK.openLink(requireContext())
            dismiss()
        }

        // Glide.with on the view ties the request to that view's lifecycle, and the crossfade
        // fades the image in once it loads.
        Glide.with(binding.ivBanner)
            .load(BANNER_IMG_LINK)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.ivBanner)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val bottomSheet: View? = dialog.findViewById(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                val layoutParams = bottomSheet.layoutParams
                // Stretching the sheet container to MATCH_PARENT in both directions makes the
                // expanded sheet cover the whole screen rather than only the height of its
                // content.
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                bottomSheet.layoutParams = layoutParams
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
