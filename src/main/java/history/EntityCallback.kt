/*
 * Single-method interface taking one history entity, so a lambda can stand in for it.
 */
package history

import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryEntity

internal fun interface EntityCallback {
    fun accept(entity: BrowsingHistoryEntity)
}
