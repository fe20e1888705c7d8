package ru.sybetra.smarthome.services.favorites.presenter

/**
 * Runs in the caller's coroutine and starts only loading-state observation.
 */
internal suspend fun FavouriteFragment.initObservers6() {
    observeLoading()
}
