package ru.sybetra.smarthome.player.custom_views.timebar

/** A stretch of the archive time bar where a camera event happened. */
class EventDataExistTimeSegment(val startTime: Long)

/** A stretch of the archive time bar that holds a recording. */
class RecordDataExistTimeSegment(val startTime: Long)
