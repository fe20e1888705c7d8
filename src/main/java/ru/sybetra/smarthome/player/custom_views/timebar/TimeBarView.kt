/*
 * Draws an archive time bar and turns taps into times. Setting the records, the events or the
 * position redraws it. The span runs from the earliest record start to the latest record end and
 * is recomputed from the records on every use. x maps a time onto the width linearly, and taps
 * report through onTimeChosen.
 */
package ru.sybetra.smarthome.player.custom_views.timebar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import ru.sybetra.smarthome.R

/**
 * The archive's time bar over the span its records cover: the records as bars, the events as marks
 * in their colours, and the time played as a line. A tap chooses the time under it.
 */
class TimeBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var records: List<RecordDataExistTimeSegment> = emptyList()
        set(value) {
            field = value
            invalidate()
        }

    var events: Map<Long, EventDataExistTimeSegment> = emptyMap()
        set(value) {
            field = value
            invalidate()
        }

    var position = 0L
        set(value) {
            field = value
            invalidate()
        }

    var onTimeChosen: ((Long) -> Unit)? = null

    private val paint = Paint()
    private val start get() = records.minOfOrNull { it.startTime } ?: 0
    private val end get() = records.maxOfOrNull { it.endTimeInMillisecond } ?: 0

    /**
     * Example: a span of 1000..3000 on a 500 px bar puts 2000 at 250 px. Callers check that end is
     * past start first.
     */
    private fun x(time: Long) = (time - start).toFloat() / (end - start) * width

    override fun onDraw(canvas: Canvas) {
        // With no records, or a span of no length, nothing is drawn.
        if (end <= start) return
        paint.color = context.getColor(R.color.archiveRecord)
        records.forEach { canvas.drawRect(x(it.startTime), height / 4f, x(it.endTimeInMillisecond), height * 3 / 4f, paint) }
        UtilsKt.findRangeInMap(start, end, events).forEach {
            paint.color = it.color
            // An event mark starts at its time and is widthDp density-scaled pixels wide, whatever
            // the span.
            canvas.drawRect(x(it.startTime), 0f, x(it.startTime) + it.widthDp * resources.displayMetrics.density, height.toFloat(), paint)
        }
        paint.color = Color.WHITE
        // The position line is 2 px wide.
        canvas.drawRect(x(position) - 1, 0f, x(position) + 1, height.toFloat(), paint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && end > start && width > 0) {
            // A touch beyond the ends is clamped: an x of 600 on a 500 px bar chooses end.
            onTimeChosen?.invoke(start + (event.x.coerceIn(0f, width.toFloat()) / width * (end - start)).toLong())
        }
        // Consuming every event, ACTION_DOWN included, is what lets the view receive the
        // ACTION_UP.
        return true
    }
}
