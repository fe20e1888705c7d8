/*
 * Tells which brand the build is for, so screens can differ per flavour.
 */
package ru.sybetra.smarthome.helpers

import ru.sybetra.smarthome.BuildConfig

object WhitelabelUtils {
    /** The mascot pictures belong to the Sybetra brand; other flavours hide them. */
    @JvmStatic
    fun isNoMascot(): Boolean = !BuildConfig.IS_SYBETRA
}
