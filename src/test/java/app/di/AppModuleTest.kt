package app.di

import ai.syrania.browser.android.app.SyraniaApp
import android.os.Looper
import app.browser.search.SearchProviderManager
import app.settings.AppSettingsModule
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppModuleTest {

    /**
     * The app starts Koin with its module: once the startup work has loaded the search providers,
     * every root definition builds, and a single is shared.
     */
    @Test
    fun everyDefinitionOfTheModuleResolves() {
        val app = RuntimeEnvironment.getApplication() as SyraniaApp
        val root = KoinContextHandler.get()._scopeRegistry.rootScope
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        val providers = root.get<SearchProviderManager>(SearchProviderManager::class, null, null)
        val deadline = System.currentTimeMillis() + 10_000
        while (providers.providers.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        for (definition in root._scopeDefinition.definitions) {
            root.get<Any>(definition.primaryType, definition.qualifier, null)
        }
        assertSame(app.settings, root.get<AppSettingsModule>(AppSettingsModule::class, null, null))
    }
}
