package ru.sybetra.smarthome.services.cameras.map.openStreetMap.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import ru.sybetra.smarthome.databinding.FragmentCityPickDialogBinding
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.adapters.CitiesAdapter
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.viewModels.OsmViewModel

/** The cities of the public map to choose from. */
class CitySelectionDialogFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentCityPickDialogBinding.inflate(inflater, container, false)
        binding.rvCities.adapter = CitiesAdapter(ViewModelProvider(requireActivity())[OsmViewModel::class.java], this)
        return binding.root
    }
}
