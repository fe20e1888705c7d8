/*
 * Shared constants; the set is a static field for Java callers.
 */
package ru.sybetra.smarthome

object Constants {
    /** Providers whose accounts are served by Sybetra itself. */
    @JvmField
    val SYBETRA_PROVIDERS: Set<Int> = setOf(1)
}
