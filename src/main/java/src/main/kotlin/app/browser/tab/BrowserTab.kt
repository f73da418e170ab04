package app.browser.tab

import android.graphics.Bitmap
import android.view.ViewGroup

/** Defines the operations of a browser tab. */
interface BrowserTab {
    val url: String
    val title: String
    val isLoading: Boolean
    val progress: Int
    val statusFlow: xh.a_2<String>
    val id: String
    val isFullscreen: Boolean
    val isNavigating: Boolean
    /** Adds a lifecycle and navigation listener. */
    fun addTabListener(listener: TabStateListener)
    /** Sets the lifecycle and navigation listener. */
    fun setTabListener(listener: TabStateListener)
    /** Sets the Chrome-client bridge for JavaScript dialogs and custom views. */
    fun setChromeClient(listener: BrowserChromeClientListener)
    fun setDownloadListener(listener: BrowserTabSettings)
    /** Loads a URL into the tab. */
    fun loadUrl(url: String)
    /**
     * Saved state used to restore this tab later.
     */
    fun getSavedState(): dh.a_2
    fun isSelected(): Boolean
    fun onDestroy()
    /**
     * Detaching is a separate step from onDestroy.
     */
    fun onDetach()
    fun setHidden(hidden: Boolean)

    /**
     * Releases media held by the tab without destroying it.
     */
    fun releaseMedia()

    fun onPause()
    fun onResume()
    fun getReferrer(): String
    fun hasUnsavedState(): Boolean
    fun onViewAttached()
    fun canGoForward(): Boolean
    fun goBack()
    fun reload()
    fun isKeyHandled(keyCode: Int): Boolean
    fun getUrlFlow(): xh.a_2<String>
    fun getTitleFlow(): xh.a_2<String>
    fun getDisplayUrl(): String?
    fun getProgressFlow(): xh.a_2<Int>

    fun getNavigationState(): dh.a_2

    fun isSecure(): Boolean

    fun attachToContainer(container: ViewGroup)

    /**
     * Unless isPrivate is given, the navigation is not private.
     */
    fun navigateTo(url: String, isPrivate: Boolean = false)

    /**
     * Null is accepted as a user agent value.
     */
    fun setUserAgent(ua: String?)

    fun onShow()
    /** Overrides whether this tab should present a desktop-style width. */
    fun setDesktopUserAgent(isDesktop: Boolean)
    fun setPrivateMode(isPrivate: Boolean)
    fun stopLoading()
    fun getThumbnail(): Bitmap?
    fun isCapturing() : Boolean

    fun loadBlankPage()

    fun onPageStarted()
}
