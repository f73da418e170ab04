/*
 * Shows one URL in an in-app web view with a back button and a progress bar. newInstance packs the
 * URL and a flag into the arguments, and onViewCreated sets up the web view, reads the flag and
 * loads the URL. When the page tries to navigate anywhere else, the client leaves this screen and
 * opens that URL in the active browser tab. The flag decides whether back goes one screen back or
 * pops to the root.
 */
package ai.syrania.browser.android.ui.simplewebview

import ai.syrania.android.engine.SyraniaWebView
import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.SyraniaMvRxFragment
import ai.syrania.browser.android.widgets.FadeImageButton
import ai.syrania.browser.android.widgets.FadeProgressBar
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.download.BackPressHandler
import com.airbnb.mvrx.fragmentViewModel
import app.dialog.DialogHelper
import app.ui.list.DispatchingClickListener

class SimpleWebViewFragment: SyraniaMvRxFragment(), BackPressHandler {

    private val viewModel: SimpleWebViewModel by fragmentViewModel()

    private var useDetailTransaction: Boolean = true

    companion object {
        /**
         * onViewCreated reads these keys back and defaults the flag to true if it is absent.
         */
        fun newInstance(url: String, useDetailTransaction: Boolean): SimpleWebViewFragment {
            val bundle = Bundle().apply {
                putString("url", url)
                putBoolean("useDetailTransaction", useDetailTransaction)
            }
            return SimpleWebViewFragment().apply {
                this.arguments = bundle
            }
        }
    }

    override fun createToolbar(): View? {
        val toolbar = inflateToolbar(R.layout.toolbar_default)
        toolbar?.let {
            it.findViewById<FadeImageButton>(R.id.backButton).setOnClickListener(DispatchingClickListener(this))
        }
        return toolbar
    }

    /**
     * Returns true on both branches, so the press always counts as handled.
     */
    override fun onBackPressed(): Boolean {
        if (useDetailTransaction) {
            navigationController?.let { navigationController ->
                // Goes back one screen instead of clearing the stack.
                navigationController.navigateBack()
            }
        } else {
            navigationController?.popToRootNavTree()
        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_simple_webview, container, false)
    }

    inner class SimpleWebViewClient: WebViewClient() {
        /**
         * Returning true stops the web view from leaving the loaded page; a non-null URL closes
         * this screen and then opens in the active tab, if there is one.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            url?.let {
                navigationController?.let { navigationController ->
                    navigationController.navigateBack()
                }

                viewModel.browserTabManager.getActiveTab()?.navigateTo(url)
            }
            return true
        }
    }

    inner class SimpleWebChromeClient: WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            requireView().findViewById<FadeProgressBar>(R.id.progressBar).progress = newProgress
            // Hides the bar at 99 or 100 rather than waiting for exactly 100.
            if (newProgress >= 99) {
                requireView().findViewById<FadeProgressBar>(R.id.progressBar).setVisibilityImmediately(View.INVISIBLE)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the chrome client, whose progress callback looks up views through requireView.
        requireView().findViewById<SyraniaWebView>(R.id.webView).webChromeClient = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SyraniaWebView>(R.id.webView).settings.domStorageEnabled = true
        requireView().findViewById<SyraniaWebView>(R.id.webView).webViewClient = SimpleWebViewClient()
        requireView().findViewById<SyraniaWebView>(R.id.webView).webChromeClient = SimpleWebChromeClient()

        // Without arguments the flag stays true and nothing is loaded.
        arguments?.let { b ->
            useDetailTransaction = b.getBoolean("useDetailTransaction", true)
            b.getString("url")?.let {
                requireView().findViewById<SyraniaWebView>(R.id.webView).loadUrl(it)
            }
        }
    }

    /**
     * Left empty because the state has nothing to render.
     */
    override fun invalidate() {
    }

    fun onInitialized() {
    }
}
