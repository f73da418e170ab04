/*
 * Turns on the content blocker once, creates an on-disk OkHttp cache in shared storage if none
 * exists yet, and then reloads the blocker's filters synchronously.
 */
package app.cache

import app.shared.SharedRef
import contentblock.ContentBlocker
import java.io.File
import okhttp3.Cache

class CacheInitializer(val contentBlocker: ContentBlocker) {
	var initialized = false


	fun initialize() {
		if (initialized) {
			return
		}
		initialized = true
		// A blocker that is already enabled skips all the setup below, including cache creation.
		if (contentBlocker.enabled) {
			return
		}
		contentBlocker.enabled = true
		val f = File(contentBlocker.context.cacheDir, "appCache")
		f.mkdirs()
		if (SharedRef.shared == null) {
			SharedRef.shared = Cache(f,  CACHE_SIZE)
		}
		contentBlocker.reloadFiltersSync(true, false)
	}


	companion object {
		/**
		 * OkHttp sizes caches in bytes, so this is 1024 × 100 = 102,400 bytes.
		 */
		const val CACHE_SIZE = 1024L * 100L
	}
}
