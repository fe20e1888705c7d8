package ru.sybetra.smarthome.services.favorites.presenter

import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.findMasterNavController
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment

/**
 * The services home with the partners' promotions.
 */
class FavouriteFragment : BaseFragment() {

    /** Opens the partners' promotions; [fromLink] when a link asked for them. */
    fun startPartnersPromotionActivity(fromLink: Boolean) {
        findMasterNavController().navigate(R.id.action_global_partnersWebViewFragment)
    }
}
