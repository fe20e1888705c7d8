/*
 * Each item pairs a key with its address text, and update swaps the whole list and redraws.
 */
package ru.sybetra.smarthome.access.adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.joda.time.DateTime
import ru.sybetra.skudmodule.Models.TemporaryKey
import ru.sybetra.smarthome.R

/** Temporary keys with the address they open and when they run out. */
class TemporaryKeyAdapter(
    private var items: MutableList<Pair<TemporaryKey, String>>,
    private val onClick: (TemporaryKey) -> Unit
) : RecyclerView.Adapter<AccessRowViewHolder>() {

    @SuppressLint("NotifyDataSetChanged")
    fun update(items: MutableList<Pair<TemporaryKey, String>>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AccessRowViewHolder(parent)

    override fun onBindViewHolder(holder: AccessRowViewHolder, position: Int) {
        val (key, address) = items[position]
        // A key with no timeEnd gets no second line. Otherwise timeEnd is parsed as an ISO
        // date-time and printed as day, short month and 24-hour time, such as 5 Mar 14:30, in the
        // default locale. A string that doesn't parse throws while the row is bound.
        val until = key.timeEnd?.let {
            holder.itemView.context.getString(R.string.valid_until, DateTime.parse(it).toString("d MMM HH:mm"))
        }
        holder.bind(address, until) { onClick(key) }
    }

    override fun getItemCount() = items.size
}
