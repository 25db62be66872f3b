/*
 * Implements the Room database for a single `debug` table of HTTP request and response records.
 * createOpenHelper builds a RoomOpenHelper delegate that creates, drops, validates and opens the
 * schema, then passes the resulting configuration to the configured SQLite helper factory. The
 * delegate's onOpen keeps the opened connection and starts change tracking, which
 * createInvalidationTracker sets up for the same table. logsDao lazily builds one LogsDao_Impl
 * bound to this instance. clearAllTables empties the table inside a transaction and then compacts
 * the file.
 */
package ru.cyritec.debug.data.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DebugDatabase_Impl extends DebugDatabase {
  /**
   * Volatile so that the unlocked first check in logsDao sees a DAO that another thread has fully
   * published.
   */
  private volatile LogsDao _logsDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1, as DebugDatabase declares. Raising it without a matching migration sends an existing database through
    // the destructive path in dropAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Request columns are NOT NULL, while the response columns and system_error are nullable,
        // so a row can be stored with only request data filled in. onValidateSchema must list the
        // same types and nullability, or an existing database fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `debug` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `status` TEXT NOT NULL, `request_url` TEXT NOT NULL, `method` TEXT NOT NULL, `request_query` TEXT NOT NULL, `request_headers` TEXT NOT NULL, `request_body` TEXT NOT NULL, `request_time` INTEGER NOT NULL, `response_time` INTEGER, `response_code` INTEGER, `response_headers` TEXT, `response_body` TEXT, `system_error` TEXT, `system` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id 42 holds the identity hash, which Room compares with the first hash
        // passed to RoomOpenHelper when the database opens. INSERT OR REPLACE keeps a single row
        // even when the tables are re-created.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '681c5b75d4c8119059f6b63d420862d8')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // This runs on destructive migration. After the drop, each registered callback is notified
        // through onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `debug`");
        // mCallbacks can be null when no callbacks were added, so every loop over it is guarded.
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
        // The connection is stored for the base class, and invalidation tracking is initialised on
        // it before the user onOpen callbacks run, so those callbacks see a ready database.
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
        // Removes full-text sync triggers before a migration. createAllTables defines no FTS
        // tables, so this schema adds none of its own.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 14 matches the 14 columns. Only id has primary-key position 1; the others use
        // 0. The boolean is the not-null flag and must agree with the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsLogsTable = new HashMap<String, TableInfo.Column>(14);
        _columnsLogsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogsTable.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogsTable.put("request_url", new TableInfo.Column("request_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogsTable.put("method", new TableInfo.Column("method", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogsTable.put("request_query", new TableInfo.Column("request_query", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogsTable.put("request_headers", new TableInfo.Column("request_headers", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogsTable.put("request_body", new TableInfo.Column("request_body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogsTable.put("request_time", new TableInfo.Column("request_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogsTable.put("response_time", new TableInfo.Column("response_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogsTable.put("response_code", new TableInfo.Column("response_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogsTable.put("response_headers", new TableInfo.Column("response_headers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogsTable.put("response_body", new TableInfo.Column("response_body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogsTable.put("system_error", new TableInfo.Column("system_error", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogsTable.put("system", new TableInfo.Column("system", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLogsTable = new TableInfo("debug", _columnsLogsTable, _foreignKeysLogsTable, _indicesLogsTable);
        // Reads the actual table shape from the database. Any difference in columns, foreign keys
        // or indices returns a failed result whose message shows both versions. For example, a
        // response_code column declared NOT NULL on disk would not match the false flag above.
        final TableInfo _existingLogsTable = TableInfo.read(_db, "debug");
        if (! _infoLogsTable.equals(_existingLogsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "debug(ru.cyritec.debug.data.database.entity.LogEntity).\n"
                  + " Expected:\n" + _infoLogsTable + "\n"
                  + " Found:\n" + _existingLogsTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "681c5b75d4c8119059f6b63d420862d8", "19fc71018fc5fdc476f734844cbffbf3");
    final Context _context = configuration.context;
    // The SQLite configuration needs a context, so a null one fails here with
    // IllegalArgumentException before any helper is created.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The two false flags are useNoBackupDirectory and allowDataLossOnRecovery, in that order.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, configuration.name, _openCallback, false, false);
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the debug table is observed for changes. There are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "debug");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because deleting and vacuuming block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Deleting inside a transaction makes the clear all-or-nothing. If execSQL throws,
      // endTransaction rolls it back because it was never marked successful.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `debug`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends so that write-ahead-log content is copied
      // back into the main file. VACUUM is skipped while the connection is still inside an outer
      // transaction, because SQLite rejects VACUUM there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Pairs the DAO class with the converter classes that LogsDao_Impl reports it needs.
    _typeConvertersMap.put(LogsDao.class, LogsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // No auto-migration specs are declared, and getAutoMigrations likewise returns an empty list.
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public LogsDao logsDao() {
    // Double-checked lazy initialisation. The fast path reads the volatile field without locking,
    // and the synchronized block checks again so that concurrent first callers share one instance.
    if (_logsDao != null) {
      return _logsDao;
    } else {
      synchronized(this) {
        if(_logsDao == null) {
          _logsDao = new LogsDao_Impl(this);
        }
        return _logsDao;
      }
    }
  }
}
