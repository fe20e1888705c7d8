/*
 * Starts the fragment's stories for a received provider. A null provider is ignored, so nothing is
 * initialised.
 */
package ru.sybetra.smarthome.services.favorites.presenter

import ru.sybetra.authmodule.Models.ProviderModel

internal class FavouriteFragmentUserHandler(
    private val fragment: FavouriteFragment
) : (ProviderModel?) -> Unit {

    override fun invoke(providerModel: ProviderModel?) {
        providerModel?.let(fragment::initStories)
    }
}
