package ru.sybetra.smarthome.helpers.extension

import androidx.fragment.app.FragmentManager

/** Whether a fragment with [tag] is already added, e.g. a dialog that is showing. */
fun FragmentManager.isExistFragment(tag: String): Boolean = findFragmentByTag(tag) != null
