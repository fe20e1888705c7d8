/*
 * Redeems a shared-access token that arrives in the launching intent. On creation it shows a
 * confirmation dialog, or reattaches to one already restored. Confirming sends the token to the
 * view model and observes the returned status; cancelling goes straight to the failure state.
 * Success or failure rewrites the status text and image and sets what the OK button does, which
 * depends on the view model's needRestart flag and the "fromIntent" extra. The swipe-refresh
 * layout only serves as a loading spinner.
 */
package ru.sybetra.smarthome.access.intercom.activities

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.intercomSharing.viewModel.ShareByLinkResultViewModel
import ru.sybetra.smarthome.databinding.ActivityShareByLinkResultBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.WhitelabelUtils
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.doOnGetInsets
import ru.sybetra.smarthome.helpers.extension.setSystemBarMargins
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.smarthome.views.NewDialog
import com.google.android.material.button.MaterialButton

class ShareByLinkResultActivity : BaseActivity() {

    private lateinit var binding: ActivityShareByLinkResultBinding
    private lateinit var viewModel: ShareByLinkResultViewModel

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets this be called from a non-activity context. The two extras
         * are read back by the token property and by the OK-button handlers.
         */
        fun startWithToken(context: Context, token: String, fromIntent: Boolean) {
            val intent = Intent(context, ShareByLinkResultActivity::class.java)
            intent.putExtra("token", token)
            intent.putExtra("fromIntent", fromIntent)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be applied before super.onCreate so that views inflated afterwards use
        // it.
        setTheme(BaseApp.instance.currentTheme)
        super.onCreate(savedInstanceState)
        binding = ActivityShareByLinkResultBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[ShareByLinkResultViewModel::class.java]
        setContentView(binding.root)
        initPadding()
        hideMascotIfNeeded()
        initButtonListeners()
        disableSwipe()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Locks the screen to the orientation it had after creation, so later device rotation does
        // not rotate it.
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> this.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            Configuration.ORIENTATION_LANDSCAPE -> this.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            Configuration.ORIENTATION_UNDEFINED -> {}
        }
    }

    private fun initPadding() {
        setSystemBarMargins(binding.tvAccessGainResult, Inset.Top())
        setSystemBarMargins(binding.btnOk, Inset.Bottom())
        // The refresh spinner ends its drop at the top system inset, so it appears below the
        // status bar instead of under it.
        binding.srlShareResultActivity.doOnGetInsets { refresher, inset ->
            refresher.setProgressViewOffset(true, 0, inset.top)
        }
    }

    private fun disableSwipe() {
        // Only user swipes are turned off; gainAccess still sets isRefreshing in code to show
        // progress.
        binding.srlShareResultActivity.isEnabled = false
    }

    private fun hideMascotIfNeeded() {
        if (WhitelabelUtils.isNoMascot()) {
            MapUtils.gone(binding.ivCatStatus)
        }
    }

    private fun initButtonListeners() {

        // When the activity is recreated, the fragment manager restores the tagged dialog, so a
        // second one is not shown on top of it: the restored one gets the listeners.
        val dialog = supportFragmentManager.findFragmentByTag("confirmDialog") as NewDialog?
            ?: NewDialog(R.layout.dialog_confirm_gain_access).also { it.show(supportFragmentManager, "confirmDialog") }

        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.ThemeOverlay_MaterialComponents_Dialog_Alert)

        // Runs once the dialog's view exists; both buttons come from the
        // dialog_confirm_gain_access layout.
        dialog.setOnBindViewListener() { view ->
            val btnOk: MaterialButton = view.findViewById(R.id.btnOkConfirmGain)
            val btnCancel: MaterialButton = view.findViewById(R.id.btnCancelConfirmGain)

            btnOk.setOnClickListener() {
                // If the intent has no "token" extra, gainAccess does nothing and the screen keeps
                // its initial content after the dialog closes.
                gainAccess(token)
                dialog.dismiss()
            }

            btnCancel.setOnClickListener() {
                dialog.dismiss()
                // Declining is shown the same way as a failed request.
                showFail()
            }
        }


    }

    private fun gainAccess(token: String?) {
        token?.let { token ->
            viewModel.gainAccess(token).observe(this) {
                // Each emitted status toggles the spinner: LOADING turns it on, while SUCCESS and
                // ERROR turn it off before updating the screen.
                when (it.status) {
                    Status.SUCCESS -> {
                        binding.srlShareResultActivity.isRefreshing = false
                        showSuccess()
                        // An empty login is passed when there is no active user.
                        viewModel.updateContractInfo(UserManager.get()?.activeUser?.login ?: "")
                    }
                    Status.LOADING -> {
                        binding.srlShareResultActivity.isRefreshing = true
                    }
                    Status.ERROR -> {
                        binding.srlShareResultActivity.isRefreshing = false

                        // The error text is compared with the localized "login required" message
                        // only to decide whether to add a toast. Every error still ends in
                        // showFail.
                        if (it.error == getString(R.string.login_required)) {
                            UtilsUI.CoolToast(getString(R.string.login_required), Toast.LENGTH_LONG)
                        }
                        showFail()
                    }
                    else -> {}
                }
            }
        }

    }

    private fun showFail() {
        // The OK button has no click action until showFail or showSuccess sets one. When the
        // screen was opened with fromIntent true, the app restarts instead of the activity simply
        // finishing.
        binding.btnOk.setOnClickListener {
            if (intent.getBooleanExtra("fromIntent", false)) {
                Utils.restartApp(this.baseContext)
            } else {
                finish()
            }
        }
        binding.tvStatus.text = getString(R.string.error_gaining_access)
        binding.ivCatStatus.setImageResource(R.drawable.ic_ponchik_fail)
    }

    private fun showSuccess() {
        binding.btnOk.setOnClickListener {
            // needRestart is checked before fromIntent. When it is set, the user must confirm a
            // bottom sheet whose action restarts the app through the application instance.
            if (viewModel.needRestart) {
                BottomSheetLayout.createTextDialog(
                    this,
                    getString(R.string.need_restart),
                    getString(R.string.need_restart_caption),
                    { bottomSheetManager ->
                        Utils.restartApp(BaseApp.instance)
                    },
                    getString(R.string.ok),
                    null
                ).show(supportFragmentManager, null)
            } else if (intent.getBooleanExtra("fromIntent", false)) {
                Utils.restartApp(this.baseContext)
            } else {
                finish()
            }
        }
        binding.tvStatus.text = getString(R.string.success_gaining_access)
        binding.ivCatStatus.setImageResource(R.drawable.ic_ponchik_success)
    }

    /**
     * Read from the current intent on every access; it is null when the extra is missing.
     */
    private val token: String?
        get() = intent.getStringExtra("token")
}
