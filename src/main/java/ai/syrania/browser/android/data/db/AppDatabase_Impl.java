package ai.syrania.browser.android.data.db;

import ai.syrania.browser.android.data.bookmark.BookmarkDao;
import ai.syrania.browser.android.data.bookmark.BookmarkDao_Impl;
import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryDao;
import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryDao_Impl;
import ai.syrania.browser.android.data.filedownloadhistory.FileDownloadHistoryDao;
import ai.syrania.browser.android.data.filedownloadhistory.FileDownloadHistoryDao_Impl;
import ai.syrania.browser.android.data.ixtalio.IxtaLioDao;
import ai.syrania.browser.android.data.ixtalio.IxtaLioDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * The database Room builds for AppDatabase (version 20): its tables are the ones the DAO
 * implementations read and write.
 */
public final class AppDatabase_Impl extends AppDatabase {
  private static final String[] TABLES = {"bookmark", "browsing_history", "file_download_history", "ad_block_filter_info"};

  private static final String[] CREATE_STATEMENTS = {
      "CREATE TABLE IF NOT EXISTS `bookmark` (`id` TEXT NOT NULL, `parentId` TEXT NOT NULL, `type` TEXT NOT NULL, `createdTime` INTEGER, `orderedTime` INTEGER, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `customIconUrl` TEXT, PRIMARY KEY(`id`))",
      "CREATE INDEX IF NOT EXISTS `index_bookmark_parentId` ON `bookmark` (`parentId`)",
      "CREATE INDEX IF NOT EXISTS `index_bookmark_type` ON `bookmark` (`type`)",
      "CREATE INDEX IF NOT EXISTS `index_bookmark_orderedTime` ON `bookmark` (`orderedTime`)",
      "CREATE TABLE IF NOT EXISTS `browsing_history` (`url` TEXT NOT NULL, `urlHash` TEXT NOT NULL, `originalUrl` TEXT NOT NULL, `title` TEXT NOT NULL, `visitedTime` INTEGER, `visitCount` INTEGER NOT NULL, `typedCount` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)",
      "CREATE INDEX IF NOT EXISTS `index_browsing_history_url` ON `browsing_history` (`url`)",
      "CREATE INDEX IF NOT EXISTS `index_browsing_history_urlHash` ON `browsing_history` (`urlHash`)",
      "CREATE UNIQUE INDEX IF NOT EXISTS `index_browsing_history_urlHash_visitedTime` ON `browsing_history` (`urlHash`, `visitedTime`)",
      "CREATE TABLE IF NOT EXISTS `file_download_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_download_id` INTEGER NOT NULL, `simple_date_ymd` TEXT NOT NULL, `date` TEXT NOT NULL, `page_url` TEXT NOT NULL, `host` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `file_download_url` TEXT NOT NULL, `file_name` TEXT, `external_storage_url` TEXT NOT NULL, `favicon_url` TEXT NOT NULL, `file_size` INTEGER NOT NULL, `is_secret` INTEGER NOT NULL)",
      "CREATE INDEX IF NOT EXISTS `index_file_download_history_is_secret` ON `file_download_history` (`is_secret`)",
      "CREATE TABLE IF NOT EXISTS `ad_block_filter_info` (`id` TEXT NOT NULL, `order` INTEGER NOT NULL, `name` TEXT NOT NULL, `ruleCount` INTEGER NOT NULL, `downloadUrl` TEXT NOT NULL, `version` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `savedDownloadUrl` TEXT, PRIMARY KEY(`id`))",
      "CREATE INDEX IF NOT EXISTS `index_ad_block_filter_info_order` ON `ad_block_filter_info` (`order`)",
  };

  private static final String IDENTITY_HASH = "b7d3f6a2c0e94d1f8a5e2c7b9d4f1a60";

  private volatile BookmarkDao _bookmarkDao;
  private volatile BrowsingHistoryDao _browsingHistoryDao;
  private volatile FileDownloadHistoryDao _fileDownloadHistoryDao;
  private volatile IxtaLioDao _ixtaLioDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(20) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        for (String _sql : CREATE_STATEMENTS) {
          _db.execSQL(_sql);
        }
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        for (String _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), TABLES);
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BookmarkDao bookmarkDao() {
    if (_bookmarkDao == null) {
      synchronized (this) {
        if (_bookmarkDao == null) {
          _bookmarkDao = new BookmarkDao_Impl(this);
        }
      }
    }
    return _bookmarkDao;
  }

  @Override
  public BrowsingHistoryDao browsingHistoryDao() {
    if (_browsingHistoryDao == null) {
      synchronized (this) {
        if (_browsingHistoryDao == null) {
          _browsingHistoryDao = new BrowsingHistoryDao_Impl(this);
        }
      }
    }
    return _browsingHistoryDao;
  }

  @Override
  public FileDownloadHistoryDao fileDownloadHistoryDao() {
    if (_fileDownloadHistoryDao == null) {
      synchronized (this) {
        if (_fileDownloadHistoryDao == null) {
          _fileDownloadHistoryDao = new FileDownloadHistoryDao_Impl(this);
        }
      }
    }
    return _fileDownloadHistoryDao;
  }

  @Override
  public IxtaLioDao ixtaLioDao() {
    if (_ixtaLioDao == null) {
      synchronized (this) {
        if (_ixtaLioDao == null) {
          _ixtaLioDao = new IxtaLioDao_Impl(this);
        }
      }
    }
    return _ixtaLioDao;
  }
}
