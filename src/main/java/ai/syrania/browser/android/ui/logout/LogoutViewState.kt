package ai.syrania.browser.android.ui.logout

import ai.syrania.browser.android.services.apiservice.models.LoginProviderType
import com.airbnb.mvrx.MvRxState

/**
 * Represents the view state of the logout page
 */
data class LogoutViewState(
  val userEmail: String? = null,
  val useSyncService: Boolean = false,
  val loginProviderType: LoginProviderType = LoginProviderType.None
  ) : MvRxState
