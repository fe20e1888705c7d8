/*
 * Puts a view, or a layout inflated on demand, into a Material bottom sheet, and builds the app's
 * stock text and list sheets. The setters only store options in fields that the lifecycle
 * callbacks read: the bind listener in onCreateView and the transparency flag in onStart. So they
 * must be called before the sheet is shown. The factories build the content and wire its clicks to
 * the sheet. Apart from the default cancel, no button or row closes the sheet, so an action must
 * dismiss it when needed.
 */
package ru.sybetra.smarthome.views

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R

/**
 * A bottom sheet showing the given view.
 */
class BottomSheetLayout(private val content: View) : BottomSheetDialogFragment() {
    private var transparentBackground = false
    private var dismissListener: (() -> Unit)? = null
    private var layoutRes = 0
    private var bindListener: ((View) -> Unit)? = null

    /** A sheet showing the layout [layoutRes], inflated in the sheet's theme and handed to the bind listener. */
    constructor(layoutRes: Int) : this(FrameLayout(BaseApp.instance)) {
        // Only this constructor sets layoutRes, and its content is always this FrameLayout, which
        // the cast in onCreateView relies on.
        this.layoutRes = layoutRes
    }

    fun setOnBindViewListener(listener: (View) -> Unit) {
        bindListener = listener
    }

    /**
     * A view has only one parent, so the content is first taken out of any earlier container;
     * otherwise showing the sheet again would fail when the dialog adds it. With a layout, the
     * previous child is dropped and a fresh one is inflated through the sheet's themed inflater.
     * The bind listener then fills it, once per creation.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (content.parent as? ViewGroup)?.removeView(content)
        if (layoutRes != 0) (content as ViewGroup).run {
            removeAllViews()
            addView(inflater.inflate(layoutRes, this, false).also { bindListener?.invoke(it) })
        }
        return content
    }

    /** Lets the content's own background show instead of the sheet's. */
    fun setTransparentBackground() {
        transparentBackground = true
    }

    /** Runs [listener] whenever the sheet is dismissed. */
    fun setOnDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    override fun onStart() {
        super.onStart()
        if (transparentBackground) {
            // The container is found by the Material library's id and holds the dialog's content
            // only once the sheet has started, so the colour is set here rather than in the
            // setter.
            dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    companion object {
        /**
         * A sheet with a title, a text and a button that runs [action]; with [cancelText] a second
         * button runs [cancelAction], or closes the sheet.
         */
        @JvmStatic
        fun createTextDialog(
            context: Context,
            title: String,
            body: String?,
            action: (BottomSheetLayout) -> Unit,
            buttonText: String,
            cancelText: String?,
            cancelAction: ((BottomSheetLayout) -> Unit)? = null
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
                // invoke yields Unit, never null, so dismiss runs only when no cancelAction was
                // given; with one, the sheet stays open unless the action closes it.
                setOnClickListener { cancelAction?.invoke(sheet) ?: sheet.dismiss() }
            }
            return sheet
        }

        /** The same sheet, its buttons running [buttonAction] and [buttonCancelAction] on it. */
        fun createTextDialog(
            context: Context,
            titleText: String,
            bodyText: String?,
            buttonCancelAction: BottomSheetLayout.() -> Unit,
            buttonCancelText: String?,
            buttonAction: BottomSheetLayout.() -> Unit,
            buttonText: String
        ): BottomSheetLayout {
            // The cancel button's listener is replaced, so it always runs buttonCancelAction and
            // never a plain dismiss. In this overload the cancel pair comes before the action
            // pair.
            val sheet = createTextDialog(context, titleText, bodyText, buttonAction, buttonText, buttonCancelText)
            sheet.content.findViewById<Button>(R.id.btnSheetCancel).setOnClickListener { sheet.buttonCancelAction() }
            return sheet
        }

        /**
         * A sheet listing the keys of [items] in order; an item whose value is false is shown
         * disabled. A tap passes the sheet and the item's position to [onClick].
         */
        @JvmStatic
        fun createListDialog(context: Context, items: Map<String, Boolean>, onClick: (BottomSheetLayout, Int) -> Unit): BottomSheetLayout =
            createList(context, items.keys.toList(), { isEnabled = items.getValue(it) }, onClick)

        /** A list sheet as createListDialog, each item written in its colour (a colour int). */
        @JvmStatic
        fun createWithColors(context: Context, items: Map<String, Int>, onClick: (BottomSheetLayout, Int) -> Unit): BottomSheetLayout =
            createList(context, items.keys.toList(), { setTextColor(items.getValue(it)) }, onClick)

        private fun createList(
            context: Context,
            titles: List<String>,
            style: TextView.(String) -> Unit,
            onClick: (BottomSheetLayout, Int) -> Unit
        ): BottomSheetLayout {
            val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            val sheet = BottomSheetLayout(list)
            // This is 16 dp in pixels, truncated: at density 1.33 it is 21.28, kept as 21.
            val padding = (16 * context.resources.displayMetrics.density).toInt()
            val ripple = TypedValue().also { context.theme.resolveAttribute(android.R.attr.selectableItemBackground, it, true) }
            // A row's position is its index in titles, which for the map factories is the map's
            // iteration order. style runs after the defaults, so it may override them.
            titles.forEachIndexed { position, title ->
                list.addView(TextView(context).apply {
                    text = title
                    textSize = 16f
                    setPadding(padding, padding, padding, padding)
                    setBackgroundResource(ripple.resourceId)
                    style(title)
                    setOnClickListener { onClick(sheet, position) }
                }, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            }
            return sheet
        }
    }
}
