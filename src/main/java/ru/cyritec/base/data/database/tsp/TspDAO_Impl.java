/*
 * Reads and writes TspData rows in the Tsp table, whose columns are id, companyId, name, qrType
 * and account. The constructor builds four reusable statement holders around one RoomDatabase. The
 * write methods run them inside a transaction that is marked successful only after the statement
 * returns, so a thrown exception rolls the work back in endTransaction. The read methods acquire a
 * pooled RoomSQLiteQuery, copy each cursor row into a new TspData, and close the cursor and
 * release the query in a finally block. Each DAO method first asserts that the thread is not
 * inside a suspending transaction.
 */
package ru.cyritec.base.data.database.tsp;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implementation of the {@link TspDAO}.
 *
 * @see TspData
 */
public final class TspDAO_Impl implements TspDAO {

    // Объект для работы с БД
    private final RoomDatabase __db;
    // Вставка в БД
    private final EntityInsertionAdapter<TspData> __insertionAdapterOfTspData;
    // Удаление из БД
    private final EntityDeletionOrUpdateAdapter<TspData> __deletionAdapterOfTspData;
    // Обновление БД
    private final EntityDeletionOrUpdateAdapter<TspData> __updateAdapterOfTspData;
    // Очистить БД
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * All five fields are set here and never reassigned, so the DAO is ready for use once
     * constructed and runs no query in the constructor.
     */
    public TspDAO_Impl(RoomDatabase __db) {
        this.__db = __db;

        // With INSERT OR REPLACE, a row that would break a uniqueness constraint replaces the
        // conflicting row instead of failing the insert.
        this.__insertionAdapterOfTspData = new EntityInsertionAdapter<TspData>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Tsp`" +
                        " (`id`,`companyId`,`name`,`qrType`,`account`)" +
                        " VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TspData value) {
                // Placeholders are 1-based and follow the column list order; id and companyId are
                // primitive longs, so they are always bound as values.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getCompanyId());

                // String fields may be null, so a null one is bound as SQL NULL rather than being
                // passed to bindString.
                if (value.getName() == null) stmt.bindNull(3);
                else stmt.bindString(3, value.getName());

                if (value.getQrType() == null) stmt.bindNull(4);
                else stmt.bindString(4, value.getQrType());

                if (value.getAccount() == null) stmt.bindNull(5);
                else stmt.bindString(5, value.getAccount());
            }
        };

        // Deletion matches on id alone; the other fields of the passed entity play no part, and an
        // id with no row deletes nothing.
        this.__deletionAdapterOfTspData = new EntityDeletionOrUpdateAdapter<TspData>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Tsp` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TspData entity) {
                stmt.bindLong(1, entity.getId());
            }
        };

        // Unlike the insert adapter, UPDATE OR ABORT makes a constraint conflict abort this
        // statement with an exception instead of replacing rows.
        this.__updateAdapterOfTspData = new EntityDeletionOrUpdateAdapter<TspData>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `Tsp` SET" +
                        " `id` = ?," +
                        "`companyId` = ?," +
                        "`name` = ?," +
                        "`qrType` = ?," +
                        "`account` = ?" +
                        " WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TspData value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getCompanyId());

                if (value.getName() == null) stmt.bindNull(3);
                else stmt.bindString(3, value.getName());

                if (value.getQrType() == null) stmt.bindNull(4);
                else stmt.bindString(4, value.getQrType());

                if (value.getAccount() == null) stmt.bindNull(5);
                else stmt.bindString(5, value.getAccount());

                // The sixth placeholder is the WHERE key and takes the same id as the first, so
                // the row is found by the entity's id and its id is rewritten to the same value;
                // an id with no row updates nothing.
                stmt.bindLong(6, value.getId());
            }
        };

        // One shared statement is reused across deleteAll calls, which must acquire it before use
        // and release it afterwards.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM Tsp";
            }
        };
    }

    /**
     * No type converters are needed because every column maps to a long or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * The whole list is inserted in one transaction, so either all rows commit or, if any insert
     * throws, none do; the returned ids follow the order of the input list.
     */
    @Override
    public List<Long> insert(List<TspData> tspData) {
        // This Room check throws if the current thread is inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            List<Long> _insertionResult = this.__insertionAdapterOfTspData.insertAndReturnIdsList(tspData);
            this.__db.setTransactionSuccessful();
            return _insertionResult;
        } finally {
            // Runs on every path; if setTransactionSuccessful was not reached, ending the
            // transaction rolls back the inserts.
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(TspData tspData) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle binds the entity's id and runs the DELETE; the affected-row count is
            // discarded, so deleting an absent row is silent.
            this.__deletionAdapterOfTspData.handle(tspData);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(TspData tspData) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // An update that matches no row is not reported, because the affected-row count from
            // handle is discarded.
            this.__updateAdapterOfTspData.handle(tspData);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction opens and released only after it ends,
        // so it goes back to the shared holder even when execute throws.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            // Removes every row, since there is no WHERE clause; an already empty table is simply
            // left empty.
            _stmt.execute();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public long insert(TspData tspData) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Uses the same transaction pattern as the list insert and returns the single row id
            // produced by the insert.
            long _result = this.__insertionAdapterOfTspData.insertAndReturnId(tspData);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<TspData> getAllEntry() {
        // Columns are looked up by name below, so the result does not depend on the table's column
        // order.
        final String _sql = "select * from Tsp";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = this.__db.query(_statement, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndex(_cursor, "companyId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
            final int _cursorIndexOfQrType = CursorUtil.getColumnIndex(_cursor, "qrType");
            final int _cursorIndexOfAccount = CursorUtil.getColumnIndex(_cursor, "account");
            // The list is sized to the row count up front; an empty table yields an empty list,
            // never null.
            final List<TspData> _result = new ArrayList<TspData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final long _item_id;
                _item_id = _cursor.getLong(_cursorIndexOfId);
                final long _item_companyId;
                _item_companyId = _cursor.getLong(_cursorIndexOfCompanyId);
                final String _item_name;
                // Each nullable column is tested with isNull, so SQL NULL becomes a Java null in
                // the new TspData.
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item_name = null;
                } else {
                    _item_name = _cursor.getString(_cursorIndexOfName);
                }
                final String _item_qrType;
                if (_cursor.isNull(_cursorIndexOfQrType)) {
                    _item_qrType = null;
                } else {
                    _item_qrType = _cursor.getString(_cursorIndexOfQrType);
                }
                final String _item_account;
                if (_cursor.isNull(_cursorIndexOfAccount)) {
                    _item_account = null;
                } else {
                    _item_account = _cursor.getString(_cursorIndexOfAccount);
                }
                final TspData _item = new TspData(_item_id, _item_companyId, _item_name, _item_qrType, _item_account);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query happen in finally, so the pooled query is
            // returned even when a read throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getCount() {
        // COUNT(id) counts rows whose id is not NULL; with three such rows, the cursor holds one
        // row containing 3.
        final String _sql = "SELECT COUNT(id) FROM Tsp";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = this.__db.query(_statement, null);
        try {
            final int _result;
            // An aggregate query returns one row, so the else branch is only a fallback that
            // reports 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public TspData findEntryById(long id) {
        // Selects the rows with the given id; only the first matching row is read.
        final String _sql = "select * from Tsp where id = ?";
        // Acquires a pooled query with one argument slot, which is filled with the id at 1-based
        // index 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = this.__db.query(_statement, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
            final int _cursorIndexOfCompanyId = CursorUtil.getColumnIndex(_cursor, "companyId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
            final int _cursorIndexOfQrType = CursorUtil.getColumnIndex(_cursor, "qrType");
            final int _cursorIndexOfAccount = CursorUtil.getColumnIndex(_cursor, "account");
            final TspData _result;
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpCompanyId;
                _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpQrType;
                if (_cursor.isNull(_cursorIndexOfQrType)) {
                    _tmpQrType = null;
                } else {
                    _tmpQrType = _cursor.getString(_cursorIndexOfQrType);
                }
                final String _tmpAccount;
                if (_cursor.isNull(_cursorIndexOfAccount)) {
                    _tmpAccount = null;
                } else {
                    _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                }
                _result = new TspData(_tmpId, _tmpCompanyId, _tmpName, _tmpQrType, _tmpAccount);
            } else {
                // When no row has the id, the result is null; for example, findEntryById(42) on a
                // table without id 42 returns null.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

    }
}
