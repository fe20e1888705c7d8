/*
 * Shows the details of one smart-home device, chosen by the integer "id" extra, and lets the user
 * rename it, link it to a camera or delete it. onCreate looks up the device and its hub in
 * HomeManager and closes the screen if either is missing. It then binds the views, fills them from
 * the device and hub, and subscribes the affects list to DeviceInfoViewModel's LiveData before
 * asking the view model to load. The device, hub and user fields are set once there and read with
 * !! by every later method. The edit sheets change the in-memory device directly and send the same
 * change through HomeManager's editDevice.
 */
package ru.sybetra.smarthome.services.smartHome

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.Models.UserModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.events.adapter.AffectViewHolder
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.services.smartHome.Adapters.DeviceAffectsAdapter
import ru.sybetra.smarthome.services.smartHome.mvvm.DeviceInfoViewModel
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.smarthomemodule.Models.Affect
import ru.sybetra.smarthomemodule.Models.Device
import ru.sybetra.smarthomemodule.Models.Hub
import ru.sybetra.ucamsmodule.Network.CameraLoadingError
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * Also serves as the click target that DeviceAffectsAdapter is built with
 * (AffectViewHolder.IEvClick).
 */
class DeviceInfoActivity : AppCompatActivity(), AffectViewHolder.IEvClick {

    private var versionDeviceTV: TextView? = null
    private var typeDeviceTV: TextView? = null
    private var numberDeviceTV: TextView? = null
    private var adressDeviceTV: TextView? = null

    private var batteryLevelIV: ImageView? = null
    private var batteryStateTV: TextView? = null

    private var cellLevelIV: ImageView? = null
    private var cellStateTV: TextView? = null

    private var toolbar: Toolbar? = null

    /**
     * Stays 0 when the intent has no "id" extra. It is also the id sent with the delete and edit
     * calls.
     */
    private var id_dev = 0

    /**
     * hub, device and user are filled in onCreate. Every method after it relies on device and hub
     * being non-null, which holds because onCreate finishes before initViews when either lookup
     * fails.
     */
    private var hub: Hub? = null
    private var device: Device? = null
    private var user: UserModel? = null

    private var adapter: DeviceAffectsAdapter? = null

    /**
     * Lazy, so the first lookup happens in initViews, after setContentView has inflated the
     * layout.
     */
    private val recyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.rv) }
    private val viewModel: DeviceInfoViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate and setContentView, or the inflated views
        // would not pick it up.
        setTheme(BaseApp.instance.currentTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_info)

        id_dev = intent.getIntExtra("id", 0)

        user = UserManager.get()?.activeUser
        device = HomeManager.get().withDevices().getDeviceById(id_dev)

        if (device == null) {
            finish()
            return
        }

        // The hub is found through the device's hub field. A device whose hub is not known to
        // HomeManager closes the screen as well.
        hub = HomeManager.get().withHubs().getHubById(device!!.hub)

        if (hub == null) {
            finish()
            return
        }

        // initViews must run before loadData, because loadData writes into the views that
        // initViews looks up and uses the adapter it creates.
        initViews()
        loadData(device!!)

        // The observer replaces the adapter's whole list on each emission. It relies on the
        // adapter made in initViews, so it is registered only after that call.
        viewModel.liveData.observe(this) { list: List<Affect>? ->
            adapter!!.list = list
        }
        viewModel.loadAffectsByDevice(device!!.hub, device!!.id)
    }

    private fun initViews() {
        batteryStateTV = findViewById<TextView?>(R.id.tv_battery_state)
        numberDeviceTV = findViewById<TextView?>(R.id.tv_number_device)
        adressDeviceTV = findViewById<TextView?>(R.id.tv_adress_device)
        versionDeviceTV = findViewById(R.id.tv_version_device)
        typeDeviceTV = findViewById(R.id.tv_type_device)
        cellStateTV = findViewById(R.id.tv_cell_state)
        cellLevelIV = findViewById(R.id.iv_cell_level)
        // When the device type is 8, the level comes from the hub's gsmLevel; otherwise the
        // device's own signalLevel is used.
        setCell(if (device != null && device!!.type == 8) hub!!.gsmLevel else device!!.signalLevel)

        batteryLevelIV = findViewById(R.id.iv_battery_level)
        setIcBattery(device!!.batteryLevel)

        toolbar = findViewById(R.id.toolbar)
        // A name made only of spaces or control characters (every char <= ' ' is trimmed) counts
        // as empty, so the readable type name is shown as the title instead.
        if (device!!.name.trim { it <= ' ' }.isEmpty()) toolbar?.setTitle(device?.deviceReadableName)
        else toolbar?.setTitle(device?.name)

        setSupportActionBar(toolbar)

        // If the icon cannot be loaded, the fixed fallback drawable is shown.
        Glide.with(BaseApp.instance!!).load(device!!.icon)
            .error(R.drawable.sf_devpic_move)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(findViewById<ImageView>(R.id.dev_icon))


        addBackButton()

        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.layoutAnimation =
            AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down)
        adapter = DeviceAffectsAdapter(this)
        recyclerView.adapter = adapter
    }


    private fun loadData(device: Device) {
        // Shown as a whole-number percent, e.g. batteryLevel 55 gives "55%".
        batteryStateTV!!.text = device.batteryLevel.toString() + "%"
        numberDeviceTV!!.text = device.number.toString()
        adressDeviceTV!!.text = hub!!.address
        typeDeviceTV!!.text = device.deviceReadableName
        // Only type 8 shows a version, and that value is the hub's firmware. For other types both
        // the label and the value are removed from the layout.
        if (device.type == 8) {
            versionDeviceTV!!.text = hub!!.firmware
        } else {
            findViewById<View?>(R.id.tv__title_version_device).visibility = View.GONE
            versionDeviceTV!!.visibility = View.GONE
        }

        // On a virtual hub, all battery and signal views are hidden, after initViews has already
        // set their icons and text.
        if (HomeManager.get().withHubs().getHubById(device.hub).isVirtual) {
            batteryStateTV!!.visibility = View.GONE
            batteryLevelIV!!.visibility = View.GONE
            cellStateTV!!.visibility = View.GONE
            cellLevelIV!!.visibility = View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.edit_device_bottom, menu)

        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)

            val drawable = item.getIcon()

            if (drawable != null) {
                // mutate() gives this drawable its own state, so the tint does not spread to other
                // users of the same icon resource.
                drawable.mutate()
                drawable.setTint(UtilsUI.getPrimaryColor(this))
            }
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == R.id.i_edit_device) {
            // Editing is blocked while the hub is on guard. The flag is read from the hub
            // HomeManager returns for that id when the item is tapped.
            if (HomeManager.get().withHubs().getHubById(hub!!.id).isOnGuard) {
                UtilsUI.CoolToast(getString(R.string.necessary_remove_guard), Toast.LENGTH_LONG)
            } else {
                showDialog()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The bounds are strict, so 71 shows full, 70 shows medium, 30 shows low, and 0 or any
     * negative value shows no signal.
     */
    private fun setCell(cellLevel: Int) {
        if (cellLevel > 70) {
            cellLevelIV!!.setImageResource(R.drawable.ic_sh_cell_full)
            cellStateTV!!.setText(R.string.cell_full)
        } else if (cellLevel > 30) {
            cellLevelIV!!.setImageResource(R.drawable.ic_sh_cell_medium)
            cellStateTV!!.text = getString(R.string.cell_medium)
        } else if (cellLevel > 0) {
            cellLevelIV!!.setImageResource(R.drawable.ic_sh_cell_low)
            cellStateTV!!.text = getString(R.string.cell_low)
        } else {
            cellLevelIV!!.setImageResource(R.drawable.ic_sh_cell_no)
            cellStateTV!!.text = getString(R.string.cell_no)
        }
    }

    /**
     * 71 and above is full, 31 to 70 is medium and 1 to 30 is low. At 0 or below, no image is set
     * by this method.
     */
    private fun setIcBattery(batLevel: Int) {
        if (batLevel > 70) {
            batteryLevelIV!!.setImageResource(R.drawable.ic_sh_batt_full)
        } else if (batLevel <= 30 && batLevel > 0) {
            batteryLevelIV!!.setImageResource(R.drawable.ic_sh_batt_low)
        } else if (batLevel > 30) {
            batteryLevelIV!!.setImageResource(R.drawable.ic_sh_batt_medium)
        }
    }

    private fun addBackButton() {
        toolbar!!.setNavigationOnClickListener { view: View? -> finish() }
    }

    /**
     * The sheet's buttons share one listener that branches on the clicked view's id.
     */
    private fun showDialog() {
        val activity: Activity = this
        val bottomSheetLayout = BottomSheetLayout(R.layout.dialog_device_edit)

        bottomSheetLayout.setTransparentBackground()
        bottomSheetLayout.setOnBindViewListener { view: View ->
            val onClickListener = View.OnClickListener { v: View ->
                val id = v.id
                if (id == R.id.mb_delete_button) {
                    // The sheet is not dismissed on this branch, and what follows the removal is
                    // left to DeleteDeviceCallback, which gets the activity.
                    HomeManager.get().withHubs().removeDevice(user!!.tokenAccess, id_dev, DeleteDeviceCallback(activity));
                } else if (id == R.id.mb_change_camera_button) {
                    showChangeCameraDialog()
                    bottomSheetLayout.dismiss()
                } else if (id == R.id.mb_rename_button) {
                    showRenameDialog()
                    bottomSheetLayout.dismiss()
                }
            }

            view.findViewById<View?>(R.id.mb_rename_button).setOnClickListener(onClickListener)
            view.findViewById<View?>(R.id.mb_change_camera_button).setOnClickListener(onClickListener)
            view.findViewById<View?>(R.id.mb_delete_button).setOnClickListener(onClickListener)
        }
        bottomSheetLayout.show(getSupportFragmentManager(), null)
    }

    private fun showRenameDialog() {
        val bottomSheetLayout = BottomSheetLayout(R.layout.dialog_rename_camera)
        bottomSheetLayout.setTransparentBackground()
        bottomSheetLayout.setOnBindViewListener { view: View ->
            val et = view.findViewById<EditText>(R.id.et)

            // A blank name leaves the field empty and puts the readable type name in the hint, so
            // saving without typing hits the empty-name exit below.
            if (device!!.name.trim { it <= ' ' }.isEmpty()) device!!.deviceReadableName.also { et.hint = it }
            else et.setText(device!!.name)

            val onClickListener = View.OnClickListener { v: View ->
                if (v.id == R.id.mb_save_button) {
                    // Leading and trailing chars <= ' ' are trimmed before every check, so "  Lamp
                    // " is saved as "Lamp".
                    val newName = et.text.toString().trim { it <= ' ' }
                    // An empty or unchanged name closes the sheet without any request.
                    if (newName.isEmpty()) {
                        bottomSheetLayout.dismiss()
                        return@OnClickListener
                    }

                    if (device!!.name == newName) {
                        bottomSheetLayout.dismiss()
                        return@OnClickListener
                    }

                    // A name longer than 30 chars, such as 31, only shows a toast and leaves the
                    // sheet open so it can be corrected.
                    if (newName.length > 30) {
                        UtilsUI.CoolToast(
                            BaseApp.instance!!.getString(R.string.sf_max_name),
                            Toast.LENGTH_LONG
                        )
                        return@OnClickListener
                    }

                    // The local device and the title are updated before editDevice is called, and
                    // editDevice gets null as its last argument, so this code does not wait for a
                    // server result. The current camera is sent unchanged.
                    device!!.name = newName
                    toolbar!!.setTitle(newName)
                    HomeManager.get().withDevices().editDevice(user!!.tokenAccess, id_dev, newName, device!!.camera, null);
                }
                // Reached by Cancel and by a successful Save.
                bottomSheetLayout.dismiss()
            }

            view.findViewById<View?>(R.id.mb_cancel_button).setOnClickListener(onClickListener)
            view.findViewById<View?>(R.id.mb_save_button).setOnClickListener(onClickListener)
        }
        bottomSheetLayout.show(getSupportFragmentManager(), null)
    }

    private fun showChangeCameraDialog() {
        val bottomSheetLayout = BottomSheetLayout(R.layout.dialog_change_camera)
        bottomSheetLayout.setTransparentBackground()
        bottomSheetLayout.setOnBindViewListener { view: View ->
            val rg = view.findViewById<RadioGroup>(R.id.radio_group)
            // The listener below writes every selection into picked, and only Save puts it into
            // device.camera, so a sheet closed any other way leaves the device's camera as it was.
            // Save compares against this snapshot, and Cancel puts it back.
            val camera = device!!.camera
            var picked = camera
            rg.setOnCheckedChangeListener { radioGroup: RadioGroup?, i: Int ->
                val radioButton = radioGroup!!.findViewById<RadioButton>(i)
                picked = radioButton.tag.toString()
            }

            val onClickListener = View.OnClickListener { v: View ->
                if (v.id == R.id.mb_save_button) {
                    // areEquals treats two nulls as equal, so a device with no camera and nothing
                    // picked closes without a request.
                    if (areEquals(camera, picked)) {
                        bottomSheetLayout.dismiss()
                        return@OnClickListener
                    }

                    // The tag is read again from the currently checked button. With no button
                    // checked, the sheet closes without sending.
                    val radioButton = view.findViewById<RadioButton?>(rg.checkedRadioButtonId)
                    if (radioButton == null) {
                        bottomSheetLayout.dismiss()
                        return@OnClickListener
                    }
                    // Sends the current name together with the new camera number, then stores that
                    // number locally.
                    HomeManager.get().withDevices().editDevice(user!!.tokenAccess, id_dev, device!!.name, radioButton.tag.toString(), null);
                    device!!.camera = radioButton.tag.toString()
                } else device!!.camera = camera
                bottomSheetLayout.dismiss()
            }
            // The cancel button here has the id mbCancelButton, unlike the mb_cancel_button used
            // in the rename sheet.
            view.findViewById<View?>(R.id.mb_save_button).setOnClickListener(onClickListener)
            view.findViewById<View?>(R.id.mbCancelButton).setOnClickListener(onClickListener)

            // Buttons are added to rg only after the click listeners are set, and asynchronously,
            // so the group may still be empty when the sheet first shows.
            initCameras(view, rg)
        }

        bottomSheetLayout.show(getSupportFragmentManager(), null)
    }

    /**
     * Returns true when both values are null or when both are non-null and equal; one null and one
     * non-null gives false.
     */
    private fun areEquals(one: String?, two: String?): Boolean {
        if (one == null && two == null) return true

        if (one == null && two != null) return false

        return if (two != null) one == two else false
    }

    private fun initCameras(v: View, rg: RadioGroup) {
        // Device types 8, 0x000D and 2562 get no camera list, so their radio group stays empty.
        if (device!!.type == 8 || device!!.type == 0x000D || device!!.type == 2562) return

        val activity: Activity = this

        // lifecycleScope ties the load to this activity and cancels it when the activity is
        // destroyed.
        lifecycleScope.launch {
            val result = UcamsManager.get().withCameras().loadPrivateCameras(user?.getLogin().orEmpty(), mutableListOf(), 1, null, null)
            if (result.isSuccess) {
                // result is a Result holding a Pair, and the camera list is its first element.
                val list = result.getOrNull()!!.first
                if (!list.isEmpty()) {
                    // Hides the no-cameras text only when at least one camera came back.
                    BaseApp.handler.post { v.findViewById<View?>(R.id.tv_no_cameras).visibility = View.GONE }
                }

                // The buttons are built in a runnable posted to the main looper.
                Handler(Looper.getMainLooper()).post(Runnable {
                    // The negative attribute means "not checked", so unchecked buttons tint with
                    // textTertiary and checked ones with iconActive.
                    val colorState = ColorStateList(
                        arrayOf<IntArray?>(
                            intArrayOf(-android.R.attr.state_checked),
                            intArrayOf(android.R.attr.state_checked)
                        ),
                        intArrayOf(
                            ContextCompat.getColor(v.context, R.color.textTertiary),
                            ContextCompat.getColor(v.context, R.color.iconActive)
                        )
                    )
                    // An empty list only changes the info text to the no-cameras message, and no
                    // buttons are added.
                    if (list.isEmpty()) {
                        (v.findViewById<View?>(R.id.tv_info) as TextView).setText(R.string.no_cameras)
                        return@Runnable
                    }

                    for (camModel in list) {
                        val radioButton = RadioButton(v.context)
                        radioButton.text = camModel.title
                        radioButton.buttonTintList = colorState
                        radioButton.invalidate()
                        radioButton.textSize = 16f
                        radioButton.setTextColor(activity.resources.getColor(R.color.textSecondary))
                        val lp = RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.MATCH_PARENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT
                        )
                        // setMargins takes pixels, so these margins are not scaled by screen
                        // density.
                        lp.setMargins(16, 12, 0, 12)
                        radioButton.layoutParams = lp
                        // The camera number is both the value saved on Save and the value compared
                        // with device.camera to preselect a button.
                        radioButton.tag = (camModel.number)
                        rg.addView(radioButton)

                        // Checking happens after addView, so the RadioGroup tracks the button and
                        // fires its listener. That listener writes the same number into picked.
                        radioButton.isChecked = camModel.number == device!!.camera
                    }
                })
            }

            // Checked even after the success branch. For a CameraLoadingError the server's
            // responseMessage replaces the localized message, and the result is shown as a toast
            // and printed as an error.
            val exception = result.exceptionOrNull()
            if (exception != null) {
                var responseMessage: String? = exception.localizedMessage
                if (exception is CameraLoadingError) {
                    responseMessage = exception.responseMessage
                }

                Toast.makeText(activity, responseMessage, Toast.LENGTH_LONG).show()
                Utils.printError(responseMessage.toString())
            }
        }
    }

    override fun OnClick(affect: Affect) {
    }

    companion object {
        @JvmStatic
        fun startActivity(devId: Int) {
            val intent: Intent = Intent(BaseApp.instance, DeviceInfoActivity::class.java)
            intent.putExtra("id", devId)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            BaseApp.instance!!.startActivity(intent)
        }
    }
}
