/*
 * Lists every configurable button with its title string and icon drawable, plus optional
 * placeholder and badge settings. placeholderEnabled defaults to true and is false only for GoBack
 * and GoForward. Only OpenTabs supplies a custom placeholder generator. Only SecretMode and
 * Translate carry an editorBadgeType.
 */
package app.buttons.model

import ai.syrania.browser.android.R
import android.content.Context
import android.graphics.Bitmap
import app.badges.Badge

enum class ActionType(
    val titleRes: Int,
    val iconRes: Int,

    val placeholderEnabled: Boolean = true,

    private val customPlaceholderGenerator: ((Context) -> Bitmap)? = null,
    val editorBadgeType : Badge? = null
) {
    SiteMode(
        titleRes = R.string.menu_desktopVerBtn,
        iconRes = R.drawable.ic_desktop_mode
    ),
    Share(
        titleRes = R.string.menu_sharingBtn,
        iconRes = R.drawable.ic_share
    ),
    CopyUrl(
        titleRes = R.string.menu_copyUrlBtn,
        iconRes = R.drawable.ic_copy_url
    ),
    FindInPage(
        titleRes = R.string.menu_findOnPageBtn,
        iconRes = R.drawable.ic_find_in_page
    ),
    AddToHome(
        titleRes = R.string.menu_addhomeBtn,
        iconRes = R.drawable.ic_add_to_home
    ),
    NavHistory(
        titleRes = R.string.menu_historyBtn,
        iconRes = R.drawable.ic_nav_history
    ),
    DownloadHistory(
        titleRes = R.string.menu_downloadBtn,
        iconRes = R.drawable.ic_download_history
    ),
    BrabeVel(
        titleRes = R.string.menu_vpnOffBtn,
        iconRes = R.drawable.ic_vpn
    ),
    BookmarkAdd(
        titleRes = R.string.menu_addBookmarkBtn,
        iconRes = R.drawable.ic_bookmark
    ),
    BookmarkList(
        titleRes = R.string.menu_bookmarkListBtn,
        iconRes = R.drawable.ic_bookmark_list
    ),
    Reload(
        titleRes = R.string.menu_refreshBtn,
        iconRes = R.drawable.ic_reload
    ),
    Setting(
        titleRes = R.string.menu_settingBtn,
        iconRes = R.drawable.ic_setting
    ),
    AdBlock(
        titleRes = R.string.menu_adblockOffBtn,
        iconRes = R.drawable.ic_adblock
    ),
    ReportAd(
        titleRes = R.string.menu_reportAdBtn,
        iconRes = R.drawable.ic_report_ad
    ),
    DarkMode(
        titleRes = R.string.menu_darkmodeOffBtn,
        iconRes = R.drawable.ic_dark_mode
    ),
    Quit(
        titleRes = R.string.menu_quitBtn,
        iconRes = R.drawable.ic_quit
    ),
    SecretMode(
        titleRes = R.string.menu_secretOffBtn,
        iconRes = R.drawable.ic_secret_mode,
        editorBadgeType = Badge.SecretMode
    ),
    Translate(
        titleRes = R.string.menu_translateBtn,
        iconRes = R.drawable.ic_translate,
        editorBadgeType = Badge.Translate
    ),
    GoBack(
        titleRes = R.string.menu_goBackBtn,
        iconRes = R.drawable.ic_back,
        placeholderEnabled = false
    ),
    GoForward(
        titleRes = R.string.menu_goForwardBtn,
        iconRes = R.drawable.ic_forward,
        placeholderEnabled = false
    ),
    GoHome(
        titleRes = R.string.menu_goHomeBtn,
        iconRes = R.drawable.ic_home
    ),
    OpenOmnibox(
        titleRes = R.string.menu_openOmniboxBtn,
        iconRes = R.drawable.ic_search
    ),
    OpenTabs(
        titleRes = R.string.menu_openTabsBtn,
        iconRes = R.drawable.ic_tabs,
        customPlaceholderGenerator = TabsPlaceholderGenerator()
    ),
    OpenMenu(
        titleRes = R.string.menu_openMenuBtn,
        iconRes = R.drawable.ic_menu
    )
    /**
     * The semicolon ends the entry list and is needed before the companion object can be declared.
     */
    ;

    companion object {
        /**
         * The generator is stateless, and each invoke builds a new IconCache from the given
         * context rather than reusing one.
         */
        private class TabsPlaceholderGenerator: (Context) -> Bitmap {
            override fun invoke(context: Context): Bitmap {
                val factory = IconCache(context)
                // Calls createBadgeBitmap with arguments 0 and false.
                return factory.createBadgeBitmap(0, false)
            }
        }
    }
}
