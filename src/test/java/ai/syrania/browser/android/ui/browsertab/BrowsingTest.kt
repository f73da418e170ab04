package ai.syrania.browser.android.ui.browsertab

import ai.syrania.browser.android.R
import ai.syrania.browser.android.services.appsettings.prefs.AppUISettings
import ai.syrania.browser.android.services.appsettings.prefs.AppWebViewSettings
import ai.syrania.browser.android.ui.MainActivity
import ai.syrania.browser.android.ui.menubottomsheet.MenuBottomSheetDialogFragment
import ai.syrania.browser.android.ui.omnibox.OmniboxFragment
import ai.syrania.browser.android.ui.shared.promptdialog.PromptDialogFragment
import ai.syrania.browser.android.widgets.ImageTextButton
import ai.syrania.browser.android.widgets.SwipeNavigationLayout
import ai.syrania.browser.android.widgets.TextInput
import android.content.ClipboardManager
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.webkit.JsPromptResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.TextView
import app.browser.tab.BrowserTabManager
import app.browser.tab.BrowserWebView
import app.browser.tab.SessionType
import app.browser.tab.WebViewJsBridge
import app.buttons.model.ActionType
import app.buttons.model.ButtonDefaults
import app.videoplayer.VideoPlayerView
import com.airbnb.mvrx.withState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView
import org.robolectric.util.ReflectionHelpers
import start.StartProgram
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BrowsingTest {

    /** View-model states are reduced off the main thread, so each step waits a little first. */
    private fun idle(ms: Long = 0) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    /** Idles until [done] holds: the tab's view model answers from its own state thread. */
    private fun idleUntil(done: () -> Boolean) {
        repeat(50) { if (!done()) { Thread.sleep(50); idle(100) } }
    }

    private fun tab(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.fragmentHost) as BrowserTabFragment

    private fun toolbarButton(main: MainActivity, index: Int) {
        tab(main).toolbarFeature.toolbarView.getChildAt(index).performClick()
        idle()
    }

    /** The page's WebView, once the tab has put it back in its container. */
    private fun webView(main: MainActivity): BrowserWebView {
        val container = tab(main).requireView().findViewById<ViewGroup>(R.id.webViewContainer)
        repeat(50) { if (container.childCount == 0) { Thread.sleep(50); idle(100) } }
        return container.getChildAt(0) as BrowserWebView
    }

    private fun start(): MainActivity = StartProgram.toMainScreen()

    /** The toolbar's search button opens the omnibox; the text is typed and Enter loads its first suggestion. */
    private fun submit(main: MainActivity, text: String): BrowserWebView {
        val web = webView(main)
        toolbarButton(main, 3)
        val omnibox = main.supportFragmentManager.findFragmentById(R.id.fragmentHost) as OmniboxFragment
        val input = omnibox.toolbar!!.findViewById<TextInput>(R.id.urlText)
        input.findViewById<View>(R.id.clearButton).performClick()
        val edit = input.findViewById<EditText>(R.id.editText)
        edit.setText(text)
        Thread.sleep(300)
        idle(100)
        edit.onEditorAction(EditorInfo.IME_ACTION_GO)
        // The engine keeps the page in its history and starts it.
        shadowOf(web).pushEntryToHistory(shadowOf(web).lastLoadedUrl)
        shadowOf(web).webViewClient.onPageStarted(web, web.url, null)
        idle(300)
        return webView(main)
    }

    private fun <T : View> all(v: View, type: Class<T>): List<T> = when {
        type.isInstance(v) -> listOf(type.cast(v))
        v is ViewGroup -> (0 until v.childCount).flatMap { all(v.getChildAt(it), type) }
        else -> emptyList()
    }

    private fun menuRow(main: MainActivity, title: Int) {
        toolbarButton(main, 5)
        val menu = main.supportFragmentManager.fragments.filterIsInstance<MenuBottomSheetDialogFragment>().single()
        all(menu.requireView(), ImageTextButton::class.java)
            .single { it.findViewById<TextView>(R.id.textView).text == main.getString(title) }
            .performClick()
        idle()
    }

    @Test
    fun loadsUrlAndSearchWithProgress() {
        val main = start()
        // An address typed without a scheme is given one.
        val web = submit(main, "example.com")
        assertEquals("http://example.com", shadowOf(web).lastLoadedUrl)
        val progressBar = tab(main).requireView().findViewById<View>(R.id.progressBar)
        shadowOf(web).webChromeClient!!.onProgressChanged(web, 40)
        idle()
        assertEquals(View.VISIBLE, progressBar.visibility)
        shadowOf(web).webChromeClient!!.onProgressChanged(web, 100)
        idle(1000)
        assertTrue(progressBar.visibility != View.VISIBLE)

        // The search's words are encoded once.
        submit(main, "cats and dogs")
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.contains("cats%20and%20dogs"))
    }

    /** The page's touch icon, as its script answers, is the tab's icon; a script that answers nothing leaves none. */
    @Test
    fun theTouchIconScriptsAnswerIsTheTabsIcon() {
        val main = start()
        val web = submit(main, "example.com")
        val answer = { value: String? ->
            shadowOf(web).webChromeClient!!.onReceivedIcon(web, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
            shadowOf(web).lastEvaluatedJavascriptCallback.onReceiveValue(value)
            idle()
        }
        answer("\"http://example.com/touch.png\"")
        assertEquals("http://example.com/touch.png", tab(main).viewModel.tab.getFavicon())
        answer(null)
        assertNull(tab(main).viewModel.tab.getFavicon())
    }

    /** A page's prompt opens with the answer the page suggests, and OK gives that answer back. */
    @Test
    fun aPagesPromptOffersItsDefaultAnswer() {
        val main = start()
        val web = submit(main, "example.com")
        var answer: String? = null
        val result = JsPromptResult { answer = (it as JsPromptResult).stringResult }
        shadowOf(web).webChromeClient!!.onJsPrompt(web, "http://example.com/", "Your name?", "Ada", result)
        idle()
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<PromptDialogFragment>().single().requireView()
        assertEquals("Ada", dialog.findViewById<EditText>(R.id.promptText).text.toString())
        dialog.findViewById<View>(R.id.confirmButton).performClick()
        idle()
        assertEquals("Ada", answer)
    }

    @Test
    fun aPageKeepsItsToolbarAfterHistoryAndBack() {
        val main = start()
        submit(main, "example.com")
        menuRow(main, R.string.menu_historyBtn)
        main.onBackPressed()
        idle()
        assertTrue(tab(main).toolbarFeature.toolbarView.isShown)
        toolbarButton(main, 5)
        // Closed again: a later test's night-mode switch would recreate this activity with it.
        main.supportFragmentManager.fragments.filterIsInstance<MenuBottomSheetDialogFragment>().single().dismiss()
    }

    @Test
    fun backPressGoesBackAPageThenLeaves() {
        val main = start()
        val web = submit(main, "example.com")
        val first = web.url
        submit(main, "example.org")
        main.onBackPressed()
        idle()
        assertEquals(first, web.url)
        // Toolbar buttons 1 and 0: forward and back.
        toolbarButton(main, 1)
        assertTrue(web.url, web.url.contains("example.org"))
        toolbarButton(main, 0)
        assertEquals(first, web.url)
        main.onBackPressed()
        idle()
        assertTrue(main.isFinishing)
    }

    /** A drag down on the page while the engine reports an overscroll past its top. */
    private fun pull(web: BrowserWebView) {
        val t = SystemClock.uptimeMillis()
        web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 100f, 0))
        ReflectionHelpers.callInstanceMethod<Boolean>(web, "overScrollBy",
            *ints(0, -60, 0, 0, 0, 1000, 0, 0),
            ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        web.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100f, 300f, 0))
        idle()
        web.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100f, 300f, 0))
        idle(1000)
    }

    @Test
    @Config(shadows = [TouchTakingWebView::class])
    fun pullDownAtTheTopRefreshesThePage() {
        val main = start()
        val web = submit(main, "example.com")
        val refresh = tab(main).requireView().findViewById<View>(R.id.refreshLayout)
        pull(web)
        assertTrue(refresh.isEnabled)
        pull(web)
        // The spinner's animation ends on a draw pass, which the host does not run.
        ReflectionHelpers.callInstanceMethod<Unit>(ReflectionHelpers.getField<View>(refresh, "mCircleView"), "onAnimationEnd")
        assertEquals(1, shadowOf(web).reloadInvocations)
    }

    @Test
    fun addressBarReloadReloadsThePage() {
        val main = start()
        val web = submit(main, "example.com")
        tab(main).requireView().findViewById<View>(R.id.toolbarReload).performClick()
        assertEquals(1, shadowOf(web).reloadInvocations)
    }

    @Test
    fun edgeDragOnThePageSwitchesSwipeNavigationOn() {
        val main = start()
        val web = submit(main, "example.com")
        val t = SystemClock.uptimeMillis()
        web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 200f, 0))
        web.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60f, 200f, 0))
        idle()
        assertTrue(withState(tab(main).viewModel) { it.webViewLeftSwipeable && it.canSwipeNavigation })
    }

    @Test
    @Config(shadows = [TouchTakingWebView::class])
    fun aDragFromTheRightEdgeGoesBack() {
        val main = start()
        main.get<AppUISettings>().gestureNavigationEnabled = true
        val web = submit(main, "https://rivers.example.org/danube")
        val first = web.url
        submit(main, "https://rivers.example.org/rhine-delta")
        var layout: View = web
        while (layout !is SwipeNavigationLayout) layout = layout.parent as View
        val w = layout.width.toFloat()
        val t = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, at: Long) = layout.dispatchTouchEvent(MotionEvent.obtain(t, t + at, action, x, 300f, 0))
        touch(MotionEvent.ACTION_DOWN, w - 4, 0)
        // The page's state takes its own turn between the finger's moves.
        for (step in 1..10) { touch(MotionEvent.ACTION_MOVE, w - 4 - step * w * 0.08f, step * 16L); idle() }
        touch(MotionEvent.ACTION_UP, w * 0.16f, 176)
        idle(1000)
        assertEquals(first, web.url)
        // The page stays hidden until the engine shows it, well before the three-second fallback.
        val page = (layout as ViewGroup).getChildAt(0)
        assertEquals(View.GONE, page.visibility)
        val shown = System.nanoTime()
        shadowOf(web).webViewClient.onPageCommitVisible(web, first)
        idleUntil { page.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, page.visibility)
        assertTrue(System.nanoTime() - shown < 2_000_000_000L)
    }

    @Test
    @Config(shadows = [FindingWebView::class])
    fun findInPageFromTheMenu() {
        val main = start()
        val web = submit(main, "example.com")
        menuRow(main, R.string.menu_findOnPageBtn)
        val bar = tab(main).toolbar!!
        idleUntil { bar.findViewById<EditText>(R.id.findText) != null }
        bar.findViewById<EditText>(R.id.findText).setText("cat")
        Thread.sleep(200)
        idle(200)
        val distributor = ReflectionHelpers.getField<Any>(web, "mFindListener")
        val engine = ReflectionHelpers.getField<WebView.FindListener>(distributor, "mUserFindListener")
        engine.onFindResultReceived(0, 3, true)
        idleUntil { bar.findViewById<TextView>(R.id.findResult).text.isNotEmpty() }
        assertEquals("(1/3)", bar.findViewById<TextView>(R.id.findResult).text.toString())
        assertTrue(bar.findViewById<View>(R.id.findResult).isShown)
        assertFalse(bar.findViewById<View>(R.id.prevButton).isEnabled)
        bar.findViewById<View>(R.id.nextButton).performClick()
        engine.onFindResultReceived(1, 3, true)
        idleUntil { bar.findViewById<View>(R.id.prevButton).isEnabled }
        assertTrue(bar.findViewById<View>(R.id.prevButton).isEnabled)

        main.onBackPressed()
        idleUntil { !withState(tab(main).viewModel) { it.isFindInPageActive } }
        assertFalse(withState(tab(main).viewModel) { it.isFindInPageActive })
        // Closing the bar takes the page's highlighted matches away.
        idleUntil { Shadow.extract<FindingWebView>(web).clearedMatches > 0 }
        assertEquals(1, Shadow.extract<FindingWebView>(web).clearedMatches)
        assertEquals(0, shadowOf(web).goBackInvocations)
        assertFalse(main.isFinishing)
    }

    @Test
    fun shareSendsThePage() {
        val main = start()
        submit(main, "example.com")
        tab(main).requireView().findViewById<View>(R.id.toolbarShare).performClick()
        val chooser = shadowOf(main).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("example.com"))
    }

    @Test
    fun menuShareOnceTheButtonEditorPutsItInTheMenu() {
        val main = start()
        submit(main, "example.com")
        // Share is a spare button by default; the button editor saves it into the menu.
        val buttons = main.get<ButtonDefaults>()
        buttons.saveButtons(listOf(ActionType.Reload), buttons.getMenuButtons() + ActionType.Share, buttons.getToolbarButtons())
        menuRow(main, R.string.menu_sharingBtn)
        val send = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("example.com"))
    }

    @Test
    fun longPressOnALinkOpensTheContextMenu() {
        val main = start()
        val web = submit(main, "example.com")
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://example.com/a"))
        val listeners = ReflectionHelpers.getField<Any>(web, "mListenerInfo")
        ReflectionHelpers.getField<View.OnLongClickListener>(listeners, "mOnLongClickListener").onLongClick(web)
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.linkCopyUrlButton).performClick()
        idle()
        val clipboard = main.getSystemService(ClipboardManager::class.java)
        assertEquals("https://example.com/a", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun customViewGoesFullscreenAndBackLeavesIt() {
        val main = start()
        val web = submit(main, "example.com")
        val video = View(main)
        var hidden = false
        shadowOf(web).webChromeClient!!.onShowCustomView(video, object : WebChromeClient.CustomViewCallback {
            override fun onCustomViewHidden() { hidden = true }
        })
        idle()
        assertTrue(video.isAttachedToWindow)
        assertTrue(main.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        main.onBackPressed()
        idle()
        assertTrue(hidden)
        assertFalse(video.isAttachedToWindow)
        assertFalse(main.isFinishing)
        // The window is itself again: the screen may sleep.
        assertEquals(0, main.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    @Test
    fun aVideoLeavingFullscreenByItselfClosesThePlayerAndKeepsTheTab() {
        val main = start()
        val web = submit(main, "https://m.youtube.com/watch?v=kelp7")
        val tabs = main.get<BrowserTabManager>().getSessionTabs(SessionType.Normal).getTabIds().size
        val video = View(main)
        shadowOf(web).webChromeClient!!.onShowCustomView(video, WebChromeClient.CustomViewCallback {})
        idle()
        assertTrue(video.isAttachedToWindow)
        // The page's own exit button, or the video's end.
        shadowOf(web).webChromeClient!!.onHideCustomView()
        idle()
        assertFalse(video.isAttachedToWindow)
        assertEquals(tabs, main.get<BrowserTabManager>().getSessionTabs(SessionType.Normal).getTabIds().size)
        assertSame(web, webView(main))
        assertEquals("https://m.youtube.com/watch?v=kelp7", tab(main).viewModel.tab.getUrl())
    }

    @Test
    @Config(shadows = [PageUpWebView::class])
    fun topScrollsThePageToItsTop() {
        val main = start()
        val web = submit(main, "https://almanac.example.org/tides/2026")
        val t = SystemClock.uptimeMillis()
        web.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 600f, 0))
        // The engine reports the scroll in steps; the first three after a reset are not read.
        for (y in 300..1200 step 300) ReflectionHelpers.callInstanceMethod<Unit>(web, "onScrollChanged", *ints(0, y, 0, y - 300))
        idle()
        val top = main.findViewById<View>(R.id.scrollToTopButton)
        assertTrue(top.isShown)
        val engine = Shadow.extract<PageUpWebView>(web)
        // Showing the page's mode moved nothing.
        assertEquals(emptyList<Boolean>(), engine.pageUps)
        top.performClick()
        assertEquals(listOf(true), engine.pageUps)
    }

    @Test
    @Config(shadows = [LongPageWebView::class])
    fun theAutoHidingToolbarStaysHiddenNearThePageBottom() {
        val main = start()
        val web = submit(main, "https://almanac.example.org/tides/2027")
        idleUntil { tab(main).toolbarVisible == true }
        // No finger moves, so no scroll gesture hides the toolbar: only the page's bottom edge does.
        web.scrollTo(0, LongPageWebView.CONTENT_HEIGHT - 100)
        idleUntil { tab(main).toolbarVisible == false }
        assertEquals(false, tab(main).toolbarVisible)
        web.scrollTo(0, 1000)
        idleUntil { tab(main).toolbarVisible == true }
        assertEquals(true, tab(main).toolbarVisible)
    }

    @Test
    fun aFailedLoadShowsTheErrorPageWithItsReason() {
        val main = start()
        val web = submit(main, "https://unreachable.example.org/")
        @Suppress("DEPRECATION")
        shadowOf(web).webViewClient.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", web.url)
        idleUntil { main.findViewById<View>(R.id.errorPageReason)?.isShown == true }
        assertEquals(main.getString(R.string.errorPage_message, web.url), main.findViewById<TextView>(R.id.errorPageMessage).text.toString())
        assertEquals("net::ERR_NAME_NOT_RESOLVED", main.findViewById<TextView>(R.id.errorPageReason).text.toString())
    }

    @Test
    fun turningTheScreenWithTheMenuOpenKeepsTheScreen() {
        val controller = StartProgram.toMainController()
        val main = controller.get()
        toolbarButton(main, 5)
        controller.configurationChange(Configuration(main.resources.configuration).apply {
            orientation = Configuration.ORIENTATION_LANDSCAPE; screenWidthDp = 891; screenHeightDp = 411 })
        idle()
        assertSame(main, controller.get())
        val menu = main.supportFragmentManager.fragments.filterIsInstance<MenuBottomSheetDialogFragment>().single()
        assertTrue(menu.dialog!!.isShowing)
        menu.dismiss()
        idle()
    }

    /** The page answers the player's injected scripts through the bridge, with each script's token. */
    private fun pageToken(web: BrowserWebView) = Regex("jsToken = '(\\d+)'").find(shadowOf(web).lastEvaluatedJavascript)!!.groupValues[1]

    @Test
    fun fullscreenVideoBuildsThePlayerControlsAndLockLocksThem() {
        val main = start()
        val web = submit(main, "https://m.youtube.com/watch?v=a")
        shadowOf(web).webChromeClient!!.onShowCustomView(View(main), WebChromeClient.CustomViewCallback {})
        idle()
        val bridge = shadowOf(web).getJavascriptInterface("__SyraniaJsBridge") as WebViewJsBridge
        bridge.jsOnFullscreenReady(pageToken(web), true)
        idle()
        // The page's own controls overlay fades in, so the player's controls show.
        bridge.jsOnYouTubeOverlayVisibilityChanged(pageToken(web), true)
        idle(100)
        val player = all(main.window.decorView, VideoPlayerView::class.java).single()
        val lock = player.controls!!.findViewById<View>(R.id.lockButton)
        assertTrue(lock.isShown)
        lock.performClick()
        idle(100)
        assertTrue(player.isLocked)
        assertTrue(StartProgram.find(player, main.getString(R.string.videoPlayer_lockedToast)) != null)
    }

    @Test
    fun blockedPopUpsShowTheSnackbarAndItsSwitchLetsThemThrough() {
        val main = start()
        val web = submit(main, "example.com")
        val tabs = main.get<BrowserTabManager>().getSessionTabs(SessionType.Normal)
        val before = tabs.getTabIds().size
        val window = { shadowOf(web).webChromeClient!!.onCreateWindow(web, false, false,
            Message.obtain(Handler(Looper.getMainLooper())).apply { obj = web.WebViewTransport() }); idle(100) }
        window(); window()
        val title = StartProgram.find(main.window.decorView, main.getString(R.string.blockPopupSnackbar_title, 2))!!
        assertEquals(before, tabs.getTabIds().size)
        (title.parent as View).findViewById<View>(R.id.switchButton).performClick()
        assertFalse(main.get<AppWebViewSettings>().caltaTiaEnabled)
        window()
        assertEquals(before + 1, tabs.getTabIds().size)
    }
}

/** The engine takes the page's touches and takes its place in the layout, as a real WebView does; Robolectric's does neither. */
@Implements(WebView::class)
class TouchTakingWebView : ShadowWebView() {
    @RealObject
    lateinit var page: WebView

    @Implementation(methodName = "onTouchEvent")
    protected fun takeTouch(event: MotionEvent): Boolean = true

    @Implementation(methodName = "setFrame")
    protected fun fill(left: Int, top: Int, right: Int, bottom: Int): Boolean =
        Shadow.directlyOn(page, View::class.java, "setFrame", *ints(left, top, right, bottom))
}

/** [values] as the int parameters of a reflected call. */
private fun ints(vararg values: Int) = values.map { ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType, it) }.toTypedArray()

/** The engine's clearing of find matches, counted; Robolectric's WebView has none. */
@Implements(WebView::class)
class FindingWebView : ShadowWebView() {
    var clearedMatches = 0

    @Implementation
    protected fun clearMatches() { clearedMatches++ }
}

/** The engine's page jump, recorded; Robolectric's WebView has none. */
@Implements(WebView::class)
class PageUpWebView : ShadowWebView() {
    val pageUps = mutableListOf<Boolean>()

    @Implementation
    protected fun pageUp(top: Boolean): Boolean = pageUps.add(top)
}

/** A page taller than the screen, as the engine measures it; Robolectric's WebView measures none. */
@Implements(WebView::class)
class LongPageWebView : ShadowWebView() {
    @Implementation
    protected fun getContentHeight(): Int = CONTENT_HEIGHT

    @Implementation
    protected fun getScale(): Float = 1f

    companion object {
        const val CONTENT_HEIGHT = 20000
    }
}
