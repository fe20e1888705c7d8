/*
 * Shows a bottom sheet in which the user picks one or more groups, then returns the choice as a
 * fragment result. The adapter is built from the activity-scoped GoogleMapViewModel and keeps its
 * own selectedGroups. The apply button reads that selection. A non-empty selection is published
 * under the "groups" key and the sheet closes. An empty selection shows an error toast, and the
 * sheet stays open.
 */
package ru.sybetra.smarthome.services.cameras.map.googleMap.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentGroupsPickDialogBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.services.cameras.map.googleMap.adapters.GroupsAdapter
import ru.sybetra.smarthome.services.cameras.map.googleMap.viewModels.GoogleMapViewModel

class GroupsPickDialog : BottomSheetDialogFragment() {
    private var _binding: FragmentGroupsPickDialogBinding? = null
    private val binding get() = _binding!!
    private lateinit var googleMapViewModel: GoogleMapViewModel
    private lateinit var groupsAdapter: GroupsAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentGroupsPickDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        googleMapViewModel = ViewModelProvider(requireActivity()).get(GoogleMapViewModel::class.java)
        // The order matters here: setCities must run before initApplyListener, because the click
        // handler reads groupsAdapter, which is only assigned in setCities.
        setCities()
        initApplyListener()
    }

    private fun setCities() {
        groupsAdapter = GroupsAdapter(googleMapViewModel)
        binding.rvGroups.adapter = groupsAdapter
    }

    private fun applyGroups(groups: List<Int>) {
        // The request key and the bundle key are both "groups", and the listener must use them to
        // read the list of group ids.
        setFragmentResult("groups", bundleOf("groups" to groups))
    }

    private fun initApplyListener() {
        binding.btnApplyGroups.setOnClickListener {
            // This is read when the button is clicked, so it reflects whatever was toggled in the
            // list up to that moment.
            val selectedGroups = groupsAdapter.selectedGroups
            if (!selectedGroups.isEmpty()) {
                applyGroups(selectedGroups)
                this.dismiss()
            } else {
                UtilsUI.coolToast(getString(R.string.error_select_someone_group))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references, because the fragment instance can outlive its view.
        _binding = null
    }
}
