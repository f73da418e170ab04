package app.di

import org.koin.core.definition.Definition
import app.thumbnails.ThumbnailStorage
import kotlin.math.min
import org.koin.android.ext.koin.androidApplication

/**
 * Example: a 256 MiB heap is 262144 KiB; divided by 15 gives 17476, so the cap of 12288 wins.
 */
internal val ImageCacheDefinition: Definition<Any> = {
    ThumbnailStorage(
        context = androidApplication(),
        // A fifteenth of the max heap in KiB, capped at 12288 KiB
        size = min(12288, (Runtime.getRuntime().maxMemory() / 1024).toInt() / 15)
    )
}
