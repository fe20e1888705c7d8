/*
 * Shows two pages, the intercom list and then the camera list, in a ViewPager2 whose tabs are
 * labelled by a TabLayoutMediator. It starts on the page named by the "tab" argument.
 */
package ru.sybetra.smarthome.access

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.cameras.ucamsSharing.fragments.CamerasListFragment
import ru.sybetra.smarthome.access.intercom.fragments.IntercomListFragment
import ru.sybetra.smarthome.databinding.FragmentAccessMainBinding
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings

/**
 * The access tab: intercoms and cameras, opened on the page given by "tab".
 */
class AccessMainFragment : BaseFragment(R.layout.fragment_access_main) {

    private val binding by FragmentViewBindingDelegate(FragmentAccessMainBinding::class.java, this)

    override fun setRuntimePadding() {
        // Only the tab strip takes the system bar insets.
        setSystemBarPaddings(binding.tlAccess)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pages are child fragments of this one and follow its lifecycle.
        binding.vpAccess.adapter = object : FragmentStateAdapter(this) {
            // Position 0 is intercoms and 1 is cameras, both here and in the tab labels, so the
            // two branches must change together.
            override fun getItemCount() = 2
            override fun createFragment(position: Int): Fragment =
                if (position == 0) IntercomListFragment() else CamerasListFragment()
        }
        TabLayoutMediator(binding.tlAccess, binding.vpAccess) { tab, position ->
            tab.setText(if (position == 0) R.string.tab_intercoms else R.string.tab_cameras)
        }.attach()
        // A missing "tab" gives 0 from getInt, and null arguments give 0 through the elvis, so
        // both open intercoms; false skips the scroll animation.
        binding.vpAccess.setCurrentItem(arguments?.getInt("tab") ?: 0, false)
    }
}
