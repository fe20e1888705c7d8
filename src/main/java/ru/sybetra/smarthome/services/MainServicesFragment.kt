package ru.sybetra.smarthome.services

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentMainServicesBinding
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.services.favorites.presenter.FavouriteFragment

/**
 * The services tab: its pages, the favourites first.
 */
class MainServicesFragment : BaseFragment(R.layout.fragment_main_services) {

    private val binding by FragmentViewBindingDelegate(FragmentMainServicesBinding::class.java, this)

    override fun setRuntimePadding() {
        setSystemBarPaddings(binding.tlServices)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.vpServices.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = PAGES.size
            override fun createFragment(position: Int): Fragment = FavouriteFragment()
        }
        TabLayoutMediator(binding.tlServices, binding.vpServices) { tab, position ->
            tab.setText(PAGES[position])
        }.attach()
    }

    fun goToPage(page: Int) {
        binding.vpServices.setCurrentItem(page, false)
    }

    private companion object {
        val PAGES = listOf(R.string.favourites)
    }
}
