/*
 * Checks, opens and closes the soft keyboard; isKeyboardVisible reads IME visibility from root
 * insets, which exist only while the view is attached.
 */
package ru.sybetra.smarthome.helpers.extension

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Whether the soft keyboard is shown over this view's window; null while the view has no insets. */
fun View.isKeyboardVisible(): Boolean? =
    ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.ime())

/** Opens the soft keyboard for [view]; nothing happens for null. */
fun Context.showSoftKeyboard(view: View?) {
    view ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/** Closes the soft keyboard over this fragment's view. */
fun Fragment.hideKeyboard() {
    // view is null before onCreateView and after onDestroyView, and then nothing happens.
    val view = view ?: return
    (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}
