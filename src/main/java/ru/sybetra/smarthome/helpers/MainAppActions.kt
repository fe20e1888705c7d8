/*
 * Calls that screens make on their host activity; most return the host so they can be chained, as
 * in setTitleText(t).showBackButton(true).
 */
package ru.sybetra.smarthome.helpers

/**
 * What screens ask of the activity that hosts them; the chainable calls return the activity.
 */
interface MainAppActions {
    fun showRateDialog(): MainAppActions
    fun showWait(show: Boolean)
    fun setTitleText(title: String?): MainAppActions
    fun showBackButton(show: Boolean): MainAppActions
    fun hideToolbar(hide: Boolean): MainAppActions
}
