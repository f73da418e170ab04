/*
 * Declares the Room database holding the bookmark, browsing history, file download history and
 * IxtaLio tables, registers converters for Instant and bookmark type, and exposes one DAO accessor
 * for each entity. buildDatabase opens app.db, runs the listed migrations in a chain when the
 * stored schema is older, and rebuilds the database when the stored version is newer than this
 * one.
 */
package ai.syrania.browser.android.data.db

import ai.syrania.browser.android.data.ixtalio.IxtaLioDao
import ai.syrania.browser.android.data.ixtalio.IxtaLioEntity
import ai.syrania.browser.android.data.bookmark.BookmarkDao
import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryDao
import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryEntity
import ai.syrania.browser.android.data.filedownloadhistory.FileDownloadHistoryDao
import ai.syrania.browser.android.data.filedownloadhistory.FileDownloadHistoryEntity
import ai.syrania.browser.android.data.db.converters.BookmarkTypeConverter
import ai.syrania.browser.android.data.db.converters.InstantConverter
import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * Raising version needs a Migration in MIGRATIONS ending at the new number, since only downgrades
 * fall back to a destructive rebuild.
 */
@Database(entities = [

    BookmarkEntity::class,

    BrowsingHistoryEntity::class,

    FileDownloadHistoryEntity::class,

    IxtaLioEntity::class,

], version = 20)
/**
 * InstantConverter lets Instant fields and query parameters, such as visitedTime in the history
 * DAO, be stored and bound as columns.
 */
@TypeConverters(InstantConverter::class, BookmarkTypeConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun bookmarkDao(): BookmarkDao
    abstract fun browsingHistoryDao(): BrowsingHistoryDao
    abstract fun fileDownloadHistoryDao(): FileDownloadHistoryDao
    abstract fun ixtaLioDao(): IxtaLioDao
    
    companion object {

        const val DB_FILE = "app.db"

        /**
         * Room chains these by their start and end versions, so a version 16 database runs 16 to
         * 17 and then each step through 19 to 20.
         */
        private val MIGRATIONS = arrayOf(

            MIGRATION_14_15,

            MIGRATION_15_16,

            MIGRATION_16_17,

            MIGRATION_17_18,

            MIGRATION_18_19,

            MIGRATION_19_20,

        )

        /**
         * allowMainThreadQueries lets the non-Rx DAO calls such as upsertHistoryForToday run on
         * the calling thread, and data is wiped only when the file's version is above 20.
         */
        fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(context, AppDatabase::class.java, DB_FILE)
                .addMigrations(*MIGRATIONS)
                .allowMainThreadQueries()
                .fallbackToDestructiveMigrationOnDowngrade()
                .build()
        }

    }
}
