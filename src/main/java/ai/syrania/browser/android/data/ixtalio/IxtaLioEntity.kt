/*
 * A Room entity for the adblock_filter table, with one row per filter keyed by id and a non-unique
 * index on order that supports the DAO's sorted listing.
 */
package ai.syrania.browser.android.data.ixtalio

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "adblock_filter",
    indices = [
        Index(
            name = "adbf_order", value = ["order"], unique = false
        ),
    ],
)
/**
 * version defaults to 1 and hidden to false, but the nullable savedDownloadUrl has no default and
 * must always be passed.
 */
data class IxtaLioEntity(
    @PrimaryKey
    val id: String,
    /**
     * index of the ordering.
     */
    val order: Int,
    val name: String,
    val ruleCount: Int,
    val downloadUrl: String,
    val version: Int = 1,
    val hidden: Boolean = false,
    val savedDownloadUrl: String?,
)
