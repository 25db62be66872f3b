/*
 * Translates CurrencyDAO calls into SQL on the CurrencyData table. The constructor prepares
 * insert, delete and update adapters plus a shared DELETE-all statement, all tied to one database.
 * Insert and update fill the six columns through bindAll, in table order. Each write wraps one
 * adapter or statement call in its own transaction. Each read goes through queryList, which binds
 * at most one string, turns every row into a CurrencyData, and releases the cursor and statement.
 * The code lookups return the first matching row, or null when there is none.
 */
package ru.cyritec.base.data.database.currency;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the `CurrencyData` table, written by hand after the queries of {@link CurrencyDAO}
 * (the build runs no annotation processor). Each write runs in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CurrencyDAO_Impl implements CurrencyDAO {
    private final RoomDatabase __db;

    // Each adapter compiles its statement once and reuses it for every entity it is given.
    private final EntityInsertionAdapter<CurrencyData> __insertionAdapterOfCurrencyData;

    private final EntityDeletionOrUpdateAdapter<CurrencyData> __deletionAdapterOfCurrencyData;

    private final EntityDeletionOrUpdateAdapter<CurrencyData> __updateAdapterOfCurrencyData;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public CurrencyDAO_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE overwrites a row whose id already exists. For example, an entry with
        // id 5 replaces row 5, while an entry with id 0 becomes NULL through nullif and gets a new
        // id from SQLite.
        this.__insertionAdapterOfCurrencyData = new EntityInsertionAdapter<CurrencyData>(__db) {
            @Override
            public String createQuery() {
                // id is autoGenerate: a 0 is bound as NULL so SQLite assigns the next id.
                return "INSERT OR REPLACE INTO `CurrencyData` (`id`,`name`,`country`,`code`,`codeText`,`symbol`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CurrencyData value) {
                bindAll(stmt, value);
            }
        };
        this.__deletionAdapterOfCurrencyData = new EntityDeletionOrUpdateAdapter<CurrencyData>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `CurrencyData` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CurrencyData value) {
                // Only the key is bound, because the row is matched by id alone. An id that is not
                // in the table deletes nothing.
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfCurrencyData = new EntityDeletionOrUpdateAdapter<CurrencyData>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict fail the statement with an exception, and
                // the enclosing transaction in update is then not marked successful.
                return "UPDATE OR ABORT `CurrencyData` SET `id` = ?,`name` = ?,`country` = ?,`code` = ?,`codeText` = ?,`symbol` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CurrencyData value) {
                bindAll(stmt, value);
                // Parameter 7 is the WHERE id. bindAll already set parameter 1 to the same id, so
                // the row keeps its key.
                stmt.bindLong(7, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM CurrencyData";
            }
        };
    }

    private static void bindAll(SupportSQLiteStatement stmt, CurrencyData value) {
        // The positions match the column lists of both the insert and the update. The five text
        // columns are NOT NULL in the table, so each getter here must yield a value.
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getName());
        stmt.bindString(3, value.getCountry());
        stmt.bindString(4, value.getCode());
        stmt.bindString(5, value.getCodeText());
        stmt.bindString(6, value.getSymbol());
    }

    public static List<Class<?>> getRequiredConverters() {
        // The entity has only plain columns, so no type converters are required.
        return Collections.emptyList();
    }

    @Override
    public long insert(final CurrencyData entry) {
        // This is Room's guard against running this blocking call while a suspending transaction
        // is in progress on the current thread.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The result is the row id of the inserted row. With the nullif above, this is the id
            // SQLite assigned when the entry came in with id 0.
            final long _result = __insertionAdapterOfCurrencyData.insertAndReturnId(entry);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insert(final List<CurrencyData> entries) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The ids come back in the order of the entries. Because all inserts share one
            // transaction, a failing entry rolls back the ones before it.
            final List<Long> _result = __insertionAdapterOfCurrencyData.insertAndReturnIdsList(entries);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final CurrencyData entry) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows deleted, which is not passed on.
            __deletionAdapterOfCurrencyData.handle(entry);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final CurrencyData entry) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfCurrencyData.handle(entry);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in finally after
        // the transaction ends, so the next caller can reuse it.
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

    @Override
    public int getCount() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM CurrencyData", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement, null);
        try {
            // COUNT(*) always yields one row, so the 0 branch only covers an empty cursor.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CurrencyData> findBanksByLikeAddress(final String country) {
        // The argument is wrapped in % on both sides, so "rus" matches any country containing it.
        // SQLite's LIKE ignores ASCII case, and a % or _ inside the argument acts as a wildcard.
        return queryList("Select * from CurrencyData WHERE country LIKE '%' || ? || '%'", country);
    }

    @Override
    public List<CurrencyData> findBanksByLikeName(final String name) {
        return queryList("Select * from CurrencyData WHERE name LIKE '%' || ? || '%'", name);
    }

    @Override
    public List<CurrencyData> getAllEntry() {
        // A null argument means no placeholder is bound and every row is read.
        return queryList("SELECT * FROM CurrencyData", null);
    }

    @Override
    public CurrencyData findEntryByCode(final String code) {
        final List<CurrencyData> _list = queryList("SELECT * FROM CurrencyData WHERE code = ?", code);
        // Only the first row is returned. If several rows share the code, which one comes first
        // depends on SQLite's row order.
        return _list.isEmpty() ? null : _list.get(0);
    }

    @Override
    public CurrencyData findEntryByCodeText(final String codeText) {
        final List<CurrencyData> _list = queryList("SELECT * FROM CurrencyData WHERE codeText = ?", codeText);
        return _list.isEmpty() ? null : _list.get(0);
    }

    /** Runs a query with at most one argument (null: none) and reads every row. */
    private List<CurrencyData> queryList(final String _sql, final String arg) {
        // The bind count must match the placeholders. A null argument to a query that contains ?
        // leaves the placeholder unbound, which SQLite treats as NULL, so `code = ?` then matches
        // no row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, arg == null ? 0 : 1);
        if (arg != null) {
            _statement.bindString(1, arg);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement, null);
        try {
            // Column positions are looked up once per query. getColumnIndexOrThrow throws if the
            // result lacks a column, for example after the table changes shape.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfCodeText = CursorUtil.getColumnIndexOrThrow(_cursor, "codeText");
            final int _cursorIndexOfSymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "symbol");
            // The list is sized from the cursor's row count, so it does not grow while the rows
            // are read.
            final List<CurrencyData> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new CurrencyData(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getString(_cursorIndexOfCountry),
                        _cursor.getString(_cursorIndexOfCode),
                        _cursor.getString(_cursorIndexOfCodeText),
                        _cursor.getString(_cursorIndexOfSymbol)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
