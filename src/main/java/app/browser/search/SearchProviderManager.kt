package app.browser.search

import ai.syrania.browser.android.services.searchprovider.SearchProviderJsonRoot
import android.content.Context
import app.settings.AppSettingsModule
import com.squareup.moshi.Moshi
import io.reactivex.subjects.PublishSubject

class SearchProviderManager(
    val context: Context,
    private val appSettingsManager: AppSettingsModule
) {
    val openedListeners = PublishSubject.create<Unit>()
    val closedListeners = PublishSubject.create<Unit>()

    /**
     * Lazy, so the Moshi adapter is built only on first use.
     */
    val providerJsonAdapter = lazy {
        Moshi.Builder()
            .build()
            .adapter(SearchProviderJsonRoot::class.java)
    }

    private var selectedProvider: SearchProvider? = null

    // Re-resolves the cached provider whenever the stored selection changes; falls back to the first provider.
    val currentProvider: SearchProvider?
        get() {
            val providerId = appSettingsManager.getSharedSettings().selectedSearchProvider
            // Searches only when the stored id differs from the cached one; an unknown id caches
            // null, so every later read searches again.
            if (providerId != selectedProvider?.id) {
                selectedProvider =
                    providers.find { it.id == providerId }
            }
            // Null while the providers are not loaded yet and no provider matched.
            return selectedProvider ?: providers.firstOrNull()
        }

    var providers = listOf<SearchProvider>()

    /**
     * Stores the chosen provider; currentProvider follows the stored id from then on, and the
     * listeners (the suggestion engine) pick it up at once.
     */
    fun updateSelectedProvider(providerId: String) {
        appSettingsManager.getSharedSettings().selectedSearchProvider = providerId
        openedListeners.onNext(Unit)
    }
}
