/*
 * Builds the settings screen's list: given an EpoxyController and the current SettingsState,
 * invoke adds one model after another, so the order of the add calls is the order the rows appear.
 * Each row takes its text, checked flag, value label or badge from the state. Each also gets a
 * click or toggle handler built with the fragment, which is how taps reach the fragment. Sections
 * are split by a space model followed by a header model. Some rows depend on state: the login row
 * switches between two model types, and the home-tab switch is only added while no custom home is
 * used.
 */
package app.settings.controller

import ai.syrania.browser.android.R
import ai.syrania.browser.android.services.apiservice.models.icon
import ai.syrania.browser.android.ui.settings.SettingsFragment
import ai.syrania.browser.android.ui.settings.SettingsState
import android.annotation.SuppressLint
import app.badges.Badge
import app.ui.list.GoListItemViewModel
import app.ui.list.IconListItemViewModel
import app.ui.list.ListHeaderViewModel
import app.ui.list.ListItemViewModel
import app.ui.list.ListSpaceViewModel
import app.ui.list.SwitchListItemModel
import app.ui.list.TextListItemViewModel
import com.airbnb.epoxy.EpoxyController
import ids.Defaults
import kotlin.jvm.internal.Lambda
import ai.syrania.browser.android.services.appsettings.constants.ClearDataOnQuitOption
import ai.syrania.browser.android.services.appsettings.constants.FilterLevel

/**
 * Keeps the fragment so rows can resolve strings and each handler can be built with it. Lambda(2)
 * plus Function2 lets an instance be passed wherever a two-argument function of controller and
 * state is expected.
 */
class SettingsEpoxyBuilder(private val fragment: SettingsFragment) :
    Lambda<Unit>(2), Function2<EpoxyController, SettingsState, Unit> {
    /**
     * The lint suppression covers the font size text built by string concatenation rather than
     * from a resource.
     */
    @SuppressLint("SetTextI18n")
    override fun invoke(
        controller: EpoxyController,
        state: SettingsState
    ) {
        // BEGIN: Login Item
        if (!state.isLoggedIn) {
            // Logged-out branch: a plain row whose click handler, built with the fragment, is
            // OpenLoginAction.
            ListItemViewModel().apply {
                key("login")
                titleRes(R.string.settingsItem_loginTitle)
                descriptionRes(R.string.settingsItem_loginDesc)
                onClick(OpenLoginAction(fragment))
            }.let(controller::add)
        } else {
            // Logged-in branch uses another model type with a different id, so diffing treats the
            // two login rows as separate items rather than one changed row.
            IconListItemViewModel().apply {
                setId("login-sync-service")
                setIcon(state.loginProviderType.icon)
                // Inside this branch isLoggedIn is already true, so the title is userEmail. If
                // that is null, it falls back to settingsItem_loggedIn formatted with the login
                // provider type's name.
                setTitle(if (state.isLoggedIn)
                    state.userEmail ?: fragment.getString(
                        R.string.settingsItem_loggedIn,
                        state.loginProviderType.name
                    ) else "")
                // The description is picked from useSyncService, with one string for sync on and
                // one for sync off.
                setDescriptionRes(if (state.useSyncService)
                    R.string.settingsItem_loginSyncOn
                else R.string.settingsItem_loginSyncOff)
                setLineSpace(12.5f)
                setOnClick5(OpenLogoutAction(fragment))
            }.let(controller::add)
        }
        // END: Login Item

        // BEGIN: ShareWithFriends Item
        ListItemViewModel().apply {
            key("shareWithFriends")
            titleRes(R.string.settingsItem_shareWithFriendsTitle)
            // The badge shows only while Badge.ShareWithFriends is among aliveBadges; the same
            // pattern drives the other badge rows below.
            badgeVisible(Badge.ShareWithFriends in state.aliveBadges)
            onClick(ShareWithFriendsAction(fragment))
        }.let(controller::add)
        // END: ShareWithFriends Item

        // BEGIN: Screen Settings Header
        ListSpaceViewModel().apply {
            // Each section starts with a spacer and then a header. Their ids ("space-…",
            // "header-…") differ per section, because Epoxy tells models apart by id when it
            // diffs.
            setIdText("space-screen")
        }.let(controller::add)

        ListHeaderViewModel().apply {
            setIdString("header-screen")
            setTitleRes(R.string.settingsHeader_screen)
        }.let(controller::add)
        // END: Screen Settings Header

        // BEGIN: ButtonEditor Item
        ListItemViewModel().apply {
            key("buttonEditor")
            titleRes(R.string.settingsItem_buttonEditorTitle)
            badgeVisible(Badge.ButtonEditor in state.aliveBadges)
            onClick(ButtonEditorOpener(fragment))
        }.let(controller::add)
        // END: ButtonEditor Item

        // BEGIN: ToolbarAutoHide Item
        SwitchListItemModel().apply {
            // Switch rows read their checked value from state on every build, so a switch shows
            // whatever the state held when the list was last built.
            key("toolbarAutoHide")
            setTitle(R.string.settingsItem_hideToolbarTitle)
            setDescription(R.string.settingsItem_hideToolbarDesc)
            setChecked(state.autoHideToolbar)
            setOnCheckedChanged(HideToolbarToggleHandler(fragment))
        }.let(controller::add)
        // END: ToolbarAutoHide Item

        // BEGIN: Scroll To Top Item
        SwitchListItemModel().apply {
            key("scrollToTopButtonVisible")
            setTitle(R.string.settingsItem_scrollTopTitle)
            setDescription(R.string.settingsItem_scrollTopDesc)
            setChecked(state.scrollToTopButtonVisible)
            setOnCheckedChanged(ScrollTopButtonToggleHandler(fragment))
        }.let(controller::add)
        // END: Scroll To Top Item

        // BEGIN: Gesture Navigation Top Item
        SwitchListItemModel().apply {
            key("gestureNavigationEnabled")
            setTitle(R.string.settingsItem_pagingGestureTitle)
            setDescription(R.string.settingsItem_pagingGestureDesc)
            setChecked(state.gestureNavigationEnabled)
            setOnCheckedChanged(PagingGestureToggleHandler(fragment))
        }.let(controller::add)
        // END: Gesture Navigation Top Item

        // BEGIN: DarkMode Item
        GoListItemViewModel().apply {
            // Navigation row whose value label is a string resource, not free text.
            setIdText("darkMode")
            setTitleRes(R.string.settingsItem_darkmodeTitle)
            // A description is set only when dark mode and light mode for web pages are both on.
            // Otherwise the model keeps whatever description it has by default.
            if (state.darkMode && state.lightModeForWebPage) {
                setDescriptionRes(R.string.settingsItem_darkmodeDescLightMode)
            }
            // The value shows enabled or disabled from darkMode alone, whatever
            // lightModeForWebPage is.
            setValueRes(if (state.darkMode) {
                R.string.general_enabled
            } else R.string.general_disabled)
            setOnClick(OpenDarkModeAction(fragment))
        }.let(controller::add)
        // END: DarkMode Item

        // BEGIN: WebPage Font Size
        TextListItemViewModel().apply {
            key("webPageFontSize")
            title(fragment.getString(R.string.settingsItem_textSizeTitle))
            // fontScale is printed with a percent sign, so a scale of 120 shows as "120%".
            actionText("${state.fontScale}%")
            onClick(OpenFontScaleAction(fragment))
        }.let(controller::add)
        // END WebPage Font Size

        // BEGIN: CustomHome Settings
        TextListItemViewModel().apply {
            // The action text is the stored customHomeUrl when useCustomHome is set, and otherwise
            // the built-in home page name.
            val text =
                if (state.useCustomHome) {
                    state.customHomeUrl
                } else fragment.getString(R.string.settingsItem_homepageSyraniaHome)
            key("customHome")
            titleRes(R.string.settingsItem_homepageTitle)
            actionText(text)
            // Passes 20 as the size limit for the action text; long custom URLs depend on this
            // model setting.
            actionTextMaxSize(20)
            onClick(OpenCustomHomeAction(fragment))
        }.let(controller::add)
        // END: CustomHome Settings

        // BEGIN: Advanced Settings Header
        ListSpaceViewModel().apply {
            setIdText("space-advanced")
        }.let(controller::add)

        ListHeaderViewModel().apply {
            setIdString("header-advanced")
            // This header's title is passed as a resolved string, while the other headers pass a
            // resource id; both set the title.
            setTitle(fragment.getString(R.string.settingsHeader_advanced))
        }.let(controller::add)
        // END: Advanced Settings Header

        // BEGIN: DeleteUserData Item
        ListItemViewModel().apply {
            key("deleteUserData")
            title(fragment.getString(R.string.settingsItem_deleteDataTitle))
            // Opens the clear-data action; BooleanStateUpdater and SettingsClickHandler are not
            // used in this builder.
            onClick(OpenClearDataAction(fragment))
        }.let(controller::add)
        // END: DeleteUserData Item

        // BEGIN: ClearDataOnQuit Item
        GoListItemViewModel().apply {
            setIdText("clearDataOnQuit")
            setTitleRes(R.string.settingsItem_deleteDataOnQuitTitle)
            // The when is used as an expression with no else, so it must cover every
            // ClearDataOnQuitOption. Adding an option means adding a branch here or the build
            // fails.
            setValueRes(when (state.clearDataOnQuitOption) {
                ClearDataOnQuitOption.None -> R.string.settingsItem_deleteDataOnQuitNone
                ClearDataOnQuitOption.AskOnQuit -> R.string.settingsItem_deleteDataOnQuitAsk
                ClearDataOnQuitOption.ClearData -> R.string.settingsItem_deleteDataOnQuitAuto
            })
            setBadgeVisible(Badge.ClearDataOnQuit in state.aliveBadges)
            setOnClick(OpenClearDataSettingsAction(fragment))
        }.let(controller::add)
        // END: ClearDataOnQuit Item

        // BEGIN: ContentBlock Item
        GoListItemViewModel().apply {
            setIdText("contentBlockEnabled")
            setTitleRes(R.string.settingsItem_adblockTitle)
            setBadgeVisible(Badge.IxtaLioLevel in state.aliveBadges)
            // Branches are checked in order, so a disabled blocker shows "disabled" even when
            // ixtaLioLevel is Max. Any level other than Weak, Strong or Max falls through to the
            // optimal label.
            setValueRes(when {
                !state.contentBlockEnabled -> R.string.adblockSettings_filterDisabled
                state.ixtaLioLevel == FilterLevel.Weak -> R.string.adblockSettings_filterWeak
                state.ixtaLioLevel == FilterLevel.Strong -> R.string.adblockSettings_filterStrong
                state.ixtaLioLevel == FilterLevel.Max -> R.string.adblockSettings_filterMax
                else -> R.string.adblockSettings_filterOptimal
            })
            setOnClick(OpenContentBlockAction(fragment))
        }.let(controller::add)
        // END: ContentBlock Item

        // BEGIN: BrabeVel Item
        GoListItemViewModel().apply {
            // The id matches the state field name brabeVelEnabled, just as the other rows use ids
            // matching their fields.
            setIdText("brabeVelEnabled")
            setTitleRes(R.string.settingsItem_vpnTitle)
            setDescriptionRes(R.string.settingsItem_vpnDesc)
            // Shows only enabled or disabled here. Details are opened through OpenBrabeVelAction.
            setValueRes(if (state.brabeVelEnabled) R.string.general_enabled else R.string.general_disabled)
            setOnClick(OpenBrabeVelAction(fragment))
        }.let(controller::add)
        // END: BrabeVel Item

        // BEGIN: PopupBlocker Item
        SwitchListItemModel().apply {
            // The popup row has a title and a checked value but no description.
            key("caltaTiaEnabled")
            setTitle(R.string.settingsItem_blockPopupTitle)
            setChecked(state.caltaTiaEnabled)
            setOnCheckedChanged(PopupBlockerToggleHandler(fragment))
        }.let(controller::add)
        // END: PopupBlocker Item

        // BEGIN: Javascript Item
        SwitchListItemModel().apply {
            // Same switch pattern, bound to javascriptEnabled and handled by
            // JavaScriptToggleHandler.
            key("javascriptEnabled")
            setTitle(R.string.settingsItem_enableJavascriptTitle)
            setChecked(state.javascriptEnabled)
            setOnCheckedChanged(JavaScriptToggleHandler(fragment))
        }.let(controller::add)
        // END: Javascript Item

        // BEGIN: AskDownload Item
        SwitchListItemModel().apply {
            // Same switch pattern, bound to shouldAskDownload.
            key("shouldAskDownload")
            setTitle(R.string.settingsItem_askingDownloadTitle)
            setChecked(state.shouldAskDownload)
            setOnCheckedChanged(AskDownloadToggleHandler(fragment))
        }.let(controller::add)
        // END: AskDownload Item

        // BEGIN: ShouldOpenHomeTab Item
        if (!state.useCustomHome) {
            SwitchListItemModel().apply {
                key("shouldOpenHomeTabAfterSleep")
                setTitle(R.string.settingsItem_openHomeTabTitle)
                setDescription(R.string.settingsItem_openHomeTabDesc)
                setChecked(state.shouldOpenHomeTabAfterSleep)
                setOnCheckedChanged(NewTabToggleHandler(fragment))
            }.let(controller::add)
        }
        // END: ShouldOpenHomeTab Item

        // BEGIN: Laboratory Item
        ListItemViewModel().apply {
            // A plain row with a badge tied to Badge.Laboratory.
            key("laboratory")
            titleRes(R.string.settingsItem_labTitle)
            badgeVisible(Badge.Laboratory in state.aliveBadges)
            onClick(LaboratoryOpener(fragment))
        }.let(controller::add)
        // END: Laboratory Item

        // BEGIN: ETC Header
        ListSpaceViewModel().apply {
            // Third section spacer, placed before the header with id "header-etc".
            setIdText("space-etc")
        }.let(controller::add)

        ListHeaderViewModel().apply {
            setIdString("header-etc")
            setTitleRes(R.string.settingsHeader_etc)
        }.let(controller::add)
        // END: ETC Header

        // BEGIN: Notifications Item
        ListItemViewModel().apply {
            // The rows in this last section have titles and click handlers only, with no value,
            // badge or switch.
            key("notifications")
            titleRes(R.string.settingsItem_notificationTitle)
            onClick(NotificationsOpener(fragment))
        }.let(controller::add)
        // END: Notifications Item

        // BEGIN: Help Item
        ListItemViewModel().apply {
            key("help")
            titleRes(R.string.settingsItem_helpTitle)
            onClick(HelpOpener(fragment))
        }.let(controller::add)
        // END: Help Item

        // BEGIN: About Item
        ListItemViewModel().apply {
            key("appInfo")
            titleRes(R.string.settingsItem_syraniaInfoTitle)
            onClick(AboutOpener(fragment))
        }.let(controller::add)
        // END: About Item

        // The value is read but not used
        Defaults.defaultType

        // BEGIN: Space
        ListSpaceViewModel().apply {
            // The trailing spacer is the last model added, so it ends the list after the about
            // row.
            setIdText("space-end")
        }.let(controller::add)
        // END: Space
    }
}
