/*
 * A Room DAO for the bookmark table, which holds bookmarks and folders keyed by random UUID
 * strings and nested through parentId. Order within a folder is kept by orderedTime, and the
 * folder lists sort it descending, so a larger time appears earlier. The add methods place a new
 * entry one step beyond the folder's current extreme. The fix and reorder methods write back times
 * computed by BookmarkUtils. @Transaction keeps multi-step writes from committing partly.
 */
package ai.syrania.browser.android.data.bookmark

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update

import java.util.UUID

import androidx.sqlite.db.SupportSQLiteQuery
import org.threeten.bp.Instant

@Dao
interface BookmarkDao {

    @Query("select * from bookmark where type = 'Bookmark' or type = 'Folder'")
    fun getAllBookmarkList(): List<BookmarkEntity>

    /**
     * When no folder is given, the default is ROOT_FOLDER, and the newest orderedTime comes first.
     */
    @Query("select * from bookmark where (type = 'Bookmark' or type = 'Folder') and parentId = :folderId order by orderedTime desc")
    fun getBookmarkList(folderId: String = "ROOT_FOLDER"): List<BookmarkEntity>

    @Query("select * from bookmark where type = 'Folder' and parentId = :folderId order by orderedTime desc")
    fun getFolderList(folderId: String = "ROOT_FOLDER"): List<BookmarkEntity>

    @RawQuery
    fun getBookmarkByQuery(query: SupportSQLiteQuery): List<BookmarkEntity>

    @Query("select * from bookmark where id = :bookmarkId")
    fun getBookmark(bookmarkId: String): BookmarkEntity?

    @Query("select * from bookmark where type = 'Bookmark' and url = :url limit 1")
    fun getBookmarkByUrl(url: String): BookmarkEntity?

    @Query("select min(orderedTime) as orderedTime, id from bookmark where parentId = :folderId group by id order by orderedTime limit 1")
    fun getMinOrderedTimeAtFolder(folderId: String): Instant?

    @Query("select max(orderedTime) as orderedTime, id from bookmark where parentId = :folderId group by id order by orderedTime desc limit 1")
    fun getMaxOrderedTimeAtFolder(folderId: String): Instant?

    @Query("update bookmark set orderedTime = :orderedTime where id = :id")
    fun updateBookmarkOrderedTime(id: String, orderedTime: Instant)

    /**
     * With IGNORE, a row whose id already exists is skipped silently, so in insertBookmarks and
     * replaceBookmarks only the first entry with a given id is kept.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(bookmark: BookmarkEntity)

    @Update(onConflict = OnConflictStrategy.IGNORE)
    fun update(bookmark: BookmarkEntity)

    @Query("delete from bookmark where id = :id")
    fun delete(id: String)

    @Query("delete from bookmark")
    fun deleteAll()

    @Transaction
    fun addBookmark(name: String, url: String, parentId: String, insertAtFirst: Boolean): BookmarkEntity {
        val id = UUID.randomUUID().toString()
        // The helper returns the folder's maximum plus 100 ms when inserting first, and its
        // minimum minus 100 ms otherwise.
        val orderedTime = buildMinOrderedTimeAtFolder(parentId, insertAtFirst)
        // Creation time is set to now, independent of the ordering time.
        val entity = BookmarkEntity(id, parentId, BookmarkType.Bookmark, Instant.now(), orderedTime, name, url)
        insert(entity)
        return entity
    }

    @Transaction
    fun addFolder(name: String, parentId: String, insertAtFirst: Boolean): BookmarkEntity {
        val id = UUID.randomUUID().toString()
        val orderedTime = buildMinOrderedTimeAtFolder(parentId, insertAtFirst)
        val entity = BookmarkEntity(id, parentId, BookmarkType.Folder, Instant.now(), orderedTime, name)
        insert(entity)
        return entity
    }

    @Transaction
    fun deleteBookmarks(ids: List<String>) {
        ids.forEach { id ->
            delete(id)
        }
    }

    @Transaction
    fun insertBookmarks(bookmarks: List<BookmarkEntity>) {
        bookmarks.forEach { insert(it) }
    }

    /**
     * when an _order within a folder_ is broken, call this method to fix it.
     * Returns whether the orders had to be fixed.
     */
    @Transaction
    fun fixBookmarksOrderWithinFolder(parentId: String): Boolean {
        val folderBookmarks = getBookmarkList(parentId)
        // When the order is intact, nothing is written and false is returned.
        if (!BookmarkUtils.checkIfOrdersBroken(folderBookmarks)) {
            return false
        }

        BookmarkUtils.fixBookmarksOrders(folderBookmarks).forEach { bookmark ->
            updateBookmarkOrderedTime(bookmark.id, bookmark.orderedTime)
        }

        return true
    }

    @Transaction
    fun reorderBookmarks(sortedBookmarks: List<BookmarkEntity>) {
        // The input order is taken as the desired order, and only orderedTime is updated for each
        // returned entity.
        BookmarkUtils.fixBookmarksOrders(sortedBookmarks).forEach { bookmark ->
            updateBookmarkOrderedTime(bookmark.id, bookmark.orderedTime)
        }
    }

    @Transaction
    fun replaceBookmarks(bookmarks: List<BookmarkEntity>) {
        // Deleting and reinserting inside one transaction means a failure rolls back to the old
        // set, not to an empty table.
        deleteAll()
        bookmarks.forEach { insert(it) }
    }

    private fun buildMinOrderedTimeAtFolder(parentId: String, insertAtFirst: Boolean): Instant {
        // For example, with times of 1000 and 2000 ms in the folder, inserting first gives 2100,
        // which sorts first under the descending order, while inserting last gives 900; an empty
        // folder gets now.
        if (insertAtFirst) {
            // should add at first, so need the max order
            val maxOrder = getMaxOrderedTimeAtFolder(parentId)?.plusMillis(100) ?: Instant.now()
            return maxOrder
        }

        val minOrder = getMinOrderedTimeAtFolder(parentId)?.minusMillis(100) ?: Instant.now()
        return minOrder
    }
}
