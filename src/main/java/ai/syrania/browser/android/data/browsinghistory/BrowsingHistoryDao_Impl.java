/*
 * Stores and reads browsing-history rows in the SQLite table browsing_history through Room. Writes
 * use either the insertion adapter or one of the shared statements built in the constructor, and
 * each runs in its own transaction after checking that the caller is not inside a suspending
 * transaction. Deletion has two stages: rows are flagged deleted = 1, can be flagged back to 0,
 * and leave the table only through cleanup or delete-all. Reads turn cursor rows into
 * BrowsingHistoryEntity objects, converting the stored visitedTime with the shared
 * InstantConverter. Paged and search reads are deferred into RxJava Singles, while the per-day
 * lookup runs at once on the calling thread.
 */
package ai.syrania.browser.android.data.browsinghistory;

import ai.syrania.browser.android.data.db.converters.InstantConverter;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.threeten.bp.Instant;

public final class BrowsingHistoryDao_Impl implements BrowsingHistoryDao {
  /**
   * Database that every statement below is compiled against and every transaction here begins and
   * ends on.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole entity with INSERT OR REPLACE, so it serves as both insert and overwrite.
   */
  private final EntityInsertionAdapter<BrowsingHistoryEntity> __insertionAdapterOfBrowsingHistoryEntity;

  /**
   * One converter is used for binding and for reading, so a visitedTime written by insertHistory
   * reads back through the same mapping.
   */
  private final InstantConverter __instantConverter = new InstantConverter();

  /**
   * Each SharedSQLiteStatement compiles its fixed SQL once and hands the compiled statement out
   * through acquire and release, so every method that uses one must release it when done.
   */
  private final SharedSQLiteStatement __preparedStmtOfCleanupSoftDeletedHistories;

  private final SharedSQLiteStatement __preparedStmtOfSoftDeleteAllHistories;

  private final SharedSQLiteStatement __preparedStmtOfRestoreAllSoftDeletedHistories;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllHistories;

  private final SharedSQLiteStatement __preparedStmtOfUpdateHistory;

  private final SharedSQLiteStatement __preparedStmtOfUpdateHistoryTitle;

  public BrowsingHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBrowsingHistoryEntity = new EntityInsertionAdapter<BrowsingHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which lets the database choose the id for an
        // entity that has never been stored. A nonzero id is written as given, and any row it
        // conflicts with is replaced.
        return "INSERT OR REPLACE INTO `browsing_history` (`url`,`urlHash`,`originalUrl`,`title`,`visitedTime`,`visitCount`,`typedCount`,`deleted`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BrowsingHistoryEntity entity) {
        if (entity.getUrl() == null) {
          statement.bindNull(1);
        } else {
          String _tmp = entity.getUrl();
          statement.bindString(1, _tmp);
        }
        if (entity.getUrlHash() == null) {
          statement.bindNull(2);
        } else {
          String _tmp_1 = entity.getUrlHash();
          statement.bindString(2, _tmp_1);
        }
        if (entity.getOriginalUrl() == null) {
          statement.bindNull(3);
        } else {
          String _tmp_2 = entity.getOriginalUrl();
          statement.bindString(3, _tmp_2);
        }
        if (entity.getTitle() == null) {
          statement.bindNull(4);
        } else {
          String _tmp_3 = entity.getTitle();
          statement.bindString(4, _tmp_3);
        }
        // visitedTime passes through the converter first, and a null result is stored as NULL.
        final Long _tmp_4 = __instantConverter.instantToTimestamp(entity.getVisitedTime());
        if (_tmp_4 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_4);
        }
        statement.bindLong(6, entity.getVisitCount());
        statement.bindLong(7, entity.getTypedCount());
        // The boolean is stored as 1 or 0, and the read paths treat any nonzero value as true.
        final int _tmp_5 = entity.getDeleted() ? 1 : 0;
        statement.bindLong(8, _tmp_5);
        // id goes last so that it lands in the nullif(?, 0) placeholder.
        statement.bindLong(9, entity.getId());
      }
    };
    this.__preparedStmtOfCleanupSoftDeletedHistories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Permanently removes only rows already flagged by a soft delete and leaves live rows
        // alone.
        final String _query = "DELETE FROM browsing_history WHERE deleted = 1";
        return _query;
      }
    };
    this.__preparedStmtOfSoftDeleteAllHistories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Flags every row, whatever its current state; the rows stay in the table and can be
        // restored until cleanup runs.
        final String _query = "UPDATE browsing_history SET deleted = 1";
        return _query;
      }
    };
    this.__preparedStmtOfRestoreAllSoftDeletedHistories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause limits the write to flagged rows; the end state is the same as setting
        // every row to 0.
        final String _query = "UPDATE browsing_history SET deleted = 0 WHERE deleted = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllHistories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Hard delete that ignores the deleted flag, removing live and soft-deleted rows alike.
        final String _query = "DELETE FROM browsing_history";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rewrites the visit fields of one row chosen by id. The deleted flag is not part of the
        // filter, so a soft-deleted row is updated too.
        final String _query = "\n        UPDATE browsing_history SET visitedTime = ?, title = ?, \n        visitCount = ?, typedCount = ? WHERE id = ?\n        ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateHistoryTitle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Touches only live rows with the given urlHash whose visitedTime lies in the range, with
        // both ends included. Parameters bind in order: title, urlHash, start, end.
        final String _query = "\n        UPDATE browsing_history SET title = ? WHERE deleted = 0 \n        AND urlHash = ? AND visitedTime >= ? AND visitedTime <= ?\n        ";
        return _query;
      }
    };
  }

  @Override
  public void insertHistory(BrowsingHistoryEntity browsingHistoryEntity) {
    // Guards against calling this blocking method from inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBrowsingHistoryEntity.insert(browsingHistoryEntity);
      // The insert commits only when this success flag is set before endTransaction; if insert
      // throws, endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void cleanupSoftDeletedHistories() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even when execution fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanupSoftDeletedHistories.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanupSoftDeletedHistories.release(_stmt);
    }
  }

  @Override
  public void softDeleteAllHistories() {
    __db.assertNotSuspendingTransaction();
    // Same acquire, execute and release pattern as cleanupSoftDeletedHistories, applied to every
    // row.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSoftDeleteAllHistories.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSoftDeleteAllHistories.release(_stmt);
    }
  }

  @Override
  public void restoreAllSoftDeletedHistories() {
    __db.assertNotSuspendingTransaction();
    // Same pattern as cleanupSoftDeletedHistories; it reverses softDeleteAllHistories and
    // softDeleteHistories for all rows.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRestoreAllSoftDeletedHistories.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRestoreAllSoftDeletedHistories.release(_stmt);
    }
  }

  @Override
  public void deleteAllHistories() {
    __db.assertNotSuspendingTransaction();
    // Same pattern as cleanupSoftDeletedHistories, but removes rows outright.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllHistories.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllHistories.release(_stmt);
    }
  }

  @Override
  public void softDeleteHistories(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built per call because the IN list length follows ids; for ids [3, 7] it becomes
    // IN(?,?) with 3 bound at index 1 and 7 at index 2. An empty list yields IN() with nothing
    // bound.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("UPDATE browsing_history SET deleted = 1 WHERE id IN(");
    final int _inputSize = ids.size();
    // one "?" placeholder per id
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh for this call instead of taken from a shared statement, so there is nothing
    // to release afterwards.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Placeholders are bound in list iteration order, starting at index 1 as SQLite requires.
    for (Long _item : ids) {
      if (_item == null) {
        // A null id is bound as NULL, which equals no id in SQL, so that element matches no row.
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // All binding is done before the transaction opens, so only the execution is inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void restoreSoftDeletedHistories(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = new StringBuilder();
    // Mirror of softDeleteHistories that sets the flag back to 0 for the listed ids, with the same
    // placeholder building and binding.
    _stringBuilder.append("UPDATE browsing_history SET deleted = 0 WHERE id IN(");
    final int _inputSize = ids.size();
    // one "?" placeholder per id
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled per call like softDeleteHistories, so it is not released to a shared pool.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateHistory(final long id, final Instant visitedTime, final String title,
      final int visitCount, final int typedCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHistory.acquire();
    // A visitedTime that the converter maps to null is stored as NULL at index 1.
    final Long _tmp = __instantConverter.instantToTimestamp(visitedTime);
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, _tmp);
    }
    if (title == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, title);
    }
    _stmt.bindLong(3, visitCount);
    _stmt.bindLong(4, typedCount);
    // id is bound last because it fills the WHERE placeholder after the four SET values.
    _stmt.bindLong(5, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateHistory.release(_stmt);
    }
  }

  @Override
  public int updateHistoryTitle(final String urlHash, final String title,
      final Instant startTime, final Instant endTime) {
    // Same structure as updateHistory, but this method returns how many rows changed.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHistoryTitle.acquire();
    if (title == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, title);
    }
    if (urlHash == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, urlHash);
    }
    // Both bounds go through the same converter as stored visitedTime values, so the comparison is
    // between like values.
    final Long _tmp = __instantConverter.instantToTimestamp(startTime);
    if (_tmp == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindLong(3, _tmp);
    }
    final Long _tmp_1 = __instantConverter.instantToTimestamp(endTime);
    if (_tmp_1 == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindLong(4, _tmp_1);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows changed, which is 0 when no live row
      // matches. The value is kept before commit and returned once finally has ended the
      // transaction and released the statement.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateHistoryTitle.release(_stmt);
    }
  }

  @Override
  public int updateHistoryForToday(final String url, final String title) {
    // runs the interface's default implementation inside one transaction
    __db.beginTransaction();
    try {
      // Passing this instance means any DAO calls the default implementation makes run on the same
      // database and nest inside the transaction begun here, so they commit or roll back together.
      int _result = BrowsingHistoryDao.DefaultImpls.updateHistoryForToday(BrowsingHistoryDao_Impl.this, url, title);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upsertHistoryForToday(final BrowsingHistoryEntity historyEntity) {
    // runs the interface's default implementation inside one transaction
    __db.beginTransaction();
    try {
      // As with updateHistoryForToday, everything the default implementation does commits together
      // when this flag is set, or rolls back if it throws first.
      BrowsingHistoryDao.DefaultImpls.upsertHistoryForToday(BrowsingHistoryDao_Impl.this, historyEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<BrowsingHistoryEntity>> loadHistoriesWithLimit(final int limit, final int offset) {
    // Only live rows, newest visit first, paged by LIMIT and OFFSET; for example limit 20 with
    // offset 40 returns the 41st to 60th rows in that order.
    final String _sql = "SELECT `browsing_history`.`url` AS `url`, `browsing_history`.`urlHash` AS `urlHash`, `browsing_history`.`originalUrl` AS `originalUrl`, `browsing_history`.`title` AS `title`, `browsing_history`.`visitedTime` AS `visitedTime`, `browsing_history`.`visitCount` AS `visitCount`, `browsing_history`.`typedCount` AS `typedCount`, `browsing_history`.`deleted` AS `deleted`, `browsing_history`.`id` AS `id` FROM browsing_history WHERE deleted = 0 ORDER BY visitedTime DESC LIMIT ? OFFSET ?";
    // Takes a pooled query with two argument slots and binds them now, when the method is called,
    // while the database is read only when the Single is subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    // The query runs inside call on each subscription, so the bound statement must outlive any
    // single run.
    return RxRoom.createSingle(new Callable<List<BrowsingHistoryEntity>>() {
      @Override
      public List<BrowsingHistoryEntity> call() throws Exception {
        // The cursor is closed in finally even when mapping throws, so a failed read does not
        // leave it open.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, not once per row; a missing
          // column throws here before any row is read.
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfUrlHash = CursorUtil.getColumnIndexOrThrow(_cursor, "urlHash");
          final int _cursorIndexOfOriginalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "originalUrl");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfVisitedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "visitedTime");
          final int _cursorIndexOfVisitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "visitCount");
          final int _cursorIndexOfTypedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "typedCount");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Capacity is set to the cursor's row count so the list does not grow while filling.
          final List<BrowsingHistoryEntity> _result = new ArrayList<BrowsingHistoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BrowsingHistoryEntity _item;
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpUrlHash;
            _tmpUrlHash = _cursor.getString(_cursorIndexOfUrlHash);
            final String _tmpOriginalUrl;
            _tmpOriginalUrl = _cursor.getString(_cursorIndexOfOriginalUrl);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final Long _tmp;
            // Checking for NULL first keeps a missing visitedTime as null for the converter,
            // instead of reading it as a number.
            if (_cursor.isNull(_cursorIndexOfVisitedTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfVisitedTime);
            }
            final Instant _tmpVisitedTime;
            _tmpVisitedTime = __instantConverter.timestampToInstant(_tmp);
            final int _tmpVisitCount;
            _tmpVisitCount = _cursor.getInt(_cursorIndexOfVisitCount);
            final int _tmpTypedCount;
            _tmpTypedCount = _cursor.getInt(_cursorIndexOfTypedCount);
            final boolean _tmpDeleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
            // Any nonzero stored value counts as deleted.
            _tmpDeleted = _tmp_1 != 0;
            // The constructor takes no id, so the id column is read and set on the entity right
            // after it is built.
            _item = new BrowsingHistoryEntity(_tmpUrl,_tmpUrlHash,_tmpOriginalUrl,_tmpTitle,_tmpVisitedTime,_tmpVisitCount,_tmpTypedCount,_tmpDeleted);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled query is released only when the callable is finalized, not after call
        // returns, so repeated subscriptions can reuse the bound statement.
        _statement.release();
      }
    });
  }

  @Override
  public BrowsingHistoryEntity getHistoryForToday(final String urlHash,
      final Instant startTime, final Instant endTime) {
    // Finds a live row for urlHash whose visitedTime lies in the inclusive range. It has no ORDER
    // BY, so when several rows match, the first one the database returns is used.
    final String _sql = "\n        SELECT `browsing_history`.`url` AS `url`, `browsing_history`.`urlHash` AS `urlHash`, `browsing_history`.`originalUrl` AS `originalUrl`, `browsing_history`.`title` AS `title`, `browsing_history`.`visitedTime` AS `visitedTime`, `browsing_history`.`visitCount` AS `visitCount`, `browsing_history`.`typedCount` AS `typedCount`, `browsing_history`.`deleted` AS `deleted`, `browsing_history`.`id` AS `id` FROM browsing_history WHERE deleted = 0 AND urlHash = ? AND \n        visitedTime >= ? AND visitedTime <= ?\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Arguments bind as urlHash, start, then end, matching the placeholder order in the WHERE
    // clause.
    if (urlHash == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, urlHash);
    }
    _argIndex = 2;
    final Long _tmp = __instantConverter.instantToTimestamp(startTime);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 3;
    final Long _tmp_1 = __instantConverter.instantToTimestamp(endTime);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // The check runs after binding but before the query, which executes at once on the calling
    // thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfUrlHash = CursorUtil.getColumnIndexOrThrow(_cursor, "urlHash");
      final int _cursorIndexOfOriginalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "originalUrl");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfVisitedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "visitedTime");
      final int _cursorIndexOfVisitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "visitCount");
      final int _cursorIndexOfTypedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "typedCount");
      final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final BrowsingHistoryEntity _result;
      // Only the first row is mapped; an empty result makes this method return null, so callers
      // must handle a missing visit.
      if (_cursor.moveToFirst()) {
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpUrlHash;
        _tmpUrlHash = _cursor.getString(_cursorIndexOfUrlHash);
        final String _tmpOriginalUrl;
        _tmpOriginalUrl = _cursor.getString(_cursorIndexOfOriginalUrl);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfVisitedTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfVisitedTime);
        }
        final Instant _tmpVisitedTime;
        _tmpVisitedTime = __instantConverter.timestampToInstant(_tmp_2);
        final int _tmpVisitCount;
        _tmpVisitCount = _cursor.getInt(_cursorIndexOfVisitCount);
        final int _tmpTypedCount;
        _tmpTypedCount = _cursor.getInt(_cursorIndexOfTypedCount);
        final boolean _tmpDeleted;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDeleted);
        _tmpDeleted = _tmp_3 != 0;
        // Mapping matches loadHistoriesWithLimit: a NULL visitedTime stays null, a nonzero deleted
        // value becomes true, and the id is set after construction.
        _result = new BrowsingHistoryEntity(_tmpUrl,_tmpUrlHash,_tmpOriginalUrl,_tmpTitle,_tmpVisitedTime,_tmpVisitCount,_tmpTypedCount,_tmpDeleted);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released right away, unlike the Single-based reads, because the query has already run by
      // this point.
      _statement.release();
    }
  }

  @Override
  public Single<List<BrowsingHistoryEntity>> searchHistories(final String keyword,
      final int limit, final int offset) {
    // Matches the keyword as a substring of either title or url among live rows, newest first and
    // paged. For example, the keyword news matches the title Daily News. A % or _ in the keyword
    // acts as a LIKE wildcard. A null keyword makes each pattern NULL, so no row matches.
    final String _sql = "\n        SELECT `browsing_history`.`url` AS `url`, `browsing_history`.`urlHash` AS `urlHash`, `browsing_history`.`originalUrl` AS `originalUrl`, `browsing_history`.`title` AS `title`, `browsing_history`.`visitedTime` AS `visitedTime`, `browsing_history`.`visitCount` AS `visitCount`, `browsing_history`.`typedCount` AS `typedCount`, `browsing_history`.`deleted` AS `deleted`, `browsing_history`.`id` AS `id` FROM browsing_history WHERE ((title LIKE '%' || ? || '%') OR (url LIKE '%' || ? || '%')) \n        AND deleted = 0 ORDER BY visitedTime DESC LIMIT ? OFFSET ?\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // The keyword is bound twice, once for each LIKE, since every placeholder takes its own value.
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 2;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 3;
    // limit and offset fill the last two placeholders, after the two keyword copies.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    return RxRoom.createSingle(new Callable<List<BrowsingHistoryEntity>>() {
      @Override
      public List<BrowsingHistoryEntity> call() throws Exception {
        // The query runs on each subscription, and rows are mapped exactly as in
        // loadHistoriesWithLimit.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfUrlHash = CursorUtil.getColumnIndexOrThrow(_cursor, "urlHash");
          final int _cursorIndexOfOriginalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "originalUrl");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfVisitedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "visitedTime");
          final int _cursorIndexOfVisitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "visitCount");
          final int _cursorIndexOfTypedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "typedCount");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<BrowsingHistoryEntity> _result = new ArrayList<BrowsingHistoryEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BrowsingHistoryEntity _item;
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpUrlHash;
            _tmpUrlHash = _cursor.getString(_cursorIndexOfUrlHash);
            final String _tmpOriginalUrl;
            _tmpOriginalUrl = _cursor.getString(_cursorIndexOfOriginalUrl);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfVisitedTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfVisitedTime);
            }
            final Instant _tmpVisitedTime;
            _tmpVisitedTime = __instantConverter.timestampToInstant(_tmp);
            final int _tmpVisitCount;
            _tmpVisitCount = _cursor.getInt(_cursorIndexOfVisitCount);
            final int _tmpTypedCount;
            _tmpTypedCount = _cursor.getInt(_cursorIndexOfTypedCount);
            final boolean _tmpDeleted;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp_1 != 0;
            // The id is set after construction, as in the other reads, because the constructor
            // does not take it.
            _item = new BrowsingHistoryEntity(_tmpUrl,_tmpUrlHash,_tmpOriginalUrl,_tmpTitle,_tmpVisitedTime,_tmpVisitCount,_tmpTypedCount,_tmpDeleted);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the pooled query only when the callable is finalized, so re-subscribing to the
        // Single can run the query again.
        _statement.release();
      }
    });
  }
}
