/*
 * Lists the cities held by OsmViewModel and shows a marker on the one equal to selectedCity.value.
 * Clicking a different city moves the marker by hand, writes the city into selectedCity, and
 * dismisses the hosting dialog. Clicking the city that is already selected only dismisses.
 */
package ru.sybetra.smarthome.services.cameras.map.openStreetMap.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.databinding.ItemCityBinding
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.models.City
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.viewModels.OsmViewModel

class CitiesAdapter(
    private val mapViewModel: OsmViewModel,
    private val dialogFragment: DialogFragment
) : RecyclerView.Adapter<CitiesAdapter.CityViewHolder>() {
    /**
     * This is the holder whose marker was last shown, so a click can hide that marker without
     * rebinding the list. A recycled holder may by then show another row.
     */
    private var prevSelectedMarkerHolder: CityViewHolder? = null

    class CityViewHolder(val binding: ItemCityBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CityViewHolder(ItemCityBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = mapViewModel.cities.size

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        val city: City = mapViewModel.cities[position]
        holder.binding.tvName.text = city.layout
        // Uses City equality against the current LiveData value. A null value, meaning no city is
        // selected yet, matches no row.
        if (city == mapViewModel.selectedCity.value) {
            MapUtils.visible(holder.binding.tvSelectedMarker)
            prevSelectedMarkerHolder = holder
        } else {
            MapUtils.invisible(holder.binding.tvSelectedMarker)
        }
        holder.binding.llRootView.setOnClickListener {
            // Moving the marker before setting selectedCity updates the rows that are on screen
            // without calling notifyDataSetChanged.
            if (city != mapViewModel.selectedCity.value) {
                if (prevSelectedMarkerHolder != null) {
                    MapUtils.invisible(prevSelectedMarkerHolder!!.binding.tvSelectedMarker)
                }
                prevSelectedMarkerHolder = holder
                MapUtils.visible(holder.binding.tvSelectedMarker)
                mapViewModel.selectedCity.value = city
            }
            dialogFragment.dismiss()
        }
    }
}
