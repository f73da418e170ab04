package ai.syrania.browser.android.ui.browsertab

import ai.syrania.browser.android.R
import ai.syrania.browser.android.app.TestSyraniaApp
import ai.syrania.browser.android.ui.browsertab.widgets.BrowserTabAddressBar
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import android.webkit.WebResourceRequest
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.StartProgram

@RunWith(RobolectricTestRunner::class)
class BrowserTabContentBlockTest {

    /**
     * A page's request to a host the downloaded filters list gets an empty answer and is counted on
     * the address bar, whose badge shows the count and sets the level.
     */
    @Test
    fun aListedHostIsBlockedAndCounted() {
        val app = RuntimeEnvironment.getApplication() as TestSyraniaApp
        app.server.data.updateFilter("COMMON_FILTER", listOf("||ads.example.com^"))
        val main = StartProgram.toMainScreen()
        val tab = main.supportFragmentManager.findFragmentById(R.id.fragmentHost) as BrowserTabFragment
        tab.viewModel.loadUrl("https://news.example.org/", true)
        shadowOf(Looper.getMainLooper()).idle()
        val webView = tab.requireView().findViewById<ViewGroup>(R.id.webViewContainer).getChildAt(0) as WebView
        val client = shadowOf(webView).webViewClient
        client.onPageStarted(webView, "https://news.example.org/", null)

        // The filters arrive in the background after the start.
        val deadline = System.currentTimeMillis() + 10000
        var blocked = client.shouldInterceptRequest(webView, request("https://ads.example.com/banner.js"))
        while (blocked == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            blocked = client.shouldInterceptRequest(webView, request("https://ads.example.com/banner.js"))
        }
        assertNotNull(blocked)
        assertEquals(-1, blocked!!.data.read())
        assertNull(client.shouldInterceptRequest(webView, request("https://cdn.example.org/app.js")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, tab.requireView().findViewById<BrowserTabAddressBar>(R.id.addressBar).blockCount)

        // The address bar's badge opens the level dialog with the count; a level tapped there is stored.
        tab.requireView().findViewById<View>(R.id.toolbarAdBlock).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = main.supportFragmentManager.findFragmentByTag("adBlock") as BrowserTabAdBlockDialogFragment
        assertEquals(main.getString(R.string.addressBar_blockCountDialog, 1),
            dialog.requireView().findViewById<TextView>(R.id.abBlockCount).text.toString())
        dialog.requireView().findViewById<RadioButton>(R.id.filterLevelDisabled).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.settings.contentBlockEnabled)
        assertNull(main.supportFragmentManager.findFragmentByTag("adBlock"))
        // The badge shows blocking off.
        assertEquals("OFF", tab.requireView().findViewById<TextView>(R.id.toolbarAdBlock).text.toString())
        // Blocking off: the tab lets the listed host through.
        assertNull(client.shouldInterceptRequest(webView, request("https://ads.example.com/banner.js")))
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
