package ai.syrania.browser.android.app

import android.content.ComponentCallbacks
import app.bookmark2.BookmarkRepository
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Lazy initializer that looks up BookmarkRepository in Koin with an optional qualifier and parameters.
 */
internal class ComponentProvider(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier? = null,
        private val parameters: ParametersDefinition? = null
) : () -> BookmarkRepository {

    /**
     * Koin must already be started when this runs, or the lookup fails.
     */
    override fun invoke(): BookmarkRepository {
        return callbacks.getKoin().get(BookmarkRepository::class, qualifier, parameters)
    }

}
