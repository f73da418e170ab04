/*
 * Loads a filter's text on the IO dispatcher, preferring a downloaded file and falling back to a
 * bundled asset only for built-in ids; every other case yields null.
 */
package ixtalio

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Returns filter content. Checks downloaded file first,
 * then falls back to preloaded asset.
 */
internal suspend fun IxtaLioManager.getFilterContent(filterName: String): String? =
    withContext(Dispatchers.IO) {
        val file = IxtaLioManager.getFilterFile(context, filterName)
        when {
            file.exists() -> {
                Timber.d("load filter content from downloaded file: $filterName")
                file.readText()
            }
            // Reached only when no downloaded file exists, so unknown ids return null.
            filterName in IxtaLioManager.builtInFilterIds -> {
                Timber.d("load filter content from preloaded asset: $filterName")
                val assetPath = "preloaded_filters/$filterName.txt"
                try {
                    context.assets.open(assetPath).bufferedReader().use { it.readText() }
                } catch (e: Exception) {
                    Timber.e(e, "Failed to read asset: $assetPath")
                    // A missing or unreadable asset is logged and turned into null rather than
                    // thrown.
                    null
                }
            }
            else -> null
        }
    }
