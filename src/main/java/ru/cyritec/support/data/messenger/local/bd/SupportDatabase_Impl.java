/*
 * Backs SupportDatabase with one SQLite table, messages. createOpenHelper wires a RoomOpenHelper
 * whose delegate creates, drops, checks and opens that schema; Room calls these hooks while it
 * opens the file. onOpen stores the connection and starts the invalidation tracker made by
 * createInvalidationTracker. clearAllTables empties the table, and messagesDao hands out one DAO
 * per database instance, built on first use.
 */
package ru.cyritec.support.data.messenger.local.bd;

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

/** Room's implementation of SupportDatabase (the code Room generates for it, in the shape of the other databases' checked-in ones). */
public final class SupportDatabase_Impl extends SupportDatabase {
  /**
   * Volatile so that the unlocked null check in messagesDao sees a DAO that another thread has
   * finished building.
   */
  private volatile MessagesDao _messagesDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1, as SupportDatabase declares. Raising it without a matching migration sends an existing database through
    // the destructive path in dropAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL, so a null value in any of them fails the insert; SQLite
        // assigns id itself through AUTOINCREMENT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `issueId` INTEGER NOT NULL, `issueStatus` INTEGER NOT NULL, `text` TEXT NOT NULL, `time` INTEGER NOT NULL, `isIncoming` INTEGER NOT NULL, `status` INTEGER NOT NULL, `statusText` TEXT NOT NULL, `files` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the identity hashes passed to RoomOpenHelper below; on
        // each open Room reads this row back to tell whether the file's schema matches this code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3e31353b7b5372267d193388097b9aae')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only messages is dropped; on the destructive path createAllTables then runs, and its
        // INSERT OR REPLACE rewrites the master row.
        _db.execSQL("DROP TABLE IF EXISTS `messages`");
        // mCallbacks may be null when no callbacks were added, so each hook checks it before
        // looping.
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
        // The connection is stored and the tracker set up on it before the callbacks run, so those
        // callbacks find the database ready.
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
        // Removes the sync triggers Room keeps for full-text tables before migrating; this schema
        // has no such table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Nine entries, one per column. The fourth argument is the primary-key position: 1 for id,
        // 0 for the rest. Any difference from what TableInfo.read finds on the file makes Room
        // reject the database with the Expected/Found message below.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(9);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("issueId", new TableInfo.Column("issueId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("issueStatus", new TableInfo.Column("issueStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("isIncoming", new TableInfo.Column("isIncoming", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("statusText", new TableInfo.Column("statusText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("files", new TableInfo.Column("files", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty sets mean the table is expected to have no foreign keys and no indices.
        final TableInfo _info = new TableInfo("messages", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(_db, "messages");
        if (! _info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "messages(ru.cyritec.support.data.messenger.local.bd.MessageEntity).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3e31353b7b5372267d193388097b9aae", "3e31353b7b5372267d193388097b9aae");
    final Context _context = configuration.context;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, configuration.name, _openCallback, false, false);
    // The factory chosen on the builder supplies the SQLite implementation; the file itself is
    // opened only when a database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the messages table is observed for changes. There are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "messages");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, since this does
    // disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // endTransaction in finally commits only when setTransactionSuccessful was reached, and
      // otherwise rolls the delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `messages`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves logged pages into the main file, and VACUUM then shrinks it;
      // VACUUM cannot run inside a transaction, hence the check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converter classes the DAO needs, so Room can check that each was supplied to the
    // builder.
    _typeConvertersMap.put(MessagesDao.class, MessagesDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, as are the auto-migrations below: none are defined for this database.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public MessagesDao messagesDao() {
    // Double-checked locking: the fast path reads the volatile field without a lock, and the
    // second check inside synchronized keeps two threads from each building a DAO.
    if (_messagesDao != null) {
      return _messagesDao;
    } else {
      synchronized(this) {
        if(_messagesDao == null) {
          _messagesDao = new MessagesDao_Impl(this);
        }
        return _messagesDao;
      }
    }
  }
}
