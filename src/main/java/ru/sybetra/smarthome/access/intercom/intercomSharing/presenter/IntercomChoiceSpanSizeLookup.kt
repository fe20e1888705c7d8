/*
 * spanCount is read on every call, so the title follows span changes: with 3 spans, position 0
 * takes all 3 and intercoms fill 3 per row.
 */
package ru.sybetra.smarthome.access.intercom.intercomSharing.presenter

import androidx.recyclerview.widget.GridLayoutManager

/** The title (position 0) takes the whole row; each intercom takes one column. */
class IntercomChoiceSpanSizeLookup(private val layoutManager: GridLayoutManager) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = if (position == 0) layoutManager.spanCount else 1
}
