/*
 * A dialog fragment whose view is inflated from a layout id kept in its arguments; once the view
 * exists, the bind listener fills it.
 */
package ru.sybetra.smarthome.views

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * A dialog showing the given layout; the listener gets its view to fill in and wire up. The layout
 * is kept in the arguments, so the fragment manager can make the dialog again when it restores it.
 */
class NewDialog(@LayoutRes layout: Int = 0) : DialogFragment() {
    /** The context is the caller's; the dialog uses its own once shown. */
    constructor(@Suppress("UNUSED_PARAMETER") context: Context, @LayoutRes layout: Int) : this(layout)

    init {
        // With 0, no arguments are set, and requireArguments in onCreateView then throws.
        if (layout != 0) arguments = bundleOf(LAYOUT to layout)
    }

    /**
     * Held only in memory: a dialog that the fragment manager rebuilds has no listener and shows
     * its layout as inflated.
     */
    private var onBindView: ((View) -> Unit)? = null

    fun setOnBindViewListener(listener: (View) -> Unit) {
        onBindView = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(requireArguments().getInt(LAYOUT), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onBindView?.invoke(view)
    }

    private companion object {
        const val LAYOUT = "layout"
    }
}
