package ru.sybetra.smarthome.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayoutMediator
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentMainServicesBinding
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings

/**
 * The services tab: one page for each service of the active account's provider.
 */
class MainServicesFragment : BaseFragment(R.layout.fragment_main_services) {

    private val binding by FragmentViewBindingDelegate(FragmentMainServicesBinding::class.java, this)

    override fun setRuntimePadding() {
        setSystemBarPaddings(binding.tlServices)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val user = UserManager.get()?.activeUser
        val services = user?.let { UserManager.get()?.getProviderById(it.providerId)?.services }.orEmpty()
        binding.vpServices.adapter = ServicesAdapter(services)
        TabLayoutMediator(binding.tlServices, binding.vpServices) { tab, position ->
            tab.text = services[position]
        }.attach()
    }

    fun goToPage(page: Int) {
        binding.vpServices.setCurrentItem(page, false)
    }

    private class ServicesAdapter(private val services: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_service_page, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = services[position]
        }

        override fun getItemCount() = services.size
    }
}
