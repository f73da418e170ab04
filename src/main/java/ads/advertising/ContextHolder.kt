/*
 * Carries the Context that AdvertisingManager passes to AdLoader.Builder.
 */
package ads.advertising

import android.content.Context

internal class ContextHolder(val context: Context)
