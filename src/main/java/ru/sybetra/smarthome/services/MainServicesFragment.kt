/*
 * Builds the services tab's ViewPager2 and tab strip from one PAGES table, so page order, titles
 * and fragments stay matched. It also answers a meters push that started the app. goToPage first
 * selects position 0 of the main screen's pager, which holds this tab, and then moves the inner
 * pager.
 */
package ru.sybetra.smarthome.services

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentMainServicesBinding
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.push.PushBase
import ru.sybetra.smarthome.push.helpers.TypeNotificationEnum
import ru.sybetra.smarthome.services.barrier.presenter.BarrierFragment
import ru.sybetra.smarthome.services.cameras.CamerasPageFragment
import ru.sybetra.smarthome.services.favorites.presenter.FavouriteFragment
import ru.sybetra.smarthome.services.telemetryNew.fragments.NewTelemetryFragment

/**
 * The services tab: its pages, the favourites first, then the cameras and the barriers, the meters
 * last.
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
            // Invoking the stored constructor or factory gives a new fragment on every call, as
            // FragmentStateAdapter needs.
            override fun createFragment(position: Int): Fragment = PAGES[position].second()
        }
        TabLayoutMediator(binding.tlServices, binding.vpServices) { tab, position ->
            tab.setText(PAGES[position].first)
        }.attach()
        // A meters push tapped on a cold start is handed on before this tab exists: it opens here.
        val intent = requireActivity().intent
        // A missing extra reads as -1 and maps to NONE, so only a meters push opens a page here.
        if (intent.action == PushBase.OPEN_FRAGMENT && TypeNotificationEnum.getByNumber(intent.getIntExtra(PushBase.TYPE_NOTIFICATION, -1)) == TypeNotificationEnum.TELEMETRY_MAIN) {
            // Clearing the action handles the push once, so a view recreated over the same
            // activity intent won't jump to the meters page again.
            intent.action = null
            // TELEMETRY_MAIN's ordinal is 3, the index of the meters page in PAGES.
            goToPage(TypeNotificationEnum.TELEMETRY_MAIN.ordinal)
        }
    }

    /** Shows the services tab of the main screen, on its [page]. */
    fun goToPage(page: Int) {
        // Both switches skip the animation, so the user lands on the page directly.
        requireActivity().findViewById<ViewPager2>(R.id.vp).setCurrentItem(0, false)
        binding.vpServices.setCurrentItem(page, false)
    }

    private companion object {
        /**
         * The meters page stays last: a telemetry push opens the page at
         * TypeNotificationEnum.TELEMETRY_MAIN's ordinal, and a page past the end opens the last.
         */
        val PAGES = listOf<Pair<Int, () -> Fragment>>(
            R.string.favourites to ::FavouriteFragment,
            R.string.tab_cameras to ::CamerasPageFragment,
            R.string.service_barriers to BarrierFragment::getInstance,
            R.string.telemetry_meters to ::NewTelemetryFragment
        )
    }
}
