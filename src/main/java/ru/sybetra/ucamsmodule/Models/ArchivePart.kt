/*
 * Holds one archive stretch; timeEndMs turns the seconds length into milliseconds, e.g. start 1000
 * with duration 5 gives 6000.
 */
package ru.sybetra.ucamsmodule.Models

/**
 * A stretch of recorded archive: start in milliseconds, length in seconds.
 */
class ArchivePart(val startMs: Long, val durationSec: Long, val timezone: String?) {
    val timeStartMs: Long
        get() = startMs
    val timeEndMs: Long
        get() = startMs + durationSec * 1000
}
