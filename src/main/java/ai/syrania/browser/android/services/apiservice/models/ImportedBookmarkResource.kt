/*
 * Holds one imported bookmark; parent_id takes precedence over parentId when both arrive.
 */
package ai.syrania.browser.android.services.apiservice.models

import com.squareup.moshi.JsonClass
import java.util.UUID

@JsonClass(generateAdapter = true)
data class ImportedBookmarkResource(
    val id: String?,
    val parent_id: String?,
    val parentId: String?,
    val type: String?,
    val name: String?,
    val url: String?,
    val uniqueId: String = UUID.randomUUID().toString()) {
    /**
     * Uses the server id, or the generated uniqueId when id is null.
     */
    val finalId: String
        get() = id ?: uniqueId

    val finalParentId: String?
        get() = parent_id ?: parentId
}
