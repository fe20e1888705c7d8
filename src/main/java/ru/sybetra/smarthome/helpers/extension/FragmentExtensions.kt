/*
 * Fragment and FragmentManager shortcuts for tag lookup, colour resources and error toasts.
 */
package ru.sybetra.smarthome.helpers.extension

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.sybetra.smarthome.helpers.ToastTypeEnum
import ru.sybetra.smarthome.helpers.UtilsUI

/** Whether a fragment with [tag] is already added, e.g. a dialog that is showing. */
fun FragmentManager.isExistFragment(tag: String): Boolean = findFragmentByTag(tag) != null

/**
 * requireContext throws when the fragment isn't attached.
 */
fun Fragment.getColor(@ColorRes color: Int): Int = ContextCompat.getColor(requireContext(), color)

/**
 * The toast length comes from type; the fragment itself is not used.
 */
fun Fragment.toastError(message: String?, type: ToastTypeEnum) = UtilsUI.CoolToast(message, type.duration)
