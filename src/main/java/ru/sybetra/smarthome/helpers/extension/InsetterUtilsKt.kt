/*
 * Applies the window's system bar insets to a view as padding or as layout margins, on the sides
 * named by Inset values, each side getting the bar inset plus that value's dp offset. Each
 * function checks attachment first. An attached view reads the root insets at once, while a
 * detached view gets an attach listener that removes itself and reads them on the first attach
 * only. Insets are read a single time, and later changes are not followed. The Fragment overloads
 * forward to the host activity's versions, and doOnGetInsets hands the same one-time inset read to
 * a caller's callback.
 */
@file:JvmName("InsetterUtilsKt")

package ru.sybetra.smarthome.helpers.extension

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import ru.sybetra.utils.extensions.dpToPx

/**
 * Pads [view] by the system bar insets on the given sides, plus each inset's extra dp.
 * If [view] isn't attached yet, the padding is applied once it is.
 */
@JvmOverloads
fun Activity.setSystemBarPaddings(view: View, vararg insets: Inset = arrayOf(Inset.Top())) {
    // Root insets are only read from an attached view, so a detached view takes the listener path
    // below instead.
    if (ViewCompat.isAttachedToWindow(view)) {
        // If the root insets are null, nothing is applied and there is no retry. Each side reads
        // the current padding for the edges it leaves alone, so several Inset values combine, and
        // a side not listed keeps its padding.
        ViewCompat.getRootWindowInsets(view)?.getInsets(WindowInsetsCompat.Type.systemBars())?.let { inset ->
            insets.forEach {
                // dpToPx is only called for a nonzero dp, so a zero offset leaves the side at
                // exactly the bar inset.
                val offset = if (it.dp != 0) dpToPx(it.dp) else 0
                when(it) {
                    is Inset.Top -> {
                        // The new value replaces the existing top padding instead of adding to it.
                        // With a 24 px top inset and dp 0, a view with 16 px top padding ends with
                        // 24. If Top is passed twice, the later one wins.
                        view.setPadding(
                            view.paddingLeft,
                            inset.top + offset,
                            view.paddingRight,
                            view.paddingBottom
                        )
                    }
                    is Inset.Start -> {
                        // Start reads the left inset and sets the left padding, and End below uses
                        // the right side, whatever the layout direction.
                        view.setPadding(
                            inset.left + offset,
                            view.paddingTop,
                            view.paddingRight,
                            view.paddingBottom
                        )
                    }
                    is Inset.End -> {
                        view.setPadding(
                            view.paddingLeft,
                            view.paddingTop,
                            inset.right + offset,
                            view.paddingBottom
                        )
                    }
                    is Inset.Bottom -> {
                        view.setPadding(
                            view.paddingLeft,
                            view.paddingTop,
                            view.paddingRight,
                            inset.bottom + offset
                        )
                    }
                }
            }
        }
    } else {
        // The listener captures the insets array and the view, and reads the bar insets only when
        // the view is first attached.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                // Removing the listener first makes the padding apply once, so later reattaches do
                // not apply it again.
                view.removeOnAttachStateChangeListener(this)
                // Applies the same per-side padding as the attached branch above.
                ViewCompat.getRootWindowInsets(view)?.getInsets(WindowInsetsCompat.Type.systemBars())
                    ?.let { inset ->
                        insets.forEach {
                            val offset = if (it.dp != 0) dpToPx(it.dp) else 0
                            when(it) {
                                is Inset.Top -> {
                                    view.setPadding(
                                        view.paddingLeft,
                                        inset.top + offset,
                                        view.paddingRight,
                                        view.paddingBottom
                                    )
                                }
                                is Inset.Start -> {
                                    view.setPadding(
                                        inset.left + offset,
                                        view.paddingTop,
                                        view.paddingRight,
                                        view.paddingBottom
                                    )
                                }
                                is Inset.End -> {
                                    view.setPadding(
                                        view.paddingLeft,
                                        view.paddingTop,
                                        inset.right + offset,
                                        view.paddingBottom
                                    )
                                }
                                is Inset.Bottom -> {
                                    view.setPadding(
                                        view.paddingLeft,
                                        view.paddingTop,
                                        view.paddingRight,
                                        inset.bottom + offset
                                    )
                                }
                            }
                        }
                    }
            }

            // Detaching does nothing, so a view that is never attached keeps this listener
            // registered.
            override fun onViewDetachedFromWindow(view: View) = Unit
        })
    }
}

/**
 * Same as [Activity.setSystemBarPaddings], using the fragment's host activity.
 */
@JvmOverloads
fun Fragment.setSystemBarPaddings(view: View, vararg insets: Inset = arrayOf(Inset.Top())) {
    // requireActivity throws if the fragment has no host activity. A call with no insets still
    // passes the Top default from this overload.
    requireActivity().setSystemBarPaddings(view, *insets)
}

/**
 * Sets the margins of [view] to the system bar insets on the given sides, plus each inset's extra dp.
 * The layout params of [view] must be [ViewGroup.MarginLayoutParams].
 */
fun Activity.setSystemBarMargins(view: View, vararg insets: Inset) {
    // Unlike setSystemBarPaddings, there is no default here. With no insets nothing changes,
    // though a detached view still gets a listener.
    if (ViewCompat.isAttachedToWindow(view)) {
        ViewCompat.getRootWindowInsets(view)?.getInsets(WindowInsetsCompat.Type.systemBars())
            ?.let { inset ->
                insets.forEach {
                    // Follows the same offset rule as for padding: a nonzero dp goes through
                    // dpToPx, and zero gives 0.
                    val offset = if (it.dp != 0) dpToPx(it.dp) else 0
                    when (it) {
                        is Inset.Top -> {
                            // Throws if layoutParams is null or not a MarginLayoutParams, so the
                            // view needs margin-capable layout params before this runs.
                            val layoutParams =
                                view.layoutParams as ViewGroup.MarginLayoutParams
                            layoutParams.topMargin = inset.top + offset
                            // Assigning the params back makes the view request a new layout.
                            // Changing only the field would leave the new margin unapplied until
                            // some other layout pass.
                            view.layoutParams = layoutParams
                        }

                        is Inset.Start -> {
                            val layoutParams =
                                view.layoutParams as ViewGroup.MarginLayoutParams
                            // Start takes the left inset but sets marginStart, and End sets
                            // marginEnd from the right inset.
                            layoutParams.marginStart = inset.left + offset
                            view.layoutParams = layoutParams
                        }

                        is Inset.End -> {
                            val layoutParams =
                                view.layoutParams as ViewGroup.MarginLayoutParams
                            layoutParams.marginEnd = inset.right + offset
                            view.layoutParams = layoutParams
                        }

                        is Inset.Bottom -> {
                            val layoutParams =
                                view.layoutParams as ViewGroup.MarginLayoutParams
                            layoutParams.bottomMargin = inset.bottom + offset
                            view.layoutParams = layoutParams
                        }
                    }
                }

            }
    } else {
        // Uses the same one-shot attach listener as for padding. Here the cast to
        // MarginLayoutParams happens at attach time, so a wrong params type fails then rather than
        // at the call.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                // Removed first so the margins are set on the first attach only.
                view.removeOnAttachStateChangeListener(this)
                ViewCompat.getRootWindowInsets(view)?.getInsets(WindowInsetsCompat.Type.systemBars())
                    ?.let { inset ->
                        insets.forEach {
                            val offset = if (it.dp != 0) dpToPx(it.dp) else 0
                            when (it) {
                                is Inset.Top -> {
                                    val layoutParams =
                                        view.layoutParams as ViewGroup.MarginLayoutParams
                                    layoutParams.topMargin = inset.top + offset
                                    view.layoutParams = layoutParams
                                }

                                is Inset.Start -> {
                                    val layoutParams =
                                        view.layoutParams as ViewGroup.MarginLayoutParams
                                    layoutParams.marginStart = inset.left + offset
                                    view.layoutParams = layoutParams
                                }

                                is Inset.End -> {
                                    val layoutParams =
                                        view.layoutParams as ViewGroup.MarginLayoutParams
                                    layoutParams.marginEnd = inset.right + offset
                                    view.layoutParams = layoutParams
                                }

                                is Inset.Bottom -> {
                                    val layoutParams =
                                        view.layoutParams as ViewGroup.MarginLayoutParams
                                    layoutParams.bottomMargin = inset.bottom + offset
                                    view.layoutParams = layoutParams
                                }
                            }
                        }

                    }
            }

            // No action on detach.
            override fun onViewDetachedFromWindow(view: View) = Unit
        })
    }
}

/**
 * Forwards to the host activity's setSystemBarMargins. requireActivity throws when the fragment is
 * not attached to one.
 */
fun Fragment.setSystemBarMargins(view: View, vararg insets: Inset) {
    requireActivity().setSystemBarMargins(view, *insets)
}

/**
 * Passes the system bar insets of this view to [onGetInsets], waiting for attachment if needed.
 */
inline fun <V : View> V.doOnGetInsets(crossinline onGetInsets: (v: V, insets: Insets) -> Unit) {
    // For an attached view the callback runs now, or never if the root insets are null.
    if (ViewCompat.isAttachedToWindow(this)) {
        ViewCompat.getRootWindowInsets(this)?.getInsets(WindowInsetsCompat.Type.systemBars())
            ?.let { inset ->
                onGetInsets(this, inset)
            }
    } else {
        // onGetInsets is crossinline because it is called inside this listener object, where a
        // non-local return from the caller is not possible. The callback fires at most once.
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                // The receiver here is the outer V, so this removes the listener from the same
                // view it was added to.
                removeOnAttachStateChangeListener(this)
                // The view argument is that same instance, so the cast to V holds.
                ViewCompat.getRootWindowInsets(view)?.getInsets(WindowInsetsCompat.Type.systemBars())
                    ?.let { inset ->
                        onGetInsets(view as V, inset)
                    }
            }

            // Nothing happens on detach.
            override fun onViewDetachedFromWindow(view: View) = Unit
        })
    }
}
