/*
 * Loads the trash, menu and toolbar button lists from AppUISettings, where each is stored as
 * action names joined by "/", and caches them per instance. Each getter parses its setting on
 * first use and falls back to the shared defaults when the setting is null. saveButtons replaces
 * all three caches and writes them back, storing null for all three when every list equals its
 * default.
 */
package app.buttons.model

import ai.syrania.browser.android.services.appsettings.prefs.AppUISettings
import logging.AppLog

class ButtonDefaults(
    private val uiSettings: AppUISettings,
    val buttonFactory: ActionFactory,
) {
    companion object {
        /**
         * Shared by every instance and built on first use, so DefaultButtonLayout is touched only
         * when a default is needed.
         */
        private val defaultLayout: ButtonLayout by lazy { DefaultButtonLayout }
        val defaultTrashButtons by lazy { defaultLayout.getTrashButtons() }
        val defaultMenuButtons by lazy { defaultLayout.getMenuButtons() }
        val defaultToolbarButtons by lazy { defaultLayout.getToolbarButtons() }
    }

    private var trashButtons: List<ActionType>? = null

    private var menuButtons: List<ActionType>? = null

    private var toolbarButtons: List<ActionType>? = null

    /**
     * Once cached, later changes made directly to uiSettings are not seen by this instance.
     */
    private val currentTrashButtons: List<ActionType>
        get() =
            trashButtons ?: uiSettings.trashButtons
                .let { parseButtons(it, defaultTrashButtons) }
                .also { trashButtons = it }

    private val currentMenuButtons: List<ActionType>
        get() =
            menuButtons ?: uiSettings.menuButtons
                .let { parseButtons(it, defaultMenuButtons) }
                .also { menuButtons = it }

    private val currentToolbarButtons: List<ActionType>
        get() =
            toolbarButtons ?: uiSettings.toolbarButtons
                .let { parseButtons(it, defaultToolbarButtons) }
                .also { toolbarButtons = it }

    /**
     * Unknown names are dropped: "Reload//Bogus/Share" gives [Reload, Share]; only a null setting
     * yields the default.
     */
    private fun parseButtons(
        serialized: String?,
        default: List<ActionType>,
    ): List<ActionType> =
        serialized?.split("/")?.filter { it.trim().isNotEmpty() }?.mapNotNull {
            try {
                ActionType.valueOf(it)
            } catch (e: Exception) {
                null
            }
        } ?: default

    fun saveButtons(
        trashButtons: List<ActionType>,
        menuButtons: List<ActionType>,
        toolbarButtons: List<ActionType>,
    ) {
        // Before any getter has run, the cached fields are null, so this check fails and the save
        // proceeds.
        if (trashButtons == this.trashButtons && menuButtons == this.menuButtons && toolbarButtons == this.toolbarButtons) {
            AppLog.debug("Nothing is changed")
            return
        }

        this.trashButtons = trashButtons
        this.menuButtons = menuButtons
        this.toolbarButtons = toolbarButtons

        // Storing null here makes the next parse fall back to the defaults.
        if (trashButtons == defaultTrashButtons &&
            menuButtons == defaultMenuButtons &&
            toolbarButtons == defaultToolbarButtons
        ) {
            uiSettings.trashButtons = null
            uiSettings.menuButtons = null
            uiSettings.toolbarButtons = null
            AppLog.debug("Reset saved buttons")
        } else {
            uiSettings.trashButtons = trashButtons.joinToString("/") { it.name }
            uiSettings.menuButtons = menuButtons.joinToString("/") { it.name }
            uiSettings.toolbarButtons = toolbarButtons.joinToString("/") { it.name }
        }

        AppLog.debug("Saved")
    }

    fun getTrashButtons() = currentTrashButtons

    fun getMenuButtons() = currentMenuButtons

    fun getToolbarButtons() = currentToolbarButtons
}
