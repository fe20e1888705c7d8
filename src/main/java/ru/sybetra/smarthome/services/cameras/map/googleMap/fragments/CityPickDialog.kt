/*
 * Shows a bottom sheet listing cities from the GoogleMapViewModel shared with the host activity,
 * and reports the chosen one. onViewCreated gets that view model first, then setCities builds the
 * adapter from its clearCities list and selectedCityLayout, with this dialog as the click
 * listener. Tapping a city other than the current one updates the view model and publishes the
 * city's layout as a fragment result under CITY_KEY. Every tap closes the sheet. If the view model
 * has no city list, a connection error toast appears and the list stays empty.
 */
package ru.sybetra.smarthome.services.cameras.map.googleMap.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentCityPickDialogBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.services.cameras.map.googleMap.adapters.GoogleMapCitiesAdapter
import ru.sybetra.smarthome.services.cameras.map.googleMap.viewModels.GoogleMapViewModel
import ru.sybetra.ucamsmodule.Models.GroupModel

class CityPickDialog : BottomSheetDialogFragment(), GoogleMapCitiesAdapter.CityClickListener {
    private var _binding: FragmentCityPickDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws on
     * the null check.
     */
    private val binding get() = _binding!!
    private lateinit var googleMapViewModel: GoogleMapViewModel
    private lateinit var googleMapCitiesAdapter: GoogleMapCitiesAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCityPickDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so the city set here is seen by every fragment of that activity
        // using the same view model.
        googleMapViewModel =
            ViewModelProvider(requireActivity()).get(GoogleMapViewModel::class.java)
        setCities()
    }

    private fun setCities() {
        var cities = getClearCities()
        // When the list is null, googleMapCitiesAdapter is never assigned, and any later access to
        // it would throw.
        if (cities == null) {
            showMessage(getString(R.string.connection_error))
            return
        }
        googleMapCitiesAdapter = GoogleMapCitiesAdapter(
            cities,
            googleMapViewModel.selectedCityLayout,
            this
        )
        binding.rvCities.adapter = googleMapCitiesAdapter
    }

    private fun showMessage(message: String) {
        UtilsUI.CoolToast(message, Toast.LENGTH_LONG)
    }

    private fun getClearCities(): List<GroupModel>? {
        return googleMapViewModel.clearCities
    }

    private fun selectCity(city: String) {
        // The request key and the bundle key are both "city", and the value is the layout string,
        // not the display name.
        setFragmentResult(CITY_KEY, bundleOf(CITY_KEY to city))
    }

    companion object {
        const val CITY_KEY = "city"
    }

    override fun onCityClick(cityLayout: String, cityName: String) {
        // Tapping the city that is already selected sends no result and only closes the sheet.
        if (googleMapViewModel.selectedCityLayout != cityLayout) {
            googleMapViewModel.setCity(cityLayout)
            selectCity(cityLayout)
        }
        this.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references, because the fragment can outlive its view.
        _binding = null
    }
}
