/*
 * Schema steps from version 14 to 20, each a Migration with fixed start and end versions that
 * AppDatabase hands to Room. Each migrate call runs raw SQL on the open database: adding columns
 * with defaults so existing rows stay valid, creating tables and indexes, hiding certain filter
 * rows, and later dropping a table and bookmarks with a matching id prefix. The resulting schema
 * must match the entity definitions at the end version, because Room checks the tables after
 * migrating.
 */
package ai.syrania.browser.android.data.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_14_15 = object : Migration(14, 15) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // A NOT NULL column needs a default for existing rows, so every existing download starts
        // as not secret.
        database.execSQL("ALTER TABLE file_download_history ADD COLUMN is_secret INTEGER NOT NULL DEFAULT 0")
        database.execSQL(
            "CREATE INDEX index_file_download_history_is_secret ON file_download_history (is_secret)"
        )
    }
}

val MIGRATION_15_16 = object : Migration(15, 16) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // IF NOT EXISTS lets the step run even if the table is already there, and the backticks
        // quote order, which is an SQL keyword.
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `ad_block_filter_info` (
    `id` TEXT NOT NULL,
    `order` INTEGER NOT NULL,
    `name` TEXT NOT NULL,
    `ruleCount` INTEGER NOT NULL,
    `downloadUrl` TEXT NOT NULL,
    `savedDownloadUrl` TEXT,
    PRIMARY KEY(`id`)
)"""
        )
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_ad_block_filter_info_order` ON `ad_block_filter_info` (`order`)"
        )
    }
}

val MIGRATION_16_17 = object : Migration(16, 17) {
    override fun migrate(database: SupportSQLiteDatabase) {

        // Only adds indexes, so no row data changes in this step.
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_bookmark_parentId` ON `bookmark` (`parentId`)"
        )

        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_bookmark_type` ON `bookmark` (`type`)"
        )

        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_bookmark_orderedTime` ON `bookmark` (`orderedTime`)"
        )
    }
}

val MIGRATION_17_18 = object : Migration(17, 18) {
    private val KOREAN_SITE_FILTER = "KOREAN_SITE_FILTER"
    private val DEV_KOREAN_SITE_FILTER = "DEV_KOREAN_SITE_FILTER"
    private val COMMON_FILTER = "COMMON_FILTER"

    override fun migrate(database: SupportSQLiteDatabase) {

        // Existing filters start at version 1 and not hidden; the update below then hides three of
        // them by id.
        database.execSQL("ALTER TABLE ad_block_filter_info ADD COLUMN version INTEGER NOT NULL DEFAULT 1")

        database.execSQL("ALTER TABLE ad_block_filter_info ADD COLUMN hidden INTEGER NOT NULL DEFAULT 0")

        // The ids are bound to the placeholders, so absent ids simply match no row and are not an
        // error.
        database.execSQL(
            "UPDATE ad_block_filter_info SET hidden = 1 WHERE id IN (?, ?, ?)",
            arrayOf(KOREAN_SITE_FILTER, DEV_KOREAN_SITE_FILTER, COMMON_FILTER)
        )
    }
}

val MIGRATION_18_19 = object : Migration(18, 19) {
    override fun migrate(database: SupportSQLiteDatabase) {

        // AUTOINCREMENT keeps generated idx values increasing instead of reusing deleted ones.
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS `affiliate_link` (
    `idx` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
    `linkId` TEXT NOT NULL,
    `type` TEXT NOT NULL,
    `name` TEXT NOT NULL,
    `url` TEXT NOT NULL,
    `iconUrl` TEXT NOT NULL,
    `clickUrl` TEXT NOT NULL
)""")

        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_affiliate_link_linkId` ON `affiliate_link` (`linkId`)")

        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_affiliate_link_type` ON `affiliate_link` (`type`)")

        // Nullable with a NULL default, so existing bookmarks start with no custom icon.
        database.execSQL(
            "ALTER TABLE bookmark ADD COLUMN customIconUrl TEXT DEFAULT NULL"
        )
    }
}

val MIGRATION_19_20 = object : Migration(19, 20) {
    override fun migrate(database: SupportSQLiteDatabase) {

        // Relies on the 18 to 19 step having created affiliate_link, since the statement has no IF
        // EXISTS.
        database.execSQL(
            "DROP TABLE `affiliate_link`"
        )

        // Removes every bookmark whose id starts with affiliate-, e.g. affiliate-12, and leaves
        // all other ids alone.
        database.execSQL(
            "DELETE FROM bookmark WHERE id LIKE 'affiliate-%'"
        )
    }
}
