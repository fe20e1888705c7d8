/*
 * Base bottom sheet whose content is one fixed layout, inflated when the view is created.
 */
package ru.sybetra.smarthome.helpers.baseFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet showing the layout [layoutId]. */
open class BaseBottomDialogFragment(@LayoutRes private val layoutId: Int) : BottomSheetDialogFragment() {
    /**
     * Not attached to container; the dialog places the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId, container, false)
}
