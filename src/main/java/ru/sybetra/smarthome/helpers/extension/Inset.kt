/*
 * Selects a screen side for the inset helpers, carrying an extra dp offset that defaults to zero.
 */
package ru.sybetra.smarthome.helpers.extension

sealed interface Inset {
    val dp: Int

    data class Top(override val dp: Int = 0) : Inset
    data class Start(override val dp: Int = 0) : Inset
    data class End(override val dp: Int = 0) : Inset
    data class Bottom(override val dp: Int = 0) : Inset
}
