/*
 * Runs the phone-call login step. The fragment reads the phone, the number to call, the request id
 * and the timeout from its arguments, shows them and lets the user dial. It watches the view
 * model's request-creation result with a forever observer. On success it applies the phone auth,
 * then shows a contract chooser whose pick applies auth again and opens the main screen. Errors
 * either offer a retry that restarts the timer and status check, or pop back with a toast, and UI
 * work from callbacks is wrapped in launchAtState(RESUMED).
 */
package ru.sybetra.smarthome.splash.presenter

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentSplashPhoneBinding
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsKt.Companion.launchAtState
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.navigateToMainFragment
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.splash.viewModels.SplashViewModel
import ru.sybetra.smarthome.views.SelectContractDialog

class SplashPhoneFragment : BaseFragment(R.layout.fragment_splash_phone) {

    private val binding by FragmentViewBindingDelegate(FragmentSplashPhoneBinding::class.java, this)

    private val viewModel: SplashViewModel by viewModels()
    /**
     * Kept in a field so the 408 error branch inside the dialog's own click callback can dismiss
     * it.
     */
    var contractsDialog: SelectContractDialog? = null

    private companion object {
        const val ERROR_USER_DEACTIVATED = "user_deactivated"
    }

    private val phone by lazy {
        // Defaults to an empty string when absent, and is substituted for "%" in the call text.
        requireArguments().getString("phone", "")
    }

    private val callNumber by lazy {
        requireArguments().getString("call", "")
    }

    private val reqId by lazy {
        // Has no default, so it may be null, and is handed unchanged to viewModel.reqId.
        requireArguments().getString("reqId")
    }

    private val timeout by lazy {
        // Falls back to 120 when absent, and seeds both the countdown and the "$" placeholder in
        // the call text.
        requireArguments().getInt("timeout", 120)
    }

    /**
     * Registered with observeForever, so it is not bound to the view lifecycle and must be removed
     * by hand, which happens on SUCCESS and in onDestroyView.
     */
    val creatingRequestObserver = Observer<Event<Any>> {
        when (it.status) {
            Status.LOADING -> launchAtState(Lifecycle.State.RESUMED) {
                mainActivity?.showWait(true)
            }

            Status.SUCCESS -> {
                // Detaching before applyPhoneAuth keeps a later emission from starting a second
                // auth apply.
                removeObservr()
                launchAtState(Lifecycle.State.RESUMED) {
                    mainActivity?.showWait(false)
                    applyPhoneAuth()
                }
            }

            Status.ERROR -> launchAtState(Lifecycle.State.RESUMED) {
                mainActivity?.showWait(false)
                showRetry()
            }

            else -> {}
        }
    }

    private fun removeObservr() {
        viewModel.creatingRequestResponse.removeObserver(creatingRequestObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainActivity?.showBackButton(true)?.setTitleText(getString(R.string.login_by_phone))


        mainActivity?.lockOrientation()
        // The observer only asserts non-null, so a null emission throws NullPointerException.
        viewModel.callResponse.observe(viewLifecycleOwner) { it!! }
        viewModel.creatingRequestResponse.observeForever(creatingRequestObserver)
        viewModel.reqId = reqId
        initView()
    }

    override fun onResume() {
        super.onResume()
        if (viewModel.timer == null) {
            // Checks status only when no timer exists yet, so resuming with a running timer starts
            // no second check, while runTimer runs on every resume.
            viewModel.checkCallStatus()
        }
        viewModel.runTimer()
    }

    fun initView() {
        binding.toolbar.title = getString(R.string.login_by_phone)

        binding.toolbar.setNavigationOnClickListener {
            mainActivity?.onBackPressed()
        }

        // Replaces every "%" and "$" in the layout text; "Call from % within $ s" with phone
        // 79001234567 and timeout 120 becomes "Call from 79001234567 within 120 s".
        binding.callText.text =
            binding.callText.text.toString().replace("%", phone).replace("\$", timeout.toString())

        binding.callBtn.text = callNumber

        binding.callBtn.setOnClickListener {
            try {
                // ACTION_DIAL only opens the dialer prefilled with the number, and any failure to
                // start it shows an error toast.
                val dial = Intent(Intent.ACTION_DIAL)
                dial.data = Uri.parse("tel:$callNumber")
                startActivity(dial)
            } catch (e: Exception) {
                UtilsUI.CoolToast(requireContext().getString(R.string.error), Toast.LENGTH_LONG)
            }
        }

        // A negative countdown means it is not set yet, so a recreated view keeps the value
        // already counting in the view model.
        if (viewModel.countdown < 0) viewModel.countdown = timeout
    }

    private fun applyPhoneAuth() {
        // The first apply passes position 0, and only status and msg are used in this callback.
        viewModel.authPhoneApply(0) { status, _, msg, code ->
            when (status) {
                Status.LOADING -> mainActivity?.showWait(true)
                Status.SUCCESS -> {
                    mainActivity?.showWait(false)
                    launchAtState(Lifecycle.State.RESUMED) {
                        showContracts()
                    }
                }

                Status.ERROR -> launchAtState(Lifecycle.State.RESUMED) {
                    mainActivity?.showWait(false)
                    // Pops back before the toast, whose text comes from handleError.
                    navigateBack()
                    UtilsUI.CoolToast(handleError(msg), Toast.LENGTH_LONG)
                }

                else -> {}
            }
        }
    }

    private fun startMain() {
        lifecycleScope.launch {
            navigateToMainFragment()
        }

    }

    private fun navigateBack() {
        try {
            lifecycleScope.launch {
                popUp()
            }
        } catch (e: Exception) {
        }
    }

    private fun showContracts() {

        val onClick: (Int?) -> Unit = { pos ->
            viewModel.authPhoneApply(pos!!) { status, _, msg, code ->
                when (status) {
                    Status.LOADING -> mainActivity?.showWait(true)
                    Status.SUCCESS -> {
                        mainActivity?.showWait(false)
                        launchAtState(Lifecycle.State.RESUMED) {
                            startMain()
                        }
                    }

                    Status.ERROR -> {
                        mainActivity?.showWait(false)
                        // Posted to BaseApp.handler, and only code 408 is acted on, while other
                        // codes just hide the wait indicator.
                        BaseApp.handler.post {
                            code?.let { status ->
                                when (status) {
                                    408 -> {
                                        UtilsUI.CoolToast(
                                            getString(R.string.req_not_found_or_timeout),
                                            Toast.LENGTH_LONG
                                        )
                                        // contractsDialog is assigned before the dialog is
                                        // shown, so it is set by the time a click can arrive.
                                        contractsDialog!!.dismiss()
                                        navigateBack()
                                    }
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }
        }
        // The dialog lists viewModel.authContracts.contracts, read when the first apply succeeds.
        contractsDialog = SelectContractDialog(onClick, viewModel.authContracts.contracts)
        try {
            // Any exception from show is ignored, leaving contractsDialog assigned but not shown.
            contractsDialog!!.show(childFragmentManager, null)
        } catch (e: Exception) {
        }
    }

    private fun showRetry() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.timeout)
            .setMessage(R.string.try_again)
            .setCancelable(false)
            .setNegativeButton(getString(R.string.cancel)) { dialog, which ->
                if (!isDetached) {
                    // Pops back only while the fragment is still attached.
                    navigateBack()
                }
            }
            .setPositiveButton(getString(R.string.yes)) { dialog, which ->
                dialog.dismiss()
                // Clearing the timer before runTimer and checkCallStatus repeats the fresh-start
                // path onResume takes, with the countdown reset to the full timeout.
                viewModel.timer = null
                viewModel.countdown = timeout
                viewModel.runTimer()
                viewModel.checkCallStatus()
            }
            .create().show()

    }

    private fun handleError(errorMsg: String?): String {
        return when (errorMsg) {
            // Only "user_deactivated" gets its own message, and null or any other text maps to the
            // generic error.
            ERROR_USER_DEACTIVATED -> getString(R.string.error_user_deactivated)
            else -> getString(R.string.error)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.callResponse.removeObservers(viewLifecycleOwner)
        // The forever observer would otherwise outlive the view and keep calling into this
        // fragment.
        removeObservr()
        // Undoes the orientation lock set in onViewCreated.
        mainActivity?.unlockOrientation()
    }


}
