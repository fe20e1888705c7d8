/*
 * Shows the threshold notifications of the temperature sensors on one hub and lets the user add,
 * edit or delete them. onCreate reads the hub id into the view model first, then initViews wires
 * the list and pull-to-refresh, and runObservers reloads the list when the user or the hub's
 * devices change. loadData fetches the list from the view model and switches between the rows and
 * an empty-state text. A row tap opens an action sheet, and both its edit action and the add
 * button go through showAddDialog, which checks the limits and saves through the view model. A
 * limit of -999 means "not set" throughout.
 */
package ru.sybetra.smarthome.services.smartHome.Thermo

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.ActivityTermoNotificationsBinding
import ru.sybetra.smarthome.databinding.DialogThermoNotifAddBinding
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.setSystemBarMargins
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.services.smartHome.Thermo.adapters.ThermoNotifRVAdapter
import ru.sybetra.smarthome.services.smartHome.Thermo.mvvm.ThermoNotifViewModel
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.smarthomemodule.Models.Device

class TermoNotificationsActivity : BaseActivity(), ThermoNotifRVAdapter.onClickItem {

    private lateinit var binding: ActivityTermoNotificationsBinding
    private lateinit var viewModel: ThermoNotifViewModel
    /**
     * Built with the activity as its click callback, so row taps arrive in OnClick.
     */
    private val adapter = ThermoNotifRVAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTermoNotificationsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply { setDisplayHomeAsUpEnabled(true) }
        binding.toolbar.apply {
            setNavigationOnClickListener { onBackPressed() }
            navigationIcon?.setTint(UtilsUI.getPrimaryColor(this@TermoNotificationsActivity))
            setSystemBarPaddings(this)
        }
        binding.notifRV.apply { clipToPadding = false }.also {
            setSystemBarPaddings(it, Inset.Bottom(6))
        }
        binding.addBtn.also {
            setSystemBarMargins(it)
        }

        // The view model is scoped to this activity, so hubId and user persist across
        // configuration changes.
        viewModel = ViewModelProvider(this)[ThermoNotifViewModel::class.java]
        // With no extras setHub is never called, and extras without "hubId" pass -1.
        this.intent.extras?.apply {
            viewModel.setHub(getInt("hubId", -1))
        }

        // Runs after setHub because runObservers reads viewModel.hubId once, when it builds the
        // hub's device query.
        initViews()
        runObservers()
    }

    fun initViews() {
        binding.apply {
            notifRV.layoutManager = LinearLayoutManager(this@TermoNotificationsActivity)
            notifRV.adapter = adapter

            addBtn.setOnClickListener { showAddDialog(null) }

            // loadNotifications returns the list directly, so the spinner can be cleared right
            // after the reload.
            swiper.setOnRefreshListener {
                loadData()
                swiper.isRefreshing = false
            }
        }
    }

    fun runObservers() {
        viewModel.getUser().observe(this) {
            // Reloads only for a new non-null user, so a repeated emission of the same user does
            // not refetch.
            if (viewModel.user != it && it != null) {
                viewModel.user = it
                loadData()
            }
        }
        // Any change to this hub's devices, such as a saved or deleted limit, refreshes the list.
        HomeManager.get().withDevices().getDevicesByHubLD(viewModel.hubId).observe(this) {
            loadData()
        }
    }

    /**
     * The adapter always gets the list, even an empty one, so stale rows are cleared; swiping is
     * disabled while rows are shown.
     */
    fun loadData() {
        val list = viewModel.loadNotifications()
        if (list.isEmpty()) {
            binding.textHolder.apply {
                text = getString(R.string.no_data)
                visibility = View.VISIBLE
            }
            // Pull-to-refresh is on again once the list is empty.
            binding.swiper.isEnabled = true
        } else {
            binding.apply {
                swiper.isEnabled = false
                textHolder.visibility = View.GONE
            }
        }
        adapter.setData(list)
    }

    override fun OnClick(model: Device) {
        showDialog(model)
    }

    /**
     * mapOf keeps insertion order, so the callback index is 0 for edit, 1 for delete and 2 for
     * cancel; two equal labels would merge into one key and shift these indexes.
     */
    private fun showDialog(model: Device) {
        val actions = mapOf(
            getString(R.string.edit) to true,
            getString(R.string.delete) to true,
            getString(R.string.cancel) to true,
        )
        BottomSheetLayout.createListDialog(this, actions) { layout, index ->
            when (index) {
                0 -> {
                    layout?.dismiss()
                    showAddDialog(model)
                }
                1 -> {
                    layout?.dismiss()
                    AlertDialog.Builder(this)
                        .setTitle(R.string.delete)
                        .setMessage(R.string.confirm_remove)
                        .setPositiveButton(R.string.ok) { dialog, _ ->
                            viewModel.deleteNotifications(model.id).observe(this) {
                                // SUCCESS reloads the list and closes the alert, ERROR shows a
                                // toast, and any other status is ignored.
                                when (it.status) {
                                    Status.SUCCESS -> {
                                        loadData()
                                        dialog?.dismiss()
                                    }
                                    Status.ERROR -> {
                                        UtilsUI.CoolToast(getString(R.string.error), 2)
                                        dialog?.dismiss()
                                    }
                                    else -> {
                                    }
                                }
                            }
                        }
                        .setNegativeButton(R.string.cancel) { dialog, _ -> dialog?.dismiss() }
                        .show()

                }
                2 -> layout?.dismiss()
            }
        }.show(supportFragmentManager, null)
    }

    /**
     * A null model opens the dialog in add mode; a device opens it in edit mode for that sensor.
     */
    fun showAddDialog(model: Device?) {
        var selectedDev: Device? = null
        // Sensors that have no temperature threshold set yet
        val devList = HomeManager.get().withDevices().getThermoDevicesByHub(viewModel.hubId).filter {
            // Both limits must be exactly -999, so a sensor with only one limit set is not
            // offered.
            it.tempMax == -999f && it.tempMin == -999f
        }

        // Only add mode needs a free sensor; edit mode opens even when devList is empty.
        if (model == null && devList.isEmpty()) {
            UtilsUI.CoolToast("У вас нет свободных датчиков для добавления", Toast.LENGTH_LONG)
            return
        }

        val dialogBinding: DialogThermoNotifAddBinding = DialogThermoNotifAddBinding.inflate(layoutInflater)
        val dialog = BottomSheetLayout(dialogBinding.root)

        if (model == null) {
            // Labels use name, falling back to deviceReadableName, and keep devList order, so the
            // clicked position maps straight back to devList.
            dialogBinding.devTE.setAdapter(ArrayAdapter(this, android.R.layout.simple_list_item_1, devList.map {
                it.name ?: it.deviceReadableName
            }))
            dialogBinding.devTE.setOnItemClickListener { _, _, position, _ ->
                selectedDev = devList[position]
            }
        } else {
            dialogBinding.devTE.apply {
                setAdapter(ArrayAdapter(this@TermoNotificationsActivity, android.R.layout.simple_list_item_1, listOf(model.name ?: model.deviceReadableName)))
            }
            // A sensor being edited has a limit set and so is missing from devList, which makes
            // the find further down write null into the field; this posted setText runs after that
            // and leaves the model's name shown.
            dialogBinding.devTE.postDelayed({
                dialogBinding.devTE.apply {
                    setText(model.name ?: model.deviceReadableName)
                }
            }, 50)
        }

        dialogBinding.apply {
            // The switches were given listeners before the edit-mode code below sets isChecked, so
            // those changes also expand the fields.
            topTempSw.setOnCheckedChangeListener { _, checked ->
                if (checked) UtilsUI.expandView(topTempTIL) else UtilsUI.collapse(topTempTIL)
            }
            lowTempSw.setOnCheckedChangeListener { _, checked ->
                if (checked) UtilsUI.expandView(lowTempTIL) else UtilsUI.collapse(lowTempTIL)
            }
            saveBtn.setOnClickListener {
                // Both fields must hold a number even when only one switch is on; an empty or
                // unused field that is not a number (such as a lone "-") still blocks saving.
                if (topTempEd.text.toString().toFloatOrNull() == null || lowTempEd.text.toString().toFloatOrNull() == null) {
                    UtilsUI.CoolToast(getString(R.string.chech_input), Toast.LENGTH_LONG)
                } else {
                    // The order check runs when both switches are on, the upper range check when
                    // the upper one is, and the lower range check when either is.
                    if (topTempSw.isChecked || lowTempSw.isChecked) {
                        if (topTempSw.isChecked && lowTempSw.isChecked) {
                            // The upper limit must be strictly greater than the lower, so 30 and
                            // 30 is rejected.
                            if ((topTempEd.text?.toString()?.toFloat() ?: 0f) <= (lowTempEd.text?.toString()?.toFloat() ?: 0f)) {
                                UtilsUI.CoolToast(getString(R.string.chech_input), Toast.LENGTH_LONG)
                                return@setOnClickListener
                            }
                        }
                        // The range is inclusive: 200 passes, 200.5 is rejected.
                        if (topTempSw.isChecked && (topTempEd.text?.toString()?.toFloat() ?: 0f) !in -100.0f..200.0f) {
                            UtilsUI.CoolToast(getString(R.string.chech_input), Toast.LENGTH_LONG)
                            return@setOnClickListener
                        }
                        // This check has no switch condition, so with the upper switch on at 150
                        // and the lower off, a lower field holding 500 still blocks saving.
                        if ((lowTempEd.text?.toString()?.toFloat() ?: 0f) !in -100.0F..200.0F) {
                            UtilsUI.CoolToast(getString(R.string.chech_input), Toast.LENGTH_LONG)
                            return@setOnClickListener
                        }
                    }

                    // At least one limit must be switched on; with both off nothing is saved.
                    if (topTempSw.isChecked || lowTempSw.isChecked) {
                        // In add mode a device must be picked from the dropdown; typing a name
                        // without picking leaves selectedDev null.
                        if (selectedDev == null && model == null) {
                            UtilsUI.CoolToast(getString(R.string.chech_input), Toast.LENGTH_LONG)
                        } else {

                            // Shared by both modes. Success closes the sheet, allowing state loss.
                            // Error keeps it open so the user can retry.
                            val obs = Observer<Event<*>> {
                                when (it.status) {
                                    Status.SUCCESS -> {
                                        UtilsUI.CoolToast(getString(R.string.notification_created), Toast.LENGTH_LONG)
                                        dialog.dismissAllowingStateLoss()
                                    }

                                    Status.ERROR -> {
                                        UtilsUI.CoolToast(getString(R.string.notification_not_created), 2)
                                    }

                                    else -> {
                                    }
                                }
                            }

                            if (model == null) {
                                // Only the switched-on limits are written into the devList object;
                                // the other stays at -999, because only free sensors are listed.
                                if (topTempSw.isChecked) selectedDev?.tempMax = topTempEd.text.toString().toFloat()
                                if (lowTempSw.isChecked) selectedDev?.tempMin = lowTempEd.text.toString().toFloat()
                                // selectedDev is non-null here, since model is null and the check
                                // above rejected a null selection.
                                viewModel.saveNotifications(selectedDev!!).observe(this@TermoNotificationsActivity, obs)
                            } else {
                                // A limit switched off is unset (-999).
                                model.tempMax = if (topTempSw.isChecked) topTempEd.text.toString().toFloat() else -999f
                                model.tempMin = if (lowTempSw.isChecked) lowTempEd.text.toString().toFloat() else -999f
                                viewModel.saveNotifications(model).observe(this@TermoNotificationsActivity, obs)
                            }
                        }
                    } else {
                        UtilsUI.CoolToast(getString(R.string.chech_input), Toast.LENGTH_LONG)
                    }
                }
            }
        }

        // In add mode both fields start collapsed until a switch is turned on.
        if (model == null) {
            UtilsUI.collapse(dialogBinding.topTempTIL)
            UtilsUI.collapse(dialogBinding.lowTempTIL)
        }
        // Each limit above -999 turns its switch on, which expands the field through its listener,
        // and fills in the value; an unset limit keeps its field collapsed.
        model?.apply {
            if (id > 0) {
                dialogBinding.devTE.setText(devList.find { it.id == id }?.deviceReadableName?.toEditable())
            }
            if (tempMin > -999) {
                dialogBinding.lowTempSw.isChecked = true
                dialogBinding.lowTempEd.setText(tempMin.toString().toEditable())
            } else {
                UtilsUI.collapse(dialogBinding.lowTempTIL)
            }
            if (tempMax > -999) {
                dialogBinding.topTempSw.isChecked = true
                dialogBinding.topTempEd.setText(tempMax.toString().toEditable())
            } else {
                UtilsUI.collapse(dialogBinding.topTempTIL)
            }
        }

        dialog.show(supportFragmentManager, null)
    }

    /**
     * Wraps a string as an Editable for the setText calls above.
     */
    fun String.toEditable(): Editable =  Editable.Factory.getInstance().newEditable(this)


    companion object {
        // Puts the hub id under the "hubId" key that onCreate reads back.
        @JvmStatic
        fun start(context: Context?, hubId: Int) {
            val intent = Intent(
                context,
                TermoNotificationsActivity::class.java
            ).putExtra("hubId", hubId)
            context?.startActivity(intent)
        }
    }
}
