/*
 * Stores and reads download-history rows in the file_download_history table of a Room database,
 * wrapping each operation in an RxJava Completable or Single so that no SQL runs until something
 * subscribes. The constructor builds, over one shared database handle, an insertion adapter, a
 * delete-by-id adapter and four reusable delete statements. The write methods borrow these, run
 * them inside a transaction and hand them back. The read methods turn each cursor row into a
 * FileDownloadHistoryEntity using a fixed thirteen-column layout, with the is_secret flag kept as
 * the integer 1 or 0. Queries supplied by callers go through a tolerant converter that fills any
 * column the query lacks with a default.
 */
package ai.syrania.browser.android.data.filedownloadhistory;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class FileDownloadHistoryDao_Impl implements FileDownloadHistoryDao {
  /**
   * Every adapter and statement below is bound to this database, and every transaction in this
   * class begins and ends on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole entity, binding all thirteen fields in column order; only insert uses it.
   */
  private final EntityInsertionAdapter<FileDownloadHistoryEntity> __insertionAdapterOfFileDownloadHistoryEntity;

  /**
   * Deletes one row matched on id alone, so the other fields of the entity passed in play no part
   * in which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<FileDownloadHistoryEntity> __deletionAdapterOfFileDownloadHistoryEntity;

  /**
   * Shared statements are compiled once and lent out by acquire; each user must release the
   * statement after use so the next caller can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteHistoryByFileDownloadId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteHistoryGroup;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSecretHistories;

  public FileDownloadHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileDownloadHistoryEntity = new EntityInsertionAdapter<FileDownloadHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes NULL instead of an id of 0, so an entity built with id 0 does not
        // claim key 0. OR REPLACE means a row that clashes with an existing one on a unique key
        // replaces that row instead of failing the insert.
        return "INSERT OR REPLACE INTO `file_download_history` (`id`,`file_download_id`,`simple_date_ymd`,`date`,`page_url`,`host`,`mimeType`,`file_download_url`,`file_name`,`external_storage_url`,`favicon_url`,`file_size`,`is_secret`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileDownloadHistoryEntity value) {
        // Bind positions 1 to 13 must follow the column order in createQuery above; swapping two
        // positions would silently store values in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFileDownloadId());
        // Nullable string fields bind NULL explicitly, because bindString on Android's SQLite
        // statements rejects a null argument.
        if (value.getSimpleDateYMD() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSimpleDateYMD());
        }
        if (value.getDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDate());
        }
        if (value.getPageUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPageUrl());
        }
        if (value.getHost() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHost());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMimeType());
        }
        if (value.getFileDownloadUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFileDownloadUrl());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFileName());
        }
        if (value.getExternalStorageUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getExternalStorageUrl());
        }
        if (value.getFaviconUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFaviconUrl());
        }
        // The id, file_download_id and file_size values come from primitive longs, so they need no
        // null branch.
        stmt.bindLong(12, value.getFileSize());
        final int _tmp;
        // The boolean is stored as the integer 1 or 0; the read paths treat any non-zero value as
        // true.
        _tmp = value.isSecret() ? 1 : 0;
        stmt.bindLong(13, _tmp);
      }
    };
    this.__deletionAdapterOfFileDownloadHistoryEntity = new EntityDeletionOrUpdateAdapter<FileDownloadHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `file_download_history` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileDownloadHistoryEntity value) {
        // Only the id is bound, matching the single placeholder in the delete query.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM file_download_history";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteHistoryByFileDownloadId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM file_download_history WHERE file_download_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteHistoryGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row whose simple_date_ymd string equals the bound value, so one call can
        // remove many rows at once.
        final String _query = "DELETE FROM file_download_history WHERE simple_date_ymd = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSecretHistories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches only rows stored with is_secret exactly 1, which is the value insert writes for
        // true.
        final String _query = "DELETE FROM file_download_history WHERE is_secret = 1";
        return _query;
      }
    };
  }

  @Override
  public Completable delete(final FileDownloadHistoryEntity history) {
    // fromCallable defers the work, and each subscription runs the delete again. If handle throws,
    // endTransaction runs without setTransactionSuccessful, so the transaction rolls back and the
    // error goes to the subscriber.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        __db.beginTransaction();
        try {
          __deletionAdapterOfFileDownloadHistoryEntity.handle(history);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        // The statement is acquired before the transaction begins, and the finally block releases
        // it after the transaction ends, so it is returned to the pool even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteHistoriesById(final List<Long> ids) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        // The SQL is rebuilt on every call because the number of placeholders depends on the list
        // size. For example, ids [3, 7] give "DELETE FROM file_download_history WHERE id in (?,?)"
        // with 3 bound at position 1 and 7 at position 2.
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM file_download_history WHERE id in (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // This statement is compiled directly for this one call rather than drawn from a shared
        // pool, since its text changes with each list size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : ids) {
          // A null entry is bound as NULL, and in SQL "id IN (NULL)" is never true, so null
          // entries delete nothing.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // Binding happens before the transaction begins; only the execution runs inside it, so a
        // failure there rolls back the whole multi-row delete.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteHistoryByFileDownloadId(final long fileDownloadId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHistoryByFileDownloadId.acquire();
        int _argIndex = 1;
        // Position 1 is the only placeholder in the shared delete-by-download-id query, and it is
        // rebound on every call because the shared statement is reused.
        _stmt.bindLong(_argIndex, fileDownloadId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteHistoryByFileDownloadId.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteHistoryGroup(final String simpleDate) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteHistoryGroup.acquire();
        int _argIndex = 1;
        // A null simpleDate binds NULL, and "simple_date_ymd = NULL" matches no row in SQL, so the
        // Completable finishes without deleting anything.
        if (simpleDate == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, simpleDate);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteHistoryGroup.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteSecretHistories() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        // The same acquire, transaction and release order is used as in deleteAll, with no
        // parameter to bind.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSecretHistories.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteSecretHistories.release(_stmt);
        }
      }
    });
  }

  @Override
  public Single<List<FileDownloadHistoryEntity>> getAll() {
    // The query is taken from RoomSQLiteQuery's pool when getAll is called, not at subscription,
    // and every subscription to the returned Single reuses it. The column aliases fix the names
    // that getColumnIndexOrThrow looks up. ORDER BY id DESC returns the highest id first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `file_download_history`.`id` AS `id`, `file_download_history`.`file_download_id` AS `file_download_id`, `file_download_history`.`simple_date_ymd` AS `simple_date_ymd`, `file_download_history`.`date` AS `date`, `file_download_history`.`page_url` AS `page_url`, `file_download_history`.`host` AS `host`, `file_download_history`.`mimeType` AS `mimeType`, `file_download_history`.`file_download_url` AS `file_download_url`, `file_download_history`.`file_name` AS `file_name`, `file_download_history`.`external_storage_url` AS `external_storage_url`, `file_download_history`.`favicon_url` AS `favicon_url`, `file_download_history`.`file_size` AS `file_size`, `file_download_history`.`is_secret` AS `is_secret` FROM file_download_history ORDER BY id DESC", 0);
    return RxRoom.createSingle(new Callable<List<FileDownloadHistoryEntity>>() {
      @Override
      public List<FileDownloadHistoryEntity> call() {
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal is passed.
        Cursor cursor = DBUtil.query(FileDownloadHistoryDao_Impl.this.__db, _statement, false, null);
        ArrayList<FileDownloadHistoryEntity> _toReturn;
        try {
          // Column positions are resolved once, before the loop; getColumnIndexOrThrow fails at
          // once if a name is missing, instead of reading a wrong column on every row.
          int _entityColIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          int _entityColIndexOfFileDownloadId = CursorUtil.getColumnIndexOrThrow(cursor, "file_download_id");
          int _entityColIndexOfSimpleDateYMD = CursorUtil.getColumnIndexOrThrow(cursor, "simple_date_ymd");
          int _entityColIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
          int _entityColIndexOfPageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "page_url");
          int _entityColIndexOfHost = CursorUtil.getColumnIndexOrThrow(cursor, "host");
          int _entityColIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(cursor, "mimeType");
          int _entityColIndexOfFileDownloadUrl = CursorUtil.getColumnIndexOrThrow(cursor, "file_download_url");
          int _entityColIndexOfFileName = CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
          int _entityColIndexOfExternalStorageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "external_storage_url");
          int _entityColIndexOfFaviconUrl = CursorUtil.getColumnIndexOrThrow(cursor, "favicon_url");
          int _entityColIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "file_size");
          int _entityColIndexOfIsSecret = CursorUtil.getColumnIndexOrThrow(cursor, "is_secret");
          // The list is sized to the row count up front, so filling it never needs to grow the
          // backing array.
          _toReturn = new ArrayList<FileDownloadHistoryEntity>(cursor.getCount());
          while (cursor.moveToNext()) {
            final FileDownloadHistoryEntity _item;
            final long _tmpId;
            _tmpId = cursor.getLong(_entityColIndexOfId);
            final long _tmpFileDownloadId;
            _tmpFileDownloadId = cursor.getLong(_entityColIndexOfFileDownloadId);
            final String _tmpSimpleDateYMD;
            _tmpSimpleDateYMD = cursor.getString(_entityColIndexOfSimpleDateYMD);
            final String _tmpDate;
            _tmpDate = cursor.getString(_entityColIndexOfDate);
            final String _tmpPageUrl;
            _tmpPageUrl = cursor.getString(_entityColIndexOfPageUrl);
            final String _tmpHost;
            _tmpHost = cursor.getString(_entityColIndexOfHost);
            final String _tmpMimeType;
            _tmpMimeType = cursor.getString(_entityColIndexOfMimeType);
            final String _tmpFileDownloadUrl;
            _tmpFileDownloadUrl = cursor.getString(_entityColIndexOfFileDownloadUrl);
            final String _tmpFileName;
            _tmpFileName = cursor.getString(_entityColIndexOfFileName);
            final String _tmpExternalStorageUrl;
            _tmpExternalStorageUrl = cursor.getString(_entityColIndexOfExternalStorageUrl);
            final String _tmpFaviconUrl;
            _tmpFaviconUrl = cursor.getString(_entityColIndexOfFaviconUrl);
            final long _tmpFileSize;
            _tmpFileSize = cursor.getLong(_entityColIndexOfFileSize);
            final boolean _tmpIsSecret;
            final int _tmp;
            // Any non-zero stored value reads back as true, which matches the 1 or 0 written by
            // the insert adapter.
            _tmp = cursor.getInt(_entityColIndexOfIsSecret);
            _tmpIsSecret = _tmp != 0;
            _item = new FileDownloadHistoryEntity(_tmpId,_tmpFileDownloadId,_tmpSimpleDateYMD,_tmpDate,_tmpPageUrl,_tmpHost,_tmpMimeType,_tmpFileDownloadUrl,_tmpFileName,_tmpExternalStorageUrl,_tmpFaviconUrl,_tmpFileSize,_tmpIsSecret);
            _toReturn.add(_item);
          }
        } finally {
          // The cursor is closed in finally so it is freed even if building an entity throws
          // partway through the rows.
          cursor.close();
        }
        return _toReturn;
      }

      // The pooled query is handed back only when this callable is garbage-collected. Releasing it
      // after the first call would let another caller rebind it while later subscriptions still
      // depend on it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<FileDownloadHistoryEntity>> getFileDownloadHistory(final long fileDownloadId) {
    // This uses the same projection as getAll, filtered by file_download_id but without ORDER BY,
    // so the row order is whatever SQLite returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `file_download_history`.`id` AS `id`, `file_download_history`.`file_download_id` AS `file_download_id`, `file_download_history`.`simple_date_ymd` AS `simple_date_ymd`, `file_download_history`.`date` AS `date`, `file_download_history`.`page_url` AS `page_url`, `file_download_history`.`host` AS `host`, `file_download_history`.`mimeType` AS `mimeType`, `file_download_history`.`file_download_url` AS `file_download_url`, `file_download_history`.`file_name` AS `file_name`, `file_download_history`.`external_storage_url` AS `external_storage_url`, `file_download_history`.`favicon_url` AS `favicon_url`, `file_download_history`.`file_size` AS `file_size`, `file_download_history`.`is_secret` AS `is_secret` FROM file_download_history WHERE file_download_id = ?", 1);
    int _argIndex = 1;
    // The id is bound once, at call time, so every later subscription to the returned Single
    // queries this same fileDownloadId.
    _statement.bindLong(_argIndex, fileDownloadId);
    return RxRoom.createSingle(new Callable<List<FileDownloadHistoryEntity>>() {
      @Override
      public List<FileDownloadHistoryEntity> call() {
        Cursor cursor = DBUtil.query(FileDownloadHistoryDao_Impl.this.__db, _statement, false, null);
        ArrayList<FileDownloadHistoryEntity> _toReturn;
        try {
          int _entityColIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          int _entityColIndexOfFileDownloadId = CursorUtil.getColumnIndexOrThrow(cursor, "file_download_id");
          int _entityColIndexOfSimpleDateYMD = CursorUtil.getColumnIndexOrThrow(cursor, "simple_date_ymd");
          int _entityColIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
          int _entityColIndexOfPageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "page_url");
          int _entityColIndexOfHost = CursorUtil.getColumnIndexOrThrow(cursor, "host");
          int _entityColIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(cursor, "mimeType");
          int _entityColIndexOfFileDownloadUrl = CursorUtil.getColumnIndexOrThrow(cursor, "file_download_url");
          int _entityColIndexOfFileName = CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
          int _entityColIndexOfExternalStorageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "external_storage_url");
          int _entityColIndexOfFaviconUrl = CursorUtil.getColumnIndexOrThrow(cursor, "favicon_url");
          int _entityColIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(cursor, "file_size");
          int _entityColIndexOfIsSecret = CursorUtil.getColumnIndexOrThrow(cursor, "is_secret");
          _toReturn = new ArrayList<FileDownloadHistoryEntity>(cursor.getCount());
          while (cursor.moveToNext()) {
            final FileDownloadHistoryEntity _item;
            final long _tmpId;
            _tmpId = cursor.getLong(_entityColIndexOfId);
            final long _tmpFileDownloadId;
            _tmpFileDownloadId = cursor.getLong(_entityColIndexOfFileDownloadId);
            final String _tmpSimpleDateYMD;
            _tmpSimpleDateYMD = cursor.getString(_entityColIndexOfSimpleDateYMD);
            final String _tmpDate;
            _tmpDate = cursor.getString(_entityColIndexOfDate);
            final String _tmpPageUrl;
            _tmpPageUrl = cursor.getString(_entityColIndexOfPageUrl);
            final String _tmpHost;
            _tmpHost = cursor.getString(_entityColIndexOfHost);
            final String _tmpMimeType;
            _tmpMimeType = cursor.getString(_entityColIndexOfMimeType);
            final String _tmpFileDownloadUrl;
            _tmpFileDownloadUrl = cursor.getString(_entityColIndexOfFileDownloadUrl);
            final String _tmpFileName;
            _tmpFileName = cursor.getString(_entityColIndexOfFileName);
            final String _tmpExternalStorageUrl;
            _tmpExternalStorageUrl = cursor.getString(_entityColIndexOfExternalStorageUrl);
            final String _tmpFaviconUrl;
            _tmpFaviconUrl = cursor.getString(_entityColIndexOfFaviconUrl);
            final long _tmpFileSize;
            _tmpFileSize = cursor.getLong(_entityColIndexOfFileSize);
            final boolean _tmpIsSecret;
            final int _tmp;
            _tmp = cursor.getInt(_entityColIndexOfIsSecret);
            _tmpIsSecret = _tmp != 0;
            _item = new FileDownloadHistoryEntity(_tmpId,_tmpFileDownloadId,_tmpSimpleDateYMD,_tmpDate,_tmpPageUrl,_tmpHost,_tmpMimeType,_tmpFileDownloadUrl,_tmpFileName,_tmpExternalStorageUrl,_tmpFaviconUrl,_tmpFileSize,_tmpIsSecret);
            _toReturn.add(_item);
          }
        } finally {
          cursor.close();
        }
        return _toReturn;
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<FileDownloadHistoryEntity>> getHistoryByQuery(SupportSQLiteQuery _internalQuery) {
    // The caller's query decides which columns come back, so rows go through the tolerant
    // converter instead of fixed indexes. No finalize releases anything here, because the query
    // object belongs to the caller.
    return RxRoom.createSingle(new Callable<List<FileDownloadHistoryEntity>>() {
      @Override
      public List<FileDownloadHistoryEntity> call() {
        Cursor cursor = DBUtil.query(FileDownloadHistoryDao_Impl.this.__db, _internalQuery, false, null);
        ArrayList<FileDownloadHistoryEntity> _toReturn;
        try {
          _toReturn = new ArrayList<FileDownloadHistoryEntity>(cursor.getCount());
          while (cursor.moveToNext()) {
            final FileDownloadHistoryEntity _item;
            // The converter looks up every column name again for each row, which costs thirteen
            // lookups per row but tolerates any projection.
            _item = __entityCursorConverter_aiSyraniaBrowserAndroidDataFiledownloadhistoryFileDownloadHistoryEntity(cursor);
            _toReturn.add(_item);
          }
        } finally {
          cursor.close();
        }
        return _toReturn;
      }
    });
  }

  @Override
  public Completable insert(final FileDownloadHistoryEntity fileDownloadHistory) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() {
        // A failed insert rolls back because setTransactionSuccessful is skipped when insert
        // throws, and the error reaches the subscriber.
        __db.beginTransaction();
        try {
          __insertionAdapterOfFileDownloadHistoryEntity.insert(fileDownloadHistory);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  /**
   * Finds each column with getColumnIndex, which returns -1 when the column is absent, and then
   * substitutes 0 for the longs, null for the strings and false for is_secret. For example, a
   * query selecting only id and file_name yields an entity with those two fields set, file_size 0
   * and is_secret false.
   */
  private FileDownloadHistoryEntity __entityCursorConverter_aiSyraniaBrowserAndroidDataFiledownloadhistoryFileDownloadHistoryEntity(
      Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfFileDownloadId = cursor.getColumnIndex("file_download_id");
    final int _cursorIndexOfSimpleDateYMD = cursor.getColumnIndex("simple_date_ymd");
    final int _cursorIndexOfDate = cursor.getColumnIndex("date");
    final int _cursorIndexOfPageUrl = cursor.getColumnIndex("page_url");
    final int _cursorIndexOfHost = cursor.getColumnIndex("host");
    final int _cursorIndexOfMimeType = cursor.getColumnIndex("mimeType");
    final int _cursorIndexOfFileDownloadUrl = cursor.getColumnIndex("file_download_url");
    final int _cursorIndexOfFileName = cursor.getColumnIndex("file_name");
    final int _cursorIndexOfExternalStorageUrl = cursor.getColumnIndex("external_storage_url");
    final int _cursorIndexOfFaviconUrl = cursor.getColumnIndex("favicon_url");
    final int _cursorIndexOfFileSize = cursor.getColumnIndex("file_size");
    final int _cursorIndexOfIsSecret = cursor.getColumnIndex("is_secret");

    long _tmpId;
    // Each field follows the same pattern: a -1 index means the query did not select that column,
    // so the default is used instead of reading the cursor.
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = cursor.getLong(_cursorIndexOfId);
    }

    long _tmpFileDownloadId;
    if (_cursorIndexOfFileDownloadId == -1) {
      _tmpFileDownloadId = 0;
    } else {
      _tmpFileDownloadId = cursor.getLong(_cursorIndexOfFileDownloadId);
    }

    String _tmpSimpleDateYMD;
    if (_cursorIndexOfSimpleDateYMD == -1) {
      _tmpSimpleDateYMD = null;
    } else {
      _tmpSimpleDateYMD = cursor.getString(_cursorIndexOfSimpleDateYMD);
    }

    String _tmpDate;
    if (_cursorIndexOfDate == -1) {
      _tmpDate = null;
    } else {
      _tmpDate = cursor.getString(_cursorIndexOfDate);
    }

    String _tmpPageUrl;
    if (_cursorIndexOfPageUrl == -1) {
      _tmpPageUrl = null;
    } else {
      _tmpPageUrl = cursor.getString(_cursorIndexOfPageUrl);
    }

    String _tmpHost;
    if (_cursorIndexOfHost == -1) {
      _tmpHost = null;
    } else {
      _tmpHost = cursor.getString(_cursorIndexOfHost);
    }

    String _tmpMimeType;
    if (_cursorIndexOfMimeType == -1) {
      _tmpMimeType = null;
    } else {
      _tmpMimeType = cursor.getString(_cursorIndexOfMimeType);
    }

    String _tmpFileDownloadUrl;
    if (_cursorIndexOfFileDownloadUrl == -1) {
      _tmpFileDownloadUrl = null;
    } else {
      _tmpFileDownloadUrl = cursor.getString(_cursorIndexOfFileDownloadUrl);
    }

    String _tmpFileName;
    if (_cursorIndexOfFileName == -1) {
      _tmpFileName = null;
    } else {
      _tmpFileName = cursor.getString(_cursorIndexOfFileName);
    }

    String _tmpExternalStorageUrl;
    if (_cursorIndexOfExternalStorageUrl == -1) {
      _tmpExternalStorageUrl = null;
    } else {
      _tmpExternalStorageUrl = cursor.getString(_cursorIndexOfExternalStorageUrl);
    }

    String _tmpFaviconUrl;
    if (_cursorIndexOfFaviconUrl == -1) {
      _tmpFaviconUrl = null;
    } else {
      _tmpFaviconUrl = cursor.getString(_cursorIndexOfFaviconUrl);
    }

    long _tmpFileSize;
    if (_cursorIndexOfFileSize == -1) {
      _tmpFileSize = 0;
    } else {
      _tmpFileSize = cursor.getLong(_cursorIndexOfFileSize);
    }

    // is_secret is read as an int and defaults to 0, which makes an absent column come out as
    // false after the non-zero test below.
    boolean _tmpIsSecret;
    int _tmpTmp;
    if (_cursorIndexOfIsSecret == -1) {
      _tmpTmp = 0;
    } else {
      _tmpTmp = cursor.getInt(_cursorIndexOfIsSecret);
    }
    _tmpIsSecret = _tmpTmp != 0;

    // The argument order must match the entity constructor's parameter order; every field before
    // file_size is positional, so a swap here would mix string fields without any error.
    final FileDownloadHistoryEntity _entity = new FileDownloadHistoryEntity(_tmpId, _tmpFileDownloadId, _tmpSimpleDateYMD, _tmpDate, _tmpPageUrl, _tmpHost, _tmpMimeType, _tmpFileDownloadUrl, _tmpFileName, _tmpExternalStorageUrl, _tmpFaviconUrl, _tmpFileSize, _tmpIsSecret);

    return _entity;
  }
}
