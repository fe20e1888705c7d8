/*
 * Orders temporary keys by ascending timeEnd; compareValues sorts a null timeEnd before any
 * non-null one.
 */
package ru.sybetra.smarthome.access.intercom.fragments

import kotlin.comparisons.compareValues

import ru.sybetra.skudmodule.Models.TemporaryKey

class TemporaryKeyTimeEndComparator : Comparator<TemporaryKey> {
    override fun compare(o1: TemporaryKey, o2: TemporaryKey): Int = compareValues(o1.timeEnd, o2.timeEnd)
}
