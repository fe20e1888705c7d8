/*
 * Fragment that loads a fixed partners page in a WebView with JavaScript and DOM storage enabled.
 * The view binding comes from a delegate tied to this fragment, and setup runs in onViewCreated
 * after the base class call, so the inflated layout already exists when the WebView is configured.
 */
package ru.sybetra.smarthome.services.partners.presentation

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.databinding.FragmentPartnersWebViewBinding
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate

class PartnersWebViewFragment : BaseFragment(R.layout.fragment_partners_web_view) {
    val binding by FragmentViewBindingDelegate(FragmentPartnersWebViewBinding::class.java, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureViews()
    }

    private fun configureViews() {
        configureWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() {
        binding.wvPartners.settings.javaScriptEnabled = true
        binding.wvPartners.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        binding.wvPartners.webViewClient = WebViewClient()
        binding.wvPartners.loadUrl(PARTNERS_URL)
    }

    companion object {
        private const val PARTNERS_URL = "https://portal.example/partners#mobile-view"
    }
}
