/*
 * Shows a web page inside a WebView under a toolbar whose back button pops this fragment. The page
 * address comes from the "url" fragment argument. onViewCreated configures the WebView and starts
 * loading before it wires the back listener. System bar insets are applied as padding to the
 * toolbar and to the bottom of the root view.
 */
package ru.sybetra.smarthome.profile.promo

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient

import ru.sybetra.smarthome.R
import ru.sybetra.smarthome.popUp
import ru.sybetra.smarthome.databinding.FragmentProfileWebViewBinding
import ru.sybetra.smarthome.helpers.baseFragment.BaseFragment
import ru.sybetra.smarthome.helpers.baseFragment.FragmentViewBindingDelegate
import ru.sybetra.smarthome.helpers.extension.Inset
import ru.sybetra.smarthome.helpers.extension.setSystemBarPaddings

class ProfileWebViewFragment : BaseFragment(R.layout.fragment_profile_web_view) {
    val binding: FragmentProfileWebViewBinding by
    FragmentViewBindingDelegate(FragmentProfileWebViewBinding::class.java, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
    }

    override fun setRuntimePadding() {
        setSystemBarPaddings(binding.tbProfileWebView)
        setSystemBarPaddings(binding.root, Inset.Bottom())
    }

    private fun initViews() {
        configureWebView()
    }

    private fun configureWebView() {
        binding.wvProfilePromo.apply {
            settings.apply {
                // JavaScript and DOM storage are enabled because the loaded pages may rely on
                // scripts and web storage.
                javaScriptEnabled = true
                domStorageEnabled = true
            }
            // A plain WebViewClient keeps link navigation inside this WebView instead of opening
            // an external browser.
            webViewClient = WebViewClient()
        }
        // requireArguments throws if the fragment was created without an arguments bundle.
        binding.wvProfilePromo.loadUrl(requireArguments().getString("url"))
    }

    private fun initListeners() {
        binding.tbProfileWebView.setOnBackButtonClickListener({ popUp() })
    }
}
