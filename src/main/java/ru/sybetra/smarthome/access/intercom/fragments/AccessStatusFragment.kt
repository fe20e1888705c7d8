/*
 * Shows the result of an access request as a status text and image, then decides what the single
 * action button does. `newInstance` packs the success flag and restart flag into the fragment
 * arguments, and the lazy properties read them back on first use in `onViewCreated`. Setup runs in
 * a fixed order: hide the activity's back button, hide the image if needed, block back presses,
 * then build the success or failure screen. Each of those two screens sets its content and wires
 * the button click, and only the success screen passes the restart flag on.
 */
package ru.sybetra.smarthome.access.intercom.fragments

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentGainAccessBinding
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.helpers.WhitelabelUtils
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.setSystemBarMargins
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.smarthome.views.BottomSheetLayout

class AccessStatusFragment : BaseFragment(R.layout.fragment_gain_access) {

    private val binding by FragmentViewBindingDelegate(FragmentGainAccessBinding::class.java, this)

    /**
     * Lazy, so arguments are read only on first access; `getBoolean` yields false for a missing
     * key, which leads to the failure screen.
     */
    private val status by lazy { requireArguments().getBoolean(STATUS_ARG) }
    private val needToRestart by lazy { requireArguments().getBoolean(NEED_TO_RESTART_ARG) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getMainActivity()?.showBackButton(false)
        hideMascotIfNeeded()
        initListeners()
        // Any non-true status, including a missing argument, falls to the failure branch.
        when (status) {
            true -> showSuccess()
            else -> showFail()
        }
    }

    override fun setRuntimePadding() {
        // The top inset goes to the result title and the bottom inset to the action button, so
        // both stay clear of the system bars.
        setSystemBarMargins(binding.tvAccessGainResult, Inset.Top())
        setSystemBarMargins(binding.mbAction, Inset.Bottom())
    }

    private fun hideMascotIfNeeded() {
        // When this check is true, `ivCatStatus` is hidden, but `setContent` still sets its image.
        if (WhitelabelUtils.isNoMascot()) {
            MapUtils.gone(binding.ivCatStatus)
        }
    }

    private fun initListeners() {
        disableBackClick()
    }

    // Swallows back presses while the screen shows, so the user can only leave through the action
    // button
    private fun disableBackClick() {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {}
    }

    /**
     * With `needRestart` true, the button opens a dialog whose confirm action restarts the app;
     * otherwise the button goes back or restarts, as decided below.
     */
    private fun setActionClick(needRestart: Boolean) {
        binding.mbAction.setOnClickListener {
            when (needRestart) {
                true -> BottomSheetLayout.createTextDialog(
                    requireContext(),
                    getString(R.string.need_restart),
                    getString(R.string.need_restart_caption),
                    { Utils.restartApp(BaseApp.instance) },
                    getString(R.string.ok),
                    null,
                ).show(childFragmentManager, null)

                false -> {
                    // Looks only at the fragments currently added to the parent manager, not at
                    // the whole back stack.
                    val hasList = parentFragmentManager.fragments.any { fragment ->
                        (fragment is IntercomListFragment)
                    }
                    // Pops back to the list when one is present; with no list to return to, it
                    // restarts the app instead.
                    if (hasList) parentFragmentManager.popBackStack()
                    else Utils.restartApp(BaseApp.instance)
                }
            }

        }
    }

    private fun showFail() {
        val statusString = getString(R.string.error_gaining_access)
        setContent(statusString, R.drawable.ic_ponchik_fail)
        // Failure always passes false, so a failed request never shows the restart dialog,
        // whatever the restart argument holds.
        setActionClick(false)
    }

    private fun showSuccess() {
        val statusString = getString(R.string.success_gaining_access)
        setContent(statusString, R.drawable.ic_ponchik_success)
        setActionClick(needToRestart)
    }

    private fun setContent(
        status: String,
        @DrawableRes iconRes: Int
    ) = with(binding) {
        tvStatus.text = status
        ivCatStatus.setImageResource(iconRes)
    }

    companion object {

        const val STATUS_ARG = "status"
        const val NEED_TO_RESTART_ARG = "need_to_restart"

        /**
         * For example, `newInstance(true, true)` shows the success text, and its button opens the
         * restart dialog.
         */
        fun newInstance(status: Boolean, needRestart: Boolean) = AccessStatusFragment().apply {
            arguments = bundleOf(
                STATUS_ARG to status,
                NEED_TO_RESTART_ARG to needRestart,
            )
        }
    }
}
