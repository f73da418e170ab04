/*
 * Maps rows of the ad_block_filter_info table to and from entities through eight columns, each
 * with a fixed position in every insert, update and select. The write methods insert, update and
 * delete-all each run in their own transaction, using statements built once in the constructor.
 * The read methods build a query per call, turn each cursor row into a new entity in ascending
 * `order`, and release both cursor and query in finally. replaceFilter runs the interface's
 * default replaceFilter inside one outer transaction, so a failure anywhere in it rolls the whole
 * call back.
 */
package ai.syrania.browser.android.data.ixtalio;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class IxtaLioDao_Impl implements IxtaLioDao {
    /**
     * Database handle shared by every statement and transaction below.
     */
    private final RoomDatabase __db;
    /**
     * Uses INSERT OR REPLACE, so a row that clashes with an existing one on a unique constraint
     * replaces it rather than failing.
     */
    private final EntityInsertionAdapter<IxtaLioEntity> __insertionAdapterOfIxtaLioEntity;
    /**
     * Uses UPDATE OR ABORT, so a constraint clash aborts the statement and throws instead of
     * silently skipping the row.
     */
    private final EntityDeletionOrUpdateAdapter<IxtaLioEntity> __updateAdapterOfIxtaLioEntity;
    /**
     * Single shared delete statement; each call acquires it and hands it back when done.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllFilters;

    public IxtaLioDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfIxtaLioEntity = new EntityInsertionAdapter<IxtaLioEntity>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 8 follow the column list, and bind() must fill them in that
                // same order; reorder one and you must reorder the other.
                return "INSERT OR REPLACE INTO `ad_block_filter_info` (`id`,`order`,`name`,`ruleCount`,`downloadUrl`,`version`,`hidden`,`savedDownloadUrl`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final IxtaLioEntity value) {
                // Each nullable text field is bound through bindNull when absent, so the column
                // stores SQL NULL.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                // Int fields widen to long because the statement only binds longs for integers.
                statement.bindLong(2, value.getOrder());
                if (value.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getName());
                }
                statement.bindLong(4, value.getRuleCount());
                if (value.getDownloadUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getDownloadUrl());
                }
                statement.bindLong(6, value.getVersion());
                final int _tmp;
                // SQLite has no boolean type, so hidden is stored as 1 or 0; the readers below
                // turn any nonzero value back into true.
                _tmp = value.getHidden() ? 1 : 0;
                statement.bindLong(7, _tmp);
                if (value.getSavedDownloadUrl() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getSavedDownloadUrl());
                }
            }
        };
        this.__updateAdapterOfIxtaLioEntity = new EntityDeletionOrUpdateAdapter<IxtaLioEntity>(__db) {
            @Override
            public String createQuery() {
                // Nine placeholders: 1 to 8 carry the new column values and 9 picks the row in
                // WHERE `id` = ?.
                return "UPDATE OR ABORT `ad_block_filter_info` SET `id` = ?,`order` = ?,`name` = ?,`ruleCount` = ?,`downloadUrl` = ?,`version` = ?,`hidden` = ?,`savedDownloadUrl` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final IxtaLioEntity value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getId());
                }
                statement.bindLong(2, value.getOrder());
                if (value.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getName());
                }
                statement.bindLong(4, value.getRuleCount());
                if (value.getDownloadUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getDownloadUrl());
                }
                statement.bindLong(6, value.getVersion());
                final int _tmp;
                _tmp = value.getHidden() ? 1 : 0;
                statement.bindLong(7, _tmp);
                if (value.getSavedDownloadUrl() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getSavedDownloadUrl());
                }
                // Position 9 rebinds the entity's own id, so the row is found by id and its id is
                // rewritten to the same value. If no row has that id, nothing changes. A null id
                // gives WHERE id = NULL, which matches no row.
                if (value.getId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getId());
                }
            }
        };
        this.__preparedStmtOfDeleteAllFilters = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With no WHERE clause, this removes every row in the table.
                final String _query = "DELETE FROM ad_block_filter_info";
                return _query;
            }
        };
    }

    @Override
    public void insertFilter(final List<IxtaLioEntity> filters) {
        // Throws if called from inside a coroutine-based Room transaction, where this blocking
        // call must not run.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list goes in under one transaction. If any row throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back every row in the
            // batch.
            __insertionAdapterOfIxtaLioEntity.insert(filters);
            // Must come after the write: reaching this line is what marks the transaction to
            // commit rather than roll back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateFilter(final IxtaLioEntity filter) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Updates only the row matching this entity's id; the count of changed rows is
            // discarded.
            __updateAdapterOfIxtaLioEntity.handle(filter);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAllFilters() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it returns for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFilters.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllFilters.release(_stmt);
        }
    }

    @Override
    public List<IxtaLioEntity> findFilters(List<String> IDs) {
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM ad_block_filter_info WHERE id in (");
        final int _inputSize = IDs.size();
        // Adds one placeholder per id. For example, three ids give "id in (?,?,?)" and an argument
        // count of 3.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append(" ORDER BY `order` ASC");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds the ids in list order to placeholders 1 to n. A null entry becomes NULL, and id IN
        // (NULL) matches nothing, so it adds no row. Duplicate ids still return each matching row
        // once.
        for (String _item : IDs) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and with no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop; a missing column
            // throws here rather than misreading rows.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfRuleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleCount");
            final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
            final int _cursorIndexOfSavedDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "savedDownloadUrl");
            // The list is presized to the cursor's row count, so adding rows never makes it grow.
            final List<IxtaLioEntity> _result = new ArrayList<IxtaLioEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final IxtaLioEntity _item_1;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final int _tmpOrder;
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final int _tmpRuleCount;
                _tmpRuleCount = _cursor.getInt(_cursorIndexOfRuleCount);
                final String _tmpDownloadUrl;
                _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                final boolean _tmpHidden;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfHidden);
                // Any nonzero stored value reads as hidden, the reverse of the 1/0 written on
                // insert and update.
                _tmpHidden = _tmp != 0;
                final String _tmpSavedDownloadUrl;
                _tmpSavedDownloadUrl = _cursor.getString(_cursorIndexOfSavedDownloadUrl);
                _item_1 = new IxtaLioEntity(_tmpId,_tmpOrder,_tmpName,_tmpRuleCount,_tmpDownloadUrl,_tmpVersion,_tmpHidden,_tmpSavedDownloadUrl);
                _result.add(_item_1);
            }
            // Rows come back in ascending `order`, not in the order of the ids passed in. For
            // example, ids ["b","a"] where a has order 1 and b has order 2 return a then b.
            return _result;
        } finally {
            _cursor.close();
            // Returns the query object to Room's pool; it must not be used after this line.
            _statement.release();
        }
    }

    @Override
    public List<IxtaLioEntity> listFilters() {
        // Every column is aliased to its bare name so the getColumnIndexOrThrow lookups below find
        // it. The query has no parameters, so it is acquired with 0 arguments.
        final String _sql = "SELECT `ad_block_filter_info`.`id` AS `id`, `ad_block_filter_info`.`order` AS `order`, `ad_block_filter_info`.`name` AS `name`, `ad_block_filter_info`.`ruleCount` AS `ruleCount`, `ad_block_filter_info`.`downloadUrl` AS `downloadUrl`, `ad_block_filter_info`.`version` AS `version`, `ad_block_filter_info`.`hidden` AS `hidden`, `ad_block_filter_info`.`savedDownloadUrl` AS `savedDownloadUrl` FROM ad_block_filter_info ORDER BY `order` ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfRuleCount = CursorUtil.getColumnIndexOrThrow(_cursor, "ruleCount");
            final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
            final int _cursorIndexOfSavedDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "savedDownloadUrl");
            final List<IxtaLioEntity> _result = new ArrayList<IxtaLioEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final IxtaLioEntity _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final int _tmpOrder;
                _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final int _tmpRuleCount;
                _tmpRuleCount = _cursor.getInt(_cursorIndexOfRuleCount);
                final String _tmpDownloadUrl;
                _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                final boolean _tmpHidden;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfHidden);
                _tmpHidden = _tmp != 0;
                final String _tmpSavedDownloadUrl;
                _tmpSavedDownloadUrl = _cursor.getString(_cursorIndexOfSavedDownloadUrl);
                _item = new IxtaLioEntity(_tmpId,_tmpOrder,_tmpName,_tmpRuleCount,_tmpDownloadUrl,_tmpVersion,_tmpHidden,_tmpSavedDownloadUrl);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void replaceFilter(final List<IxtaLioEntity> filters) {
        __db.beginTransaction();
        try {
            // Runs the interface's default replaceFilter and passes this instance, so any DAO
            // method it calls goes through the implementations above. Transactions those methods
            // open nest inside this one, and an exception skips setTransactionSuccessful, rolling
            // back everything the call wrote.
            IxtaLioDao.DefaultImpls.replaceFilter(IxtaLioDao_Impl.this, filters);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
