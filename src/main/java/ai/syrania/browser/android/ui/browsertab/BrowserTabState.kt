/*
 * Holds one browser tab's UI state as an immutable MvRx state, with stored fields for navigation,
 * loading, home feed, scrolling, swiping, find-in-page and content blocking. Derived properties
 * combine these fields. currentMode picks a single content type by priority. The toolbar, address
 * bar and progress bar flags build on currentMode, supportAutoHideToolbar and isWebViewLoading.
 */
package ai.syrania.browser.android.ui.browsertab

import com.airbnb.mvrx.MvRxState
import ai.syrania.browser.android.services.appsettings.constants.FilterLevel
import app.browser.ui.TabContentType

data class BrowserTabState(
    val currentUrl: String = "",
    val canGoBack: Boolean = false,
    val canGoForward: Boolean = false,
    val progress: Int = -1,
    val aliveTabCount: Int = 0,
    val siteBookmarkId: String? = null,
    val isHomeFeed: Boolean = false,
    val isFindInPageActive: Boolean = false,
    val pageError: Boolean = false,
    val pageErrorReason: String? = null,
    val isHomeFeedLoading: Boolean = false,
    val isHomeFeedScrollReachedToTop: Boolean = false,
    val isHomeFeedReloadable: Boolean = true,
    val toolbarVisibleByGesture: Boolean = true,
    val isScrollReachedToTop: Boolean = false,
    val isScrollReachedToBottom: Boolean = false,
    val hasEnoughScrollSpace: Boolean = false,
    val autoHideToolbar: Boolean = false,
    val isDesktopMode: Boolean = true,
    val isPageRendered: Boolean = false,
    val webViewTopSwipeable: Boolean = false,
    val webViewLeftSwipeable: Boolean = false,
    val webViewRightSwipeable: Boolean = false,
    val pendingContentBlockEnabled: Boolean? = null,
    val contentBlockEnabled: Boolean = true,
    val ixtaLioLevel: FilterLevel = FilterLevel.Optimal,
    val contentBlockCount: Int = 0,
    val findKeyword: String = "",
    val findActiveMatchOrdinal: Int = -1,
    val findNumberOfMatches: Int = 0,
    val findDoneCounting: Boolean = false,
    val brabeVelEnabled: Boolean = false,
) : MvRxState {
    /**
     * The home feed always allows swipe navigation; a web page needs at least one swipeable side
     * edge.
     */
    val canSwipeNavigation: Boolean
        get() = when {
            isHomeFeed -> true
            else -> webViewLeftSwipeable || webViewRightSwipeable
        }
    /**
     * Checks run in priority order, so if both pageError and isFindInPageActive are true, the mode
     * is PageError.
     */
    val currentMode: TabContentType
        get() = when {
            isHomeFeed -> TabContentType.HomeFeed
            pageError -> TabContentType.PageError
            isFindInPageActive -> TabContentType.FindInPage
            else -> TabContentType.Browser
        }

    // A progress value between 0 and 99 means a page load is still running.
    val isWebViewLoading: Boolean
        get() = progress in 0..99 && !pageError
    /**
     * Auto-hide applies only in Browser or HomeFeed mode, so error and find-in-page screens always
     * keep the toolbar.
     */
    val supportAutoHideToolbar: Boolean
        get() = if (!autoHideToolbar) {
            false
        } else {
            currentMode == TabContentType.Browser || currentMode == TabContentType.HomeFeed
        }
    val shouldToolbarVisible: Boolean
        get() {
            if (!supportAutoHideToolbar) {
                return true
            }
            return if (isHomeFeed) {
                toolbarVisibleByGesture
            } else {
                // The top check comes first, so on a short page where both top and bottom are
                // reached, the gesture still decides.
                when {
                    isScrollReachedToTop -> toolbarVisibleByGesture
                    // At the bottom of a web page the toolbar hides whatever the gesture says.
                    isScrollReachedToBottom -> false
                    else -> toolbarVisibleByGesture
                }
            }
        }
    val shouldAddressBarEnabled: Boolean
        get() = !isHomeFeed
    val shouldAddressBarVisible: Boolean
        get() = shouldAddressBarEnabled && shouldToolbarVisible
    /**
     * The default progress of -1 and a finished value of 100 both hide the bar.
     */
    val shouldProgressBarVisible: Boolean
        get() = !isHomeFeed && isWebViewLoading
    val isFullscreenContent: Boolean
        get() = supportAutoHideToolbar && !isHomeFeed
    /**
     * Loading comes from the home feed flag or from web view progress, depending on what the tab
     * shows.
     */
    val isLoading: Boolean
        get() = if (isHomeFeed) {
            isHomeFeedLoading
        } else {
            isWebViewLoading
        }
}
