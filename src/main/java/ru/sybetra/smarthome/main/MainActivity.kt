/*
 * Hosts the main screen and routes incoming intents. runIntent, called from onCreate and
 * onNewIntent, sends share links to the sharing screen and passes other actions through
 * processIntentAction to page navigation, reauthorization or partner promotions. A VPN flow from
 * VpnViewModel shows or hides an indefinite snackbar placed above the bottom menu. The activity
 * listens to shared preferences between onCreate and onDestroy, so a language change restarts it.
 * It also counts calls to showRateDialog and starts the Play review flow only after enough calls
 * and enough time since the last prompt.
 */
package ru.sybetra.smarthome.main

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment

import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.apache.commons.lang3.StringUtils

import ru.sybetra.authmodule.UserManager
import ru.sybetra.smarthome.BaseActivity
import ru.sybetra.smarthome.BaseApp
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.access.intercom.activities.ShareByLinkResultActivity
import ru.sybetra.smarthome.helpers.MainAppActions
import ru.sybetra.smarthome.helpers.Utils
import ru.sybetra.smarthome.helpers.UtilsUI
import ru.sybetra.smarthome.main.vpn.VpnManagerImpl
import ru.sybetra.smarthome.main.vpn.VpnViewModel
import ru.sybetra.smarthome.push.PushUtils
import ru.sybetra.smarthome.push.helpers.TypeNotificationEnum
import ru.sybetra.smarthome.services.MainServicesFragment
import ru.sybetra.smarthome.services.favorites.presenter.FavouriteFragment
import ru.sybetra.smarthome.views.BottomSheetLayout
import ru.sybetra.utils.extensions.dpToPx

class MainActivity : BaseActivity(), SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Holds the intent last handed to runIntent; runIntent sets it to null once a share link or a
     * non-deferred action has been handled.
     */
    @JvmField
    var lastIntent: Intent? = null
    /**
     * Configuration captured in onCreate; onConfigurationChanged hands it back to super while the
     * services fragment is attached.
     */
    private var currentConfig: Configuration? = null
    /**
     * Pins the activity to whichever orientation is current, so device rotation has no effect
     * until unlockOrientation is called.
     */
    fun lockOrientation() {
        requestedOrientation = if (UtilsUI.isPortrait()) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    fun unlockOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        currentConfig = resources.configuration
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setToolbar(toolbar)
        hideToolbar(true)
        // Push registration needs a signed-in user, so it is skipped when UserManager has no
        // instance or no active user.
        if (UserManager.get() != null && UserManager.get()?.activeUser != null) {
            PushUtils.registerDevice(BaseApp.instance)
        }
        // The launching intent is routed the same way onNewIntent routes later ones.
        runIntent(intent)
        // Paired with the unregister call in onDestroy; this listener drives the restart on a
        // language change.
        BaseApp.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
        observeVpnConnection()
    }

    /**
     * Created lazily on first access, which is observeVpnConnection in onCreate; because of the
     * safe cast, the connectivity manager may be null and is passed to VpnManagerImpl as is.
     */
    private val vpnViewModel by viewModels<VpnViewModel> {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        VpnViewModel.Factory(vpnManager = VpnManagerImpl(connectivityManager))
    }

    private fun observeVpnConnection() {
        // flowWithLifecycle stops collecting when the activity drops below started and restarts
        // collection when it is started again.
        vpnViewModel.shouldShowVpnBanner
            .flowWithLifecycle(lifecycle)
            .onEach { shouldShowBanner ->
                if (shouldShowBanner) showVpnWarning() else hideVpnWarning()
            }
            .launchIn(lifecycleScope)
    }

    /**
     * The most recently shown VPN snackbar, kept so hideVpnWarning can dismiss it; it is null
     * until the first warning.
     */
    private var snackbarVPN: Snackbar? = null

    private fun showVpnWarning() {
        // A new snackbar is built on each call and replaces the reference held in snackbarVPN.
        val snackbar = Snackbar.make(
            findViewById(android.R.id.content),
            getString(R.string.vpn_warning),
            Snackbar.LENGTH_INDEFINITE,
        )

        snackbar.style()

        // Pressing OK both opens the system VPN settings and tells the view model that the banner
        // was closed.
        snackbar.setAction(getString(R.string.ok)) {
            openVpnSettings()
            vpnViewModel.onCloseBanner()
        }
        snackbar.show()
        snackbarVPN = snackbar
    }

    private fun Snackbar.style() {
        // Lifts the snackbar above the bottom navigation: the margin is that bar's height in
        // pixels plus dpToPx(8).
        val bottomMenuOffset = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_height) + dpToPx(8)

        // The cast assumes the snackbar view sits in a FrameLayout; the view is narrowed to wrap
        // content and centred at the bottom.
        val wrapContentSnackbarLayoutParams = (view.layoutParams as FrameLayout.LayoutParams)
        wrapContentSnackbarLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        wrapContentSnackbarLayoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        wrapContentSnackbarLayoutParams.bottomMargin = bottomMenuOffset
        view.layoutParams = wrapContentSnackbarLayoutParams
    }


    private fun hideVpnWarning() {
        snackbarVPN?.dismiss()
    }

    private fun openVpnSettings() {
        try {
            // ACTION_VPN_SETTINGS is started only on API 24 (N) and above; older versions just
            // log, and any exception from startActivity is logged instead of thrown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                startActivity(Intent(Settings.ACTION_VPN_SETTINGS))
            } else {
                Utils.printInfo("Couldn't open VPN settings due to SDK level")
            }
        } catch (exception: Exception) {
            Utils.printError("Error while opening VPN settings", exception)
        }
    }

    private fun runIntent(intent: Intent?) {
        lastIntent = intent
        // Intents without an action, including ones whose action was cleared below, are only
        // stored in lastIntent.
        if (intent != null && intent.action != null) {
            // Share links need a signed-in user; without one, only a dialog asking the user to log
            // in is shown, and lastIntent keeps the intent.
            if (intent.data?.host == "share.example") {
                if (UserManager.get() != null && UserManager.get()?.activeUser != null) {
                    launchSharing(
                        parseToken(intent.dataString),
                        true
                    )
                    // Clearing the action and storing the intent back means a later runIntent on
                    // getIntent(), such as the one after the language restart, skips the share
                    // link.
                    intent.action = null
                    setIntent(intent)
                    lastIntent = null
                } else {
                    BottomSheetLayout.createTextDialog(
                        this,
                        getString(R.string.gain_access_title),
                        getString(R.string.login_to_continue),
                        { dialog -> dialog.dismiss() },
                        getString(R.string.ok),
                        null
                    ).show(supportFragmentManager, null)
                }
            } else {
                // Any other action goes through processIntentAction and becomes the activity's
                // current intent.
                processIntentAction(intent)
                setIntent(intent)
                // A page to open that comes before the main screen (a push tapped on a cold start)
                // stays for MainFragment, which delivers it again once shown.
                val mainShown = supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)
                    ?.childFragmentManager?.fragments.orEmpty().any { it is MainFragment }
                if (intent.action != "open_fragment" || mainShown) lastIntent = null
            }
        }
    }

    /**
     * While MainServicesFragment is attached, super receives the configuration saved in onCreate
     * and the activity is not recreated; otherwise the activity is recreated under the new
     * configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (supportFragmentManager.fragments.any { it is MainServicesFragment }) {
            super.onConfigurationChanged(currentConfig!!)
        } else {
            super.onConfigurationChanged(newConfig)
            recreate()
        }
    }

    /**
     * Returns this so callers can keep chaining on MainAppActions.
     */
    override fun showRateDialog(): MainAppActions {
        showRate()
        return this
    }

    private fun parseToken(link: String?): String {
        return StringUtils.substringAfter(link, "token=")
    }

    private fun launchSharing(token: String, checkAccess: Boolean) {
        ShareByLinkResultActivity.startWithToken(this, token, checkAccess)
    }

    private fun showRate() {
        // 3888000000 ms is 45 days, the minimum gap since the last prompt.
        val SHOW_RATE_MIN_AGE: Long = 3888000000L
        val lastStart = BaseApp.sharedPreferences.getLong("app_last_start", 0)
        val startCount = BaseApp.sharedPreferences.getInt("app_start_count", 0)

        // The counter is bumped on every call, whether or not a prompt follows.
        BaseApp.sharedPreferences.edit().putInt("app_start_count", startCount + 1).apply()

        // Example: a stored count of 10 becomes 11, which passes the > 10 test; with no stored
        // time, the default 0 lets the age test pass. Google services must also be present.
        if (startCount + 1 > 10 && System.currentTimeMillis() - lastStart > SHOW_RATE_MIN_AGE && PushUtils.hasGoogleServices(BaseApp.instance)) {
            val manager = ReviewManagerFactory.create(this)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task: Task<ReviewInfo?> ->
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    // The time and counter are reset only when the review request succeeds, so
                    // after a failed request the next call is eligible again.
                    BaseApp.sharedPreferences.edit()
                        .putLong("app_last_start", System.currentTimeMillis()).apply()
                    BaseApp.sharedPreferences.edit().putInt("app_start_count", 0).apply()
                    val flow = if (reviewInfo != null) manager.launchReviewFlow(
                        this,
                        reviewInfo
                    ) else null
                    if (flow != null) {
                        // The completion listener is empty, so the outcome of the review flow is
                        // not used.
                        flow.addOnCompleteListener { _: Task<Void?>? -> }
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        // Intents delivered to the running activity go through the same routing as the launch
        // intent.
        super.onNewIntent(intent)
        runIntent(intent)
    }

    private fun processIntentAction(intent: Intent?) {
        if (intent == null) return
        // A link whose host contains LK_HOST counts as a partner promotion link; with no data or
        // no host, this is false.
        val isPartnerPromotionLink = intent.data?.host?.contains(LK_HOST) ?: false
        // Branches are checked in order, so an open_fragment or need_to_reauthorize action takes
        // precedence over a partner link; any other intent does nothing here.
        when {
            intent.action == "open_fragment" -> {
                // A missing type extra becomes -1 before the lookup.
                val notificationType = intent.getIntExtra("type_notification", -1)
                startTransaction(TypeNotificationEnum.getByNumber(notificationType))
            }
            intent.action == "need_to_reauthorize" -> {
                navigateToReauthorization()
            }
            isPartnerPromotionLink -> {
                startPartnersPromotions()
            }
        }
    }

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences,
        key: String?
    ) {
        // Only the language key matters: the locale is updated, and then the activity finishes and
        // starts again with its current intent.
        if (key == "local_language") {
            val intent = intent
            BaseApp.instance.setAndUpdateLocale()
            finish()
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        BaseApp.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroy()
    }

    private fun startPartnersPromotions() {
        // The favourites are a page of the services tab, so they are among that tab's fragments.
        supportFragmentManager.fragments.filterIsInstance<MainServicesFragment>().flatMap { it.childFragmentManager.fragments }.forEach { fragment ->
            if (fragment is FavouriteFragment) {
                fragment.startPartnersPromotionActivity(true)
            }
        }
    }

    private fun navigateToReauthorization() {
        val fragment =
            supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment) as NavHostFragment?
        val bundle = bundleOf("need_to_reauthorize" to true)
        // Opens the splash destination with need_to_reauthorize set to true; nothing happens if
        // the nav host fragment is absent.
        fragment?.navController?.navigate(R.id.splashFragment, bundle)
    }

    private fun startTransaction(pageType: TypeNotificationEnum) {
        // Without the nav host, no page is opened.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment) ?: return
        when (pageType) {
            TypeNotificationEnum.TELEMETRY_MAIN -> {
                // Telemetry is a page of MainServicesFragment, a sibling of the nav host, so it is
                // looked up in the parent manager and given the enum's ordinal as the page index.
                navHostFragment.parentFragmentManager.fragments.forEach {
                    if (it is MainServicesFragment) {
                        it.goToPage(pageType.ordinal)
                    }
                }
            }
            else -> {
                // Other page types go to the MainFragment inside the nav host, and the return
                // after the first match stops the loop.
                navHostFragment.childFragmentManager.fragments.forEach {
                    if (it is MainFragment) {
                        it.goToPage(pageType)
                        return
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Host fragment that marks partner promotion links in processIntentAction.
         */
        private const val LK_HOST = "cabinet.example"
    }
}
