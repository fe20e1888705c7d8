/*
 * Shows the user's addresses with intercom face-access switches, loading its data through a view
 * model and showing a swipe-refresh spinner while requests run. onCreate sets up the binding, view
 * model, toolbar, adapter and listeners, then observes and requests SKUD objects. Addresses are
 * requested only after a non-empty SKUD list arrives. Each contract is then handed to the adapter
 * together with the houses whose SKUD has face detection. Changing a switch opens a confirmation
 * bottom sheet, and confirming asks the view model to change access. The switch is then set from
 * the server's answer.
 */
package ru.sybetra.smarthome.access.intercom.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.adapters.ManagePhotosByIntercomAdapter
import ru.sybetra.smarthome.access.intercom.viewModel.ManagePhotosByIntercomViewModel
import ru.sybetra.smarthome.databinding.ActivityManagePhotosByIntercomBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.views.BottomSheetLayout

class ManagePhotosByIntercomActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    private lateinit var binding: ActivityManagePhotosByIntercomBinding
    private lateinit var viewModel: ManagePhotosByIntercomViewModel
    private lateinit var adapter: ManagePhotosByIntercomAdapter

    companion object {
        /**
         * These values are compared with the option index the bottom sheet passes to its click
         * callback.
         */
        const val CONFIRM_OPTION = 0
        const val CANCEL_OPTION = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies to every view inflated
        // afterwards.
        setTheme(BaseApp.instance.currentTheme)
        super.onCreate(savedInstanceState)

        binding = ActivityManagePhotosByIntercomBinding.inflate(layoutInflater)
        // ViewModelProvider scoped to this activity keeps the same view model across configuration
        // changes.
        viewModel = ViewModelProvider(this)[ManagePhotosByIntercomViewModel::class.java]

        setContentView(binding.root)
        configureToolbar()
        setAddressesAdapter()
        initListeners()
        observeSkuds()
        // This call starts the whole chain, because loadAddresses runs only from the SKUD success
        // branch.
        loadSkuds()
    }

    // MARK: - Configure Toolbar

    private fun configureToolbar() = with(binding) {
        this@ManagePhotosByIntercomActivity.setSystemBarPaddings(toolbarManager)
        setSupportActionBar(toolbarManager)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.face_manager)

        addBackButton()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Back navigation runs first, and the item still goes to the superclass afterwards.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun addBackButton() {
        val backButton = ContextCompat.getDrawable(
            this,
            R.drawable.ic_back_button
        )
        // The drawable is tinted with the theme's primary color from UtilsUI.
        backButton?.setTint(UtilsUI.getPrimaryColor(this))
        binding.toolbarManager.navigationIcon = backButton
    }

    private fun setAddressesAdapter() = with(binding) {
        // Switching face access asks for confirmation first
        adapter = ManagePhotosByIntercomAdapter { isChecked, id, button ->
            showConfirmationDialog(isChecked, id, button)
        }
        rvIntercomPhotoManager.adapter = adapter
        rvIntercomPhotoManager.layoutAnimation = AnimationUtils.loadLayoutAnimation(
            this@ManagePhotosByIntercomActivity,
            R.anim.layout_animation_fall_down
        )
    }

    private fun initListeners() {
        // The pull gesture is disabled, so the layout acts only as a spinner that the observers
        // drive through isRefreshing.
        binding.srlManagerRoot.isEnabled = false
        binding.srlManagerRoot.setOnRefreshListener(this@ManagePhotosByIntercomActivity)
    }

    // MARK: - Skuds

    private fun observeSkuds() = with(viewModel) {
        skudsResponse.observe(this@ManagePhotosByIntercomActivity) { skudResponse ->

            when(skudResponse.status) {
                Status.SUCCESS -> {
                    binding.srlManagerRoot.isRefreshing = false

                    skudResponse.data?.let { skudList ->
                        if (skudList.isNotEmpty()) {
                            // Addresses are loaded only when at least one SKUD exists. A null or
                            // empty list leaves the list unfilled.
                            loadAddresses()
                            observeAddresses(skudList)
                        }
                    }
                }
                Status.LOADING -> binding.srlManagerRoot.isRefreshing = true
                Status.ERROR -> {
                    binding.srlManagerRoot.isRefreshing = false
                    UtilsUI.CoolToast(getString(R.string.button_error), Toast.LENGTH_LONG)
                }
                else -> {}
            }
        }
    }

    private fun loadSkuds() = viewModel.loadSkudObject()

    // MARK: - Addresses

    private fun observeAddresses(skuds: List<SkudModel>) = with(viewModel) {
        addressesResponse.observe(this@ManagePhotosByIntercomActivity) { addresses ->

            when(addresses.status) {
                Status.SUCCESS -> {
                    binding.srlManagerRoot.isRefreshing = false

                    addresses.data?.let { contracts ->
                        adapter.setData(contracts, skuds
                            .filter { it.isHasFaceDetect }
                            .map { it.house })
                    }
                }
                Status.LOADING -> binding.srlManagerRoot.isRefreshing = true
                Status.ERROR -> {
                    binding.srlManagerRoot.isRefreshing = false
                    UtilsUI.CoolToast(getString(R.string.button_error), Toast.LENGTH_LONG)
                }
                else -> {}
            }
        }
    }

    private fun loadAddresses() = viewModel.loadAddresses()

    /**
     * A refresh reloads only the addresses and keeps the SKUD list captured by the existing
     * observer.
     */
    override fun onRefresh() = loadAddresses()

    private fun toggleFaceAccess(id: Int, isChecked: Boolean, button: CompoundButton) {
        // Each toggle observes a new LiveData returned by the view model, tied to this activity's
        // lifecycle.
        viewModel.toggleFaceAccess(id, isChecked).observe(this) { access ->

            when(access.status) {
                Status.SUCCESS -> {
                    binding.srlManagerRoot.isRefreshing = false

                    // The switch follows the returned value, not the requested isChecked. True
                    // means granted and false means revoked. Null shows no toast and leaves the
                    // switch unchanged.
                    when(access.data) {
                        true -> {
                            UtilsUI.CoolToast(getString(R.string.access_granted), Toast.LENGTH_LONG)
                            button.isChecked = true
                        }
                        false -> {
                            UtilsUI.CoolToast(getString(R.string.access_revoked), Toast.LENGTH_LONG)
                            button.isChecked = false
                        }
                        else -> {}
                    }
                }
                Status.LOADING -> binding.srlManagerRoot.isRefreshing = true
                Status.ERROR -> {
                    binding.srlManagerRoot.isRefreshing = false
                    // On error the switch is not reset here and keeps whatever state the user gave
                    // it.
                    UtilsUI.CoolToast(getString(R.string.button_error), Toast.LENGTH_LONG)
                }
                else -> {}
            }
        }
    }

    // MARK: - Show Confirmation Dialog

    fun showConfirmationDialog(isChecked: Boolean, id: Int, button: CompoundButton) {
        // mapOf keeps insertion order, so confirm comes before cancel, the same order as the
        // values 0 and 1 of the constants.
        val colors = mapOf(
            Pair(getString(R.string.confirm_button), ContextCompat.getColor(this, R.color.textDestructive)),
            Pair(getString(R.string.cancel_button), ContextCompat.getColor(this, R.color.textLink))
        )

        val dialog = BottomSheetLayout.createWithColors(this, colors) { layout, which ->

            when (which) {
                CONFIRM_OPTION -> {
                    layout.dismiss()
                    toggleFaceAccess(id, isChecked, button)
                }
                // Cancelling only closes the sheet. It does not change the switch back.
                CANCEL_OPTION -> layout.dismiss()
            }
        }
        dialog.setTransparentBackground()
        // The tag check stops a second sheet from opening while one is already shown, for example
        // after two quick taps.
        if (supportFragmentManager.findFragmentByTag("confirmationDialog") == null) {
            dialog.show(supportFragmentManager, "confirmationDialog")
        }
    }
}
