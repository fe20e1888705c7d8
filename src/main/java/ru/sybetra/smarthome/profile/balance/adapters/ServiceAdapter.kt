/*
 * Lists a contract's services, each row giving the title and the price formatted through the
 * service_price string. setServices replaces the whole list and redraws every row.
 */
package ru.sybetra.smarthome.profile.balance.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.authmodule.Models.balance.ServiceBilling
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.profile.ProfileRowHolder

/** The services of a contract with their monthly prices. */
class ServiceAdapter : RecyclerView.Adapter<ProfileRowHolder>() {
    private var services: List<ServiceBilling> = emptyList()

    fun setServices(items: List<ServiceBilling>) {
        services = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProfileRowHolder(parent)

    override fun getItemCount() = services.size

    override fun onBindViewHolder(holder: ProfileRowHolder, position: Int) {
        val service = services[position]
        // No action text is passed, so bind hides the row's button.
        holder.bind(service.title, holder.itemView.context.getString(R.string.service_price, service.price))
    }
}
