package ui.logout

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
        // The provider's name is used as the title only when no user email is known.
        it.icon(state.loginProviderType.icon)
        it.title(state.userEmail ?: fragment.getString(
            R.string.settingsItem_loggedIn,
            state.loginProviderType.name
        ))
        it.description(null)
        it.actionTitleRes(R.string.loggedIn_logoutBtn)
        it.lineSpace(29.5f)
        // Tapping logout opens a confirmation and does not sign out right away.
        it.onActionClick(LogoutConfirmAction(fragment))
      }.also { add(it) }

      SwitchListItemModel().also {
        it.key("sync-service-switch")
        it.titleRes(R.string.loggedIn_syncService_title)
        it.descriptionRes(R.string.loggedIn_syncService_desc)
        it.checked(state.useSyncService)
        it.onCheckedChanged(SyncSwitchAction(fragment))
      }.also { add(it) }
    }
  }

}
