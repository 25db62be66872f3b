/*
 * Stores network debug records in the debug table and reads them back. insert binds every
 * LogEntity field to a fourteen-placeholder INSERT OR REPLACE through a reusable insertion adapter
 * and returns the row id. deleteAll runs a shared DELETE statement on Room's coroutine transaction
 * executor. getAll wraps a newest-first query in a Flow that reruns when the debug table changes.
 * All three paths share one lazily fetched Converters instance for status and system, so the
 * database must be built with that converter supplied.
 */
package ru.cyritec.debug.data.database;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import androidx.room.CoroutinesRoom;

import ru.cyritec.debug.data.database.entity.LogEntity;
import ru.cyritec.debug.domain.entity.LogNetwork;

/**
 * Room DAO for the debug table. Writes run inside explicit transactions, and reads come back as a Flow
 * of whole-table lists.
 */
public final class LogsDao_Impl implements LogsDao {
  /**
   * Every statement, transaction and the converter lookup go through this database.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT once and reuses it across calls; it pairs the query text with the
   * per-field binding below.
   */
  private final EntityInsertionAdapter<LogEntity> __insertionAdapterOfLogEntity;

  /**
   * The provided Converters instance works in both directions. status and system are stored as the
   * strings it produces and rebuilt from those strings on read.
   */
  private Converters __converters;

  /**
   * Reusable DELETE statement; each acquire must be matched by a release so the next caller can
   * take it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LogsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogEntity = new EntityInsertionAdapter<LogEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL, while any other id is kept as given; OR REPLACE
        // makes a row that collides with an existing unique key replace it rather than fail.
        return "INSERT OR REPLACE INTO `debug` (`id`,`status`,`request_url`,`method`,`request_query`,`request_headers`,`request_body`,`request_time`,`response_time`,`response_code`,`response_headers`,`response_body`,`system_error`,`system`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogEntity value) {
        // Placeholder indexes must follow the column list in createQuery, from id at 1 to system
        // at 14; for example, an entity with id 0 reaches SQLite as NULL through nullif.
        stmt.bindLong(1, value.getId());
        // A null result from the converter binds SQL NULL instead of a string.
        final String _tmp = __converters().fromHealth(value.getStatus());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getRequestUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRequestUrl());
        }
        if (value.getMethod() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMethod());
        }
        if (value.getRequestQuery() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRequestQuery());
        }
        if (value.getRequestHeaders() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRequestHeaders());
        }
        if (value.getRequestBody() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRequestBody());
        }
        // Bound as a primitive with no null branch, so this column never receives NULL from this
        // path.
        stmt.bindLong(8, value.getRequestTime());
        // responseTime and responseCode are boxed, so a request that has no response yet stores
        // NULL in both columns.
        if (value.getResponseTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getResponseTime());
        }
        if (value.getResponseCode() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getResponseCode());
        }
        if (value.getResponseHeaders() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getResponseHeaders());
        }
        if (value.getResponseBody() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getResponseBody());
        }
        if (value.getSystemError() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSystemError());
        }
        // Converted the same way as status and bound to the last placeholder.
        final String _tmp_1 = __converters().fromSystem(value.getSystem());
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM debug";
        return _query;
      }
    };
  }

  @Override
  public long insert(final LogEntity entity) {
    // Fails fast when called from inside a suspending transaction, where a blocking call like this
    // one is not allowed.
    __db.assertNotSuspendingTransaction();
    // endTransaction in the finally block commits only if setTransactionSuccessful was reached, so
    // an exception during binding or insertion rolls the insert back.
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite reports for the inserted row.
      final long _result = __insertionAdapterOfLogEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // Passing true runs the callable inside a transaction on Room's executor; the caller suspends
    // until it finishes and gets Unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction starts and released in the finally
        // block after it ends, so it goes back to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // Removes every row; the affected-row count is not used.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<LogEntity>> getAll() {
    // Descending request_time puts the most recent record first; rows with equal times have no
    // fixed relative order.
    final String _sql = "SELECT * FROM debug ORDER BY request_time DESC";
    // Zero bind arguments, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only the debug table is listed, because the query reads no other table.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"debug"}, new Callable<List<LogEntity>>() {
      @Override
      public List<LogEntity> call() throws Exception {
        // Each run executes the query again and builds a fresh list of every row, newest first.
        final Cursor _cursor = __db.query(_statement, null);
        try {
          // Indexes are looked up by name once per run, so a missing column throws here instead of
          // reading the wrong slot.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfRequestUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "request_url");
          final int _cursorIndexOfMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "method");
          final int _cursorIndexOfRequestQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "request_query");
          final int _cursorIndexOfRequestHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "request_headers");
          final int _cursorIndexOfRequestBody = CursorUtil.getColumnIndexOrThrow(_cursor, "request_body");
          final int _cursorIndexOfRequestTime = CursorUtil.getColumnIndexOrThrow(_cursor, "request_time");
          final int _cursorIndexOfResponseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "response_time");
          final int _cursorIndexOfResponseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "response_code");
          final int _cursorIndexOfResponseHeaders = CursorUtil.getColumnIndexOrThrow(_cursor, "response_headers");
          final int _cursorIndexOfResponseBody = CursorUtil.getColumnIndexOrThrow(_cursor, "response_body");
          final int _cursorIndexOfSystemError = CursorUtil.getColumnIndexOrThrow(_cursor, "system_error");
          final int _cursorIndexOfSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "system");
          // Sized to the row count; an empty table yields an empty list, not null.
          final List<LogEntity> _result = new ArrayList<LogEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final LogEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final LogNetwork.Status _tmpStatus;
            final String _tmp;
            // A NULL column reaches the converter as null, and the converter decides what status
            // that becomes.
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfStatus);
            }
            _tmpStatus = __converters().toHealth(_tmp);
            final String _tmpRequestUrl;
            if (_cursor.isNull(_cursorIndexOfRequestUrl)) {
              _tmpRequestUrl = null;
            } else {
              _tmpRequestUrl = _cursor.getString(_cursorIndexOfRequestUrl);
            }
            final String _tmpMethod;
            if (_cursor.isNull(_cursorIndexOfMethod)) {
              _tmpMethod = null;
            } else {
              _tmpMethod = _cursor.getString(_cursorIndexOfMethod);
            }
            final String _tmpRequestQuery;
            if (_cursor.isNull(_cursorIndexOfRequestQuery)) {
              _tmpRequestQuery = null;
            } else {
              _tmpRequestQuery = _cursor.getString(_cursorIndexOfRequestQuery);
            }
            final String _tmpRequestHeaders;
            if (_cursor.isNull(_cursorIndexOfRequestHeaders)) {
              _tmpRequestHeaders = null;
            } else {
              _tmpRequestHeaders = _cursor.getString(_cursorIndexOfRequestHeaders);
            }
            final String _tmpRequestBody;
            if (_cursor.isNull(_cursorIndexOfRequestBody)) {
              _tmpRequestBody = null;
            } else {
              _tmpRequestBody = _cursor.getString(_cursorIndexOfRequestBody);
            }
            final long _tmpRequestTime;
            // Read without a null check, matching the unconditional bind on insert.
            _tmpRequestTime = _cursor.getLong(_cursorIndexOfRequestTime);
            final Long _tmpResponseTime;
            if (_cursor.isNull(_cursorIndexOfResponseTime)) {
              _tmpResponseTime = null;
            } else {
              _tmpResponseTime = _cursor.getLong(_cursorIndexOfResponseTime);
            }
            final Integer _tmpResponseCode;
            if (_cursor.isNull(_cursorIndexOfResponseCode)) {
              _tmpResponseCode = null;
            } else {
              // Stored with bindLong but read back as an int.
              _tmpResponseCode = _cursor.getInt(_cursorIndexOfResponseCode);
            }
            final String _tmpResponseHeaders;
            if (_cursor.isNull(_cursorIndexOfResponseHeaders)) {
              _tmpResponseHeaders = null;
            } else {
              _tmpResponseHeaders = _cursor.getString(_cursorIndexOfResponseHeaders);
            }
            final String _tmpResponseBody;
            if (_cursor.isNull(_cursorIndexOfResponseBody)) {
              _tmpResponseBody = null;
            } else {
              _tmpResponseBody = _cursor.getString(_cursorIndexOfResponseBody);
            }
            final String _tmpSystemError;
            if (_cursor.isNull(_cursorIndexOfSystemError)) {
              _tmpSystemError = null;
            } else {
              _tmpSystemError = _cursor.getString(_cursorIndexOfSystemError);
            }
            final LogNetwork.System _tmpSystem;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSystem)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfSystem);
            }
            _tmpSystem = __converters().toSystem(_tmp_1);
            // Constructor arguments follow the same column order as the insert binding.
            _item = new LogEntity(_tmpId,_tmpStatus,_tmpRequestUrl,_tmpMethod,_tmpRequestQuery,_tmpRequestHeaders,_tmpRequestBody,_tmpRequestTime,_tmpResponseTime,_tmpResponseCode,_tmpResponseHeaders,_tmpResponseBody,_tmpSystemError,_tmpSystem);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Room uses this list to know which converter classes this DAO needs.
   */
  public static List<Class<?>> getRequiredConverters() {
    // Converters is a provided converter, so the database builder must hand one in.
    return Arrays.asList(Converters.class);
  }

  /**
   * Synchronized so that first calls arriving at the same time from the insert thread and the
   * query executor assign the field once; later calls return the cached instance.
   */
  private synchronized Converters __converters() {
    if (__converters == null) {
      __converters = __db.getTypeConverter(Converters.class);
    }
    return __converters;
  }
}
