/*
 * Shows and edits developer settings on a screen whose state is read from the app's settings.
 * Settings are copied into the state by buildState, both when the factory creates the view model
 * and whenever refreshState runs. Refreshes are triggered at start, by changes to the content
 * blocker preferences, and by debounced change events from ixtaLioManager. Setters write a value
 * to settings or state and update only the matching state field.
 */
package ai.syrania.browser.android.ui.developertools

import ixtalio.IxtaLioManager
import ixtalio.FilterUpdateInstaller
import android.content.SharedPreferences
import androidx.lifecycle.viewModelScope
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import kotlinx.coroutines.launch
import app.browser.observers.PreferenceChangeListener
import org.koin.android.ext.android.inject
import app.settings.AppSettingsModule
import app.browser.tab.BrowserTabManager
import app.download.StateViewModel
import devtools.DeveloperToolsViewEvent
import java.util.concurrent.TimeUnit

class DeveloperToolsViewModel(
  initialState: DeveloperToolsViewState,
  val settingsManager: AppSettingsModule,
  private val ixtaLioManager: IxtaLioManager,
  val browserTabManager: BrowserTabManager,
  val filterUpdateWorkerInstaller: FilterUpdateInstaller,
) : StateViewModel<DeveloperToolsViewState>(initialState) {

  /**
   * Held in a field so the same instance that is registered in init is the one unregistered in
   * onCleared.
   */
  private val preferenceChangeListener: SharedPreferences.OnSharedPreferenceChangeListener =
    PreferenceChangeListener(this)

  /**
   * Registers the listener before the first refresh; the launched refresh runs later as a
   * coroutine, after the constructor returns.
   */
  init {
    registerSharedPreferenceChangeListener()
    viewModelScope.launch { refreshState() }
    observeFilterChanges()
  }

  /**
   * Unregisters from the same preferences object used in registerSharedPreferenceChangeListener,
   * so the listener stops firing once the view model is cleared.
   */
  override fun onCleared() {
    super.onCleared()
    settingsManager.contentBlockerSettings.preferences
      .unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
  }

  /**
   * Reloads every field that buildState sets; fields it does not set, such as
   * lastBaseFilterSavedUrl, keep their current state values.
   */
  fun refreshState() {
    setState { buildState(this, settingsManager) }
  }

  private fun observeFilterChanges() {
    // A burst of changes collapses into one refresh, e.g. five changes 20 ms apart give a single
    // refresh 100 ms after the last one.
    ixtaLioManager.changes.debounce(100, TimeUnit.MILLISECONDS)
      .subscribe {
        refreshState()
      }.disposeOnClear()
  }

  /**
   * Saves the value to settings first, so a later refreshState reads back the same URL.
   */
  fun setApiHostUrl(apiHostUrl: String) {
    settingsManager.sharedSettings.apiHostUrl = apiHostUrl
    setState { copy(apiHostUrl = apiHostUrl) }
  }

  /** Applies an event from the screen to the state, so the list shows the new value at once. */
  fun sendEvent(event: DeveloperToolsViewEvent) {
    // The DEVFILTER case changes only the state, not settings, so the next refreshState replaces
    // it with the stored devFilterUrl.
    when (event) {
      is DeveloperToolsViewEvent.DEVFILTER -> setState { copy(devFilterUrl = event.url) }
    }
  }

  private fun registerSharedPreferenceChangeListener() {
    settingsManager.contentBlockerSettings.preferences
      .registerOnSharedPreferenceChangeListener(preferenceChangeListener)
  }

  companion object : MvRxViewModelFactory<DeveloperToolsViewModel, DeveloperToolsViewState> {
    /**
     * Returns a copy of the given state with each listed field overwritten from settings; any
     * other field keeps its value from the input state.
     */
    fun buildState(
      state: DeveloperToolsViewState,
      settingsManager: AppSettingsModule,
    ) = state.copy(
      apiHostUrl = settingsManager.sharedSettings.apiHostUrl,
      fcmToken = settingsManager.developerSettings.fcmToken,
      disableHomeFeedCache = settingsManager.developerSettings.disableHomeFeedCache,
      showExtraFilterSettings = settingsManager.developerSettings.showExtraFilterSettings,
      useDevFilter = settingsManager.developerSettings.useDevFilter,
      devFilterUrl = settingsManager.developerSettings.devFilterUrl,
      alwaysForceUpdateFilter = settingsManager.developerSettings.alwaysForceUpdateFilter,
      useExtraAdBlockScript = settingsManager.developerSettings.useExtraAdBlockScript,
      useTestTimerOnOpenHomeFeed = settingsManager.developerSettings.useTestTimerOnOpenHomeFeed,
      useTestTimerOnSetAsDefault = settingsManager.developerSettings.useTestTimerOnSetAsDefault,
      useAdsOnHomeFeed = settingsManager.developerSettings.useAdsOnHomeFeed,
      disableAdMobTestDevice = settingsManager.developerSettings.disableAdMobTestDevice,
    )

    @JvmStatic
    override fun create(viewModelContext: ViewModelContext, state: DeveloperToolsViewState): DeveloperToolsViewModel {
      // Lazy Koin delegates resolve from the activity when first read, which happens in the
      // constructor call below.
      val settingsManager: AppSettingsModule by viewModelContext.activity.inject()
      val ixtaLioManager: IxtaLioManager by viewModelContext.activity.inject()
      val browserTabManager: BrowserTabManager by viewModelContext.activity.inject()
      val filterUpdateWorkerInstaller: FilterUpdateInstaller by viewModelContext.activity.inject()
      // The initial state is already filled from settings, and init refreshes it again.
      return DeveloperToolsViewModel(
        buildState(state, settingsManager),
        settingsManager,
        ixtaLioManager,
        browserTabManager,
        filterUpdateWorkerInstaller
      )
    }
  }
}
