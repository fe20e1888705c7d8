package ru.sybetra.smarthome.services.favorites.presenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.navigation.NavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.Models.ProviderModel
import ru.sybetra.authmodule.UserManager
import ru.sybetra.partnerspromotions.feature.data.PartnersPromotionsDeps
import ru.sybetra.partnerspromotions.feature.domain.models.City
import ru.sybetra.partnerspromotions.feature.domain.usecases.IsAvailablePartnerPromotionUseCase
import ru.sybetra.partnerspromotions.feature.presentation.PartnersPromotionsActivity
import ru.sybetra.providerStories.data.StoryRepositoryImpl
import ru.sybetra.providerStories.model.StoryModel
import ru.sybetra.skudmodule.Models.SkudModel
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.NavMainDirections
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.CameraSmallItemBinding
import ru.sybetra.smarthome.databinding.FragmentFavouriteBinding
import ru.sybetra.smarthome.databinding.SmarthomeDeviceItemBinding
import ru.sybetra.smarthome.findMasterNavController
import ru.sybetra.smarthome.helpers.Event
import ru.sybetra.smarthome.helpers.RVTouchHelper
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.player.PlayerActivity
import ru.sybetra.smarthome.services.cameras.CameraViewHolder
import ru.sybetra.smarthome.services.favorites.adapters.favourite_fragment.FavouriteRVAdapter
import ru.sybetra.smarthome.services.favorites.helpers.CategoryItem
import ru.sybetra.smarthome.services.favorites.viewModels.FavouriteSelectionViewModel
import ru.sybetra.smarthome.services.partners.domain.models.ConfigPartners
import ru.sybetra.smarthome.services.partners.domain.useCases.GetConfigPartnersFlow
import ru.sybetra.smarthome.services.smartHome.DeviceInfoActivity
import ru.sybetra.smarthome.services.smartHome.Devices.DeviceViewHolder
import ru.sybetra.smarthome.services.stories.StoryFragment
import ru.sybetra.smarthomemodule.HomeManager
import ru.sybetra.smarthomemodule.Models.Device
import ru.sybetra.ucamsmodule.Models.Barrier.Barrier
import ru.sybetra.ucamsmodule.Models.CameraModel
import ru.sybetra.ucamsmodule.UcamsManager

/**
 * The services home: the provider's stories, the partners' discount banner, and the account's
 * favourites under its services' categories and the partners' promo button, which fold and are
 * dragged into a new order that is kept for the account.
 */
class FavouriteFragment : BaseFragment(R.layout.fragment_favourite), FavouriteRVAdapter.OnBindCategoryListener {

    val binding by FragmentViewBindingDelegate(FragmentFavouriteBinding::class.java, this)

    private val viewModel: FavouriteSelectionViewModel by viewModels(
        factoryProducer = DefaultViewModelFactoryProducer(this, lazy { this })
    )

    private val adapter = FavouriteRVAdapter(this) {
        PartnersPromotionsActivity.start(requireContext(), UserManager.get()!!.currentBillingContract)
    }

    private val eventListener = FavouriteFragmentEventListener(this)

    /** Each category's favourites, as last loaded. */
    private val favourites = mutableMapOf<String, List<Any>>()

    private val login: String? get() = UserManager.get()?.activeUser?.login

    /** The main graph's, kept to be let go of when the view goes (the graph's host may go first). */
    private lateinit var navController: NavController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.incDiscountsPartners.flRoot.setOnClickListener { startPartnersPromotionActivity(false) }
        binding.mbEditFavourites.setOnClickListener {
            findMasterNavController().navigate(NavMainDirections.actionGlobalFavouriteSelectionFragment())
        }
        adapter.services = categories()
        binding.rvFavourites.adapter = adapter
        ItemTouchHelper(RVTouchHelper(adapter)).attachToRecyclerView(binding.rvFavourites)
        // None after a logout.
        UserManager.get()!!.activeUserLD.map { user -> user?.let { UserManager.get()!!.getProviderById(it.providerId) } }
            .observe(viewLifecycleOwner, FavouriteFragmentObserver { FavouriteFragmentUserHandler(this)(it as ProviderModel?) })
        HomeManager.get().addSmartHomeEventListener(eventListener)
        viewLifecycleOwner.lifecycleScope.launch { initPartnersObservers() }
        viewLifecycleOwner.lifecycleScope.launch { initLoadingObservers() }
        navController = findMasterNavController().apply { addOnDestinationChangedListener(onReturn) }
    }

    /** The favourites load whenever the main screen shows: here, and back from picking them. */
    private val onReturn = NavController.OnDestinationChangedListener { _, destination, _ ->
        if (destination.id != R.id.mainFragment) return@OnDestinationChangedListener
        viewModel.fetchSkuds()
        viewModel.fetchDevices(true)
        viewModel.fetchBarriers(true)
        viewLifecycleOwner.lifecycleScope.launch {
            show(UcamsManager.get().withCameras().loadFavCameras(login.orEmpty()), PUBLIC_CAMERAS, CAMERAS)
        }
    }

    /** Set once the tab is left; the first showing loads through onReturn. */
    private var left = false

    /** Back on the tab (from device info, where a device may have been renamed or deleted), the devices load anew. */
    override fun onResume() {
        super.onResume()
        if (left) viewModel.fetchDevices(true)
    }

    override fun onPause() {
        super.onPause()
        left = true
        BaseApp.sharedPreferences.edit().putString(ORDER + login, adapter.services.joinToString(",") { it.title }).apply()
    }

    override fun onDestroyView() {
        HomeManager.get().removeSmartHomeEventListener(eventListener)
        navController.removeOnDestinationChangedListener(onReturn)
        super.onDestroyView()
    }

    /** The promo button and the account's services among the categories, in the order kept. */
    private fun categories(): MutableList<CategoryItem> {
        val services = UserManager.get()?.activeUser?.services.orEmpty()
        val order = BaseApp.sharedPreferences.getString(ORDER + login, null)?.split(",").orEmpty()
        return (listOf(PROMO_BUTTON) + CATEGORIES.filter { it in services })
            .sortedBy { order.indexOf(it).takeIf { i -> i >= 0 } ?: order.size }
            .map { CategoryItem(it) }.toMutableList()
    }

    /**
     * Runs in the caller's coroutine and starts only partner observation.
     */
    private suspend fun initPartnersObservers() {
        observePartners()
    }

    /** The banner, the partners' config and the promo button's count of new partners. */
    suspend fun observePartners() = coroutineScope {
        launch { PartnersPromotionsDeps.configPartnersStateFlow.collect(adapter::setPromoButtonConfig) }
        launch {
            IsAvailablePartnerPromotionUseCase()(
                City(PARTNERS_CITY), UserManager.get()!!.currentBillingContract, UserManager.get()?.activeUser?.tokenAccess
            )
        }
        GetConfigPartnersFlow()().collect(::showDiscounts)
    }

    /** The banner shows, when the config allows it, once its picture has loaded or failed to. */
    private fun showDiscounts(config: ConfigPartners) {
        if (config.text.isNotEmpty()) binding.incDiscountsPartners.tvTitle.text = config.text
        Glide.with(this).load(config.image).placeholder(R.drawable.ic_discount)
            .listener(FavouriteFragmentPartnersRequestListener(this, config))
            .into(binding.incDiscountsPartners.ivDiscountImage)
    }

    /**
     * Runs in the caller's coroutine and starts only loading-state observation.
     */
    private suspend fun initLoadingObservers() {
        observeLoading()
    }

    /** The favourites of the smart home, the intercoms and the barriers, as they load. */
    suspend fun observeLoading() = coroutineScope {
        observe(viewModel.devices, SMART_HOME)
        observe(viewModel.allSkuds, INTERCOMS) { it.isFav }
        observe(viewModel.barriers, BARRIERS)
    }

    private fun <T : Any> CoroutineScope.observe(flow: Flow<Event<List<T>>>, category: String, keep: (T) -> Boolean = { true }) =
        launch { flow.collect { event -> event.data?.let { show(it.filter(keep), category) } } }

    private fun show(items: List<Any>, vararg categories: String) {
        categories.forEach { category ->
            favourites[category] = items
            adapter.services.indexOfFirst { it.title == category }.takeIf { it >= 0 }?.let(adapter::notifyItemChanged)
        }
    }

    override fun onBind(recyclerView: RecyclerView, type: String) {
        val items = favourites[type].orEmpty()
        recyclerView.adapter = if (type == SMART_HOME) {
            FavouriteChildAdapter(items.filterIsInstance<Device>(), ::deviceRow, ::bindDevice)
        } else FavouriteChildAdapter(items, { CameraViewHolder(CameraSmallItemBinding.inflate(inflater(it), it, false).root) }) { holder, item ->
            when (item) {
                is CameraModel -> holder.showCard(item.title, item.address, UcamsManager.get().withMedia().getPreviewURL(item, true)) {
                    PlayerActivity.startMultiCameraLive(ArrayList(items.map { (it as CameraModel).number }), item.number, false)
                }
                is SkudModel -> holder.showCard(item.address, null, item.cameraNumber?.let(viewModel::getBarrierCameraPreview))
                is Barrier -> holder.showCard(item.title, null, item.cameras.firstOrNull()?.let(viewModel::getBarrierCameraPreview))
            }
        }
    }

    private fun inflater(parent: ViewGroup) = LayoutInflater.from(parent.context)

    private fun CameraViewHolder.showCard(title: String?, subTitle: String?, preview: String?, onClick: (() -> Unit)? = null) {
        this.title.text = title
        this.subTitle.text = subTitle
        Glide.with(itemView).load(preview).placeholder(R.drawable.camera_preview_default).into(preview())
        itemView.setOnClickListener { onClick?.invoke() }
    }

    private fun deviceRow(parent: ViewGroup) = DeviceViewHolder(
        SmarthomeDeviceItemBinding.inflate(inflater(parent), parent, false).root,
        object : DeviceViewHolder.ISHClick {
            override fun OnClick(device: Device?) = DeviceInfoActivity.startActivity(device!!.id)

            override fun OnSwitch(view: Switch?, device: Device?, isOn: Boolean) {}
        },
        true, 0
    )

    /** The central unit (type 8) shows its hub's GSM signal. */
    private fun bindDevice(holder: DeviceViewHolder, device: Device) = holder.run {
        setDevice(device)
        setTitle(device.name.ifEmpty { device.deviceReadableName })
        setIcBattery(device.batteryLevel)
        setIcCell(if (device.type == 8) HomeManager.get().withHubs().getHubById(device.hub)?.gsmLevel ?: 0 else device.signalLevel)
        setIcon(device.icon)
        setTemperature(device.temperature)
    }

    /** The provider's stories, in a row over the favourites; a tap opens one. */
    fun initStories(provider: ProviderModel) {
        val token = UserManager.get()?.activeUser?.tokenAccess ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            StoryRepositoryImpl().loadStories(token).collect { event ->
                val stories = event.data ?: return@collect
                binding.rvStories.isVisible = stories.isNotEmpty()
                binding.rvStories.adapter = FavouriteChildAdapter(stories, { parent ->
                    object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(0, 0, 48, 0) }) {}
                }) { holder, story ->
                    (holder.itemView as TextView).text = story.title
                    holder.itemView.setOnClickListener { FavouriteFragmentStoryOpener(this@FavouriteFragment, event)(story) }
                }
            }
        }
    }

    fun openStoryFragment(stories: List<StoryModel>, story: StoryModel) {
        findMasterNavController().navigate(R.id.action_mainFragment_to_storyFragment, StoryFragment.args(stories, story))
    }

    /** A smart-home event: its title shows, and the devices load anew. */
    fun handleNewEvent(accountId: String?, firebasePostfix: Int, notificationId: Int, title: String?, body: String?) {
        UtilsUI.coolToast(title)
        viewModel.fetchDevices(true)
    }

    /** Opens the partners' promotions; [fromLink] when a link asked for them. */
    fun startPartnersPromotionActivity(fromLink: Boolean) {
        findMasterNavController().navigate(R.id.action_global_partnersWebViewFragment)
    }

    private companion object {
        const val PROMO_BUTTON = "promo_button"
        const val PUBLIC_CAMERAS = "public_cctv"
        const val CAMERAS = "cctv"
        const val SMART_HOME = "smart_home"
        const val INTERCOMS = "skud"
        const val BARRIERS = "ucams_barrier"
        val CATEGORIES = listOf(PUBLIC_CAMERAS, CAMERAS, SMART_HOME, INTERCOMS, BARRIERS)

        /** The key of the categories' order kept for an account, its login following. */
        const val ORDER = "favourites_order_"

        /** The partners' city, as the banner's. */
        const val PARTNERS_CITY = 1
    }
}
