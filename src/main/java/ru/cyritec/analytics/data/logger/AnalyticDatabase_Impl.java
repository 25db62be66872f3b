/*
 * Provides Room's implementation of the analytics database. It builds the open helper that
 * creates, validates and opens the EventEntity table at schema version 1, wires the invalidation
 * tracker when the database opens, and lazily hands out one EventsDao_Impl shared by all callers.
 * The CREATE TABLE statement, the identity hash written to room_master_table and the column list
 * checked in onValidateSchema must describe the same table, or opening fails validation. No
 * migrations or auto-migrations are declared here.
 */
package ru.cyritec.analytics.data.logger;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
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

/**
 * Room implementation of AnalyticDatabase with a single table, EventEntity.
 */
public final class AnalyticDatabase_Impl
        extends AnalyticDatabase {
    /**
     * Cached DAO. It is volatile so that the unsynchronized read in eventsDao sees a fully
     * constructed instance published by another thread.
     */
    private volatile EventsDao _eventsDao;

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because the delete, checkpoint and VACUUM below can
        // block.
        super.assertNotMainThread();
        SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            database.execSQL("DELETE FROM `EventEntity`");
            super.setTransactionSuccessful();
        } finally {
            // Runs in finally so the transaction is ended even when the DELETE throws. The
            // checkpoint then flushes the write-ahead log into the main file before VACUUM.
            super.endTransaction();
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open on this connection.
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow or view tables, so EventEntity is the only table tracked for
        // invalidation.
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTablesMap = new HashMap(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTablesMap, new String[]{"EventEntity"});
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Schema version 1. The first hash must equal the identity_hash that createAllTables
        // writes into room_master_table.
        RoomOpenHelper delegate = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase database) {
                // Nullability here must match onValidateSchema. Only end_time and throwable accept
                // NULL.
                database.execSQL("CREATE TABLE IF NOT EXISTS `EventEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `data` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER, `client_code` TEXT NOT NULL, `status` TEXT NOT NULL, `throwable` TEXT)");
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 is the fixed key for this hash, and INSERT OR REPLACE keeps a single row
                // there if the statement runs again.
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '43f196038ef3ec2d0c89fd8d4ffed603')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase database) {
                // Drops the only table. The loop below dereferences each registered callback but
                // calls none of its methods.
                database.execSQL("DROP TABLE IF EXISTS `EventEntity`");
                if (AnalyticDatabase_Impl.this.mCallbacks != null) {
                    int size = AnalyticDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AnalyticDatabase_Impl.this.mCallbacks.get(i)).getClass();
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase database) {
                if (AnalyticDatabase_Impl.this.mCallbacks != null) {
                    int size = AnalyticDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AnalyticDatabase_Impl.this.mCallbacks.get(i)).getClass();
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase database) {
                // The database reference and invalidation tracker are set before the callbacks
                // run, so callbacks that use this database find it ready.
                AnalyticDatabase_Impl.this.mDatabase = database;
                AnalyticDatabase_Impl.this.internalInitInvalidationTracker(database);
                if (AnalyticDatabase_Impl.this.mCallbacks != null) {
                    int size = AnalyticDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) AnalyticDatabase_Impl.this.mCallbacks.get(i)).onOpen(database);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase database) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase database) {
                // Removes FTS sync triggers before any migration runs, although this schema
                // declares no FTS tables.
                DBUtil.dropFtsSyncTriggers(database);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                // The Column arguments are name, type affinity, not-null flag, primary-key
                // position (1 for id, 0 for every other column), default value and created-from
                // marker. The not-null flags mirror the CREATE TABLE statement.
                HashMap columns = new HashMap(8);
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                columns.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
                columns.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, 1));
                columns.put("end_time", new TableInfo.Column("end_time", "INTEGER", false, 0, null, 1));
                columns.put("client_code", new TableInfo.Column("client_code", "TEXT", true, 0, null, 1));
                columns.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                columns.put("throwable", new TableInfo.Column("throwable", "TEXT", false, 0, null, 1));
                HashSet foreignKeys = new HashSet(0);
                HashSet indices = new HashSet(0);
                TableInfo info = new TableInfo("EventEntity", columns, foreignKeys, indices);
                // Reads the actual columns, foreign keys and indices of EventEntity from the open
                // database, to compare them with the expected schema.
                TableInfo infoRead = TableInfo.read(database, "EventEntity");
                if (info.equals(infoRead)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // The message includes both the expected and the found table info, so a schema
                // mismatch can be diagnosed from the resulting error.
                return new RoomOpenHelper.ValidationResult(false, "EventEntity(ru.cyritec.analytics.data.logger.EventEntity).\n Expected:\n" + info + "\n Found:\n" + infoRead);
            }
        }, "43f196038ef3ec2d0c89fd8d4ffed603", "32d8af1fd99ba4c22f70f382f25700a6");
        // The open helper configuration requires a context, so a missing one is rejected before
        // any helper is built.
        Context context = config.context;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The false values keep the file out of the no-backup directory and allow no data loss on
        // recovery.
        SupportSQLiteOpenHelper.Configuration configuration = new SupportSQLiteOpenHelper.Configuration(context, config.name, delegate, false, false);
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public EventsDao eventsDao() {
        // Double-checked locking: the fast path skips synchronization once the DAO exists, and the
        // second null check inside the lock stops two threads from creating separate instances.
        if (_eventsDao != null) {
            return _eventsDao;
        }
        synchronized (this) {
            if (_eventsDao == null) {
                _eventsDao = new EventsDao_Impl(this);
            }
            return _eventsDao;
        }
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
        // No auto-migrations exist, so Room receives an empty list.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap converters = new HashMap();
        // Maps the DAO class to the type converters its implementation needs, so Room can check
        // that they were supplied.
        converters.put(EventsDao.class, EventsDao_Impl.getRequiredConverters());
        return converters;
    }
}
