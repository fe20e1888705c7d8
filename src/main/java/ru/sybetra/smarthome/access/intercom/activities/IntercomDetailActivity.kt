/*
 * Shows the guests who have intercom access for one contract object and lets the user share or
 * revoke that access. The companion starter packs the contract's id, address, house id, flat and
 * owner flag into an intent, and onCreate reads them back before wiring views, observers and the
 * first guest load. Results come back through view-model LiveData: guest lists are filtered to
 * this house and flat before reaching the adapter, invite links are prefixed and handed to the
 * system share sheet, and deletions trigger a reload. The swipe-refresh spinner follows the
 * LOADING, SUCCESS and ERROR states of each request.
 */
package ru.sybetra.smarthome.access.intercom.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ru.sybetra.authmodule.Models.ContractObject
import ru.sybetra.authmodule.UserManager
import ru.sybetra.skudmodule.Models.SkudShareGuestModel
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.adapters.SharedGuestsAdapter
import ru.sybetra.smarthome.access.intercom.intercomSharing.presenter.dialog.ShareTemporaryAccessFragment
import ru.sybetra.smarthome.access.intercom.viewModel.IntercomDetailViewModel
import ru.sybetra.smarthome.databinding.ActivitySharedGuestsBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.smarthome.views.BottomSheetLayout

class IntercomDetailActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener {

    companion object {
        private const val PARAM_ID = "id"
        private const val PARAM_ADDRESS = "address"
        private const val PARAM_HOUSE_ID = "house_id"
        private const val PARAM_FLAT = "flat"
        private const val PARAM_IS_OWNER = "isOwnerObject"

        /**
         * Starts the screen from the application context, and Android requires
         * FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity context.
         */
        fun startWithContract(contractObject: ContractObject) {
            val starterIntent = Intent(BaseApp.instance, IntercomDetailActivity::class.java)
            starterIntent.putExtras(
                bundleOf(
                    PARAM_ID to contractObject.id, PARAM_ADDRESS to contractObject.address, PARAM_HOUSE_ID to contractObject.houseId,
                    PARAM_FLAT to contractObject.flat,
                    PARAM_IS_OWNER to contractObject.isOwnerObject
                )
            )
            starterIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            BaseApp.instance.startActivity(starterIntent)
        }
    }

    /**
     * Read from the intent on first use and defaults to 0 if the extra is absent; it is the object
     * id passed to generateInvite.
     */
    private val id: Int by lazy { intent.getIntExtra(PARAM_ID, 0) }
    private lateinit var intercomAddress: String
    private lateinit var intercomFlat: String

    /**
     * -1 stands for a missing house id; the guest filter compares each guest's houseId against it,
     * so with -1 only guests whose houseId is also -1 are kept.
     */
    private var intercomHouseId: Int = -1
    lateinit var binding: ActivitySharedGuestsBinding
    lateinit var adapter: SharedGuestsAdapter
    private lateinit var viewModel: IntercomDetailViewModel

    /**
     * setTheme must come before super.onCreate so the inflated views use that theme, and the
     * observers are attached before loadGuests requests the first list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(BaseApp.instance.currentTheme)
        super.onCreate(savedInstanceState)
        binding = ActivitySharedGuestsBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[IntercomDetailViewModel::class.java]
        setContentView(binding.root)

        // If the extra is missing, toString() on null gives the text "null" instead of failing, so
        // the filter then keeps only guests whose flat is "null", null or empty.
        intercomAddress = intent.getStringExtra(PARAM_ADDRESS).toString()
        intercomFlat = intent.getStringExtra(PARAM_FLAT).toString()
        intercomHouseId = intent.getIntExtra(PARAM_HOUSE_ID, -1)
        binding.tvAddressShared.text = intercomAddress
        // Only owners see the share button; non-owners still see the list and can open the delete
        // sheet by tapping a guest.
        binding.btnShare.visibility = if (intent.getBooleanExtra(PARAM_IS_OWNER, false)) View.VISIBLE else View.GONE

        initListeners()
        configureToolbar()
        setGuestsAdapter()
        runObservers()
        loadGuests()
    }

    private fun setGuestsAdapter() {
        adapter = SharedGuestsAdapter(::onGuestClick)
        binding.rvSharedGuests.adapter = adapter
        // The fall-down animation runs whenever the RecyclerView lays out its rows.
        binding.rvSharedGuests.layoutAnimation = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down)
    }

    private fun initListeners() {
        binding.srlSharedRoot.setOnRefreshListener(this)
        binding.btnShare.setOnClickListener { showShareDialog() }
    }

    private fun configureToolbar() {
        setSupportActionBar(binding.toolbarShared)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.intercom)
        }
        setSystemBarPaddings(binding.appBarLayout)
        addBackButton()
    }

    /**
     * The toolbar's up arrow goes to onBackPressed, then the super call still runs and its result
     * is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Replaces the toolbar's default navigation icon with one tinted to the theme's primary color;
     * if the drawable can't be loaded, the icon is set to null.
     */
    private fun addBackButton() {
        val backIcon = ContextCompat.getDrawable(this, R.drawable.ic_back_button)?.apply {
            setTint(UtilsUI.getPrimaryColor(this@IntercomDetailActivity))
        }
        binding.toolbarShared.navigationIcon = backIcon
    }

    private fun runObservers() {
        viewModel.guestsResponse.observe(this) { guestsResponse ->
            when (guestsResponse.status) {
                Status.SUCCESS -> {
                    binding.srlSharedRoot.isRefreshing = false
                    // Guests of this house whose flat matches or is not set
                    val guests = guestsResponse.data?.filter {
                        // Example: with intercomHouseId 12 and intercomFlat "5", guests at house
                        // 12 with flat "5", "" or null are kept, while house 12 flat "7" and every
                        // house 13 guest are dropped.
                        it.houseId == intercomHouseId && (it.flat == intercomFlat || it.flat.isNullOrEmpty())
                    }

                    when {
                        // A null body and an empty filtered list both end here; the RecyclerView
                        // is hidden and the adapter is not cleared.
                        guests.isNullOrEmpty() -> showNoGuestsHint()
                        else -> {
                            adapter.setData(guests as MutableList<SkudShareGuestModel>)
                            showGuestsHint()
                        }
                    }
                }

                Status.LOADING -> binding.srlSharedRoot.isRefreshing = true

                Status.ERROR -> {
                    binding.srlSharedRoot.isRefreshing = false
                    UtilsUI.CoolToast(getString(R.string.button_error), Toast.LENGTH_LONG)
                }

                else -> {}
            }
        }

        viewModel.inviteResponse.observe(this) { inviteResponse ->
            when (inviteResponse.status) {
                Status.SUCCESS -> {
                    inviteResponse.data?.let { inviteUrl ->
                        binding.srlSharedRoot.isRefreshing = false
                        // The invite string gets the app-named prefix from linkifyWithPrefix and
                        // then goes to the share chooser.
                        openShareDialog(inviteUrl.linkifyWithPrefix())
                    }
                }

                Status.LOADING -> binding.srlSharedRoot.isRefreshing = true

                Status.ERROR -> {
                    binding.srlSharedRoot.isRefreshing = false
                    UtilsUI.CoolToast(getString(R.string.button_error), Toast.LENGTH_LONG)
                }

                else -> {}
            }
        }

        // Keeps the view model's user in step with the active user; if UserManager.get() or its
        // LiveData is null, no observer is attached.
        UserManager.get()?.activeUserLD?.observe(this) { userModel ->
            viewModel.user = userModel
        }
    }

    private fun showGuestsHint() {
        MapUtils.visible(binding.rvSharedGuests)
        binding.tvSharedHint.text = getString(R.string.shared_users_hint)
    }

    private fun showNoGuestsHint() {
        MapUtils.gone(binding.rvSharedGuests)
        binding.tvSharedHint.text = getString(R.string.empty_guests_hint)
    }

    /**
     * Formats link_long_prefix with the app's label resource and appends the raw invite, so an
     * invite "abc" becomes that prefix followed directly by "abc".
     */
    private fun String.linkifyWithPrefix(): String =
        "${getString(R.string.link_long_prefix, getString(packageManager.getPackageInfo(packageName, 0).applicationInfo.labelRes))}$this"

    /**
     * The tapped option is matched by its displayed text, so Cancel falls into the else branch,
     * and every path dismisses the sheet.
     */
    private fun showShareDialog() {
        val shareOptions: List<String> = listOf(
            getString(R.string.link_to),
            getString(R.string.by_qr_code),
            getString(R.string.temporary_key),
            getString(R.string.cancel_button)
        )

        // associateWith keeps the order of shareOptions, so the clicked position indexes back into
        // shareOptions correctly.
        val shareDialogFragment = BottomSheetLayout.createListDialog(this, shareOptions.associateWith { true }) { layout, position ->
            val result = shareOptions[position]
            when (result) {
                getString(R.string.link_to) -> {
                    // Asks for an invite link for this object id; the result arrives through the
                    // inviteResponse observer above, not here.
                    viewModel.generateInvite(id, false)
                }
                getString(R.string.by_qr_code) -> {
                    openGenerateQRDialog()
                }
                getString(R.string.temporary_key) -> {
                    openTemporaryAccessDialog()
                }
                else -> {}
            }
            layout.dismiss()
        }
        shareDialogFragment.show(supportFragmentManager, null)
    }

    private fun openGenerateQRDialog() {

    }

    private fun openTemporaryAccessDialog() {
        // The companion class name serves as the fragment tag for the temporary-access dialog.
        ShareTemporaryAccessFragment.getInstance().show(supportFragmentManager, ShareTemporaryAccessFragment.Companion::class.java.name)
    }

    /**
     * Sends the link as plain text through an untitled chooser, so the user picks the target app.
     */
    private fun openShareDialog(link: String) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, link)
        shareIntent.type = "text/plain"
        startActivity(Intent.createChooser(shareIntent, null))
    }

    /**
     * The adapter calls this with the guest's id and row position. Index 0 is delete and 1 is
     * cancel; this relies on the sheet listing entries in mapOf's insertion order.
     */
    fun onGuestClick(guestId: Int, listPosition: Int) {
        val deleteFragment = BottomSheetLayout.createWithColors(
            this,
            mapOf(
                getString(R.string.delete_photo) to ContextCompat.getColor(this, R.color.textDestructive),
                getString(R.string.cancel) to ContextCompat.getColor(this, R.color.textPrimary)
            ),
        ) { layout, index ->
            when (index) {
                0 -> {
                    layout.dismiss()
                    // Each delete observes a new LiveData from deleteGuest, tied to this
                    // activity's lifecycle.
                    viewModel.deleteGuest(guestId).observe(this) { deleteResponse ->
                        when (deleteResponse.status) {
                            Status.SUCCESS -> {
                                binding.srlSharedRoot.isRefreshing = false
                                // The guest is removed at the tapped position first, then
                                // loadGuests refetches the list so the adapter matches the server.
                                adapter.removeAt(listPosition)
                                loadGuests()
                            }

                            Status.LOADING -> binding.srlSharedRoot.isRefreshing = true

                            Status.ERROR -> {
                                binding.srlSharedRoot.isRefreshing = false
                                UtilsUI.CoolToast(getString(R.string.button_error), Toast.LENGTH_LONG)
                            }

                            else -> {}
                        }
                    }
                }

                1 -> {
                    layout.dismiss()
                }
            }
        }
        deleteFragment.setTransparentBackground()

        // The tag check stops a second delete sheet from being shown while one tagged
        // "deleteDialog" is still attached, for example after a quick double tap.
        if (supportFragmentManager.findFragmentByTag("deleteDialog") == null) {
            deleteFragment.show(supportFragmentManager, "deleteDialog")
        }
    }

    /**
     * Swipe-to-refresh and onCreate use the same load path; the spinner is then driven by the
     * guestsResponse states.
     */
    override fun onRefresh() = loadGuests()

    private fun loadGuests() {
        viewModel.loadGuests()
    }
}
