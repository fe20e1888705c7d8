/*
 * Shows the active user's profile screen: contract login, provider logo and social links, a promo
 * banner, an unread-notification counter, and menu entries that navigate elsewhere or open a
 * logout sheet. The active-user LiveData drives the provider-dependent parts: each non-null
 * emission stores the user and provider in ProfileViewModel and then reconfigures the views. The
 * banner comes from a flow that is collected only while the view is started. The notification
 * counter is refreshed whenever the "info_messages" preference changes. Logout runs through the
 * view model, then removes fragments and clears view models before returning to the splash screen.
 */
package ru.sybetra.smarthome.profile.profile.presenter

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.launch
import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.Constants
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.BottomDialogLogoutBinding
import ru.sybetra.smarthome.databinding.FragmentProfileBinding
import ru.sybetra.smarthome.helpers.Status
import ru.sybetra.smarthome.helpers.MainAppActions
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.hide
import ru.sybetra.smarthome.helpers.extension.loadImage
import ru.sybetra.smarthome.helpers.extension.openLink
import ru.sybetra.smarthome.helpers.extension.openTelegaLink
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings
import ru.sybetra.smarthome.helpers.extension.show
import ru.sybetra.smarthome.main.MainActivity
import ru.sybetra.smarthome.profile.feedback.presenter.FeedbackBottomFragment
import ru.sybetra.smarthome.profile.notification.presenter.NotificationBaseFragment
import ru.sybetra.smarthome.profile.profile.model.ProfileBannerModel
import ru.sybetra.smarthome.profile.profile.presenter.viewModel.ProfileViewModel
import ru.sybetra.smarthome.services.cameras.map.helpers.MapUtils
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.smarthome.navigateToAboutApp
import ru.sybetra.smarthome.navigateToBalance
import ru.sybetra.smarthome.navigateToNotification
import ru.sybetra.smarthome.navigateToProfileWebView
import ru.sybetra.smarthome.navigateToSettings
import ru.sybetra.smarthome.navigateToSplash

/**
 * The fragment registers itself as the preference listener in initListeners and unregisters in
 * onDestroy, so the two calls must stay paired.
 */
class ProfileFragment : BaseFragment(R.layout.fragment_profile),
    SharedPreferences.OnSharedPreferenceChangeListener {

    private val binding by FragmentViewBindingDelegate(FragmentProfileBinding::class.java, this)

    /**
     * Scoped to this fragment with viewModels(), so the stored user and provider survive view
     * recreation and configuration changes.
     */
    private val profileViewModel by viewModels<ProfileViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to the view lifecycle, and null users are ignored, so the last
        // stored user and provider stay in place. The provider is looked up by the user's login on
        // every emission.
        UserManager.get()?.activeUserLD?.observe(viewLifecycleOwner) { user ->
            user?.let {
                profileViewModel.user = it
                profileViewModel.provider = UserManager.get()?.getProviderByUser(it.login)
                configureViews()
            }
        }
        initListeners()
        initObservers()
    }

    override fun setRuntimePadding() {
        setSystemBarPaddings(binding.clToolbarContainer)
    }

    private fun configureViews() {
        profileViewModel.user?.let {
            binding.tvContract.text = it.login
        }
        initNotificationButton()
        initProviderInfo()
    }

    /**
     * A link row is hidden when its URL is null or empty, and the vacancies row is always hidden.
     * Nothing changes when no provider is stored.
     */
    private fun initProviderInfo() {
        profileViewModel.provider?.let {
            with(binding) {
                llFacebook.visibility = if (it.soc_fb.isNullOrEmpty()) View.GONE else View.VISIBLE
                llVk.visibility = if (it.soc_vk.isNullOrEmpty()) View.GONE else View.VISIBLE
                llLdin.visibility = if (it.soc_ldin.isNullOrEmpty()) View.GONE else View.VISIBLE
                llSite.visibility = if (it.site.isNullOrEmpty()) View.GONE else View.VISIBLE
                llTelegram.visibility =
                    if (it.soc_telegram.isNullOrEmpty()) View.GONE else View.VISIBLE
                llOk.visibility = if (it.soc_ok.isNullOrEmpty()) View.GONE else View.VISIBLE
                llVacancies.visibility = View.GONE
                ivLogo.loadImage(it.logoUrl, true)
            }
        }
    }

    private fun initListeners() {
        // Hidden by default; only providers listed in SYBETRA_PROVIDERS get the balance detail
        // button.
        binding.btnDeta2il.visibility = View.GONE
        // The click handler is attached to mbDetail only for a listed provider. Every other path,
        // including a missing provider, leaves btnDeta2il hidden.
        profileViewModel.provider?.let { provider ->
            if (Constants.SYBETRA_PROVIDERS.contains(provider.id)) {
                binding.apply {
                    mbDetail.setOnClickListener {
                        navigateToBalance(null, null)
                    }
                    btnDeta2il.visibility = View.VISIBLE
                }
            } else {
                binding.btnDeta2il.visibility = View.GONE
            }
        } ?: run { binding.btnDeta2il.visibility = View.GONE }
        binding.lbSetting.setOnClickListener {
            navigateToSettings()
        }
        MapUtils.gone(binding.lbDevices)
        binding.lbNotification.setOnClickListener {
            navigateToNotification()
        }
        binding.lbSupport.setOnClickListener {
            // The feedback sheet goes into the child fragment manager, tagged with its class name.
            val feedbackFragment = FeedbackBottomFragment.getInstance()
            feedbackFragment.show(childFragmentManager, FeedbackBottomFragment::class.java.name)
        }
        binding.lbAbout.setOnClickListener {
            navigateToAboutApp()
        }

        binding.mbLogout.setOnClickListener {
            showLogoutDialog()
        }

        // Each social row reads its link at click time rather than capturing it, so it follows
        // whichever provider was stored last. A null link makes the click do nothing.
        binding.tvVk.setOnClickListener {
            profileViewModel.provider?.soc_vk?.let { link ->
                link.openLink(requireContext())
            }
        }

        binding.tvLdin.setOnClickListener {
            profileViewModel.provider?.soc_ldin?.let { link ->
                link.openLink(requireContext())
            }
        }

        binding.tvFacebook.setOnClickListener {
            profileViewModel.provider?.soc_fb?.let { link ->
                link.openLink(requireContext())
            }
        }

        binding.tvSite.setOnClickListener {
            profileViewModel.provider?.site?.let { link ->
                link.openLink(requireContext())
            }
        }

        binding.tvOk.setOnClickListener {
            profileViewModel.provider?.soc_ok?.let { link ->
                link.openLink(requireContext())
            }
        }

        // Telegram uses openTelegaLink instead of the generic openLink.
        binding.tvTelegram.setOnClickListener {
            profileViewModel.provider?.soc_telegram?.let { link ->
                link.openTelegaLink(requireContext())
            }
        }

        BaseApp.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    private fun initObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle starts collection whenever the view reaches STARTED and cancels it
            // at STOPPED. As a result, banner updates are only applied while the screen is
            // visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeBanner()
            }
        }
    }

    /**
     * This collect suspends until the surrounding scope is cancelled. A null model hides the
     * banner, and any other model fills and shows it.
     */
    private suspend fun observeBanner(){
        profileViewModel.bannerFlow.collect { bannerModel ->
            if (bannerModel == null) {
                binding.flPromoBanner.hide()
            } else {
                initBanner(bannerModel)
            }
        }
    }

    private fun initBanner(bannerModel: ProfileBannerModel){
        with(binding) {
            tvPromoTitle.text = bannerModel.title
            setBannerImage(ivPromoBackground, bannerModel.imageUrl)
            flPromoBanner.show()
            // The listener is replaced on every emission, so a click always opens the latest
            // banner's page.
            flPromoBanner.setOnClickListener {
                navigateToProfileWebView(bannerModel.webPageUrl)
            }
        }
    }

    private fun setBannerImage(imageView: ImageView, imageUrl: String?){
        // A null URL leaves the current image untouched.
        imageUrl ?: return
        // DATA keeps the downloaded source on disk, while skipMemoryCache bypasses Glide's memory
        // cache.
        Glide.with(imageView)
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .skipMemoryCache(true)
            .into(imageView)
    }

    private fun showLogoutDialog() {
        // This local binding shadows the fragment's binding, so every view referenced in this
        // method belongs to the dialog.
        val binding = BottomDialogLogoutBinding.inflate(layoutInflater)
        val layout = BottomSheetLayout(binding.root)

        binding.ivClose.setOnClickListener {
            layout.dismiss()
        }

        binding.mbCancel.setOnClickListener {
            layout.dismiss()
        }

        binding.mbLogout.setOnClickListener {
            (requireActivity() as MainActivity).showWait(true)
            // The delete checkbox state goes to logout. Every click creates and observes a new
            // LiveData.
            profileViewModel.logout(binding.cbDelete.isChecked).observe(viewLifecycleOwner) {
                when (it.status) {
                    Status.LOADING -> (requireActivity() as MainAppActions).showWait(true)

                    Status.SUCCESS -> {
                        (requireActivity() as MainAppActions).showWait(false)
                        layout.dismiss()
                        clearStack()
                        navigateToSplash()
                    }

                    // An error ends exactly like success: the sheet closes, the stack is cleared,
                    // and the splash screen opens.
                    Status.ERROR -> {
                        (requireActivity() as MainAppActions).showWait(false)
                        layout.dismiss()
                        clearStack()
                        navigateToSplash()
                    }

                    else -> Unit
                }
            }
        }

        layout.show(childFragmentManager, null)
    }

    // Removes every fragment except the navigation host and drops the activity's view models
    private fun clearStack() {
        // Each removal is committed as its own transaction. The navigation host is kept so that
        // navigateToSplash still has a controller to use.
        for (fragment in parentFragmentManager.fragments) {
            if (fragment is NavHostFragment) continue
            parentFragmentManager.beginTransaction().remove(fragment).commit()
        }
        // Clears every ViewModel held by the activity, which triggers their onCleared callbacks.
        requireActivity().viewModelStore.clear()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Every other key is ignored, including a null key.
        if (key == "info_messages")
            initNotificationButton()
    }

    private fun initNotificationButton() {
        // The count is read from NotificationBaseFragment each time rather than cached here.
        binding.lbNotification.setCount(NotificationBaseFragment.getUnreadCount())
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is removed only when the fragment itself is destroyed, not when only its
        // view is.
        BaseApp.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }
}
