/*
 * Implements the DAO against a RoomDatabase. The constructor prepares an insert adapter and a
 * reusable delete statement, and each write runs in its own transaction. The live query registers
 * with the invalidation tracker on NotificationCount, so its Callable runs again after each change
 * and maps cursor rows to entities. Nullable counter columns are bound and read as SQL NULL rather
 * than zero.
 */
package ru.cyritec.base.data.database.notifications;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the `NotificationCount` table, written by hand after the queries of
 * {@link NotificationCountDao} (the build runs no annotation processor). The live list is
 * re-queried whenever the table changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationCountDao_Impl implements NotificationCountDao {
    // The database that owns every statement here; the insert, the delete and the live query all
    // go through it.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<NotificationsCountEntity> __insertionAdapterOfNotificationsCountEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public NotificationCountDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNotificationsCountEntity = new EntityInsertionAdapter<NotificationsCountEntity>(__db) {
            @Override
            public String createQuery() {
                // The column order matches the bind indexes 1 to 3: id, then
                // totalUnreadNotifications, then totalUnreadLetters.
                return "INSERT OR REPLACE INTO `NotificationCount` (`id`,`totalUnreadNotifications`,`totalUnreadLetters`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NotificationsCountEntity value) {
                stmt.bindLong(1, value.getId());
                // A null counter is stored as NULL, not 0, so reading it back yields null again.
                if (value.getTotalUnreadNotifications() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getTotalUnreadNotifications());
                }
                if (value.getTotalUnreadLetters() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getTotalUnreadLetters());
                }
            }
        };
        // The compiled statement is handed out by acquire and returned by release, so every
        // acquire needs a matching release.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM NotificationCount";
            }
        };
    }

    // No type converters are needed because every column maps to a long or an int.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<Long> insert(final List<NotificationsCountEntity> entries) {
        // Fails fast when called inside a suspending transaction, where this blocking call must
        // not run.
        __db.assertNotSuspendingTransaction();
        // One transaction makes the batch all-or-nothing. If any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row.
        __db.beginTransaction();
        try {
            final List<Long> _result = __insertionAdapterOfNotificationsCountEntity.insertAndReturnIdsList(entries);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it goes back even when the delete throws.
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
    public LiveData<List<NotificationsCountEntity>> getAllEntryLive() {
        // The second argument is zero because the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM NotificationCount", 0);
        // Passing false runs the query outside a transaction. The tracker runs the Callable again
        // when NotificationCount changes while the LiveData is observed.
        return __db.getInvalidationTracker().createLiveData(new String[]{"NotificationCount"}, false, new Callable<List<NotificationsCountEntity>>() {
            @Override
            public List<NotificationsCountEntity> call() {
                final Cursor _cursor = __db.query(_statement, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfNotifications = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUnreadNotifications");
                    final int _cursorIndexOfLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "totalUnreadLetters");
                    // The list is sized from the row count. An empty table yields an empty list,
                    // never null.
                    final List<NotificationsCountEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // The isNull checks keep NULL counters as null, because getInt alone would
                        // turn them into 0.
                        _result.add(new NotificationsCountEntity(
                                _cursor.getLong(_cursorIndexOfId),
                                _cursor.isNull(_cursorIndexOfNotifications) ? null : _cursor.getInt(_cursorIndexOfNotifications),
                                _cursor.isNull(_cursorIndexOfLetters) ? null : _cursor.getInt(_cursorIndexOfLetters)));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query is released only when the Callable is finalized, since the
                // LiveData may run it any number of times.
                _statement.release();
            }
        });
    }
}
