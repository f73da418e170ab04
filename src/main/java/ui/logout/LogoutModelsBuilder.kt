/*
 * Turns a LogoutViewState into two Epoxy models, a session row and then a sync switch, and adds
 * them to the controller on every call. The row's click goes to LogoutConfirmAction and the
 * switch's toggle goes to SyncSwitchAction; both hold the fragment.
 */
package ui.logout

import ai.syrania.browser.android.ui.logout.LogoutFragment
import ai.syrania.browser.android.ui.logout.LogoutViewState

import ai.syrania.browser.android.R
import app.ui.list.IconListItemViewModel
import app.ui.list.SwitchListItemModel
import ai.syrania.browser.android.services.apiservice.models.icon
import com.airbnb.epoxy.EpoxyController

class LogoutModelsBuilder(
    private val fragment: LogoutFragment
) : (EpoxyController, LogoutViewState) -> Unit {

  override fun invoke(controller: EpoxyController, state: LogoutViewState) {
    with(controller) {
      IconListItemViewModel().also {
        it.id("sessionInfo")
        it.setIcon(state.loginProviderType.icon)
        // Without an email, the title is built from the provider's enum name; for example, a
        // Google login with a null userEmail formats settingsItem_loggedIn with "Google".
        it.setTitle(state.userEmail ?: fragment.getString(
            R.string.settingsItem_loggedIn,
            state.loginProviderType.name
        ))
        it.clearDescription(null)
        it.setActionTitleRes(R.string.loggedIn_logoutBtn)
        it.setLineSpace(29.5f)
        it.setOnClick5(LogoutConfirmAction(fragment))
      }.also { add(it) }

      SwitchListItemModel().also {
        it.key("sync-service-switch")
        it.setTitle(R.string.loggedIn_syncService_title)
        it.setDescription(R.string.loggedIn_syncService_desc)
        // Only mirrors the state; SyncSwitchAction writes a new value back through setState.
        it.setChecked(state.useSyncService)
        it.setOnCheckedChanged(SyncSwitchAction(fragment))
      }.also { add(it) }
    }
  }

}
