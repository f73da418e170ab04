/*
 * Holds the built-in button lists that ButtonDefaults falls back to and compares against when
 * saving.
 */
package app.buttons.model

object DefaultButtonLayout : ButtonLayout {
    /**
     * The private lists are set when the object initializes, before any getter can be called, so
     * declaring them below is fine.
     */
    override fun getTrashButtons(): List<ActionType> = defaultTrashButtons

    override fun getMenuButtons(): List<ActionType> = defaultMenuButtons

    override fun getToolbarButtons(): List<ActionType> = defaultToolbarButtons

    /**
     * saveButtons compares user lists with these by equality, so order matters: a reordered list
     * is stored rather than reset.
     */
    private val defaultTrashButtons = listOf(
        ActionType.Reload,
        ActionType.Share,
    )

    private val defaultMenuButtons = listOf(
        ActionType.SiteMode,
        ActionType.Translate,
        ActionType.CopyUrl,
        ActionType.FindInPage,
        ActionType.AddToHome,
        ActionType.NavHistory,
        ActionType.DownloadHistory,
        ActionType.BrabeVel,
        ActionType.BookmarkAdd,
        ActionType.BookmarkList,
        ActionType.SecretMode,
        ActionType.Setting,
        ActionType.AdBlock,
        ActionType.ReportAd,
        ActionType.DarkMode,
        ActionType.Quit,
    )

    private val defaultToolbarButtons = listOf(
        ActionType.GoBack,
        ActionType.GoForward,
        ActionType.GoHome,
        ActionType.OpenOmnibox,
        ActionType.OpenTabs,
        ActionType.OpenMenu,
    )
}
