/*
 * Stores and reads event log rows in the EventEntity table through Room. Inserts go through a
 * reusable insertion adapter inside a blocking transaction. deleteAll runs a shared DELETE
 * statement through Room's coroutine path. getAll and getById return Flows that rerun their query
 * whenever Room reports a change to EventEntity. Reads turn cursor rows back into EventEntity
 * objects with the same null handling the adapter uses when binding, and two private converters
 * keep the stored status text and the enum in step.
 */
package ru.cyritec.analytics.data.logger;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import androidx.room.CoroutinesRoom;

import ru.cyritec.analytics.domain.entity.EventLog;

/**
 * Room access for EventEntity. Writes bind and reads map the eight columns id, name, data,
 * start_time, end_time, client_code, status and error. Status is stored as the text of the enum
 * constant's name.
 */
public final class EventsDao_Impl implements EventsDao {
  /**
   * The database that every statement, transaction and flow in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insert call.
   */
  private final EntityInsertionAdapter<EventEntity> __insertionAdapterOfEventEntity;

  /**
   * One DELETE statement shared across deleteAll calls; each call must acquire it and hand it back
   * with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public EventsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventEntity = new EntityInsertionAdapter<EventEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // INSERT OR REPLACE makes a row that clashes with an existing key replace that row instead
        // of failing. nullif(?, 0) stores an id of 0 as NULL rather than 0, while a nonzero id
        // such as 7 is stored as given and overwrites row 7 if that row exists.
        return "INSERT OR REPLACE INTO `EventEntity` (`id`,`name`,`data`,`start_time`,`end_time`,`client_code`,`status`,`throwable`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      // Binds the eight placeholders in column order. Each nullable field is bound as SQL NULL
      // when it is null; without that check, unboxing a null end time, for example, would throw.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EventEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getData() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getData());
        }
        // start_time is a primitive long and is always bound, while end_time may be null.
        statement.bindLong(4, entity.getSendTime());
        if (entity.getEndTime() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getEndTime());
        }
        if (entity.getClientCode() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getClientCode());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(7);
        } else {
          // Goes through __Status_enumToString, so an enum constant that has no case there makes
          // the insert throw while binding.
          statement.bindString(7, __Status_enumToString(entity.getStatus()));
        }
        if (entity.getError() == null) {
          statement.bindNull(8);
        } else {
          // The error field fills the eighth placeholder, the throwable column, which getAll and
          // getById read back into the same constructor slot.
          statement.bindString(8, entity.getError());
        }
      }
    };
    // Built once, so deleteAll reuses a single compiled DELETE instead of preparing a new one for
    // each call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM EventEntity";
        return _query;
      }
    };
  }

  /**
   * Maps each of the three known constants to its own name, for example PROCESSING to
   * "PROCESSING", and maps null to null; any other constant reaches default and throws.
   */
  private String __Status_enumToString(@Nullable final EventLog.Status _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case SUCCESS:
        return "SUCCESS";
        case ERROR:
        return "ERROR";
        case PROCESSING:
        return "PROCESSING";
        default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: "
            + _value);
      }
    }
  }

  /**
   * Inverse of __Status_enumToString. Matching is exact and case-sensitive, so "SUCCESS" gives
   * SUCCESS, but "success" or any other stored text throws and fails the query run that read it.
   */
  private EventLog.Status __Status_stringToEnum(@Nullable final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "SUCCESS":
        return EventLog.Status.SUCCESS;
        case "ERROR":
        return EventLog.Status.ERROR;
        case "PROCESSING":
        return EventLog.Status.PROCESSING;
        default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  /**
   * Empty because status conversion is done by the private methods above, not by a converter
   * class.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Blocking insert. The assert throws if it is called while a suspending Room transaction is
   * active. The row is committed only after setTransactionSuccessful runs, so if the adapter
   * throws, nothing is written.
   */
  @Override
  public long insert(final EventEntity event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row id of the row just written; when a clash replaces a row, it is the id of the new
      // row.
      final long _result = __insertionAdapterOfEventEntity.insertAndReturnId(event);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Suspending delete of every row. The true flag asks CoroutinesRoom to run the block as a
   * transaction, and the block also opens and closes its own.
   */
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in finally after the
        // transaction ends, so it goes back to the shared slot even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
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

  /**
   * Emits the whole table, and emits it again each time Room marks EventEntity as changed; an
   * empty table emits an empty list.
   */
  @Override
  public Flow<List<EventEntity>> getAll() {
    final String _sql = "SELECT * FROM EventEntity";
    // Acquired once and reused by every rerun of call below, so it is released in finalize and not
    // after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"EventEntity"}, new Callable<List<EventEntity>>() {
      @Override
      @NonNull
      public List<EventEntity> call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          // Column positions are looked up by name on every run; if any of the eight is missing
          // from the result, getColumnIndexOrThrow throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfClientCode = CursorUtil.getColumnIndexOrThrow(_cursor, "client_code");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "throwable");
          // Sized from the row count so the list never has to grow while rows are added.
          final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EventEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final long _tmpSendTime;
            // Read without a null check because start_time, like id, fills a primitive long.
            _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            final Long _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            final String _tmpClientCode;
            if (_cursor.isNull(_cursorIndexOfClientCode)) {
              _tmpClientCode = null;
            } else {
              _tmpClientCode = _cursor.getString(_cursorIndexOfClientCode);
            }
            final EventLog.Status _tmpStatus;
            // Read without isNull and passed straight to the converter, which turns a null string
            // into a null status and throws on unknown text.
            _tmpStatus = __Status_stringToEnum(_cursor.getString(_cursorIndexOfStatus));
            final String _tmpError;
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmpError = null;
            } else {
              _tmpError = _cursor.getString(_cursorIndexOfError);
            }
            // Argument order must match the EventEntity constructor: id, name, data, start time,
            // end time, client code, status, error.
            _item = new EventEntity(_tmpId,_tmpName,_tmpData,_tmpSendTime,_tmpEndTime,_tmpClientCode,_tmpStatus,_tmpError);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed after every run, including when mapping throws, so each rerun works on a fresh
          // cursor.
          _cursor.close();
        }
      }

      // Releases the pooled query only when the Callable itself is collected, because the Flow may
      // call it many times before then.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the row with the given id, or null when no such row exists, and emits again after each
   * change to EventEntity. For example, getById(5) first emits null, then emits the entity once a
   * row with id 5 is inserted.
   */
  @Override
  public Flow<EventEntity> getById(final long entityId) {
    final String _sql = "select * from EventEntity where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once when the Flow is built, so every rerun queries for the same id.
    _statement.bindLong(_argIndex, entityId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"EventEntity"}, new Callable<EventEntity>() {
      @Override
      @Nullable
      public EventEntity call() throws Exception {
        final Cursor _cursor = __db.query(_statement, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfClientCode = CursorUtil.getColumnIndexOrThrow(_cursor, "client_code");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "throwable");
          final EventEntity _result;
          // Only the first row of the result is turned into an entity; an empty result yields
          // null.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final long _tmpSendTime;
            _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            final Long _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            final String _tmpClientCode;
            if (_cursor.isNull(_cursorIndexOfClientCode)) {
              _tmpClientCode = null;
            } else {
              _tmpClientCode = _cursor.getString(_cursorIndexOfClientCode);
            }
            final EventLog.Status _tmpStatus;
            _tmpStatus = __Status_stringToEnum(_cursor.getString(_cursorIndexOfStatus));
            final String _tmpError;
            if (_cursor.isNull(_cursorIndexOfError)) {
              _tmpError = null;
            } else {
              _tmpError = _cursor.getString(_cursorIndexOfError);
            }
            _result = new EventEntity(_tmpId,_tmpName,_tmpData,_tmpSendTime,_tmpEndTime,_tmpClientCode,_tmpStatus,_tmpError);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
