/*
 * Supplies the pages of a three-page fragment pager. Positions 0 and 1 give the services and
 * access screens, and any other position falls through to the profile screen, so the count of
 * three must stay in step with the when branches.
 */
package ru.sybetra.smarthome.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import ru.sybetra.smarthome.access.AccessMainFragment
import ru.sybetra.smarthome.profile.profile.presenter.ProfileFragment
import ru.sybetra.smarthome.services.MainServicesFragment

class BottomMenuAdapter(fragmentActivity: FragmentActivity) :
    FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> MainServicesFragment()
            1 -> AccessMainFragment()
            else -> ProfileFragment()
        }
    }
}
