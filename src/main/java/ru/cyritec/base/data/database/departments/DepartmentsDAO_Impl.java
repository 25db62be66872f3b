/*
 * Translates DepartmentsDAO calls into SQL on the DepartmentDbModel table. The recipients list
 * passes through one converter instance: bindAll turns it into text on insert and update, and
 * queryList turns the text back into a list on read. Each write wraps a single adapter or
 * statement call in its own transaction. The read methods build a RoomSQLiteQuery and hand it to
 * queryList, which closes the cursor and releases the statement. findEntryById returns the first
 * matching row, or null.
 */
package ru.cyritec.base.data.database.departments;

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
 * Room DAO for the `DepartmentDbModel` table, written by hand after the queries of
 * {@link DepartmentsDAO} (the build runs no annotation processor). The recipients list is stored
 * as text through {@link ListRecipientsToStringConvert}.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DepartmentsDAO_Impl implements DepartmentsDAO {
    private final RoomDatabase __db;

    // One instance serves both directions, so the column is read back with the same converter that
    // wrote it.
    private final ListRecipientsToStringConvert __listRecipientsToStringConvert = new ListRecipientsToStringConvert();

    private final EntityInsertionAdapter<DepartmentDbModel> __insertionAdapterOfDepartmentDbModel;

    private final EntityDeletionOrUpdateAdapter<DepartmentDbModel> __deletionAdapterOfDepartmentDbModel;

    private final EntityDeletionOrUpdateAdapter<DepartmentDbModel> __updateAdapterOfDepartmentDbModel;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public DepartmentsDAO_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE overwrites a row with the same id. An id of 0 becomes NULL through
        // nullif, so SQLite assigns a new id instead.
        this.__insertionAdapterOfDepartmentDbModel = new EntityInsertionAdapter<DepartmentDbModel>(__db) {
            @Override
            public String createQuery() {
                // id is autoGenerate: a 0 is bound as NULL so SQLite assigns the next id.
                return "INSERT OR REPLACE INTO `DepartmentDbModel` (`id`,`name`,`recipients`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DepartmentDbModel value) {
                bindAll(stmt, value);
            }
        };
        this.__deletionAdapterOfDepartmentDbModel = new EntityDeletionOrUpdateAdapter<DepartmentDbModel>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `DepartmentDbModel` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DepartmentDbModel value) {
                // Deletion matches the primary key only. An id that is absent removes nothing and
                // raises no error.
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfDepartmentDbModel = new EntityDeletionOrUpdateAdapter<DepartmentDbModel>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT turns a constraint conflict into an exception, and update then leaves
                // the transaction unmarked, so it rolls back.
                return "UPDATE OR ABORT `DepartmentDbModel` SET `id` = ?,`name` = ?,`recipients` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DepartmentDbModel value) {
                bindAll(stmt, value);
                // Parameter 4 is the WHERE id. bindAll wrote the same id into parameter 1, so the
                // key does not change.
                stmt.bindLong(4, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM DepartmentDbModel";
            }
        };
    }

    private void bindAll(SupportSQLiteStatement stmt, DepartmentDbModel value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getName());
        // The list is stored as the text that fromObject returns for it. queryList reverses this
        // with toObject.
        stmt.bindString(3, __listRecipientsToStringConvert.fromObject(value.getRecipients()));
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insert(final DepartmentDbModel entry) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The returned value is the row id of the new or replaced row, which is the generated
            // id when the entry came in with id 0.
            final long _result = __insertionAdapterOfDepartmentDbModel.insertAndReturnId(entry);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Long> insert(final List<DepartmentDbModel> entries) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The ids are in entry order. All entries share one transaction, so an exception rolls
            // back the whole list.
            final List<Long> _result = __insertionAdapterOfDepartmentDbModel.insertAndReturnIdsList(entries);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final DepartmentDbModel entry) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The count of deleted rows that handle returns is dropped.
            __deletionAdapterOfDepartmentDbModel.handle(entry);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final DepartmentDbModel entry) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Update matches on the entity's id. If no row has that id, nothing changes.
            __updateAdapterOfDepartmentDbModel.handle(entry);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is taken before the transaction and released only after it ends, so
        // it is free for the next call.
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
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM DepartmentDbModel", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement, null);
        try {
            // COUNT(*) produces exactly one row. The 0 fallback only applies if the cursor comes
            // back empty.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<DepartmentDbModel> getAllEntry() {
        // No arguments are bound. queryList takes ownership of the statement and releases it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DepartmentDbModel", 0);
        return queryList(_statement);
    }

    @Override
    public DepartmentDbModel findEntryById(final long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DepartmentDbModel WHERE id = ?", 1);
        // The id is bound as a long. An unknown id gives an empty list, which becomes null below.
        _statement.bindLong(1, id);
        final List<DepartmentDbModel> _list = queryList(_statement);
        return _list.isEmpty() ? null : _list.get(0);
    }

    // The caller's statement is released here in finally, so callers must not reuse it after this
    // call.
    private List<DepartmentDbModel> queryList(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfRecipients = CursorUtil.getColumnIndexOrThrow(_cursor, "recipients");
            // The list is pre-sized to the cursor's row count.
            final List<DepartmentDbModel> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // A NULL column reaches toObject as null, so the converter decides what a missing
                // recipients list becomes.
                final String _recipients = _cursor.isNull(_cursorIndexOfRecipients) ? null : _cursor.getString(_cursorIndexOfRecipients);
                _result.add(new DepartmentDbModel(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfName),
                        __listRecipientsToStringConvert.toObject(_recipients)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
