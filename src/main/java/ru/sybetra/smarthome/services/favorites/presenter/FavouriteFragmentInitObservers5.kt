package ru.sybetra.smarthome.services.favorites.presenter

/**
 * Runs in the caller's coroutine and starts only partner observation.
 */
internal suspend fun FavouriteFragment.initObservers5() {
    observePartners()
}
