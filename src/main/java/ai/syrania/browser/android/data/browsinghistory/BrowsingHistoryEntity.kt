package ai.syrania.browser.android.data.browsinghistory

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import org.threeten.bp.Instant

@Entity(tableName = "browsing_history", indices = [
    Index(value = ["url_hash","visited_time_millis"], unique = true)
])
data class BrowsingHistoryEntity(
        @ColumnInfo(name = "url", index = true) var url: String,
        @ColumnInfo(name = "url_hash", index = true) var urlHash: String,
        @ColumnInfo(name = "original_url") val originalUrl: String,
        @ColumnInfo(name = "title") var title: String,
        @ColumnInfo(name = "visited_time_millis") var visitedTime: Instant,
        @ColumnInfo(name = "visit_count") val visitCount: Int = 1,
        @ColumnInfo(name = "typed_count") val typedCount: Int = 0,
        @ColumnInfo(name = "deleted") val deleted: Boolean = false
) {
    /**
     * Left at 0, which Room treats as unset for auto-generation, so a new entity gets its id on
     * insert.
     */
    @PrimaryKey(autoGenerate = true) var id: Long = 0
}
