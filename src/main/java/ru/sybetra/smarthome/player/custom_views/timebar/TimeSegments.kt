/*
 * Plain value holders for the archive time bar: event marks placed at a start time with a colour
 * and width, and recorded stretches bounded by a start and an end.
 */
package ru.sybetra.smarthome.player.custom_views.timebar

import androidx.annotation.ColorInt

/** A camera event on the archive time bar: a mark [widthDp] wide in [color] at its start. */
class EventDataExistTimeSegment(val startTimeInMillisecond: Long, @ColorInt val color: Int, val widthDp: Int) {
    /**
     * Reads back startTimeInMillisecond, so code can take either segment's start by the same name.
     */
    val startTime: Long
        get() = startTimeInMillisecond
}

/** A stretch of the archive time bar that holds a recording. */
class RecordDataExistTimeSegment(val startTime: Long, val endTimeInMillisecond: Long)
