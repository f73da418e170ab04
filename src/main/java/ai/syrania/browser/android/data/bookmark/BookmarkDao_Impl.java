package ai.syrania.browser.android.data.bookmark;

import ai.syrania.browser.android.data.db.converters.BookmarkTypeConverter;
import ai.syrania.browser.android.data.db.converters.InstantConverter;
import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import org.threeten.bp.Instant;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for the bookmark table, in the form Room generates from BookmarkDao's queries.
 */
public final class BookmarkDao_Impl implements BookmarkDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter<BookmarkEntity> __insertionAdapterOfBookmarkEntity;
  private final EntityDeletionOrUpdateAdapter<BookmarkEntity> __updateAdapterOfBookmarkEntity;
  private final SharedSQLiteStatement __preparedStmtOfUpdateBookmarkOrderedTime;
  private final SharedSQLiteStatement __preparedStmtOfDelete;
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  private final BookmarkTypeConverter __bookmarkTypeConverter = new BookmarkTypeConverter();
  private final InstantConverter __instantConverter = new InstantConverter();

  public BookmarkDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookmarkEntity = new EntityInsertionAdapter<BookmarkEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `bookmark` (`id`,`parentId`,`type`,`createdTime`,`orderedTime`,`name`,`url`,`customIconUrl`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final BookmarkEntity value) {
        bindEntity(stmt, value);
      }
    };
    this.__updateAdapterOfBookmarkEntity = new EntityDeletionOrUpdateAdapter<BookmarkEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `bookmark` SET `id` = ?,`parentId` = ?,`type` = ?,`createdTime` = ?,`orderedTime` = ?,`name` = ?,`url` = ?,`customIconUrl` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final BookmarkEntity value) {
        bindEntity(stmt, value);
        stmt.bindString(9, value.getId());
      }
    };
    this.__preparedStmtOfUpdateBookmarkOrderedTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "update bookmark set orderedTime = ? where id = ?";
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from bookmark where id = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from bookmark";
      }
    };
  }

  private void bindEntity(final SupportSQLiteStatement stmt, final BookmarkEntity value) {
    stmt.bindString(1, value.getId());
    stmt.bindString(2, value.getParentId());
    stmt.bindString(3, __bookmarkTypeConverter.bookmarkTypeToString(value.getType()));
    bindInstant(stmt, 4, value.getCreatedTime());
    bindInstant(stmt, 5, value.getOrderedTime());
    stmt.bindString(6, value.getName());
    stmt.bindString(7, value.getUrl());
    if (value.getCustomIconUrl() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getCustomIconUrl());
    }
  }

  private void bindInstant(final SupportSQLiteStatement stmt, final int index, final Instant value) {
    final Long _tmp = __instantConverter.instantToTimestamp(value);
    if (_tmp == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, _tmp);
    }
  }

  private Instant readInstant(final Cursor cursor, final int index) {
    return __instantConverter.timestampToInstant(cursor.isNull(index) ? null : cursor.getLong(index));
  }

  /** Reads every row of the cursor; a column the query did not select reads as its default. */
  private List<BookmarkEntity> readBookmarks(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
    final int _cursorIndexOfParentId = CursorUtil.getColumnIndex(_cursor, "parentId");
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
    final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndex(_cursor, "createdTime");
    final int _cursorIndexOfOrderedTime = CursorUtil.getColumnIndex(_cursor, "orderedTime");
    final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
    final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
    final int _cursorIndexOfCustomIconUrl = CursorUtil.getColumnIndex(_cursor, "customIconUrl");
    final List<BookmarkEntity> _result = new ArrayList<BookmarkEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final String _tmpId = _cursorIndexOfId == -1 ? null : _cursor.getString(_cursorIndexOfId);
      final String _tmpParentId = _cursorIndexOfParentId == -1 ? null : _cursor.getString(_cursorIndexOfParentId);
      final BookmarkType _tmpType = __bookmarkTypeConverter.stringToBookmarkType(
          _cursorIndexOfType == -1 ? null : _cursor.getString(_cursorIndexOfType));
      final Instant _tmpCreatedTime = _cursorIndexOfCreatedTime == -1 ? null : readInstant(_cursor, _cursorIndexOfCreatedTime);
      final Instant _tmpOrderedTime = _cursorIndexOfOrderedTime == -1 ? null : readInstant(_cursor, _cursorIndexOfOrderedTime);
      final String _tmpName = _cursorIndexOfName == -1 ? null : _cursor.getString(_cursorIndexOfName);
      final String _tmpUrl = _cursorIndexOfUrl == -1 ? null : _cursor.getString(_cursorIndexOfUrl);
      final String _tmpCustomIconUrl = _cursorIndexOfCustomIconUrl == -1 ? null : _cursor.getString(_cursorIndexOfCustomIconUrl);
      _result.add(new BookmarkEntity(_tmpId, _tmpParentId, _tmpType, _tmpCreatedTime, _tmpOrderedTime, _tmpName, _tmpUrl, _tmpCustomIconUrl));
    }
    return _result;
  }

  private List<BookmarkEntity> queryBookmarks(final String _sql, final String... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, args.length);
    for (int i = 0; i < args.length; i++) {
      _statement.bindString(i + 1, args[i]);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readBookmarks(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private Instant queryInstant(final String _sql, final String arg) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, arg);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? readInstant(_cursor, 0) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BookmarkEntity> getAllBookmarkList() {
    return queryBookmarks("select * from bookmark where type = 'Bookmark' or type = 'Folder'");
  }

  @Override
  public List<BookmarkEntity> getBookmarkList(final String folderId) {
    return queryBookmarks("select * from bookmark where (type = 'Bookmark' or type = 'Folder') and parentId = ? order by orderedTime desc", folderId);
  }

  @Override
  public List<BookmarkEntity> getFolderList(final String folderId) {
    return queryBookmarks("select * from bookmark where type = 'Folder' and parentId = ? order by orderedTime desc", folderId);
  }

  @Override
  public List<BookmarkEntity> getBookmarkByQuery(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      return readBookmarks(_cursor);
    } finally {
      _cursor.close();
    }
  }

  @Override
  public BookmarkEntity getBookmark(final String bookmarkId) {
    final List<BookmarkEntity> _list = queryBookmarks("select * from bookmark where id = ?", bookmarkId);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public BookmarkEntity getBookmarkByUrl(final String url) {
    final List<BookmarkEntity> _list = queryBookmarks("select * from bookmark where type = 'Bookmark' and url = ? limit 1", url);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public Instant getMinOrderedTimeAtFolder(final String folderId) {
    return queryInstant("select min(orderedTime) as orderedTime, id from bookmark where parentId = ? group by id order by orderedTime limit 1", folderId);
  }

  @Override
  public Instant getMaxOrderedTimeAtFolder(final String folderId) {
    return queryInstant("select max(orderedTime) as orderedTime, id from bookmark where parentId = ? group by id order by orderedTime desc limit 1", folderId);
  }

  @Override
  public void updateBookmarkOrderedTime(final String id, final Instant orderedTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookmarkOrderedTime.acquire();
    bindInstant(_stmt, 1, orderedTime);
    _stmt.bindString(2, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBookmarkOrderedTime.release(_stmt);
    }
  }

  @Override
  public void insert(final BookmarkEntity bookmark) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookmarkEntity.insert(bookmark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final BookmarkEntity bookmark) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBookmarkEntity.handle(bookmark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindString(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /** Each default method of BookmarkDao runs inside one transaction, as @Transaction asks. */
  @Override
  public BookmarkEntity addBookmark(final String name, final String url, final String parentId, final boolean insertAtFirst) {
    __db.beginTransaction();
    try {
      final BookmarkEntity _result = BookmarkDao.DefaultImpls.addBookmark(BookmarkDao_Impl.this, name, url, parentId, insertAtFirst);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public BookmarkEntity addFolder(final String name, final String parentId, final boolean insertAtFirst) {
    __db.beginTransaction();
    try {
      final BookmarkEntity _result = BookmarkDao.DefaultImpls.addFolder(BookmarkDao_Impl.this, name, parentId, insertAtFirst);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBookmarks(final List<String> ids) {
    __db.beginTransaction();
    try {
      BookmarkDao.DefaultImpls.deleteBookmarks(BookmarkDao_Impl.this, ids);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertBookmarks(final List<BookmarkEntity> bookmarks) {
    __db.beginTransaction();
    try {
      BookmarkDao.DefaultImpls.insertBookmarks(BookmarkDao_Impl.this, bookmarks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean fixBookmarksOrderWithinFolder(final String parentId) {
    __db.beginTransaction();
    try {
      final boolean _result = BookmarkDao.DefaultImpls.fixBookmarksOrderWithinFolder(BookmarkDao_Impl.this, parentId);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void reorderBookmarks(final List<BookmarkEntity> sortedBookmarks) {
    __db.beginTransaction();
    try {
      BookmarkDao.DefaultImpls.reorderBookmarks(BookmarkDao_Impl.this, sortedBookmarks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceBookmarks(final List<BookmarkEntity> bookmarks) {
    __db.beginTransaction();
    try {
      BookmarkDao.DefaultImpls.replaceBookmarks(BookmarkDao_Impl.this, bookmarks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
