/*
 * Keeps the launcher icon as it is, since disableVariants does nothing here.
 */
package ru.sybetra.smarthome

/**
 * Switches off the launcher icon variants of other providers. This flavour declares none, so its
 * own icon (BuildConfig.ICON) always stays.
 */
object AppIconSelector {
    fun disableVariants() {
    }
}
