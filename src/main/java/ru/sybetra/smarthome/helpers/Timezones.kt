/*
 * Labels time zone ids with their standard offsets and keeps a filtered set for pickers. rawOffset
 * leaves out daylight saving: e.g. −12,600,000 ms is −210 minutes, shown as UTC-03:30.
 */
package ru.sybetra.smarthome.helpers

import java.util.TimeZone

/** Every time zone id with its name, e.g. "Europe/Moscow" to "(UTC+03:00) Europe/Moscow". */
fun getAllTimezones(): Map<String, String> = TimeZone.getAvailableIDs().associateWith { id ->
    val minutes = TimeZone.getTimeZone(id).rawOffset / 60_000
    "(UTC%s%02d:%02d) %s".format(if (minutes < 0) "-" else "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60, id)
}

/** The zones offered for picking: region/city ids only, without aliases such as "Etc/GMT+3" or "EST". */
val uniqueTimezones: Map<String, String> by lazy {
    getAllTimezones().filterKeys { '/' in it && !it.startsWith("Etc/") && !it.startsWith("SystemV/") }
}
