/*
 * Four single-digit fields in a row that pass focus forward as digits are typed; currentPinCode
 * joins their contents. The screen checks the code and calls onRight, onWrong or onOverflow, each
 * of which runs the matching action property.
 */
package ru.sybetra.smarthome.views.customView.pinCodeView

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout

/**
 * Entry of a numeric code, one field per digit; typing moves to the next field. The screen
 * decides whether the code is right and tells the view, which runs the matching action.
 */
class PinCodeView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * The watcher reads pinViews only when text changes, and by then the list is assigned.
     */
    val pinViews: List<EditText> = List(PIN_LENGTH) { index ->
        EditText(context).apply {
            gravity = Gravity.CENTER
            inputType = InputType.TYPE_CLASS_NUMBER
            filters = arrayOf(InputFilter.LengthFilter(1))
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    // Only a field reaching one character moves focus on; the last field keeps
                    // focus, and deleting moves nothing.
                    if (s?.length == 1 && index < PIN_LENGTH - 1) pinViews[index + 1].requestFocus()
                }
            })
        }
    }

    /**
     * Empty fields add nothing: filling only the first and third fields with 1 and 3 gives "13",
     * so only a full code has four characters.
     */
    val currentPinCode: String get() = pinViews.joinToString("") { it.text.toString() }

    var actionOnRight: () -> Unit = {}
    var actionOnWrong: () -> Unit = {}
    var actionOnOverflow: () -> Unit = {}

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        pinViews.forEach { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
    }

    fun onRight() = actionOnRight()

    /** A wrong code: the fields are cleared for another try. */
    fun onWrong() {
        // Clearing empties each field without moving focus, so focus is set to the first field
        // afterwards.
        pinViews.forEach { it.text.clear() }
        pinViews.first().requestFocus()
        actionOnWrong()
    }

    /** No tries left: the fields lock. */
    fun onOverflow() {
        pinViews.forEach { it.isEnabled = false }
        actionOnOverflow()
    }

    private companion object {
        const val PIN_LENGTH = 4
    }
}
