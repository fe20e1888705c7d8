/*
 * Lists access requests in AccessRowViewHolder rows, titled by number with the address below, and
 * passes the tapped request to onClick.
 */
package ru.sybetra.smarthome.access.adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.skudmodule.Models.SkudRequestModel
import ru.sybetra.smarthome.R

/** The account's requests for access: number and address. */
class ApplicationsByAddressAdapter(private val onClick: (SkudRequestModel) -> Unit) : RecyclerView.Adapter<AccessRowViewHolder>() {

    var data: MutableList<SkudRequestModel> = mutableListOf()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            // Only assigning a new list redraws; changing the list in place does not notify.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AccessRowViewHolder(parent)

    override fun onBindViewHolder(holder: AccessRowViewHolder, position: Int) {
        val application = data[position]
        // The id is formatted into R.string.application_number; a null or empty address hides the
        // second line.
        holder.bind(holder.itemView.context.getString(R.string.application_number, application.id), application.address) {
            onClick(application)
        }
    }

    override fun getItemCount() = data.size
}
