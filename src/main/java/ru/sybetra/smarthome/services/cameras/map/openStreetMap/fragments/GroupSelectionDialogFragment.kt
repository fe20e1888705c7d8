package ru.sybetra.smarthome.services.cameras.map.openStreetMap.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentGroupsPickDialogBinding
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.services.cameras.map.openStreetMap.viewModels.OsmViewModel

/** The chosen city's camera groups, each with a tick; Apply shows the ticked ones' cameras. */
class GroupSelectionDialogFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewModel = ViewModelProvider(requireActivity())[OsmViewModel::class.java]
        val groups = viewModel.selectedCity.value?.groups.orEmpty().map { it.name }
        val ticked = viewModel.selectedGroupsNames.value.orEmpty().toMutableList()
        val binding = FragmentGroupsPickDialogBinding.inflate(inflater, container, false)
        binding.rvGroups.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(CheckBox(parent.context)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val name = groups[position]
                (holder.itemView as CheckBox).apply {
                    setOnCheckedChangeListener(null)
                    text = name
                    isChecked = name in ticked
                    setOnCheckedChangeListener { _, checked -> if (checked) ticked.add(name) else ticked.remove(name) }
                }
            }

            override fun getItemCount() = groups.size
        }
        binding.btnApplyGroups.setOnClickListener {
            if (ticked.isEmpty()) {
                UtilsUI.coolToast(getString(R.string.error_select_someone_group))
            } else {
                viewModel.selectedGroupsNames.value = ticked
                dismiss()
            }
        }
        return binding.root
    }
}
