/*
 * A list adapter whose caller turns each item into a title and a second line, with two subclasses
 * that fix that mapping. submitList replaces the list and redraws every row.
 */
package ru.sybetra.smarthome.access.addNewDevice.adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.dalmevia.camagentmodule.models.DeviceCatalog
import ru.dalmevia.camagentmodule.models.Entrepreneur
import ru.sybetra.smarthome.access.adapters.AccessRowViewHolder

/** The wizard's lists: a row of [row]'s title and second line per item; a tap passes the item. */
open class RowsAdapter<T>(private val onClick: (T) -> Unit, private val row: (T) -> Pair<String?, String?>) :
    RecyclerView.Adapter<AccessRowViewHolder>() {

    private var items: List<T> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<T>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AccessRowViewHolder(parent)

    override fun onBindViewHolder(holder: AccessRowViewHolder, position: Int) {
        val item = items[position]
        // row runs again on every bind, not once per item.
        val (title, subtitle) = row(item)
        holder.bind(title, subtitle) { onClick(item) }
    }

    override fun getItemCount() = items.size
}

/** The models that can be added, by name. */
class CameraModelsAdapter(onClick: (DeviceCatalog) -> Unit) : RowsAdapter<DeviceCatalog>(onClick, { it.name to null }) {
    // Catalog rows have no second line. The company rows below join only the INN and address that
    // are present, with a comma between them: an INN with no address shows alone, and neither
    // gives an empty line.
    fun setData(list: List<DeviceCatalog>) = submitList(list)
}

/** The companies found by INN: the name over the INN and address. */
class CustomersInnAdapter(onClick: (Entrepreneur) -> Unit) :
    RowsAdapter<Entrepreneur>(onClick, { it.name to listOfNotNull(it.inn, it.address).joinToString(", ") })
