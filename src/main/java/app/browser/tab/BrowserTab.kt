package app.browser.tab

import android.graphics.Bitmap
import android.view.ViewGroup
import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject

/** Defines the operations of a browser tab. */
interface BrowserTab {
    fun getUrl(): String?
    fun getTitle(): String?
    /** Whether the page may be sent to the translator: false when its address is one of TranslateHosts'. */
    fun isTranslatable(): Boolean
    fun getProgress(): Int
    fun getStatusFlow(): BehaviorSubject<String>
    fun getId(): String
    fun isDesktopMode(): Boolean
    fun isNavigating(): Boolean
    /** Whether the tab presents the desktop user agent; saved with the tab. */
    val isDesktopUserAgent: Boolean
    /** Adds a lifecycle and navigation listener. */
    fun addTabListener(listener: TabStateListener)
    /** Removes a listener that addTabListener added. */
    fun removeTabListener(listener: TabStateListener)
    /** Sets the Chrome-client bridge for JavaScript dialogs and custom views. */
    fun setChromeClient(listener: BrowserChromeClientListener?)
    fun setDownloadListener(listener: BrowserTabSettings)
    /** Loads a URL into the tab. */
    fun loadUrl(url: String)
    /**
     * Saved state used to restore this tab later.
     */
    fun getSavedState(): Completable
    fun isSelected(): Boolean
    fun onDestroy()
    /**
     * Detaching is a separate step from onDestroy.
     */
    fun onDetach()
    fun setDesktopMode(desktopMode: Boolean)

    /**
     * Releases media held by the tab without destroying it.
     */
    fun releaseMedia()

    fun onPause()
    fun onResume()
    fun getReferrer(): String?
    fun hasUnsavedState(): Boolean
    fun onViewAttached()
    fun canGoForward(): Boolean
    fun goBack()
    fun reload()
    /** Whether the page's bottom edge is at most [distance] pixels below the view's. */
    fun isScrolledBeyond(distance: Int): Boolean
    fun getUrlFlow(): BehaviorSubject<String>
    fun getTitleFlow(): BehaviorSubject<String>
    fun getDisplayUrl(): String?
    fun getProgressFlow(): BehaviorSubject<Int>

    fun getNavigationState(): Completable

    fun isSecure(): Boolean

    fun attachToContainer(container: ViewGroup)

    /**
     * Unless isPrivate is given, the navigation is not private.
     */
    fun navigateTo(url: String, isPrivate: Boolean = false)

    /**
     * Highlights every match of the query on the page; a null query finds nothing.
     */
    fun findAllAsync(query: String?)

    fun onShow()
    /** Reloads the page and passes its argument on to onTabReloaded (the menu's refresh). */
    fun refresh(hidden: Boolean)
    fun findNext(forward: Boolean)
    fun stopLoading()
    fun getThumbnail(): Bitmap?
    fun isCapturing() : Boolean

    fun loadBlankPage()

    fun onPageStarted()

    fun goForward()
    fun scheduleReload()
    fun fixYouTubeFullscreen()
    fun unfixYouTubeFullscreen()
    fun captureThumbnail(): Bitmap?
    fun scrollToTop()
    fun saveWebViewStateToDisk(): Completable
    fun isScrolledToTop(): Boolean
    fun detach()
    fun getFavicon(): String?
    fun hasBackStack(): Boolean
    fun translate(targetLang: String?)
    fun clearMatches()
    fun hasPageError(): Boolean
    fun goHome()
    fun isHomePage(): Boolean
    fun getNopageReason(): String?
}
