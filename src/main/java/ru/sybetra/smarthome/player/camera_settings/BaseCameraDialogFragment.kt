/*
 * Base bottom sheet for camera settings dialogs that opens fully expanded on a transparent sheet
 * background and lets subclasses animate layout changes. The sheet is expanded once when the
 * dialog is created and again in a show listener installed from onCreateView. That listener also
 * sets skipCollapsed, so dragging down passes over the collapsed height.
 */
package ru.sybetra.smarthome.player.camera_settings

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.sybetra.smarthome.R

abstract class BaseCameraDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            (this as BottomSheetDialog).behavior.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The listener is attached here, before showing, so subclasses that override onCreateView
        // must call super to keep the expansion and the transparent background.
        dialog?.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(bottomSheet)
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED

                // Clearing the tint lets the subclass content's own background show instead of the
                // default sheet color.
                bottomSheetDialog.window?.findViewById<View>(R.id.design_bottom_sheet)
                    ?.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            }
        }

        // Returns no view, so subclasses supply the content by overriding this method.
        return null
    }

    /**
     * Начать transition контэйнера bottom sheet
     */
    protected fun prepareDialogTransition() {
        // Skipped when the fragment is not added. Call it just before changing views so that the
        // 200 ms AutoTransition animates the change.
        if (isAdded) {
            val container = dialog?.findViewById<ViewGroup>(R.id.design_bottom_sheet)
            val transition = AutoTransition().apply {
                duration = 200L
            }
            TransitionManager.beginDelayedTransition(container, transition)
        }
    }
}
