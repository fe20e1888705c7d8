/*
 * Selects the time segments whose map keys fall within a start..end range.
 */
package ru.sybetra.smarthome.player.custom_views.timebar

class UtilsKt {
    companion object {
        fun findRangeInMap(
            start: Long,
            end: Long,
            input: Map<Long, EventDataExistTimeSegment>,
        ): List<EventDataExistTimeSegment> {
            // Both bounds are inclusive and the result keeps the map's order; if start exceeds
            // end, the result is empty.
            return input
                .filter { it.key in start..end }
                .map { it.value }
                .toList()
        }
    }
}
