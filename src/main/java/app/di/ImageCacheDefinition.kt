package app.di

import app.thumbnails.ThumbnailStorage
import kotlin.math.min
import org.koin.android.ext.koin.androidApplication

/**
 * Example: a 256 MiB heap is 262144 KiB; divided by 15 gives 17476, so the cap of 12288 wins.
 */
internal val ImageCacheDefinition: BeanDefinition = {
    ThumbnailStorage(
        context = androidApplication(),
        // A fifteenth of the max heap in KiB, capped at 12288 KiB
        maxSize = min(12288, (Runtime.getRuntime().maxMemory() / 1024).toInt() / 15)
    )
}
