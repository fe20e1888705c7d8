/*
 * Fills a plain LinearLayout with one ProfileRowHolder per office of the provider's default
 * contact, using the holder outside any RecyclerView.
 */
package ru.sybetra.smarthome.profile.office

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.profile.ProfileRowHolder
import ru.sybetra.smarthome.profile.profile.presenter.viewModel.ProfileViewModel
import ru.sybetra.smarthome.views.ToolbarView

/** The offices of the provider's default contact: address, hours and phone. */
class OfficeFragment : BaseFragment(R.layout.fragment_office) {
    /**
     * Scoped to this fragment, so it is a ProfileViewModel of its own, not one shared with the
     * profile screen.
     */
    private val profileViewModel: ProfileViewModel by viewModels()

    override fun setRuntimePadding() {
        setSystemBarPaddings(requireView().findViewById(R.id.toolbar))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ToolbarView>(R.id.toolbar).setOnBackButtonClickListener { popUp() }
        val list = view.findViewById<LinearLayout>(R.id.llOffices)
        // A missing provider, contact or office list shows no rows.
        profileViewModel.provider?.defaultContact?.offices.orEmpty().forEach { office ->
            val row = ProfileRowHolder(list)
            // Schedule and phone go on separate subtitle lines, and a missing one is dropped. With
            // both missing, the subtitle is an empty string rather than null, so it still shows.
            row.bind(office.address, listOfNotNull(office.schedule, office.phone).joinToString("\n"))
            // The holder inflates without attaching, so each row is added here.
            list.addView(row.itemView)
        }
    }
}
