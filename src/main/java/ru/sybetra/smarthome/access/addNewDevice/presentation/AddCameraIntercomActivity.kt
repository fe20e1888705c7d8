/*
 * Runs a navigation-driven wizard for adding a camera or intercom, with a toolbar that holds back
 * and close buttons and a progress indicator. A destination listener is active only between
 * onResume and onPause, and it turns each destination and its arguments into an animated progress
 * value. Closing through the confirmation dialog removes the device held in currentDevice through
 * the view model, chosen by its type, before the activity finishes.
 */
package ru.sybetra.smarthome.access.addNewDevice.presentation

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic
import ru.dalmevia.camagentmodule.models.Device
import ru.dalmevia.camagentmodule.models.DeviceType
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.addNewDevice.presentation.wizard.MenuYurikWizardFragment
import ru.sybetra.smarthome.access.addNewDevice.viewModels.AddCameraViewModel
import ru.sybetra.smarthome.databinding.ActivityAddCameraIntercomBinding
import ru.sybetra.smarthome.helpers.MainAppActions
import ru.sybetra.smarthome.views.BottomSheetLayout

class AddCameraIntercomActivity : BaseActivity() {

    companion object {

        private const val PROGRESS_PROPERTY = "progress"

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, AddCameraIntercomActivity::class.java))
        }

        /**
         * Starts the same activity with extras that flag a tariff change under "change_tariff"
         * with value 1 and carry the device as a parcelable under "device".
         */
        @JvmStatic
        fun startChangeTariff(context: Context, device: Device) {
            context.startActivity(
                Intent(context, AddCameraIntercomActivity::class.java).apply {
                    putExtras(bundleOf("change_tariff" to 1).apply {
                        putParcelable("device", device)
                    })
                }
            )
        }
    }

    private lateinit var binding: ActivityAddCameraIntercomBinding
    private val viewModel by viewModels<AddCameraViewModel>()

    /**
     * Lazy because the nav host view exists only after setContentView in onCreate, and the first
     * use is in onResume, which runs later.
     */
    private val navController by lazy {
        findNavController(R.id.nav_host_fragment_content_add_camera_intercom)
    }

    /**
     * Set from outside this class; finishDeviceConnection reads it to decide which device, if any,
     * to remove when the user closes the wizard.
     */
    var currentDevice: Device? = null

    /**
     * Any destination not matched below hides the indicator and animates it back to 0.
     */
    private val navigationListener = NavController.OnDestinationChangedListener { _, destination, arguments ->
        when (destination.id) {
            // Without a "camera" argument, FirstFragment leaves the indicator as it was.
            R.id.FirstFragment -> if (arguments != null && arguments.containsKey("camera")) setIndicatorProgress(40)
            // A missing "screen_type" defaults to ENTER_INN, which no branch matches, so the
            // progress stays unchanged. AUTH_INFO and NEED_AUTH both show 50.
            R.id.menuScreenFragment -> when (arguments?.getInt("screen_type", MenuYurikWizardFragment.ENTER_INN)) {
                MenuYurikWizardFragment.AUTH_INFO -> setIndicatorProgress(50)
                MenuYurikWizardFragment.NEED_AUTH -> setIndicatorProgress(50)
            }

            R.id.selectTariffAndPaymentFragment -> {
                // Type 1 shows 75. Null arguments or any other type show 90.
                if (arguments != null && arguments.getInt("type") == 1) {
                    setIndicatorProgress(75)
                } else {
                    setIndicatorProgress(90)
                }
            }

            else -> setIndicatorProgress(0, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAddCameraIntercomBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        binding.mbNavigateBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.mbClose.setOnClickListener { showCloseDialog() }
    }

    fun showCloseDialog() {
        BottomSheetLayout.createTextDialog(
            context = this,
            titleText = getString(R.string.title_exit),
            bodyText = getString(R.string.are_you_quitting),
            buttonCancelAction = { dismiss() },
            buttonCancelText = getString(R.string.cancel),
            buttonAction = {
                dismiss()
                finishDeviceConnection()
            },
            buttonText = getString(R.string.ok)
        )
            .show(supportFragmentManager, null)
    }

    /**
     * INVISIBLE keeps the button's layout space so the toolbar does not shift, and turning off
     * clickability stops taps on the hidden view.
     */
    override fun showBackButton(show: Boolean) = apply {
        binding.mbNavigateBack.visibility = if (show) View.VISIBLE else View.INVISIBLE
        binding.mbNavigateBack.isClickable = show
    }

    fun showCloseButton(toShow: Boolean = true) {
        binding.mbClose.visibility = if (toShow) View.VISIBLE else View.INVISIBLE
        binding.mbClose.isClickable = toShow
    }

    override fun onDestroy() {
        // GlobalScope is not cancelled with the activity, unlike lifecycleScope, so
        // onDestroyAction can keep running after destruction.
        GlobalScope.launch { onDestroyAction() }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The listener is registered only while the activity is resumed, so the indicator is never
        // animated while the activity is paused.
        navController.addOnDestinationChangedListener(navigationListener)
    }

    override fun onPause() {
        navController.removeOnDestinationChangedListener(navigationListener)
        super.onPause()
    }

    fun setIndicatorProgress(progress: Int = 0, toShow: Boolean = true) {
        binding.progressIndicator.apply {
            visibility = if (toShow) View.VISIBLE else View.INVISIBLE

            // Animates the "progress" property from its current value to the target in 200 ms. For
            // example, 40 to 75 eases in and out. Auto-cancel stops an earlier running animator on
            // the same property, so quick destination changes do not compete.
            ObjectAnimator.ofInt(this, PROGRESS_PROPERTY, binding.progressIndicator.progress, progress).apply {
                duration = 200
                setAutoCancel(true)
                interpolator = AccelerateDecelerateInterpolator()

                start()
            }
        }
    }

    private fun finishDeviceConnection() {
        // The chain goes on only when a device exists and its number is non-empty. Otherwise the
        // elvis branch finishes at once without removing anything.
        currentDevice?.number.takeIf { currentDevice != null && !it.isNullOrEmpty() }?.let {
            lifecycleScope.launch {
                showWait(true)

                // A device type other than CAMERA or INTERCOM skips removal, but the wait
                // indicator still closes and the activity still finishes.
                when (currentDevice?.type) {
                    DeviceType.CAMERA -> viewModel.removeCamera(currentDevice?.number)
                    DeviceType.INTERCOM -> viewModel.removeIntercom(currentDevice?.number)
                    else -> { /** nothing to do */ }
                }

                showWait(false)
                finish()
            }
        } ?: run {
            finish()
        }
    }
}
