package ru.sybetra.smarthome.views

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

/**
 * A dialog showing the given layout; the listener gets its view to fill in and wire up.
 */
class NewDialog(@LayoutRes private val layout: Int) : DialogFragment() {
    /** The context is the caller's; the dialog uses its own once shown. */
    constructor(@Suppress("UNUSED_PARAMETER") context: Context, @LayoutRes layout: Int) : this(layout)

    private var onBindView: ((View) -> Unit)? = null

    fun setOnBindViewListener(listener: (View) -> Unit) {
        onBindView = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onBindView?.invoke(view)
    }
}
