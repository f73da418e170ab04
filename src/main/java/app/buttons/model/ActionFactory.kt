/*
 * Maps each ActionType to its concrete button class. Each mapping passes only the shared
 * ActionContext, so a button's icon, label and badges come from its own class and not from the
 * enum's resource ids.
 */
package app.buttons.model

import app.browser.menu.AddToHomeButton
import app.browser.menu.AdBlockButton
import app.browser.menu.BookmarkButton
import app.browser.menu.BookmarkListButton
import app.browser.menu.CopyUrlButton
import app.browser.menu.DarkModeButton
import app.browser.menu.DesktopModeButton
import app.browser.menu.DownloadsButton
import app.browser.menu.FindOnPageButton
import app.browser.menu.GoBackButton
import app.browser.menu.GoForwardButton
import app.browser.menu.GoHomeButton
import app.browser.menu.HistoryButton
import app.browser.menu.BrabeVelButton
import app.browser.menu.OmniboxButton
import app.browser.menu.OpenMenuButton
import app.browser.menu.QuitButton
import app.browser.menu.RefreshButton
import app.browser.menu.ReportAdButton
import app.browser.menu.SecretModeButton
import app.browser.menu.SettingsButton
import app.browser.menu.ShareButton
import app.browser.menu.TabsButton
import app.browser.menu.TranslateButton

class ActionFactory {
    /**
     * The when has no else branch and is used as a value, so Kotlin requires it to cover every
     * ActionType. Adding an enum member without a branch here fails to compile. Several names
     * differ between enum and class, for example SiteMode builds DesktopModeButton, NavHistory
     * builds HistoryButton and OpenOmnibox builds OmniboxButton. Each call constructs a new
     * button, so it takes a fresh actionId from ActionButton's shared counter.
     */
    fun createAction(buttonContext: ActionContext, type: ActionType): ActionButton {
        return when (type) {
            ActionType.SiteMode -> DesktopModeButton(buttonContext)
            ActionType.Share -> ShareButton(buttonContext)
            ActionType.CopyUrl -> CopyUrlButton(buttonContext)
            ActionType.FindInPage -> FindOnPageButton(buttonContext)
            ActionType.AddToHome -> AddToHomeButton(buttonContext)
            ActionType.NavHistory -> HistoryButton(buttonContext)
            ActionType.DownloadHistory -> DownloadsButton(buttonContext)
            ActionType.BrabeVel -> BrabeVelButton(buttonContext)
            ActionType.BookmarkAdd -> BookmarkButton(buttonContext)
            ActionType.BookmarkList -> BookmarkListButton(buttonContext)
            ActionType.Reload -> RefreshButton(buttonContext)
            ActionType.Setting -> SettingsButton(buttonContext)
            ActionType.AdBlock -> AdBlockButton(buttonContext)
            ActionType.ReportAd -> ReportAdButton(buttonContext)
            ActionType.DarkMode -> DarkModeButton(buttonContext)
            ActionType.Quit -> QuitButton(buttonContext)
            ActionType.SecretMode -> SecretModeButton(buttonContext)
            ActionType.Translate -> TranslateButton(buttonContext)
            ActionType.GoBack -> GoBackButton(buttonContext)
            ActionType.GoForward -> GoForwardButton(buttonContext)
            ActionType.GoHome -> GoHomeButton(buttonContext)
            ActionType.OpenOmnibox -> OmniboxButton(buttonContext)
            ActionType.OpenTabs -> TabsButton(buttonContext)
            ActionType.OpenMenu -> OpenMenuButton(buttonContext)
        }
    }
}
