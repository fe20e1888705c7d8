/*
 * Lists the cities by title and marks the one whose layout equals selectedCityLayout. The list and
 * the selection are fixed at construction. A tap on a row passes the city's layout and name to the
 * listener.
 */
package ru.sybetra.smarthome.services.cameras.map.googleMap.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.databinding.ItemCityBinding
import ru.sybetra.ucamsmodule.Models.GroupModel

/** The cities (a group for each), the selected one ticked; a tap hands the city to [listener]. */
class GoogleMapCitiesAdapter(
    private val cities: List<GroupModel>,
    private val selectedCityLayout: String,
    private val listener: CityClickListener
) : RecyclerView.Adapter<GoogleMapCitiesAdapter.ViewHolder>() {

    interface CityClickListener {
        fun onCityClick(cityLayout: String, cityName: String)
    }

    class ViewHolder(val binding: ItemCityBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemCityBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val city = cities[position]
        holder.binding.tvName.text = city.title
        /**
         * INVISIBLE rather than GONE, so rows without the marker keep its space and the names line
         * up.
         */
        holder.binding.tvSelectedMarker.visibility = if (city.layout == selectedCityLayout) View.VISIBLE else View.INVISIBLE
        /**
         * The layout is the key compared with selectedCityLayout; the name is passed along with
         * it.
         */
        holder.binding.llRootView.setOnClickListener { listener.onCityClick(city.layout, city.name) }
    }

    override fun getItemCount() = cities.size
}
