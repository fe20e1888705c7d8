package ru.sybetra.smarthome.services.favorites.presenter

import android.os.Bundle
import android.view.View
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentFavouriteBinding
import ru.sybetra.smarthome.findMasterNavController
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate

/**
 * The services home with the partners' promotions.
 */
class FavouriteFragment : BaseFragment(R.layout.fragment_favourite) {

    val binding by FragmentViewBindingDelegate(FragmentFavouriteBinding::class.java, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.incDiscountsPartners.flRoot.setOnClickListener { startPartnersPromotionActivity(false) }
    }

    /** Opens the partners' promotions; [fromLink] when a link asked for them. */
    fun startPartnersPromotionActivity(fromLink: Boolean) {
        findMasterNavController().navigate(R.id.action_global_partnersWebViewFragment)
    }
}
